/*
 * Keeps no state: each confirm calls the static DashboardActivity.exitApp, so no activity
 * reference is needed.
 */
package app.dashboard;

import com.syvenor.ui.dashboard.DashboardActivity;

import callback.Action;

/**
 * Exit button of the dashboard's exit dialog: ends the app.
 */
public final class DashboardDefaultListener implements Action {

    @Override
    public void onConfirm() {
        DashboardActivity.exitApp();
    }
}
