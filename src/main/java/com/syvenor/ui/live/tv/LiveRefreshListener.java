package com.syvenor.ui.live.tv;

import callback.Action;

/**
 * Confirm button of the refresh-channels dialog in the live panel.
 */
public final class LiveRefreshListener implements Action {
    public final LiveTvPanel panel;

    public LiveRefreshListener(LiveTvPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onConfirm() {
        panel.refreshChannels();
    }
}
