/*
 * Wraps an AlertDialog built from a custom progress layout and exposes the dialog and its message
 * view, so callers can change the text before or after showing it. Showing can be requested from
 * any thread through a main-looper post. Each show then sets the window to a fixed 500 by 500
 * pixels, with no decor padding and a dark background.
 */
package com.syvenor.mobile.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Objects;

import xyz.rogue.R;

public class CustomProgressDialog {
    public final AlertDialog dialog;
    public final TextView messageView;

    /**
     * The message view is looked up before create(), so setMessage works at once, even before the
     * first show. The dialog is cancelable, so back or outside taps close it without any callback
     * here.
     */
    public CustomProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        messageView = view.findViewById(R.id.progress_message);
        dialog = builder.create();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void showDialogOnUiThread(Context context) {
        // show() must run on the UI thread, so this posts to the main looper and lets background
        // threads call it; the context is captured now and used when the post runs.
        new Handler(Looper.getMainLooper()).post(() -> showDialog(context));
    }

    public final void showDialog(Context context) {
        // Window attributes are changed only after show(), once the window exists, so the size and
        // background apply to the visible dialog.
        dialog.show();
        if (null == dialog.getWindow()) {
            return;
        }
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // These are raw pixels, not dp, so the dialog looks smaller on denser screens.
        attributes.width = 500;
        attributes.height = 500;
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_90);
        dialog.getWindow().setAttributes(attributes);
    }
}
