/*
 * Drives the sports page: a vertical list of paged video collections whose header holds a
 * horizontal match-collection row and a league row. bindViews resets paging, fills null
 * placeholders until the first page loads, then starts two LiveData chains. Grouped matches fill
 * the header and trigger the league load, while cached channel pages fill the main list. Each
 * observer removes itself when it first receives a value. Pull-to-refresh reruns bindViews,
 * load-more advances pageInfo, and key and click callbacks record focusedView so onPreShow can
 * restore focus.
 */
package sport.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import ui.base.BaseFragment;
import ui.base.ItemListener;

import com.syvenor.ui.main.adapter.CollectionVideoAdapter;
import com.syvenor.ui.main.sport.MatchActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.bean.LeagueBean;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.viewmodel.SportsViewModel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.binding.HeaderSportsBinding;
import app.binding.SportsFragmentBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import xyz.rogue.R;
import com.syvenor.utils.AppUtils;

public class SportsFragment extends BaseFragment<SportsViewModel, SportsFragmentBinding> {

    /**
     * Rebuilt by resetPaging and bindViews; its page number, page size, loading flag and has-more
     * flag control both the requests and the load-more trigger.
     */
    public PageInfo pageInfo = PageInfo.init(3);
    public LeagueAdapter leagueAdapter;
    public CollectionVideoAdapter collectionAdapter;
    /**
     * Final, so it is cleared and refilled in place; collectionAdapter is built from this same
     * instance in setupView.
     */
    public final List<VideoCollectionBean> collections = new ArrayList<>();
    public HeaderSportsBinding headerBinding;
    public CollectionVideoAdapter matchAdapter;
    /**
     * Holds one placeholder collection while loading, then at most two titled groups, because
     * applyCollections keeps only the map keys "2" and "1".
     */
    public final List<VideoCollectionBean> matches = new ArrayList<>();
    public final List<LeagueBean> leagues = new ArrayList<>();
    /**
     * Set after a page is applied; while it is false, bindViews fills the placeholders for
     * collections, matches and leagues.
     */
    public boolean loaded = false;
    /**
     * The view that gets focus back, recorded on item clicks, by forward keys at position 0 and by
     * onPreShow; focusLastFocusedItem clears it after use.
     */
    public View focusedView;

    public void resetPaging() {
        collections.clear();
        pageInfo = PageInfo.init(3);
    }

    /**
     * First step of the header chain: applyCollections receives the grouped matches and then
     * starts the league request.
     */
    public final void fetchSports() {
        viewModel.loadMatchesGrouped();
        viewModel.matchesGrouped.observe(this, this::applyCollections);
    }

    /**
     * The footer is hidden for page 1 because applyMatchPage shows it only after paging ends, and
     * a fresh first page may have more to come.
     */
    private void loadMatches() {
        if (pageInfo.getPage() == 1)
            collectionAdapter.setFooterVisible(false);
        viewModel.loadCachedChannels(pageInfo.getPage(), pageInfo.getPageSize());
        viewModel.cachedChannels.observe(this, this::applyMatchPage);
    }

    /**
     * Page 1 replaces the whole list and finishes the refresh, while later pages append. An empty
     * later page rolls the page number back and ends paging; for example, an empty page 3 leaves
     * the page at 2 with hasMore false. A short later page is still appended but also ends paging.
     * On TV the footer appears once paging ends.
     */
    public final void applyMatchPage(List<VideoCollectionBean> result) {
        viewModel.cachedChannels.removeObservers(this);
        pageInfo.setLoading(false);
        // A null result is treated as an empty page.
        List<VideoCollectionBean> list = result != null ? result : new ArrayList<>();
        if (pageInfo.getPage() == 1) {
            // Undoes the setGridMode(true) from fillCollections now that real collections replace
            // the null placeholders.
            collectionAdapter.setGridMode(false);
            collections.clear();
            collections.addAll(list);
            collectionAdapter.notifyDataSetChanged();
            binding.refreshLayout.finishRefresh(500);
        } else {
            binding.refreshLayout.finishLoadMore(500);
            if (list.isEmpty()) {
                pageInfo.setPage(pageInfo.getPage() - 1);
                pageInfo.setHasMore(false);
                binding.refreshLayout.setNoMoreData(true);
                if (DeviceTypeDetector.getInstance().isTv)
                    collectionAdapter.setFooterVisible(true);
                return;
            } else {
                if (list.size() < pageInfo.getPageSize()) {
                    pageInfo.setHasMore(false);
                    binding.refreshLayout.setNoMoreData(true);
                    if (DeviceTypeDetector.getInstance().isTv)
                        collectionAdapter.setFooterVisible(true);
                }
                // For example, with 6 existing collections and 3 new ones, adapter positions 7 to
                // 9 are inserted, since position 0 is the header.
                int sizeBefore = collections.size();
                collections.addAll(list);
                // offset by one for the header view
                collectionAdapter.notifyItemRangeInserted(sizeBefore + 1, list.size());
            }
        }
        loaded = true;
    }

