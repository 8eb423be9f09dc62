/*
 * Shows a paged vertical list of video collection rows with pull-to-refresh and load-more, filled
 * from PagedCacheViewModel. bindViews resets to the first page and shows grid-mode placeholder
 * rows until the first result arrives. requestData asks the view model for a page and observes
 * pagedData, and onDataLoaded removes that observer again, then either replaces the list (page 1)
 * or appends to it, detecting the end of the data. pageInfo holds the page, loading and has-more
 * state shared by the refresh, load-more and click triggers. Key handling for TV remembers the
 * focused row, blocks moves past the list ends and hands focus back to the tabs.
 */
package ui.collection;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.FragmentAdultBinding;

import com.syvenor.ui.main.adapter.CollectionVideoAdapter;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.viewmodel.PagedCacheViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.events.IntHolder;

import ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import com.syvenor.utils.AppUtils;

public class CollectionFragment extends BaseFragment<PagedCacheViewModel,FragmentAdultBinding> {

    /**
     * Replaced with a fresh page state on every reset, in both bindViews and clearData.
     */
    public PageInfo pageInfo = PageInfo.init(3);
    public final List<VideoCollectionBean> videoList = new ArrayList<>();
    public CollectionVideoAdapter adapter;
    /**
     * Set once any result is delivered. Later refreshes then clear the list without showing
     * placeholder rows again.
     */
    public boolean dataLoaded = false;
    /**
     * Row to refocus when the fragment is shown again. Set by a forward key in onItemKey, or to
     * the first child in onPreShow.
     */
    public View focusedView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setupView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPreShow() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return;
        }

        // With no saved row, the first child of the list gets focus and is remembered.
        if (focusedView == null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.adultList.getLayoutManager();
            if (layoutManager != null) {
                View view = layoutManager.getChildAt(0);
                if (view != null) {
                    focusedView = view;
                    view.requestFocus();
                }
            }
            return;
        }

        // Posted so the focus request runs later on the UI thread. restoreFocus then clears the
        // saved row, so the next onPreShow focuses the first child again.
        focusedView.post(() -> restoreFocus());
    }

    @Override
    public Class<PagedCacheViewModel> getViewModelClass() {
        return PagedCacheViewModel.class;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // binding and the adapter's activity are only usable while the fragment is attached.
        if (!isAdded()) {
            return;
        }

        clearData();
        pageInfo = PageInfo.init(3);
        // Re-enables load-more after an earlier load reported no more data.
        binding.refreshLayout.resetNoMoreData();

        if (!dataLoaded) {
            fillPlaceholders();
        }

        requestData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Uses the adapter built in setupView, so setupView must run before this method.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        adapter.setInnerClickListener(this::checkLoadMore);
        adapter.setKeyListener(this::onItemKey);
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("18PlusPage");
        // Sticky subscription: the last posted IntHolder is delivered as soon as the fragment
        // registers.
        EventBus.getDefault().register(this);
        VerticalSpacingDecoration decoration = new VerticalSpacingDecoration(AppUtils.dpToPx(15F), 0, 0);
        this.binding.adultList.addItemDecoration(decoration);
        adapter = new CollectionVideoAdapter(this.requireActivity(), videoList, true);
        this.binding.adultList.setAdapter(adapter);
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        focusedView = null;
        binding.refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public boolean isLoadOnVisible() {
        if (binding == null) {
            return false;
        }

        // The list is scrolled back to the top each time this method reports true.
        binding.adultList.scrollToPosition(0);
        return true;
    }

    /**
     * i is the row position. With 6 rows, a click on row 5 starts a load-more, unless a load is
     * already running or no more data is expected.
     */
    private void checkLoadMore(int i, View view, int i1, View view1) {
        if (i == videoList.size() - 1) {
            if (!pageInfo.isLoading() && pageInfo.isHasMore()) {
                binding.refreshLayout.autoLoadMore();
            }
        }
    }

    public void clearData() {
        videoList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageInfo = PageInfo.init(3);
    }

    public final void requestData() {
        // The footer is hidden while the first page loads and is shown again on TV only once the
        // end is reached.
        if (pageInfo.getPage() == 1) {
            adapter.setFooterVisible(false);
        }

        viewModel.loadPaged(this.pageInfo.getPage(), this.pageInfo.getPageSize());
        // A new observer is attached for each request and removed in onDataLoaded, so each result
        // is handled once.
        viewModel.pagedData.observe(this, data -> onDataLoaded(data));
    }

    @Override
    public FragmentAdultBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentAdultBinding.inflate(inflater, viewGroup, false);
    }

    public final void restoreFocus() {
        if (focusedView != null) {
            focusedView.requestFocus();
        }
        focusedView = null;
    }

    public final void onDataLoaded(List<VideoCollectionBean> data) {
        viewModel.pagedData.removeObservers(this);
        this.pageInfo.setLoading(false);
        // A null result is treated as an empty page.
        if (data == null) {
            data = new ArrayList<>();
        }

        dataLoaded = true;

        // The first page replaces everything, including placeholder rows, and leaves the grid mode
        // used by the placeholders.
        if (this.pageInfo.getPage() == 1) {
            adapter.setGridMode(false);
            videoList.clear();
            this.videoList.addAll(data);
            adapter.notifyDataSetChanged();
            binding.refreshLayout.finishRefresh(500);
        } else {
            binding.refreshLayout.finishLoadMore(500);
            if (data.isEmpty()) {
                // An empty later page undoes the increment from onLoadMore, and has-more is
                // cleared so checkLoadMore stops asking for pages.
                this.pageInfo.setPage(this.pageInfo.getPage() -1 );
                this.pageInfo.setHasMore(false);
                binding.refreshLayout.setNoMoreData(true);
                if (DeviceTypeDetector.getInstance().isTv) {
                    adapter.setFooterVisible(true);
                }
                return;
            }

            // A short page is the last one but is still appended. For example, with a page size of
            // 10, a page of 4 rows is added and loading stops.
            if (data.size() < this.pageInfo.getPageSize()) {
                this.pageInfo.setHasMore(false);
                binding.refreshLayout.setNoMoreData(true);
                if (DeviceTypeDetector.getInstance().isTv) {
                    adapter.setFooterVisible(true);
                }
            }

            this.videoList.addAll(data);
            // Start index of the new rows. With 12 rows plus 4 new ones, the size is 16 and begin
            // is 12.
            int begin = this.videoList.size() - data.size();
            adapter.notifyItemRangeInserted(begin, data.size());
        }
    }

    public final void onRefresh(RefreshLayout refreshLayout){
        bindViews();
    }

    public final void onLoadMore(RefreshLayout refreshLayout){
        // The page advances before the request. onDataLoaded moves it back if the page comes back
        // empty.
        this.pageInfo.setPage(this.pageInfo.getPage() + 1);
        this.pageInfo.setLoading(true);
        requestData();
    }

    public final boolean onItemKey(View view, int keyCode, KeyEvent keyEvent, int pos, int signal) {
        // A forward key on a row saves that row for later refocus and asks the activity to close.
        // The event is consumed.
        if ((signal == 0) && CommonUtils.isForwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            focusedView = view;
            if (this.activityListener != null) {
                this.activityListener.onClose();
            }
            return true;
        }
        // Consumes DOWN on the last row, so focus cannot leave the list downward.
        if (pos == videoList.size() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        // UP on the first row hands focus back to the tabs instead of moving within the list.
        if (pos == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.returnFocusToTabs();
            }
            return true;
        }

        return false;
    }

    // Empty rows shown as placeholders until the first page arrives
    public final void fillPlaceholders() {
        // Builds 3 rows of 7 null entries each. The first page from onDataLoaded replaces them.
        videoList.clear();
        for (int i = 0; i < 3; i++) {
            VideoCollectionBean bean = new VideoCollectionBean();
            bean.setVideoList(new ArrayList<>());
            for (int j = 0; j < 7; j++) {
                bean.getVideoList().add(null);
            }
            videoList.add(bean);
        }

        // May run before setupView creates the adapter. The adapter is later built on this same
        // videoList, so it still shows these rows.
        if (adapter == null) {
            return;
        }
        adapter.setGridMode(true);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntHolder event) {
        // The event's content is not used. The ids to remove come from the stored dislike list.
        List<Integer> dislikeList = PreferenceStore.getInstance().getList("sp_dislike_list", Integer.class);
        if (dislikeList == null || dislikeList.isEmpty()) {
            return;
        }

        if (adapter != null) {
            adapter.removeVideosById(dislikeList);
        }
    }
}
