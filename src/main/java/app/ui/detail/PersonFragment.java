/*
 * Shows one person's photo and name above a paged five-column grid of their videos. setupView
 * reads the "person" argument and builds the grid and adapter; bindViews and loadCredits then
 * dereference person and castAdapter. bindViews restarts paging and requests a page. loadCredits
 * observes videoJoinLive for that single request, and onCreditsLoaded removes the observer and
 * either replaces the list or appends to it. More pages come from a pull-up or from focusing near
 * the end of the list. A sticky IntHolder event drops videos found in the stored dislike list.
 */
package app.ui.detail;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.FragmentPersonBinding;
import app.events.IntHolder;

import com.syvenor.ui.main.adapter.VideoJoinAdapter;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CmsCredits;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.PersonViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BaseFragment;
import ui.base.ItemListener;

import org.greenrobot.eventbus.EventBus;

public class PersonFragment extends BaseFragment<PersonViewModel, FragmentPersonBinding> {
    public CmsCredits person;
    /**
     * Pages hold 15 items. onCreditsLoaded compares each result's size with this to detect the
     * last page.
     */
    public PageInfo pageInfo = PageInfo.init(15);
    public final List<VideoJoin> items = new ArrayList<>();
    public VideoJoinAdapter castAdapter;

    @Override
    public Class getViewModelClass() {
        return PersonViewModel.class;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        binding.rv.setAnimation(null);
        // A new PageInfo restarts paging, and resetNoMoreData re-enables load-more after an
        // earlier page hit the end.
        pageInfo = PageInfo.init(15);
        binding.refresh.resetNoMoreData();
        loadCredits();
    }

    @Override
    public void loadData() {
        super.loadData();
        binding.refresh.setOnRefreshListener(this::onRefresh);
        binding.refresh.setOnLoadMoreListener(this::onLoadMore);
        castAdapter.setListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
                CommonUtils.smoothScrollToCenter(requireActivity(),binding.rv, view);
                       // 动态预加载逻辑
                   if (position > items.size() - 6 && !pageInfo.isLoading() && pageInfo.isHasMore()) {
                       // Triggers when one of the last five items gains focus. With 30 items,
                       // position 25 or later requests the next page. isLoading prevents duplicate
                       // requests while one is pending, and isHasMore stops requests after the
                       // end.
                       pageInfo.setPage(pageInfo.getPage() + 1);
                       pageInfo.setLoading(true);
                       loadCredits();
                   }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int position, KeyEvent event, int keyCode) {
                return ItemListener.super.onItemKey(view, position, event, keyCode);
            }
        });
    }

    @Override
    public void setupView() {
        if (getArguments() != null) {
            person = getArguments().getParcelable("person");
        }
        if (person == null) return;

        binding.ivPersonPhoto.setImage(person.getProfilePath(), 16, 300, 450);
        binding.tvPersonName.setText(person.getName());

        V7GridLayoutManager layoutManager = new V7GridLayoutManager(context, 5);
        binding.rv.addItemDecoration(new GridSpacingDecoration(5, AppUtils.dpToPx(10f), true));
        binding.rv.setSelectedItemAtCentered(true);
        binding.rv.setLayoutManager(layoutManager);
        castAdapter = new VideoJoinAdapter(requireActivity(),items, AppUtils.dpToPx(250f));
        binding.rv.setAdapter(castAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between start and stop. Because the subscription is sticky, the
        // last posted IntHolder is delivered as soon as the fragment registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntHolder event) {
            // 移除列表中被标记为不喜欢的视频
        List<Integer> dislikeList = PreferenceStore.getInstance().getList("sp_dislike_list", Integer.class);
        if (dislikeList != null && !dislikeList.isEmpty()) {
            // Walking backwards keeps the indices still to be visited valid after each removal.
            // Each removal is notified on its own so the grid animates only the rows that went.
            for (int i = items.size() - 1; i >= 0; i--) {
                VideoJoin item = items.get(i);
                if (item != null && dislikeList.contains(item.getVideoId())) {
                    items.remove(i);
                    castAdapter.notifyItemRemoved(i);
                }
            }
        }
    }

    public final void loadCredits() {
        viewModel.loadVideoJoins(person.getPersonId(), pageInfo.getPage(), pageInfo.getPageSize());
        // The observer is added after each request and removed in onCreditsLoaded, so each result
        // is handled once.
        viewModel.videoJoinLive.observe(this, this::onCreditsLoaded);
    }

    @Override
    public FragmentPersonBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentPersonBinding.inflate(inflater, parent, false);
    }

    public final void focusFirstItem() {
        // Runs as a posted task after the grid's data changes. If row 0 has not been laid out yet,
        // no focus is requested.
        View targetView = binding.rv.getLayoutManager().findViewByPosition(0);
               if (targetView != null) {
                   targetView.requestFocus();
               }
    }


    /**
     * A null result is treated as empty. Page 1 replaces the list and focuses the first item. A
     * later empty page steps the page back and marks the end, so the counter stays on the last
     * page that had data. For example, if page 3 returns 7 of 15 items, they are appended and no
     * more data is flagged. With 30 items already shown, the insert range starts at 30 with count
     * 7.
     */
    public final void onCreditsLoaded(List<VideoJoin> newItems) {
        viewModel.videoJoinLive.removeObservers(this);
        pageInfo.setLoading(false);
        if (newItems == null) newItems = new ArrayList<>();
        if (pageInfo.getPage() == 1) {
            items.clear();
            items.addAll(newItems);
            castAdapter.notifyDataSetChanged();
            // Ends the refresh animation after a 500 ms delay; finishLoadMore below uses the same
            // delay.
            binding.refresh.finishRefresh(500);
            binding.rv.post(this::focusFirstItem);
        }
        else {
            binding.refresh.finishLoadMore(500);
            if (newItems.isEmpty()) {
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfo.setHasMore(false);
                binding.refresh.setNoMoreData(true);
                return;
            }
            else if (newItems.size() < pageInfo.getPageSize()) {
                pageInfo.setHasMore(false);
                binding.refresh.setNoMoreData(true);
            }
            items.addAll(newItems);
            castAdapter.notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
        }
    }

    public final void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh reruns bindViews, which resets paging and reloads the first page.
        bindViews();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Same steps as the focus-triggered preload: advance the page, mark it loading, then
        // request it.
        pageInfo.setPage(pageInfo.getPage() + 1);
        pageInfo.setLoading(true);
        loadCredits();
    }
}
