/*
 * Formats short device descriptions from Build constants, the activity manager's memory info and
 * the runtime's processor count.
 */
package com.syvenor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Texts for the settings screen's device information.
 */
public class SystemInfo {

    /**
     * e.g. "Android 14 (API 34), 2048 MB RAM".
     */
    public static String getSystemInfo(Context context) {
        String text = "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memory);
            // totalMem is in bytes, and dividing by 1048576 truncates to whole megabytes, so
            // 2147483648 bytes gives 2048. The RAM part is left out when no activity manager is
            // returned.
            text += ", " + memory.totalMem / (1024 * 1024) + " MB RAM";
        }
        return text;
    }

    /**
     * e.g. "amlogic, 4 cores, armeabi-v7a".
     */
    public static String getCpuInfo() {
        // The first supported ABI is the preferred one. An empty list leaves the text ending in a
        // comma and a space.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return Build.HARDWARE + ", " + Runtime.getRuntime().availableProcessors() + " cores, " + abi;
    }
}
