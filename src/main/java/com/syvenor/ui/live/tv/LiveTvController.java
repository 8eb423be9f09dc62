/*
 * Runs the two-pane live TV browser: the left pane shows one page at a time of categories, and the
 * right pane shows one page of the chosen category's channels or a search panel. init must run
 * first to inflate both bindings and create the adapters. bindCategories then pages the
 * categories, merges in server categories, picks a starting category and calls loadChannels. That
 * call observes the view model, and onChannelsFetched pages the results into channelGroups, shows
 * one page, restores focus and requests EPG text. currentChannel ties selection, recent list and
 * next/previous stepping together, and those steps walk the allChannelGroups snapshot rather than
 * whatever page is on screen.
 */
package com.syvenor.ui.live.tv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActivityLiveBinding;
import app.binding.ChannelsLeftBinding;
import app.binding.ChannelsRightBinding;
import app.repository.IptvManager;
import app.repository.UserLibraryRepository;
import app.ui.callback.LiveChannelListener;
import ui.adapter.CategoryAdapter;
import ui.adapter.ChannelAdapter;
import ui.adapter.SearchHistoryAdapter;
import ui.base.ItemListener;

import com.syvenor.api.ResultCallback;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;
import com.syvenor.view.UiHelper;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.viewmodel.LiveViewModel;
import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xyz.rogue.R;

public class LiveTvController {
    /**
     * Held weakly and read with get() at each use; the EPG paths return early when it has been
     * cleared.
     */
    private WeakReference activityRef;
    private RecyclerView categoryList;
    /**
     * Rebuilt on every mergeServerCategories call from IptvManager's full server list; holds
     * ServerEntity items.
     */
    private final List serverList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private ActivityLiveBinding tvBinding;
    /**
     * Only its emptiness is read here: a non-empty list means a favorites entry sits at index 2 of
     * page 0, so regular categories start at 3 instead of 2.
     */
    private List favoriteList;
    /**
     * Category pages from CommonUtils.partitionList. Page 0 keeps fixed slots: position 0 is the
     * search entry, index 1 the recent entry and index 2 favorites when present, and other methods
     * overwrite those indexes directly.
     */
    private final List<List<LiveCategoryBean>> groupedCategories = new ArrayList<>();
    /**
     * List handed to CategoryAdapter; it is cleared and refilled in place with one page of
     * groupedCategories, followed by a notify call.
     */
    private final List<LiveCategoryBean> visibleCategories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private RecyclerView channelList;
    private ChannelAdapter channelAdapter;
    private ChannelsLeftBinding categoryBinding;
    private ChannelsRightBinding searchBinding;
    private LiveViewModel viewModel;
    /**
     * Flat category list from bindCategories (the caller's own list object); mergeServerCategories
     * and refreshFavoriteCategory edit it and re-partition it into groupedCategories.
     */
    private List<LiveCategoryBean> categoryData;
    /**
     * Index into groupedCategories of the page currently in visibleCategories.
     */
    private int groupIndex = 0;
    /**
     * Index into channelGroups of the page currently in visibleChannels.
     */
    private int channelIndex = 0;
    private final List<List<LiveChannelBean>> channelGroups = new ArrayList<>();
    /**
     * Snapshot that getNextChannel and getPreviousChannel step through. It is copied from
     * channelGroups only on a channel click, when a first load picks the current channel, or when
     * it is still empty, so browsing other categories does not change what channel up or down
     * plays.
     */
    private final List<List<LiveChannelBean>> allChannelGroups = new ArrayList<>();
    private final List<LiveChannelBean> visibleChannels = new ArrayList<>();
    private LiveChannelListener playbackListener;
    private LiveChannelBean currentChannel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Row of the selected category within the visible page. It starts at -1000, which
     * bindCategories reads as "requested category not found".
     */
    private int selectedPosition = -1000;
    /**
     * Id of the category last requested; loadChannels does nothing when asked for the same id
     * again. It starts at -4, the value initialCategoryId uses for "none requested".
     */
    private int categoryId = -4;
    private final List<LiveChannelBean> recentChannels = new ArrayList<>();
    private final List<String> searchHistory = new ArrayList<>();
    /**
     * Category to open on the first bind; -4 means none, and bindCategories resets it to -4 once
     * used.
     */
    private int initialCategoryId = -4;
    /**
     * One-shot flag: restoreChannelFocus moves focus to the selected category row once, then
     * clears it.
     */
    private boolean autoFocus = false;
    /**
     * Set when focusing a category schedules a load. It is cleared when loadChannels skips a
     * duplicate id, when the search entry opens, or when channels arrive (empty or not); while
     * set, the backward key on a category row is consumed.
     */
    private boolean loadingChannels = false;
    private LiveTvPanel hostPage;

    /**
     * Id match used by loadChannelEpg's IPTV branch to look a visible channel up again by id.
     */
    private static boolean isSameChannelId(final int id, final LiveChannelBean it) {
        return Objects.equals(it.getId(), id);
    }

    /**
     * findViewByPosition returns null when row 0 is not laid out, and then nothing is focused.
     */
    public void focusFirstCategory() {
        if (groupedCategories.isEmpty()) return;
        View itemView = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(0);
        if (itemView != null) {
            itemView.requestFocus();
        }
    }

    /**
     * Clears every pending delayed category load on the shared handler and lets channel rows take
     * focus again. With no channels loaded it focuses the selected category row; otherwise it
     * focuses the current channel's row, or row 0. If the target row view is not attached, it
     * falls through to loading the recent category. loadChannels ignores that call when recent is
     * already the active category.
     */
    public void restoreFocus() {
        handler.removeCallbacksAndMessages(null);
        channelList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        if (channelGroups.isEmpty()) {
            // No channels loaded: focus the selected category
            if (groupedCategories.isEmpty()) return;
            // Requires selectedPosition to be a valid row; -1000 or an off-screen row yields null
            // and falls through to the recent load.
            View itemView = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(selectedPosition);
            if (itemView != null) {
                itemView.post(() -> itemView.requestFocus());
                return;
            }
        } else {
            // Channels loaded: focus the current channel
            LiveChannelBean channel = Stream.of(visibleChannels).filter((it) -> this.isCurrentInFocus(it)).findFirstOrElse(null);
            int position = 0;
            if (channel != null) {
                int countPosition = visibleChannels.indexOf(channel);
                if (countPosition >= 0) {
                    position = countPosition;
                }
            }
            View itemView = Objects.requireNonNull(channelList.getLayoutManager()).findViewByPosition(position);
            if (itemView != null) {
                // Posting defers the focus request until after the pending layout pass has
                // attached the row.
                itemView.post(() -> itemView.requestFocus());
                return;
            }
        }
        loadChannels(-2, 0, false);
    }

