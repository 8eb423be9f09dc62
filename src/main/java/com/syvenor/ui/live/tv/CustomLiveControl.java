package com.syvenor.ui.live.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import app.binding.ViewControlLiveBinding;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * Live-channel controls for phones and TV boxes: channel name, number and logo, the like, EPG,
 * quality, audio and subtitle buttons, the channel-list button and the current-programme list.
 * The tablet counterpart is CustomLivePadControl.
 */
public class CustomLiveControl extends FrameLayout {
    public final ViewControlLiveBinding binding;

    public CustomLiveControl(Context context) {
        this(context, null);
    }

    public CustomLiveControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLiveControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewControlLiveBinding.inflate(LayoutInflater.from(context), this, true);
        binding.layoutControl.setVisibility(INVISIBLE);
        binding.layoutOptions.setVisibility(INVISIBLE);
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.ivLeftArrow.setScaleX(-1f);
            binding.ivRightArrow.setScaleX(-1f);
        }
    }

    public void show() {
        binding.layoutControl.setVisibility(VISIBLE);
        binding.layoutOptions.setVisibility(VISIBLE);
    }

    public void hide() {
        binding.layoutControl.setVisibility(GONE);
        binding.layoutOptions.setVisibility(GONE);
    }

    public TextView getBtnLike() {
        return binding.llFavorite;
    }

    public TextView getBtnEpg() {
        return binding.llEpg;
    }

    public TextView getBtnQuality() {
        return binding.tvQuality;
    }

    public TextView getBtnAudio() {
        return binding.tvAudio;
    }

    public TextView getBtnSubtitle() {
        return binding.tvSubtitle;
    }

    public TextView getChannelList() {
        return binding.llChannelList;
    }

    public TvRecyclerView getRvEpg() {
        return binding.rvLiveList;
    }

    public void setQualityText(String text) {
        if (text == null || text.isEmpty()) return;
        binding.tvQuality.setText(text);
    }

    public void setSubtitleText(String text) {
        if (text == null || text.isEmpty()) return;
        binding.tvSubtitle.setText(text);
    }

    public void setAudioText(String text) {
        if (text == null || text.isEmpty()) return;
        binding.tvAudio.setText(text);
    }

    public void setData(String channelName, String channelId, String logo, boolean isLiked) {
        binding.tvControllerChannelName.setText(channelName);
        binding.tvControllerChannelId.setText(channelId);
        Glide.with(binding.ivChannelIcon).load(logo).into(binding.ivChannelIcon);
        setLiked(isLiked);
    }

    /**
     * The like icon follows the other buttons: dark while the button has focus, white otherwise.
     */
    public void setLiked(boolean liked) {
        binding.llFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppUtils.getSvgDrawable(liked ? R.drawable.like : R.drawable.like_no,
                        binding.llFavorite.hasFocus() ? R.color.main_text : R.color.white),
                null, null, null);
    }
}
