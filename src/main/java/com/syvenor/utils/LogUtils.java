/*
 * Pairs each logcat call with a line in Logger's file, tagged INFO, WARN or ERROR by level; log
 * writes untagged and debug skips the file. i, logInfo, e and logError only forward to info and
 * error.
 */
package com.syvenor.utils;

import android.util.Log;

/**
 * Static log calls. Each goes to logcat under TAG; all but debug are also appended to the log file
 * through Logger, which LogUploader sends. A null message (e.g. from Exception.getMessage) is
 * logged as "null".
 */
public class LogUtils {

    public static final String TAG = "VideoCloud";

    public static void debug(String message) {
        // debug never reaches the file, so its lines are absent from uploaded logs.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
        // String.valueOf is applied only for logcat; Logger gets the message exactly as passed.
        Logger.getInstance().log(message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
        Logger.getInstance().logWithTag("INFO", message);
    }

    public static void i(String message) {
        info(message);
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, String.valueOf(message));
        Logger.getInstance().logWithTag("WARN", message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
        Logger.getInstance().logWithTag("ERROR", message);
    }

    public static void e(String message) {
        error(message);
    }

    public static void logError(String message) {
        error(message);
    }
}