    private boolean isCurrentInFocus(final LiveChannelBean c) {
        return Objects.equals(c.getId(), currentChannel.getId());
    }

    /**
     * Rebinds every visible channel row, then focuses the current channel's row once the rebind
     * has been posted.
     */
    public void refreshChannelItems() {
        channelAdapter.notifyItemRangeChanged(0, visibleChannels.size());
        channelList.post(this::focusCurrentChannel);
    }

    /**
     * A blank keyword is ignored. Otherwise the history views are hidden, the view model is asked
     * to search, and a fresh observer is attached; onLoadedChannelGroups removes it after the
     * first delivery, so each search leaves exactly one observer behind at most.
     */
    private void runSearch() {
        String keyword = searchBinding.etSearch.getText().toString();
        if (keyword.isEmpty()) return;
        searchBinding.searchHistoryTitle.setVisibility(View.GONE);
        searchBinding.rvSearchHistory.setVisibility(View.GONE);
        viewModel.searchChannels(keyword);
        viewModel.searchLive.observe((LifecycleOwner)this.activityRef.get(), (it) -> this.onLoadedChannelGroups((List)it));
    }

    /**
     * Installs the category row listener. bindCategories calls this on every bind, replacing the
     * previous listener.
     */
    public void setCategoryListener() {
        categoryAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Click and focus share one handler and clear all pending callbacks first, so only
                // the last event within 300 ms loads. For example, moving quickly across five
                // categories loads only the fifth.
                handler.removeCallbacksAndMessages((Object)null);
                handler.postDelayed(() -> onCategorySelected(position), 300L);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);

                // Skip the first entry of the first page
                if (groupIndex == 0 && position == 0) return;

