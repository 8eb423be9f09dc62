/*
 * Keeps the live activity it was built with and calls finish on it on confirm, which takes the
 * player screen off the back stack.
 */
package live;

import com.syvenor.ui.live.tablet.LivePlayActivity;

import callback.Action;

/**
 * Re-login button of the login-expired dialog on the tablet live player: closes the player.
 */
public final class ReloginHandler implements Action {
    public final LivePlayActivity activity;

    public ReloginHandler(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
