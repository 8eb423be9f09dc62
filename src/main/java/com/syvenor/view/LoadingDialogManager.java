/*
 * Tracks one loading dialog at a time through a lazily created singleton. showLoading and dismiss
 * post to a main-looper Handler, so callers on any thread reach showDialog and dismissDialog on
 * the main thread. showDialog closes any showing dialog and builds a new one from the
 * custom_loading layout with the message. It shows that dialog, then makes its window large,
 * transparent and free of system bars. The dialog field is the state these methods share.
 */
package com.syvenor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import xyz.rogue.R;

public class LoadingDialogManager {

    /**
     * The dialog currently managed, or null; showDialog replaces it and dismissDialog clears it.
     */
    public AlertDialog dialog;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile LoadingDialogManager instance;


    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null) {
                    instance = new LoadingDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only on a dialog that is still showing; a dialog closed by the back key keeps its
     * reference until the next showDialog replaces it.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns null for a null context; the dialog is cancelable, so back closes it without going
     * through dismissDialog.
     */
    public AlertDialog createLoadingDialog(Context context, String message) {

        if (context == null) return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomLoading);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_loading, null);

        TextView messageTextView = dialogView.findViewById(R.id.progress_message);

        messageTextView.setText(message);

        builder.setView(dialogView);

        builder.setCancelable(true);

        return builder.create();
    }

    /**
     * Posts dismissDialog to the main thread, so it can be called from any thread.
     */
    public void dismiss() {
        mainHandler.post(this::dismissDialog);
    }

    public void showLoading(Context context, String message) {
        // Posted calls run in the order they were posted, so a show followed by a dismiss from the
        // same thread ends with the dialog hidden.
        mainHandler.post(() -> showDialog(context, message));
    }

    /**
     * Any exception while building, showing or styling, including the one from a null window, is
     * logged rather than thrown.
     */
    public void showDialog(Context context, String message) {
        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }


            // A null context yields null here and the method returns with no dialog; the old one
            // was already dismissed above.
            dialog = createLoadingDialog(context, message);
            if (dialog == null) return;

            dialog.show();

            setupDialogWindow(context, dialog);

        } catch (Exception e) {
            Log.e("VideoCloud", e.getMessage());
        }


    }

    public void setupDialogWindow(Context context, AlertDialog dialog) {

        Window window = dialog.getWindow();
        Objects.requireNonNull(window);

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // 1920 dp on both axes, converted with the context's density; at density 2.0 that is 3840
        // px each way.
        layoutParams.width = dpToPx(context, 1920f);
        layoutParams.height = dpToPx(context, 1920f);

        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // These flags are set on every SDK level; the branch below then hides the bars in the way
        // that level supports.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View decorView = window.getDecorView();

        //  Hide the system bars, using the API that fits the SDK level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // From Android R the window draws behind the bars, the insets controller hides the
            // status and navigation bars, and a swipe shows them only briefly.
            window.setDecorFitsSystemWindows(false);

            WindowInsetsController controller = window.getInsetsController();

            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }

            // Returning CONSUMED stops insets from reaching child views, so the layout does not
            // pad itself for the hidden bars.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> WindowInsets.CONSUMED);

        } else {

            // Before R the older flags do the same; IMMERSIVE_STICKY lets the bars reappear
            // briefly on a swipe and hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * The cast truncates; e.g. 81 dp at density 1.5 is 121.5, returned as 121.
     */
    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

}
