/*
 * Adapter for a vertical list of live-channel tag rows, each showing a horizontal list of channels
 * through its own LiveChannelAdapter. getItemCount and getItemViewType map adapter positions onto
 * an optional header (type 0), one row per TagLive (type 1) and an optional footer (type 2), and
 * onBindViewHolder removes the header offset before indexing tagList. Paging state per tag lives
 * in pageInfos, keyed by tag id. Focusing the last channel, or on tablets an idle scroll that
 * reaches the right edge, raises the page and calls loadChannels, which requests the next page,
 * drops duplicate ids and appends the rest on the UI thread. Grid mode routes every row through
 * bindGridHolder, and focus and key events are forwarded to listeners set from outside.
 */
package com.syvenor.ui.main.home.live;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.TagLive;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import app.binding.FootNoMoreBinding;
import app.binding.ItemTagLiveBinding;

import listener.ChannelClickListener;
import listener.KeyEventListener;

import com.annimon.stream.Stream;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Extends the raw RecyclerView.Adapter so that header, footer and row holders of unrelated classes
 * can come from one adapter.
 */
public class TagRogueLiveAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final List<TagLive> tagList;
    /**
     * Read at bind time and inside the listeners. It gates both the tablet scroll trigger and the
     * focus trigger for paging.
     */
    public final boolean loadMoreEnabled; // 是否加载更多
    /**
     * A missing entry means PageInfo.init() is used. loadChannels stores the entry before the
     * request and again on every outcome, so the loading flag and page number survive rebinding a
     * row.
     */
    public final Map<String, PageInfo> pageInfos = new HashMap<>();
    /**
     * Not reported to RecyclerView when changed, so it must be set before rows are bound.
     */
    public boolean gridMode = false;
    public View headerView;
    /**
     * Change only through setFooterVisible, so that the item count and the insert or remove
     * notifications stay in step.
     */
    public boolean hasFooter = false;

    public TagRogueLiveAdapter(Activity activity, List<TagLive> tagList, boolean loadMoreEnabled) {
        this.activity = activity;
        this.tagList = tagList;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Example: 5 tags with a header and a footer gives 5 + 1 + 1 = 7 items.
     */
    @Override
    public int getItemCount() {
        // 直接返回 TagLive 列表的大小
        int count = tagList.size();
        // 如果设置了 HeaderView，需要额外增加一个位置
        if (headerView != null) {
            count++;
        }
        // 加上footer view的位置
        if (hasFooter) {
            count++;
        }
        return count;
    }

    /**
     * Example with a header, a footer and 5 tags: position 0 gives 0, positions 1 to 5 give 1, and
     * position 6 gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 判断当前位置对应的 ViewType
        if (headerView != null && position == 0) {
            return 0; // Header View 类型
        } else if (hasFooter && position == getItemCount() - 1) {
            return 2; // Footer View类型
        }
        return 1; // 普通Item 类型
    }

    private int getFooterPosition() {
        // 如果没有footer, 返回-1
        if (!hasFooter) {
            return -1;
        }
        return getItemCount() - 1;
    }

    /**
     * Reports an insertion at position 0, which shifts every row down by one.
     */
    public void setHeaderView(View view) {
        this.headerView = view;
        notifyItemInserted(0);
    }

    /**
     * When showing, the flag is set first so that getItemCount() - 1 already names the new slot.
     * When hiding, the position is taken before the flag changes. Example with 5 tags and no
     * header: showing inserts at 5, and hiding removes 5.
     */
    public void setFooterVisible(boolean visible) {
        int footerPosition = getFooterPosition();
        if (visible) {
            hasFooter = true;
            notifyItemInserted(getItemCount() - 1);
        } else {
            if (footerPosition == -1) {
                return;
            }
            notifyItemRemoved(footerPosition);
            hasFooter = false;
        }
    }

    /**
     * Keeps the scroll listener it attached, so a recycled holder can detach it before it is bound
     * to a different tag.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public ItemTagLiveBinding binding;
        RecyclerView.OnScrollListener scrollListener;

        public RowViewHolder(ItemTagLiveBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * Header and footer holders carry no data. The header arrives as a FooterHolder and the footer
     * as a SimpleHolder, both made in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewBindingAdapter.FooterHolder) {
            return;
        } else if (holder instanceof ViewBindingAdapter.SimpleHolder) {
            return;
        }
        // 需要调整 position，减去 HeaderView 占用的一个位置
        if (headerView != null) {
            position -= 1;
        }

        if (gridMode) {
            bindGridHolder(holder, position);
            return;
        }

        // The listeners below capture this tagList index from bind time, not a live adapter
        // position.
        int finalPosition = position;
        RowViewHolder rowHolder = (RowViewHolder) holder;
        rowHolder.binding.tagTitleImage.setVisibility(View.GONE);
        rowHolder.binding.tvTagTitle.setText(tagList.get(finalPosition).getTagTitle());
        rowHolder.binding.rvTagVideos.setAnimation(null);
        rowHolder.binding.rvTagVideos.setSelectedItemAtCentered(true);

        // 设置水平间距，单位为 dp
        int spaceWidth = AppUtils.dpToPx(6.0F); // 根据需要调整间距大小
        HorizontalSpacingDecoration spacingDecoration = new HorizontalSpacingDecoration(spaceWidth, 0, AppUtils.dpToPx(6.0F));
        // Holders are recycled, so the decoration is added only once instead of stacking more
        // spacing on each bind.
        if (rowHolder.binding.rvTagVideos.getItemDecorationCount() == 0) {
            rowHolder.binding.rvTagVideos.addItemDecoration(spacingDecoration);
        }
        // 设置每个标签下的二级频道
        LiveChannelAdapter channelAdapter = new LiveChannelAdapter(tagList.get(finalPosition).getVideoList(), activity);
        rowHolder.binding.rvTagVideos.setAdapter(channelAdapter);
        // 如果是平板，设置触发加载更多监听
        DeviceTypeDetector deviceTypeDetector = DeviceTypeDetector.getInstance();
        // Without this, a recycled holder would keep a listener bound to an earlier row's index
        // and channel adapter.
        if (rowHolder.scrollListener != null) {
            rowHolder.binding.rvTagVideos.removeOnScrollListener(rowHolder.scrollListener);
            rowHolder.scrollListener = null;
        }
        if (deviceTypeDetector.isTablet && loadMoreEnabled) {
            // onScrolled records the last horizontal delta and the first visible index. The load
            // decision is made only when scrolling settles to idle.
            rowHolder.scrollListener = new RecyclerView.OnScrollListener() {
                private int lastDx = 0;
                private int lastFirstVisiblePosition = -1; // 记录上一次第一个可见位置

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastDx = dx;
                    // 记录当前第一个可见项的位置
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = channelAdapter.getItemCount();

                        // 加载更多校验
                        if (finalPosition < 0 || finalPosition >= tagList.size()) {
                            return;
                        }
                        PageInfo pageInfo = pageInfos.get(tagList.get(finalPosition).getId());
                        if (pageInfo == null) {
                            pageInfo = PageInfo.init();
                        }

                        // Example: 20 channels with the last visible index at 19 gives 19 >= 19,
                        // so the row counts as at its right edge.
                        boolean nearRight = lastVisibleItem >= totalItemCount - 1;
                        boolean fromLeft = lastDx > 0;

                        if (nearRight && pageInfo.isHasMore() && !pageInfo.isLoading()) {
                            // A load starts when the last delta moved toward the end, or when the
                            // first visible index is now past the one recorded in the last
                            // onScrolled.
                            if ((fromLeft || (!fromLeft && lastFirstVisiblePosition >= 0 && layoutManager.findFirstVisibleItemPosition() > lastFirstVisiblePosition))) {
                                // Loading is marked and the page raised before the request, so
                                // further idle events do not start a second request for the same
                                // tag.
                                pageInfo.setLoading(true);
                                pageInfo.setPage(pageInfo.getPage() + 1);
                                loadChannels(tagList.get(finalPosition).getId(), pageInfo, rowHolder.binding.rvTagVideos, channelAdapter);
                            }
                        }
                    }
                }
            };
            rowHolder.binding.rvTagVideos.addOnScrollListener(rowHolder.scrollListener);
        }
        channelAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemFocus(View view, int postion) {
                // 焦点显示加载更多
                if (postion == channelAdapter.getItemCount() - 1) {
                    // Rows with fewer than 10 channels never page on focus. Example: a row of 8
                    // focused on its last channel sends no request.
                    boolean res = loadMoreEnabled && channelAdapter.getItemCount() >= 10;
                    if (res) {
                        PageInfo pageInfo = pageInfos.get(tagList.get(finalPosition).getId());
                        if (pageInfo == null) {
                            pageInfo = PageInfo.init();
                        }
                        if (pageInfo.isHasMore() && !pageInfo.isLoading()) {
                            pageInfo.setLoading(true); // 设置为加载中
                            pageInfo.setPage(pageInfo.getPage() + 1); // 页数加1
                            loadChannels(tagList.get(finalPosition).getId(), pageInfo, rowHolder.binding.rvTagVideos, channelAdapter);
                        }
                    }
                }
                // Sends the tagList index, the inner list and the channel index to the listener on
                // every focus change, whether or not a load began.
                if (itemClickListener != null) {
                    itemClickListener.onChannelClick(finalPosition, rowHolder.binding.rvTagVideos, postion, view);
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // A null channel is ignored and nothing is opened.
                LiveChannelBean channel = tagList.get(finalPosition).getVideoList().get(position);
                if (channel == null) return;
                int defaultCategoryId = channel.getCategoryId();
                // A tag whose tagId is -1 or -2 passes that value as the category instead of the
                // channel's own category id.
                if (tagList.get(finalPosition).getTagId() == -1) {
                    defaultCategoryId = -1;
                } else if (tagList.get(finalPosition).getTagId() == -2) {
                    defaultCategoryId = -2;
                }
                CommonUtils.openLiveChannel(activity, channel, defaultCategoryId);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent keyEvent, int postion) {
                // The inner list is reset to its first channel and the key is not consumed, so the
                // outer list still moves focus between rows.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // 上下键切换行时滚动回第一个频道
                    rowHolder.binding.rvTagVideos.scrollToPosition(0);
                }
                // Consuming the key on the last channel keeps focus from leaving the row at its
                // end.
                if (CommonUtils.isBackwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN && postion == tagList.get(finalPosition).getVideoList().size() - 1) {
                    // 已到最后一个频道时拦截该按键
                    return true;
                }
                // 最后一行按下键时拦截
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // With a single tag the down key is let through. With more tags it is consumed
                    // on the last row.
                    if (finalPosition == tagList.size() - 1 && tagList.size() > 1) {
                        return true;
                    }
                }
                if (keyListener != null) {
                    // Unlike finalPosition, this is the current adapter position, so it includes
                    // the header slot.
                    int adapterlayoutPosition = holder.getBindingAdapterPosition();
                    return keyListener.onKey(view, keyCode, keyEvent, adapterlayoutPosition, postion);
                }
                return false;
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }
        });
    }

    /**
     * Density conversion is applied before any layout is inflated, so every holder type is sized
     * the same way.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据 viewType 创建不同的 ViewHolder
        AutoSize.autoConvertDensityOfGlobal(activity);
        if (viewType == 0) { // Header View 类型
            // The header View instance itself is wrapped, so only one header holder can exist at a
            // time.
            return new ViewBindingAdapter.FooterHolder(headerView);
        } else if (viewType == 2) { // Footer View 类型
            // 加载footer布局
            FootNoMoreBinding footBinding = FootNoMoreBinding.inflate(activity.getLayoutInflater(), parent, false);
            return new ViewBindingAdapter.SimpleHolder(footBinding.getRoot());
        }
        // 普通 Item 类型
        ItemTagLiveBinding itemListBinding = ItemTagLiveBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new RowViewHolder(itemListBinding);
    }

    /**
     * Grid binding always shows the first tag's channels, shows the title image instead of text,
     * and attaches no paging listener.
     */
    private void bindGridHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        if (rowHolder.scrollListener != null) {
            rowHolder.binding.rvTagVideos.removeOnScrollListener(rowHolder.scrollListener);
            rowHolder.scrollListener = null;
        }
        rowHolder.binding.tvTagTitle.setText("");
        rowHolder.binding.tagTitleImage.setVisibility(View.VISIBLE);
        rowHolder.binding.rvTagVideos.setAnimation(null);

        int spaceWidth = AppUtils.dpToPx(6.0F); // 根据需要调整间距大小
        HorizontalSpacingDecoration spacingDecoration = new HorizontalSpacingDecoration(spaceWidth, 0, 0);
        if (rowHolder.binding.rvTagVideos.getItemDecorationCount() == 0) {
            rowHolder.binding.rvTagVideos.addItemDecoration(spacingDecoration);
        }

        LiveChannelAdapter channelAdapter = new LiveChannelAdapter(tagList.get(0).getVideoList(), activity);
        rowHolder.binding.rvTagVideos.setAdapter(channelAdapter);
        channelAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemFocus(View view, int pos) {
                if (itemClickListener != null) {
                    // position here is the index after the header shift, as computed in
                    // onBindViewHolder.
                    itemClickListener.onChannelClick(position, rowHolder.binding.rvTagVideos, pos, view);
                }
            }

            @Override
            public void onItemClick(View view, int pos) {
                ItemListener.super.onItemClick(view, pos);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent keyEvent, int pos) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position != tagList.size() - 1) {
                    rowHolder.binding.rvTagVideos.scrollToPosition(0);
                }
                if (CommonUtils.isBackwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && pos == tagList.get(position).getVideoList().size() - 1) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Unlike row mode, the down key on the last row is consumed even when there is
                    // only one tag.
                    if (position == tagList.size() - 1) {
                        return true;
                    }
                }
                if (keyListener != null) {
                    int adapterPosition = holder.getBindingAdapterPosition();
                    return keyListener.onKey(view, keyCode, keyEvent, adapterPosition, pos);
                }
                return false;
            }

            @Override
            public void onItemLongClick(View view, int pos) {
                ItemListener.super.onItemLongClick(view, pos);
            }
        });
    }


    /**
     * The channel adapter's footer is shown and the list scrolled to its end so the loading state
     * is visible. Every outcome is posted through runOnUiThread before it touches an adapter.
     */
    public final void loadChannels(String tagId, PageInfo pageInfo, TvRecyclerView tvRecyclerView, LiveChannelAdapter channelAdapter) {
        channelAdapter.setFooterShown(true);
        tvRecyclerView.scrollToPosition(channelAdapter.getItemCount() - 1);
        pageInfos.put(tagId, pageInfo); // 更新分页信息
        VideoApiClient.getInstance().getLiveChannelsByCollection(tagId, pageInfo.getPage(), pageInfo.getPageSize(), new ResultCallback() {
            // The four outcome helpers do the same work: hide the footer, clear loading and store
            // pageInfo again. hasMore is left as it was, so a later trigger can request again.
            private void onRequestFailed(LiveChannelAdapter adapter,
                                         PageInfo pageInfo,
                                         String tagId) {
                adapter.setFooterShown(false);
                pageInfo.setLoading(false);
                pageInfos.put(tagId, pageInfo);
            }

            private void onResponseEmpty(LiveChannelAdapter adapter,
                                         PageInfo pageInfo,
                                         String tagId) {
                adapter.setFooterShown(false);
                pageInfo.setLoading(false);
                pageInfos.put(tagId, pageInfo);
            }

            private void onListMissing(LiveChannelAdapter adapter,
                                       PageInfo pageInfo,
                                       String tagId) {
                adapter.setFooterShown(false);
                pageInfo.setLoading(false);
                pageInfos.put(tagId, pageInfo);
            }

            private void onListEmpty(LiveChannelAdapter adapter,
                                     PageInfo pageInfo,
                                     String tagId) {
                adapter.setFooterShown(false);
                pageInfo.setLoading(false);
                pageInfos.put(tagId, pageInfo);
            }

            // The tag is found by id because the callback holds only tagId. findFirst().get()
            // needs a tag with that id to still be in tagList.
            private void appendChannels(LiveChannelAdapter adapter,
                                        PageInfo pageInfo,
                                        String tagId,
                                        List<LiveChannelBean> newChannels) {
                adapter.setFooterShown(false);
                pageInfo.setLoading(false);
                pageInfos.put(tagId, pageInfo);

                List<LiveChannelBean> existingChannels = Stream.of(tagList)
                        .filter(f -> f.getId().equals(tagId))
                        .findFirst()
                        .get()
                        .getVideoList();

                int originSize = existingChannels.size();
                // Capacity is at least 16, or twice the current size, so adding the new ids seldom
                // forces a resize.
                Set<Integer> ids = new HashSet<>(Math.max(16, originSize * 2));
                for (LiveChannelBean c : existingChannels) {
                    ids.add(c.getId());
                }

                int addedCount = 0;
                // ids.add returns false for an id already present or repeated in the response.
                // Example: existing {1,2,3} and new [3,4,4,5] add 4 and 5, so
                // notifyItemRangeInserted(3, 2) is called.
                for (LiveChannelBean newItem : newChannels) {
                    if (ids.add(newItem.getId())) {
                        existingChannels.add(newItem);
                        addedCount++;
                    }
                }
                // If every new item was a duplicate, nothing is reported.
                if (addedCount > 0) {
                    adapter.notifyItemRangeInserted(originSize, addedCount);
                }
            }

            @Override
            public void onError(String error) {
                activity.runOnUiThread(() -> onRequestFailed(channelAdapter, pageInfo, tagId));
            }

            @Override
            public void onSuccess(Object value) {
                handleResponse((BaseModel)value);
            }

            public void handleResponse(BaseModel value) {
                // A null response or missing data counts as an empty response, and paging state is
                // reset with no change to the list.
                if (value == null || value.getData() == null) {
                    activity.runOnUiThread(() -> onResponseEmpty(channelAdapter, pageInfo, tagId));
                    return;
                }
                // 提取出"list"字段
                JsonElement jsonElement = JsonUtils.getInstance().toJsonTree(value.getData()); // 先將data部分轉為JsonElement
                JsonElement listElement = null;
                if (jsonElement != null && jsonElement.isJsonObject()) {
                    listElement = jsonElement.getAsJsonObject().get("list");
                }
                if (listElement == null || listElement.isJsonNull()) {
                    activity.runOnUiThread(() -> onListMissing(channelAdapter, pageInfo, tagId));
                    return;
                }
                // 手动解析"list"部分
                Type listType = new TypeToken<List<LiveChannelBean>>() {}.getType();
                List<LiveChannelBean> newChannels = JsonUtils.getInstance().fromJsonElement(listElement, listType);

                if (newChannels == null || newChannels.isEmpty()) {
                    activity.runOnUiThread(() -> onListEmpty(channelAdapter, pageInfo, tagId));
                    return;
                }
                // 如果最后一页数据不满，则不会触发加载更多
                if (newChannels.size() < pageInfo.getPageSize()) {
                    pageInfo.setHasMore(false);
                }
                // 提交
                activity.runOnUiThread(() -> appendChannels(channelAdapter, pageInfo, tagId, newChannels));
            }
        });
    }


    /**
     * Receives focus changes from both row and grid bindings, with the tag index, the inner list
     * and the channel index.
     */
    public ChannelClickListener itemClickListener;

    public void setItemClickListener(ChannelClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called only for keys the row rules did not consume, and its result decides whether the key
     * is consumed.
     */
    public KeyEventListener keyListener;

    public void setKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * No notification is sent, so rows already bound keep their mode until they are bound again.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }
}
