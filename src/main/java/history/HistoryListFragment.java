/*
 * Loads one kind of watch history and lays it out as two rows: today's entries in a horizontal
 * row, and earlier ones in a 5-column grid inside a scroll view. setupView reads the type, starts
 * a load on the HomeListViewModel and observes its LiveData. The first list delivered is bound and
 * split by the date filters, and each row gets its own adapter and item listener. The listeners
 * turn D-pad keys into moves between rows, returns to the tabs through callback, or notices to
 * activityListener, and they delete entries in place. onPreShow picks the first focus and consumes
 * pendingFocusView.
 */
package history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.HistoryFragmentBinding;
import app.repository.UserLibraryRepository;

import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.HomeListViewModel;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

import ui.base.BaseFragment;
import ui.base.ItemListener;

import xyz.rogue.R;
import com.syvenor.utils.AppUtils;

/**
 * History tab content. Shows live, movie or series history depending on the
 * "type" argument (history_live / history_movie / history_series), split into
 * a row for today and a 5-column grid for earlier entries.
 */
public class HistoryListFragment extends BaseFragment<HomeListViewModel, HistoryFragmentBinding> {

    /**
     * Focus target for the next onPreShow. It takes priority over the default first-item focus and
     * is used at most once, because onPreShow clears it.
     */
    public View pendingFocusView;

    // ------------------------------- Filter Strategies -------------------------------

    public static boolean filterLiveByDate(boolean isToday, LiveHistory item) {
        // Both rows call this with the same list and opposite isToday, so each entry lands in
        // exactly one of them. An entry updated earlier today passes only for isToday true.
        long time = DateUtils.parseMillis(item.getUpdateDate(), "yyyy-MM-dd HH:mm:ss.SSS");
        return isToday == DateUtils.isSameDayAsNow(time);
    }

