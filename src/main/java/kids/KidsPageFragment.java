/*
 * Builds the kids page: a vertical video list whose header holds a horizontal "hot" row, a banner
 * that describes the selected video, and a four-column grid of topic tiles. bindViews clears all
 * state and starts three view-model loads: joins, topics and paged videos. Each load observes a
 * LiveData and drops its observers on the first delivery. Focus in the hot row binds that video
 * into the banner. Some keys save the focused view and close through activityListener, and
 * onPreShow restores that view later. A sticky event prunes disliked videos from the row and the
 * list.
 */
package kids;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.FragmentKidBinding;
import app.binding.HeaderKidsBinding;
import app.events.IntHolder;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ui.base.BaseFragment;
import ui.base.ItemListener;

import com.syvenor.ui.main.adapter.CollectionVideoAdapter;
import com.syvenor.ui.main.adapter.VideoJoinAdapter;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.KidTopic;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.view.tvrecyclerview.V7LinearLayoutManager;
import com.syvenor.viewmodel.KidsViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.rogue.R;

public class KidsPageFragment extends BaseFragment<KidsViewModel, FragmentKidBinding> {

    private HeaderKidsBinding headerBinding;
    private CollectionVideoAdapter videoAdapter;
    private KidsIconAdapter iconAdapter;
    private VideoJoinAdapter joinAdapter;
    /**
     * After a load, holds one entry per videoInfos item at the same index, built from it. While
     * loading, it holds ten null entries instead.
     */
    private final List<VideoJoin> joins = new ArrayList<>();
    private final List<VideoInfoBean> videoInfos = new ArrayList<>();

    /**
     * Paging state for the video list. loadVideos reads the page and page size from it, and page 1
     * means the list is replaced rather than appended to.
     */
    private PageInfo pageInfo = PageInfo.init(3);
    /**
     * The same list object is handed to CollectionVideoAdapter, so every change here needs a
     * matching notify call.
     */
    private final List videos = new ArrayList<>();
    private final List<KidTopic> topics = new ArrayList<>();
    /**
     * Shared with iconAdapter and rebuilt from topics in the same order, so a grid position
     * indexes straight into topics.
     */
    private final List<Integer> topicResourceIds = new ArrayList<>();
    /**
     * The video last shown in the banner. bindVideo skips a video with the same id, and resetState
     * clears this field so the next bind redraws.
     */
    private VideoInfoBean currentVideo;
    /**
     * The view that had focus when a key closed the page. onPreShow puts focus back on it.
     */
    private View focusedView;
    /**
     * Hot-row position last focused. The topic grid's Up key sends focus back to this item.
     */
    private int selectedPosition = -1;

    @Override
    protected Class<KidsViewModel> getViewModelClass() {
        return KidsViewModel.class;
    }


    /**
     * Full refresh, also reached through pull-to-refresh. It returns early when the fragment is
     * not attached. Otherwise it clears state, re-enables load-more, and notifies the adapters so
     * they drop rows whose data was just cleared, then starts the three loads.
     */
    @Override
    public void bindViews() {
        if(!isAdded()){
            return;
        }
        resetState();
        binding.refreshLayout.resetNoMoreData();
        if(iconAdapter != null){
            iconAdapter.notifyDataSetChanged();
        }
        if(videoAdapter != null){
            videoAdapter.notifyDataSetChanged();
        }
        if(joinAdapter != null){
            joinAdapter.notifyDataSetChanged();
        }
        loadJoins();
        loadTopics();
        loadVideos();

    }