                // The highlight moves at once, while the channel load waits for the 300 ms delay
                // to settle.
                loadingChannels = true;
                categoryAdapter.setSelectedCategoryId(visibleCategories.get(position).getCategoryId());
                handler.removeCallbacksAndMessages((Object)null);
                handler.postDelayed(() -> onCategoryFocused(position), 300L);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                try {
                    // Down on the last row moves to the next page, wrapping from the last page to
                    // page 0. Channel rows are blocked from taking focus while the category page
                    // is swapped, and the first row is focused after the rebind has been posted.
                    if (position == visibleCategories.size() - 1
                            && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            && event.getAction() == KeyEvent.ACTION_DOWN
                    ) {
                        channelList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        if (groupIndex == (groupedCategories.size() - 1)) {
                            groupIndex = 0;
                        } else {
                            groupIndex += 1;
                        }
                        visibleCategories.clear();
                        visibleCategories.addAll(groupedCategories.get(groupIndex));
                        categoryAdapter.notifyDataSetChanged();
                        categoryList.post(this::focusFirstItem);
                        return true;
                    } else if (position == 0
                            && keyCode == KeyEvent.KEYCODE_DPAD_UP
                            && event.getAction() == KeyEvent.ACTION_DOWN
                    ) {
                        // Up on the first row of page 0 does not wrap; focus leaves to the host's
                        // clLiveChannel view instead.
                        if (groupIndex == 0) {
                            tvBinding.clLiveChannel.requestFocus();
                            return true;
                        }
                        channelList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        groupIndex -= 1;
                        view.clearFocus();
                        visibleCategories.clear();
                        visibleCategories.addAll(groupedCategories.get(groupIndex));
                        categoryAdapter.notifyDataSetChanged();
                        // The 100 ms delay gives the rebuilt page time to lay out before
                        // focusLastItem looks up row getItemCount()-1.
                        categoryList.postDelayed(this::focusLastItem, 100L);
                        return true;
                    } else if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (loadingChannels) {
                            return true;
                        }

                        channelList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                        if (groupIndex == 0 && selectedPosition == 0) {
                            searchBinding.etSearch.requestFocus();
                            return true;
                        }

                        channelList.post(this::focusChannelInCategory);
                        return true;
                    } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The forward key is consumed so focus cannot leave the category pane in
                        // that direction.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                        tvBinding.clLiveMenu.requestFocus();
                        hostPage.selectTab(0);
                        return true;
                    }
                } catch (Exception e) {
                    LogUtils.error("setCategoryAdapterListener onItemKey error: " + e.getMessage());
                }
                return false;
            }

            // Click path: records the row, then loads that category, passing its type as
            // loadChannels' epgStatus.
            private void onCategorySelected(int position) {
                selectedPosition = position;

                loadChannels(
                    visibleCategories.get(position).getCategoryId(),
                    visibleCategories.get(position).getType(),
                    false
                );
            }

            // Focus path, reached after the debounce; same steps as a click.
            private void onCategoryFocused(int position) {
                selectedPosition = position;

                loadChannels(
                        visibleCategories.get(position).getCategoryId(),
                        visibleCategories.get(position).getType(),
                        false
                );
            }

            private void focusFirstItem() {
                View itemView = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(0);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }

            private void focusLastItem() {
                View itemView = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(categoryAdapter.getItemCount() - 1);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }

            // Focuses the current channel's row when it belongs to the selected category,
            // otherwise row 0. Only the visible page is searched, so a current channel on another
            // page of the same category also lands on row 0.
            private void focusChannelInCategory() {
                int focusChannelPosition = 0;
                if (Objects.equals(
                        currentChannel.getCategoryId(),
                        visibleCategories.get(selectedPosition).getCategoryId()
                )) {
                    for (int i = 0; i < visibleChannels.size(); i++) {
                        if (Objects.equals(visibleChannels.get(i).getId(), currentChannel.getId())) {
                            focusChannelPosition = i;
                            break;
                        }
                    }
                }

                View itemView = Objects.requireNonNull(channelList.getLayoutManager()).findViewByPosition(focusChannelPosition);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }
        });
    }

    /**
     * Requires init to have run. It replaces the favorites and recent data, pages the categories,
     * chooses a page and row, and then either opens a default category (first bind with no usable
     * channel) or loads the selected category.
     */
    public void bindCategories(
        List baseCategories,
        List orderedFavorites,
        List orderedRecent,
        boolean isReload
    ) {
        favoriteList = orderedFavorites;
        recentChannels.clear();
        recentChannels.addAll(orderedRecent);
        visibleCategories.clear();
        groupedCategories.clear();
        categoryData = baseCategories;
        // mergeServerCategories re-partitions categoryData after inserting server entries, so when
        // servers with channels exist this grouping is replaced.
        groupedCategories.addAll(CommonUtils.partitionList(baseCategories));
        mergeServerCategories();
        if (baseCategories != null && !baseCategories.isEmpty()) {
            // break leaves only the inner loop, so if the requested id appears on more than one
            // page, the later page wins.
            if (initialCategoryId != -4) {
                for (int i = 0; i < groupedCategories.size(); i++) {
                    List<LiveCategoryBean> group = groupedCategories.get(i);
                    for (int j = 0; j < group.size(); j++) {
                        if (group.get(j).getCategoryId() == initialCategoryId) {
                            groupIndex = i;
                            selectedPosition = j;
                            break;
                        }
                    }
                }
                // Requested id not found: fall back to the first regular category on page 0.
                if (selectedPosition == -1000) {
                    groupIndex = 0;
                    selectedPosition = orderedFavorites.isEmpty() ? 2 : 3;
                }
            } else {
                groupIndex = 0;
                // With no requested category, the first regular category of page 0 is the one
                // right after search, recent and favorites when present: index 2, or 3 with
                // favorites.
                selectedPosition = orderedFavorites.isEmpty() ? 2 : 3;
            }
            visibleCategories.addAll(groupedCategories.get(groupIndex));
            categoryAdapter.notifyDataSetChanged();

            setCategoryListener();

            // First bind rather than a reload: with no current channel, a default category is
            // chosen. A current channel whose default play URL contains "turbo" and that
            // LiveManager does not report as new is dropped, and a default category is chosen as
            // well.
            if (!isReload) {
                if (currentChannel == null && !groupedCategories.isEmpty()) {
                    selectDefaultCategory();
                    return;
                }
                if (currentChannel != null
                        && CommonUtils.getDefaultPlayUrl(currentChannel) != null
                        && CommonUtils.getDefaultPlayUrl(currentChannel).contains("turbo")
                        && !LiveManager.getInstance().isNewChannel(currentChannel)) {
                    currentChannel = null;
                    initialCategoryId = -4;
                    selectDefaultCategory();
                    return;
                }

                // Clamps to the page size; for example, a 3-row page with selectedPosition 3
                // becomes 2.
                if (selectedPosition >= visibleCategories.size()) {
                    selectedPosition = visibleCategories.size() - 1;
                }
                initialCategoryId = -4;
                // Passing isReload true makes onChannelsFetched show the page holding the current
                // channel. epgStatus is 1 for an IPTV current channel and 0 otherwise.
                loadChannels(
                    visibleCategories.get(selectedPosition).getCategoryId(),
                    currentChannel.getIsIptv() == 1 ? 1 : 0,
                    true
                );

                if (playbackListener != null) {
                    // Hands the listener LiveManager's matching record for the current channel
                    // rather than the stored instance.
                    playbackListener.onChannelChanged(LiveManager.getInstance().findChannel(currentChannel));
                }

                return;
            }

            // Reload path; loadChannels returns at once if this category is already the active
            // one.
            loadChannels(visibleCategories.get(selectedPosition).getCategoryId(), 0, false);
        }
    }

    private boolean isCurrentInGroup(final LiveChannelBean c) {
        return Objects.equals(c.getId(), currentChannel.getId());
    }

    private boolean groupContainsCurrent(final List g) {
        return Stream.of(g).anyMatch((it) -> this.isCurrentInGroup((LiveChannelBean)it));
    }

    /**
     * Posted after the channel adapter has new data. It clears the loading flag, marks the current
     * channel's row (-1 when there is none), starts EPG requests for the visible rows, and applies
     * the one-shot autoFocus to the selected category row.
     */
    private void restoreChannelFocus() {
        loadingChannels = false;
        channelAdapter.setSelectedId(currentChannel != null ? currentChannel.getId() : -1);
        loadChannelEpg();

        if (autoFocus) {
            final var targetItem = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(selectedPosition);
            if (targetItem != null) {
                targetItem.requestFocus();
            }
            autoFocus = false;
        }
    }

    /**
     * Removing the observers first means each loadChannels call consumes one delivery.
     * channelGroups was already cleared by loadChannels, so the pages below hold only this
     * category's channels.
     */
    private void onChannelsFetched(final int categoryId, final boolean isReload, final List c) {
        viewModel.channelListLive.removeObservers((LifecycleOwner)activityRef.get());
        if (c != null && !c.isEmpty()) {
            if (categoryId == -1) {
                // Favorites category
                channelGroups.addAll(CommonUtils.partitionList(c));
                // Favorites and recent sit at fixed rows 2 and 1 of page 0, so selectedPosition is
                // pinned to match.
                selectedPosition = 2;
            } else if (categoryId == -2) {
                // Recent category
                channelGroups.addAll(CommonUtils.partitionList(c));
                selectedPosition = 1;
                // With nothing playing yet, the first recent channel becomes current, the snapshot
                // is set to the recent list, and the listener is told.
                if (currentChannel == null) {
                    allChannelGroups.clear();
                    allChannelGroups.addAll(channelGroups);
                    currentChannel = channelGroups.get(0).get(0);
                    if (playbackListener != null) {
                        playbackListener.onChannelChanged(currentChannel);
                    }
                }
            } else {
                // Any other category
                channelGroups.addAll(CommonUtils.partitionList(c));
                if (currentChannel == null) {
                    allChannelGroups.clear();
                    allChannelGroups.addAll(channelGroups);
                    // With nothing playing yet, the first channel of this category becomes
                    // current, and the selected row is reset to the first regular category slot.
                    selectedPosition = favoriteList.isEmpty() ? 2 : 3;
                    currentChannel = (LiveChannelBean)c.get(0);
                    if (playbackListener != null) {
                        playbackListener.onChannelChanged(currentChannel);
                    }
                }
            }
            // Reload shows the page holding the current channel: if it is on the third page,
            // channelIndex becomes 2; if it is not found, page 0 is shown. With no current
            // channel, visibleChannels stays empty, as loadChannels left it.
            if (isReload) {
                if (currentChannel != null) {
                    List currentGroup = (List) Stream.of(channelGroups).filter((x) -> this.groupContainsCurrent((List)x)).findFirst().orElse(null);
                    int position = -1;
                    if (currentGroup != null) {
                        position = channelGroups.indexOf(currentGroup);
                    }
                    visibleChannels.clear();
                    if (position != -1) {
                        visibleChannels.addAll(channelGroups.get(position));
                        channelIndex = position;
                    } else {
                        visibleChannels.addAll(channelGroups.get(0));
                        channelIndex = 0;
                    }
                    channelAdapter.notifyDataSetChanged();
                }
            } else {
                channelIndex = 0;
                visibleChannels.addAll(channelGroups.get(0));
                channelAdapter.notifyDataSetChanged();
            }
            // Guarantees next/previous have a snapshot after the first successful load.
            if (allChannelGroups.isEmpty()) {
                allChannelGroups.addAll(channelGroups);
            }
            channelList.post(this::restoreChannelFocus);
        } else {
            // empty channel list
            loadingChannels = false;
        }
    }

    /**
     * Sets the row's extra text to the no-EPG string and redraws just that row.
     */
    private void markNoEpg(final LiveChannelBean it) {
        it.setExtra(((AppCompatActivity)activityRef.get()).getString(R.string.no_epg));
        channelAdapter.refreshEpgItem(visibleChannels.indexOf(it));
    }

    public View getSearchView() {
        return searchBinding.getRoot();
    }

    /**
     * Resets EpgManager, then walks the visible rows. IPTV rows get the no-EPG text at once. Every
     * other row gets its own request, and its callback captures only the id, so when the reply
     * arrives the channel is looked up again in visibleChannels. A reply for a channel no longer
     * on screen is dropped. UI updates go through runOnUiThread.
     */
    public void loadChannelEpg() {
        EpgManager.getInstance().reset();

        ResultCallback epgCallback;
        for (int i = 0; i < visibleChannels.size(); i++) {
            final int id = visibleChannels.get(i).getId();

            if (visibleChannels.get(i).getIsIptv() == 1) {
                if (visibleChannels.isEmpty()) return;

                if (activityRef.get() == null) return;

                final LiveChannelBean target = Stream.of(visibleChannels)
                        .filter((it) -> isSameChannelId(id, it))
                        .findFirstOrElse(null);
                if (target == null) return;

                ((AppCompatActivity)this.activityRef.get()).runOnUiThread(() -> markNoEpg(target));
                continue;
            }

            epgCallback = new ResultCallback() {
                private boolean matchesIdValue(final int id, final LiveChannelBean it) {
                    return Objects.equals(it.getId(), id);
                }

                public void onEpgLoaded(final LiveEpgBean epg) {
                    if (!visibleChannels.isEmpty()) {
                        if (activityRef.get() == null) return;

                        final LiveChannelBean target = Stream.of(visibleChannels)
                                .filter((it) -> matchesIdValue(id, it))
                                .findFirstOrElse(null);
                        if (target == null) return;

                        ((AppCompatActivity)activityRef.get()).runOnUiThread(() -> setEpgTitle(epg, target));
                    }
                }

                private void setEpgTitle(final LiveEpgBean epg, final LiveChannelBean it) {
                    // A null EPG shows the no-EPG text; otherwise the programme title is shown.
                    it.setExtra(epg == null ? ((AppCompatActivity)LiveTvController.this.activityRef.get()).getString(R.string.no_epg) : epg.getTitle());
                    LiveTvController.this.channelAdapter.refreshEpgItem(LiveTvController.this.visibleChannels.indexOf(it));
                }

                private boolean matchesId(final int id, final LiveChannelBean it) {
                    return Objects.equals(it.getId(), id);
                }

                @Override
                public void onSuccess(final Object data) {
                    this.onEpgLoaded((LiveEpgBean) data);
                }

                // Request failures show the same no-EPG text as an empty reply.
                @Override
                public void onError(final String message) {
                    if (!visibleChannels.isEmpty()) {
                        if (activityRef.get() == null) return;

                        final LiveChannelBean target = Stream.of(visibleChannels)
                                .filter((it) -> matchesId(id, it))
                                .findFirstOrElse(null);
                        if (target == null) return;

                        ((AppCompatActivity)LiveTvController.this.activityRef.get()).runOnUiThread(() -> setNoEpg(target));
                    }
                }

                private void setNoEpg(final LiveChannelBean it) {
                    it.setExtra(((AppCompatActivity)LiveTvController.this.activityRef.get()).getString(R.string.no_epg));
                    LiveTvController.this.channelAdapter.refreshEpgItem(LiveTvController.this.visibleChannels.indexOf(it));
                }
            };
            EpgManager.getInstance().requestEpg(id, epgCallback);
        }
    }

    /**
     * Prefers the recent category when it has channels and dismisses the loading indicator.
     * Otherwise it needs at least 4 rows on the visible page, then picks, scanning pages in order,
     * the first category whose id is neither -1 nor -2.
     */
    private void selectDefaultCategory() {
        LiveCategoryBean category;

        if (!recentChannels.isEmpty()) {
            loadChannels(-2, 0, false);
            UiHelper.dismissLoading();
            return;
        }

        if (visibleCategories.size() < 4) return;

        category = null;
        // The category == null test stops the outer loop once the inner loop has found a match.
        for (int i = 0; category == null && i < groupedCategories.size(); i++) {
            for (int j = 0; j < groupedCategories.get(i).size(); j++) {
                if (groupedCategories.get(i).get(j).getCategoryId() != -1
                        && groupedCategories.get(i).get(j).getCategoryId() != -2
                ) {
                    category = groupedCategories.get(i).get(j);
                    break;
                }
            }
        }
        if (category == null) {
            // Fallback row 2 or 3, clamped to page 0; for example, favorites present with a 3-row
            // page 0 gives 3, clamped to 2.
            int favorite = favoriteList.isEmpty() ? 2 : 3;
            if (favorite >= groupedCategories.get(0).size()) {
                favorite = groupedCategories.get(0).size() - 1;
            }
            category = groupedCategories.get(0).get(favorite);
        }
        loadChannels(category.getCategoryId(), category.getType(), false);
    }

    private boolean isCurrentInChannels(final LiveChannelBean c) {
        return Objects.equals(c.getId(), currentChannel.getId());
    }

    /**
     * Finds the page in allChannelGroups that holds the current channel and returns the next
     * channel in it. From a page's last channel it returns the first of the next page, wrapping
     * from the last page to page 0. It updates currentChannel and returns null if the current
     * channel is not in the snapshot. For example, with pages [A,B],[C]: B gives C and C gives A.
     * currentChannel must be non-null.
     */
    public LiveChannelBean getNextChannel() {
        if (allChannelGroups.isEmpty()) return null;

        for (int k = 0; k < allChannelGroups.size(); k++) {
            List group = (List)allChannelGroups.get(k);
            if (!group.isEmpty()) {
                LiveChannelBean channel = (LiveChannelBean) Stream.of(group)
                        .filter((it) -> isCurrentInNext((LiveChannelBean)it))
                        .findFirstOrElse(null);

                if (channel != null) {
                    int position = group.indexOf(channel);
                    if (position < group.size() - 1) {
                        currentChannel = (LiveChannelBean)group.get(position + 1);
                        return (LiveChannelBean)group.get(position + 1);
                    }

                    if (k < allChannelGroups.size() - 1) {
                        group = (List)allChannelGroups.get(k + 1);
                        // An empty neighbouring page makes the outer loop carry on scanning the
                        // later pages for the current channel instead of returning.
                        if (group.isEmpty()) {
                            continue;
                        }
                    } else {
                        group = (List)allChannelGroups.get(0);
                        if (group.isEmpty()) {
                            continue;
                        }
                    }

                    currentChannel = (LiveChannelBean)group.get(0);
                    return (LiveChannelBean)group.get(0);
                }
            }
        }

        return null;
    }

    private boolean isCurrentInNext(final LiveChannelBean c) {
        return Objects.equals(c.getId(), currentChannel.getId());
    }

    /**
     * Mirror of getNextChannel. From a page's first channel it returns the last of the previous
     * page, wrapping from page 0 to the last page; with pages [A,B],[C], A gives C and C gives B.
     */
    public LiveChannelBean getPreviousChannel() {
        if (allChannelGroups.isEmpty()) return null;

        for (int k = 0; k < allChannelGroups.size(); k++) {
            List<LiveChannelBean> group = allChannelGroups.get(k);
            if (!group.isEmpty()) {
                LiveChannelBean channel = Stream.of(group)
                        .filter((it) -> isCurrentInPrevious(it))
                        .findFirstOrElse(null);

                if (channel != null) {
                    int position = group.indexOf(channel);
                    if (position > 0) {
                        currentChannel = group.get(position - 1);
                        return group.get(position - 1);
                    }

                    if (k > 0) {
                        group = (List)allChannelGroups.get(k - 1);
                        if (group.isEmpty()) {
                            continue;
                        }
                    } else {
                        group = (List)allChannelGroups.get(allChannelGroups.size() - 1);
                        if (group.isEmpty()) {
                            continue;
                        }
                    }

                    currentChannel = group.get(group.size() - 1);
                    return group.get(group.size() - 1);
                }
            }
        }

        return null;
    }

    private boolean isCurrentInPrevious(final LiveChannelBean c) {
        return Objects.equals(c.getId(), currentChannel.getId());
    }

    /**
     * With the cursor anywhere but the end, the backward key falls through so the text field moves
     * its cursor. Down goes to the first history row when the history is showing, else to the
     * first channel row, and is consumed even if that row is not laid out.
     */
    private boolean onSearchKey(View view, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            final var cursor = searchBinding.etSearch.getSelectionStart();
            final var text = searchBinding.etSearch.getText();
            // Swallow the key while the cursor is at the end of the text
            if (text != null && cursor == text.length()) return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            View itemView = searchBinding.rvSearchHistory.getVisibility() == View.VISIBLE ? Objects.requireNonNull(searchBinding.rvSearchHistory.getLayoutManager()).findViewByPosition(0) : Objects.requireNonNull(channelList.getLayoutManager()).findViewByPosition(0);
            if (itemView == null) return true;

            itemView.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * Only the IME search action is handled. Blank or whitespace-only text is consumed without
     * searching. Otherwise the query is saved to history, the keyboard is hidden from whichever
     * view has focus, and the untrimmed text is searched.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchBinding.etSearch.getText().toString().trim().isEmpty()) return true;

            saveSearchHistory(searchBinding.etSearch.getText().toString());
            InputMethodManager imm = (InputMethodManager)((AppCompatActivity)activityRef.get()).getSystemService("input_method");
            if (imm != null && activityRef.get() != null && ((AppCompatActivity)activityRef.get()).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((AppCompatActivity)activityRef.get()).getCurrentFocus().getWindowToken(), 0);
            }

            this.runSearch();
            return true;
        }

        return false;
    }

    /**
     * Shows the keyboard with flag 1 (SHOW_IMPLICIT) when the search field gains focus and hides
     * it when focus leaves.
     */
    private void onSearchFocusChanged(View searchView, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager)((AppCompatActivity)this.activityRef.get()).getSystemService("input_method");
        if (hasFocus) {
            if (imm != null) {
                imm.showSoftInput(this.searchBinding.etSearch, 1);
            }
        } else if (imm != null) {
            imm.hideSoftInputFromWindow(this.searchBinding.etSearch.getWindowToken(), 0);
        }
    }

    public View getRootView() {
        return categoryBinding.getRoot();
    }

    /**
     * Same lookup as restoreFocus: the current channel's row, or row 0 when it is not on the
     * visible page.
     */
    private void focusCurrentChannel() {
        LiveChannelBean channel = Stream.of(visibleChannels).filter((it) -> this.isCurrentInChannels(it)).findFirstOrElse(null);
        int position = 0;
        if (channel != null) {
            int countPosition = visibleChannels.indexOf(channel);
            if (countPosition >= 0) {
                position = countPosition;
            }
        }
        final var itemView = Objects.requireNonNull(channelList.getLayoutManager()).findViewByPosition(position);
        if (itemView != null) {
            itemView.requestFocus();
        }
    }

    /**
     * Search results: after removing the observer, the result views are shown and the channel pane
     * is emptied, then the results are paged in eights. For example, 19 results give pages of 8, 8
     * and 3, a count of 19, and page 0 on screen. allChannelGroups is left alone until a result is
     * clicked.
     */
    private void onLoadedChannelGroups(final List c) {
        viewModel.searchLive.removeObservers((LifecycleOwner)activityRef.get());
        searchBinding.rvLiveChannels.setVisibility(View.VISIBLE);
        searchBinding.searchResultTitle.setVisibility(View.VISIBLE);
        searchBinding.searchResultCount.setVisibility(View.VISIBLE);
        channelGroups.clear();
        visibleChannels.clear();
        channelIndex = 0;
        channelAdapter.notifyDataSetChanged();
        if (c != null && !c.isEmpty()) {
            searchBinding.searchResultCount.setText(String.valueOf(c.size()));
            channelGroups.addAll(CommonUtils.partitionList(c, 8));
            visibleChannels.addAll(channelGroups.get(0));
            channelAdapter.notifyDataSetChanged();
            channelList.post(this::loadChannelEpg);
        } else {
            searchBinding.searchResultCount.setText(String.valueOf(0));
        }
    }

    /**
     * For each server reporting at least one channel, builds a type-1 category carrying the
     * server's id, name and count. If categoryData already holds that id, the entry is replaced;
     * otherwise it is inserted at slot 2 (3 with favorites) plus the server's index, then
     * everything is re-partitioned. For example, with no favorites, servers 0 and 1 go to slots 2
     * and 3. Skipped servers still advance i. categoryData must already be set.
     */
    private void mergeServerCategories() {
        serverList.clear();

        List res = IptvManager.getInstance().getServerListAll();
        if (res == null || res.isEmpty()) return;

        serverList.addAll(res);
        for (int i = 0; i < serverList.size(); i++) {
            final var server = (ServerEntity)serverList.get(i);

            final int channelsCount = IptvManager.getInstance().getChannelCount(server.getId());
            if (channelsCount <= 0) continue;

            LiveCategoryBean category = new LiveCategoryBean(server.getId(), server.getServerName(), channelsCount, 1);

            int index = -1;
            for (int j = 0; j < categoryData.size(); j++) {
                if (Objects.equals(categoryData.get(j).getCategoryId(), category.getCategoryId())) {
                    index = j;
                    break;
                }
            }

            int position = 2 + (favoriteList.isEmpty() ? 0 : 1);
            if (index != -1) {
                categoryData.set(index, category);
            } else {
                categoryData.add(position + i, category);
            }
        }

        groupedCategories.clear();
        groupedCategories.addAll(CommonUtils.partitionList(categoryData));
    }

    /**
     * Persists at most 5 queries, newest first, and removes an earlier equal query first. For
     * example, [a,b,c,d,e] plus c gives [c,a,b,d,e], and plus f gives [f,a,b,c,d]. The visible
     * history then shows only the first 3, while setupSearchView shows up to 5.
     */
    private void saveSearchHistory(String query) {
        List<String> history = PreferenceStore.getInstance().getList("sp_search_history_live", String.class);
        if (history == null) {
            history = new ArrayList<>();
        } else {
            history.remove(query);
        }

        history.add(0, query);
        if (history.size() > 5) {
            history = history.subList(0, 5);
        }

        PreferenceStore.getInstance().putList("sp_search_history_live", history);

        searchHistory.clear();
        searchHistory.addAll(history.subList(0, Math.min(history.size(), 3)));
        historyAdapter.notifyDataSetChanged();
    }

    private boolean isCurrentInRecent(final LiveChannelBean c) {
        return Objects.equals(c.getId(), currentChannel.getId());
    }

    /**
     * Moves the current channel to the front of recentChannels, inserting it if absent. It then
     * rebuilds the recent entry with the new count at page 0 index 1, and redraws that row only
     * when page 0 is on screen.
     */
    public void updateRecentCategory() {
        LiveChannelBean channel = Stream.of(recentChannels).filter((it) -> this.isCurrentInRecent(it)).findFirstOrElse(null);
        if (channel == null) {
            recentChannels.add(0, currentChannel);
        } else {
            recentChannels.remove(channel);
            recentChannels.add(0, channel);
        }
        LiveCategoryBean updatedCategory = new LiveCategoryBean(-2, ((AppCompatActivity)activityRef.get()).getString(R.string.recent), recentChannels.size());
        if (groupedCategories.isEmpty()) return;

        groupedCategories.get(0).set(1, updatedCategory);
        if (groupIndex == 0) {
            visibleCategories.set(1, updatedCategory);
            categoryAdapter.notifyItemChanged(1);
        }
    }

    /**
     * Channels whose premium status is above 1 always open the wallet screen. Otherwise the
     * channel is selected, marked and sent to the listener, unless it is adult, adult content
     * requires VIP, stored check data exists and the user is not VIP; in that case the wallet
     * opens too.
     */
    public void selectChannel(int position, ChannelAdapter adapter, List list) {
        int premiumStatus = CommonUtils.getPremiumStatus((LiveChannelBean)list.get(position));
        if (premiumStatus <= 1) {
            CheckResultBean checkData = (CheckResultBean) PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
            if (checkData == null || ((LiveChannelBean)list.get(position)).getIsAdult() != 1 || !CmsConfigUtils.getInstance().isAdultVip() || checkData.getIsVip() == 1) {
                currentChannel = (LiveChannelBean)list.get(position);
                adapter.setSelectedId(currentChannel.getId());
                if (list.get(position) == null) {
                    return;
                }

                if (playbackListener != null) {
                    playbackListener.onChannelChanged((LiveChannelBean)list.get(position));
                }
                return;
            }
        }

        WalletActivity.start((Context)activityRef.get(), true);
    }

    /**
     * Installs the channel row listener once, from setupRecyclerViews. A click selects the channel
     * and snapshots channelGroups, so next and previous then step through the category or search
     * result the channel came from.
     */
    private void setChannelListener() {
        channelAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectChannel(position, channelAdapter, visibleChannels);
                allChannelGroups.clear();
                allChannelGroups.addAll(channelGroups);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                try {
                    // Menu opens the live menu on tab 0 from any channel row.
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        tvBinding.clLiveMenu.requestFocus();
                        hostPage.selectTab(0);
                        return true;
                    } else if (position == channelAdapter.getItemCount() - 1
                            && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            && event.getAction() == KeyEvent.ACTION_DOWN
                    ) {
                        // Down on the last row moves to the next page, wrapping to page 0,
                        // re-marks the current channel and re-requests EPG. With a single page it
                        // just refocuses row 0.
                        if (channelGroups.size() > 1) {
                            if (channelIndex == channelGroups.size() - 1) {
                                channelIndex = 0;
                            } else {
                                ++channelIndex;
                            }

                            visibleChannels.clear();
                            visibleChannels.addAll(channelGroups.get(channelIndex));
                            channelAdapter.notifyDataSetChanged();
                            // setSelectedId reads currentChannel.getId(), so a current channel
                            // must exist when paging.
                            channelAdapter.setSelectedId(currentChannel.getId());
                            loadChannelEpg();
                        }
                        channelList.post(this::focusFirstChannel);
                        return true;
                    } else if (position == 0
                            && keyCode == KeyEvent.KEYCODE_DPAD_UP
                            && event.getAction() == KeyEvent.ACTION_DOWN
                    ) {
                        // On the first page of search results (category -3), Up from the top row
                        // returns to the search field instead of paging.
                        if (channelIndex == 0 && categoryId == -3) {
                            searchBinding.etSearch.requestFocus();
                            return true;
                        }
                        if (channelGroups.size() > 1) {
                            // Wraps backward: with 3 pages, index 0 becomes 3, then the decrement
                            // gives 2, the last page.
                            channelIndex = channelIndex == 0 ? channelGroups.size() : channelIndex;
                            --channelIndex;
                            visibleChannels.clear();
                            visibleChannels.addAll(channelGroups.get(channelIndex));
                            channelAdapter.notifyDataSetChanged();
                            channelAdapter.setSelectedId(currentChannel.getId());
                            loadChannelEpg();
                        }
                        channelList.post(this::focusLastChannel);
                        return true;
                    } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The forward key returns focus to the selected category row.
                        View categoryView = Objects.requireNonNull(categoryList.getLayoutManager()).findViewByPosition(selectedPosition);
                        if (categoryView != null) {
                            categoryView.requestFocus();
                        }
                        return true;
                    } else if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The backward key asks the listener to play.
                        if (playbackListener != null) {
                            playbackListener.onPlay();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    LogUtils.error("setChannelAdapter onItemKey error: " + e.getMessage());
                }
                return false;
            }

            private void focusFirstChannel() {
                View itemView = Objects.requireNonNull(channelList.getLayoutManager()).findViewByPosition(0);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }

            private void focusLastChannel() {
                View itemView = Objects.requireNonNull(channelList.getLayoutManager()).findViewByPosition(visibleChannels.size() - 1);
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }
        });
    }

    public void setPlaybackListener(LiveChannelListener listener) {
        playbackListener = listener;
    }

    /**
     * Stores the channel and, when it is in the loaded pages, switches the visible page to the one
     * holding it and marks its row. break leaves only the inner loop, so the scan continues over
     * later pages.
     */
    public void setCurrentChannel(LiveChannelBean channel) {
        this.currentChannel = channel;

        if (channel == null) return;

        if (channelGroups.isEmpty()) return;

        for (int i = 0; i < channelGroups.size(); i++) {
            for (int j = 0; j < channelGroups.get(i).size(); j++) {
                if (Objects.equals(channelGroups.get(i).get(j).getId(), channel.getId())) {
                    this.channelIndex = i;
                    this.visibleChannels.clear();
                    this.visibleChannels.addAll(channelGroups.get(i));
                    channelAdapter.notifyDataSetChanged();
                    this.channelAdapter.setSelectedId(this.currentChannel.getId());
                    break;
                }
            }
        }
    }

    /**
     * Empties the recent list and writes a zero-count recent entry at page 0 index 1. The entry is
     * built before the empty check, and the whole page is rebuilt only when page 0 is on screen.
     */
    public void clearRecentCategory() {
        recentChannels.clear();

        LiveCategoryBean recentCategory = new LiveCategoryBean(-2, ((AppCompatActivity)activityRef.get()).getString(R.string.recent), recentChannels.size());
        if (groupedCategories.isEmpty()) return;

        groupedCategories.get(0).set(1, recentCategory);
        if (groupIndex == 0) {
            visibleCategories.clear();
            visibleCategories.addAll(groupedCategories.get(0));
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requesting the active category again only clears the loading flag. Otherwise it records the
     * id, moves the highlight and empties the channel pane; -3 then switches the pane to search
     * without fetching. Any other id hides the search widgets, puts searchBinding's root (which
     * holds the channel list) back into frameRight, requests the list and observes it, with
     * isReload captured for the reply.
     */
    public void loadChannels(int catID, int epgStatus, boolean isReload) {
        if (categoryId == catID) {
            loadingChannels = false;
            return;
        }

        categoryId = catID;
        categoryAdapter.setSelectedCategoryId(catID);
        channelGroups.clear();
        visibleChannels.clear();
        channelIndex = 0;
        channelAdapter.notifyDataSetChanged();
        if (catID == -3) {
            loadingChannels = false;
            selectedPosition = 0;
            this.setupSearchView();
            return;
        }

        searchBinding.etSearch.setVisibility(View.GONE);
        searchBinding.searchHistoryTitle.setVisibility(View.GONE);
        searchBinding.searchResultCount.setVisibility(View.GONE);
        searchBinding.searchResultTitle.setVisibility(View.GONE);
        searchBinding.rvSearchHistory.setVisibility(View.GONE);
        searchBinding.rvLiveChannels.setVisibility(View.VISIBLE);
        tvBinding.frameRight.removeAllViews();
        tvBinding.frameRight.addView(searchBinding.getRoot());

        viewModel.loadChannelList(catID, epgStatus);
        viewModel.channelListLive.observe((LifecycleOwner)activityRef.get(), (it) -> onChannelsFetched(catID, isReload, (List)it));
    }

    /**
     * historyAdapter doubles as the "already wired" guard: the history list and search-field
     * listeners are attached on the first call only. Each call then resets visibility and reloads
     * up to 5 saved queries, hiding the history views when none are stored.
     */
    private void setupSearchView() {
        if (historyAdapter == null) {
            VerticalSpacingDecoration spacingItemDecoration = new VerticalSpacingDecoration(AppUtils.dpToPx(10.0F), 0, 0);
            searchBinding.rvSearchHistory.setSelectedItemAtCentered(true);
            searchBinding.rvSearchHistory.setAnimation(null);
            searchBinding.rvSearchHistory.addItemDecoration(spacingItemDecoration);
            historyAdapter = new SearchHistoryAdapter((Activity)activityRef.get(), searchHistory);
            searchBinding.rvSearchHistory.setAdapter(historyAdapter);
            historyAdapter.setItemListener(new ItemListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ItemListener.super.onItemClick(view, position);
                    // Picking a history entry fills the field, refocuses it, moves the entry to
                    // the top of history and searches.
                    final var keyword = searchHistory.get(position);
                    searchBinding.etSearch.setText(keyword);
                    searchBinding.etSearch.post(this::focusSearchInput);
                    saveSearchHistory(keyword);
                    runSearch();
                }

                @Override
                public void onItemFocus(View view, int position) {
                    ItemListener.super.onItemFocus(view, position);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    ItemListener.super.onItemLongClick(view, position);
                }

                @Override
                public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                    // The backward key is consumed so focus stays within the history list.
                    return CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN ?
                            true : ItemListener.super.onItemKey(view, keyCode, event, position);
                }

                private void focusSearchInput() {
                    searchBinding.etSearch.requestFocus();
                }
            });
            searchBinding.etSearch.setOnKeyListener(this::onSearchKey);
            searchBinding.etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Emptying the field brings the history back and hides the results; any other
                    // edit searches right away, so results follow typing.
                    if (editable.length() == 0) {
                        searchBinding.searchHistoryTitle.setVisibility(View.VISIBLE);
                        searchBinding.rvSearchHistory.setVisibility(View.VISIBLE);
                        searchBinding.rvLiveChannels.setVisibility(View.GONE);
                        searchBinding.searchResultTitle.setVisibility(View.GONE);
                        searchBinding.searchResultCount.setVisibility(View.GONE);
                    } else {
                        runSearch();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {}
            });
            searchBinding.etSearch.setOnEditorActionListener(this::onSearchAction);
            searchBinding.etSearch.setOnFocusChangeListener(this::onSearchFocusChanged);
        }

        searchBinding.etSearch.setVisibility(View.VISIBLE);
        searchBinding.searchHistoryTitle.setVisibility(View.GONE);
        searchBinding.searchResultCount.setVisibility(View.GONE);
        searchBinding.rvLiveChannels.setVisibility(View.GONE);
        List<String> history = PreferenceStore.getInstance().getList("sp_search_history_live", String.class);
        if (history == null || history.isEmpty()) {
            searchBinding.searchHistoryTitle.setVisibility(View.GONE);
            searchBinding.rvSearchHistory.setVisibility(View.GONE);
            return;
        }

        searchHistory.clear();
        searchHistory.addAll(history.subList(0, Math.min(history.size(), 5)));
        searchBinding.searchHistoryTitle.setVisibility(View.VISIBLE);
        searchBinding.rvSearchHistory.setVisibility(View.VISIBLE);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Must run before any other method. It stores the collaborators, holds the activity weakly,
     * inflates the left (categories) and right (channels and search) bindings, and builds the
     * adapters.
     */
    public void init(
        AppCompatActivity activity,
        LiveViewModel viewModel,
        ActivityLiveBinding tvBinding,
        LiveChannelBean currentChannel,
        int initialCategoryId,
        boolean autoFocus,
        LiveTvPanel hostPage
    ) {
        this.activityRef = new WeakReference(activity);
        this.hostPage = hostPage;
        this.viewModel = viewModel;
        this.tvBinding = tvBinding;
        this.currentChannel = currentChannel;
        this.autoFocus = autoFocus;
        this.initialCategoryId = initialCategoryId;
        categoryBinding = ChannelsLeftBinding.inflate(activity.getLayoutInflater());
        searchBinding = ChannelsRightBinding.inflate(activity.getLayoutInflater());
        categoryList = categoryBinding.rvChannels;
        channelList = searchBinding.rvLiveChannels;

        setupRecyclerViews();
    }

    /**
     * One 5 dp spacing decoration is shared by both lists. The adapters wrap visibleCategories and
     * visibleChannels. Only the channel listener is set here; bindCategories sets the category
     * listener.
     */
    private void setupRecyclerViews() {
        VerticalSpacingDecoration spacingItemDecoration = new VerticalSpacingDecoration(AppUtils.dpToPx(5.0F), 0, 0);
        categoryList.setAnimation(null);
        categoryList.addItemDecoration(spacingItemDecoration);
        categoryAdapter = new CategoryAdapter(visibleCategories, (Activity)activityRef.get());
        categoryList.setAdapter(categoryAdapter);

        channelList.setAnimation(null);
        channelList.addItemDecoration(spacingItemDecoration);
        channelAdapter = new ChannelAdapter(visibleChannels, (Activity)activityRef.get());
        channelList.setAdapter(channelAdapter);

        setChannelListener();
    }

    /**
     * Re-reads the favorites and keeps page 0 index 2 in step with them. An emptied list removes
     * the favorites entry, a non-empty list updates its count in place, and a newly non-empty list
     * inserts it. Removal and insertion shift later categories by one, so those cases re-partition
     * categoryData. Page 0 must hold at least 3 entries.
     */
    public void refreshFavoriteCategory() {
        favoriteList = UserLibraryRepository.getInstance().getFavoriteChannels();
        LiveCategoryBean favoriteCategory = new LiveCategoryBean(-1, ((AppCompatActivity)activityRef.get()).getString(R.string.favorites), favoriteList.size());
        if (groupedCategories.isEmpty()) return;

        if (favoriteList.isEmpty()) {
            if (groupedCategories.get(0).get(2).getCategoryId() == -1) {
                categoryData.remove(2);
                groupedCategories.clear();
                groupedCategories.addAll(CommonUtils.partitionList(categoryData));
            }
        } else if (groupedCategories.get(0).get(2).getCategoryId() == -1) {
            // Count update touches only the page entry, not categoryData.
            groupedCategories.get(0).set(2, favoriteCategory);
        } else {
            categoryData.add(2, favoriteCategory);
            groupedCategories.clear();
            groupedCategories.addAll(CommonUtils.partitionList(categoryData));
        }
        if (groupIndex == 0) {
            visibleCategories.clear();
            visibleCategories.addAll(groupedCategories.get(0));
            categoryAdapter.notifyDataSetChanged();
        }
    }
}
