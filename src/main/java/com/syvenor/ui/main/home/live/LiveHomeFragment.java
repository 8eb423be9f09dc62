/*
 * Builds the live home page: a vertical list of tag rows with a header that holds four more rows
 * (top channels, a first collection, categories and favorites). bindViews resets everything, shows
 * placeholders and requests page one. Each result arrives through a LiveData observer that removes
 * itself after one delivery, and later pages are appended on load-more. The first tag of page one
 * is not listed but loaded into the first-collection row, and that row's channels are pushed to
 * LiveManager and EpgManager on a background thread. Key listeners pass D-pad focus between the
 * header rows; a forward key on a first item saves the focused view and closes through
 * activityListener, so onPreShow can request focus on it again.
 */
package com.syvenor.ui.main.home.live;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseFragment;
import ui.base.ItemListener;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.ui.live.tablet.ChannelListActivity;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.TagLive;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;
import com.syvenor.viewmodel.LiveViewModel;

import app.repository.UserLibraryRepository;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.binding.HeaderLiveBinding;
import app.binding.FragmentLiveRogueBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

public class LiveHomeFragment extends BaseFragment<LiveViewModel, FragmentLiveRogueBinding> {

    public TagRogueLiveAdapter tagAdapter;     // 美播列表适配器
    public final List<TagLive> tagLiveList = new ArrayList<>();    // 美播列表数据
    public PageInfo pageInfo; // 分页信息
    /**
     * View that had focus when a forward key on a first item closed the page. onPreShow requests
     * focus on it again through clearFocusView, and onPause and isLoadOnVisible drop it.
     */
    public View focusedView;

    public HeaderLiveBinding binding3;     // 头部布局绑定

    public TagRogueLiveAdapter liveVideoAdapter;   // 视频列表适配器
    public LiveCategoryAdapter categoryChannelAdapter; // 分类频道列表适配器
    public LiveCoverAdapter channelAdapter;    // 推荐频道列表适配器

    public final List<LiveChannelBean> categories = new ArrayList<>(); // 收藏频道列表数据
    public final List<LiveCategoryBean> categoryBeans = new ArrayList<>(); // 分类频道列表数据
    public final List<LiveChannelBean> channelBeans = new ArrayList<>(); // 推荐频道列表数据
    /**
     * Holds at most one entry, because updateFirstCollection replaces its contents with the first
     * loaded tag. Whether it is empty decides the D-pad targets of the neighbouring header rows.
     */
    public final List<TagLive> selectedLives = new ArrayList<>(); // 选中的标签直播列表
    public LiveChannelAdapter categoryAdapter;  // 收藏频道列表适配器
    /**
     * Set to true once any tag page arrives; onStart reloads favorites and categories only after
     * that.
     */
    public boolean dataLoaded = false;  // 数据是否已加载


    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public FragmentLiveRogueBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentLiveRogueBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupView() {
        // 记录页面
        PageTracker.trackPage("LivePage");

        // 初始化视频RecyclerView适配器
        binding.rvLive.setAnimation(null);
        // 纵向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.rvLive.setLayoutManager(layoutManager);
        // 设置间距
        VerticalSpacingDecoration spacingDecoration = new VerticalSpacingDecoration(AppUtils.dpToPx(15), 0, 0);
        binding.rvLive.addItemDecoration(spacingDecoration);
        // 设置标签列表适配器
        tagAdapter = new TagRogueLiveAdapter(requireActivity(), tagLiveList, true);
        binding.rvLive.setAdapter(tagAdapter);

        // 初始化分页信息
        pageInfo = PageInfo.init(3);

        // The header is inflated and attached before initRecyclerViews runs, because that method
        // wires adapters into binding3's rows.
        binding3 = HeaderLiveBinding.inflate(getLayoutInflater());
        tagAdapter.setHeaderView(binding3.getRoot());

        initRecyclerViews();
    }

