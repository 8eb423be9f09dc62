/*
 * Builds and shows the app's modal dialogs from static helpers. Each helper inflates a
 * view-binding layout into an AlertDialog, sizes its window in dp after show(), keeps it immersive
 * with a transparent background, dims the host through UiManager until dismissal, and routes
 * button presses to Action or other callbacks. The confirm and message variants all funnel into
 * showConfirmDialogFull. In the episode dialog, each season change clears one shared row list:
 * loadSeason starts a worker thread, loadSeriesInBackground fetches the episodes and posts them
 * back, and updateSeasonView restores selection and focus. The static mThread lets a newer load
 * discard an older one's result.
 */
package com.syvenor.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HighlightTextAdapter;

import app.binding.AddListDialogBinding;
import app.binding.CustomDialogBinding;
import app.binding.CustomDialogInfoBinding;
import app.binding.ExitDialogBinding;
import app.binding.FeedbackDialogBinding;
import app.binding.LayoutDialogErrorTipBinding;
import app.binding.LayoutDialogForgetPwdBinding;
import app.binding.LayoutDialogSubscriptionBinding;
import app.binding.LayoutDialogSelectMobileBinding;
import app.binding.SelectSeriesDialogBinding;
import app.binding.UploadLogsDialogBinding;
import app.binding.VipGuideDialogBinding;

import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.UiManager;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.view.autosize.AutoSize;

import callback.Action;
import callback.DialogCallback;
import callback.EpisodeCallback;

import series.EpisodeAdapter;

import ui.base.BaseListAdapter;
import ui.base.ItemListener;

import xyz.rogue.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds only static members and is declared abstract, so callers use it without creating
 * instances.
 */
public abstract class DialogUtils {

    // 当前正在加载剧集列表的线程
    public static Thread mThread;

