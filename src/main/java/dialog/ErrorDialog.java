/*
 * Builds and shows the playback error dialog from a data-bound layout and routes its buttons to a
 * RetryListener. show moves the work to the UI thread, and showNow first checks that the activity
 * is still alive. showNow then creates and shows the dialog, sizes its window and wires the
 * buttons. Focus is placed on the retry button last.
 */
package dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.binding.CustomDialogErrorBinding;

import com.syvenor.utils.AppUtils;

import listener.RetryListener;

import xyz.rogue.R;

/**
 * Playback error dialog of the TV players: retry, close, and the help contacts. Focus starts on
 * retry so the remote's center key retries.
 */
public abstract class ErrorDialog {

    /**
     * May be called from the player's threads; the dialog is built on the UI thread, and not at
     * all once the activity is finishing.
     */
    public static void show(Activity activity, RetryListener listener) {
        // runOnUiThread runs the call at once on the UI thread and posts it from any other thread.
        activity.runOnUiThread(() -> showNow(activity, listener));
    }

    private static void showNow(Activity activity, RetryListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        CustomDialogErrorBinding binding = CustomDialogErrorBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        // Back dismisses the dialog without calling the listener, because no cancel listener is
        // set.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() == null) {
            return;
        }
        // The decor padding is cleared so the layout fills the fixed 680 by 580 dp window, which
        // is converted to pixels below.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = AppUtils.dpToPx(680.0F);
        attributes.height = AppUtils.dpToPx(580.0F);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        binding.tvConfirm.setText(R.string.retry);
        // The second help contact is offered only for the "zoku" brand.
        int secondHelp = AppUtils.getBrand().equals("zoku") ? View.VISIBLE : View.GONE;
        binding.ivHelp2.setVisibility(secondHelp);
        binding.tvHelp2.setVisibility(secondHelp);
        binding.ivHelp.setOnClickListener(v -> AppUtils.openTelegram(activity));
        binding.ivHelp2.setOnClickListener(v -> AppUtils.openWhatsapp(activity));
        binding.ivClose.setOnClickListener(v -> {
            // Close dismisses the dialog before notifying onClose, while retry calls onRetry
            // before dismissing.
            dialog.dismiss();
            listener.onClose();
        });
        binding.rlConfirm.setOnClickListener(v -> {
            listener.onRetry();
            dialog.dismiss();
        });
        binding.rlConfirm.setFocusable(true);
        binding.rlConfirm.requestFocus();
    }
}
