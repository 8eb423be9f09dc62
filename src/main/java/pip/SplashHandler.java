package pip;

import com.syvenor.SplashActivity;

import actions.Action;
import actions.ActionDispatcher;

public final class SplashHandler implements Action {

    @Override public void onShow() {
    ActionDispatcher.onShow(this);
    }

    /**
     * Performing this action always exits the app through SplashActivity.
     */
    @Override public final void perform() {
    SplashActivity.exitApp();
    }
}
