/*
 * Static UI helpers. They cover a custom bottom toast, with a variant that posts it to the main
 * thread, and a loading indicator handed to the LoadingDialogManager singleton. They also set up a
 * fullscreen window that reports the page to PageTracker, offer focus helpers for remote-control
 * navigation, and look up strings by resource name with a fallback.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PageTracker;

import com.syvenor.utils.AppUtils;

import xyz.rogue.R;

public abstract class UiHelper {

    public static void showToast(Context ctx, String msg) {
        LayoutInflater inflater = LayoutInflater.from(ctx); 
        View v = inflater.inflate(R.layout.custom_toast, null);
        TextView text = v.findViewById(R.id.toast_text);
        text.setText(msg);

        // The toast uses the inflated custom layout, spans the screen width and sits 60 dp above
        // the bottom edge.
        Toast toast = new Toast(ctx);
        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, AppUtils.dpToPx(60.0F));
        toast.show();
    }

    public static void showLoading(Context ctx, String msg) {
        LoadingDialogManager.getInstance().showLoading(ctx, msg);
    }

    public static void dismissLoading() {
        LoadingDialogManager.getInstance().dismiss();
    }

    public static void showDefaultLoading(Context ctx) {
        // The message comes from the string resource named "loading", or is an empty string when
        // that lookup fails.
        showLoading(ctx, getStringResource(ctx, "loading", ""));
    }

    public static void setupFullscreenWindow(Activity activity, String title) {
        Window win = activity.getWindow();

        // requestWindowFeature must run before the activity's content is set, so this method has
        // to be called first.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // TV devices keep the screen on; on other devices the flag is cleared.
        if (DeviceTypeDetector.getInstance().isTv) {
            win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            win.getDecorView().setSystemUiVisibility(
                    0x2000
                            | 0x400
                            | 0x4
                            | 0x2
            );
        } else {
            win.getDecorView().setSystemUiVisibility(
                    0x400
                            | 0x4
                            | 0x2
            );
        }

        win.clearFlags(67108864);
        win.addFlags(Integer.MIN_VALUE);
        win.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));

        // The page is tracked under the given title, or under the activity's simple class name
        // when the title is null.
        if (title != null) {
            PageTracker.trackPage(title);
        } else {
            PageTracker.trackPage(activity.getClass().getSimpleName());
        }
    }

    /**
     * Clears both focus modes, so the views are skipped by both key and touch focus.
     */
    public static void disableFocus(View... views) {
        for (View view : views) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
    }

    /**
     * Remote-control focus styling: the view grows by a tenth while it holds focus.
     */
    public static void applyFocusEffect(View view) {
        // Replaces any focus listener already set on the view; the 150 ms animation runs both when
        // focus is gained and when it is lost.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            float scale = hasFocus ? 1.1f : 1f;
            v.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        });
    }

    public static String getStringResource(Context ctx, String name, String fallback) {
        if (ctx == null || name == null) {
            return fallback;
        }
        // Looks the string up by name. An id of 0 means there is no such resource and returns the
        // fallback, as do a null context or name and any error from getString.
        int resId = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        if (resId == 0) {
            return fallback;
        }
        try {
            return ctx.getString(resId);
        } catch (Throwable t) {
            return fallback;
        }
    }

    public static void showToastOnMain(Context ctx, String msg) {
        // Posting to the main looper lets callers on any thread show the toast.
        new Handler(Looper.getMainLooper()).post(() -> showToast(ctx, msg));
    }

}
