/*
 * Runs the adaptation for one activity. It chooses cancel, custom or global adaptation from the
 * marker interfaces the activity implements. The result is written into both the activity's and
 * the application's Resources, so views inflated from either context get the same density.
 * AutoSizeCompat does the arithmetic, and AutoSizeConfig supplies the design width.
 */
package com.syvenor.view.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.syvenor.view.autosize.internal.CancelAdapt;
import com.syvenor.view.autosize.internal.CustomAdapt;

/**
 * Applies the density adaptation to an activity and to the application's resources.
 */
public final class AutoSize {

    private AutoSize() {
    }

    /**
     * A CancelAdapt activity gets the system density back; a CustomAdapt activity is adapted to
     * its own size and axis; any other to the configured design width.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        // CancelAdapt is checked first, so an activity implementing both interfaces gets
        // cancelled, not custom-adapted.
        if (activity instanceof CancelAdapt) {
            cancelAdapt(activity);
            return;
        }
        float sizeInDp = AutoSizeConfig.getInstance().getDesignWidthInDp();
        // The global case always adapts to width; only a CustomAdapt activity can switch to
        // height.
        boolean isBaseOnWidth = true;
        if (activity instanceof CustomAdapt) {
            // A size of 0 or less here, or an unset design width, makes AutoSizeCompat skip the
            // change and leave the earlier density in place.
            sizeInDp = ((CustomAdapt) activity).getSizeInDp();
            isBaseOnWidth = ((CustomAdapt) activity).isBaseOnWidth();
        }
        AutoSizeCompat.autoConvertDensity(activity.getResources(), sizeInDp, isBaseOnWidth);
        AutoSizeCompat.autoConvertDensity(activity.getApplication().getResources(), sizeInDp, isBaseOnWidth);
    }

    /**
     * Restores the system density on the activity and the application.
     */
    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // system.scaledDensity carries the user's font scale, so restoring it also restores system
        // text sizing.
        AutoSizeCompat.setDensity(activity.getResources().getDisplayMetrics(), system.density, system.scaledDensity);
        AutoSizeCompat.setDensity(activity.getApplication().getResources().getDisplayMetrics(),
                system.density, system.scaledDensity);
    }
}
