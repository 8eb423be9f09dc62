/*
 * Builds two dialogs from the same error layout. The retry dialog's confirm row calls back into a
 * RetryListener; the feed dialog hides that row and shows fixed feed text. Both follow the same
 * setup order: check the activity state, inflate the binding, show, size the window in dp, clear
 * its background and hide the system bars. Both then wire the help icons to AppUtils helpers that
 * take the activity. The second help icon and its label are visible only for one brand value.
 * Click handling lives in static methods that receive the dialog and listener, bound through
 * lambdas.
 */
package com.syvenor.mobile.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.binding.LayoutDialogErrorBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.view.UiHelper;

import listener.RetryListener;

import java.util.Objects;

import xyz.rogue.R;

public abstract class NoticeDialogs {

    /**
     * The listener is optional here, since the close button only notifies it when it is present.
     * onRetryConfirmClick, by contrast, calls it with no check.
     */
    public static void onRetryCancelClick(AlertDialog dialog, RetryListener listener, View v) {
        dialog.dismiss();
        if (null != listener) {
            listener.onClose();
        }
    }

    /**
     * The dialog is not dismissed, so it stays open behind whatever the helper opens.
     */
    public static void onRetrySettingsClick(Activity activity, View v) {
        AppUtils.openTelegram(activity);
    }

    public static void onRetryOpenClick(Activity activity, View v) {
        AppUtils.openWhatsapp(activity);
    }

    /**
     * onRetry runs while the dialog is still showing, and dismissal follows. A null listener
     * throws before the dialog is dismissed.
     */
    public static void onRetryConfirmClick(RetryListener listener, AlertDialog dialog, View v) {
        listener.onRetry();
        dialog.dismiss();
    }

    public static void onFeedDismissClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onFeedSettingsClick(Activity activity, View v) {
        AppUtils.openTelegram(activity);
    }

    public static void onFeedOpenClick(Activity activity, View v) {
        AppUtils.openWhatsapp(activity);
    }

    public static void showRetryDialog(Activity activity, String name, RetryListener listener) {
        // Returning early avoids a window token error from showing on an activity that is going
        // away. The listener then gets no callback at all.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LayoutDialogErrorBinding binding = LayoutDialogErrorBinding.inflate(LayoutInflater.from(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (null == dialog.getWindow()) {
            return;
        }
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // A fixed 680 × 580 dp, converted to pixels by AppUtils.dpToPx, whatever the screen size.
        attributes.width = AppUtils.dpToPx(680.0F);
        attributes.height = AppUtils.dpToPx(580.0F);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        binding.tvConfirm.setText(name);
        binding.ivClose.setOnClickListener(v -> onRetryCancelClick(dialog, listener, v));
        // The second help icon and label are shown only when getBrand() equals this exact string.
        // Because equals is called on the returned value, getBrand must not return null.
        if (AppUtils.getBrand().equals("zoku")) {
            binding.ivHelp2.setVisibility(View.VISIBLE);
            binding.tvHelp2.setVisibility(View.VISIBLE);
        } else {
            binding.ivHelp2.setVisibility(View.GONE);
            binding.tvHelp2.setVisibility(View.GONE);
        }
        UiHelper.disableFocus(binding.rlConfirm);
        // The gold background is set after disableFocus, so the confirm row keeps this look
        // whatever its focus state.
        binding.rlConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        binding.ivHelp.setOnClickListener(v -> onRetrySettingsClick(activity, v));
        binding.ivHelp2.setOnClickListener(v -> onRetryOpenClick(activity, v));
        binding.rlConfirm.setOnClickListener(v -> onRetryConfirmClick(listener, dialog, v));
    }

    public static void showFeedDialog(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LayoutDialogErrorBinding binding = LayoutDialogErrorBinding.inflate(LayoutInflater.from(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (null == dialog.getWindow()) {
            return;
        }
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = AppUtils.dpToPx(680.0F);
        // Same width as the retry dialog but 460 dp high instead of 580 dp.
        attributes.height = AppUtils.dpToPx(460.0F);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The confirm row is hidden and gets no click listener, so the close icon and the help
        // icons are the only actions.
        binding.rlConfirm.setVisibility(View.GONE);
        binding.tvDialogContent.setText(activity.getString(R.string.feed_content));
        binding.ivClose.setOnClickListener(v -> onFeedDismissClick(dialog, v));
        if (AppUtils.getBrand().equals("zoku")) {
            binding.ivHelp2.setVisibility(View.VISIBLE);
            binding.tvHelp2.setVisibility(View.VISIBLE);
        } else {
            binding.ivHelp2.setVisibility(View.GONE);
            binding.tvHelp2.setVisibility(View.GONE);
        }
        UiHelper.disableFocus(binding.rlConfirm);
        binding.ivHelp.setOnClickListener(v -> onFeedSettingsClick(activity, v));
        binding.ivHelp2.setOnClickListener(v -> onFeedOpenClick(activity, v));
        binding.rlConfirm.requestFocus();
    }

    public static void showRetryDialogOnUiThread(Activity activity, RetryListener listener) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts. The
        // activity is checked again when the post runs, because it may have finished in the
        // meantime.
        activity.runOnUiThread(() -> showRetryDialogIfActive(activity, listener));
    }

    public static void showRetryDialogIfActive(Activity activity, RetryListener listener) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // The confirm button label is the localized retry string, passed as the name argument.
            showRetryDialog(activity, activity.getString(R.string.retry), listener);
        }
    }
}
