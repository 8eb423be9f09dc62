/*
 * Implements Action so that confirming clears the cloud cache through MyCloudActivity, while
 * cancelling keeps the interface's default behavior.
 */
package lanvonex;

import com.syvenor.ui.main.cloud.MyCloudActivity;

import callback.Action;

public final class MyCloudHandler implements Action {

    @Override public void onCancel() {
    Action.super.onCancel();
    }

    @Override public final void onConfirm() {
    MyCloudActivity.clearCacheFromOutside();
    }
}
