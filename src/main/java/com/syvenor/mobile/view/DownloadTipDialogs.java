/*
 * Shows a download confirmation dialog and routes its two buttons: cancel only dismisses, while
 * confirm dismisses, asks VideoCloudPlugin for a Wi-Fi download request, and then notifies the
 * caller's DownloadListener. The dialog is built from a view binding and shown before its window
 * is adjusted. Its width is taken from the screen width, the system bars are hidden and the window
 * background is transparent.
 */
package com.syvenor.mobile.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.binding.CustomDialogDownloadBinding;

import com.syvenor.plugin.VideoCloudPlugin;
import com.syvenor.utils.AppUtils;

import feature.callbacks.DownloadListener;

import java.util.Objects;

import xyz.rogue.R;

public abstract class DownloadTipDialogs {

    public static void onDownloadCancelClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The order is dismiss, then the plugin request, then listener.onConfirm(). The listener is
     * not null-checked, so a null listener throws only after the request has been sent.
     */
    public static void onDownloadConfirmClick(AlertDialog dialog, DownloadListener listener, View v) {
        dialog.dismiss();
        VideoCloudPlugin.getInstance().requestDownloadWifi();
        listener.onConfirm();
    }

    public static void showDownloadTipDialog(Activity activity, DownloadListener listener) {
        // Showing a dialog on a finishing or destroyed activity fails with a window token error,
        // so the method returns early and the listener is never called.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        CustomDialogDownloadBinding binding = CustomDialogDownloadBinding.inflate(LayoutInflater.from(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogDownload);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (null == dialog.getWindow()) {
            return;
        }
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        binding.tip.setText(activity.getString(R.string.open_download_tip));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // The width is the screen width minus 280 dp. For example, a 1920 px wide screen at
        // density 2 gives 1920 − 560 = 1360 px; the height wraps the content.
        attributes.width = (int) AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(280.0F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        // A fully transparent color lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        binding.rlCancel.setOnClickListener(v -> onDownloadCancelClick(dialog, v));
        binding.rlConfirm.setOnClickListener(v -> onDownloadConfirmClick(dialog, listener, v));
    }
}
