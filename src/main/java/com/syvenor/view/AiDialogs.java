/*
 * Builds two AI subtitle dialogs: a prompt asking whether to generate subtitles for a language,
 * and a wait dialog that shows generation progress. Both inflate a view binding, show the dialog,
 * dim the activity window to half brightness, then size the window and remove its padding and
 * system bars. A dismiss listener restores full brightness. The wait dialog returns a
 * ProgressHolder so the caller can push progress and close it, while the prompt reports the user's
 * choice through the Action callback's onConfirm or onCancel.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.UiManager;

import app.binding.LayoutDialogTransProgressBinding;
import app.binding.TransSubtitleDialogBinding;

import java.util.Objects;

import callback.Action;

import xyz.rogue.R;

public abstract class AiDialogs {

    /**
     * Returns null without showing anything when the activity is finishing or destroyed. Otherwise
     * the returned holder owns the shown dialog. targetLang must be non-null, because the "(AI)"
     * marker is stripped from it for display: "French(AI)" is shown as "French" in the accent
     * color.
     */
    public static ProgressHolder showWaitDialog(Activity context, boolean isLargeScreen,String targetLang, Action dismissCallBack) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return null;

        LayoutDialogTransProgressBinding binding = LayoutDialogTransProgressBinding.inflate(LayoutInflater.from(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogWhite);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Dimming starts once the dialog is up, and onGenerateDismiss undoes it, so every close
        // path, cancel included, ends at full brightness.
        UiManager.getInstance().setWindowBrightness(context,0.5F);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(context.getString(R.string.ai_sub_for));
        spannableStringBuilder.append(" ");
        SpannableString langSpan = new SpannableString(targetLang.replace("(AI)",""));
        langSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.main_color)),0, langSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(langSpan);
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(context.getString(R.string.you_can_wait));
        binding.tvContent.setText(spannableStringBuilder);
        // Large screens get bigger text to match the larger window size set below.
        if (isLargeScreen) {
            binding.tvTitle.setTextSize(48);
            binding.tvContent.setTextSize(36);
            binding.tvProgress.setTextSize(36);
        }
        binding.tvProgress.setTextColor(ContextCompat.getColor(context,R.color.main_color));

        // A cancel also dismisses the dialog, so dismissCallBack.onCancel runs once, from here.
        dialog.setOnDismissListener(dialogInterface -> onGenerateDismiss(context, dismissCallBack, dialogInterface));
        //设置Dialog对象的宽和高
        if (dialog.getWindow() == null) return null;
        // Fixed dp sizes are used: 800x460 on large screens and 680x400 otherwise. Zeroing the
        // decor padding lets the layout fill that whole area.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = AppUtils.dpToPx(isLargeScreen?800F:680F);
        params.height = AppUtils.dpToPx(isLargeScreen?460F:400F);
        dialog.getWindow().setAttributes(params);
        // Hiding the navigation and status bars stops the dialog window from bringing the system
        // bars back over a full-screen host. The transparent background lets the layout's own
        // background shape show.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return new ProgressHolder(dialog, binding);
    }

    /**
     * Runs on every dismissal of the wait dialog, whether through ProgressHolder.dismiss or a
     * cancel. A null callback only skips the notification; the brightness reset still happens.
     */
    private static void onGenerateDismiss(Activity context, Action dismissCallBack, DialogInterface dialogInterface) {
        UiManager.getInstance().setWindowBrightness(context,1F);
        if (dismissCallBack != null) {
            dismissCallBack.onCancel();
        }
    }

    /**
     * Asks the user to confirm generating AI subtitles for targetLang. Each closing path sends one
     * callback: a confirm click sends onConfirm, while the back key on the button or a dialog
     * cancel sends onCancel.
     */
    public static void showGenerateDialog(Activity context, boolean isLargeScreen,String targetLang, Action confirmCallBack) {
        if (context == null || context.isFinishing() || context.isDestroyed()) return;
        TransSubtitleDialogBinding binding1 = TransSubtitleDialogBinding.inflate(LayoutInflater.from(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogWhite);
        builder.setView(binding1.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        UiManager.getInstance().setWindowBrightness(context,0.5F);
        dialog.setOnDismissListener(dialogInterface -> onGenerateDialogDismiss(context, dialogInterface));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(context.getString(R.string.generate_ai));
        spannableStringBuilder.append(" ");
        SpannableString langSpan = new SpannableString(targetLang.replace("(AI)",""));
        langSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.main_color)),0,langSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(langSpan);
        spannableStringBuilder.append(" ? ");
        spannableStringBuilder.append(context.getString(R.string.take_a_moment));
        if (isLargeScreen) {
            binding1.tvTitle.setTextSize(48);
            binding1.tvContent.setTextSize(36);
            binding1.tvConfirm.setTextSize(36);
        }
        binding1.tvContent.setText(spannableStringBuilder);
        // Focusing the confirm button lets a remote or keyboard act on it at once, and sends key
        // events to the key listener below, which is how the back key is intercepted.
        binding1.tvConfirm.requestFocus();
        binding1.tvConfirm.setOnClickListener(view -> onConfirmClick(confirmCallBack, dialog, view));
        // Fires for back presses or outside touches that cancel the dialog. The dismiss() calls
        // made by the click and key handlers do not trigger it.
        dialog.setOnCancelListener(dialogInterface -> onGenerateCancel(confirmCallBack, dialogInterface));
        binding1.tvConfirm.setOnKeyListener((view, i, keyEvent) -> onBackKey(confirmCallBack, dialog, view, i, keyEvent));
        //设置Dialog对象的宽和高
        if (dialog.getWindow() == null) return;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        params.width = AppUtils.dpToPx(isLargeScreen?800F:680F);
        params.height = AppUtils.dpToPx(isLargeScreen?460F:400F);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Only restores brightness; the prompt's callbacks are sent by the click, key and cancel
     * handlers instead.
     */
    private static void onGenerateDialogDismiss(Activity context, DialogInterface dialogInterface) {

        UiManager.getInstance().setWindowBrightness(context,1F);
    }

    /**
     * Acts only on the back key's ACTION_DOWN and returns true to consume it. Closing with
     * dismiss() rather than cancel() keeps onGenerateCancel from reporting the same cancel a
     * second time. Other keys return false so the button's normal handling still applies.
     */
    private static boolean onBackKey(Action confirmCallBack, AlertDialog dialog, View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (confirmCallBack != null) {
                confirmCallBack.onCancel();
            }
            dialog.dismiss();
            return true;
        }
        return false;
    }

    private static void onGenerateCancel(Action confirmCallBack, DialogInterface dialogInterface) {
        if (confirmCallBack != null) {
            confirmCallBack.onCancel();
        }
    }

    /**
     * Reports onConfirm before dismissing. The dismiss then triggers only the brightness reset,
     * not the cancel listener.
     */
    private static void onConfirmClick(Action confirmCallBack, AlertDialog dialog, View view) {
        if (confirmCallBack != null) {
            confirmCallBack.onConfirm();
        }
        dialog.dismiss();
    }
}
