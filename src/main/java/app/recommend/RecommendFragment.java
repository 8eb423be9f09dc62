/*
 * Drives the recommendation page: a header with one randomly loaded video, a recent-history row
 * and a paged list of video collections, all fed from RecordViewModel through LiveData observers
 * that are added per request and removed in the matching result handler. loadData and bindViews
 * use headerBinding and recommendAdapter, which setupView creates, so setupView has to run first.
 * bindViews restarts paging and loads the header video and page one, and load-more advances
 * pageInfo and appends rows. D-pad handling stores lastFocusedView before handing focus to the
 * activity listener, and onPreShow gives it back.
 */
package app.recommend;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HeaderForYouBinding;
import app.binding.RecommendFragmentBinding;
import app.events.IntHolder;

import com.syvenor.ui.main.adapter.CollectionVideoAdapter;
import com.syvenor.ui.main.adapter.TextItemAdapter;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CmsTags;
import com.syvenor.utils.bean.MainRecordBean;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.UiHelper;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.view.tvrecyclerview.V7LinearLayoutManager;
import com.syvenor.viewmodel.RecordViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import xyz.rogue.R;

/**
 * 推荐页面
 */
public class RecommendFragment extends BaseFragment<RecordViewModel, RecommendFragmentBinding> {

    /**
     * Rows for recommendAdapter, handed to it in setupView; the list is final and only changed in
     * place, followed by adapter notifications.
     */
    public final List<VideoCollectionBean> recommendItems = new ArrayList<>();
    public CollectionVideoAdapter recommendAdapter;
    /**
     * Paging state (page, page size, loading and has-more flags); bindViews replaces it with a
     * fresh instance.
     */
    public PageInfo pageInfo = PageInfo.init(3);
    /**
     * Header video; null until onVideoLoaded gets a non-null result, and onPlayClicked ignores
     * clicks until then.
     */
    public VideoInfoBean videoInfo;
    public HeaderForYouBinding headerBinding;
    /**
     * Shown in recentList; HistoryItemListener indexes into it by adapter position and removes
     * from it.
     */
    public final List<MainRecordBean> historyItems = new ArrayList<>();
    /**
     * Created the first time onHistoryLoaded receives a non-empty list.
     */
    public HistoryAdapter historyAdapter;
    /**
     * Set when any page result arrives; while false, bindViews shows skeleton rows first.
     */
    public boolean loaded = false;
    /**
     * Where focus left the page through a forward key. onPreShow restores it once, and
     * isLoadOnVisible and onDestroyHook clear it.
     */
    public View lastFocusedView;
    /**
     * Only its emptiness is read here, to choose where D-pad down sends focus and whether to
     * scroll the top channel list.
     */
    public final List<Object> collectionItems = new ArrayList<>();

    @Override
    public Class<RecordViewModel> getViewModelClass() {
        return RecordViewModel.class;
    }

    /**
     * Skipped on tablets, where bindVideoDetails also makes the play area unfocusable. The
     * remembered view is reused only if it is still attached, visible and focusable; otherwise the
     * page scrolls to the play area and focuses it. Focus is posted to the target view instead of
     * being requested at once.
     */
    @Override
    public void onPreShow() {
        if (DeviceTypeDetector.getInstance().isTablet)
            return;
        if (lastFocusedView == null) {
            lastFocusedView = headerBinding.flContent;
        }
        View target;
        Runnable focusAction;
        if (lastFocusedView.isAttachedToWindow() && lastFocusedView.getVisibility() == View.VISIBLE && lastFocusedView.isFocusable()) {
            target = lastFocusedView;
            focusAction = this::focusLastView;
        } else {
            CommonUtils.scrollToViewDelayed(binding.nsvRecommend, headerBinding.flContent);
            target = headerBinding.flContent;
            focusAction = this::focusPlayButton;
        }
        target.post(focusAction);
    }

    /**
     * Used for both first load and pull-to-refresh (onRefresh calls it): paging restarts from a
     * fresh PageInfo and the no-more-data state is cleared before page one is requested again.
     */
    @Override
    public void bindViews() {
        // Does nothing unless isAdded() holds.
        if (!isAdded()) {
            return;
        }
        pageInfo = PageInfo.init(3);
        binding.refreshLayout.resetNoMoreData();
        if (!loaded) {
            // 显示骨架屏占位数据
            showPlaceholders();
        }
        loadVideoInfo();
        requestPage();
    }

