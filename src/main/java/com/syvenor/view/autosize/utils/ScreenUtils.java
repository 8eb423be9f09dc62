/*
 * A static helper class with a private constructor; getScreenSize reads the default display's real
 * metrics into a fresh DisplayMetrics.
 */
package com.syvenor.view.autosize.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The full display size in pixels, system bars included, as {width, height} in the current
     * rotation.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, unlike getMetrics, so a 1080×2400 phone in
        // portrait gives {1080, 2400}.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
