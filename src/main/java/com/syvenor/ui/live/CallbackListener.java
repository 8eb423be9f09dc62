/*
 * Implementers write only onSuccess and onFailure. Category updates are forwarded to onSuccess,
 * and channel-ready updates are dropped.
 */
package com.syvenor.ui.live;

import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;

import java.util.List;

/**
 * LiveManager's channel-list callback reporting the loaded categories as onSuccess.
 */
public interface CallbackListener<T> extends LiveManager.ChannelListCallback {

    void onSuccess(List<T> items);

    void onFailure(String message);

    @SuppressWarnings("unchecked")
    @Override
    default void onChannelsUpdated(List<LiveCategoryBean> categories) {
        // Nothing checks T; reading elements fails with ClassCastException unless T is
        // LiveCategoryBean.
        onSuccess((List<T>) categories);
    }

    @Override
    default void onChannelsReady(List<LiveChannelBean> channels) {
    }
}
