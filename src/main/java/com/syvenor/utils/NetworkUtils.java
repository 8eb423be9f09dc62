/*
 * Reports the inverse of SdkManager's initialized flag, read afresh on each call; no network state
 * is checked here.
 */
package com.syvenor.utils;

import com.syvenor.api.SdkManager;

public class NetworkUtils {

    /**
     * True while the app's network path is down: every request goes through the loopback proxy
     * that SdkManager starts from the splash, so a process that the system restored without the
     * splash has none, and BaseActivity restarts the app.
     */
    public static boolean isRestricted() {
        return !SdkManager.getInstance().initialized;
    }
}
