package com.syvenor.ui.main.adapter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseListAdapter;
import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.ui.main.home.live.LiveChannelAdapter;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import app.binding.FootNoMoreBinding;
import app.binding.ItemTagVideoBinding;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import listener.ChannelClickListener;
import listener.KeyEventListener;
import listener.ParentClickListener;

import sport.ui.MatchAdapter;

import com.annimon.stream.Stream;

public class CollectionVideoAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final List<VideoCollectionBean> videoCollections;
    /**
     * When true, a clicked live channel is marked adult with setIsAdult(1) before it is opened.
     */
    private boolean adultMode = false;
    /**
     * When true, onBindViewHolder sends every collection row to bindGridItem and ignores the row's
     * view type.
     */
    private boolean gridMode = false;

    /**
     * A non-null header occupies adapter position 0, so collection index = position - 1.
     */
    private View headerView;
    /**
     * Changed only by setFooterVisible; when true, the last adapter position is the footer.
     */
    private boolean hasFooter = false;
    private ParentClickListener parentClickListener;
    private ChannelClickListener innerClickListener;
    private KeyEventListener keyListener;
    /**
     * Paging state per collection id. With no entry, the paging code starts from PageInfo.init();
     * the fetch methods store the entry when a request starts and again when it finishes.
     */
    private final Map<String, PageInfo> pageInfoMap = new HashMap<>();
    /**
     * Keyed by collection index, not adapter position, and overwritten each time a row of that
     * index is bound.
     */
    private final Map<Integer, RecyclerView.Adapter> innerAdapters = new HashMap<>();

    /**
     * Keeps the caller's list itself, so later page loads append straight into the collections the
     * caller passed; adultMode stays false.
     */
    public CollectionVideoAdapter(Activity activity, List<VideoCollectionBean> videoCollections) {
        this.activity = activity;
        this.videoCollections = videoCollections;
    }

    /**
     * Same as the two-argument constructor, but it also sets adultMode, which affects how channel
     * clicks are opened.
     */
    public CollectionVideoAdapter(Activity activity, List<VideoCollectionBean> videoCollections, boolean adultMode) {
        this.activity = activity;
        this.videoCollections = videoCollections;
        this.adultMode = adultMode;
    }

    @Override
    public int getItemCount() {
        // Collections plus one slot each for header and footer; e.g. 5 collections with both give
        // 7.
        int baseCount = videoCollections.size();
        if (headerView != null) baseCount++;
        if (hasFooter) baseCount++;
        return baseCount;
    }

    /**
     * Returns -1 when there is no footer, which setFooterVisible uses as its "not shown" marker.
     */
    private int getFooterPosition() {
        if (!hasFooter) return -1;
        return getItemCount() - 1; // 尾部在最后
    }
    /**
     * The checks run in order: footer, then header, then a non-empty video list, then a non-empty
     * channel list. Anything else falls to TYPE_MATCHES, even a collection with no matches.
     * Example: with a header, position 3 reads collection 2.
     */
    public int getItemViewType(int position) {
        if (hasFooter && position == getFooterPosition())
            return ViewType.TYPE_FOOTER;
        if (headerView != null && position == 0) return ViewType.TYPE_HEADER;
        int videoListPos = headerView != null ? position - 1 : position;
        if (videoCollections.get(videoListPos).getVideoList() != null && !videoCollections.get(videoListPos).getVideoList().isEmpty()) {
            return ViewType.TYPE_VIDEO;
        }
        if (videoCollections.get(videoListPos).getChannel() != null && !videoCollections.get(videoListPos).getChannel().isEmpty()) {
            return ViewType.TYPE_CHANNEL;
        }
        //sport
        return ViewType.TYPE_MATCHES;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header is wrapped in a FooterHolder in onCreateViewHolder, so this check also skips
        // binding the header; the footer uses a SimpleHolder and is skipped next.
        if (holder instanceof ViewBindingAdapter.FooterHolder) return;
        if (holder instanceof ViewBindingAdapter.SimpleHolder) return;
        // Grid mode binds all collection rows the same way and returns early, so the listeners,
        // scroll paging and innerAdapters registration below do not happen.
        if (gridMode) {
            bindGridItem(holder, headerView != null ? position - 1 : position);
            return;
        }
        ItemTagVideoBinding binding = ((CollectionHolder) holder).binding;
        // Holders are recycled across modes, and bindGridItem makes this image visible, so normal
        // binding hides it again.
        binding.tagTitleImage.setVisibility(View.GONE);
        int videoListPos = headerView != null ? position - 1 : position;
        if (getItemViewType(position) == ViewType.TYPE_CHANNEL) {
            bindChannelItem(holder, videoListPos);
        } else if (getItemViewType(position) == ViewType.TYPE_VIDEO) {
            bindVideoItem(holder, videoListPos);
        } else {
            //sport matches
            bindMatchItem(holder, videoListPos);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Adjusts the global density before inflating, so the inflated layouts use the adapted
        // sizes.
        AutoSize.autoConvertDensityOfGlobal(activity);
        // The caller's header view is reused as it is, so the adapter can hold only one header
        // holder. The video, channel and match types all share the ItemTagVideoBinding layout.
        if (viewType == ViewType.TYPE_HEADER && headerView != null) {
            return new ViewBindingAdapter.FooterHolder(headerView);
        } else if (viewType == ViewType.TYPE_FOOTER) {
            FootNoMoreBinding binding = FootNoMoreBinding.inflate(activity.getLayoutInflater(), parent, false);
            return new ViewBindingAdapter.SimpleHolder(binding.getRoot());
        }
        ItemTagVideoBinding binding = ItemTagVideoBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new CollectionHolder(binding);
    }

    private void bindVideoItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position here is the collection index, already corrected for the header by
        // onBindViewHolder. Video rows pass their titles through CommonUtils.translateLabel;
        // channel and match rows use the raw title.
        ItemTagVideoBinding binding = ((CollectionHolder) holder).binding;
        binding.tvTagTitle.setText(CommonUtils.translateLabel(activity, videoCollections.get(position).getTitle()));
        // Create and add the horizontal spacing decoration
        int spacingInPixels = AppUtils.dpToPx(6); // Roughly 6dp in pixels
        // Recycled holders keep the decorations from earlier binds. Adding one only when the count
        // is zero stops the spacing from piling up, so whichever decoration a holder got first
        // stays on it.
        HorizontalSpacingDecoration spacingDecoration =
            new HorizontalSpacingDecoration(spacingInPixels, 0, spacingInPixels);
        // Check if we've already added the decoration (to avoid duplicates)
        boolean hasDecoration = binding.tagVideos.getItemDecorationCount() > 0;
        if (!hasDecoration) {
            binding.tagVideos.addItemDecoration(spacingDecoration);
        }
        // A new inner adapter is made on every bind. appendVideos later adds to the collection's
        // list and notifies this adapter at the old size, so the adapter is expected to show that
        // same list.
        VideoJoinAdapter adapter = new VideoJoinAdapter(activity, videoCollections.get(position).getVideoList(), AppUtils.dpToPx(250));
        binding.tagVideos.setAdapter(adapter);
        // removeVideosById reads this entry by the same collection index.
        innerAdapters.put(position, adapter);
        CollectionHolder collectionHolder = (CollectionHolder) holder;
        // The holder may have been bound to another collection before. Removing its old listener
        // stops a scroll in this row from loading pages for that earlier collection.
        if (collectionHolder.scrollListener != null) {
            binding.tagVideos.removeOnScrollListener(collectionHolder.scrollListener);
            collectionHolder.scrollListener = null;
        }
        // Scroll-triggered paging is set up only on tablets; on other devices paging starts only
        // from inner focus reaching the last item.
        if (DeviceTypeDetector.getInstance().isTablet) {
            collectionHolder.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 现在我们需要特别检查是否已滚动到底部
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Assumes tagVideos uses a LinearLayoutManager; requireNonNull throws
                        // right away if no layout manager is set.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = adapter.getItemCount();
                        // position was captured at bind time, so this stops the handler if the
                        // collection list has since become shorter than that index.
                        if (position < 0 || position >= videoCollections.size()) {
                            return; // 防止索引越界
                        }
                        if (totalItemCount <= 0) {
                            return;
                        }
                        // 更好的底部判断条件，确保可以继续加载更多
                        boolean reachedEnd = lastVisiblePosition >= totalItemCount - 1;
                        // \u5982果滚动到了队列尾部
                        if (reachedEnd) {
                            // The end counts as reached when the last visible index is at least
                            // count - 1 (e.g. 10 items and index 9 visible). A fresh
                            // PageInfo.init() is used, and not saved, until fetchVideoPage stores
                            // it.
                            PageInfo pageInfo = pageInfoMap.get(videoCollections.get(position).getId()) != null ? pageInfoMap.get(videoCollections.get(position).getId()) : PageInfo.init();
                            //判断数据是否还有更多数据并且没有处于加载的状态
                            boolean isStop = pageInfo.isHasMore() && !pageInfo.isLoading();
                            // Despite its name, isStop is true when loading should go ahead: more
                            // data exists and no request is running. Marking it as loading before
                            // the request blocks the focus path and the scroll path from starting
                            // a second request. Page 1 becomes page 2.
                            if (isStop) {
                                // 加载更多
                                //正在加载 避免重复加载
                                pageInfo.setLoading(true);
                                //加载下一页数据
                                pageInfo.setPage(pageInfo.getPage() + 1);
                                fetchVideoPage(videoCollections.get(position).getId(), pageInfo, binding.tagVideos, adapter);
                            }
                        }
                    }
                }
            };
            binding.tagVideos.addOnScrollListener(collectionHolder.scrollListener);
        }
    
        adapter.setListener(new ItemListener() {
            @Override
            public void onItemFocus(View view, int position2) {
                // Check if we're at the last item
                if (position2 == adapter.getItemCount() - 1) {
                    // Focus on the last inner item starts the same paging as the tablet scroll
                    // path, so non-tablet devices page through focus alone.
                    PageInfo pageInfo = pageInfoMap.get(videoCollections.get(position).getId()) != null ? pageInfoMap.get(videoCollections.get(position).getId()) : PageInfo.init();
                    //判断数据是否还有更多数据并且没有处于加载的状态
                    boolean isStop = pageInfo.isHasMore() && !pageInfo.isLoading();
                    if (isStop) {
                        // 加载更多
                        //正在加载 避免重复加载
                        pageInfo.setLoading(true);
                        //加载下一页数据
                        pageInfo.setPage(pageInfo.getPage() + 1);
                        fetchVideoPage(videoCollections.get(position).getId(), pageInfo, binding.tagVideos, adapter);
                    }
                }
                // Focus is always forwarded to innerClickListener, whether or not a page load
                // started.
                if (innerClickListener != null) {
                    innerClickListener.onChannelClick(position, binding.tagVideos, position2, view);
                }
            }

            // Clicks and long clicks on video items keep the interface's default behaviour.
            @Override
            public void onItemClick(View view, int position2) {
                ItemListener.super.onItemClick(view, position2);
            }

            @Override
            public void onItemLongClick(View view, int position2) {
                ItemListener.super.onItemLongClick(view, position2);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position2) {
                // What counts as a backward key is decided by CommonUtils.isBackwardKey.
                boolean backward = CommonUtils.isBackwardKey(keyCode);
                // Up, or down from any row but the last, moves focus out of this row, so the row
                // is scrolled back to its first item.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position != videoCollections.size() - 1)) {
                    binding.tagVideos.scrollToPosition(0);
                }
                // A backward key press on the last video of the row is consumed here and not
                // passed to keyListener.
                if (backward && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position2 == videoCollections.get(position).getVideoList().size() - 1) {
                        return true;
                    }
                }
                // A down press on the last collection row is consumed, which keeps focus from
                // leaving the bottom of the list.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 最后一项
                    if (position == videoCollections.size() - 1) {
                        return true;
                    }
                }
                // Any other key goes to keyListener with both indexes; with no listener it returns
                // false, so the default handling runs.
                return keyListener != null && keyListener.onKey(v, keyCode, event, position, position2);
            }
        });
    }

    /**
     * Binds a live-channel row. Its decoration, adapter registration and paging follow
     * bindVideoItem, but it loads through fetchChannelPage and adds a scroll-direction check.
     */
    private void bindChannelItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemTagVideoBinding binding = ((CollectionHolder) holder).binding;
        binding.tagTitleImage.setVisibility(View.GONE);
        binding.tvTagTitle.setText(videoCollections.get(position).getTitle());

        // Create and add the horizontal spacing decoration
        int spacingInPixels = AppUtils.dpToPx(6); // Roughly 6dp in pixels
        HorizontalSpacingDecoration spacingDecoration =
            new HorizontalSpacingDecoration(spacingInPixels, 0, spacingInPixels);
        // Check if we've already added the decoration (to avoid duplicates)
        boolean hasDecoration = binding.tagVideos.getItemDecorationCount() > 0;
        if (!hasDecoration) {
            binding.tagVideos.addItemDecoration(spacingDecoration);
        }

        // Built on the collection's channel list, which appendChannels later extends and notifies
        // at the old size.
        LiveChannelAdapter adapter = new LiveChannelAdapter(videoCollections.get(position).getChannel(), activity);
        // Store the adapter in the map for later reference
        innerAdapters.put(position, adapter);
        binding.tagVideos.setAdapter(adapter);

        // Only add scroll listener for tablet devices
        CollectionHolder collectionHolder = (CollectionHolder) holder;
        if (collectionHolder.scrollListener != null) {
            binding.tagVideos.removeOnScrollListener(collectionHolder.scrollListener);
            collectionHolder.scrollListener = null;
        }
        // On tablets the listener keeps its own state: scrollState stores the last horizontal dx
        // and lastFirstVisibleItem stores the first visible index, both updated in onScrolled.
        if (DeviceTypeDetector.getInstance().isTablet) {
            collectionHolder.scrollListener = new RecyclerView.OnScrollListener() {
                private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
                private int lastFirstVisibleItem = -1;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);


                    // 只处理滚动停止事件
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        Objects.requireNonNull(layoutManager);
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = adapter.getItemCount();

                        // 确保position在有效范围内
                        if (position < 0 || position >= videoCollections.size()) {
                            return;
                        }

                        // PageInfo.init() is used when this collection has never been fetched and
                        // is saved only once fetchChannelPage runs.
                        PageInfo pageInfo = pageInfoMap.get(videoCollections.get(position).getId()) != null ?
                            pageInfoMap.get(videoCollections.get(position).getId()) : PageInfo.init();

                        // 检查是否已经滚动到列表尾部
                        boolean reachedEnd = lastVisiblePosition >= totalItemCount - 1;

                        // A load needs all three: the last item is visible, the server has more,
                        // and no request is running.
                        if (reachedEnd && pageInfo.isHasMore() && !pageInfo.isLoading()) {
                            // 确定滚动方向 - 如果最后状态是向右滚动(scrollState>0)或第一个可见项的位置增加
                            boolean movingRight;

                            // 在滚动过程中，lastFirstVisibleItem表示上一次的第一个可见项位置
                            // 获取当前第一个可见项位置来判断方向
                            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                            // If the last dx was zero or negative and an earlier first-visible
                            // index is known, direction comes from comparing first-visible
                            // indexes. Otherwise a positive last dx means moving right. Example:
                            // last dx 12 gives movingRight true; last dx -5 with an unchanged
                            // first index gives false, so nothing loads.
                            if (scrollState <= 0 && lastFirstVisibleItem >= 0) {
                                // 如果位置增加，说明是向右滚动
                                movingRight = firstVisibleItem > lastFirstVisibleItem;
                            } else {
                                // 否则检查最后的滚动状态
                                movingRight = scrollState > 0;
                            }

                            // 只有向右滚动时才加载更多
                            if (movingRight) {
                                // Loading is set before the request, as in the video path, so
                                // focus paging cannot start a second request for the same page.
                                pageInfo.setLoading(true);
                                pageInfo.setPage(pageInfo.getPage() + 1);

                                // 加载下一页
                                fetchChannelPage(
                                    videoCollections.get(position).getId(),
                                    pageInfo,
                                    binding.tagVideos,
                                    adapter
                                );
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Called during horizontal scrolling; dx > 0 means the content moved toward
                    // later items, which the idle handler reads as moving right.
                    super.onScrolled(recyclerView, dx, dy);

                    // 记录滚动状态和位置
                    scrollState = dx; // 对于横向滚动，使用dx而不是dy
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        lastFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    }
                }
            };
            binding.tagVideos.addOnScrollListener(collectionHolder.scrollListener);
        }

        adapter.setItemListener(new ItemListener() {

            @Override
            public void onItemClick(View view, int position2) {
                // Opens the tapped channel with its own category id. In adultMode the channel
                // object itself is changed to adult before it opens.
                ItemListener.super.onItemClick(view, position2);
                // 处理频道点击事件
                LiveChannelBean liveChannelBean = videoCollections.get(position).getChannel().get(position2);
                if (adultMode) {
                    liveChannelBean.setIsAdult(1);
                }
                if (liveChannelBean == null) return;
                Integer categoryId = liveChannelBean.getCategoryId();
                CommonUtils.openLiveChannel(activity, liveChannelBean, categoryId);
            }

            @Override
            public void onItemLongClick(View view, int position2) {
                ItemListener.super.onItemLongClick(view, position2);
            }

            @Override
            public void onItemFocus(View view, int position2) {
                // position2 是内部适配器位置
                if (position2 == adapter.getItemCount() - 1) {
                    PageInfo pageInfo = pageInfoMap.get(videoCollections.get(position).getId()) != null ?
                        pageInfoMap.get(videoCollections.get(position).getId()) : PageInfo.init();
                    // 判断数据是否还有更多数据并且没有处于加载状态
                    boolean isStop = pageInfo.isHasMore() && !pageInfo.isLoading();
                    if (isStop) {
                        // 加载更多
                        pageInfo.setLoading(true);
                        pageInfo.setPage(pageInfo.getPage() + 1);
                        fetchChannelPage(videoCollections.get(position).getId(), pageInfo,
                            binding.tagVideos, adapter);

                    }
                }
                // Focus is passed on with the outer index, the inner list and the inner position,
                // as in video rows.
                if (innerClickListener != null) {
                    innerClickListener.onChannelClick(position, binding.tagVideos, position2, view);
                }
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position2) {
                boolean backward = CommonUtils.isBackwardKey(keyCode);
                // Up, or down from any row but the last, resets the row to its first item before
                // focus leaves it.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                    (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position != videoCollections.size() - 1))) {
                    binding.tagVideos.scrollToPosition(0);
                }
                // Only a backward key press on the last channel is consumed. Unlike video rows, a
                // down press on the last collection row is not consumed here but passed on.
                if (backward && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Handle backward key
                    if (position2 == videoCollections.get(position).getChannel().size() - 1) {
                        return true;
                    }
                }
                return keyListener != null && keyListener.onKey(v, keyCode, event, position, position2);
            }
        });
    }
    /**
     * Match rows use wider 15dp spacing and have no paging, scroll listener or focus-triggered
     * loading.
     */
    private void bindMatchItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        //sport matches
        ItemTagVideoBinding binding = ((CollectionHolder) holder).binding;
        binding.tvTagTitle.setText(videoCollections.get(position).getTitle());
        // Create and add the horizontal spacing decoration
        int spacingInPixels = AppUtils.dpToPx(15);
        HorizontalSpacingDecoration spacingDecoration =
            new HorizontalSpacingDecoration(spacingInPixels);

        // Check if we've already added the decoration (to avoid duplicates)
        boolean hasDecoration = binding.tagVideos.getItemDecorationCount() > 0;
        if (!hasDecoration) {
            binding.tagVideos.addItemDecoration(spacingDecoration);
        }

        BaseListAdapter matchAdapter = new MatchAdapter(videoCollections.get(position).getMatches(), activity);
        binding.tagVideos.setAdapter(matchAdapter);
        // Store the adapter in the map for later reference
        innerAdapters.put(position, matchAdapter);

        matchAdapter.setItemListener(new ItemListener() {


            @Override
            public void onItemLongClick(View view, int position2) {
                ItemListener.super.onItemLongClick(view, position2);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position2) {
                boolean backward = CommonUtils.isBackwardKey(keyCode);
                // Any up or down press resets the row to its first match, including on the last
                // collection row.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                    keyCode == KeyEvent.KEYCODE_DPAD_DOWN )) {
                    binding.tagVideos.scrollToPosition(0);
                }
                if (backward && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Handle backward key
                    if (position2 == videoCollections.get(position).getMatches().size() - 1) {
                        return true;
                    }
                }
                return keyListener != null && keyListener.onKey(v, keyCode, event, position, position2);
            }

            @Override
            public void onItemClick(View view, int position2) {
                ItemListener.super.onItemClick(view, position);
                // Match clicks go to parentClickListener with the collection index and the match
                // index, unlike video and channel rows, which handle clicks themselves.
                if (parentClickListener != null) {
                    parentClickListener.onChildClick(view, position, position2);
                }
            }

            @Override
            public void onItemFocus(View view, int position2) {
                // Focus only forwards to innerClickListener; there is no page loading for matches.
                if (innerClickListener != null) {
                    innerClickListener.onChannelClick(position, binding.tagVideos, position2, view);
                }
            }
        });
    }

    private void fetchChannelPage(String id, PageInfo pageInfo, TvRecyclerView tagVideos, LiveChannelAdapter adapter) {
        // Shows the inner adapter's loading footer and scrolls to the last item so the footer
        // comes into view. pageInfo is stored so later lookups see loading = true.
        adapter.setFooterShown(true);
        tagVideos.scrollToPosition(adapter.getItemCount() - 1);
        pageInfoMap.put(id, pageInfo);
    
        // Requests the page already advanced by the caller, e.g. page 2 with the stored page size.
        VideoApiClient.getInstance().getCollectionLiveList(
            id,
            pageInfo.getPage(),
            pageInfo.getPageSize(),
            new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    BaseModel resp = (BaseModel) result;
                    // No response or no data is treated as failure; each branch posts its pageInfo
                    // and adapter changes with runOnUiThread.
                    if (resp == null || resp.getData() == null) {
                        // Failure: UI update only
                        activity.runOnUiThread(() -> finishWithFailure(adapter, pageInfo, id));
                        return;
                    }
    
                    // JSON parsing
                    com.google.gson.JsonElement root = JsonUtils.getInstance().toJsonTree(resp.getData());
                    // The data is turned into a JSON tree, and an object with a "list" member is
                    // expected; any other shape goes to finishWithInvalidData.
                    com.google.gson.JsonElement listElement = null;
                    if (root != null && root.isJsonObject()) {
                        listElement = root.getAsJsonObject().get("list");
                    }
                    if (listElement == null || listElement.isJsonNull()) {
                        activity.runOnUiThread(() -> finishWithInvalidData(adapter, pageInfo, id));
                        return;
                    }
    
                    // A TypeToken keeps the generic List<LiveChannelBean> type for Gson.
                    Type type = new com.google.gson.reflect.TypeToken<List<LiveChannelBean>>() {}.getType();
                    List<LiveChannelBean> newChannels = JsonUtils.getInstance().fromJsonElement(listElement, type);
    
                    // An empty or missing list ends paging through finishWithEmpty.
                    if (newChannels == null || newChannels.isEmpty()) {
                        activity.runOnUiThread(() -> finishWithEmpty(adapter, pageInfo, id));
                        return;
                    }
    
                    // Decide whether there is more data to display on next page
                    if (newChannels.size() < pageInfo.getPageSize()) {
                        // A short page means the server has no more; e.g. page size 20 and 7
                        // returned sets hasMore false, so no later trigger starts another request.
                        pageInfo.setHasMore(false);
                    }
    
                    // UI thread updates list + pageInfo
                    activity.runOnUiThread(() -> appendChannels(adapter, pageInfo, id, newChannels));
                }
    
                @Override
                public void onError(String error) {
                    // On error only the footer and the loading flag are cleared; the page number
                    // and hasMore stay as they were.
                    activity.runOnUiThread(() -> finishLoading(adapter, pageInfo, id));
                }
    
                // ---- UI Helpers ----
    
                private void finishLoading(LiveChannelAdapter adapter, PageInfo pageInfo, String id) {
                    // Clears the footer and loading flag and saves the state back under the
                    // collection id.
                    adapter.setFooterShown(false);
                    pageInfo.setLoading(false);
                    pageInfoMap.put(id, pageInfo);
                }
    
                // Undoes the page step and stops paging, e.g. page 3 goes back to 2 with hasMore
                // false.
                private void finishWithFailure(LiveChannelAdapter adapter, PageInfo pageInfo, String id) {
                    adapter.setFooterShown(false);
                    pageInfo.setLoading(false);
                    pageInfo.setHasMore(false);
                    pageInfo.setPage(pageInfo.getPage() - 1);
                    pageInfoMap.put(id, pageInfo);
                }
    
                // Same rollback as finishWithFailure, used when the response has no "list".
                private void finishWithInvalidData(LiveChannelAdapter adapter, PageInfo pageInfo, String id) {
                    adapter.setFooterShown(false);
                    pageInfo.setLoading(false);
                    pageInfo.setHasMore(false);
                    pageInfo.setPage(pageInfo.getPage() - 1);
                    pageInfoMap.put(id, pageInfo);
                }
    
                // Same rollback, used when the list is null or empty.
                private void finishWithEmpty(LiveChannelAdapter adapter, PageInfo pageInfo, String id) {
                    adapter.setFooterShown(false);
                    pageInfo.setLoading(false);
                    pageInfo.setHasMore(false);
                    pageInfo.setPage(pageInfo.getPage() - 1);
                    pageInfoMap.put(id, pageInfo);
                }
    
                // Runs on the UI thread. It looks up the collection by id in the outer list, and
                // findFirst().get() throws if no collection has this id anymore.
                private void appendChannels(LiveChannelAdapter adapter, PageInfo pageInfo, String id, List<LiveChannelBean> addChannels) {
                    adapter.setFooterShown(false);
                    pageInfo.setLoading(false);
                    pageInfoMap.put(id, pageInfo);
    
                    VideoCollectionBean c = Stream.of(videoCollections)
                        .filter(videoCollection -> videoCollection.getId().equals(id))
                        .findFirst()
                        .get();
    
                    List<LiveChannelBean> existing = c.getChannel();
                    int oldSize = existing.size();
    
                    // Set deduplication
                    java.util.Set<Integer> ids = new java.util.HashSet<>(Math.max(16, oldSize * 2));
                    // Collects the ids already present. The set's starting size is max(16, 2 ×
                    // oldSize), so it does not need to grow while filling.
                    for (int i = 0; i < oldSize; i++) {
                        ids.add(existing.get(i).getId());
                    }
    
                    int addedCount = 0;
                    for (int i = 0, n = addChannels.size(); i < n; i++) {
                        LiveChannelBean item = addChannels.get(i);
                        // HashSet.add returns false for an id that is already present, so
                        // duplicates from earlier pages and repeats inside this page are both
                        // dropped.
                        if (ids.add(item.getId())) { // If the add is successful, it means there is no duplicate
                            existing.add(item);
                            addedCount++;
                        }
                    }
    
                    // Update Adapter
                    if (addedCount > 0) {
                        // Only the new range is notified. Example: 20 existing and 15 received
                        // with 3 duplicates inserts 12 items at 20 to 31.
                        adapter.notifyItemRangeInserted(oldSize, addedCount);
                    }
                }
            }
        );
    }

    /**
     * 获取视频内容
     */
    private void fetchVideoPage(String id, PageInfo pageInfo, TvRecyclerView tagVideos, VideoJoinAdapter adapter) {
        // Same flow as fetchChannelPage: show the footer, scroll to the end, store pageInfo, then
        // request the advanced page.
        adapter.setFooterVisible(true);
        tagVideos.scrollToPosition(adapter.getItemCount() - 1);
        pageInfoMap.put(id, pageInfo);
    
        VideoApiClient.getInstance().getCollectionMediaList(
            id,
            pageInfo.getPage(),
            pageInfo.getPageSize(),
            new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    BaseModel resp = (BaseModel) result;
    
                    // ---- Failure (UI thread) ----
                    if (resp == null || resp.getData() == null) {
                        // Unlike the channel path, these finish helpers only clear the footer and
                        // loading flag; page and hasMore keep their advanced values.
                        activity.runOnUiThread(() -> finishWithFailure(adapter, pageInfo, id));
                        return;
                    }
    
                    // ---- JSON parsing ----
                    com.google.gson.JsonElement root = JsonUtils.getInstance().toJsonTree(resp.getData());
                    com.google.gson.JsonElement listElement = null;
                    if (root != null && root.isJsonObject()) {
                        // Expects an object with a "list" member; any other shape goes to
                        // finishWithInvalidData.
                        listElement = root.getAsJsonObject().get("list");
                    }
    
                    if (listElement == null || listElement.isJsonNull()) {
                        activity.runOnUiThread(() -> finishWithInvalidData(adapter, pageInfo, id));
                        return;
                    }
    
                    Type type = new com.google.gson.reflect.TypeToken<List<VideoJoin>>() {}.getType();
                    List<VideoJoin> newUpdates = JsonUtils.getInstance().fromJsonElement(listElement, type);
    
                    // Only a null list counts as empty. An empty list passes on, and because 0 is
                    // below the page size it sets hasMore false.
                    if (newUpdates == null) {
                        activity.runOnUiThread(() -> finishWithEmpty(adapter, pageInfo, id));
                        return;
                    }
    
                    // If fewer items than pageSize are returned, there is no more data
                    if (newUpdates.size() < pageInfo.getPageSize()) {
                        // e.g. page size 20 with 5 returned: hasMore becomes false and paging
                        // stops.
                        pageInfo.setHasMore(false);
                    }
    
                    // ---- UI thread operations: Dedupe + append + notifyItemRangeInserted ----
                    activity.runOnUiThread(() -> appendVideos(adapter, pageInfo, id, newUpdates));
                }
    
                @Override
                public void onError(String error) {
                    // Errors clear only the footer and loading flag, as finishLoading does.
                    activity.runOnUiThread(() -> finishLoading(adapter, pageInfo, id));
                }
    
                // ---- UI Helpers ----
    
                private void finishLoading(VideoJoinAdapter adapter, PageInfo pageInfo, String id) {
                    // Clears the footer and loading flag and saves the state under the collection
                    // id.
                    adapter.setFooterVisible(false);
                    pageInfo.setLoading(false);
                    pageInfoMap.put(id, pageInfo);
                }
    
                private void finishWithFailure(VideoJoinAdapter adapter, PageInfo pageInfo, String id) {
                    adapter.setFooterVisible(false);
                    pageInfo.setLoading(false);
                    pageInfoMap.put(id, pageInfo);
                }
    
                private void finishWithInvalidData(VideoJoinAdapter adapter, PageInfo pageInfo, String id) {
                    adapter.setFooterVisible(false);
                    pageInfo.setLoading(false);
                    pageInfoMap.put(id, pageInfo);
                }
    
                private void finishWithEmpty(VideoJoinAdapter adapter, PageInfo pageInfo, String id) {
                    adapter.setFooterVisible(false);
                    pageInfo.setLoading(false);
                    pageInfoMap.put(id, pageInfo);
                }
    
                /**
                 * Dedupe + Append
                 */
                private void appendVideos(VideoJoinAdapter adapter, PageInfo pageInfo, String id, List<VideoJoin> newUpdates) {
                    // Runs on the UI thread. The collection is found by id, and get() throws if it
                    // is missing.
                    adapter.setFooterVisible(false);
                    pageInfo.setLoading(false);
                    pageInfoMap.put(id, pageInfo);
    
                    // Find the collection with this id
                    VideoCollectionBean c = Stream.of(videoCollections)
                        .filter(videoCollection -> videoCollection.getId().equals(id))
                        .findFirst()
                        .get();
    
                    List<VideoJoin> existingWeight = c.getVideoList();
                    int oldSize = existingWeight.size();
    
                    // Collect existing keys for deduplication
                    java.util.Set<Integer> keys = new java.util.HashSet<>(Math.max(16, oldSize * 2));
                    // Keys are video ids; the set is sized max(16, 2 × oldSize).
                    for (int i = 0; i < oldSize; i++) {
                        keys.add(existingWeight.get(i).getVideoId());
                    }
    
                    int appendCount = 0;
                    for (int i = 0, n = newUpdates.size(); i < n; i++) {
                        VideoJoin w = newUpdates.get(i);
                        int key = w.getVideoId();
                        // A false result means this video id is already in the list or earlier in
                        // this page, so the item is skipped.
                        if (keys.add(key)) { // Return true if new
                            existingWeight.add(w);
                            appendCount++;
                        }
                    }
    
                    if (appendCount > 0) {
                        // Inserts only the appended range, starting at the old size.
                        adapter.notifyItemRangeInserted(oldSize, appendCount);
                    }
                }
            }
        );
    }

    /**
     * Shifts every collection row down by one; onBindViewHolder and getItemViewType subtract 1
     * when a header is set.
     */
    public void setHeaderView(View mHeaderView) {
        headerView = mHeaderView;
        notifyItemInserted(0);
    }

    /**
     * The header and footer values differ from the three row types, so getItemViewType can tell
     * all five apart.
     */
    public interface ViewType {
        int TYPE_HEADER = 0;
        int TYPE_FOOTER = 2;
        int TYPE_VIDEO = 1001;
        int TYPE_CHANNEL = 1002;
        int TYPE_MATCHES = 1003;
    }

    /**
     * The old footer position must be read before hasFooter changes, because getFooterPosition
     * depends on it. Calling twice with the same value does nothing.
     */
    public void setFooterVisible(boolean visible) {
        int footerPosition = getFooterPosition(); // 记录旧尾部位置
        if (visible) {
            if (footerPosition == -1) {
                // The flag is set before the insert is notified, so getItemCount already counts
                // the footer; e.g. 5 collections and no header insert the footer at 5.
                hasFooter = true;
                notifyItemInserted(getItemCount() - 1);
            }
        } else if (footerPosition != -1) {
            // The removal is notified at the position read before the flag was cleared.
            notifyItemRemoved(footerPosition); // 只删除旧尾部
            hasFooter = false;
        }
    }

    /**
     * 设置点击监听
     *
     * @param parentClickListener -- 点击监听
     */
    public void setParentClickListener(ParentClickListener parentClickListener) {
        this.parentClickListener = parentClickListener;
    }

    /**
     * 设置聚焦监听
     *
     * @param innerClickListener -- 处理聚焦切换事件
     */
    public void setInnerClickListener(ChannelClickListener innerClickListener) {
        this.innerClickListener = innerClickListener;
    }


    /**
     * 处理遥控事件
     *
     * @param keyListener -- 处理遥控事件监听
     */
    public void setKeyListener(KeyEventListener keyListener) {
        // keyListener gets the outer collection index and the inner position, and its result
        // decides whether the key is consumed.
        this.keyListener = keyListener;
    }

    /**
     * 设置网格模式
     *
     * @param gridMode true启用网格模式，false保持调幅展示模式
     */
    public void setGridMode(boolean gridMode) {
        // Every row changes how it is bound, so the whole list is rebound.
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    /**
     * 绑定网格模式的数据项
     */
    private void bindGridItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // No listeners, scroll paging or innerAdapters entry are set here, so grid rows do not
        // page or forward keys and focus.
        ItemTagVideoBinding binding = ((CollectionHolder) holder).binding;

        // 在网格模式下，不显示标题
        binding.tvTagTitle.setText("");
        binding.tagTitleImage.setVisibility(View.VISIBLE);


        // 添加间距装饰
        int spacingInPixels = AppUtils.dpToPx(6);
        // The trailing spacing is 0, unlike the 6dp on both sides in list mode; the decoration is
        // added only if the holder has none yet.
        HorizontalSpacingDecoration spacingDecoration = new HorizontalSpacingDecoration(spacingInPixels, 0, 0);
        boolean hasDecoration = binding.tagVideos.getItemDecorationCount() > 0;
        if (!hasDecoration) {
            binding.tagVideos.addItemDecoration(spacingDecoration);
        }
        // The order is videos, then matches, then channels, unlike getItemViewType, which checks
        // channels before matches. A collection with none of them keeps whatever adapter the
        // recycled holder had.
        if (videoCollections.get(position).getVideoList() != null && !videoCollections.get(position).getVideoList().isEmpty()) {
            // 绑定视频数据
            VideoJoinAdapter adapter = new VideoJoinAdapter(activity, videoCollections.get(position).getVideoList(), AppUtils.dpToPx(250));
            binding.tagVideos.setAdapter(adapter);
        }else if (videoCollections.get(position).getMatches() != null && !videoCollections.get(position).getMatches().isEmpty()) {
            // 绑定体育比赛数据
            MatchAdapter matchAdapter = new MatchAdapter(videoCollections.get(position).getMatches(), activity);
            binding.tagVideos.setAdapter(matchAdapter);
        }else if (videoCollections.get(position).getChannel() != null && !videoCollections.get(position).getChannel().isEmpty()) {
            // 绑定频道数据
            LiveChannelAdapter adapter = new LiveChannelAdapter(videoCollections.get(position).getChannel(), activity);
            binding.tagVideos.setAdapter(adapter);
        }


    }

    /**
     * Removes the given video ids from every collection and notifies the inner adapter registered
     * for the same collection index.
     */
    public void removeVideosById(List<Integer> videoIds) {
        for (int i = 0; i < videoCollections.size(); i++) {
            VideoCollectionBean collection = videoCollections.get(i);
            List<VideoJoin> videoList = collection.getVideoList();
            
            if (videoList != null && !videoList.isEmpty()) {
                // Remove matching videos from the collection's video list
                for (int j = videoList.size() - 1; j >= 0; j--) {
                    // The loop runs backward, so removing index j does not shift items that are
                    // still to be visited. Example: removing j=4 then j=2 leaves both indexes
                    // correct at the time each one is notified.
                    VideoJoin video = videoList.get(j);
                    if (video != null && videoIds.contains(video.getVideoId())) {
                        videoList.remove(j);
                        
                        // Notify the inner adapter if it exists
                        VideoJoinAdapter innerAdapter = (VideoJoinAdapter) innerAdapters.get(i);
                        if (innerAdapter != null) {
                            innerAdapter.notifyItemRemoved(j);
                        }
                    }
                }
            }
        }
    }

    /**
     * scrollListener stays with the holder so the next bind can remove the listener added by the
     * previous one.
     */
    public static class CollectionHolder extends RecyclerView.ViewHolder {
        public ItemTagVideoBinding binding;
        public RecyclerView.OnScrollListener scrollListener;

        public CollectionHolder(@NonNull ItemTagVideoBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
