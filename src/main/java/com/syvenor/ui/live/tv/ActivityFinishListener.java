package com.syvenor.ui.live.tv;

import callback.Action;

/**
 * Re-login button of the login-expired dialog on the live screen: closes the screen.
 */
public final class ActivityFinishListener implements Action {
    public final LiveActivity activity;

    public ActivityFinishListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
