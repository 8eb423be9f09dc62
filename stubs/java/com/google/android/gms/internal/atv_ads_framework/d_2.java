/*
 * Stand-in for the platform signal collector (d) of Google's TV ads library, which is not served
 * by Maven Central. Without the TV ads service there are no platform signals, so c() returns an
 * empty signal string.
 */
package com.google.android.gms.internal.atv_ads_framework;

import android.content.Context;

public final class d_2 {
    private d_2() {
    }

    public static String c(Context context) {
        return "";
    }
}
