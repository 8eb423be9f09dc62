/*
 * Holds the activity it is given and calls its openLogin each time the dialog confirms; nothing
 * else happens on confirm.
 */
package app.dashboard;

import com.syvenor.ui.dashboard.DashboardActivity;

import callback.Action;

/**
 * Re-login button of the login-expired dialog on the dashboard: opens the login screen.
 */
public final class DashboardActivityListener implements Action {
    public final DashboardActivity activity;

    public DashboardActivityListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.openLogin();
    }
}