    private void setupAdapters() {
        headerBinding.rvTopCollection.setAnimation(null);
        // The header match row reuses CollectionVideoAdapter over the matches list, with the same
        // false flag as the main list.
        matchAdapter = new CollectionVideoAdapter(requireActivity(), matches, false);
        headerBinding.rvTopCollection.setAdapter(matchAdapter);

        leagueAdapter = new LeagueAdapter(leagues, requireActivity());
        headerBinding.rvLeagues.setAdapter(leagueAdapter);

        // Must run after both adapters are created, since it sets listeners on each.
        bindListeners();
    }

    /**
     * Builds three placeholder collections of seven null videos each. The null check on the
     * adapter skips only the grid-mode switch, so the placeholders are in place even if the
     * adapter does not exist yet.
     */
    private void fillCollections() {
        collections.clear();
        for (int i = 0; i < 3; i++) {
            VideoCollectionBean collectionBean = new VideoCollectionBean();
            collectionBean.setVideoList(new ArrayList<>());
            for (int i1 = 0; i1 < 7; i1++) {
                collectionBean.getVideoList().add(null);
            }
            collections.add(collectionBean);
        }
        if (collectionAdapter == null)
            return;
        collectionAdapter.setGridMode(true);
    }

    /**
     * The same placeholder scheme for the header row: one collection holding seven null matches.
     */
    public final void resetMatches() {
        matches.clear();
        VideoCollectionBean videoCollectionBean = new VideoCollectionBean();
        videoCollectionBean.setMatches(new ArrayList<>());
        for (int i = 0; i < 7; i++) {
            videoCollectionBean.getMatches().add(null);
        }
        matches.add(videoCollectionBean);
        if (matchAdapter == null)
            return;
        matchAdapter.setGridMode(true);
    }

    /**
     * Seven null leagues make LeagueAdapter show shimmers, and the category title stays hidden
     * behind its own shimmer until applyLeagues succeeds.
     */
    public final void resetLeagues() {
        leagues.clear();
        headerBinding.tvCategory.setVisibility(View.GONE);
        headerBinding.shimmerCategory.setVisibility(View.VISIBLE);
        for (int i = 0; i < 7; i++) {
            leagues.add(null);
        }
        if (leagueAdapter == null)
            return;
        leagueAdapter.notifyDataSetChanged();
    }

    /**
     * The observer is removed first, then the league request starts, so leagues are only requested
     * once grouped matches have arrived.
     */
    public final void applyCollections(Map<String, List<MatchBean>> matchGroups) {
        viewModel.matchesGrouped.removeObservers(this);
        viewModel.loadLeagues();
        viewModel.leagues.observe(this, this::applyLeagues);
        matches.clear();
        matchAdapter.setGridMode(false);
        if (matchGroups != null && !matchGroups.isEmpty()) {
            for (String key : matchGroups.keySet()) {
                VideoCollectionBean collection = new VideoCollectionBean();
                // "2" holds live matches, "1" upcoming ones; other groups are skipped
                switch (key) {
                    case "2":
                        collection.setTitle(requireActivity().getString(R.string.sports_on_now));
                        break;
                    case "1":
                        collection.setTitle(requireActivity().getString(R.string.upcoming_events));
                        break;
                    default:
                        continue;
                }
                List<MatchBean> matchList = matchGroups.get(key);
                if (matchList == null || matchList.isEmpty())
                    continue;
                collection.setMatches(matchList);
                matches.add(collection);
            }
        }
        matchAdapter.notifyDataSetChanged();
        // Map iteration order does not decide the result, because the sort below moves the live
        // group to the front.
        if (!matches.isEmpty()) {
            String liveTitle = requireActivity().getString(R.string.sports_on_now);
            // Collections.sort is stable, so only the live group moves; for example, [upcoming,
            // live] becomes [live, upcoming].
            Collections.sort(matches, (a, b) -> compareTitles(liveTitle, a, b));
            // Posting waits for the row to lay out its children; before layout, findViewByPosition
            // returns null and no focus is set.
            headerBinding.rvTopCollection.post(this::focusFirstItem);
        }
    }

