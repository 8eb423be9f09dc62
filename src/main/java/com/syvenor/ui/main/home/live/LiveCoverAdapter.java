/*
 * Shows channel cover images in a list: each item inflates an ItemRogueTopChannelBinding, and
 * bindCover puts either the channel's cover image or a shimmer placeholder into its
 * CustomImageView.
 */
package com.syvenor.ui.main.home.live;

import android.app.Activity;
import android.view.ViewGroup;

import ui.base.ViewBindingAdapter;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.view.CustomImageView;

import app.binding.ItemRogueTopChannelBinding;

import androidx.viewbinding.ViewBinding;

import java.util.List;

public class LiveCoverAdapter extends ViewBindingAdapter {
    /**
     * 构造方法
     *
     * @param sources  数据源
     * @param activity 上下文
     */
    public LiveCoverAdapter(List<?> sources, Activity activity) {
        super(sources, activity);
    }


    @Override
    public void bindItem(ViewBinding b, Object e, int p) {
        bindCover((ItemRogueTopChannelBinding) b, (LiveChannelBean) e, p);
    }


    @Override
    public ItemRogueTopChannelBinding createView(ViewGroup parent) {
        return ItemRogueTopChannelBinding.inflate(this.activity.getLayoutInflater(), parent, false);
    }

    public void bindCover(ItemRogueTopChannelBinding binding, LiveChannelBean channel, int position) {
        CustomImageView ivChannel = binding.ivChannel;
        // A null entry means loading. LiveHomeFragment.loadChannels fills an empty list with three
        // nulls before the real channels arrive, so those items draw a shimmer instead of a cover.
        if (channel == null) {
            ivChannel.setShimmerImage();
            return;
        }
        ivChannel.setImage(channel.getCoverUrl(), AppUtils.dpToPx(24), AppUtils.dpToPx(550), AppUtils.dpToPx(340));
    }
}