    /**
     * Same split as filterLiveByDate, for movie and series records. The update date must use the
     * pattern "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static boolean filterRecordByDate(boolean isToday, RecordEntity item) {
        // Each record passes exactly one of the two calls, so no record appears in both rows.
        long time = DateUtils.parseMillis(item.getUpdateDate(), "yyyy-MM-dd HH:mm:ss.SSS");
        return isToday == DateUtils.isSameDayAsNow(time);
    }

    // ------------------------------- Lifecycle -------------------------------

    @Override
    public void onPreShow() {
        // Focus order: first the pending view, then the first item of the today row, then the
        // first item of the earlier grid. A hidden row is skipped.
        if (pendingFocusView != null) {
            pendingFocusView.requestFocus();
        } else if (binding.rvToday.getVisibility() == View.VISIBLE) {
            // getChildAt(0) is the first attached child, which is null before the row has laid
            // out. In that case no focus is requested.
            View child = binding.rvToday.getChildAt(0);
            if (child != null) child.requestFocus();
        } else if (binding.rvBefore.getVisibility() == View.VISIBLE) {
            // Reached when the today row is GONE. The grid's first attached child gets focus,
            // again only if the grid has laid out.
            View child = binding.rvBefore.getChildAt(0);
            if (child != null) child.requestFocus();
        }
        // Cleared in every branch, so a stale view is never refocused on a later show.
        pendingFocusView = null;
    }

    @Override
    public Class<HomeListViewModel> getViewModelClass() {
        return HomeListViewModel.class;
    }

    @Override
    public void setupView() {
        // 读取传入的类型（history_live / history_movie / history_series）
        Bundle arguments = getArguments();
        // A missing bundle and a bundle without "type" both give null here.
        String historyType = arguments != null ? arguments.getString("type") : null;
        // Set before the type check, so the empty-state image is tinted even when no type was
        // passed.
        AppUtils.setTintedSvgPicture(binding.ivCloudNoContent, R.drawable.cloud_no_content, R.color.main_color);
        // Without a "type" argument nothing is loaded or observed, and both rows stay as inflated.
        if (historyType == null) return;

        // Any value other than the three listed types falls through without tracking or loading.
        switch (historyType) {
            // Live history reads latestData. The movie and series cases both read popularData and
            // pass the type on, so bindRecordList can keep only the records for this tab.
            case "history_live":
                PageTracker.track("HistoryLivePage");
                observeLiveHistory();
                break;
            case "history_movie":
                PageTracker.track("HistoryMoviePage");
                observeRecordHistory(historyType);
                break;
            case "history_series":
                PageTracker.track("HistorySeriesPage");
                observeRecordHistory(historyType);
                break;
        }
    }

    @Override
    public HistoryFragmentBinding createBinding(@NonNull LayoutInflater inflater,
        ViewGroup container) {
        // Passing false leaves attaching the view to the fragment machinery, which adds it to the
        // container itself.
        return HistoryFragmentBinding.inflate(inflater, container, false);
    }

    // -------------------------------------------------------------------------
    // --------------------------------- Live ----------------------------------
    // -------------------------------------------------------------------------
    public final void bindLiveList(List<LiveHistory> liveHistories) {
        // Observers are dropped on the first delivery. Only that first list is bound, and later
        // updates to latestData are ignored.
        viewModel.latestData.removeObservers(this);
        // A null or empty list only shows the empty state. The rows are left untouched.
        if (liveHistories == null || liveHistories.isEmpty()) {
            binding.noContent.setVisibility(View.VISIBLE);
            return;
        }

        // Both rows get the full list. Each row applies its own date filter, so today's entries go
        // on top and older ones into the grid.
        setupLiveRow(liveHistories, true, binding.tvTitleToday, binding.rvToday);
        setupLiveRow(liveHistories, false, binding.tvTitleBefore, binding.rvBefore);
    }

    public final void observeLiveHistory() {
        // Loading is started before observing. The fragment is the lifecycle owner, so the
        // observer stops with it.
        viewModel.loadLatest();
        // LiveData hands a value it already holds to a new observer once the fragment is started,
        // so a list loaded earlier is still bound.
        viewModel.latestData.observe(this, list -> {
            bindLiveList(list);
        });
    }

    /**
     * 填充某一行直播列表（今日 / 更早）
     *
     * @param isTopRow true = 今日行，false = 更早行（GridLayoutManager 5 列）
     */
    public final void setupLiveRow(@NonNull List<LiveHistory> allItems,
        boolean isTopRow,
        TextView tvTitle,
        TvRecyclerView recyclerView) {

        // filtered holds only this row's entries, in the order of allItems. Later removals through
        // the listener change filtered, not allItems.
        List<LiveHistory> filtered = Stream.of(allItems).filter(
            item -> filterLiveByDate(isTopRow, item)
        ).toList();

        // A row with no entries hides both its title and its list. Other code checks that GONE
        // state to decide on key handling and the empty state.
        if (filtered.isEmpty()) {
            // Hiding the row also changes onPreShow, which then moves on to the grid, or requests
            // no focus when both rows are hidden.
            tvTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        tvTitle.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // Keeps the selected item centred while moving through the row.
        recyclerView.setSelectedItemAtCentered(true);

        // Decorations are added, never replaced. Each row is set up only once, because the bind
        // methods detach their observers after the first list.
        if (isTopRow) {
            // 今日：横向间距
            recyclerView.addItemDecoration(new HorizontalSpacingDecoration(
                AppUtils.dpToPx(10), AppUtils.dpToPx(0), AppUtils.dpToPx(0)));
        } else {
            // 更早：5 列 GridLayout
            V7GridLayoutManager manager = new V7GridLayoutManager(requireActivity(), 5) {
                // The grid does not scroll itself, so all its rows are laid out at full height.
                // Scrolling is done by the enclosing scrollView, which onItemFocus moves to the
                // focused item.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // Vertical orientation fills each line of 5 from left to right and stacks the lines
            // downward. So position / 5 is the line and position % 5 the column, which the key
            // handling relies on.
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            // The spacing decoration is built for the same 5 columns as the layout manager. The
            // two counts must change together.
            recyclerView.addItemDecoration(new GridSpacingDecoration(5, AppUtils.dpToPx(10), false));
        }

        // The same filtered list instance goes to the adapter and to the listener. Removals in the
        // listener change this list.
        LiveHistoryAdapter adapter = new LiveHistoryAdapter(filtered, requireActivity());
        recyclerView.setAdapter(adapter);
        // Each row gets its own listener, which holds that row's flag, list and views. The
        // fragment reference gives it binding and the fragment's callbacks.
        adapter.setItemListener(new LiveItemListener(this, isTopRow, recyclerView, filtered, adapter, tvTitle));
    }

    /**
     * Handles focus, delete and D-pad navigation for one live row. It holds that row's list,
     * adapter and views so a removal can update them.
     */
    static class LiveItemListener implements ItemListener {
        /**
         * The owning fragment. Its binding, callback and activityListener are read each time a key
         * or a removal is handled, so current values are used.
         */
        private final HistoryListFragment f;
        private final boolean           isTopRow;
        private final TvRecyclerView    recyclerView;
        /**
         * The same list object the adapter displays, so an index removed here matches the adapter
         * position notified afterwards.
         */
        private final List<LiveHistory> items;
        private final LiveHistoryAdapter adapter;
        private final TextView          titleView;

        LiveItemListener(HistoryListFragment fragment, boolean isTopRow, TvRecyclerView recyclerView,
                         List<LiveHistory> items, LiveHistoryAdapter adapter, TextView titleView) {
            this.f            = fragment;
            this.isTopRow     = isTopRow;
            this.recyclerView = recyclerView;
            this.items        = items;
            this.adapter      = adapter;
            this.titleView    = titleView;
        }

        @Override
        public void onItemFocus(@NonNull View view, int position) {
            // The scroll is delayed so it runs after the focused item has settled.
            CommonUtils.scrollToViewDelayed(f.binding.scrollView, view);
        }

        @Override
        public void onItemLongClick(@NonNull View view, int position) {
            // The item is read before the dialog opens. Confirming removes that item at this
            // position.
            LiveHistory item = items.get(position);
            DialogUtils.showDefaultMessageDialog(
                f.requireActivity(), f.getString(R.string.remove_recent),
                () -> removeLiveItem(item, items, position, adapter, titleView, recyclerView));
        }

        @Override
        public boolean onItemKey(@NonNull View view, int keyCode, KeyEvent event, int position) {
            // 菜单键：触发删除对话框（对应 onItemLongClick）
            if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only the ACTION_DOWN of Menu opens the dialog. Its key-up is not matched here
                // and goes on to the checks below.
                onItemLongClick(view, position);
                return true;
            }

            // Up leaves the list from the top row. That is the today row, or the first grid line
            // (positions 0 to 4) when the today row is hidden. It is handled only when a callback
            // is set.
            if ((isTopRow || (f.binding.rvToday.getVisibility() == View.GONE && position < 5))
                && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                && f.callback != null) {
                f.callback.returnFocusToTabs();
                // Scrolls back to the first item so the row starts from the beginning when it is
                // next entered.
                recyclerView.scrollToPosition(0);
                return true;
            }

            // The forward key is not consumed here. After notifying onClose, handling continues to
            // the checks below and the default.
            if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isTopRow) {
                    if (position == 0 && f.activityListener != null) f.activityListener.onClose();
                } else {
                    // position % 5 == 0 marks the first grid column, for example positions 0, 5
                    // and 10.
                    if (position % 5 == 0 && f.activityListener != null) f.activityListener.onClose();
                }
            }

            // Down from any item of the today row goes to the grid's first attached child, not to
            // the item beneath it. When the grid is hidden, Down is left to the default handling.
            if (isTopRow
                && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN
                && f.binding.rvBefore.getVisibility() == View.VISIBLE) {
                // Because the grid does not scroll, child 0 is the grid's first item.
                View child = f.binding.rvBefore.getChildAt(0);
                if (child != null) child.requestFocus();
                // Down is consumed even when the grid has no attached child yet, so focus does not
                // move elsewhere.
                return true;
            }

            // Keys not consumed above, including forward keys, get ItemListener's default
            // handling.
            return ItemListener.super.onItemKey(view, keyCode, event, position);
        }

