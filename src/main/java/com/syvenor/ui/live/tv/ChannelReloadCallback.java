package com.syvenor.ui.live.tv;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;

import java.util.List;

/**
 * Rebuilds the live panel's categories once the channel refresh has loaded them.
 */
public final class ChannelReloadCallback implements LiveManager.ChannelListCallback {
    public final LiveTvPanel panel;

    public ChannelReloadCallback(LiveTvPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChannelsReady(List<LiveChannelBean> channels) {
    }

    @Override
    public void onChannelsUpdated(List<LiveCategoryBean> categories) {
        panel.buildCategories(false, categories);
    }
}
