/*
 * Classifies the device once as TV, tablet, car, watch or phone and stores the results as public
 * flags on a lazily created singleton. init must be called first with a Context, because every
 * check reads it through the shared field. init runs each check in turn, then derives isMobile,
 * isTouchDevice and isLowEnd from the results. The checks query UiModeManager, PackageManager
 * system features, display metrics and Build name strings. isPhoneDevice runs the other checks
 * again instead of reading the flags.
 */
package com.syvenor.utils;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceTypeDetector {
    public static volatile DeviceTypeDetector instance;
    public boolean isTv = false;
    public boolean isTablet = false;
    public boolean isAuto = false;
    public boolean isWatch = false;
    public boolean isPhone = false;
    public boolean isTvUi = false;
    /** A phone: the portrait UI. Tablets and TVs use the landscape UI. */
    public boolean isMobile = false;
    public boolean isTouchDevice = false;
    public boolean isLowEnd = false;

    /**
     * Matched as lowercase substrings of the model, brand and manufacturer, so short entries such
     * as "rk" or "box" match any name that contains them.
     */
    public final String[] tvKeywords = {
            "amlogic", "rockchip", "dolphin",
            "rk", "allwinner", "sun8i", "hisilicon", "hi3798",
            "mitv", "tcl", "skyworth", "coocaa", "changhong", "hisense",
            "dangbei", "xgimi", "jmgo", "tmbox", "alitech", "yunos", "ott",
            "tvbox", "box", "stb", "atv", "gospell", "cibn", "bestv", "wasu",
            "nano",
    };

    public Context context;

    public static DeviceTypeDetector getInstance() {
        if (instance == null) {
            synchronized (DeviceTypeDetector.class) {
                if (instance == null) {
                    instance = new DeviceTypeDetector();
                }
            }
        }
        return instance;
    }

    /**
     * The order sets precedence, so a device flagged as both tablet and TV reports "Tablet".
     * isPhone is never read, and anything unflagged falls through to "Phone".
     */
    public String getDeviceType() {
        if (isTablet) return "Tablet";
        if (isTv) return "TV";
        if (isAuto) return "Auto";
        if (isWatch) return "Watch";
        return "Phone";
    }

    public void init(Context context) {
        this.context = context;
        isTv = isTvByFeatures();
        isTablet = isLargeScreen();
        isAuto = isCarMode();
        isWatch = hasWatchFeature();
        isPhone = isPhoneDevice();
        isTvUi = isTvUiMode();
        isMobile = isPhone;
        // Touch support comes from the phone and tablet flags, not from FEATURE_TOUCHSCREEN.
        isTouchDevice = isPhone || isTablet;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null ActivityManager leaves isLowEnd false.
        isLowEnd = activityManager != null && activityManager.isLowRamDevice();
    }

    public boolean isCarMode() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        int currentModeType = uiModeManager.getCurrentModeType();
        return currentModeType == Configuration.UI_MODE_TYPE_CAR;
    }

    public boolean isTvUiMode() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    public boolean hasTvKeyword() {
        // The Build strings are lowercased once so they match the all-lowercase keywords.
        String model = Build.MODEL.toLowerCase();
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        for (String keyword : tvKeywords) {
            if (model.contains(keyword) || brand.contains(keyword) || manufacturer.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPhoneDevice() {
        // Counts as a phone only when every other check fails, and each call queries the system
        // services again.
        return !isLargeScreen() && !isTvByFeatures() && !hasWatchFeature() &&
                !isCarMode() && !isTvUiMode();
    }

    public boolean isTvByFeatures() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        PackageManager pm = context.getPackageManager();

        boolean isUiTv = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        boolean hasLeanback = pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        boolean noTouchscreen = !pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
        boolean hasCec = pm.hasSystemFeature("android.hardware.hdmi.cec");
        boolean hasKeyword = hasTvKeyword();

        // Any single signal is enough, so for example a device without a touchscreen counts as a
        // TV.
        return isUiTv || hasLeanback || noTouchscreen || hasCec || hasKeyword;
    }

    public boolean isLargeScreen() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Converts pixels to physical inches through the per-axis dpi. For example, 1080 by 2340
        // pixels at 400 dpi gives 2.7 by 5.85 inches, a diagonal of about 6.44 inches, which is
        // below 7.
        double widthInches = metrics.widthPixels / metrics.xdpi;
        double heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonalInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);

        // && binds tighter than ||, so a true isTvUiMode() returns true whatever the screen size.
        return diagonalInches >= 7.0 && !isTvByFeatures() || isTvUiMode();
    }

    public boolean hasWatchFeature() {
        PackageManager pm = context.getPackageManager();
        // True only when the package manager reports FEATURE_WATCH.
        return pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
    }
}