    /**
     * Passed as the callback to setImageNoBg in bindVideoDetails; it swaps the logo for the plain
     * title and needs videoInfo to be set.
     */
    public final void showTitleText() {
        headerBinding.logo.setVisibility(View.GONE);
        headerBinding.titleText.setVisibility(View.VISIBLE);
        headerBinding.titleText.setText(videoInfo.getTitle());
    }

    @Override
    public boolean isLoadOnVisible() {
        // Returns true when isAdded() fails; returns false only when isAdded() holds but a binding is
        // missing.
        if (isAdded()) {
            if (binding != null && headerBinding != null) {
                CommonUtils.scrollToViewDelayed(binding.nsvRecommend, headerBinding.flContent);
                // Cleared so the next onPreShow focuses the play area.
                lastFocusedView = null;
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Requests pageInfo's current page. On page one the footer is hidden first, since
     * onRecommendLoaded shows it only once paging ends.
     */
    public final void requestPage() {
        if (pageInfo.getPage() == 1) {
            recommendAdapter.setFooterVisible(false);
        }
        viewModel.loadRecordPage(pageInfo.getPage(), pageInfo.getPageSize());
        // Registered again on every request; onRecommendLoaded starts with the matching removeObservers(getViewLifecycleOwner())
        // call.
        viewModel.recordPageResult.observe(getViewLifecycleOwner(), recommendInfos -> {
            onRecommendLoaded(recommendInfos);
        });
    }

    /**
     * History is reloaded on every resume, and also when the fragment is shown again after being
     * hidden, so changes made while the page was away appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register(this) call in setupView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public RecommendFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return RecommendFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Called only once, right after historyAdapter is created in onHistoryLoaded.
     */
    public final void setHistoryListener() {
        historyAdapter.setItemListener(new HistoryItemListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * The recommendation list gets a vertical manager that reports it cannot scroll, so the outer
     * NestedScrollView does all vertical scrolling, and its view animation is cleared. Rows are
     * spaced 15dp apart, and the tag list gets a horizontal manager with 10dp spacing.
     */
    @Override
    public void setupView() {
        PageTracker.trackPage("RecommendPage");
        EventBus.getDefault().register(this);
        headerBinding = binding.headerForYou;
        V7LinearLayoutManager layoutManager = new V7LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.rvRecommend.setLayoutManager(layoutManager);
        binding.rvRecommend.setAnimation(null);
        VerticalSpacingDecoration itemDecoration = new VerticalSpacingDecoration(AppUtils.dpToPx(15.0F), 0, 0);
        binding.rvRecommend.addItemDecoration(itemDecoration);

        recommendAdapter = new CollectionVideoAdapter(requireActivity(), recommendItems);
        binding.rvRecommend.setAdapter(recommendAdapter);
        LinearLayoutManager gLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        HorizontalSpacingDecoration gItemDecoration = new HorizontalSpacingDecoration(AppUtils.dpToPx(10.0F), 0, 0);
        headerBinding.tagsList.addItemDecoration(gItemDecoration);
        headerBinding.tagsList.setLayoutManager(gLayoutManager);
    }

    /**
     * Only wires listeners; data is requested by bindViews and refreshData. Pull-down goes to
     * onRefresh and pull-up to loadNextPage.
     */
    @Override
    public void loadData() {
        binding.nsvRecommend.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        recommendAdapter.setKeyListener(this::onItemKey);
        recommendAdapter.setInnerClickListener(this::onLastItemVisible);
        headerBinding.flContent.setOnKeyListener(this::onKey);
        headerBinding.flContent.setOnFocusChangeListener(this::onFocusChanged);
        headerBinding.flContent.setOnClickListener(this::onPlayClicked);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::loadNextPage);
    }

    /**
     * 最左侧一列按下前进键时记住焦点并交给导航监听
     *
     * @return 是否消费该按键
     */
    private boolean onItemKey(View view, int keyCode, KeyEvent keyEvent, int row, int column) {
        // Only the first column hands focus out on a forward key; the view is kept in
        // lastFocusedView for onPreShow.
        if (column == 0 && CommonUtils.isForwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            lastFocusedView = view;
            if (activityListener != null)
                activityListener.onClose();
            return true;
        } else {
            return false;
        }
    }

    /**
     * While it has focus, the play area is scaled up slightly and the scroll view jumps to the top
     * so the whole header shows.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.nsvRecommend.scrollTo(0, 0);
            CommonUtils.animateScaleDelayed(headerBinding.flContent, 1.02f);
        } else {
            CommonUtils.animateScaleResetDelayed(headerBinding.flContent);
        }
    }

    private void onPlayClicked(View view) {
        if (videoInfo == null) {
            return;
        }
        CommonUtils.openVideoInfo(requireActivity(), videoInfo.getId(), videoInfo.getSourceType());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        bindViews();
    }

    /**
     * The page is advanced and marked loading, so onLastItemVisible starts no second load until
     * onRecommendLoaded clears the flag; an empty result steps the page back.
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        pageInfo.setPage(pageInfo.getPage() + 1);
        pageInfo.setLoading(true);
        requestPage();
    }

    /**
     * Shows one skeleton collection of seven null entries in grid mode; onRecommendLoaded turns
     * grid mode off when page one arrives.
     */
    private void showPlaceholders() {
        recommendItems.clear();
        VideoCollectionBean placeholder = new VideoCollectionBean();
        placeholder.setVideoList(new ArrayList<>());
        for (int i = 0; i < 7; i++) {
            placeholder.getVideoList().add(null);
        }
        recommendItems.add(placeholder);
        // The list is filled even without an adapter; the adapter created in setupView picks the
        // rows up.
        if (recommendAdapter == null) {
            return;
        }
        recommendAdapter.setGridMode(true);
        recommendAdapter.notifyDataSetChanged();
    }

    /**
     * The observer added by requestPage is removed first, so it fires once per request. A null
     * result only clears the loading flag. Page one replaces all rows, later pages are appended,
     * and a short or empty later page ends paging.
     */
    public final void onRecommendLoaded(List<VideoCollectionBean> videoInfos) {
        viewModel.recordPageResult.removeObservers(getViewLifecycleOwner());
        pageInfo.setLoading(false);
        if (videoInfos == null) {
            return;
        }
        loaded = true;
        if (pageInfo.getPage() == 1) {
            recommendAdapter.setGridMode(false);
            recommendItems.clear();
            recommendItems.addAll(videoInfos);
            recommendAdapter.notifyDataSetChanged();
            binding.refreshLayout.finishRefresh(500);
        } else {
            // An empty later page undoes loadNextPage's increment, so the page matches what was
            // loaded; page 3 returning nothing goes back to page 2.
            if (videoInfos.isEmpty()) {
                pageInfo.setHasMore(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                binding.refreshLayout.setNoMoreData(true);
                if (DeviceTypeDetector.getInstance().isTv)
                    recommendAdapter.setFooterVisible(true);
                return;
            }
            // A page with fewer rows than the page size is still appended but marks the end; on TV
            // the footer is shown too.
            if (videoInfos.size() < pageInfo.getPageSize()) {
                pageInfo.setHasMore(false);
                binding.refreshLayout.setNoMoreData(true);
                if (DeviceTypeDetector.getInstance().isTv)
                    recommendAdapter.setFooterVisible(true);
            }
            binding.refreshLayout.finishLoadMore(500);
            recommendItems.addAll(videoInfos);
            // With 10 rows before and 5 new ones, size is 15 and the range starts at 15 - 5 =
            // 10.
            recommendAdapter.notifyItemRangeInserted(recommendItems.size() - videoInfos.size(), videoInfos.size());
        }
    }

    /**
     * Uses the fragment itself as lifecycle owner, not the view lifecycle; onVideoLoaded removes
     * this observer.
     */
    public final void loadVideoInfo() {
        viewModel.loadRandomVideo();
        viewModel.randomVideoResult.observe(this, this::onVideoLoaded);
    }

    /**
     * Focuses the remembered view at most once, then forgets it, so the next onPreShow falls back
     * to the play area unless focus leaves again.
     */
    public final void focusLastView() {
        if (lastFocusedView != null)
            lastFocusedView.requestFocus();
        lastFocusedView = null;
    }

    public final void focusPlayButton() {
        headerBinding.flContent.requestFocus();
    }

    public final void onVideoLoaded(VideoInfoBean videoInfo) {
        viewModel.randomVideoResult.removeObservers(this);
        if (videoInfo == null) {
            return;
        }
        this.videoInfo = videoInfo;
        bindVideoDetails();
    }

    /**
     * Fills the header from videoInfo, which must be non-null: backdrop, skeleton swap, metadata
     * texts, up to five tags and either the logo or the title.
     */
    public final void bindVideoDetails() {
        headerBinding.backdropImage.setImage(videoInfo.getBackdropPath(), AppUtils.dpToPx(16.0F), AppUtils.dpToPx(960.0F), AppUtils.dpToPx(540.0F));
        // When the configured language string contains "ar", the backdrop image is mirrored and
        // laid out right-to-left.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            headerBinding.backdropImage.getImageView().setScaleX(-1.0F);
            headerBinding.backdropImage.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(headerBinding.flContent);
        }
        headerBinding.shimmerContainer.setVisibility(View.GONE);
        headerBinding.infoSkeleton.setVisibility(View.GONE);
        headerBinding.infoLayout.setVisibility(View.VISIBLE);
        headerBinding.subtitleIcon.setBackgroundResource(R.mipmap.subtitle_grey);
        headerBinding.audioIcon.setBackgroundResource(R.mipmap.audio_grey);
        // A null or empty description falls back to a default string.
        headerBinding.descriptionText.setText(videoInfo.getDescription() != null && !videoInfo.getDescription().isEmpty() ?
                videoInfo.getDescription() : getString(R.string.default_description));
        CommonUtils.setYearText(headerBinding.releaseYearText, videoInfo.getReleaseDate());
        CommonUtils.setRatingText(headerBinding.certificationText, videoInfo.getCertificate(), videoInfo.getSourceType());
        CommonUtils.showSortedGenres(requireActivity(), headerBinding.subtitleText, headerBinding.subtitleIcon, videoInfo.getSubtitles());
        CommonUtils.showGenres(requireActivity(), headerBinding.audioText, headerBinding.audioIcon, videoInfo.getAudios());
        headerBinding.durationText.setText(AppUtils.formatRuntimeHm(videoInfo.getRuntime()));
        headerBinding.ratingText.setText(videoInfo.getVoteAverage());
        // Null tags are skipped and at most five titles are shown; seven tags yield the first
        // five.
        if (videoInfo.getTags() != null && !videoInfo.getTags().isEmpty()) {
            headerBinding.tagsList.setVisibility(View.VISIBLE);
            List<String> tags = new ArrayList<>();
            for (CmsTags tag : videoInfo.getTags()) {
                if (tag != null) {
                    tags.add(tag.getTitle());
                }
            }
            TextItemAdapter adapter = new TextItemAdapter(requireActivity(), tags.subList(0, Math.min(tags.size(), 5)));
            headerBinding.tagsList.setAdapter(adapter);
        } else {
            headerBinding.tagsList.setVisibility(View.GONE);
        }

        if (videoInfo.getLogo() != null && !videoInfo.getLogo().isEmpty()) {
            headerBinding.logo.setVisibility(View.VISIBLE);
            // A logo path starting with a slash is prefixed with a fixed image host; any other
            // value is used as given.
            String logoUrl = videoInfo.getLogo().startsWith("/") ? "https://image.tmdb.org/t/p/w500" + videoInfo.getLogo() : videoInfo.getLogo();
            headerBinding.logo.setImageNoBg(logoUrl, ImageView.ScaleType.FIT_START, this::showTitleText);
            headerBinding.titleText.setVisibility(View.GONE);
        } else {
            headerBinding.logo.setVisibility(View.GONE);
            headerBinding.titleText.setText(videoInfo.getTitle());
            headerBinding.titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If a recent-history card holds focus, focus moves to the play area before the reload, since
     * onHistoryLoaded may rebuild that list. onHistoryLoaded removes the observer added here.
     */
    public final void refreshData() {
        if (!historyItems.isEmpty()) {
            boolean found = false;
            // Cards that are not laid out return null and are ignored.
            for (int i = 0; i < historyItems.size(); i++) {
                View view = Objects.requireNonNull(headerBinding.recentList.getLayoutManager()).findViewByPosition(i);
                if ((view != null && view.hasFocus())) {
                    found = true;
                }
            }
            //如果最近列表中有焦点，则把焦点给到主内容
            if (found) {
                headerBinding.flContent.requestFocus();
            }
        }
        viewModel.loadMainRecords();
        viewModel.mainRecordsResult.observe(this, this::onHistoryLoaded);
    }

    /**
     * A null result leaves the row as it is. A list with the same ids in the same order is
     * skipped. A changed non-empty list replaces historyItems and shows the row, and an empty list
     * hides it.
     */
    public final void onHistoryLoaded(List<MainRecordBean> histories) {
        viewModel.mainRecordsResult.removeObservers(this);
        if (histories == null) {
            return;
        }
        if (!histories.isEmpty()) {
            //列表未变化时不刷新
            if (historyItems.size() == histories.size()) {
                boolean same = true;
                for (int i = 0; i < historyItems.size(); i++) {
                    if (historyItems.get(i).getId() != histories.get(i).getId()) {
                        same = false;
                        break;
                    }
                }
                if (same) {
                    return;
                }
            }
            historyItems.clear();
            historyItems.addAll(histories);
            if (!historyItems.isEmpty()) {
                headerBinding.recentlyText.setVisibility(View.VISIBLE);
                headerBinding.recentList.setVisibility(View.VISIBLE);
                // Spacing, adapter and listener are set up once; later loads only notify the
                // existing adapter.
                if (historyAdapter == null) {
                    headerBinding.recentList.setSelectedItemAtCentered(true);
                    HorizontalSpacingDecoration spacingDecoration = new HorizontalSpacingDecoration(AppUtils.dpToPx(10.0F));
                    headerBinding.recentList.addItemDecoration(spacingDecoration);
                    historyAdapter = new HistoryAdapter(historyItems, requireActivity());
                    headerBinding.recentList.setAdapter(historyAdapter);
                    setHistoryListener();
                } else {
                    historyAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        // Reached only for an empty list.
        headerBinding.recentlyText.setVisibility(View.GONE);
        headerBinding.recentList.setVisibility(View.GONE);
    }

    /** 将纵向滚动的变化量传给回调 */
    private void onScrollChanged(NestedScrollView nestedScrollView, int nsX, int nsY, int oldX, int oldY) {
        if (callback != null)
            callback.onSeek(nsY - oldY);
    }

    /**
     * @param v        当前焦点
     * @param keyCode  当前按键
     * @param keyEvent 按键事件
     * @return 拦截按键行为
     */
    public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // Up returns focus to the tabs, forward hands focus to the activity listener and remembers
        // the play area, and backward keys are swallowed. Down is handled here only when both
        // header rows are empty, jumping to the first recommendation row; otherwise default focus
        // search runs.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null)
                callback.returnFocusToTabs();
            return true;
        } else if (CommonUtils.isForwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            lastFocusedView = headerBinding.flContent;
            if (activityListener != null) {
                activityListener.onClose();
            }
            return true;
        } else if (CommonUtils.isBackwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN && historyItems.isEmpty() && collectionItems.isEmpty()) {
            View target = Objects.requireNonNull(binding.rvRecommend.getLayoutManager()).findViewByPosition(0);
            if (target != null)
                target.requestFocus();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called by recommendAdapter through setInnerClickListener. It scrolls the header rows back to
     * their start, may start load-more, and scrolls the page to nextFocus.
     */
    public final void onLastItemVisible(int adapterPosition, View view, int row, View nextFocus) {
        if (!historyItems.isEmpty()) {
            //滚动到顶部
            headerBinding.recentList.smoothScrollToPosition(0);
        }
        if (!collectionItems.isEmpty()) {
            headerBinding.topChannelList.smoothScrollToPosition(0);
        }
        // With 6 rows, reaching position 5 while no load is running and more pages remain calls
        // autoLoadMore, which fires the load-more listener set in loadData.
        if (adapterPosition == recommendItems.size() - 1 && !pageInfo.isLoading() && pageInfo.isHasMore()) {
            binding.refreshLayout.autoLoadMore();
        }
        CommonUtils.scrollToViewDelayed(binding.nsvRecommend, nextFocus);
    }

    /**
     * Sticky, main-thread event whose payload is not read. The stored dislike list drives two
     * updates: a new header video if the current one is disliked, and removal of disliked videos
     * from the rows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntHolder event) {
        List<Integer> dislikes = PreferenceStore.getInstance().getList("sp_dislike_list", Integer.class);
        if (dislikes == null || dislikes.isEmpty())
            return;
        if (videoInfo != null && dislikes.contains(videoInfo.getId())) {
            loadVideoInfo();
        }
        if (recommendAdapter != null) {
            recommendAdapter.removeVideosById(dislikes);
        }
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // Does nothing unless isAdded() holds.
        if (!isAdded()) {
            return;
        }
        // Forgets the remembered focus and closes any open refresh header or footer.
        lastFocusedView = null;
        binding.refreshLayout.closeHeaderOrFooter();
    }
}