    /**
     * Pull-to-refresh reruns the full reset, which reloads grouped matches, then leagues, and page
     * 1 of the collections.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        bindViews();
    }

    /**
     * The loading flag is set before the request so onCollectionClick cannot trigger another
     * load-more until applyMatchPage clears it.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        pageInfo.setPage(pageInfo.getPage() + 1);
        pageInfo.setLoading(true);
        loadMatches();
    }

    public final void focusFirstItem() {
        // Only position 0 is looked up, so nothing happens when the first item is scrolled off or
        // not yet laid out.
        LinearLayoutManager layoutManager = (LinearLayoutManager) headerBinding.rvTopCollection.getLayoutManager();
        if (layoutManager == null)
            return;
        View firstChild = layoutManager.findViewByPosition(0);
        if (firstChild != null)
            firstChild.requestFocus();
    }

    // the live collection sorts before all others
    public static int compareTitles(String liveTitle, VideoCollectionBean a, VideoCollectionBean b) {
        // The live group is recognised by its localized title, because applyCollections sets no
        // other marker. For example, live against upcoming gives -1, and two non-live titles give
        // 0.
        boolean aIsLive = liveTitle.equals(a.getTitle());
        boolean bIsLive = liveTitle.equals(b.getTitle());
        return aIsLive == bIsLive ? 0 : (aIsLive ? -1 : 1);
    }

    /**
     * Clearing the field after use makes a later onPreShow fall back to the first item unless a
     * new view was recorded.
     */
    private void focusLastFocusedItem() {
        if (focusedView != null)
            focusedView.requestFocus();
        focusedView = null;
    }

    /**
     * Centers the clicked inner item in the main list and records it for focus restore.
     */
    public final void onMatchItemClick(int pos, View parent, int type, View view) {
        CommonUtils.smoothScrollToCenter(requireActivity(), binding.rvSports, view);
        focusedView = view;
    }

    public final void onCollectionClick(int pos, View parent, int type, View view) {
        // Only the last collection, and only while no page is loading and more pages remain,
        // reaches refreshLayout.autoLoadMore().
        if (pos == (collections.size() - 1) && !pageInfo.isLoading() && pageInfo.isHasMore())
            binding.refreshLayout.autoLoadMore();
        // The parent collection view, not the clicked item, is centered.
        CommonUtils.smoothScrollToCenter(requireActivity(), binding.rvSports, parent);
    }

