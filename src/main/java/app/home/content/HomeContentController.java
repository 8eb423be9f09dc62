/*
 * Manages a home screen whose header holds a featured row, a category row and the details of one
 * video, and places that header above a paged vertical list of collections. init must run first:
 * it stores the view model and views, builds the adapters and registers the listeners, but loads
 * no data. refresh clears the state and starts three view-model loads, each answered through
 * LiveData: collection pages, categories or tags, and the featured videos. Key and focus listeners
 * move focus between the rows and the outer navigation. focusedView remembers where to put focus
 * back when requestFocusDeferred is called.
 */
package app.home.content;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;
import ui.base.NavigationListener;
import ui.base.PlaybackCallback;
import ui.base.ViewBindingAdapter;

import com.syvenor.ui.main.adapter.CollectionVideoAdapter;
import com.syvenor.ui.main.adapter.TextItemAdapter;
import com.syvenor.ui.main.adapter.VideoJoinAdapter;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CmsTags;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.VideoCategory;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.CustomImageView;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.VerticalSpacingDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvenor.viewmodel.VideoActionViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.binding.VideoHeaderBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xyz.rogue.R;

/**
 * Drives the home header (featured row, category row and video details) and the paged
 * video collection below it.
 */
public class HomeContentController {

    /**
     * The host fragment; most entry points check isAdded or use its view lifecycle owner, so calls
     * are meant to happen while it is attached and has a view.
     */
    private final Fragment fragment;
    private VideoActionViewModel viewModel;
    /**
     * Chooses the category source: when it is 2, CMS tags are loaded and shown, otherwise networks
     * are. It is also passed to every view-model load.
     */
    private int mode;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private PlaybackCallback listener;
    private NavigationListener focusListener;

    private VideoHeaderBinding binding;
    private CollectionVideoAdapter collectionAdapter;
    /**
     * View that should get focus back on the next requestFocusDeferred; it is set when focus
     * leaves for the outer navigation and cleared once it is used or reset.
     */
    private View focusedView;
    /**
     * Raw list shared with collectionAdapter, so changes must be followed by a notify call on that
     * adapter.
     */
    private List collectionList;

    /**
     * Kept index-aligned with videoJoins after onVideosLoaded, so removeDislikedVideos can remove
     * the same index from both lists.
     */
    private final List<VideoInfoBean> videoBeans = new ArrayList<>();
    private VideoInfoBean currentVideo;

    private final List<VideoJoin> videoJoins = new ArrayList<>();
    private VideoJoinAdapter featuredAdapter; // Featured row

    private final List<VideoCategory.NetworkDTO> networks = new ArrayList<>();
    private final List<CmsTags> tags = new ArrayList<>();
    private ViewBindingAdapter categoryAdapter; // CMS tags or networks, depending on mode
    /**
     * Position in the featured row that last gained focus; -1 until any item has focus, and then
     * the category row's up key returns focus to this item.
     */
    private int selectedIndex = -1;

    /**
     * Starts paging state with the argument 3; the page size that loads request comes from this
     * object.
     */
    private PageInfo pageInfo = PageInfo.init(3);

