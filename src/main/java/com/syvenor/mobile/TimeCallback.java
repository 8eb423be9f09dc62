/*
 * Only failures are handled, by writing the exception message to the app log; nothing is retried
 * or shown.
 */
package com.syvenor.mobile;

import com.syvenor.utils.Logger;
import com.syvenor.utils.OkHttpUtil;

import okhttp3.Request;

/**
 * HEAD request that starts the local proxy on a new play URL; only a failure is logged.
 */
public final class TimeCallback implements OkHttpUtil.ResponseCallback {
    public final VideoController controller;

    public TimeCallback(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // getMessage may be null, which logs as "proxy HEAD failed: null".
        Logger.getInstance().log("proxy HEAD failed: " + e.getMessage());
    }
}
