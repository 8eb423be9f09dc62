/*
 * Shows the signed-in account in a dimmed dialog and handles logging out from it.
 * showAccountDialog fills the dialog from the check result cached in PreferenceStore. When nothing
 * is cached, it shows the free-trial label and asks VideoApiClient for the account data. A click
 * or a listed key press on the dialog opens a confirmation whose confirm side runs logout through
 * LogoutConfirmListener. logout removes the stored keys the dialog reads, posts three events and
 * dismisses the account dialog.
 */
package com.syvenor.view;

import app.events.BooleanHolder;
import app.events.CheckResultHolder;
import app.events.PlainHolder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.UiManager;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CheckResultBean;

import app.binding.UserDialogBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import xyz.rogue.R;

public abstract class AccountDialogHelper {

    /**
     * Clears the login state held in PreferenceStore (user id, cached check result, login flag,
     * account and token) and resets today's guide counter. It then notifies subscribers and
     * finally dismisses the given dialog, so a null dialog would throw only after all state is
     * cleared.
     */
    public static void logout(AlertDialog dialog) {

        PreferenceStore.getInstance().remove2("sp_unid");
        PreferenceStore.getInstance().remove2("flutter.object_checkData");
        PreferenceStore.getInstance().remove2("sp_is_login_new");
        PreferenceStore.getInstance().remove2("sp_account");
        PreferenceStore.getInstance().remove2("sp_token");

        //Reset daily vip guide count
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // The counter key ends with today's date as yyyyMMdd in the default time zone, so only
        // today's counter is removed and keys for earlier days stay.
        String todayDate = sdf.format(new Date());
        PreferenceStore.getInstance().remove2("vip_guide_count_" + todayDate);

        // Events go out in a fixed order: a CheckResultHolder holding null, a BooleanHolder with
        // true, then a PlainHolder; playing is cleared between the second and third posts.
        EventBus.getDefault().post(new CheckResultHolder(null));
        EventBus.getDefault().post(new BooleanHolder(true));
        AppConfig.getInstance().playing = false;
        EventBus.getDefault().post(new PlainHolder());

        // Dismissing last lets the dismiss listener set in showAccountDialog restore the
        // activity's window alpha to 1 after logout.
        dialog.dismiss();
    }

    /**
     * Returns without showing anything when the activity is null, finishing or destroyed.
     */
    public static void showAccountDialog(Activity activity) {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        UserDialogBinding dialogBinding = UserDialogBinding.inflate(LayoutInflater.from(activity));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);

        builder.setView(dialogBinding.getRoot());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();

        // The window is sized and styled after show(). If getWindow() returns null, the method
        // stops here and leaves the dialog shown without dimming, click handling or account text.
        dialog.show();

        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);


        // Dims the activity window to 30% while the dialog is open; the dismiss listener restores
        // full opacity however the dialog closes.
        UiManager.getInstance().setWindowAlpha(activity, .3f);
        dialog.setOnDismissListener(dialogInterface -> UiManager.getInstance().setWindowAlpha(activity, 1f));

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = AppUtils.dpToPx(1200);
        layoutParams.height = AppUtils.dpToPx(600);

        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The whole dialog root is one click target: any click opens the logout confirmation, and
        // confirming runs logout with this dialog.
        dialogBinding.getRoot().setOnClickListener(v -> {

            DialogUtils.showDefaultConfirmDialog(activity, dialog, activity.getString(R.string.log_out_tip)
                    , new LogoutConfirmListener(dialog));

        });


        // Focus is requested in a posted runnable so it happens after the view is attached,
        // letting the key listener below receive key presses.
        dialogBinding.getRoot().post(() -> dialogBinding.getRoot().requestFocus());
        dialogBinding.getRoot().setOnKeyListener((v, keyCode, event) -> {
            // A key-down of either listed key code goes to performClick and opens the same
            // confirmation as a touch; other keys and key-ups return false and pass on.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == 66 || keyCode == 23)) {
                dialogBinding.getRoot().performClick();
                return true;
            }

            return false;
        });

        dialogBinding.ivUserHeader.setImageResource(CommonUtils.getAvatarResource());

        // The stored user id fills both the id and name fields; with no id stored, both show an
        // empty string.
        String userId = PreferenceStore.getInstance().getString("sp_unid", "");
        dialogBinding.tvUserId.setText(userId);
        dialogBinding.tvUserName.setText(userId);

        CheckResultBean bean = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);

        if (bean != null) {

            dialogBinding.tvPlan.setText((bean.getProductName() == null || bean.getProductName().isEmpty())
                            ? activity.getString(R.string.free_trial)
                            : bean.getProductName())
            ;

            // An expiry of 0 leaves the date blank. Otherwise expiredAt is taken as seconds,
            // multiplied by 1000L into milliseconds and formatted as dd/MM/yyyy in UTC.
            if (bean.getExpiredAt() == 0) {

                dialogBinding.tvExpireDate.setText("");
            } else {

                dialogBinding.tvExpireDate.setText(
                        DateUtils.formatMillisUtc(bean.getExpiredAt() * 1000L, "dd/MM/yyyy")
                );
            }

            dialogBinding.tvAccount.setText(bean.getUsername());
        } else {

            dialogBinding.tvPlan.setText(activity.getString(R.string.free_trial));

            // With no cached check result the account details are fetched; the fetched data only
            // fills the view and is not written back to PreferenceStore here.
            VideoApiClient.getInstance().getAppCode(new ResultCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel result) {
                    // Only a 200 code updates the view; the data becomes a CheckResultBean by
                    // serialising it to JSON and parsing that back.
                    if (result.getCode() == 200) {
                        CheckResultBean data = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(result.getData()), CheckResultBean.class);
                        // View updates go through runOnUiThread so they run on the UI thread
                        // whatever thread the callback arrives on.
                        activity.runOnUiThread(() -> {
                            dialogBinding.tvExpireDate.setText(DateUtils.formatMillisUtc(data.getExpiredAt() * 1000L, "dd/MM/yyyy") + " - "
                                    + activity.getString(R.string.days_remaining) + " " + 0 + " " + activity.getString(R.string.day));
                            dialogBinding.tvAccount.setText(data.getUsername());
                        });
                    }
                }

                // Errors are ignored, leaving the fields as they were set above.
                @Override
                public void onError(String message) {

                }
            });
        }
    }


}