    public HomeContentController(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears all cached data, resets the adapters and reloads every section.
     */
    public void refresh() {
        // Also needs init to have run, since refreshLayout and collectionList are dereferenced
        // below.
        if (!fragment.isAdded()) return;
        clearState();
        if (featuredAdapter != null) featuredAdapter.notifyDataSetChanged();
        if (collectionAdapter != null) collectionAdapter.notifyDataSetChanged();
        if (categoryAdapter != null) categoryAdapter.notifyDataSetChanged();
        // Paging goes back to its initial state so loadCollectionPage requests the first page,
        // which replaces the list instead of appending to it.
        pageInfo = PageInfo.init(3);
        // Undoes setNoMoreData from a previous last page, so load-more works again after a
        // refresh.
        refreshLayout.resetNoMoreData();
        loadCollectionPage();
        observeCategories();
        observeCachedVideos();
    }

    private void initCollection() {
        if (!fragment.isAdded()) return;
        collectionList = new ArrayList<>();
        pageInfo = PageInfo.init(3);
        // Load-more runs only when triggered, either by the user or by onCollectionItemFocused
        // reaching the last item.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setFooterHeight(80);

        binding = VideoHeaderBinding.inflate(fragment.getLayoutInflater());
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        VerticalSpacingDecoration itemSpacing = new VerticalSpacingDecoration(AppUtils.dpToPx(15.0F), 0, 0);
        recyclerView.addItemDecoration(itemSpacing);
        collectionAdapter = new CollectionVideoAdapter(fragment.requireActivity(), collectionList);
        recyclerView.setAdapter(collectionAdapter);

        // The header binding becomes adapter position 0, which is why insert positions in
        // onCollectionPageLoaded are shifted by one.
        collectionAdapter.setHeaderView(binding.getRoot());
        initFeaturedRow();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        collectionAdapter.setInnerClickListener(this::onCollectionItemFocused);
        // Each vertical scroll delta is forwarded to the playback callback.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listener != null) {
                    listener.onSeek(dy);
                }
            }
        });
        collectionAdapter.setKeyListener(this::onCollectionKey);
        // The parent is found at run time; the header width is fixed only when the list sits
        // inside a View.
        View parent = recyclerView != null && recyclerView.getParent() instanceof View ? (View) recyclerView.getParent() : null;
        if (parent != null) {
            parent.addOnLayoutChangeListener(this::onParentLayoutChange);
        }
    }

    private void focusFirstCollectionItem() {
        // Targets the featured row inside the header, not the vertical list. Child 0 is the first
        // laid-out child, which may not be adapter position 0 after scrolling.
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) binding.rvTrendingNow.getLayoutManager();
        if (layoutManager != null) {
            View first = layoutManager.getChildAt(0);
            if (first != null) {
                focusedView = first;
                first.requestFocus();
                focusedView = null;
            }
        }
    }

    private void restoreFocus() {
        if (focusedView != null) focusedView.requestFocus();
        focusedView = null;
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. If that page comes back empty,
        // onCollectionPageLoaded steps it back.
        pageInfo.setPage(pageInfo.getPage() + 1);
        pageInfo.setLoading(true);
        loadCollectionPage();
    }

    private void onCollectionItemFocused(int position, android.view.View view, int type, View focus) {
        // Focusing the last loaded item starts the next page, but only when no load is running and
        // the previous page was full.
        if (position == collectionList.size() - 1 && !pageInfo.isLoading() && pageInfo.isHasMore()) {
            refreshLayout.autoLoadMore();
        }
        CommonUtils.scrollToView(fragment.requireActivity(), recyclerView, focus);
    }

    private boolean onCollectionKey(View parent, int event, android.view.KeyEvent keyEvent, int position, int key) {
        // Only key index 0 with left, on key down, hands focus to the outer navigation. The
        // pressed view is remembered so focus can return to it later.
        if (key == 0 && CommonUtils.isLeftKey(event) && keyEvent.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            focusedView = parent;
            if (focusListener != null) {
                focusListener.onClose();
            }
            return true;
        }
        return false;
    }

    /**
     * Reacts only to width changes; a height-only change returns early. The header is then forced
     * to full parent width.
     */
    private void onParentLayoutChange(View v, int l, int t, int r, int b, int oleft, int otop, int oright, int obottom) {
        VideoHeaderBinding headerBinding = binding;
        if (headerBinding == null) {
            return;
        }
        View headerRoot = headerBinding.getRoot();
        int oldWidth = oright - oleft;
        int newWidth = r - l;
        if (newWidth == oldWidth) {
            return;
        }
        ViewGroup.LayoutParams params = headerRoot.getLayoutParams();
        if (params == null) {
            // When no layout params exist yet, new ones keep the measured height if there is one,
            // otherwise wrap content.
            int h = headerRoot.getMeasuredHeight() > 0 ? headerRoot.getMeasuredHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        headerRoot.setLayoutParams(params);
    }

    private void onTagsLoaded(List list) {
        // The observer is removed when the result arrives, so each later observeCategories call
        // leaves a single observer in place.
        viewModel.resultData.removeObservers(fragment.getViewLifecycleOwner());
        if (list != null) {
            tags.clear();
            // A synthetic "all" entry with id 0 always comes first in the tag row, ahead of the
            // loaded tags.
            tags.add(new CmsTags(0, fragment.getString(R.string.all), 0, 0, 0, 0, 0));
            tags.addAll(list);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private void onCategoriesLoaded(VideoCategory list) {
        viewModel.categoryLiveData.removeObservers(fragment.getViewLifecycleOwner());
        if (list != null) {
            networks.clear();
            // Only networks whose value matches one of the seven fixed names below, ignoring case,
            // are kept, in the order the result lists them.
            for (VideoCategory.NetworkDTO items : list.getNetwork()) {
                if (items.getValue().equalsIgnoreCase("All Network") ||
                        items.getValue().equalsIgnoreCase("Netflix") ||
                        items.getValue().equalsIgnoreCase("Prime Video") ||
                        items.getValue().equalsIgnoreCase("Disney+") ||
                        items.getValue().equalsIgnoreCase("Apple TV+") ||
                        items.getValue().equalsIgnoreCase("Hulu") ||
                        items.getValue().equalsIgnoreCase("HBOMAX")) {
                    networks.add(items);
                }
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private void onCollectionPageLoaded(List items) {
        viewModel.cacheData.removeObservers(fragment.getViewLifecycleOwner());
        // The observer is removed first, so the next loadCollectionPage registers its own fresh
        // one.
        pageInfo.setLoading(false);
        // Page 1 replaces the whole list and ends a refresh. Any other page appends and ends a
        // load-more. Both finish calls pass 500.
        if (pageInfo.getPage() == 1) {
            collectionList.clear();
            collectionList.addAll(items);
            collectionAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(500);
        } else {
            refreshLayout.finishLoadMore(500);
            // An empty page means the previous page was the last one, so the page number is rolled
            // back and no more loads are allowed.
            if (items.isEmpty()) {
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfo.setHasMore(false);
                refreshLayout.setNoMoreData(true);
                if (DeviceTypeDetector.getInstance().isTv) {
                    collectionAdapter.setFooterVisible(true);
                }
            } else {
                // A short page, such as 2 items when the page size is 3, is still appended but
                // marks the end of the data.
                if (items.size() < pageInfo.getPageSize()) {
                    pageInfo.setHasMore(false);
                    refreshLayout.setNoMoreData(true);
                    if (DeviceTypeDetector.getInstance().isTv) {
                        collectionAdapter.setFooterVisible(true);
                    }
                }
                collectionList.addAll(items);
                // The header occupies the first adapter position
                collectionAdapter.notifyItemRangeInserted(collectionList.size() + 1 - items.size(), items.size());
            }
        }
    }

    private void onVideosLoaded(List result) {
        // An empty or null result leaves the placeholders and any earlier data untouched.
        if (result != null && !result.isEmpty()) {
            videoJoins.clear();
            videoBeans.clear();
            for (Object payload : result) {
                VideoInfoBean video = (VideoInfoBean) payload;
                // Each featured card uses the wide backdrop when it is non-empty, otherwise the
                // regular backdrop.
                VideoJoin join = new VideoJoin(video.getId(), video.getTitle(),
                        video.getWideBackdropPath() != null && !video.getWideBackdropPath().isEmpty() ?
                                video.getWideBackdropPath() : video.getBackdropPath(),
                        video.getSourceType(), video.getUpdatedAt(), video.getVoteAverage(), video.getStatus());
                videoJoins.add(join);
                videoBeans.add(video);
            }
            featuredAdapter.notifyDataSetChanged();
            // The header shows the first video. Because currentVideo was cleared by clearState,
            // this bind is not skipped as a duplicate.
            bindVideo(videoBeans.get(0));
        }
    }

    /**
     * Called when the logo image cannot be shown; the title text takes the logo's place.
     */
    private void showLogoFallback(VideoInfoBean videoInfoBean) {
        binding.ivLogo.setVisibility(View.GONE);
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(videoInfoBean.getTitle());
    }

    private void observeCategories() {
        if (mode == 2) {
            viewModel.loadFilteredTags(mode);
            viewModel.resultData.observe(fragment.getViewLifecycleOwner(), payload -> onTagsLoaded((List) payload));
        } else {
            viewModel.loadCategories(fragment.getContext());
            viewModel.categoryLiveData.observe(fragment.getViewLifecycleOwner(), result -> onCategoriesLoaded(result));
        }
    }

    private void loadCollectionPage() {
        // Before the first page the footer is hidden, undoing the footer shown when an earlier
        // listing ran out.
        if (pageInfo.getPage() == 1) {
            collectionAdapter.setFooterVisible(false);
        }
        viewModel.loadPage(mode, pageInfo.getPage(), pageInfo.getPageSize());
        viewModel.cacheData.observe(fragment.getViewLifecycleOwner(), payload -> onCollectionPageLoaded((List) payload));
    }

    private void observeCachedVideos() {
        viewModel.loadCachedList(mode);
        viewModel.cachedListData.observe(fragment.getViewLifecycleOwner(), payload -> onVideosLoaded((List) payload));
    }

    /**
     * Resets UI focus and scrolls the featured row and the collection back to the top.
     */
    public void resetToTop() {
        // Does nothing until the header exists and featured videos have loaded.
        if (binding == null) {
            return;
        }
        if (videoBeans.isEmpty()) {
            return;
        }
        focusedView = null;
        binding.rvTrendingNow.scrollToPosition(0);
        bindVideo(videoBeans.get(0));
        recyclerView.scrollToPosition(0);
    }

    private void initFeaturedRow() {
        if (!fragment.isAdded()) return;
        // Removes the view animation from the featured row.
        binding.rvTrendingNow.setAnimation(null);
        binding.rvTrendingNow.setSelectedItemAtCentered(true);
        HorizontalSpacingDecoration itemSpacing = new HorizontalSpacingDecoration(AppUtils.dpToPx(10.0F), 0, 0);
        binding.rvTrendingNow.addItemDecoration(itemSpacing);
        featuredAdapter = new VideoJoinAdapter(fragment.requireActivity(), videoJoins, AppUtils.dpToPx(340.0F), true, true);
        binding.rvTrendingNow.setAdapter(featuredAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        HorizontalSpacingDecoration tagSpacing = new HorizontalSpacingDecoration(AppUtils.dpToPx(10.0F), 0, 0);
        binding.rvTags.addItemDecoration(tagSpacing);
        binding.rvTags.setLayoutManager(layoutManager);
        videoJoins.clear();
        // Placeholder items until the real data arrives
        for (int sk = 0; sk < 10; sk++) {
            videoJoins.add(null);
        }
        featuredAdapter.notifyDataSetChanged();
        featuredAdapter.setListener(new ItemListener() {
            @Override
            public void onItemFocus(android.view.View parent, int position) {
                recyclerView.scrollToPosition(0);
                selectedIndex = position;
                // The parent's scroll reset is deferred 300 ms after the featured item gains focus.
                new Handler().postDelayed(this::notifyStart, 300);
                if (videoBeans.isEmpty()) {
                    return;
                }
                // Positions past the end of the bean list wrap around. For example, with 4 videos,
                // position 6 binds video 6 % 4 = 2.
                bindVideo(videoBeans.get(position >= videoBeans.size() ? position % videoBeans.size() : position));
            }

            @Override
            public boolean onItemKey(android.view.View parent, int event, KeyEvent keyEvent, int position) {
                // Up returns focus to the tabs and rewinds the row to its first video. Down moves
                // selection to the first category.
                if (event == android.view.KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.returnFocusToTabs();
                    }
                    binding.rvTrendingNow.scrollToPosition(0);
                    if (!videoBeans.isEmpty()) {
                        bindVideo(videoBeans.get(0));
                    }
                    return true;
                } else if (event == android.view.KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.rvNetwork.setSelection(0);
                    return true;
                } else if (position == 0 && CommonUtils.isLeftKey(event) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (focusListener != null) {
                        focusListener.onClose();
                    }
                    focusedView = parent;
                    return true;
                }
                return false;
            }

            private void notifyStart() {
                if (listener != null) {
                    listener.resetScroll();
                }
            }
        });
        initCategoryRow();
    }

    private void initCategoryRow() {
        HorizontalSpacingDecoration itemSpacing = new HorizontalSpacingDecoration(AppUtils.dpToPx(10.0F), 0, 0);
        binding.rvNetwork.setSelectedItemAtCentered(true);
        binding.rvNetwork.addItemDecoration(itemSpacing);
        // The adapter type is chosen once, from the mode set in init, and it shares the list that
        // onTagsLoaded or onCategoriesLoaded fills.
        if (mode == 2)
            categoryAdapter = new CmsTagAdapter(tags, fragment.requireActivity());
        else
            categoryAdapter = new NetworkAdapter(networks, fragment.requireActivity());
        binding.rvNetwork.setAdapter(categoryAdapter);
        categoryAdapter.setItemListener(new ItemListener() {
            private void focusFirstOrStop() {
                // This runs 200 ms after scrolling to the start, giving the row time to lay out
                // position 0. If position 0 is still not laid out, focus returns to the tabs instead.
                View view = binding.rvTrendingNow.getLayoutManager().findViewByPosition(0);
                if (view != null) {
                    view.requestFocus();
                } else if (listener != null) {
                    listener.returnFocusToTabs();
                }
            }

            @Override
            public boolean onItemKey(View parent, int event, KeyEvent keyEvent, int position) {
                if (position == 0 && CommonUtils.isLeftKey(event) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    focusedView = parent;
                    if (focusListener != null) {
                        focusListener.onClose();
                    }
                    return true;
                } else if (event == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    RecyclerView.LayoutManager layoutManager = binding.rvTrendingNow.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    // Up goes back to the featured card that last had focus when that card is
                    // still laid out. Otherwise the row is scrolled to the start and focus is set
                    // after a delay.
                    View firstVisibleChild = layoutManager.findViewByPosition(selectedIndex);
                    if (firstVisibleChild != null) {
                        firstVisibleChild.requestFocus();
                    } else {
                        binding.rvTrendingNow.scrollToPosition(0);
                        new Handler().postDelayed(this::focusFirstOrStop, 200);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onItemFocus(View parent, int position) {
                // Keeps the category row visible in the vertical list when one of its items gains
                // focus.
                CommonUtils.scrollToView(fragment.requireActivity(), recyclerView, parent);
            }
        });
    }

    private void bindVideo(VideoInfoBean bean) {
        // Binding the same video id again is skipped, so repeated focus on one card does not
        // reload the images.
        if (currentVideo != null && currentVideo.getId().equals(bean.getId())) {
            return;
        }
        // The first real bind hides the loading skeleton that clearState shows.
        binding.shimmerViewContainer.setVisibility(View.GONE);
        binding.llInfoSkeleton.setVisibility(View.GONE);
        binding.llInfo.setVisibility(View.VISIBLE);
        binding.ivBanner.setVisibility(View.VISIBLE);
        binding.tvTrendingNow.setText(R.string.trending_now);
        currentVideo = bean;
        binding.ivBanner.setImage(bean.getBackdropPath());
        // For a language string containing "ar", the banner image is mirrored and laid out right
        // to left. Nothing here resets this for other languages.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.ivBanner.getImageView().setScaleX(-1f);
            binding.ivBanner.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        if (bean.getTags() != null && !bean.getTags().isEmpty()) {
            binding.rvTags.setVisibility(View.VISIBLE);
            // Null tags are skipped, and at most the first four titles are shown. For example, six
            // tags show four and two tags show two.
            List<String> names = new ArrayList<>();
            for (CmsTags tags : bean.getTags()) {
                if (tags != null)
                    names.add(tags.getTitle());
            }
            TextItemAdapter itemAdapter = new TextItemAdapter(fragment.requireActivity(), names.subList(0, Math.min(names.size(), 4)));
            binding.rvTags.setAdapter(itemAdapter);
        } else {
            binding.rvTags.setVisibility(View.GONE);
        }

        binding.ivSubtitle.setBackgroundResource(R.mipmap.subtitle_grey);
        binding.ivAudio.setBackgroundResource(R.mipmap.audio_grey);
        binding.tvDescription.setText((bean.getDescription() == null || bean.getDescription().isEmpty())
                ? fragment.getString(R.string.default_description) : bean.getDescription());
        CommonUtils.setReleaseYear(binding.tvReleaseYear, bean.getReleaseDate());
        CommonUtils.setCertification(binding.tvCertification, bean.getCertificate(), bean.getSourceType());
        CommonUtils.setSubtitles(fragment.requireActivity(), binding.tvSubtitle, binding.ivSubtitle, bean.getSubtitles());
        CommonUtils.setAudios(fragment.requireActivity(), binding.tvAudio, binding.ivAudio, bean.getAudios());
        binding.tvDuration.setText(AppUtils.formatRuntimeHm(bean.getRuntime()));
        binding.tvRating.setText(bean.getVoteAverage());
        if (bean.getLogo() == null || bean.getLogo().isEmpty()) {
            binding.ivLogo.setVisibility(View.GONE);
            binding.tvTitle.setText(bean.getTitle());
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.ivLogo.setVisibility(View.VISIBLE);
            String logo = bean.getLogo();
            // A logo path beginning with "/" is treated as relative and prefixed with an image
            // base URL. Other values are used as they are.
            if (logo.startsWith("/")) {
                logo = "https://image.tmdb.org/t/p/w500" + logo;
            }
            binding.ivLogo.setImageNoBg(logo, ImageView.ScaleType.FIT_START, () -> {
                showLogoFallback(bean);
            });
            binding.tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Clears cached data and shows the loading skeleton in the header.
     */
    public void clearState() {
        // The adapters are not notified here; refresh does that right after this call.
        videoJoins.clear();
        currentVideo = null;
        focusedView = null;
        videoBeans.clear();
        // Throws before init has run, because collectionList is created in initCollection.
        collectionList.clear();
        if (binding != null) {
            binding.shimmerViewContainer.setVisibility(View.VISIBLE);
            binding.llInfoSkeleton.setVisibility(View.VISIBLE);
            binding.llInfo.setVisibility(View.GONE);
            binding.ivBanner.setVisibility(View.GONE);
            binding.tvTrendingNow.setText("");
        }
    }

    /**
     * Restores focus to the last focused view, or focuses the first featured item.
     */
    public void requestFocusDeferred() {
        // Focus is posted so it runs after pending layout. With no saved view, the first featured
        // card gets focus.
        if (focusedView == null) {
            recyclerView.post(this::focusFirstCollectionItem);
        } else {
            focusedView.post(this::restoreFocus);
        }
    }

    /**
     * Removes videos stored in the dislike list from the featured row and the collection.
     */
    public void removeDislikedVideos() {
        List<Integer> dislikeIds = PreferenceStore.getInstance()
                .getList("sp_dislike_list", Integer.class);
        if (dislikeIds == null || dislikeIds.isEmpty()) return;
        // The loop runs from the end so removing index i does not shift indexes still to be
        // checked. videoBeans is removed at the same index to keep the two lists aligned.
        for (int i = videoJoins.size() - 1; i >= 0; i--) {
            VideoJoin join = videoJoins.get(i);
            if (join == null) continue;
            if (dislikeIds.contains(join.getVideoId())) {
                videoJoins.remove(i);
                videoBeans.remove(i);
                featuredAdapter.notifyItemRemoved(i);
            }
        }
        if (collectionAdapter != null) {
            collectionAdapter.removeVideosById(dislikeIds);
        }
    }

    /**
     * Binds the view model and views, builds the header rows and registers the listeners.
     */
    public void init(VideoActionViewModel viewModel, int mode, SmartRefreshLayout refreshLayout,
                     RecyclerView recyclerView, PlaybackCallback listener,
                     NavigationListener focusListener) {
        // Views and callbacks must be stored before initCollection, which uses refreshLayout and
        // recyclerView. initListeners runs last because it needs collectionAdapter.
        this.viewModel = viewModel;
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.listener = listener;
        this.focusListener = focusListener;
        initCollection();
        initListeners();
    }
}