    @Override
    public void loadData() {
        // 下拉刷新和分页滑动
        binding.refreshView.setOnRefreshListener(this::onFirstLiveLoaded);
        // Pull-to-refresh runs the full reset in bindViews; load-more advances the page number and
        // requests that page.
        binding.refreshView.setOnLoadMoreListener(this::onLoadMore);

        // 监听直播列表滚动
        binding.rvLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null) {
                    // The vertical scroll distance is forwarded to the host callback on every
                    // scroll, when a callback is set.
                    callback.onSeek(dy);
                }
            }
        });
        // 监听首页标签列表方向键
        tagAdapter.setKeyListener(this::onTagKey);
        // 监听首页标签列表点击事件
        tagAdapter.setItemClickListener(this::onTagItemClick);

        // 监听Header布局变化
        View parentView = null;
        if (binding.rvLive.getParent() instanceof View) {
            parentView = (View) binding.rvLive.getParent();
        }
        if (parentView != null) {
            // Width changes of the list's parent go to onListLayoutChange, which keeps the header
            // at full width.
            parentView.addOnLayoutChangeListener(this::onListLayoutChange);
        }
    }

    /**
     * 恢复上次焦点
     */
    private void clearFocusView() {
        // Requests focus once and then clears the saved view, so a later onPreShow falls back to
        // the first list child unless a new view has been saved.
        if (focusedView != null) {
            focusedView.requestFocus();
        }
        focusedView = null;
    }

    /**
     * 重新加载页面数据
     */
    @Override
    public void bindViews() {
        // Order matters: pageInfo is reset before loadTagPage because page 1 selects the
        // replace-and-play branch in onTagPageLoaded. The first collection is emptied and hidden
        // until that page arrives and plays its first tag.
        tagLiveList.clear();
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }
        loadChannels();
        loadCategoryList();
        loadLiveCategories();

        selectedLives.clear();
        binding3.rvFirstCollection.setVisibility(View.GONE);
        if (liveVideoAdapter != null) {
            liveVideoAdapter.notifyDataSetChanged();
        }

        // 重置分页信息
        pageInfo = PageInfo.init(3);
        // 显示初始占位盒子
        showPlaceholders();
        // 触发首次加载
        loadTagPage();
    }

    /**
     * 显示初始占位盒子
     */
    private void showPlaceholders() {
        tagLiveList.clear();

        // Three placeholder rows of seven null videos each are shown in grid mode until
        // onTagPageLoaded clears them and turns grid mode off.
        for (int i = 0; i < 3; i++) {
            // 美播占位数据
            TagLive placeholder = new TagLive();
            placeholder.setVideoList(new ArrayList<>());
            for (int j = 0; j < 7; j++) {
                placeholder.getVideoList().add(null);
            }
            tagLiveList.add(placeholder);
        }
        if (tagAdapter == null) return;
        // 切换到网格模式
        tagAdapter.setGridMode(true);
    }

    /**
     * 加载首页标签列表
     */
    public final void loadTagPage() {
        // Page 1 hides the footer. The observer attached after the request is removed again by
        // onTagPageLoaded, so each request is handled by a single callback.
        if (pageInfo.getPage() == 1) {
            // 首次加载时隐藏 footer
            tagAdapter.setFooterVisible(false);
        }
        // 使用 Repository 加载分页数据
        viewModel.loadPagedTags(pageInfo.getPage(), pageInfo.getPageSize());
        // 观察加载结果
        viewModel.pagedTagsLive.observe(getViewLifecycleOwner(), this::onTagPageLoaded);
    }

    /**
     * 首页标签列表加载完成，更新UI
     *
     * @param tags 首页标签列表
     * @see #loadTagPage()
     */
    public final void onTagPageLoaded(List<TagLive> tags) {
        // Removing the observer first makes this a one-shot callback for each loadTagPage call.
        viewModel.pagedTagsLive.removeObservers(getViewLifecycleOwner());
        dataLoaded = true;

        pageInfo.setLoading(false);
        if (pageInfo.getPage() == 1) {
            // 第一页直接替换数据，移除占位符
            tagLiveList.clear();
            tagAdapter.setGridMode(false);
            // The removal and insert ranges start at 1, leaving position 0 to the header view set
            // in setupView; the three placeholder rows are removed as one range.
            tagAdapter.notifyItemRangeRemoved(1, 3);
            // The first tag is played into the first collection rather than listed. Example: 5
            // tags list tags 1 to 4 and play tag 0; a single tag is both listed and played; an
            // empty page lists and plays nothing.
            tagLiveList.addAll(tags.size() > 1 ? tags.subList(1, tags.size()) : tags);
            tagAdapter.notifyItemRangeInserted(1,tagLiveList.size());
            binding.refreshView.finishRefresh(500);
            binding3.rvFirstCollection.setVisibility(View.VISIBLE);
            if (!tags.isEmpty()) {
                playLive(tags.get(0));
            }
        } else {
            binding.refreshView.finishLoadMore(500);
            if (tags.isEmpty()) {
                // 没有更多数据时禁用加载更多
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfo.setHasMore(false);
                binding.refreshView.setNoMoreData(true);
                if (DeviceTypeDetector.getInstance().isTv) {
                    tagAdapter.setFooterVisible(true);
                }
                return;
            }

            // 检查是否已达到最后一页
            if (tags.size() < pageInfo.getPageSize()) {
                pageInfo.setHasMore(false);
                binding.refreshView.setNoMoreData(true);
                if (DeviceTypeDetector.getInstance().isTv) {
                    tagAdapter.setFooterVisible(true);
                }
            }

            // 追加新数据到列表
            tagLiveList.addAll(tags);
            // The start position counts the header. Example: 4 rows are listed and 3 are appended,
            // so the size becomes 7 and the insert covers positions 5 to 7.
            tagAdapter.notifyItemRangeInserted(tagLiveList.size() + 1 - tags.size(), tags.size());
        }
    }

    /**
     * 下拉刷新，重新加载页面数据
     *
     * @param refreshLayout 刷新布局
     * @see #loadData()
     */
    public final void onFirstLiveLoaded(RefreshLayout refreshLayout) {
        bindViews();
    }

    /**
     * 首页标签列表加载更多数据
     *
     * @param refreshLayout 刷新布局
     * @see #loadData()
     */
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // 加载更多标签
        pageInfo.setPage(pageInfo.getPage() + 1);
        // The page number is advanced before loading. onTagPageLoaded clears the loading flag and
        // rolls the page back if that page comes back empty.
        pageInfo.setLoading(true);
        loadTagPage();
    }


    /**
     * 加载推荐频道
     */
    public final void loadChannels() {
        // Three nulls make LiveCoverAdapter draw shimmer covers until onChannelsLoaded replaces
        // them. They are added only when the list is empty, so a refresh keeps the previous
        // channels on screen while it reloads.
        if (this.channelBeans.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                channelBeans.add(null);
            }
            this.channelAdapter.notifyDataSetChanged();
        }
        // 使用 Repository 加载推荐频道
        viewModel.loadRecommendChannels();
        // 观察加载结果
        viewModel.recommendLive.observe(getViewLifecycleOwner(), this::onChannelsLoaded);
    }

    /**
     * 推荐频道列表加载完成，更新UI
     *
     * @param channels 推荐频道列表
     * @see #loadChannels()
     */
    public final void onChannelsLoaded(List<LiveChannelBean> channels) {
        viewModel.recommendLive.removeObservers(getViewLifecycleOwner());
        // On a null or empty result the row is hidden, but channelBeans is left as it was, so
        // placeholders or older channels stay in the list.
        if (channels == null || channels.isEmpty()) {
            binding3.rvTopChannel.setVisibility(View.GONE);
            return;
        }
        // 更新频道列表数据
        this.channelBeans.clear();
        this.channelBeans.addAll(channels);
        // 设置选中项
        binding3.rvTopChannel.setSelectedItemAtCentered(this.channelBeans.size() > 3);
        binding3.rvTopChannel.setVisibility(View.VISIBLE);
        this.channelAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化RecyclerView设置
     */
    private void initRecyclerViews() {
        // 横向间距
        HorizontalSpacingDecoration spacingDecoration = new HorizontalSpacingDecoration(AppUtils.dpToPx(10), 0, 0);

        // The favorites, category and top-channel rows share one spacing decoration, and the
        // first-collection row gets none. Each adapter wraps one of the fragment's lists, so a
        // later clear, addAll and notify updates that row in place.
        this.binding3.rvFavorite.setAnimation(null);
        this.binding3.rvFavorite.addItemDecoration(spacingDecoration);
        categoryAdapter = new LiveChannelAdapter(categories, requireActivity());
        this.binding3.rvFavorite.setAdapter(categoryAdapter);

        this.binding3.rvFirstCollection.setAnimation(null);
        liveVideoAdapter = new TagRogueLiveAdapter(requireActivity(), selectedLives, false);
        this.binding3.rvFirstCollection.setAdapter(liveVideoAdapter);

        this.binding3.rvCategory.setAnimation(null);
        this.binding3.rvCategory.addItemDecoration(spacingDecoration);
        categoryChannelAdapter = new LiveCategoryAdapter(categoryBeans, requireActivity());
        this.binding3.rvCategory.setAdapter(categoryChannelAdapter);

        this.binding3.rvTopChannel.setAnimation(null);
        this.binding3.rvTopChannel.addItemDecoration(spacingDecoration);
        channelAdapter = new LiveCoverAdapter(channelBeans, requireActivity());
        this.binding3.rvTopChannel.setAdapter(channelAdapter);

        // The listeners use all four adapters, so they are set only after every adapter exists.
        setupAdapterListeners();
    }

    // 设置适配器监听器
    public final void setupAdapterListeners() {
        // The top channel row is the first header row. Up returns focus to the tabs via callback,
        // down goes to the first collection or, when that is empty, to categories.
        channelAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // Placeholder nulls and channels with id 0 are ignored; any other channel opens
                // with its own category id.
                LiveChannelBean channel = channelBeans.get(position);
                if (channel == null) {
                    return;
                }
                if (channel.getId() == 0) {
                    return;
                }
                int categoryId = channel.getCategoryId();
                CommonUtils.openLiveChannel(requireActivity(), channel, categoryId);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
                // Focusing the top row scrolls the outer list back to position 0, so the header is
                // in view.
                binding.rvLive.scrollToPosition(0);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // A forward key on the first cover saves that cover as the view to refocus and
                // asks the host to close. The first item of every other row below does the same.
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                    LiveHomeFragment.this.focusedView = view;
                    if (LiveHomeFragment.this.activityListener != null)
                        LiveHomeFragment.this.activityListener.onClose();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    TvRecyclerView recyclerView = selectedLives.isEmpty() ? LiveHomeFragment.this.binding3.rvCategory : LiveHomeFragment.this.binding3.rvFirstCollection;
                    recyclerView.setSelection(0);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (LiveHomeFragment.this.callback != null) LiveHomeFragment.this.callback.returnFocusToTabs();
                    return true;
                }
                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
        liveVideoAdapter.setItemClickListener((position, childView, parent, view) -> {
            // Clicking a first-collection item centres the clicked child within the outer list.
            CommonUtils.smoothScrollToCenter(requireActivity(), binding.rvLive, childView);
        });
        liveVideoAdapter.setKeyListener((view, keyCode, event, position, index) -> {
            if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && index == 0) {
                LiveHomeFragment.this.focusedView = view;
                if (LiveHomeFragment.this.activityListener != null)
                    LiveHomeFragment.this.activityListener.onClose();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                LiveHomeFragment.this.binding3.rvCategory.setSelection(0);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Up goes to the top-channel row, or closes through the host when channelBeans has
                // no entries at all.
                if (channelBeans.isEmpty()) {
                    if (LiveHomeFragment.this.activityListener != null)
                        LiveHomeFragment.this.activityListener.onClose();
                    return true;
                }
                LiveHomeFragment.this.binding3.rvTopChannel.setSelection(0);
                return true;
            }
            return false;
        });
        categoryChannelAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // On TV the category opens the live activity with the repository's last channel
                // and this category id. On other devices a ChannelListActivity is started with the
                // category id as the groupId extra.
                if (DeviceTypeDetector.getInstance().isTv) {
                    LiveChannelBean channel = UserLibraryRepository.getInstance().getLastChannel();
                    int categoryId = categoryBeans.get(position).getCategoryId();
                    CommonUtils.launchLiveActivity(requireActivity(), channel, categoryId, true);
                } else {
                    LiveCategoryBean category = categoryBeans.get(position);
                    Intent intent = new Intent(requireActivity(), ChannelListActivity.class);
                    intent.putExtra("groupId", category.getCategoryId());
                    requireActivity().startActivity(intent);
                }
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
                // A focused category is scrolled to the centre of the outer list.
                CommonUtils.smoothScrollToCenter(requireActivity(), binding.rvLive, view);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                if (position == 0) {
                    if (CommonUtils.isForwardKey(keyCode)) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            LiveHomeFragment.this.focusedView = view;
                            if (LiveHomeFragment.this.activityListener != null)
                                LiveHomeFragment.this.activityListener.onClose();
                            return true;
                        }

                    }
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Up picks the nearest non-empty row above: the first collection, else the
                        // top channels; if both are empty, the host is closed.
                        TvRecyclerView recyclerView = !selectedLives.isEmpty() ? LiveHomeFragment.this.binding3.rvFirstCollection : channelBeans.isEmpty() ? null : LiveHomeFragment.this.binding3.rvTopChannel;
                        if (recyclerView == null) {
                            if (LiveHomeFragment.this.activityListener != null)
                                LiveHomeFragment.this.activityListener.onClose();
                            return true;
                        }
                        recyclerView.setSelection(0);
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down moves to favorites only when favorites exist; otherwise the default key
                    // handling applies.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && !categories.isEmpty()) {
                        LiveHomeFragment.this.binding3.rvFavorite.setSelection(0);
                        return true;
                    }
                }
                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
        categoryAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                LiveChannelBean channel = categories.get(position);
                if (channel == null) {
                    return;
                }
                // Favorites open without a category, passing -1.
                CommonUtils.openLiveChannel(requireActivity(), channel, -1);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
                CommonUtils.smoothScrollToCenter(requireActivity(), binding.rvLive, view);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                    LiveHomeFragment.this.focusedView = view;
                    if (LiveHomeFragment.this.activityListener != null)
                        LiveHomeFragment.this.activityListener.onClose();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up from any favorite goes to the first category.
                    LiveHomeFragment.this.binding3.rvCategory.setSelection(0);
                    return true;
                }
                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
    }

    // 标签列表选项点击
    public final void onTagItemClick(int position, View parent, int from, View view) {
        // Clicking the last tag row starts load-more when no load is running and more pages
        // remain.
        if (position == tagLiveList.size() - 1) {
            if (!pageInfo.isLoading() && pageInfo.isHasMore()) {
                binding.refreshView.autoLoadMore();
            }
        }
        CommonUtils.smoothScrollToCenter(requireActivity(), binding.rvLive, view);
    }

    // 标签列表方向键监听器
    public final boolean onTagKey(View view, int keyCode, KeyEvent event, int position, int index) {
        // Only the item at index 0 of a row reacts to a forward key; every other key falls through
        // unhandled.
        if (index == 0 && CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            LiveHomeFragment.this.focusedView = view;
            if (LiveHomeFragment.this.activityListener != null)
                LiveHomeFragment.this.activityListener.onClose();
            return true;
        }
        return false;
    }

    // 布局变化监听器
    public final void onListLayoutChange(View v, int left, int top, int right, int bottom,
                                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // binding3 may still be null if the layout changes before setupView has run.
        if (binding3 == null) return;
        View header = binding3.getRoot();
        // Only a width change matters; a height-only change returns here. The header is forced
        // back to full width. When it has no layout params, new RecyclerView params are built from
        // its measured height, or from WRAP_CONTENT if it has not been measured yet.
        if ((right - left) == (oldRight - oldLeft)) return;

        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params == null) {
            int height = header.getMeasuredHeight() > 0 ?
                    header.getMeasuredHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        header.setLayoutParams(params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 如果已经加载过数据，可以在这里刷新UI
        if (dataLoaded) {
            // On each start after the first tag page, favorites are read again from the repository
            // and the category list is reloaded.
            loadCategoryList();
            loadLiveCategories();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The saved focus is only dropped when isAdded() returns true.
        if (!isAdded()) return;
        // Any open refresh header or load-more footer is closed along with the saved focus.
        this.focusedView = null;
        binding.refreshView.closeHeaderOrFooter();
    }

    @Override
    public void onPreShow() {
        super.onPreShow();
        // With no saved view, the child at adapter position 0 is used if it is laid out. The focus
        // request is posted, so it runs after pending layout work instead of during the show call.
        if (focusedView == null) {
            View view = Objects.requireNonNull(binding.rvLive.getLayoutManager())
                    .findViewByPosition(0);
            if (view != null) {
                focusedView = view;
            }
        }
        View view = focusedView;
        if (view != null) {
            view.post(this::clearFocusView);
        }
    }

    @Override
    public boolean isLoadOnVisible() {
        // Returns false only when isAdded() is true and binding is null. In every other case the press
        // is consumed.
        if (isAdded()) {
            if (binding == null) {
                return false;
            }
            // When a binding exists, the list scrolls back to the top and the saved focus is
            // forgotten.
            binding.rvLive.scrollToPosition(0);
            focusedView = null;
        }
        return true;
    }

    /**
     * 开始播放
     */
    public void playFirstLive() {
        // Loads the entry already in the first collection again; with nothing selected it does
        // nothing.
        if (selectedLives.isEmpty()) {
            return;
        }
        // 播放第一条
        TagLive video = selectedLives.get(0);
        playLive(video);
    }

    public final void playLive(TagLive video) {
        // 获取当前美播列表数据
        viewModel.loadTagChannels(video);
        viewModel.tagChannelsLive.observe(getViewLifecycleOwner(), this::updateFirstCollection);
    }

    /**
     * 美播列表加载完成，更新UI
     *
     * @param videos 视频列表
     * @see #playFirstLive()
     */
    public final void updateFirstCollection(List<TagLive> videos) {
        viewModel.tagChannelsLive.removeObservers(getViewLifecycleOwner());
        if (videos == null || videos.isEmpty()) {
            return;
        }
        // Only the first returned tag is kept, so selectedLives holds at most one entry.
        this.selectedLives.clear();
        this.selectedLives.add(videos.get(0));
        this.liveVideoAdapter.notifyDataSetChanged();
        TagLive liveVideo = this.selectedLives.get(0);
        if (liveVideo == null) {
            return;
        }
        List videoList = liveVideo.getVideoList();
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        // The video list is copied into a new ArrayList for the worker thread. Each call creates a
        // new single-thread executor to run the update.
        List channelList = new ArrayList<>(videoList);
        Executors.newSingleThreadExecutor().execute(() -> {
            updateLiveChannels(channelList);
        });
    }

    /**
     * 更新频道信息
     *
     * @param channelList 频道列表
     */
    public static void updateLiveChannels(List channelList) {
        // Channel info goes to LiveManager before EpgManager, so a throw from LiveManager skips
        // the EpgManager update. Any Throwable is logged and does not leave the background thread.
        try {
            LiveManager.getInstance().updateChannelInfo(channelList);
            EpgManager.getInstance().updateChannels(channelList);
        } catch (Throwable t) {
            LogUtils.e("getFirstCollectionChannels updateLiveChannel error: " + t.getMessage());
        }
    }

    /**
     * 加载收藏频道列表，更新UI
     */
    private void loadCategoryList() {
        // Runs synchronously: favorites from UserLibraryRepository are resolved to channel beans
        // through LiveManager. An empty result hides the row and its title without notifying the
        // adapter.
        this.categories.clear();
        this.categories.addAll(LiveManager.getInstance().resolveChannels(UserLibraryRepository.getInstance().getFavoriteChannels()));
        if (this.categories.isEmpty()) {
            this.binding3.rvFavorite.setVisibility(View.GONE);
            this.binding3.tvFavorite.setVisibility(View.GONE);
        } else {
            this.binding3.rvFavorite.setVisibility(View.VISIBLE);
            this.binding3.tvFavorite.setVisibility(View.VISIBLE);
            this.categoryAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载分类列表，完成后更新UI
     */
    public final void loadLiveCategories() {
        // Category updates are posted to the UI thread with runOnUiThread before any view is
        // touched; onChannelsReady only calls the default method.
        LiveManager.getInstance().loadChannelsAsync(new LiveManager.ChannelListCallback() {
            @Override
            public void onChannelsReady(List<LiveChannelBean> channels) {
                LiveManager.ChannelListCallback.super.onChannelsReady(channels);
            }

            @Override
            public void onChannelsUpdated(List<LiveCategoryBean> categories) {
                LiveManager.ChannelListCallback.super.onChannelsUpdated(categories);
                requireActivity().runOnUiThread(() -> updateCategories(categories));
            }

            private void updateCategories(List<LiveCategoryBean> categories) {
                // A null or empty list hides the category row and its title and leaves
                // categoryBeans unchanged.
                if (categories == null || categories.isEmpty()) {
                    binding3.rvCategory.setVisibility(View.GONE);
                    binding3.tvCategory.setVisibility(View.GONE);
                    return;
                }
                categoryBeans.clear();
                for (LiveCategoryBean categoryBean : categories) {
                    // Only categories for which isCategoryShown returns true are kept. Clones are
                    // stored rather than the manager's own objects.
                    if (LiveManager.getInstance().isCategoryShown(categoryBean.getCategoryId())) {
                        categoryBeans.add(categoryBean.clone());
                    }
                }
                categoryChannelAdapter.notifyDataSetChanged();
            }

        });
    }
}
