package com.syvenor.ui.dashboard;

import com.syvenor.ui.live.ChannelCallbackHelper;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.MatchReminderManager;

import java.util.List;

/**
 * Forwards LiveManager channel-list callbacks to ChannelCallbackHelper.
 */
public class LiveChannelListener implements LiveManager.ChannelListCallback {
    private final DashboardActivity activity;

    public LiveChannelListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelsReady(List channels) {
        ChannelCallbackHelper.sendChannels(this, channels);
    }

    @Override
    public void onChannelsUpdated(List channels) {
        // Reminders are restored after the updated list has been forwarded.
        ChannelCallbackHelper.sendEmpty(this, channels);
        MatchReminderManager.getInstance().restoreReminders();
    }
}