    /**
     * Shows the stay-or-leave prompt at a fixed 776 by 646 dp. It returns without showing anything
     * when the activity is null, finishing or destroyed. Both buttons call action and then
     * dismiss, and neither listener checks action for null, so it must be non-null.
     */
    public static void showEnjoyingDialog(Activity context, Action action) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        ExitDialogBinding binding = ExitDialogBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTrans);
        builder.setView(binding.getRoot());
        // Being cancelable, the dialog can be closed with back without either action callback
        // running; the dismiss listener still restores the dim.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // The window is sized only after show(), and the attributes written below then replace the
        // size the dialog was first shown with.
        dialog.show();

        // Without a window nothing below runs: the dialog stays shown, but unsized, undimmed and
        // with no button listeners.
        if (dialog.getWindow() == null) return;

        // Zero decor padding lets the bound layout fill the whole window size set below.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(776);
        int height = AppUtils.dpToPx(646);
        // Dims the activity behind to 0.4 through UiManager; the dismiss listener restores 1, and
        // since a cancel also ends in dismiss, every way of closing undoes the dim.
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        // Hides the status and navigation bars so the dialog keeps the fullscreen look of the
        // screen beneath it.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Re-applies the same flags on each system UI visibility change, so bars that come back
        // are hidden again at once.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        // A transparent window background leaves only the layout's own drawables visible, without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The message is the enjoying string, a space, the app name, a question mark and a space,
        // then the stay-for-more string.
        binding.tvDialogContent.setText(context.getResources().getString(R.string.enjoying) + " " + context.getString(R.string.app_name) + "? " + context.getResources().getString(R.string.stay_for_more));
        binding.tvConfirm.setText(context.getResources().getString(R.string.keep_watching));
        binding.tvCancel.setText(context.getResources().getString(R.string.exit_anyway));
        binding.tvCancel.setBackgroundResource(R.drawable.selector_dialog);
        binding.tvConfirm.setBackgroundResource(R.drawable.selector_dialog);
        // The exit-anyway button reports onConfirm. The callback must treat onConfirm as
        // leaving.
        binding.tvCancel.setOnClickListener(v -> {
            action.onConfirm();
            dialog.dismiss();
        });
        // The keep-watching button reports onCancel and only closes the dialog.
        binding.tvConfirm.setOnClickListener(v -> {
            action.onCancel();
            dialog.dismiss();
        });
        // On tablets UiHelper.disableFocus is applied to both buttons, and keep-watching is
        // restyled with the gold shape and the main text colour.
        if(DeviceTypeDetector.getInstance().isTablet){
            UiHelper.disableFocus(binding.tvConfirm);
            UiHelper.disableFocus(binding.tvCancel);
            binding.tvConfirm.setTextColor(ContextCompat.getColor(context, R.color.main_text));
            binding.tvConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        }

        // Keep-watching takes the first focus, so an immediate D-pad select keeps the user in the
        // app.
        binding.tvConfirm.requestFocus();
    }

    /**
     * Shows a description with optional actor and director rows. It has no callback; back closes
     * it, and on tablets so does a close icon.
     */
    public static void showInfoDialog(Activity context, String des, String actor, String director) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        CustomDialogInfoBinding binding = CustomDialogInfoBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogInfo);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // 1000 dp wide, while WRAP_CONTENT lets the height follow the description length and how
        // many rows stay visible.
        int width = AppUtils.dpToPx(1000);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The description is always set as given; only the actor and director rows collapse, each
        // when its text is null or empty. Example: actor "" and director "X" hide the actors row
        // and show X in the director row.
        binding.infoDes.setText(des);
        if(actor == null || actor.isEmpty()) {
            binding.llActors.setVisibility(View.GONE);
        }else {
            binding.llActors.setVisibility(View.VISIBLE);
            binding.infoStars.setText(actor);
        }
        if(director == null || director.isEmpty()) {
            binding.llDirector.setVisibility(View.GONE);
        } else {
            binding.llDirector.setVisibility(View.VISIBLE);
            binding.infoDirector.setText(director);
        }

        // The close icon is made visible and wired only on tablets; elsewhere its visibility is
        // whatever the layout declares.
        if(DeviceTypeDetector.getInstance().isTablet){
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.ivClose.setOnClickListener(v -> {
                // The isShowing check makes a press after the dialog is gone do nothing.
                if (dialog.isShowing()) dialog.dismiss();
            });
        }
    }


    /**
     * Shows one or two help QR images at 680 by 460 dp, with no callback and, on tablets only, a
     * close icon.
     */
    public static void showQrHelpDialog(Activity context) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        FeedbackDialogBinding binding = FeedbackDialogBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(680);
        int height = AppUtils.dpToPx(460);
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        binding.ivHelp.setImageResource(R.mipmap.qr_help);
        // The second image and its caption appear only when AppUtils.getBrand() equals one fixed
        // brand string; for every other brand they are set to GONE, which also frees their space
        // in the layout.
        if(AppUtils.getBrand().equals("zoku")){
            binding.ivHelp2.setImageResource(R.mipmap.qr_what);
            binding.ivHelp2.setVisibility(View.VISIBLE);
            binding.tvHelp2.setVisibility(View.VISIBLE);
        }else {
            binding.ivHelp2.setVisibility(View.GONE);
            binding.tvHelp2.setVisibility(View.GONE);
        }

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if(DeviceTypeDetector.getInstance().isTablet){
            binding.ivClose.setVisibility(View.VISIBLE);
            binding.ivClose.setOnClickListener(v -> {
                if (dialog.isShowing()) dialog.dismiss();
            });
        }
    }

    /**
     * Shows text in a tip 640 dp wide whose height follows its content. It has no buttons of its
     * own, and the builder is cancelable, so back closes it.
     */
    public static void showErrorTip(Activity context, String text) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        LayoutDialogErrorTipBinding binding = LayoutDialogErrorTipBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ErrorTipDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(640);
        // WRAP_CONTENT height lets a long error text grow the tip instead of being cut to a fixed
        // box.
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.errorTip.setText(text);
    }

    /**
     * Same as showConfirmDialogFull with cancelEnabled true, so back on the focused confirm button
     * closes the dialog.
     */
    public static void showConfirmDialog(Activity context, Object host, String content, String confirmText, String cancelText, final Action action) {
        showConfirmDialogFull(context, host, content, confirmText, cancelText, true, action);
    }

    /**
     * All confirm and message variants here end in this method. Its only guard is a null context.
     * host, not context, is the object UiManager dims and later restores. Both buttons call action
     * without a null check, so action must be non-null.
     */
    public static void showConfirmDialogFull(Activity context, Object host, String content, String confirmText, String cancelText, boolean cancelEnabled, final Action action) {
        if (context == null) return;

        CustomDialogBinding binding = CustomDialogBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        // Cancelable whatever cancelEnabled says; that flag only changes the key listener on the
        // confirm button below.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(640);
        int height = AppUtils.dpToPx(384);
        // The dim goes through host, so a caller can pass whatever object UiManager should dim;
        // the message variants below pass the activity itself.
        UiManager.getInstance().setBackgroundAlpha(host, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(host, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.contentText.setText(content);
        binding.confirmText.setText(confirmText);

        // A null or empty cancelText hides the cancel button. Its click listener is still attached
        // but cannot be reached from the screen.
        if (cancelText != null && !cancelText.isEmpty()) {
            binding.cancelText.setText(cancelText);
        } else {
            binding.cancelText.setVisibility(View.GONE);
        }

        // 返回键只在允许取消时关闭对话框，否则直接拦截
        binding.confirmText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Closing through back calls neither onConfirm nor onCancel, and focus is cleared
                // from the button before the dismiss.
                if (cancelEnabled) {
                    binding.confirmText.clearFocus();
                    dialog.dismiss();
                }
                // Back key down is consumed either way, so with cancelEnabled false the press
                // never reaches the dialog's own cancel handling.
                return true;
            }
            // Every other key, and the back key's up event, passes on to normal handling.
            return false;
        });
        binding.cancelText.setOnClickListener(v -> {
            action.onCancel();
            dialog.dismiss();
        });
        binding.confirmText.setOnClickListener(v -> {
            action.onConfirm();
            dialog.dismiss();
        });
        // On tablets both buttons go through UiHelper.disableFocus, and confirm gets the red
        // selected shape with the main text colour.
        if(DeviceTypeDetector.getInstance().isTablet){
            UiHelper.disableFocus(binding.confirmText);
            UiHelper.disableFocus(binding.cancelText);
            binding.confirmText.setBackgroundResource(R.drawable.shape_radius_red_select_24);
            binding.confirmText.setTextColor(context.getResources().getColor(R.color.main_text));
        }
        // Focus starts on confirm, which is the only view carrying the back-key listener above, so
        // that listener sees keys from the start.
        binding.confirmText.requestFocus();
    }

    /**
     * Shows a 680 by 580 dp notice with a help button. Only that button calls action.onConfirm,
     * and action may be null. On tablets a close icon dismisses without any callback.
     */
    public static void showCloseConfirmDialog(Activity context, final Action action) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        LayoutDialogForgetPwdBinding binding = LayoutDialogForgetPwdBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(680);
        int height = AppUtils.dpToPx(580);
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.helpButton.requestFocus();
        binding.helpButton.setOnClickListener(v -> {
            if (action != null) action.onConfirm();
            dialog.dismiss();
        });

        if(DeviceTypeDetector.getInstance().isTablet){
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.closeButton.setOnClickListener(v -> {
                if (dialog.isShowing()) dialog.dismiss();
            });
        }
    }

    /**
     * Fills in the standard confirm and cancel strings. context is used here before
     * showConfirmDialogFull's null check, so it must not be null.
     */
    public static void showDefaultConfirmDialog(Activity context, Object host, String content, final Action action) {
        showConfirmDialog(context, host, content, context.getString(R.string.confirm), context.getString(R.string.cancel), action);
    }

    /**
     * Passes its arguments on in order, so title becomes the message text, content the confirm
     * label and cancelText the cancel label; the activity also serves as the host for dimming, and
     * cancelEnabled is true.
     */
    public static void showMessageDialog(Activity context, String title, String content, String cancelText, final Action action) {
        showConfirmDialogFull(context, context, title, content, cancelText, true, action);
    }

    /**
     * Same argument mapping as showMessageDialog, with cancelEnabled passed through; false makes
     * back on the confirm button do nothing.
     */
    public static void showMessageDialogCancelable(Activity context, String title, String content, String cancelText, boolean cancelEnabled, final Action action) {
        showConfirmDialogFull(context, context, title, content, cancelText, cancelEnabled, action);
    }

    /**
     * Through showMessageDialog, content becomes the message, the confirm string the confirm label
     * and the cancel string the cancel label. context must not be null, since getString runs
     * before any check.
     */
    public static void showDefaultMessageDialog(Activity context, String content, final Action action) {
        showMessageDialog(context, content, context.getString(R.string.confirm), context.getString(R.string.cancel), action);
    }

    /**
     * Shows a fixed be-patient notice with a single got-it button and tells no callback anything.
     * It is not cancelable, so back does not close it and the button is the only way out.
     */
    public static void showWorkOnItDialog(Activity context) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        LayoutDialogSubscriptionBinding binding = LayoutDialogSubscriptionBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(640);
        int height = AppUtils.dpToPx(384);
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.tvTitle.setText(context.getString(R.string.work_on_it));
        binding.tvContent.setText(context.getString(R.string.be_patient));
        // Title and content are forced to black here, replacing whatever colours the layout gives
        // them.
        binding.tvContent.setTextColor(context.getResources().getColor(R.color.black));
        binding.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
        binding.tvConfirm.setText(context.getString(R.string.got_it));
        // The cancel button is hidden, and its listener below only dismisses, so hiding it removes
        // no outcome.
        binding.tvCancel.setVisibility(View.GONE);

        binding.tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        binding.tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        binding.tvConfirm.requestFocus();
        if(DeviceTypeDetector.getInstance().isTablet){
            UiHelper.disableFocus(binding.tvConfirm);
            UiHelper.disableFocus(binding.tvCancel);
            binding.tvConfirm.setTextColor(ContextCompat.getColor(context, R.color.main_text));
            binding.tvConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        }
    }

    /**
     * Shows the login-expired notice with a re-login button. action.onConfirm is called without a
     * null check, so action must be non-null.
     */
    public static void showLoginExpiredDialog(Activity context, final Action action) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        CustomDialogBinding binding = CustomDialogBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        // Not cancelable, and the cancel button is hidden, so onConfirm is the only outcome the
        // user can reach.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(640);
        int height = AppUtils.dpToPx(384);
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.contentText.setText(context.getString(R.string.login_expired));
        binding.contentText.setTextColor(context.getResources().getColor(R.color.black));
        binding.confirmText.setText(context.getString(R.string.re_login));
        // Hidden, so its onCancel listener below cannot be triggered from the screen.
        binding.cancelText.setVisibility(View.GONE);

        binding.cancelText.setOnClickListener(v -> {
            action.onCancel();
            dialog.dismiss();
        });
        binding.confirmText.setOnClickListener(v -> {
            action.onConfirm();
            dialog.dismiss();
        });
        binding.confirmText.requestFocus();
        // On tablets UiHelper.disableFocus is applied to both buttons, and re-login is restyled
        // gold with the main text colour.
        if(DeviceTypeDetector.getInstance().isTablet){
            UiHelper.disableFocus(binding.confirmText);
            UiHelper.disableFocus(binding.cancelText);
            binding.confirmText.setTextColor(ContextCompat.getColor(context, R.color.main_text));
            binding.confirmText.setBackgroundResource(R.drawable.shape_radius_gold);
        }
    }

    /**
     * Shows a success icon with optional text and closes itself after 2000 ms. A null content
     * keeps the layout's own text at 380 by 300 dp. Any other value, even an empty one, uses 400
     * by 300 dp, text size 40 and shows content.
     */
    public static void showSuccessDialog(Activity context, String content) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        AddListDialogBinding binding = AddListDialogBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Left unassigned here, because the content check below picks the size. Both of its
        // branches assign width and height before use.
        int width;
        int height;
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        // Runs AutoSize's global density conversion on context before any dpToPx call below, so
        // the sizes are computed after it.
        AutoSize.autoConvertDensityOfGlobal(context);

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        binding.ivSuccess.setImageResource(R.mipmap.success);
        if (content != null) {
            width = AppUtils.dpToPx(400);
            height = AppUtils.dpToPx(300);
            // setTextSize with a single argument takes scaled pixels, so this is 40 sp.
            binding.tvSuccess.setTextSize(40);
        } else {
            width = AppUtils.dpToPx(380);
            height = AppUtils.dpToPx(300);
        }

        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (content != null) {
            binding.tvSuccess.setText(content);
        }

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the UI thread. If the user closed the dialog first, the isShowing
        // check makes the delayed dismiss a no-op.
        new Handler().postDelayed(() -> {
            if (dialog.isShowing()) dialog.dismiss();
        }, 2000);
    }

    /**
     * Shows a congratulations notice that names what was activated. It is not cancelable, and back
     * is consumed on the focused button, so got-it is the only way out.
     */
    public static void showActivationSuccessDialog(Activity context, String name) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        LayoutDialogSubscriptionBinding binding = LayoutDialogSubscriptionBinding.inflate(LayoutInflater.from(context));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(640);
        int height = AppUtils.dpToPx(384);
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding.tvTitle.setText(context.getString(R.string.congratulations));
        // The content is built from two spans: the activation text in black, then a space and name
        // in main_color. Example: name "ABC" gives the activation text followed by " ABC", whose
        // four characters take main_color. A null name is concatenated as the text null.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(context.getString(R.string.activation_success));
        // EXCLUSIVE_EXCLUSIVE keeps each colour from spreading to text appended right after it.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        spannableString = new SpannableString(" " + name);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_color)), 0, spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);
        binding.tvContent.setText(spannableStringBuilder);
        binding.tvTitle.setTextColor(context.getResources().getColor(R.color.black));
        binding.tvConfirm.setText(context.getString(R.string.got_it));
        binding.tvCancel.setVisibility(View.GONE);

        // Returns true only for back key down, consuming it while got-it has focus; every other
        // key returns false and passes on.
        binding.tvConfirm.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
        binding.tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        binding.tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        binding.tvConfirm.requestFocus();
        if(DeviceTypeDetector.getInstance().isTablet){
            UiHelper.disableFocus(binding.tvConfirm);
            UiHelper.disableFocus(binding.tvCancel);
            binding.tvConfirm.setTextColor(ContextCompat.getColor(context, R.color.main_text));
            binding.tvConfirm.setBackgroundResource(R.drawable.shape_radius_gold);
        }

    }

    /**
     * Shows the device id from AppConfig after its label, 680 dp wide and as tall as its content.
     * It has no buttons; being cancelable, back closes it.
     */
    public static void showDeviceIdDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        UploadLogsDialogBinding binding = UploadLogsDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(680);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        UiManager.getInstance().setBackgroundAlpha(activity, 0.4F);
        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(activity, 1F));
        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);
        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.androidId.setText(activity.getString(R.string.android_id) + ": " + AppConfig.getInstance().getDeviceId());
    }

    /**
     * Shows the VIP guide at most three times per calendar day, counted in PreferenceStore. It
     * uses the builder's default theme rather than one of the custom styles, and wires no buttons.
     */
    public static void showVipGuideDialog(Activity context) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;

        // 1. 检查并更新弹出次数
        String countKey = "vip_guide_count_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        int popupCount = PreferenceStore.getInstance().getInt(countKey, 0);
        // Example: the first three calls of a day read 0, 1 and 2 and go on to show; the fourth
        // reads 3 and returns before anything is shown.
        if (popupCount >= 3) return;
        
        // 清理前一天的记录
        String yesterdayKey = "vip_guide_count_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
        PreferenceStore.getInstance().remove2(yesterdayKey);

        // 增加计数并保存
        PreferenceStore.getInstance().putInt(countKey, popupCount + 1);

        // 2. 使用 ViewBinding
        VipGuideDialogBinding binding = VipGuideDialogBinding.inflate(LayoutInflater.from(context));

        // Built after the count is saved, so a call that stops at the missing-window check below
        // still uses up one of the day's three showings.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        
        Dialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        
        int width = AppUtils.dpToPx(727);
        int height = AppUtils.dpToPx(626);
        UiManager.getInstance().setBackgroundAlpha(context, 0.4F);
        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(context, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows a 600 by 600 dp list of season labels with selectedSeason passed to the adapter for
     * highlighting. Picking a row reports its position through callback.onItemSelected and closes.
     * Unlike most dialogs here it skips the UiManager dim and sets the window's own dim to 0.1.
     */
    public static void showSeasonPicker(Activity activity, final List<String> seasonList, int selectedSeason, final DialogCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        LayoutDialogSelectMobileBinding binding = LayoutDialogSelectMobileBinding.inflate(LayoutInflater.from(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogTrans);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The window is read before show(), where requireNonNull throws if it is absent, so the
        // 0.1 dim is in place from the moment the dialog appears.
        Objects.requireNonNull(dialog.getWindow()).setDimAmount(0.1f);
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(600);
        int height = AppUtils.dpToPx(600);
        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.rvSelect.setSelectedItemAtCentered(true);
        binding.rvSelect.setAnimation(null);

        // seasonList is handed straight to the adapter; this method does not copy it.
        final BaseListAdapter adapter = new HighlightTextAdapter(seasonList, activity, selectedSeason);
        binding.rvSelect.setAdapter(adapter);

        // Runs only on a cancel. dismiss() from the close icon or from a pick does not call it, so
        // those paths never report onCancel.
        dialog.setOnCancelListener(dialog1 -> {
            if (callback != null) callback.onCancel();
        });

        binding.ivClose.setOnClickListener(v -> {
            if (dialog.isShowing()) dialog.dismiss();
        });

        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // callback is used here without the null check the cancel listener makes, so a
                // pick needs a non-null callback.
                callback.onItemSelected(position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a 720 by 868 dp episode list for one season, with arrows and keys to move between
     * seasons. It opens on seriesList, selecting and focusing selectIndex. Picking a row reports
     * the live list and that row through onEpisodeSelected and closes; a cancel reports onCancel.
     */
    public static void showEpisodeDialog(Activity activity, int type, List<Integer> seasonList, int selectedSeason,
                                         final List<SeriesBean> seriesList, int selectIndex, ShowcaseItems item, final EpisodeCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        final SelectSeriesDialogBinding binding = SelectSeriesDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int width = AppUtils.dpToPx(720);
        int height = AppUtils.dpToPx(868);
        // Dims the host to 0.4; the dismiss listener restores it on every close, whether by a pick
        // or a cancel.
        UiManager.getInstance().setBackgroundAlpha(activity, 0.4F);

        dialog.setOnDismissListener(dialog1 -> UiManager.getInstance().setBackgroundAlpha(activity, 1F));

        WindowManager.LayoutParams attributes = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        attributes.width = width;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnCancelListener(dialog1 -> {
            if (callback != null) callback.onCancel();
        });

        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.tvTips.setVisibility(View.GONE);
        }
        binding.rvEpisode.setSelectedItemAtCentered(true);
        binding.rvEpisode.setAnimation(null);
        // newList is the adapter's own list. Every season change clears and refills this same
        // instance, so it must not be swapped for another list. seriesList itself stays unchanged
        // and is kept to restore the opening season's selection.
        final List<SeriesBean> newList = new ArrayList<>();
        final EpisodeAdapter adapter = new EpisodeAdapter(newList, activity);
        binding.rvEpisode.setAdapter(adapter);
        // Filled after setAdapter, and notifyDataSetChanged then makes the adapter show the rows.
        newList.addAll(seriesList);

        adapter.notifyDataSetChanged();
        // selectIndex is an index into seriesList, which matches newList at this point.
        adapter.setSelectedPosition(selectIndex);

        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvEpisode.getLayoutManager();
        // Scrolls selectIndex into view with a 350 pixel offset from the list's start; without a
        // LinearLayoutManager it falls back to a plain scroll.
        if (layoutManager != null) layoutManager.scrollToPositionWithOffset(selectIndex, 350);
        else binding.rvEpisode.scrollToPosition(selectIndex);

        // Focus waits 500 ms so the scroll can lay the row out. findViewByPosition returns null if
        // the row is still not attached, and then nothing is focused.
        binding.rvEpisode.postDelayed(() -> {
            RecyclerView.LayoutManager lm = binding.rvEpisode.getLayoutManager();
            View child = Objects.requireNonNull(lm).findViewByPosition(selectIndex);
            if (child != null) child.requestFocus();
        }, 500);

        // Single-element arrays let the lambdas below change the season value and its index. The
        // index comes from indexOf on a list of Integer, so the int is boxed for the lookup, and
        // indexOf gives -1 if selectedSeason is absent.
        final int[] selectedSeasonInner = {selectedSeason};
        final int[] selectedSeasonIndex = {seasonList.indexOf(selectedSeasonInner[0])};
        binding.tvSeason.setText(activity.getString(R.string.season) + " " + selectedSeasonInner[0]);
        // Arrow visibility on open: one season hides both arrows, the first season hides previous,
        // the last hides next, and any other season shows both. Example: seasons [1, 2, 3] opened
        // on 3 show only previous.
        if (seasonList.size() == 1) {
            binding.ivSeasonPre.setVisibility(View.GONE);
            binding.ivSeasonNext.setVisibility(View.GONE);
        } else if (selectedSeasonInner[0] == seasonList.get(0)) {
            binding.ivSeasonPre.setVisibility(View.GONE);
            binding.ivSeasonNext.setVisibility(View.VISIBLE);
        } else if (selectedSeasonInner[0] == seasonList.get(seasonList.size() - 1)) {
            binding.ivSeasonPre.setVisibility(View.VISIBLE);
            binding.ivSeasonNext.setVisibility(View.GONE);
        } else {
            binding.ivSeasonPre.setVisibility(View.VISIBLE);
            binding.ivSeasonNext.setVisibility(View.VISIBLE);
        }

        binding.ivSeasonPre.setOnClickListener(v -> {
            // Steps to the previous entry of seasonList; at index 0 the press does nothing.
            if (selectedSeasonIndex[0] == 0) return;
            selectedSeasonIndex[0]--;
            selectedSeasonInner[0] = seasonList.get(selectedSeasonIndex[0]);
            binding.tvSeason.setText(activity.getString(R.string.season) + " " + selectedSeasonInner[0]);
            // Emptied here and refilled by the background load. The adapter is notified at once
            // and again when that load posts back.
            newList.clear();
            // The seriesList and selectIndex passed on are the opening ones, not the new season's,
            // so updateSeasonView can restore the original selection on return.
            loadSeason(type, selectedSeasonInner[0], seriesList, selectIndex, activity, newList, adapter, binding, item);

            // Arrows are reset from the new index. There is no single-season branch here, because
            // with one season neither arrow is visible to be pressed.
            if (selectedSeasonIndex[0] == 0) {
                binding.ivSeasonPre.setVisibility(View.GONE);
                binding.ivSeasonNext.setVisibility(View.VISIBLE);
            } else if (selectedSeasonIndex[0] == seasonList.size() - 1) {
                binding.ivSeasonPre.setVisibility(View.VISIBLE);
                binding.ivSeasonNext.setVisibility(View.GONE);
            } else {
                binding.ivSeasonPre.setVisibility(View.VISIBLE);
                binding.ivSeasonNext.setVisibility(View.VISIBLE);
            }
        });

        binding.ivSeasonNext.setOnClickListener(v -> {
            // Mirrors the previous arrow: it steps to the next entry and does nothing at the last
            // one.
            if (selectedSeasonIndex[0] == seasonList.size() - 1) return;
            selectedSeasonIndex[0]++;
            selectedSeasonInner[0] = seasonList.get(selectedSeasonIndex[0]);
            binding.tvSeason.setText(activity.getString(R.string.season) + " " + selectedSeasonInner[0]);
            newList.clear();

            loadSeason(type, selectedSeasonInner[0], seriesList, selectIndex, activity, newList, adapter, binding, item);

            if (selectedSeasonIndex[0] == 0) {
                binding.ivSeasonPre.setVisibility(View.GONE);
                binding.ivSeasonNext.setVisibility(View.VISIBLE);
            } else if (selectedSeasonIndex[0] == seasonList.size() - 1) {
                binding.ivSeasonPre.setVisibility(View.VISIBLE);
                binding.ivSeasonNext.setVisibility(View.GONE);
            } else {
                binding.ivSeasonPre.setVisibility(View.VISIBLE);
                binding.ivSeasonNext.setVisibility(View.VISIBLE);
            }
        });

        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // newList is passed live, so the receiver gets the very list the dialog shows.
                callback.onEpisodeSelected(newList, newList.get(position));
                dialog.dismiss();
            }

            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent keyEvent, int itemPosition) {
                // Up on the first row and down on the last are consumed, so focus cannot leave the
                // list in those directions.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN && itemPosition == 0) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN && itemPosition == newList.size() - 1) {
                    return true;
                } else if (CommonUtils.isForwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (selectedSeasonIndex[0] == 0) return true;
                    selectedSeasonIndex[0]--;
                    selectedSeasonInner[0] = seasonList.get(selectedSeasonIndex[0]);
                    binding.tvSeason.setText(activity.getString(R.string.season) + " " + selectedSeasonInner[0]);
                    newList.clear();
                    loadSeason(type, selectedSeasonInner[0], seriesList, selectIndex, activity, newList, adapter, binding, item);

                    if (selectedSeasonIndex[0] == 0) {
                        binding.ivSeasonPre.setVisibility(View.GONE);
                        binding.ivSeasonNext.setVisibility(View.VISIBLE);
                    } else if (selectedSeasonIndex[0] == seasonList.size() - 1) {
                        binding.ivSeasonPre.setVisibility(View.VISIBLE);
                        binding.ivSeasonNext.setVisibility(View.GONE);
                    } else {
                        binding.ivSeasonPre.setVisibility(View.VISIBLE);
                        binding.ivSeasonNext.setVisibility(View.VISIBLE);
                    }
                    return true;
                } else if (CommonUtils.isBackwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (selectedSeasonIndex[0] == seasonList.size() - 1) return true;
                    selectedSeasonIndex[0]++;
                    selectedSeasonInner[0] = seasonList.get(selectedSeasonIndex[0]);
                    binding.tvSeason.setText(activity.getString(R.string.season) + " " + selectedSeasonInner[0]);
                    newList.clear();
                    loadSeason(type, selectedSeasonInner[0], seriesList, selectIndex, activity, newList, adapter, binding, item);

                    if (selectedSeasonIndex[0] == 0) {
                        binding.ivSeasonPre.setVisibility(View.GONE);
                        binding.ivSeasonNext.setVisibility(View.VISIBLE);
                    } else if (selectedSeasonIndex[0] == seasonList.size() - 1) {
                        binding.ivSeasonPre.setVisibility(View.VISIBLE);
                        binding.ivSeasonNext.setVisibility(View.GONE);
                    } else {
                        binding.ivSeasonPre.setVisibility(View.VISIBLE);
                        binding.ivSeasonNext.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                // All other keys fall through to the ItemListener default.
                return ItemListener.super.onItemKey(itemView, keyCode, keyEvent, itemPosition);
            }
        });
    }

    // 中断仍在运行的加载线程，再在新线程中加载所选季的剧集
    private static void loadSeason(int type, int selectedSeason, List<SeriesBean> seriesList, int selectIndex, Activity activity,
                                   List<SeriesBean> newList, EpisodeAdapter adapter, SelectSeriesDialogBinding binding, ShowcaseItems item) {
        // The caller has just emptied newList, so the shown rows are dropped right away.
        adapter.notifyDataSetChanged();
        // mThread is static, so all episode dialogs share one load slot, and a load started by any
        // of them replaces the previous one. Every caller is a click or key listener on the UI
        // thread, and the staleness check in loadSeriesInBackground also runs there.
        Thread thread = mThread;
        if (thread != null && thread.isAlive()) {
            // interrupt() only sets the old thread's interrupt flag. The old load may still
            // finish, and its result is then dropped by the mThread check in
            // loadSeriesInBackground.
            mThread.interrupt();
        }
        // The new thread is stored before it starts, so any earlier load that posts back
        // afterwards already fails the identity check.
        mThread = new Thread(() -> loadSeriesInBackground(type, selectedSeason, item, newList, activity, adapter, seriesList, selectIndex, binding));
        mThread.start();
    }

    private static void loadSeriesInBackground(int type, int selectedSeason, ShowcaseItems item, List<SeriesBean> newList,
                                               Activity activity, EpisodeAdapter adapter,
                                               List<SeriesBean> seriesList, int selectIndex, SelectSeriesDialogBinding binding) {
        // A blocking fetch of the selected season's episodes, which is why this method runs on its
        // own thread rather than the UI thread.
        List<SeriesBean> episodes = CommonUtils.loadEpisodesWithProgress(type, null, selectedSeason, item);
        // Captured on the worker itself, so the posted block can compare this thread with mThread
        // once it runs.
        final Thread current = Thread.currentThread();
        // The list, adapter and focus must be updated on the UI thread, so the update is posted
        // back through the activity.
        activity.runOnUiThread(() -> {
            // A newer season load has replaced this one, so this result is not shown.
            if (mThread != current) return;
            // A null or empty result leaves newList empty; updateSeasonView still runs, so the
            // cleared list is shown empty.
            if (episodes != null && !episodes.isEmpty()) {
                newList.addAll(episodes);
            }
            updateSeasonView(adapter, selectedSeason, seriesList, selectIndex, binding);
        });
    }

    /**
     * Refreshes the rows and picks the selection. On the opening season, whose number is read from
     * seriesList's first element, selectIndex is selected and focused again; any other season
     * clears the selection with -1 and focuses the top row. Example: opened on season 2 at index
     * 5, moving to 3 focuses the top row, and returning to 2 restores index 5. seriesList must not
     * be empty.
     */
    private static void updateSeasonView(EpisodeAdapter adapter, int selectedSeason, List<SeriesBean> seriesList,
                                        int selectIndex, SelectSeriesDialogBinding binding) {
        adapter.notifyDataSetChanged();
        if (selectedSeason == seriesList.get(0).getSeasonNumber()) {
            adapter.setSelectedPosition(selectIndex);
            // Focus is posted so it runs after the list has laid out the new rows.
            binding.rvEpisode.post(() -> focusEpisodeAt(binding, selectIndex));
        } else {
            adapter.setSelectedPosition(-1);
            binding.rvEpisode.post(() -> focusFirstEpisode(binding));
        }
    }

    /**
     * Focuses the first child view the list currently holds; with no rows, nothing happens.
     */
    private static void focusFirstEpisode(SelectSeriesDialogBinding binding) {
        View child = binding.rvEpisode.getChildAt(0);
        if (child != null) child.requestFocus();
    }

    /**
     * index is looked up with getChildAt among the child views currently attached to the list, not
     * by adapter position; if no child exists there, nothing is focused.
     */
    private static void focusEpisodeAt(SelectSeriesDialogBinding binding, int index) {
        View child = binding.rvEpisode.getChildAt(index);
        if (child != null) child.requestFocus();
    }
}
