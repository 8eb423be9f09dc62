/*
 * Binds saved live-channel history rows into list items showing a logo, a channel name and an
 * optional delete badge. bindItem attaches per-item focus and click listeners. Focus highlights
 * and scales the logo. A click goes to the base class's item listener when showTitle is set;
 * otherwise it rebuilds a channel bean from the row and opens it. Badge visibility is read from
 * showTitle only at bind time, while focus and click read it live.
 */
package history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemLiveHistoryBinding;

import com.syvenor.database.entity.LiveHistory;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.LiveChannelBean;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class LiveHistoryAdapter extends ViewBindingAdapter {

    /** When true, the delete badge is shown and clicks go to the item listener. */
    public boolean showTitle = false;

    public LiveHistoryAdapter(List<?> dataList, Activity activity) {
        super(dataList, activity);
    }

    @Override
    public ItemLiveHistoryBinding createView(ViewGroup parent) {
        return ItemLiveHistoryBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        // Bridges the untyped base callback to the typed overload; a binding or list element of
        // any other type throws ClassCastException here.
        bindItem((ItemLiveHistoryBinding) viewBinding, (LiveHistory) item, position);
    }

    public void bindItem(ItemLiveHistoryBinding binding, LiveHistory item, int position) {
        // 删除角标仅在 showTitle 为 true 时显示
        binding.flDelete.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // Logo
        CommonUtils.loadPosterImage(item.getTvgLogo(), binding.viewContent, binding.ivLogo);

        // 频道名
        binding.tvTitle.setText(item.getTvgName());
        // Listeners are set on every bind and replace earlier ones, so a reused view reports the
        // position and item it was last bound with.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(position, binding, v, hasFocus));
        binding.getRoot().setOnClickListener(v -> onItemClicked(position, item, v));
    }

    public final void onItemFocusChanged(int position, ItemLiveHistoryBinding binding, View v, boolean hasFocus) {
        if (hasFocus) {
            if (itemListener != null) itemListener.onItemFocus(v, position);
            binding.tvTitle.setSelected(true);
            // Focus adds a white rounded background and a 1.07 scale to the logo; the else branch
            // restores a transparent background and resets the scale, so each effect is undone
            // when focus leaves.
            binding.flLiveLogo.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.animateScaleDelayed(binding.flLiveLogo, 1.07F);
            if (showTitle) CommonUtils.animateScaleDelayed(binding.flDelete, 1.07F);
        } else {
            binding.tvTitle.setSelected(false);
            binding.flLiveLogo.setBackgroundResource(R.color.transparent);
            CommonUtils.animateScaleResetDelayed(binding.flLiveLogo);
            if (showTitle) CommonUtils.animateScaleResetDelayed(binding.flDelete);
        }
    }

    public final void onItemClicked(int position, LiveHistory item, View v) {
        if (showTitle) {
            if (itemListener != null) itemListener.onItemClick(v, position);
        } else {
            // Outside delete mode the history row is copied into a new channel bean, mapping group
            // id to category id and the stored URL to the turbo URL.
            LiveChannelBean channelBean = new LiveChannelBean();
            channelBean.setId(item.getChannelId());
            channelBean.setCategoryId(item.getGroupId());
            channelBean.setName(item.getTvgName());
            channelBean.setLogo(item.getTvgLogo());
            channelBean.setTurboUrl(item.getUrl());
            channelBean.setExtra(item.getExtra());
            channelBean.setProtocol(item.getProtocol());
            CommonUtils.openLiveChannel(activity, channelBean, -2);
        }
    }
}
