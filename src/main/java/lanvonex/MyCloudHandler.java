package lanvonex;

import com.syvenor.ui.main.cloud.MyCloudActivity;

import actions.Action;
import actions.ActionDispatcher;

public final class MyCloudHandler implements Action {

    @Override public void onShow() {
    ActionDispatcher.onShow(this);
    }

    @Override public final void perform() {
    // Performing this action delegates cache clearing to MyCloudActivity.
    MyCloudActivity.clearCacheFromOutside();
    }
}
