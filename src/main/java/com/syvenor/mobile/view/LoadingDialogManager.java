/*
 * Holds one process-wide, full-screen loading dialog. getInstance creates the singleton lazily.
 * showLoading replaces any showing dialog with a new one whose text is the brand string, and
 * dismissLoading closes and clears it. The async variants post these calls to the main looper, so
 * callers on other threads can use them. The dialog field is shared between these methods without
 * locking, so showing and dismissing through the posted variants runs both on the main thread in
 * post order.
 */
package com.syvenor.mobile.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvenor.utils.LogUtils;

import java.util.Objects;

import xyz.rogue.R;

public class LoadingDialogManager {
    /**
     * This single main-looper handler backs both async methods, so a show and a dismiss posted
     * from one thread run in the order they were posted.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public AlertDialog dialog;

    /**
     * volatile makes double-checked locking work. The second null check inside the lock stops two
     * threads that both saw null from creating two instances.
     */
    public static volatile LoadingDialogManager instance = null;

    // 获取单例对象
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

    public final void setFullScreenWindow(AlertDialog dialog) {
        // requireNonNull throws if the dialog has no window. showLoading calls this only after
        // show(), when a window is attached.
        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black);
    }

    public final AlertDialog createLoadingDialog(Context context, String brand) {
        // A null context gives null. showLoading stores that null, so the field is cleared and
        // nothing is shown.
        if (null == context) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View progressView = LayoutInflater.from(context).inflate(R.layout.custom_loading_mobile, null);
        TextView message = progressView.findViewById(R.id.progress_message);
        message.setText(brand);
        builder.setView(progressView);
        builder.setCancelable(true);
        return builder.create();
    }

    public void dismissAsync() {
        handler.post(this::dismissLoading);
    }

    public final void dismissLoading() {
        // The field is cleared only when the dialog was showing. A dialog the user cancelled stays
        // referenced until the next showLoading overwrites it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void showLoading(Context context, String brand) {
        try {
            // The old dialog must be dismissed before the field is overwritten. Otherwise it would
            // stay on screen with nothing left to close it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog = createLoadingDialog(context, brand);
            if (null == dialog) {
                return;
            }
            dialog.show();
            setFullScreenWindow(dialog);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    public void showLoadingAsync(final Context context, final String brand) {
        handler.post(() -> showLoading(context, brand));
    }
}