    /**
     * A forward key pressed when pos is 0 records the view, asks the activity listener to close
     * the page and consumes the key. Only ACTION_DOWN counts, so the matching key-up and all other
     * keys or positions fall through unhandled.
     */
    public final boolean handleMatchKey(View v, int keyCode, KeyEvent event, int childPos, int pos) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pos == 0) {
                focusedView = v;
                if (activityListener != null) {
                    activityListener.onClose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same close-on-forward rule as handleMatchKey, applied to the main collection list.
     */
    private boolean handleCollectionKey(View v, int keyCode, KeyEvent event, int childPos, int pos) {
        if (pos == 0 && CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusedView = v;
            if (activityListener != null) {
                activityListener.onClose();
            }
            return true;
        }
        return false;
    }

    /**
     * parentPos picks the collection in matches and childPos the match within it, and that match
     * is passed to the view model to play.
     */
    public final void onMatchClick(View parentView, int parentPos, int childPos) {
        viewModel.playMatch(requireActivity(), matches.get(parentPos).getMatches().get(childPos));
    }

    private void bindListeners() {
        matchAdapter.setInnerClickListener(this::onMatchItemClick);
        matchAdapter.setKeyListener(this::handleMatchKey);
        matchAdapter.setParentClickListener(this::onMatchClick);
        // A click opens MatchActivity with the league id in the "leagueId" extra, and focus
        // centers the league row within the main list.
        leagueAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                ItemListener.super.onItemClick(itemView, pos);
                Intent intent = new Intent(requireActivity(), MatchActivity.class);
                intent.putExtra("leagueId", leagues.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onItemFocus(View view, int pos) {
                ItemListener.super.onItemFocus(view, pos);
                CommonUtils.smoothScrollToCenter(requireActivity(), binding.rvSports, view);
            }

            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int pos) {
                // Same close-on-forward rule as the other key handlers. Up and down keys also
                // scroll the league row back to its start before the default handling.
                if (pos == 0 && CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusedView = itemView;
                    if (activityListener != null)
                        activityListener.onClose();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    headerBinding.rvLeagues.scrollToPosition(0);
                }
                return ItemListener.super.onItemKey(itemView, keyCode, event, pos);
            }
        });
    }

    /**
     * A null result leaves the placeholders and shimmer in place, while an empty list clears them
     * and shows the title with no leagues.
     */
    public final void applyLeagues(List<LeagueBean> leagueList) {
        viewModel.leagues.removeObservers(this);
        if (leagueList == null)
            return;
        headerBinding.tvCategory.setVisibility(View.VISIBLE);
        headerBinding.shimmerCategory.setVisibility(View.GONE);
        leagues.clear();
        leagues.addAll(leagueList);
        leagueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPreShow() {
        // On tablets focus is not managed at all.
        if (DeviceTypeDetector.getInstance().isTablet)
            return;
        // With no recorded view, focus goes to the first header match when match groups exist, and
        // otherwise to the first league. A recorded view is refocused after a post and then
        // forgotten.
        if (focusedView == null) {
            if (!matches.isEmpty()) {
                LinearLayoutManager topManager = (LinearLayoutManager) headerBinding.rvTopCollection.getLayoutManager();
                if (topManager != null) {
                    View view = topManager.getChildAt(0);
                    if (view != null) {
                        // Recording the first match makes the next onPreShow take the restore path
                        // through focusLastFocusedItem.
                        focusedView = view;
                        view.requestFocus();
                    }
                }
            } else {
                LinearLayoutManager lm = (LinearLayoutManager) headerBinding.rvLeagues.getLayoutManager();
                if (lm != null) {
                    View view = lm.getChildAt(0);
                    if (view != null)
                        view.requestFocus();
                }
            }
        } else
            focusedView.post(this::focusLastFocusedItem);
    }

    @Override
    public Class<SportsViewModel> getViewModelClass() {
        return SportsViewModel.class;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Nothing is reset or loaded once the fragment is detached.
        if (!isAdded())
            return;
        resetPaging();
        if (collectionAdapter != null)
            collectionAdapter.notifyDataSetChanged();
        pageInfo = PageInfo.init(3);
        // Clears a no-more-data state left by earlier paging so load-more works again after a
        // refresh.
        binding.refreshLayout.resetNoMoreData();
        // After the first page has loaded, refreshes skip the match and league placeholders,
        // though the main collections were already cleared above.
        if (!loaded) {
            fillCollections();
            resetMatches();
            resetLeagues();
        }
        // Both chains start together: grouped matches followed by leagues for the header, and page
        // 1 of the collections for the main list.
        fetchSports();
        loadMatches();
    }

    @Override
    public void loadData() {
        super.loadData();
        // collectionAdapter must already exist here, since its click and key listeners are
        // attached directly.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        collectionAdapter.setInnerClickListener(this::onCollectionClick);
        collectionAdapter.setKeyListener(this::handleCollectionKey);
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("SportsPage");
        binding.rvSports.setAnimation(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.rvSports.setLayoutManager(layoutManager);
        VerticalSpacingDecoration spacingDecoration = new VerticalSpacingDecoration(AppUtils.dpToPx(15.0f), 0, 0);
        binding.rvSports.addItemDecoration(spacingDecoration);
        collectionAdapter = new CollectionVideoAdapter(requireActivity(), collections, false);
        binding.rvSports.setAdapter(collectionAdapter);
        // The header is inflated against rvSports for layout params but not attached. Once it is
        // the adapter's header view, collection positions shift by one.
        headerBinding = HeaderSportsBinding.inflate(getLayoutInflater(), binding.rvSports, false);
        collectionAdapter.setHeaderView(headerBinding.getRoot());
        // Runs after the header inflation because setupAdapters uses headerBinding's two rows.
        setupAdapters();
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // Dropping the recorded view keeps focus restore from targeting a view of the destroyed
        // layout, and any open refresh header or footer is closed.
        focusedView = null;
        binding.refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public boolean isLoadOnVisible() {
        // Returns false until the binding exists. Otherwise it scrolls the main list back to the
        // top as a side effect and returns true.
        if (binding == null)
            return false;
        binding.rvSports.scrollToPosition(0);
        return true;
    }

    @Override
    public SportsFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return SportsFragmentBinding.inflate(inflater, container, false);
    }
}
