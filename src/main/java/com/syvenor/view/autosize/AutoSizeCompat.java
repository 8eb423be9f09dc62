/*
 * autoConvertDensity computes a density from a screen size and a design size, and setDensity
 * writes it together with a matching densityDpi. Both are package-private helpers for AutoSize,
 * while autoConvertDensityOfGlobal is the public entry point for any Resources.
 */
package com.syvenor.view.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales a Resources' DisplayMetrics so that the design size in dp spans the screen: density =
 * screen pixels / design dp. The user's font scale is kept in scaledDensity.
 */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /**
     * Adapts to the configured design width. Nothing changes while no design width is set.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        autoConvertDensity(resources, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
    }

    static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (sizeInDp <= 0) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // A configured screen size wins; 0 or less falls back to the system display metrics.
        int screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (screenSize <= 0) {
            screenSize = isBaseOnWidth ? system.widthPixels : system.heightPixels;
        }
        // A screen 1080 px wide with a 360 dp design width gives a density of 3.0.
        float density = screenSize / sizeInDp;
        // Keeps the user's font ratio: system density 2.75 with scaledDensity 3.3 (font scale 1.2)
        // gives 3.0 × 1.2 = 3.6.
        float scaledDensity = density * (system.scaledDensity / system.density);
        setDensity(resources.getDisplayMetrics(), density, scaledDensity);
    }

    static void setDensity(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        // DENSITY_DEFAULT is 160, so a density of 3.0 gives 480 dpi; rounding keeps fractional
        // densities close.
        metrics.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
