package com.syvenor.ui.live.tv;

import callback.Action;

/**
 * Confirm button of the clear-history dialog in the live panel.
 */
public final class ClearHistoryListener implements Action {
    public final LiveTvPanel panel;

    public ClearHistoryListener(LiveTvPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onConfirm() {
        panel.clearHistory();
    }
}
