/*
 * Static helpers for an Android app that share no fields and mostly work through the application
 * context from MyApplication. They format durations, file sizes, relative dates and runtimes, read
 * storage, network, rotation and time zone state, tint vector drawables, convert between dp and
 * pixels, set up the status bar and bottom popups, and open external share, chat and invite
 * screens. Some helpers call others: formatTimeMillis builds its own buffers for formatTime,
 * getCacheSize passes through formatFileSize, and setSvgPicture delegates to setTintedSvgPicture.
 * All brand-dependent choices go through getBrand. clearCaches empties the cache directory and
 * then asks the EPG, live and library singletons to clear and reload.
 */
package com.syvenor.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.documentfile.provider.DocumentFile;

import com.syvenor.MyApplication;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.ui.live.epg.XmltvEpgManager;

import app.repository.UserLibraryRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyz.rogue.R;

/**
 * Declared abstract with only static members, so it is never instantiated and every helper is
 * called on the class.
 */
public abstract class AppUtils {

    /**
     * Holds the same six speeds as getPlaybackSpeeds, in the same order, so index 2 is normal
     * speed in both lists; only that label differs, using parentheses instead of a line break.
     */
    public static List getPlaybackSpeedLabels() {
        List list = new ArrayList();
        list.add("0.5x");
        list.add("0.75x");
        list.add("1.0x(Normal)");
        list.add("1.25x");
        list.add("1.5x");
        list.add("2.0x");
        return list;
    }

    public static List<String> getPlaybackSpeeds() {
        List<String> list = new ArrayList<>();
        list.add("0.5x");
        list.add("0.75x");
        list.add("1.0x\nNormal");
        list.add("1.25x");
        list.add("1.5x");
        list.add("2.0x");
        return list;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status bar dimension by name; a lookup that fails gives 0,
        // so the result is 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Divides the pixel size by density and rounds, so the result is in dp: 72 px at density
        // 3.0 gives 24.
        return Math.round(((float) (identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0)) / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The map values are byte counts boxed as Long, under the keys "totalSpace" and "freeSpace".
     */
    public static Map getStorageInfo() {
        HashMap hashMap = new HashMap();
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSizeLong = statFs.getBlockSizeLong();
            long blockCountLong = statFs.getBlockCountLong();
            long availableBlocksLong = statFs.getAvailableBlocksLong();
            // Multiplies block count by block size in long arithmetic, so volumes larger than 2 GB
            // do not overflow.
            hashMap.put("totalSpace", blockCountLong * blockSizeLong);
            hashMap.put("freeSpace", availableBlocksLong * blockSizeLong);
        } catch (Exception e) {
            LogUtils.log("Failed to get storage info: " + e.getMessage());
            // On any failure both keys are still present with 0L, so callers can unbox without
            // null checks.
            hashMap.put("totalSpace", 0L);
            hashMap.put("freeSpace", 0L);
        }
        return hashMap;
    }

    /**
     * The formatter must write into sb, because the builder is cleared before formatting and the
     * formatter's text is what is returned.
     */
    public static String formatTime(StringBuilder sb, Formatter formatter, long j) {
        String valueOf;
        // This value, Long.MIN_VALUE + 1, is shown as zero instead of a huge negative time.
        if (j == -9223372036854775807L) {
            j = 0;
        }
        if (j < 0) {
            valueOf = "-";
        } else {
            valueOf = "";
        }
        // Rounds milliseconds to the nearest second: 3,723,600 ms gives 3,724 s, which is 1 h, 2
        // min and 4 s, so the result is "1:02:04".
        long abs = (Math.abs(j) + 500) / 1000;
        long j2 = abs % 60;
        long j3 = (abs / 60) % 60;
        long j4 = abs / 3600;
        // Without this reset, text from earlier calls that shared the same builder would be
        // prefixed to the result.
        sb.setLength(0);
        // Hours appear only when they are non-zero: -65,000 ms becomes "-01:05".
        return (j4 > 0 ? formatter.format("%s%d:%02d:%02d", valueOf, Long.valueOf(j4), Long.valueOf(j3), Long.valueOf(j2)) : formatter.format("%s%02d:%02d", valueOf, Long.valueOf(j3), Long.valueOf(j2))).toString();
    }

    /**
     * color is a color resource id, not a color value; null leaves the drawable untinted.
     */
    public static Drawable getSvgDrawable(int resId, @ColorRes @Nullable Integer color) {
        try {
            Drawable drawable = AppCompatResources.getDrawable(MyApplication.getAppContext(), resId);
            Objects.requireNonNull(drawable);
            // mutate() makes the tint apply only to this instance and not to other drawables
            // loaded from the same resource.
            Drawable wrap = DrawableCompat.wrap(drawable.mutate());
            if (color != null) {
                DrawableCompat.setTint(wrap, ContextCompat.getColor(MyApplication.getAppContext(), color));
            }
            return wrap;
        } catch (Exception e) {
            LogUtils.log("getSvgDrawable: " + e.getMessage());
            // Any failure, including a missing drawable, falls back to a fresh untinted load,
            // which can itself be null.
            return AppCompatResources.getDrawable(MyApplication.getAppContext(), resId);
        }
    }

    /**
     * Uses the raw offset, which excludes daylight saving time.
     */
    public static String getTimeZoneOffset() {
        int rawOffset = TimeZone.getDefault().getRawOffset();
        int i = rawOffset / 3600000;
        // An offset of +5:30 is 19,800,000 ms, so hours = 5 and minutes = 330 % 60 = 30, giving
        // "+05:30".
        int abs = Math.abs((rawOffset / 60000) % 60);
        return String.format("%s%02d:%02d", i >= 0 ? "+" : "-", Integer.valueOf(Math.abs(i)), Integer.valueOf(abs));
    }

    public static String getTotalStorageGb() {
        // Measures the internal data partition, unlike getStorageInfo, which reads external
        // storage.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSizeLong = statFs.getBlockSizeLong();
        long blockCountLong = statFs.getBlockCountLong();
        // Converts bytes to GiB with two decimals; Locale.US keeps the decimal point a dot in
        // every locale.
        return String.format(Locale.US, "%.2f", Double.valueOf((blockCountLong * blockSizeLong) / 1024.0d / 1024.0d / 1024.0d));
    }

    public static String getUsedStorageGb() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSizeLong = statFs.getBlockSizeLong();
        long availableBlocksLong = statFs.getAvailableBlocksLong();
        // Used space is total blocks minus available blocks; for example, 2,000,000 used blocks of
        // 4096 bytes give "7.63".
        return String.format(Locale.US, "%.2f", Double.valueOf(((statFs.getBlockCountLong() - availableBlocksLong) * blockSizeLong) / 1024.0d / 1024.0d / 1024.0d));
    }

