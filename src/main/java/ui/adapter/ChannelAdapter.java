/*
 * Binds live-TV channel rows, each with a zero-padded channel number, a name, programme-guide
 * text, a VIP badge, a playing indicator and a round logo loaded with Glide. Each row's look
 * depends on whether the channel is the selected one and whether the row has focus. bindView sets
 * that look at bind time, and a focus listener restyles the row in place. Guide text can be
 * refreshed on its own: refreshEpgItem posts an "epg" payload, and bindViewWithPayload then
 * rewrites only that text. setSelectedId moves the playing indicator by rebinding the old and new
 * rows.
 */
package ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ui.base.BaseListAdapter.ItemViewHolder;
import ui.base.ViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.LiveChannelBean;

import app.binding.LiveChannelItemBinding;

import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.annimon.stream.Stream;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import xyz.rogue.R;

public class ChannelAdapter extends ViewBindingAdapter {

    /**
     * Id of the channel marked as playing; it starts at -1, which setSelectedId treats as no
     * previous selection.
     */
    public int selectedId = -1;

    public ChannelAdapter(List<LiveChannelBean> channelList, Activity context) {
        super(channelList, context);
    }

    public void bindView(LiveChannelItemBinding binding, LiveChannelBean channel, int position) {
        // Positive ids are padded to five digits, so id 42 shows as 00042; a zero or negative id
        // leaves the number blank.
        binding.tvLiveChannelNumber.setText(channel.getId() > 0 ? String.format(Locale.getDefault(), "%05d", channel.getId()) : "");
        binding.liveChannelTitle.setTextColor(binding.getRoot().isFocused() ?
                activity.getResources().getColor(R.color.main_text) :
                activity.getResources().getColor(R.color.white));
        // The selected channel shows the playing bars and a dark rounded background when
        // unfocused. Focus switches the text, bars and background to main_text and the red shape.
        if (channel.getId() == selectedId) {
            binding.playingView.setVisibility(View.VISIBLE);
            binding.playingView.setBarColorRes(binding.getRoot().isFocused() ? R.color.main_text : R.color.main_color);
            binding.getRoot().setBackgroundResource(binding.getRoot().isFocused() ? R.drawable.shape_radius_red_select_12 : R.drawable.shape_radius_black3_12);
            binding.tvLiveChannelNumber.setTextColor(binding.getRoot().isFocused() ?
                    activity.getResources().getColor(R.color.main_text) :
                    activity.getResources().getColor(R.color.white));
            binding.liveChannelEpg.setTextColor(binding.getRoot().isFocused() ?
                    activity.getResources().getColor(R.color.main_text) :
                    activity.getResources().getColor(R.color.black_9));
        } else {
            binding.playingView.setVisibility(View.GONE);
            binding.getRoot().setBackgroundResource(binding.getRoot().isFocused() ? R.drawable.shape_radius_red_select_12 : R.color.transparent);
            binding.tvLiveChannelNumber.setTextColor(activity.getResources().getColor(binding.getRoot().isFocused() ? R.color.main_text : R.color.black_9));
            binding.liveChannelEpg.setTextColor(activity.getResources().getColor(binding.getRoot().isFocused() ? R.color.main_text : R.color.black_9));
        }
        // Levels 1 and 2 pick different VIP icons; any other level hides the badge.
        int is_vip = CommonUtils.getVipLevel(channel);
        if (is_vip == 1) {
            binding.ivVip.setVisibility(View.VISIBLE);
            binding.ivVip.setImageResource(R.drawable.icon_vip);
        } else if (is_vip == 2) {
            binding.ivVip.setVisibility(View.VISIBLE);
            binding.ivVip.setImageResource(R.drawable.icon_vip_2);
        } else binding.ivVip.setVisibility(View.GONE);
        // Null or empty extra text clears the guide line, so a reused row does not keep the
        // previous channel's text.
        if (channel.getExtra() != null && !channel.getExtra().isEmpty()) {
            binding.liveChannelEpg.setText(channel.getExtra());
        } else {
            binding.liveChannelEpg.setText("");
        }
        // The listener captures this bind's position and channel, so focus restyling uses the data
        // from the latest bind.
        binding.getRoot().setOnFocusChangeListener((v, b) -> onItemFocusChange(binding, position, channel, v, b));
        binding.liveChannelTitle.setText(channel.getName());
        if (channel.getLogo() != null && !channel.getLogo().isEmpty()) {
            // Skips the memory cache, caches all forms on disk, and decodes to RGB_565, which uses
            // two bytes per pixel instead of four.
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565);
            Glide.with(binding.liveChannelImage).load(channel.getLogo())
                    .apply(requestOptions)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
                            binding.liveChannelImage.setImageDrawable(resource);
                            return false;
                        }
                    })
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleCrop())
                    .dontAnimate()
                    .into(binding.liveChannelImage);
        } else {
            // Clearing cancels any load still pending for this reused view and removes its
            // previous logo.
            Glide.with(binding.liveChannelImage).clear(binding.liveChannelImage);
        }
    }

    /**
     * When focus is lost, every row's title returns to white and its guide text to black_9; only
     * the background and number colour depend on selectedId. When focus is gained, the row is
     * reported to itemListener and all of its text turns main_text.
     */
    public final void onItemFocusChange(LiveChannelItemBinding binding, int position, LiveChannelBean item, View v, boolean b) {
        binding.tvLiveChannelNumber.setSelected(b);
        if (b) {
            if( itemListener != null )
                itemListener.onItemFocus(v, position);
            binding.liveChannelTitle.setSelected(true);
            binding.liveChannelEpg.setSelected(true);
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_red_select_12);
            binding.liveChannelTitle.setTextColor(activity.getResources().getColor(R.color.main_text));
            binding.liveChannelEpg.setTextColor(activity.getResources().getColor(R.color.main_text));
            binding.playingView.setBarColorRes(R.color.main_text);
            binding.tvLiveChannelNumber.setTextColor(activity.getResources().getColor(R.color.main_text));
        } else {
            binding.liveChannelTitle.setSelected(false);
            binding.liveChannelEpg.setSelected(false);
            binding.getRoot().setBackgroundResource(item.getId()  == selectedId ? R.drawable.shape_radius_black3_12 : R.color.transparent);
            binding.liveChannelTitle.setTextColor(activity.getResources().getColor(R.color.white));
            binding.liveChannelEpg.setTextColor(activity.getResources().getColor(R.color.black_9));
            binding.playingView.setBarColorRes(R.color.main_color);
            binding.tvLiveChannelNumber.setTextColor(activity.getResources().getColor(item.getId()  == selectedId ? R.color.white : R.color.black_9));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewWithPayload((ItemViewHolder) holder, position, payloads);
    }

    /**
     * An empty payload list means a full bind through the base class. Any payload rewrites only
     * the guide text, taken from the item at that position.
     */
    public void bindViewWithPayload(ItemViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            LiveChannelBean channel = (LiveChannelBean) getItem(position);
            LiveChannelItemBinding binding = (LiveChannelItemBinding) holder.binding;
            // holder.binding may be null, in which case the partial update is skipped.
            if (binding != null) {
                binding.liveChannelEpg.setText(channel.getExtra());
            }
        }
    }

    /**
     * Out-of-range positions and null items are ignored; otherwise the row gets a partial update
     * carrying the epg payload instead of a full rebind.
     */
    public void refreshEpgItem(int position) {
        if (position < 0 || position >= getItemCount()) return;
        LiveChannelBean data = (LiveChannelBean)getItem(position);
        if (data != null) {
            notifyItemChanged(position, "epg");
        }
    }



    /**
     * Notifies the row of the previous id if the old id is above -1 and still present, then the
     * row of the new id. Each lookup uses the first channel whose id matches.
     */
    public void setSelectedId(int selectedId) {
        int old = this.selectedId;
        this.selectedId = selectedId;
        if (old > -1) {
            LiveChannelBean oldItem = (LiveChannelBean) Stream.of(items).filter(i -> ((LiveChannelBean) i).getId() == old).findFirst().orElse(null);
            if (oldItem != null) {
                int index = items.indexOf(oldItem);
                if (index >= 0) {
                    notifyItemChanged(index);
                }
            }
        }
        LiveChannelBean newItem = (LiveChannelBean) Stream.of(items).filter(i -> ((LiveChannelBean) i).getId() == selectedId).findFirst().orElse(null);
        if (newItem != null) {
            int index = items.indexOf(newItem);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public void bindItem(ViewBinding binding, Object item, int position) {
        bindView((LiveChannelItemBinding) binding, (LiveChannelBean) item, position);
    }

    @Override
    public LiveChannelItemBinding createView(ViewGroup parent) {
        return LiveChannelItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

}
