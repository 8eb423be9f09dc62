/*
 * Backs the vertical tag list: each tag row holds its own horizontal RecyclerView with a new
 * ChannelItemAdapter over that tag's channel list. Optional header (type 0) and footer (type 2)
 * views surround the tag rows, and the bind position is shifted down by one when a header is set.
 * In placeholder mode every tag row is bound from the first tag's list with an empty title.
 * Otherwise a click opens the channel, focus is reported to tagClickListener, and key events pass
 * through edge-case checks before going to keyListener with the tag index and the item index.
 */
package com.syvenor.ui.main.home.live;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseListAdapter;
import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.TagLive;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.autosize.AutoSize;

import app.binding.FootNoMoreBinding;
import app.binding.ItemTagVideoBinding;

import app.recommend.ChannelItemAdapter;

import listener.ChannelClickListener;
import listener.KeyEventListener;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the owner, which must notify this adapter after each change to the
     * list.
     */
    private final List<TagLive> tags;
    private final Activity activity;
    private KeyEventListener keyListener;
    private ChannelClickListener tagClickListener;
    private  boolean is_placeholder = false;
    private boolean hasFooter = false;
    private View headerView;
    private View footerView;

    /**
     * 底部显示内容设置
     */
    public void setFooterView(View footer) {
        // The insert position is after all tags, plus one when a header is set; for example, 4
        // tags and no header give 4.
        footerView = footer;
        int position = tags.size();
        if (headerView != null) {
            position = position + 1;
        }
        notifyItemInserted(position);
    }

    public void setKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * 以占位数据填充
     */
    public void setPlaceholderMode(boolean enabled) {
        // notifyDataSetChanged rebinds every row, so each one switches between placeholder binding
        // and real binding.
        this.is_placeholder = enabled;
        notifyDataSetChanged();
    }
    public TagAdapter(Activity activity, List<TagLive> data) {
        this.activity = activity;
        this.tags = data;
    }

    /**
     * 绑定占位 item
     */
    private void bindPlaceholderChannels(RecyclerView.ViewHolder holder, int  position) {
        // Each row binds the channel list of tags.get(0); LiveFragment fills all placeholder tags
        // with the same seven null entries.
        TagViewHolder viewHolder = (TagViewHolder) holder;
        viewHolder.binding.tvTagTitle.setText("");
        viewHolder.binding.tagTitleImage.setVisibility(View.VISIBLE);
        viewHolder.binding.tagVideos.setAnimation(null);
        HorizontalSpacingDecoration itemDecoration = new HorizontalSpacingDecoration(
                AppUtils.dpToPx(6), 0, 0);
        // The spacing decoration is added only once, so a recycled row does not stack spacing on
        // each bind.
        if (viewHolder.binding.tagVideos.getItemDecorationCount() == 0) {
            viewHolder.binding.tagVideos.addItemDecoration(itemDecoration);
        }

        BaseListAdapter videoAdapter = new ChannelItemAdapter(
                tags.get(0).getVideoList(),
                activity
        );
        viewHolder.binding.tagVideos.setAdapter(videoAdapter);
        videoAdapter.setItemListener(new ItemListener() {
            @Override
            public boolean onItemKey(View view, int i, KeyEvent keyEvent, int j) {
                // Up, or down on any tag except the last, scrolls the row back to its first item.
                if (i == KeyEvent.KEYCODE_DPAD_UP || (i == KeyEvent.KEYCODE_DPAD_DOWN && position != tags.size() - 1)) {
                    viewHolder.binding.tagVideos.scrollToPosition(0);
                }

                // A backward key-down on the last item is consumed, and so is a down key-down on
                // the last tag, so focus does not leave in those directions.
                if (CommonUtils.isBackwardKey(i) &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        j == tags.get(position).getVideoList().size() - 1) {
                    return true;
                }
                if (i == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN && position == tags.size() - 1) {
                    return true;
                }
                if (keyListener != null) {
                    // Reads the holder's current adapter position, which counts a header row if
                    // one is set, unlike the position argument of this method.
                    int pos = holder.getBindingAdapterPosition();
                    return keyListener.onKey(view, i, keyEvent, pos, j);
                }
                return false;
            }

            @Override
            public void onItemClick(View view, int i) {
                ItemListener.super.onItemClick(view, i);

            }

            @Override
            public void onItemLongClick(View view, int i) {
                ItemListener.super.onItemLongClick(view, i);
            }

            @Override
            public void onItemFocus(View view, int i) {
                if (tagClickListener != null) {
                    tagClickListener.onChannelClick(position, viewHolder.binding.tagVideos, i, view);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        int count = tags.size();
        if (headerView != null) {
            count = count + 1;
        }
        if (footerView != null) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        //头部
        if(headerView!=null && position==0){
            return 0;
        }
        //要显示底部 或者 已设置底部视图，且当前位置为最后一个：页脚
        if ((hasFooter || footerView!=null) && position==getItemCount() - 1) {
            return 2;
        }

        return 1;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // 如果是头部/如果是底部； 直接返回
        if (holder instanceof ViewBindingAdapter.FooterHolder) {
            return;
        }
        if (holder instanceof ViewBindingAdapter.SimpleHolder) {
            return;
        }

        // Turns the adapter position into a tag index; for example, with a header, position 1 is
        // tag 0.
        if(headerView!=null){
            position = position - 1;
        }

        if (is_placeholder) {
            bindPlaceholderChannels(holder, position);
            return;
        }

        TagViewHolder viewHolder = (TagViewHolder) holder;
        // The title image is shown only in placeholder mode.
        viewHolder.binding.tagTitleImage.setVisibility(View.GONE);
        viewHolder.binding.tvTagTitle.setText(tags.get(position).getTagTitle());
        viewHolder.binding.tagVideos.setAnimation(null);
        viewHolder.binding.tagVideos.setSelectedItemAtCentered(true);
        HorizontalSpacingDecoration itemDecoration = new HorizontalSpacingDecoration(
                AppUtils.dpToPx(6), 0, 0);
        if (viewHolder.binding.tagVideos.getItemDecorationCount() == 0) {
            viewHolder.binding.tagVideos.addItemDecoration(itemDecoration);
        }
        // A new ChannelItemAdapter is created on every bind, over the tag's own list.
        BaseListAdapter videoAdapter = new ChannelItemAdapter(
                tags.get(position).getVideoList(),
                activity
        );
        viewHolder.binding.tagVideos.setAdapter(videoAdapter);
        // Copied into a local that the anonymous listener can capture.
        int tagPosition = position;

        //每个list的item监听
        videoAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int i) {
                ItemListener.super.onItemClick(view, i);
                LiveChannelBean videoInfo = tags.get(tagPosition).getVideoList().get(i);
                int id = videoInfo.getCategoryId();
                // Favourite and recent tags open the channel with category id -1 or -2 instead of
                // its own; for example, a channel in category 7 opened from favourites gets -1.
                if (tags.get(tagPosition).getTagId() == -1) {
                    id = -1;
                } else if (tags.get(tagPosition).getTagId() == -2) {
                    id = -2;
                }
                CommonUtils.openLiveChannel(activity, videoInfo, id);
            }

            @Override
            public void onItemLongClick(View view, int i) {
                ItemListener.super.onItemLongClick(view, i);
            }

            @Override
            public boolean onItemKey(View view, int i, KeyEvent keyEvent, int j) {

                // Any vertical move resets this row to its first item; unlike placeholder mode,
                // down on the last tag is not consumed here.
                if (i == KeyEvent.KEYCODE_DPAD_UP || i == KeyEvent.KEYCODE_DPAD_DOWN) {
                    viewHolder.binding.tagVideos.scrollToPosition(0);
                }

                // A backward key-down on the last item of the tag is consumed, so focus stays put.
                if (CommonUtils.isBackwardKey(i) && keyEvent.getAction() == KeyEvent.ACTION_DOWN && j == tags.get(tagPosition).getVideoList().size() - 1) {
                    return true;
                }

                if (keyListener != null) {
                    int pos = holder.getBindingAdapterPosition();
                    return keyListener.onKey(view, i, keyEvent, pos, j);
                }
                return false;
            }

            @Override
            public void onItemFocus(View view, int i) {
                if (tagClickListener != null) {
                    tagClickListener.onChannelClick(tagPosition, viewHolder.binding.tagVideos, i, view);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        // The header holder wraps headerView as it is; the footer uses footerView when it is set,
        // and otherwise inflates the default no-more layout.
        if(viewType == 0){
            //返回 头holder
            return new ViewBindingAdapter.FooterHolder(headerView);
        }

        if (viewType == 2) {
            //如果没有设置底部视图
            if(footerView == null){
                //采用默认的 Foot 布局
                FootNoMoreBinding binding = FootNoMoreBinding.inflate(activity.getLayoutInflater(), parent, false);
                return new ViewBindingAdapter.SimpleHolder(binding.getRoot());
            }else{
                return new ViewBindingAdapter.SimpleHolder(footerView);
            }
        }
        ItemTagVideoBinding binding = ItemTagVideoBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new TagViewHolder(binding);
    }



    /**
     * Keeps the generated binding so bind code can reach the title views and the inner
     * RecyclerView.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public ItemTagVideoBinding binding;
        public TagViewHolder(ItemTagVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
