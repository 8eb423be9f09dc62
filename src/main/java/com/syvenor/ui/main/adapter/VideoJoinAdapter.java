/*
 * Feeds a RecyclerView with VideoJoin cards plus an optional loading footer. In loop mode the
 * count is reported as Integer.MAX_VALUE and each adapter position is wrapped onto the data by
 * modulo. onBindViewHolder sizes the poster from itemWidth, fills in the rating, title and
 * new-episode badge, and wires focus, click, key and long-click events to the ItemListener. Clicks
 * then open the video info screen. setListener must be called before cards gain focus or receive
 * keys, because those paths call the listener without a null check.
 */
package com.syvenor.ui.main.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FootLoadingBinding;
import app.binding.VideoItemBinding;

import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.UiHelper;
import com.syvenor.view.autosize.AutoSize;

import java.util.List;
import java.util.Locale;

import xyz.rogue.R;

public class VideoJoinAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * Pixel width applied to the poster, the title and, when there is no poster URL, the whole
     * card.
     */
    public final int itemWidth;
    public final List items;
    public ItemListener listener;

    /**
     * Chooses the poster height ratio: true gives about 0.565 times the width, false gives 1.5
     * times the width.
     */
    public boolean portrait = false;
    public boolean autoPlay = false;
    public boolean footerVisible = false;

    public boolean loop = false;

    public VideoJoinAdapter(Activity activity, List data, int itemWidth) {
        this.itemWidth = itemWidth;
        this.activity = activity;
        this.items = data;
    }

    /**
     * Returns -1 while the footer is hidden; otherwise the last index, which in loop mode is
     * Integer.MAX_VALUE - 1.
     */
    private int footerPosition() {
        return footerVisible ? getItemCount() - 1 : -1;
    }

    // 48 小时内更新
    public boolean isRecent(int tmpTime) {
        // tmpTime is in seconds, and multiplying it by 1000L keeps the product in long arithmetic.
        // Example: a card updated 47 h ago gives 169,200,000 ms, which is below the 172,800,000 ms
        // limit, so the result is true. A timestamp in the future also gives true.
        long curTime = System.currentTimeMillis();
        return curTime - tmpTime * 1000L < 48L * 60L * 60L * 1000L;
    }

    public final void onItemFocusChanged(VideoItemBinding binding, int position, View v, boolean hasFocus) {
        binding.title.setSelected(hasFocus);
        if (hasFocus) {
            // With 5 items, position 12 is reported as 2.
            position = loop? position % items.size(): position;
            listener.onItemFocus(v, position);
            binding.video.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.animateScaleDelayed(binding.getRoot(), 1.07f);
        } else {
            binding.video.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            CommonUtils.animateScaleResetDelayed(binding.getRoot());
        }
    }

    public final void onItemClicked(int position, VideoJoin item, View v) {
        position = loop? position % items.size(): position;
        if (listener != null) {
            listener.onItemClick(v, position);
        }
        // The listener is notified first, and the info screen then opens with the card's video id,
        // its source type and the current autoPlay flag.
        CommonUtils.openVideoInfoFlagged(activity, item.getVideoId(), item.getSourceType(), autoPlay);
    }

    public final boolean onItemLongClicked(int position, View v){
        if(position != -1){
            listener.onItemLongClick(v, position);
        }
        // Always consumes the long click, even when the position is -1 and no listener is called.
        return true;
    }

    public final boolean onItemKey(int position, View v, int keyCode, KeyEvent event){
        // Only the down event of MENU is treated as a long click, and it is consumed even without
        // a listener. Every other key, including the up event of MENU, goes to the listener.
        if (KeyEvent.KEYCODE_MENU == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onItemLongClick(v, position);
            }
            return true;
        }
        if(position != -1) {
            return listener.onItemKey(v, keyCode, event, position);
        }
        return false;
    }

    public void setFooterVisible(boolean visible) {
        // The footer index is captured before the flag changes. When showing, the flag is set
        // first so that getItemCount already includes the footer. Example: with 10 items, showing
        // the footer inserts index 10, and hiding it removes index 10.
        int pos = footerPosition();
        if (visible) {
            footerVisible = true;
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyItemRemoved(pos);
            footerVisible = false;
        }
    }

    public VideoJoinAdapter(Activity activity, List data, int itemWidth, boolean loop, boolean portrait) {
        this.itemWidth = itemWidth;
        this.activity = activity;
        this.items = data;
        this.loop = loop;
        this.portrait = portrait;
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        count = footerVisible ? count + 1 : count;
        // With 10 items and the footer visible this returns 11. In loop mode it returns
        // Integer.MAX_VALUE regardless.
        return loop? Integer.MAX_VALUE: count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the footer and type 1 is a video card; onCreateViewHolder inflates its layout
        // by the same numbers.
        return (footerVisible && position == getItemCount() - 1) ? 2 : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoItemBinding binding;

        public VideoViewHolder(VideoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void attachListeners(RecyclerView.ViewHolder holder, int position){
        View view = holder.itemView;
        if(listener != null){
            // The long-click handler is installed only on tablets. The key handler is installed on
            // every device, but only when a listener is set.
            if(DeviceTypeDetector.getInstance().isTablet) { //平板长按
                view.setOnLongClickListener((v -> {
                    return onItemLongClicked(position, v);
                }));
            }
            view.setOnKeyListener((v, keyCode, event) -> {
                return onItemKey(position, v, keyCode, event);
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding.
        if (holder instanceof ViewBindingAdapter.SimpleHolder) {
            return;
        }
        if (position < 0) {
            return;
        }
        // The empty check also prevents the modulo below from dividing by zero in loop mode.
        if (items.isEmpty()) {
            return;
        }
        // Example: itemWidth 340 gives a height of 192 when portrait is true and 510 when it is
        // false.
        int itemHeight = (int) (itemWidth * (portrait ? 0.5647058823529412 : 1.5));
        position = loop? position % items.size(): position;
        VideoJoin rec = (VideoJoin) items.get(position);
        VideoItemBinding binding = ((VideoViewHolder) holder).binding;

        if(DeviceTypeDetector.getInstance().isTablet || DeviceTypeDetector.getInstance().isPhone) { // 平板和手机禁用焦点
            UiHelper.disableFocus(binding.getRoot());
        }

        ViewGroup.LayoutParams vlp = binding.video.getLayoutParams();
        // The new size is written only when it differs, because setLayoutParams requests a new
        // layout pass.
        if (vlp.width != itemWidth || vlp.height != itemHeight) {
            vlp.width = itemWidth;
            vlp.height = itemHeight;
            binding.video.setLayoutParams(vlp);
        }

        // A null entry shows a shimmer placeholder, clears the previous listeners and title, and
        // returns.
        if (rec == null) {
            binding.video.setShimmerImage();
            binding.title.setText("");
            binding.getRoot().setOnClickListener(null);
            binding.getRoot().setOnFocusChangeListener(null);
            binding.getRoot().setOnKeyListener(null);
            binding.getRoot().setOnLongClickListener(null);
            return;
        }

        attachListeners(holder, position);

        ViewGroup.LayoutParams tlp = binding.title.getLayoutParams();
        tlp.width = itemWidth;
        binding.title.setLayoutParams(tlp);
        // Without a poster URL, the card root is fixed at itemWidth by itemHeight plus 40 dp, so a
        // 340-wide poster card becomes 340 by 510 px plus 40 dp.
        if (rec.getVideoPic() == null || rec.getVideoPic().isEmpty()) {
            RecyclerView.LayoutParams llp = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            llp.width = itemWidth;
            llp.height = AppUtils.dpToPx(40.0F) + itemHeight;
            binding.getRoot().setLayoutParams(llp);
        }

        String lang = AppConfig.getInstance().getLanguage();

        // With the "ar" language, the rating and new-episode badges use the right-side rounded
        // background.
        if ("ar".equals(lang)) {
            binding.ratingLayout.setBackgroundResource(R.drawable.shape_radius_rating_right);
            binding.newEpisode.setBackgroundResource(R.drawable.shape_radius_rating_right);
        }

        if (rec.getVoteAverage() != null && !rec.getVoteAverage().isEmpty()) {
            // An unparsable rating is only logged, and the rating layout is hidden.
            try {
                double rating = Double.parseDouble(rec.getVoteAverage());
                binding.ratingLayout.setVisibility(View.VISIBLE);
                // Formatting follows the default locale with one decimal, so "8.46" shows as 8.5,
                // and some locales use a comma as the decimal separator.
                binding.rating.setText(String.format(Locale.getDefault(), "%.1f", rating));
            } catch (NumberFormatException e) {
                LogUtils.error(e.getMessage());
                binding.ratingLayout.setVisibility(View.GONE);
            }
        } else {
            binding.ratingLayout.setVisibility(View.GONE);
        }

        binding.title.setText(rec.getTitle());

        binding.video.setImage(rec.getVideoPic(), AppUtils.dpToPx(12.0F), itemWidth, itemHeight);
        // The new-episode badge is considered only for source type 3; cards of every other type
        // hide it.
        if (rec.getSourceType() == 3) {
            binding.newEpisode.setVisibility(isRecent(rec.getUpdatedAt()) ? View.VISIBLE : View.GONE);
        } else {
            binding.newEpisode.setVisibility(View.GONE);
        }
        // The lambdas need an effectively final copy, because position was reassigned by the loop
        // modulo above.
        int finalPosition = position;
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(binding, finalPosition, v, hasFocus));

        binding.getRoot().setOnClickListener((v) -> onItemClicked(finalPosition, rec, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The density conversion is applied again before each view holder is inflated.
        AutoSize.autoConvertDensityOfGlobal(activity);
        if (viewType == 2) {
            FootLoadingBinding itemVideoBinding = FootLoadingBinding.inflate(activity.getLayoutInflater(), parent, false);
            return new ViewBindingAdapter.SimpleHolder(itemVideoBinding.getRoot());
        } else {
            return new VideoViewHolder(VideoItemBinding.inflate(LayoutInflater.from(activity), parent, false));
        }
    }
}
