/*
 * Shows an app-update prompt and drives the download from it. show2 builds the dialog, styles the
 * window and wires the buttons. A forced update hides the cancel button, makes the dialog
 * uncancelable and swallows back on the confirm button. Confirm calls startDownload, which swaps
 * the buttons for a progress bar and starts AppInitManager.updateVersionAsync. Integer updates
 * move the bar, a string path dismisses the dialog and installs the APK, and either error path
 * restores the buttons.
 */
package com.syvenor.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.syvenor.api.AppInitManager;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.ApkInstaller;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.Logger;
import com.syvenor.utils.UiManager;

import app.binding.CustomUpdateDialogBinding;

import java.util.Objects;

import callback.Action;
import callback.UpdateCallback;

import xyz.rogue.R;

public class UpdateDialog {

    /**
     * The most recently shown dialog; each show2 call replaces it.
     */
    public AlertDialog dialog;

    public void show2(Activity context, final boolean isForce,
                      String newVersion, String updateContent,
                      Action listener) {


        CustomUpdateDialogBinding dialogBinding = CustomUpdateDialogBinding.inflate(LayoutInflater.from(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomUpdateDialog);
        builder.setView(dialogBinding.getRoot());
        // A forced update cannot be closed by back or an outside touch.
        builder.setCancelable(!isForce);

        dialog = builder.create();

        dialog.show();


        // With no window the method stops right after showing, before text, buttons and listeners
        // are set.
        if (dialog.getWindow() == null) return;


        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        layoutParams.width = AppUtils.dpToPx(720);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Cancels by back or outside touch report onCancel here. The cancel button reports it
        // itself after dismiss(), which does not trigger this listener.
        dialog.setOnCancelListener(dialog -> {

            if (listener != null) listener.onCancel();

        });

        // Dims the activity to 40% until the dialog is dismissed by any route.
        UiManager.getInstance().setWindowAlpha(context, .4f);
        dialog.setOnDismissListener(dialog -> UiManager.getInstance().setWindowAlpha(context, 1f));

        if (isForce) {
            dialogBinding.cancelText.setVisibility(View.GONE);
            dialogBinding.dividerLine.setVisibility(View.GONE);
        }

        // Null or empty content falls back to the default update text.
        if (updateContent != null && !updateContent.isEmpty()) {
            dialogBinding.contentText.setText(updateContent);
        } else {
            dialogBinding.contentText.setText(context.getString(R.string.app_update_content));
        }


        dialogBinding.cancelText.setText(context.getString(R.string.later));
        dialogBinding.confirmText.setText(context.getString(R.string.app_update_btn));

        // E.g. newVersion "2.1" shows as "V2.1", and a null version shows "Vnull".
        dialogBinding.versionText.setText("V" + newVersion);

        dialogBinding.confirmText.setOnKeyListener((v, keyCode, event) -> {

            // For a forced update, a back key-down is consumed while the confirm button has focus;
            // otherwise keys pass through.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && isForce && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }

            return false;
        });

        dialogBinding.cancelText.setBackgroundResource(R.drawable.selector_dialog);
        dialogBinding.confirmText.setBackgroundResource(R.drawable.selector_dialog);
        // On tablets both buttons lose focusability and confirm gets the gold style.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(dialogBinding.confirmText);
            UiHelper.disableFocus(dialogBinding.cancelText);
            dialogBinding.confirmText.setTextColor(ContextCompat.getColor(context, R.color.main_text));
            dialogBinding.confirmText.setBackgroundResource(R.drawable.shape_radius_gold);
        }
        dialogBinding.cancelText.setOnClickListener(v -> {
            dismiss();

            if (listener != null) listener.onCancel();

        });

        dialogBinding.confirmText.setOnClickListener(v -> {

            startDownload(isForce, dialogBinding, context);

        });

        // Confirm starts focused so key input lands on it first.
        dialogBinding.confirmText.requestFocus();

    }


    /**
     * Hides the buttons and shows the progress area at 0% before the download starts, so confirm
     * cannot be pressed again while it runs.
     */
    public void startDownload(boolean isForce, CustomUpdateDialogBinding dialogBinding, Activity context) {

        dialogBinding.buttonLayout.setVisibility(View.GONE);
        dialogBinding.progressLayout.setVisibility(View.VISIBLE);
        dialogBinding.progressText.setText("0% " + context.getString(R.string.updating));

        UpdateCallback callback = new UpdateCallback() {
            @Override
            public void onUpdate(Object data) {

                // Integer data is a percentage; 42 shows "42% " followed by the updating text.
                if (data instanceof Integer) {
                    int progress = (int) data;

                    //  Actual Update Progress
                    dialogBinding.progressBar.setProgress(progress);
                    dialogBinding.progressText.setText(progress + "% " + context.getString(R.string.updating));

                } else if (data instanceof String) {
                    // String data is the downloaded APK path; the dialog closes before
                    // ApkInstaller.install is called with it.
                    dismiss();

                    //  Download finished, install the APK
                    String apkPath = (String) data;
                    ApkInstaller.install(context, apkPath);
                }

            }

            @Override
            public void onError(String e) {
                // The download failed; the buttons come back so the user can retry or cancel.
                showButtons(dialogBinding, context);
            }
        };


        // isForce is passed on unchanged; success needs no handling here because progress and
        // completion arrive through callback.
        AppInitManager.getInstance().updateVersionAsync(isForce, callback, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(String message) {
                // A failure is logged and the buttons return so the update can be retried.
                Logger.getInstance().log("App update failed: " + message);
                showButtons(dialogBinding, context);
            }
        });
    }

    /**
     * Posts to the UI thread so error callbacks can call it from any thread; focus returns to
     * confirm.
     */
    private void showButtons(CustomUpdateDialogBinding dialogBinding, Activity context) {
        context.runOnUiThread(() -> {
            dialogBinding.progressLayout.setVisibility(View.GONE);
            dialogBinding.buttonLayout.setVisibility(View.VISIBLE);
            dialogBinding.confirmText.requestFocus();
        });
    }

    /**
     * Does nothing when no dialog exists or it is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
