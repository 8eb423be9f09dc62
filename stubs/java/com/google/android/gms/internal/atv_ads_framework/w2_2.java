/*
 * Stand-in for the error reporter (w2) of Google's TV ads library, which is not served by Maven
 * Central. The library sends its reports to an ads service; this one writes them to the log.
 */
package com.google.android.gms.internal.atv_ads_framework;

import android.content.Context;
import android.util.Log;

public final class w2_2 {
    private w2_2() {
    }

    public static w2_2 a(Context context) {
        return new w2_2();
    }

    public void c(a_2 report) {
        Log.w("AtvAds", "signal collection error: " + report.error);
    }
}