        /**
         * The parameters hold the same objects as this listener's fields; the lambda in
         * onItemLongClick passes them through.
         */
        private void removeLiveItem(LiveHistory item, List<LiveHistory> items, int position,
                                    LiveHistoryAdapter adapter, TextView tvTitle,
                                    TvRecyclerView recyclerView) {
            // The database delete runs asynchronously and its result is not awaited. The list and
            // UI update right away.
            UserLibraryRepository.getInstance().deleteHistoryAsync(item.getId());
            // Removal is by index, so position must still be the item's index when the dialog is
            // confirmed.
            items.remove(position);
            // notifyItemRemoved updates only the removed slot instead of rebinding the whole row.
            adapter.notifyItemRemoved(position);
            // Rows after the removed one shifted down by one, and their click and focus listeners
            // captured the old positions. For example, removing position 2 from 6 items leaves 5,
            // and positions 2 to 4 are rebound. Removing the last item needs no rebind.
            if (position != items.size()) {
                adapter.notifyItemRangeChanged(position, items.size() - position);
            }
            // When the row empties it is hidden. The empty state appears only once both rows are
            // GONE.
            if (items.isEmpty()) {
                // After the emptied row is hidden, the key checks above work from visibility: with
                // the today row GONE, the grid's first line takes over Up.
                tvTitle.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // The row that held focus is gone, so focus goes back to the tabs when a callback
                // is set.
                if (f.callback != null) f.callback.returnFocusToTabs();
                if (f.binding.rvToday.getVisibility() == View.GONE
                    && f.binding.rvBefore.getVisibility() == View.GONE)
                    f.binding.noContent.setVisibility(View.VISIBLE);
            }
        }
    }

    // -------------------------------------------------------------------------
    // ------------------------------ Movie/Series -----------------------------
    // -------------------------------------------------------------------------

    public final void bindRecordList(@NonNull String historyType, List<RecordEntity> records) {
        // As in bindLiveList, only the first delivered list is bound.
        viewModel.popularData.removeObservers(this);
        if (records == null || records.isEmpty()) {
            binding.noContent.setVisibility(View.VISIBLE);
            return;
        }

        // 按类型预过滤，去掉不属于当前 tab 的项
        List<RecordEntity> filtered = new ArrayList<>();
        // Keeps only records for this tab. A series needs a seriesId above 0, and a movie has a
        // null or 0 seriesId. A negative seriesId matches neither tab and is dropped.
        for (RecordEntity e : records) {
            boolean isSeries = historyType.equals("history_series")
                && e.getSeriesId() != null && e.getSeriesId() > 0;
            boolean isMovie  = historyType.equals("history_movie")
                && (e.getSeriesId() == null || e.getSeriesId() == 0);
            if (isSeries || isMovie) filtered.add(e);
        }

        // Records arrived but none belonged to this tab, for example only series records on the
        // movie tab, so the empty state is shown.
        if (filtered.isEmpty()) {
            binding.noContent.setVisibility(View.VISIBLE);
            return;
        }
        // Cleared here because a previous empty delivery may have shown it.
        binding.noContent.setVisibility(View.GONE);

        // Both rows receive the type-filtered list and split it by date.
        setupRecordRow(filtered, true, binding.tvTitleToday, binding.rvToday);
        setupRecordRow(filtered, false, binding.tvTitleBefore, binding.rvBefore);
    }

    /**
     * The observer captures historyType, so the delivered list is filtered for the tab this
     * fragment was opened with.
     */
    public final void observeRecordHistory(@NonNull String historyType) {
        viewModel.loadPopular();
        viewModel.popularData.observe(this, items -> bindRecordList(historyType, items));
    }

    /**
     * 填充某一行电影/电视剧历史列表（今日 / 更早）
     *
     * @param allItems 已按类型预过滤的完整记录列表
     * @param isTopRow true = 今日行，false = 更早行（GridLayoutManager 5 列）
     */
    public final void setupRecordRow(@NonNull List<RecordEntity> allItems,
                                boolean isTopRow,
                                TextView tvTitle,
                                TvRecyclerView recyclerView) {
        // Same date split as setupLiveRow, done with filterRecordByDate. The resulting list is
        // shared by the adapter and the listener below.
        List<RecordEntity> filtered = Stream.of(allItems).filter(
            item -> filterRecordByDate(isTopRow, item)
        ).toList();

        if (filtered.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
            // An empty day group hides its title and its list. The key handling and onPreShow read
            // that state through getVisibility.
            recyclerView.setVisibility(View.GONE);
            return;
        }
        tvTitle.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // Centring and the decorations match setupLiveRow, and as there they are added once per
        // row.
        recyclerView.setSelectedItemAtCentered(true);
        if (isTopRow) {
            recyclerView.addItemDecoration(new HorizontalSpacingDecoration(
                AppUtils.dpToPx(10), AppUtils.dpToPx(0), AppUtils.dpToPx(0)));
        } else {
            // As in the live grid, this grid scrolls in neither direction, so the enclosing
            // scrollView follows focus through onItemFocus. The span count must stay 5 in the
            // manager, the decoration and the key checks.
            V7GridLayoutManager manager = new V7GridLayoutManager(requireActivity(), 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new GridSpacingDecoration(5, AppUtils.dpToPx(10), false));
        }
        RecordHistoryAdapter adapter = new RecordHistoryAdapter(filtered, requireActivity());
        recyclerView.setAdapter(adapter);
        // The listener gets the same filtered list as the adapter, so deletions stay in step with
        // the displayed positions.
        adapter.setItemListener(new RecordItemListener(this, isTopRow, recyclerView, filtered, adapter, tvTitle));
    }

    /**
     * Same focus, delete and key handling as LiveItemListener, for movie and series rows.
     */
    static class RecordItemListener implements ItemListener {
        /**
         * As in LiveItemListener, binding, callback and activityListener are read from the
         * fragment when a key is handled.
         */
        private final HistoryListFragment f;
        private final boolean            isTopRow;
        private final TvRecyclerView     recyclerView;
        /**
         * The same list object as the adapter's, so removal indices line up.
         */
        private final List<RecordEntity> items;
        private final RecordHistoryAdapter adapter;
        private final TextView           titleView;

        RecordItemListener(HistoryListFragment fragment, boolean isTopRow, TvRecyclerView recyclerView,
                           List<RecordEntity> items, RecordHistoryAdapter adapter, TextView titleView) {
            this.f            = fragment;
            this.isTopRow     = isTopRow;
            this.recyclerView = recyclerView;
            this.items        = items;
            this.adapter      = adapter;
            this.titleView    = titleView;
        }

        @Override
        public void onItemFocus(@NonNull View view, int position) {
            // Focus scrolls the outer scrollView, as in LiveItemListener, because the grid itself
            // does not scroll.
            CommonUtils.scrollToViewDelayed(f.binding.scrollView, view);
        }

        @Override
        public void onItemLongClick(@NonNull View view, int position) {
            // The entry is taken now, so confirming removes the record that was focused when the
            // dialog opened, at that index.
            RecordEntity item = items.get(position);
            DialogUtils.showDefaultMessageDialog(
                f.requireActivity(), f.getString(R.string.remove_recent),
                () -> removeRecordItem(item, items, position, adapter, titleView, recyclerView));
        }

        @Override
        public boolean onItemKey(@NonNull View view, int keyCode, KeyEvent event, int position) {
            // 菜单键：触发删除对话框（对应 onItemLongClick）
            if (keyCode == KeyEvent.KEYCODE_MENU
                && event.getAction() == KeyEvent.ACTION_DOWN) {
                onItemLongClick(view, position);
                return true;
            }

            // ↑ 键：位于最上面一行时交给回调处理并滚回首项
            if ((isTopRow || (f.binding.rvToday.getVisibility() == View.GONE && position < 5))
                && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                && f.callback != null) {
                // Reached only when a callback is set; without one, Up falls through to the checks
                // below.
                f.callback.returnFocusToTabs();
                recyclerView.scrollToPosition(0);
                return true;
            }

            // 今日行首项（position 0）或更早行首列（position % 5 == 0）：通知导航监听
            if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isTopRow) {
                    if (position == 0 && f.activityListener != null) f.activityListener.onClose();
                } else {
                    if (position % 5 == 0 && f.activityListener != null) f.activityListener.onClose();
                }
            }

            // ↓ 键：从今日行跳到更早行首项
            if (isTopRow
                && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN
                && f.binding.rvBefore.getVisibility() == View.VISIBLE) {
                // Down is consumed even when the grid has no attached child, as in
                // LiveItemListener.
                View child = f.binding.rvBefore.getChildAt(0);
                if (child != null) child.requestFocus();
                return true;
            }

            return ItemListener.super.onItemKey(view, keyCode, event, position);
        }

        /**
         * Removes the item from the list and the database.
         */
        private void removeRecordItem(RecordEntity item, List<RecordEntity> items, int position,
                                      RecordHistoryAdapter adapter, TextView tvTitle,
                                      TvRecyclerView recyclerView) {
            // Asynchronous removal, and its result is not awaited. The local list and adapter
            // update immediately, using the same rebind rule as removeLiveItem.
            UserLibraryRepository.getInstance().removeRecordAsync(item.getId());
            // Removal by index on the list the adapter shows, so the notifications that follow use
            // the same positions.
            items.remove(position);
            adapter.notifyItemRemoved(position);
            if (position != items.size()) {
                // For example, removing position 0 of 3 records leaves 2, and positions 0 and 1
                // are rebound.
                adapter.notifyItemRangeChanged(position, items.size() - position);
            }
            // An emptied row is hidden, and the empty state shows only once both rows are GONE.
            if (items.isEmpty()) {
                tvTitle.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // Focus goes back to the tabs only when a callback is set.
                if (f.callback != null) f.callback.returnFocusToTabs();
                if (f.binding.rvToday.getVisibility() == View.GONE
                    && f.binding.rvBefore.getVisibility() == View.GONE) {
                    f.binding.noContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