    /**
     * Uses videoAdapter, iconAdapter and joinAdapter, so it needs setupView to have created them
     * first; otherwise these calls throw NullPointerException.
     */
    @Override
    protected void loadData() {
        binding.nsvKids.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));

        videoAdapter.setInnerClickListener((groupPosition, groupView, childPosition, childView) -> onVideoItemFocus(groupPosition, groupView, childPosition, childView));


        iconAdapter.setItemListener(new ItemListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Works because topics and the grid's resource ids share one order.
                CommonUtils.openTopicDetail(requireActivity(), topics.get(position).getVideoId(), topics.get(position).getSourceType(), topics.get(position).getName(), topics.get(position).getVideoIds(),false);
            }

            @Override
            public void onItemFocus(View view, int position) {
                if (view != null) {
                    CommonUtils.scrollToView(binding.nsvKids, view);
                }
            }

            @Override
            public boolean onItemKey(View view, int position, KeyEvent keyEvent, int repeatCount) {
                // In this listener the second parameter carries the key code, as the comparison
                // with KEYCODE_DPAD_UP below shows. A navigation key pressed down, on its first
                // delivery or when repeatCount is exactly 4, saves the view, closes through
                // activityListener and consumes the key.
                if ((repeatCount == 0 || repeatCount == 4) && CommonUtils.isNavigationKey(position) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    focusedView = view;
                    if (activityListener != null) {
                        activityListener.onClose();
                    }
                    return true;
                }
                // Up with repeatCount below 4 focuses the hot-row item at selectedPosition. If
                // that view is not laid out, the row scrolls to its start and focusFirstOrStop
                // retries 200 ms later.
                if (repeatCount < 4 && position == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN ) {
                    View itemView = headerBinding.rvKidHot.getLayoutManager().findViewByPosition(selectedPosition);
                    if (itemView != null) {
                        itemView.requestFocus();
                    } else {
                        headerBinding.rvKidHot.scrollToPosition(0);
                        headerBinding.rvKidHot.postDelayed(this::focusFirstOrStop, 200);
                    }
                    return true;
                }
                return false;
            }

            private void focusFirstOrStop() {
                View firstView = headerBinding.rvKidHot.getLayoutManager().findViewByPosition(0);
                if (firstView != null) {
                    firstView.requestFocus();
                } else {
                    // Still nothing to focus after the delayed retry, so focus goes back to the
                    // parent's tabs instead.
                    if (callback != null) {
                        callback.returnFocusToTabs();
                    }
                }
            }



        });

        // The video list reports (cp, gp) as child and group positions, which onItemKey takes in
        // that order.
        videoAdapter.setKeyListener((item, position, keyEvent, cp, gp) -> onItemKey(item, position, keyEvent, cp, gp));

        // Any layout change of the root runs onLayoutChange, which only acts when the width
        // differs.
        binding.getRoot().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        // Pull-to-refresh rebuilds everything through bindViews, while load-more fetches the next
        // page only.
        binding.refreshLayout.setOnRefreshListener(this::onPullDown);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);


        joinAdapter.setListener(new ItemListener() {

            @Override
            public void onItemFocus(View view, int position) {
                // Scrolls the page back to the top over 500 ms and records the position for the
                // topic grid's Up key. After 300 ms it asks callback to reset its scroll.
                binding.nsvKids.smoothScrollTo(0, 0, 500);
                selectedPosition = position;
                new Handler().postDelayed(this::requestFirstItemFocus, 300);
                // The empty check also keeps the modulo below from dividing by zero. Positions
                // past the end wrap: position 12 with 10 videos binds index 2.
                if (videoInfos.isEmpty()) return;
                int index = position >= videoInfos.size() ? position % videoInfos.size() : position;
                bindVideo(videoInfos.get(index));
            }

            private void requestFirstItemFocus() {
                if (callback != null) {
                    callback.resetScroll();
                }
            }


            @Override
            public boolean onItemKey(View view, int action, KeyEvent keyEvent, int repeatCount) {
                // Up hands focus back to the tabs, then resets the row to its start and puts the
                // first video in the banner. With nothing loaded it returns false, leaving the key
                // unconsumed.
                if (action == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (callback != null) {
                        callback.returnFocusToTabs();
                    }

                    if (videoInfos.isEmpty()) {
                        return false;
                    }
                    headerBinding.rvKidHot.scrollToPosition(0);
                    bindVideo(videoInfos.get(0));
                    return true;
                }


                // Unlike the topic grid, only the first delivery (repeatCount 0) of a navigation
                // key saves focus and closes.
                if((repeatCount == 0) && CommonUtils.isNavigationKey(action) && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    if(activityListener != null){
                        activityListener.onClose();
                    }
                    focusedView =  view;
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setupView() {
        PageTracker.trackPage("KidsPage");
        // The header gets its own binding and is later given to videoAdapter as its header view,
        // so the hot row, banner and grid scroll with the list.
        headerBinding = HeaderKidsBinding.inflate(getLayoutInflater());
        // A sticky IntHolder posted earlier can be delivered during this registration, before the
        // adapters below exist. At that point joins is still empty, so joinAdapter is not touched,
        // and videoAdapter is null-checked.
        EventBus.getDefault().register(this);

        V7GridLayoutManager iconManager = new V7GridLayoutManager(getContext(), 4);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(4, AppUtils.dpToPx(10f), true);
        headerBinding.rvKidTopic.addItemDecoration(gridSpacingDecoration);
        headerBinding.rvKidTopic.setLayoutManager(iconManager);
        headerBinding.rvKidTopic.setNestedScrollingEnabled(false);
        headerBinding.rvKidTopic.setAnimation(null);
        // Topic tiles are 376 × 230 dp, and the grid does not scroll on its own.
        iconAdapter = new KidsIconAdapter(topicResourceIds, requireActivity(), AppUtils.dpToPx(376), AppUtils.dpToPx(230));
        headerBinding.rvKidTopic.setAdapter(iconAdapter);
        
        // Vertical scrolling of rvKids is turned off. nsvKids does the scrolling, which is why
        // scroll listeners and scrollToView target nsvKids.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.rvKids.setLayoutManager(linearLayoutManager);

        VerticalSpacingDecoration verticalSpacingDecoration = new VerticalSpacingDecoration(AppUtils.dpToPx(15f), 0, 0);
        binding.rvKids.addItemDecoration(verticalSpacingDecoration);

        videoAdapter = new CollectionVideoAdapter(requireActivity(), videos);
        binding.rvKids.setAdapter(videoAdapter);


        // The hot row keeps its selected item centred.
        headerBinding.rvKidHot.setSelectedItemAtCentered(true);


        HorizontalSpacingDecoration horizontalSpacingDecoration = new HorizontalSpacingDecoration(AppUtils.dpToPx(10f), 0, 0);
        headerBinding.rvKidHot.addItemDecoration(horizontalSpacingDecoration);
        joinAdapter = new VideoJoinAdapter(requireActivity(), joins, AppUtils.dpToPx(340), true, true);
        headerBinding.rvKidHot.setAdapter(joinAdapter);


        videoAdapter.setHeaderView(headerBinding.getRoot());

    }



    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        focusedView = null;
        binding.refreshLayout.closeHeaderOrFooter();
    }




    @Override
    public boolean isLoadOnVisible() {
        // Returns false while there is no binding. Otherwise, as a side effect, it scrolls to the
        // top and forgets the saved focus, so onPreShow then focuses the hot row's first child.
        if (binding == null) {
            return false;
        }
        binding.nsvKids.smoothScrollTo(0, 0, 500);
        focusedView = null;
        return true;
    }


    @Override
    protected FragmentKidBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentKidBinding.inflate(inflater, parent, false);
    }



    @Override
    public void onPreShow() {
        // Tablets skip focus handling entirely. Without a saved view, the hot row's first laid-out
        // child takes focus and is recorded. A saved view is restored through post, so the restore
        // runs after pending layout.
        if (DeviceTypeDetector.getInstance().isTablet){
            return;
        }
        if(focusedView == null){
            LinearLayoutManager layoutManager = (LinearLayoutManager) headerBinding.rvKidHot.getLayoutManager();
            if (layoutManager != null) {
                View itemView = layoutManager.getChildAt(0);
                if (itemView != null) {
                    focusedView = itemView;
                    itemView.requestFocus();
                }
            }
        }else {
            focusedView.post(this::restoreFocus);
        }
    }

    private void restoreFocus() {
        // Reads the field and then clears it, so a saved view is restored only once.
        View view = focusedView;
        if (view != null) {
            view.requestFocus();
        }
        focusedView = null;
    }

    private void loadTopics(){
        // The load starts before the observer attaches, and onTopicsLoaded removes the observer
        // after its first delivery.
        viewModel.loadTopics();
        viewModel.topicsData.observe(getViewLifecycleOwner(), this::onTopicsLoaded);
    }

    private void onTopicsLoaded(List<KidTopic> data){
        viewModel.topicsData.removeObservers(getViewLifecycleOwner());
        // Appends to topics, which bindViews has cleared through resetState. The ids are then
        // rebuilt from scratch in the same order.
        topics.addAll(data);
        topicResourceIds.clear();
        for (KidTopic topic : topics){
            topicResourceIds.add(topic.getResourceId());
        }
        iconAdapter.notifyDataSetChanged();
    }


    /**
     * Only clears data and resets paging. Adapters are not notified here; bindViews does that. The
     * skeleton views stay visible until bindVideo hides them.
     */
    public void resetState() {
        joins.clear();
        videoInfos.clear();
        videos.clear();
        topics.clear();
        this.currentVideo = null;
        topicResourceIds.clear();
        this.pageInfo = PageInfo.init(3);
        if(headerBinding != null){
            headerBinding.shimmerViewContainer.setVisibility(View.VISIBLE);
            headerBinding.llInfoSkeleton.setVisibility(View.VISIBLE);
            headerBinding.tvTrendingNowSkeleton.setVisibility(View.VISIBLE);
            headerBinding.llInfo.setVisibility(View.GONE);
            headerBinding.tvYourFriends.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(IntHolder intHolder) {
        // The event's contents are not read. The dislike list from preferences decides what gets
        // removed, and nothing happens when that list is missing or empty.
        List<Integer> dislikeList = PreferenceStore.getInstance().getList("sp_dislike_list", Integer.class);
        if (dislikeList == null || dislikeList.isEmpty()) {
            return;
        }
        // Walks backwards so removing index i does not shift entries not yet visited. For example,
        // removing 3 and then 1 from five joins leaves indexes 0 to 2 in place for the later
        // checks. Null placeholders are skipped.
        for (int i = joins.size() - 1; i >= 0; i--) {
            VideoJoin join = joins.get(i);
            if (join == null) {
                continue;
            }
            if (dislikeList.contains(join.getVideoId())) {
                joins.remove(i);
                // Removes the same index from videoInfos, since both lists are built in step by
                // onJoinsLoaded.
                videoInfos.remove(i);
                joinAdapter.notifyItemRemoved(i);
            }
        }
        if (videoAdapter != null) {
            videoAdapter.removeVideosById(dislikeList);
        }
    }


    private void onVideosLoaded(List data) {
        viewModel.pageData.removeObservers(getViewLifecycleOwner());
        // Clearing the loading flag lets onVideoItemFocus trigger the next page again.
        pageInfo.setLoading(false);
        // Page 1 replaces the whole list and ends the refresh animation.
        if (pageInfo.getPage() == 1) {
            videos.clear();
            videos.addAll(data);
            videoAdapter.notifyDataSetChanged();
            binding.refreshLayout.finishRefresh(500);
        } else {
            // An empty later page steps the page number back, so a later load asks for the same
            // page again. It also marks that there are no more pages, and on phones it shows the
            // footer.
            if (data.isEmpty()) {
                pageInfo.setHasMore(false);
                pageInfo.setPage(pageInfo.getPage() - 1);
                binding.refreshLayout.setNoMoreData(true);
                if(DeviceTypeDetector.getInstance().isPhone){
                    videoAdapter.setFooterVisible(true);
                }
                return;
            }
            // A short page, for example 7 items when the page size is 20, is still added but ends
            // paging.
            if (data.size() < pageInfo.getPageSize()){
                pageInfo.setHasMore(false);
                binding.refreshLayout.setNoMoreData(true);
                if(DeviceTypeDetector.getInstance().isPhone){
                    videoAdapter.setFooterVisible(true);
                }
            }
            binding.refreshLayout.finishLoadMore(500);
            // With 20 videos before and 7 added, the new rows take adapter positions 21 to 27.
            videos.addAll(data);
            // the adapter's first position is taken by the header view
            videoAdapter.notifyItemRangeInserted(videos.size() + 1 - data.size(), data.size());
        }
    }

    private void scrollToTop() {
        headerBinding.rvKidHot.setSelection(0);
    }


    private void onJoinsLoaded(List<VideoInfoBean> data) {
        // Before replacing the data, it checks whether any hot-row item holds focus, so focus can
        // be moved back to item 0 after the rebuild.
        viewModel.cachedTopicsData.removeObservers(getViewLifecycleOwner());
        boolean hasFocus = false;
        for (int i = 0; i < joins.size(); i++) {
            V7LinearLayoutManager layoutManager = (V7LinearLayoutManager) headerBinding.rvKidHot.getLayoutManager();
            if (layoutManager == null) {
                continue;
            }
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView == null) {
                continue;
            }

            if (itemView.hasFocus()) {
                hasFocus = true;
                break;
            }

        }
        joins.clear();
        VideoJoin join;
        for (VideoInfoBean bean : data) {
            // Uses the wide backdrop when it is non-empty and falls back to the regular backdrop
            // otherwise.
            join = new VideoJoin(bean.getId(), bean.getTitle(),
                    bean.getWideBackdropPath() != null && !bean.getWideBackdropPath().isEmpty() ?
                            bean.getWideBackdropPath() : bean.getBackdropPath(),
                    bean.getSourceType(), bean.getUpdatedAt(), bean.getVoteAverage(),bean.getStatus());
            joins.add(join);
        }

        videoInfos.clear();
        videoInfos.addAll(data);

        joinAdapter.notifyDataSetChanged();

        if (hasFocus) {
            headerBinding.rvKidHot.post(this::scrollToTop);
        }

        // The banner shows the first video once data arrives.
        if (!videoInfos.isEmpty()) {
            bindVideo(videoInfos.get(0));
        }
    }



    private void loadJoins() {
        // Ten null entries fill the row until the cached data arrives. onMessageEvent skips these
        // nulls.
        joins.clear();
        for (int i = 0; i < 10; i++) {
            joins.add(null);
        }
        joinAdapter.notifyDataSetChanged();
        viewModel.loadCachedTopicsAsync();
        viewModel.cachedTopicsData.observe(getViewLifecycleOwner(), this::onJoinsLoaded);
    }

    private void loadVideos() {
        // The footer is hidden on a fresh first-page load; onVideosLoaded shows it again on phones
        // when paging ends.
        if(pageInfo.getPage() == 1){
            videoAdapter.setFooterVisible(false);
        }
        viewModel.loadPage(pageInfo.getPage(), pageInfo.getPageSize());
        viewModel.pageData.observe(getViewLifecycleOwner(), this::onVideosLoaded);
    }


    private void onPullDown(RefreshLayout refresh) {
        bindViews();
    }

    private void onLoadMore(RefreshLayout refresh) {
        // The loading flag is set before the request, so a focus on the last group cannot start a
        // second load while this one runs.
        pageInfo.setLoading(true);
        pageInfo.setPage(pageInfo.getPage() + 1);
        loadVideos();
    }

    private void onScrolled(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (callback != null) {
            // Passes the vertical scroll delta to callback; the value is positive when scrolling
            // down.
            callback.onSeek(scrollY - oldScrollY);
        }
    }


    // keeps the header as wide as the list whenever the width changes
    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) {
            ViewGroup.LayoutParams params = headerBinding.getRoot().getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerBinding.getRoot().setLayoutParams(params);
        }
    }

    private void onVideoItemFocus(int groupPosition, View groupView, int childPosition, View childView) {
        // Focus inside the last group, for example group 19 of 20 videos, starts load-more, but
        // only when no load is running and more pages remain.
        if(groupPosition == videos.size() - 1 && !pageInfo.isLoading() && pageInfo.isHasMore()){
            binding.refreshLayout.autoLoadMore();
        }
        CommonUtils.scrollToView(binding.nsvKids,childView);
    }

    private boolean onItemKey(View item, int keyCode, KeyEvent event, int childPosition, int groupPosition) {
        // Only keys in the first group save focus and close. Keys in other groups return false and
        // keep their default handling.
        if(groupPosition == 0 && CommonUtils.isNavigationKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN){
            focusedView = item;
            if(activityListener != null){
                activityListener.onClose();
            }
            return true;
        }
        return false;
    }


    private void bindVideo(VideoInfoBean videoInfoBean) {
        // Rebinding the video already shown is skipped, which makes repeated focus events on the
        // same hot-row item cheap.
        if(currentVideo != null && currentVideo.getId().equals(videoInfoBean.getId())){
            return;
        }
        currentVideo = videoInfoBean;
        headerBinding.shimmerViewContainer.setVisibility(View.GONE);
        headerBinding.llInfoSkeleton.setVisibility(View.GONE);
        headerBinding.tvTrendingNowSkeleton.setVisibility(View.GONE);
        headerBinding.llInfo.setVisibility(View.VISIBLE);
        headerBinding.tvYourFriends.setVisibility(View.VISIBLE);
        // When the language setting contains "ar", the banner image is mirrored and the banner is
        // laid out right-to-left.
        if(AppConfig.getInstance().getLanguage().contains("ar")){
            headerBinding.ivBanner.getImageView().setScaleX(-1f);
            headerBinding.ivBanner.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        headerBinding.ivBanner.setImage(videoInfoBean.getBackdropPath(),AppUtils.dpToPx(24),AppUtils.dpToPx(896),AppUtils.dpToPx(504));
        headerBinding.ivSubtitle.setBackgroundResource(R.mipmap.subtitle_grey);
        headerBinding.ivAudio.setBackgroundResource(R.mipmap.audio_grey);


        headerBinding.tvDescription.setText(videoInfoBean.getDescription() != null && !videoInfoBean.getDescription().isEmpty() ?
                videoInfoBean.getDescription() : getString(R.string.default_description));
        CommonUtils.setReleaseYear(headerBinding.tvReleaseYear,videoInfoBean.getReleaseDate());
        CommonUtils.setCertification(headerBinding.tvCertification,videoInfoBean.getCertificate(),videoInfoBean.getSourceType());
        CommonUtils.setSubtitleInfo(requireActivity(), headerBinding.tvSubtitle, headerBinding.ivSubtitle, videoInfoBean.getSubtitles());
        CommonUtils.setAudioInfo(requireActivity(), headerBinding.tvAudio, headerBinding.ivAudio, videoInfoBean.getAudios());
        headerBinding.tvDuration.setText(AppUtils.formatRuntimeHm(videoInfoBean.getRuntime()));
        headerBinding.tvRating.setText(videoInfoBean.getVoteAverage());
        // A logo path starting with "/" gets a fixed image base prefixed; any other logo is used
        // as given. The callback passed to setImageNoBg switches the header to the plain title
        // through showTitleOnly.
        if(videoInfoBean.getLogo() != null && !videoInfoBean.getLogo().isEmpty()){
            headerBinding.ivLogo.setVisibility(View.VISIBLE);
            headerBinding.ivLogo.setImageNoBg(videoInfoBean.getLogo().startsWith("/") ? "https://image.tmdb.org/t/p/w500" + videoInfoBean.getLogo() : videoInfoBean.getLogo(), ImageView.ScaleType.FIT_START, () -> showTitleOnly(videoInfoBean));
            headerBinding.tvTitle.setVisibility(View.GONE);
        }else{
            headerBinding.ivLogo.setVisibility(View.GONE);
            headerBinding.tvTitle.setText(videoInfoBean.getTitle());
            headerBinding.tvTitle.setVisibility(View.VISIBLE);
        }

    }

    private void showTitleOnly(VideoInfoBean videoInfoBean){
        headerBinding.ivLogo.setVisibility(View.GONE);
        headerBinding.tvTitle.setVisibility(View.VISIBLE);
        headerBinding.tvTitle.setText(videoInfoBean.getTitle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupView.
        EventBus.getDefault().unregister(this);
    }

}
