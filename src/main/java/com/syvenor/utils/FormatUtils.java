/*
 * Turns byte counts into short display text; NetSpeedUtils adds "/s" and uses getZeroSpeed when
 * nothing was received.
 */
package com.syvenor.utils;

import java.util.Locale;

public class FormatUtils {

    /**
     * Bytes in B, KB or MB (1024 steps), e.g. 1536 gives "1.50 KB".
     */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            // Locale.US keeps the decimal point a dot on any device; 1048575 bytes still rounds to
            // "1024.00 KB".
            return String.format(Locale.US, "%.2f KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.2f MB", bytes / (1024.0 * 1024.0));
    }

    public static String getZeroSpeed() {
        return "0 B/s";
    }
}
