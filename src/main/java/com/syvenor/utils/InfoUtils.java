/*
 * Builds text like "500.00 KB/s  120/512 MB": used heap (total minus free) over the heap limit,
 * truncated to whole megabytes; each call also starts a new speed sample.
 */
package com.syvenor.utils;

/**
 * The line of playback info refreshed each second: the download speed and the app's memory.
 */
public class InfoUtils {

    public static String getInfoText() {
        Runtime runtime = Runtime.getRuntime();
        long usedMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        return NetSpeedUtils.getTcpSpeed() + "  " + usedMb + "/" + runtime.maxMemory() / (1024 * 1024) + " MB";
    }
}
