package com.syvenor.utils;

import android.app.Activity;

import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.SupportConfigBean;
import com.syvenor.view.DialogUtils;

import callback.Action;

import xyz.rogue.R;

/**
 * Utility class for checking app support status against the backend.
 */
public abstract class SupportChecker {

    /**
     * Checks whether the app is supported and shows a dialog if it is not.
     *
     * @param activity The current activity context.
     */
    public static void checkSupport(Activity activity) {
        // Fire-and-forget. Only an explicit unsupported answer has any effect.
        requestSupportConfig(activity);
    }

    /**
     * Requests support configuration from the API.
     *
     * @param activity The current activity context.
     */
    public static void requestSupportConfig(Activity activity) {
        VideoApiClient.getInstance().getSupportConfig(new SupportCallback(activity));
    }

    /**
     * Callback for handling support configuration response.
     */
    public static class SupportCallback implements ResultCallback {

        /**
         * Kept referenced until the request completes.
         */
        private final Activity activity;

        public SupportCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object response) {
            handleSupportConfig((BaseModel) response);
        }

        @Override
        public void onError(String error) {

        }

        /**
         * Handles the support configuration response.
         *
         * @param model The BaseModel received from the API.
         */
        public void handleSupportConfig(BaseModel model) {
            // Missing or empty data means no decision, so nothing is shown.
            if (model == null || model.getData() == null || model.getData().toString().isEmpty()) {
                return;
            }

            try {
                // The untyped payload is round-tripped through JSON to turn it into a
                // SupportConfigBean.
                SupportConfigBean config = JsonUtils.getInstance()
                        .fromJson(JsonUtils.getInstance().toJson(model.getData()),
                                SupportConfigBean.class);

                // Only an explicit false shows the dialog. A null value leaves the app running.
                if (config.getSupport() != null && !config.getSupport()) {
                    // The activity is checked when the response arrives, because it may have
                    // closed meanwhile. The dialog is posted to the UI thread.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(() -> showRegionErrorDialog(activity));
                    }
                }
            } catch (Exception e) {
                LogUtils.log("Error parsing support config: " + e.getMessage());
            }
        }

        /**
         * Shows the region error dialog whose button exits the app.
         *
         * @param activity context for showing a dialog on MainThread
         */
        public static void showRegionErrorDialog(Activity activity) {
            String message = activity.getString(R.string.region_error);
            String buttonText = activity.getString(R.string.exit);
            DialogUtils.showMessageDialogCancelable(activity, message, buttonText,
                    null, false,
                    new Action() {
                        @Override
                        public void onConfirm() {
                            // The only button ends the process at once, without finishing any
                            // activities.
                            exitProcessNow();
                        }
                    }
            );
        }

        private static void forceExit() {
            System.exit(0);
        }

        public static void exitProcessNow() {
            forceExit();
        }
    }
}
