/*
 * Implements Action so that confirming exits the app through SplashActivity, while cancel keeps
 * the default.
 */
package pip;

import com.syvenor.SplashActivity;

import callback.Action;

public final class SplashHandler implements Action {

    @Override public void onCancel() {
    Action.super.onCancel();
    }

    @Override public final void onConfirm() {
    SplashActivity.exitApp();
    }
}