    /**
     * Maps states 0 to 5 to names; any other code is reported as "state_idle".
     */
    public static String getPlayerStateName(int i) {
        if (i == 0) {
            return "state_idle";
        }
        if (i == 1) {
            return "state_preparing";
        }
        if (i == 2) {
            return "state_prepared";
        }
        if (i == 3) {
            return "state_playing";
        }
        if (i == 4) {
            return "state_paused";
        }
        if (i == 5) {
            return "state_ended";
        }
        return "state_idle";
    }

    /**
     * Answers from the capabilities of the active network and requires the internet capability to
     * report true.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network activeNetwork = null;
        // getActiveNetwork exists only on API 23 and later, so on older releases no network is
        // looked up.
        if (Build.VERSION.SDK_INT >= 23) {
            activeNetwork = connectivityManager.getActiveNetwork();
        }
        if (activeNetwork == null) {
            return true;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isSpecialBuild() {
        // Both checks go through getBrand; with its current fixed value this returns true.
        return getBrand().equals("rogue") || getBrand().equals("xiaomi");
    }

    public static boolean isRotationLocked(Context context) {
        try {
            // ACCELEROMETER_ROTATION equal to 0 means auto-rotate is off, which this treats as
            // locked.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (Exception e) {
            LogUtils.log("isRotationLocked:" + e.getMessage());
            // An unreadable setting counts as unlocked.
            return false;
        }
    }

    public static void openTelegram(Context context) {
        Intent intent;
        try {
            String str = "https://t.me/+exampleInviteA";
            // Special builds open a channel link; other builds open one of two invite links,
            // chosen by whether the brand equals "zoku".
            if (!isSpecialBuild()) {
                if (!getBrand().equals("zoku")) {
                    str = "https://t.me/+exampleInviteB";
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/" + "example_channel"));
            }
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because context may be a non-Activity
            // context.
            intent.addFlags(268435456);
            // If no app can handle the link, the exception is logged and nothing else happens.
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    public static void openWhatsapp(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.whatsapp.com/exampleGroupInvite"));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    public static void resetWindowBrightness(Activity activity) {
        // Restores full brightness, undoing the 0.5 dimming applied by showDimmedPopup.
        UiManager.getInstance().setBrightness(activity, 1.0F);
    }

    public static void applyRtlLayout(View view) {
        // Only a language string containing "ar" switches to right-to-left; other languages leave
        // the view's direction unchanged.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static int pxToDp(float f) {
        // Adding 0.5 before the int cast rounds to the nearest dp: 45 px at density 2.0 gives 22.5
        // + 0.5, which becomes 23.
        return (int) ((f / MyApplication.getAppContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static String toNonNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * Must be called after the content view is set, since the overlay is added to the current
     * content root.
     */
    public static void setupImmersiveStatusBar(Activity activity) {
        // 1. Keep screen on and lay the content out behind the status bar
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.black_1));
        // Keeps the screen on for as long as this window is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        // 2. Black overlay behind the status bar
        final ViewGroup rootView = activity.findViewById(android.R.id.content);
        int statusBarHeight = getStatusBarHeight(activity);

        View statusBarOverlay = new View(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight
        );
        statusBarOverlay.setLayoutParams(params);
        statusBarOverlay.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black));

        // Index 0 places the overlay beneath the existing content children in drawing order.
        rootView.addView(statusBarOverlay, 0); // add as first child
        Window window = activity.getWindow();

        // This flag is needed for the window to draw the navigation bar color set on the next
        // line.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.black));

    }

    public static void setSvgPicture(@NonNull ImageView imageView, int resId) {
        setTintedSvgPicture(imageView, resId, null);
    }

    /**
     * @param color Android color resource eg. android.R.color.white
     */
    public static void setTintedSvgPicture(@NonNull ImageView imageView,
                                           int resId,
                                           @ColorRes @Nullable Integer color) {
        // Any failure is only logged, and the ImageView keeps its previous drawable.
        try {
            Drawable drawable = AppCompatResources.getDrawable(MyApplication.getAppContext(), resId);
            Objects.requireNonNull(drawable);
            Drawable wrap = DrawableCompat.wrap(drawable.mutate());
            if (color != null) {
                DrawableCompat.setTint(wrap, ContextCompat.getColor(MyApplication.getAppContext(), color));
            }
            imageView.setImageDrawable(wrap);
        } catch (Exception e) {
            LogUtils.log("setSvgPicture: " + e.getMessage());
        }
    }

    public static void applyRtlLayouts(View... views) {
        for (View view : views) {
            // Posting defers the direction change to the view's message queue instead of applying
            // it immediately.
            view.post(() -> AppUtils.applyRtlLayout(view));
        }
    }

    public static void shareApp(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String url = "https://share.example";
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        // A null chooser title lets the system use its default title.
        context.startActivity(Intent.createChooser(sendIntent, null), null);
    }


    public static String formatTimeMillis(long ms) {
        StringBuilder formatBuilder = new StringBuilder();
        // Locale.US keeps the digits Western-style whatever the device locale.
        Formatter formatter = new Formatter(formatBuilder, Locale.US);
        return formatTime(formatBuilder, formatter, ms);
    }

    public static String getArgumentString(io.flutter.plugin.common.MethodCall call, String argument) {
        Object value = call.argument(argument);
        // Returns null when the argument is missing or is not a String.
        return value instanceof String ? (String) value : null;
    }


    public static boolean canDownload(Context context) {
        // The flag defaults to true, so downloads need Wi-Fi unless the user has turned the option
        // off.
        boolean onlyWifi = PreferenceStore.getInstance().getBoolean("flutter.downloadOnlyWifi", true);
        // Allowed when Wi-Fi is connected or when the Wi-Fi-only option is off.
        if (MacAndWifiUtils.isWifiConnected(context) || !onlyWifi) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the cache directory and the cached EPG, live and library data
     */
    public static void clearCaches() {
        // Deletes the whole cache directory, including the temp files written by
        // copyUriToTempFile.
        FileUtils.deleteRecursively(new File(MyApplication.getAppContext().getCacheDir().getAbsolutePath()));
        EpgManager.getInstance().clear();
        XmltvEpgManager.getInstance().clearCache();
        LiveManager.getInstance().deleteCache();
        // The library is refreshed and re-initialised, and live categories are requested again, so
        // the screens reload data after the clear.
        UserLibraryRepository.getInstance().refreshAll();
        UserLibraryRepository.getInstance().initialize(MyApplication.getAppContext());
        LiveManager.getInstance().requestCategories(null);
    }

    // Helper function to clamp values between min and max
    public static long clamp(long value, long min, long max) {
        // clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0; if min exceeds max, min is
        // returned.
        return Math.max(min, Math.min(value, max));
    }

    public static String nonNullString(String str) {
        return str == null ? "" : str;
    }


    public static int dpToPx(float dp) {
        // Truncates instead of rounding: 10 dp at density 2.75 is 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication.getAppContext().getResources().getDisplayMetrics());
    }

    public static void exitApp(Activity activity) {
        activity.finishAndRemoveTask();
        // Kills the process right after the task is removed, so no later lifecycle callbacks are
        // guaranteed to run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Returns host from given address
     *
     * @param address smb://127.0.0.1/path/to/folder
     * @return 127.0.0.1
     */
    public static String extractHost(String address) {
        if (address == null) return "";

        String path = address.replace("smb://", "");
        int pathStart = path.indexOf('/');
        if (pathStart >= 0) {
            path = path.substring(0, pathStart);
        }
        return path;
    }

    /**
     * "movie_name (year)" -> "movie_name"
     */
    public static String extractTitle(String filename) {
        // The lazy first group stops before an optional parenthesised tail that must reach the
        // end: "Movie (2020)" gives "Movie"; without parentheses the whole name is returned
        // trimmed.
        Pattern pattern = Pattern.compile("^(.*?)(\\(.*\\))?$");
        Matcher matcher = pattern.matcher(filename);
        if (matcher.find()) {
            return matcher.group(1).trim();
        }
        return filename;
    }

    /**
     * Thresholds use powers of 1024: 1536 gives "1.50KB". 1024 * 1024 * 1024 still fits in an int.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024);
        } else {
            return String.format(Locale.US, "%.2fGB", bytes / 1024.0 / 1024 / 1024);
        }
    }


    /**
     * Ids without a case, such as 4, return an empty string.
     */
    public static String getCategoryName(int id) {
        String name;
        switch (id) {
            case 2:
                name = "movie";
                break;
            case 3:
                name = "series";
                break;
            case 1:
                name = "home";
                break;
            case 5:
                name = "kids";
                break;
            case 11:
                name = "sports";
                break;
            case 10:
                name = "loading_page";
                break;
            case 9:
                name = "18plus";
                break;
            default:
                name = "";
        }
        return name;
    }

    public static String formatRelativeTime(Context context, Integer epochSeconds) {
        // Elapsed time in milliseconds since the given epoch seconds
        long diff = System.currentTimeMillis() - (epochSeconds * 1000L);

        // Times in the future are shown as "just now", the same as the under-a-minute case.
        if (diff < 0) {
            return context.getString(R.string.date_just_now);
        } else if (diff < 60 * 1000) {
            return context.getString(R.string.date_just_now);
        } else if (diff < 60 * 60 * 1000) {

            int minutes = (int) (diff / 1000 / 60);
            if (minutes == 1) {
                return context.getString(R.string.ago_pre) + "1 " + context.getString(R.string.minute) + " " + context.getString(R.string.ago_end);
            }
            return context.getString(R.string.ago_pre) + minutes + " " + context.getString(R.string.minutes) + " " + context.getString(R.string.ago_end);
        } else if (diff < 24 * 60 * 60 * 1000) {
            int hours = (int) (diff / 1000 / 60 / 60);
            if (hours == 1) {
                return context.getString(R.string.ago_pre) + "1 " + context.getString(R.string.hour) + " " + context.getString(R.string.ago_end);
            }
            return context.getString(R.string.ago_pre) + hours + " " + context.getString(R.string.hours) + " " + context.getString(R.string.ago_end);
        } else if (diff < 30 * 24 * 60 * 60 * 1000L) {
            int days = (int) (diff / 1000 / 60 / 60 / 24);
            if (days == 1) {
                return context.getString(R.string.ago_pre) + "1 " + context.getString(R.string.day) + " " + context.getString(R.string.ago_end);
            }
            return context.getString(R.string.ago_pre) + days + " " + context.getString(R.string.days) + " " + context.getString(R.string.ago_end);
        } else {
            // Format the date using the DateUtils class
            return DateUtils.formatMillisUtc(epochSeconds * 1000L, "yyyy-MM-dd");
        }
    }

    /**
     * Takes whole minutes as text: "135" gives "2h15m", "60" gives "1h" and "45" gives "45m".
     */
    public static String formatRuntimeHm(String runtime) {
        try {
            if (runtime == null || runtime.isEmpty()) {
                return "0";
            }
            int totalMinutes = Integer.parseInt(runtime);
            if (totalMinutes == 0) {
                return "0";
            }
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;

            String hoursStr = hours == 0 ? "" : hours + "h".toLowerCase();
            String minutesStr = minutes == 0 ? "" : minutes + "m".toLowerCase();

            // Construct the final runtime string
            return hoursStr + minutesStr;
        } catch (Exception e) {
            // Non-numeric input is logged, and the method then returns "0".
            LogUtils.log("formatRuntime: " + e.getMessage());
        }
        return "0";

    }

    /**
     * Takes whole minutes as text: "135" gives "2:15:00", with seconds always "00".
     */
    public static String formatRuntimeHms(String runtime) {
        try {
            if (runtime == null || runtime.isEmpty()) {
                return "0";
            }
            int totalMinutes = Integer.parseInt(runtime);
            if (totalMinutes == 0) {
                return "0";
            }
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;

            String hoursStr = hours == 0 ? "00" : hours + "";
            String minutesStr = minutes == 0 ? "00" : minutes + "";

            // Construct the final runtime string
            return hoursStr + ":" + minutesStr + ":00";
        } catch (Exception e) {
            LogUtils.log("formatRuntime2: " + e.getMessage());
        }
        return "0";
    }

    /**
     * Opens popupView at the bottom of the anchor's window, MATCH_PARENT wide and height pixels
     * tall, and dims the activity until the popup is dismissed.
     */
    public static PopupWindow showDimmedPopup(Activity activity, View popupView, View anchorView, int height) {
        // Create a popup window with the given view and dimensions
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Hide the system bars while the popup is shown
        View container = popupWindow.getContentView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // The flags are set on the popup's own content view, so they affect the system bars while
        // this view is shown.
        container.setSystemUiVisibility(uiOptions);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // These two settings let a keyboard open over the popup and resize it instead of covering
        // it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dim the activity until the popup is dismissed
        UiManager.getInstance().setBrightness(activity, 0.5f);
        // The dismiss listener is the only place brightness is restored, so outside taps and
        // programmatic dismissals both undo the dimming.
        popupWindow.setOnDismissListener(() -> resetWindowBrightness(activity));

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // A focusable, outside-touchable popup is dismissed when the user taps outside it.
        popupWindow.setOutsideTouchable(true);
        // The Y offset goes from 1.0 of the parent height down to 0, so the view slides up from
        // below the screen over 200 ms.
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(200);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The animation starts after showAtLocation, once the view is attached to the popup
        // window.
        popupView.startAnimation(anim);
        return popupWindow;
    }

    public static String getCacheSize() {
        // Sums the cache directory and formats the total, for example "3.20MB".
        return AppUtils.formatFileSize(FileUtils.getDirSize(MyApplication.getAppContext().getCacheDir()));
    }

    /**
     * Puts the current language first; the remaining entries keep a fixed order, and any unmatched
     * language, including Turkish, gets the English ordering.
     */
    public static List getLanguageNames() {
        String language = AppConfig.getInstance().getLanguage();
        if (language.contains("en")) {
            return Arrays.asList("English", "Español", "Português", "Français", "العربية", "Türkçe");
        } else if (language.contains("es")) {
            return Arrays.asList("Español", "English", "Português", "Français", "العربية", "Türkçe");
        } else if (language.contains("pt")) {
            return Arrays.asList("Português", "English", "Español", "Français", "العربية", "Türkçe");
        } else if (language.contains("ar")) {
            return Arrays.asList("العربية", "English", "Español", "Português", "Français", "Türkçe");
        } else if (language.contains("fr")) {
            return Arrays.asList("Français", "English", "Español", "Português", "العربية", "Türkçe");
        } else {
            return Arrays.asList("English", "Español", "Português", "Français", "العربية", "Türkçe");
        }
    }

    /**
     * Index-aligned with getLanguageNames for every branch, so position i in both lists refers to
     * the same language.
     */
    public static List getLanguageCodes() {
        String language = AppConfig.getInstance().getLanguage();
        if (language.contains("en")) {
            return Arrays.asList("EN", "ES", "PT", "FR", "AR", "TR");
        } else if (language.contains("es")) {
            return Arrays.asList("ES", "EN", "PT", "FR", "AR", "TR");
        } else if (language.contains("pt")) {
            return Arrays.asList("PT", "EN", "ES", "FR", "AR", "TR");
        } else if (language.contains("ar")) {
            return Arrays.asList("AR", "EN", "ES", "PT", "FR", "TR");
        } else if (language.contains("fr")) {
            return Arrays.asList("FR", "EN", "ES", "PT", "AR", "TR");
        } else {
            return Arrays.asList("EN", "ES", "PT", "FR", "AR", "TR");
        }
    }

    public static String copyUriToTempFile(Context context, Uri uri) {
        try {
            DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
            ContentResolver resolver = context.getContentResolver();
            // Opened before the temp directory is made, so a URI that yields no stream leaves the
            // file system untouched.
            InputStream inputStream = resolver.openInputStream(uri);
            if (inputStream == null) {
                return null;
            }

            File cacheDir = context.getCacheDir();
            File tempDir = new File(cacheDir, "temp");
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }

            // Uses only the last path segment of the document's display name; a null name throws
            // inside the try, so the method returns null.
            File tempFile = new File(tempDir, documentFile != null ? baseFileName(Objects.requireNonNull(documentFile.getName())) : "temp");
            // Rejects any name whose canonical path does not sit directly inside the temp
            // directory.
            if (!tempDir.getCanonicalFile().equals(tempFile.getCanonicalFile().getParentFile())) {
                inputStream.close();
                return null;
            }
            // A file that already has this name is truncated and overwritten.
            FileOutputStream outputStream = new FileOutputStream(tempFile);

            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            inputStream.close();
            outputStream.close();

            return tempFile.getAbsolutePath();
        } catch (Exception e) {
            // Every failure, whether resolving, creating or copying, is reported as null instead
            // of a path.
            return null;
        }
    }

    private static String baseFileName(String name) {
        // "a/b/c.mp4" gives "c.mp4"; empty, "." and ".." fall back to "temp".
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return "temp";
        }
        return base;
    }

    public static double getScreenHeight(Context context) {
        // Returns the height in pixels as a double; it is not converted to dp.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static double getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getBrand() {
        // Fixed value: isSpecialBuild is true, isStb is false and getPortForBrand gives 63300.
        return "rogue";
    }

    /**
     * The operator set-top-box build is brand "9998" (the one that also hides the user header).
     */
    public static boolean isStb() {
        return getBrand().equals("9998");
    }

    public static int getPortForBrand() {
        // Unknown brands fall back to port 63000.
        switch (getBrand()) {
            case "rogue":
                return 63300;
            case "zoku":
                return 63200;
            case "9998":
                return 63100;
            case "xiaomi":
                return 63400;
            default:
                return 63000;
        }
    }
}
