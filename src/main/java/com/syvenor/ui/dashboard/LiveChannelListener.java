/*
 * Receives LiveManager channel-list callbacks for the dashboard's background setup; after an
 * update it also has MatchReminderManager restore reminders.
 */
package com.syvenor.ui.dashboard;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.MatchReminderManager;

import java.util.List;

/**
 * Passes LiveManager channel-list callbacks on to the interface's default methods.
 */
public class LiveChannelListener implements LiveManager.ChannelListCallback {
    private final DashboardActivity activity;

    public LiveChannelListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelsReady(List channels) {
        LiveManager.ChannelListCallback.super.onChannelsReady(channels);
    }

    @Override
    public void onChannelsUpdated(List channels) {
        // Reminders are restored only after the default handling of the updated list.
        LiveManager.ChannelListCallback.super.onChannelsUpdated(channels);
        MatchReminderManager.getInstance().restoreReminders();
    }
}
