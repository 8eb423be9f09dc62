/*
 * Binds live channel rows with a zero-padded channel number, name, EPG text, premium badge and a
 * round logo loaded by Glide. When there is no logo, or loading fails, the row shows the first
 * letter or digit of the name instead. One selected row shows the playing indicator and a selected
 * background, and focus changes report positions to itemListener. Full binds run through the base
 * adapter's onBindViewHolder, while refreshEpg sends an "epg" payload that bindPartial turns into
 * a text-only update of the EPG line, without reloading the logo.
 */
package ui.livetv;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlayerChannelItemBinding;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.LiveChannelBean;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import androidx.viewbinding.ViewBinding;

import ui.base.BaseListAdapter;
import ui.base.ViewBindingAdapter;

import java.util.List;
import java.util.Locale;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import xyz.rogue.R;

public class LiveChannelAdapter extends ViewBindingAdapter {

    public int selectedPosition = -1;

    public LiveChannelAdapter(List list, Activity activity) {
        super(list, activity);
    }

    public void refreshEpg(int index) {
        // Out-of-range indexes such as -1 or getItemCount() are ignored, and a null item sends no
        // update.
        if (index < 0 || index >= getItemCount())
            return;

        LiveChannelBean bean = (LiveChannelBean) getItem(index);
        if (bean != null) {
            // The payload makes onBindViewHolder take the partial path in bindPartial instead of
            // rebinding the whole row.
            notifyItemChanged(index, "epg");
        }
    }

    public void setSelectedPosition(int pos) {
        int previousSelected = selectedPosition;
        selectedPosition = pos;
        if (previousSelected > -1) {
            notifyItemChanged(previousSelected);
        }
        notifyItemChanged(pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPartial((BaseListAdapter.ItemViewHolder) holder, position, payloads);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindChannelItem((PlayerChannelItemBinding) viewBinding, (LiveChannelBean) item, position);
    }

    @Override
    public PlayerChannelItemBinding createView(ViewGroup parent) {
        return PlayerChannelItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindChannelItem(PlayerChannelItemBinding holderAdapter, LiveChannelBean bean, int pos) {

        // Positive ids are padded to five digits, e.g. 42 becomes 00042; ids of zero or below show
        // blank.
        holderAdapter.tvLiveChannelNumber.setText((bean.getId() > 0) ? String.format(Locale.getDefault(), "%05d", bean.getId()) : "");

        if (pos == selectedPosition) {
            holderAdapter.playingView.setVisibility(View.VISIBLE);
            holderAdapter.getRoot().setBackgroundResource(holderAdapter.getRoot().isFocused() ? R.drawable.shape_group_new_focus : R.drawable.shape_group_new);
        } else {
            holderAdapter.playingView.setVisibility(View.GONE);
            holderAdapter.getRoot().setBackgroundResource(R.color.transparent);
        }

        int premiumStatus = CommonUtils.getPremiumStatus(bean);
        // A CommonUtils.getPremiumStatus result of 1 or 2 picks one of two badge icons; any other
        // value hides the badge.
        if (premiumStatus == 1) {
            holderAdapter.ivVipIcon.setVisibility(View.VISIBLE);
            holderAdapter.ivVipIcon.setImageResource(R.drawable.icon_vip);
        } else if (premiumStatus == 2) {
            holderAdapter.ivVipIcon.setVisibility(View.VISIBLE);
            holderAdapter.ivVipIcon.setImageResource(R.drawable.icon_vip_2);
        } else {
            holderAdapter.ivVipIcon.setVisibility(View.GONE);
        }

        // The listener captures pos from this bind, and on losing focus it checks the current
        // selectedPosition to choose between the selected shape and transparent.
        holderAdapter.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (itemListener != null) {
                    itemListener.onItemFocus(v, pos);
                }
                holderAdapter.getRoot().setBackgroundResource(R.drawable.shape_group_new_focus);
            } else {
                holderAdapter.getRoot().setBackgroundResource(selectedPosition == pos ? R.drawable.shape_group_new : R.color.transparent);
            }
        });

        // Null or empty extra text is written as an empty string, so a recycled row does not show
        // the previous channel's EPG.
        if (bean.getExtra() != null && !bean.getExtra().isEmpty()) {
            holderAdapter.liveChannelEpg.setText(bean.getExtra());
        } else {
            holderAdapter.liveChannelEpg.setText("");
        }
        holderAdapter.liveChannelTitle.setText(bean.getName());

        if (bean.getLogo() != null && !bean.getLogo().isEmpty()) {
            // The text initial is hidden up front because the recycled row may have shown it for a
            // channel without a logo.
            holderAdapter.liveChannelImageText.setVisibility(View.GONE);
            holderAdapter.liveChannelImage.setVisibility(View.VISIBLE);
            // Decoding as RGB_565 uses two bytes per pixel instead of four, trading color depth
            // for memory; the bitmap skips the memory cache and is kept in the disk cache.
            RequestOptions imageRequestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565);
            com.bumptech.glide.Glide.with(holderAdapter.liveChannelImage)
                    .load(bean.getLogo())
                    .apply(imageRequestOptions)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false from the listener lets Glide also set the resource
                            // into the target itself.
                            return showImage(resource, model, target, dataSource, isFirstResource);
                        }

                        public boolean showImage(Drawable resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
                            holderAdapter.liveChannelImageShimmer.stopShimmer();
                            holderAdapter.liveChannelImageShimmer.setVisibility(View.GONE);
                            holderAdapter.liveChannelImage.setImageDrawable(resource);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                            // A failed load switches to the initial; returning false leaves
                            // Glide's own failure handling in place.
                            showNameInitial(holderAdapter, bean.getName());
                            return false;
                        }
                    })
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleCrop()).dontAnimate()
                    .into(holderAdapter.liveChannelImage);
        } else {
            showNameInitial(holderAdapter, bean.getName());
        }
    }


    // A non-empty payload only refreshes the EPG text of the row.
    public void bindPartial(BaseListAdapter.ItemViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind by the base adapter.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            LiveChannelBean bean = (LiveChannelBean) getItem(position);
            PlayerChannelItemBinding holderAdapter = (PlayerChannelItemBinding) holder.binding;

            if (holderAdapter != null) {
                // Only the EPG line changes; the number, badge, logo and selection styling keep
                // the state from the last full bind.
                holderAdapter.liveChannelEpg.setText(bean.getExtra());
            }
        }
    }

    public final void showNameInitial(PlayerChannelItemBinding holderAdapter, String data) {
        holderAdapter.liveChannelImageShimmer.stopShimmer();
        holderAdapter.liveChannelImage.setVisibility(View.GONE);
        holderAdapter.liveChannelImageText.setVisibility(View.VISIBLE);
        if (data != null && !data.isEmpty()) {
            // Non-ASCII letters, spaces and symbols are stripped before the first character is
            // taken, e.g. "#1 Sports" gives "1Sports" and shows "1"; a name with no ASCII letters
            // or digits shows blank.
            String initial = data.replaceAll("[^a-zA-Z0-9]", "");
            holderAdapter.liveChannelImageText.setText(initial.isEmpty() ? "" : initial.substring(0, 1));
        } else {
            holderAdapter.liveChannelImageText.setText("");
        }
    }

}
