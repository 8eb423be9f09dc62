/*
 * Shows sport matches in three linked columns: dates, leagues and matches. The activity asks the
 * view model for leagues and for date-grouped matches, and each result callback detaches its
 * observer after the first delivery and stores the data. Both callbacks then call filterMatches,
 * which rebuilds matchList from matchesByDate for the selected league and date. The synthetic
 * "all" league at index 0 shows the date column and one date's matches; any other league shows its
 * matches across all dates, with date header rows between them. Key listeners move D-pad focus
 * between the columns using the three remembered selection indices, and initListeners uses
 * adapters created in initViews, so initViews must run first.
 */
package com.syvenor.ui.main.sport;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActivityMatchBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.bean.LeagueBean;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.UiHelper;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.viewmodel.SportsViewModel;

import sport.ui.DateAdapter;
import sport.ui.LeagueAdapter;
import sport.ui.MatchListAdapter;

import ui.base.ItemListener;

import xyz.rogue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchActivity extends BaseActivity<SportsViewModel, ActivityMatchBinding> {

    // 默认选中的赛事ID
    private int initialLeagueId = -1;
    // 日期数据
    private final List<String> dateList = new ArrayList<>();
    // 当前选中的日期位置
    private int selectedDateIndex = -1;
    // 当前选中的赛事位置
    private int selectedLeagueIndex = -1;
    // 当前选中的比赛位置
    private int selectedMatchIndex = -1;
    // 赛事列表数据
    private final List<LeagueBean> leagueList = new ArrayList<>();
    /**
     * Rows the match adapter shows; for leagues other than "all" it also holds header rows whose
     * leagueId is -1 and whose time is the date string.
     */
    private final List<MatchBean> matchList = new ArrayList<>();
    /**
     * Replaced wholesale by the loaded map, so dateList follows that map's key iteration order;
     * while it is empty, filterMatches does nothing.
     */
    private Map<String, List<MatchBean>> matchesByDate = new HashMap<>();
    // 适配器
    private DateAdapter dateAdapter;
    private LeagueAdapter leagueAdapter;
    private MatchListAdapter matchAdapter;

    @Override
    public ActivityMatchBinding createBinding() {
        return ActivityMatchBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<SportsViewModel> getViewModelClass() {
        return SportsViewModel.class;
    }

    @Override
    public void initData() {
        // LiveData hands its latest value to a new observer, so registering after loadLeagues
        // still receives a result that is already available.
        super.initData();
        //加载赛事列表
        viewModel.loadLeagues();
        viewModel.leagues.observe(this, this::onLeaguesLoaded);
        //加载赛事
        loadMatches();
    }

    @Override
    public void initViews() {
        // The default of -1 leaves no league selected unless a loaded league has that id, and with
        // no league selected filterMatches shows nothing.
        initialLeagueId = getIntent().getIntExtra("leagueId", -1);
        // 日期列表
        VerticalSpacingDecoration dateDecoration = new VerticalSpacingDecoration(AppUtils.dpToPx(17));
        binding.rvDate.addItemDecoration(dateDecoration);
        dateAdapter = new DateAdapter(dateList, this);
        binding.rvDate.setAdapter(dateAdapter);
        // 赛事列表
        leagueAdapter = new LeagueAdapter(leagueList, this);
        binding.rvLeagues.setAdapter(leagueAdapter);
        // 比赛列表
        VerticalSpacingDecoration matchDecoration = new VerticalSpacingDecoration(AppUtils.dpToPx(5));
        binding.rvMatches.addItemDecoration(matchDecoration);
        matchAdapter = new MatchListAdapter(matchList, this);
        binding.rvMatches.setAdapter(matchAdapter);

    }

    @Override
    public void initListeners() {
        super.initListeners();
        matchAdapter.setListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                viewModel.playMatch(MatchActivity.this, matchList.get(position));
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
                // Remembered so that the league and date columns can send focus back to this row
                // later.
                selectedMatchIndex = position;
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Consuming DOWN on the last row keeps focus from leaving the match list.
                if (position == matchList.size() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }

                // Under "all" there are no header rows, so the first real match is position 0; for
                // other leagues position 0 is a date header, so the edge is position 1.
                boolean isEdge = false;
                if (selectedLeagueIndex == 0 ) {
                    if (position == 0){
                        isEdge = true;
                    }
                }else {
                    if (position == 1){
                        isEdge = true;
                    }
                }

                // UP from the edge row returns focus to the selected league; if that league's view
                // is not laid out, the key falls through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN && isEdge) {
                    LinearLayoutManager lm = (LinearLayoutManager) binding.rvLeagues.getLayoutManager();
                    if (lm != null) {
                        View child = lm.findViewByPosition(selectedLeagueIndex);
                        if (child != null) {
                            child.requestFocus();
                            return true;
                        }
                    }
                }

                // A forward key sends focus to the selected date only under "all", because the
                // date column is hidden for every other league.
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (selectedLeagueIndex ==0 ) {
                        // 获取当前选中的日期项
                        LinearLayoutManager lm = (LinearLayoutManager) binding.rvDate.getLayoutManager();
                        if (lm != null) {
                            View child = lm.findViewByPosition(selectedDateIndex);
                            if (child != null) {
                                // 强制获取焦点
                                child.requestFocus();
                                return true; // 事件已消费
                            }
                        }
                    }
                }
                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
        leagueAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // Repeated selection of the same league is ignored; "all" reloads from the view
                // model, and onMatchesLoaded shows the date column again, while other leagues hide
                // the dates and filter the loaded map locally.
                if (selectedLeagueIndex != position) {
                    selectedLeagueIndex = position;
                    leagueAdapter.setSelectedPosition(selectedLeagueIndex);
                    if (selectedLeagueIndex == 0) {
                        loadMatches();
                    } else {
                        binding.layoutDate.setVisibility(View.GONE);
                        filterMatches();
                    }
                }
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);

                // The arrows hint at hidden items: with 10 leagues, the left arrow shows from
                // position 3 and the right one up to position 6, while at least three leagues
                // follow.
                binding.ivTopLeft.setVisibility(position >= 3 ? View.VISIBLE : View.GONE);
                binding.ivTopRight.setVisibility(position <= (leagueList.size() - 4) ? View.VISIBLE : View.GONE);

                if (selectedLeagueIndex == position) {
                    return;
                }
                // Moving focus onto a league selects it just as a click would, so browsing the row
                // reloads or refilters the matches.
                onItemClick(view, position);

            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Backward on the last league and forward on the first are consumed, so focus
                // stops at both ends of the row.
                if (position == leagueList.size() - 1 && CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) {
                        return true;
                    }
                }
                // DOWN is consumed even when no match view exists for selectedMatchIndex (for
                // example -1 or off-screen), and the league row is then scrolled back to the
                // selection with its arrows refreshed.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LinearLayoutManager lm = (LinearLayoutManager) binding.rvMatches.getLayoutManager();
                    if (lm != null) {
                        View child = lm.findViewByPosition(selectedMatchIndex);
                        if (child != null) {
                            child.requestFocus();
                        }
                    }
                    binding.rvLeagues.scrollToPosition(selectedLeagueIndex);
                    binding.ivTopLeft.setVisibility(selectedLeagueIndex >= 3 ? View.VISIBLE : View.GONE);
                    binding.ivTopRight.setVisibility(selectedLeagueIndex <= (leagueList.size() - 4) ? View.VISIBLE : View.GONE);
                    return true;
                }
                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
        dateAdapter.setListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // Only a changed date refilters, and the selection is also pushed to the adapter
                // for highlighting.
                if (selectedDateIndex != position) {
                    selectedDateIndex = position;
                    dateAdapter.setSelected(selectedDateIndex);
                    filterMatches();
                }
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
                // With 10 dates, the up arrow shows from position 4 and the down arrow hides for
                // positions 6 to 9, where fewer than four dates follow.
                binding.ivLeftUp.setVisibility(position >= 4 ? View.VISIBLE : View.INVISIBLE);
                binding.ivLeftDown.setVisibility(position > (dateList.size() - 5) ? View.INVISIBLE : View.VISIBLE);

            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Consuming DOWN on the last date keeps focus inside the date column.
                if (position == dateList.size() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // UP on the first date moves focus to the selected league, and the key is consumed
                // even if that league view is missing.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == 0) {
                        LinearLayoutManager lm = (LinearLayoutManager) binding.rvLeagues.getLayoutManager();
                        if (lm != null) {
                            View child = lm.findViewByPosition(selectedLeagueIndex);
                            if (child != null) {
                                child.requestFocus();
                            }
                        }
                        return true;
                    }
                }

                // A backward key always goes to the remembered match, or stays put if that row has
                // no view.
                if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LinearLayoutManager lm = (LinearLayoutManager) binding.rvMatches.getLayoutManager();
                    if (lm != null) {
                        View child = lm.findViewByPosition(selectedMatchIndex);
                        if (child != null) {
                            child.requestFocus();
                        }
                    }
                    return true;

                }
                return ItemListener.super.onItemKey(view, keyCode, event, position);

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On tablets BACK closes at once; otherwise the first BACK returns focus to the selected
        // league and a second one finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceTypeDetector.getInstance().isTablet) {
                finish();
                return true;
            }
            RecyclerView.LayoutManager lm = binding.rvLeagues.getLayoutManager();
            if (lm != null) {
                View child = lm.findViewByPosition(selectedLeagueIndex);
                if (child!= null && !child.hasFocus()) {
                    child.requestFocus();
                    return true;
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //加载赛事
    private void loadMatches() {
        // The loading indicator stays up until onMatchesLoaded dismisses it; the observer is added
        // on every call because the callback removes it.
        UiHelper.showDefaultLoading(this);
        viewModel.loadMatchesByDate();
        viewModel.matchesByDate.observe(this, this::onMatchesLoaded);
    }

    //赛事加载完成回调
    private void onMatchesLoaded(Map<String, List<MatchBean>> list) {
        UiHelper.dismissLoading();
        // Detaching here makes each loadMatches call handle a single delivery, so later value
        // changes do not refilter behind the user's back.
        viewModel.matchesByDate.removeObservers(this);
        // An empty or null result keeps the previous map and dates, with the loading indicator
        // already dismissed.
        if (list == null || list.isEmpty()) {
            return;
        }
        matchesByDate = list;
        dateList.clear();
        dateList.addAll(list.keySet());
        dateAdapter.notifyDataSetChanged();
        // The date column is visible only while the "all" league is selected.
        binding.layoutDate.setVisibility(selectedLeagueIndex == 0? View.VISIBLE : View.GONE);
        // Posted so that the date list has laid out its new items before scrollToToday selects and
        // scrolls to one.
        binding.rvDate.post(this::scrollToToday);
        filterMatches();
    }

    //刷新赛事列表
    private void filterMatches() {
        // Leagues and matches arrive separately, and this guard lets the callbacks run in either
        // order: the one that finds both lists filled does the real filtering.
        if (matchesByDate.isEmpty()) {
            return;
        }
        selectedMatchIndex = -1;
        matchList.clear();
        binding.tvNoData.setVisibility(View.GONE);
        if (selectedLeagueIndex == -1) {
            return;
        }
        // Id 0 belongs only to the "all" entry added in onLeaguesLoaded.
        int selectedLeagueId = leagueList.get(selectedLeagueIndex).getId();
        List<MatchBean> filteredList = new ArrayList<>();
        if (selectedLeagueId==0){
            // No date is selected yet, so the list stays empty until one is.
            if (selectedDateIndex < 0) {
                matchAdapter.notifyDataSetChanged();
                return;
            }
            String currentDate = dateList.get(selectedDateIndex);
            if (matchesByDate.get(currentDate)!=null){
                List<MatchBean> dateMatchList = matchesByDate.get(currentDate);
                if (dateMatchList == null) {
                    binding.tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
                filteredList.addAll(dateMatchList);
            }
        }else {
            // Other leagues scan every date and keep only that league's matches; dates with none
            // add no header.
            for (String date : matchesByDate.keySet()) {
                List<MatchBean> list = matchesByDate.get(date);
                if (list == null) {
                    continue;
                }
                List<MatchBean> filteredMatchList = new ArrayList<>();
                for (MatchBean match : list) {
                    if (match.getLeagueId() == selectedLeagueId) {
                        filteredMatchList.add(match);
                    }
                }
                if (!filteredMatchList.isEmpty()) {
                    // Header row marker: leagueId -1 lets scrollToCurrentMatch skip the row, and
                    // it is why the match edge position is 1.
                    MatchBean tag = new MatchBean();
                    tag.setTime(date);
                    tag.setLeagueId(-1);
                    filteredList.add(tag);
                    filteredList.addAll(filteredMatchList);
                }
            }
        }
        // The adapter is notified even when empty so that stale rows disappear behind the no-data
        // text.
        if (filteredList.isEmpty()) {
            binding.tvNoData.setVisibility(View.VISIBLE);
            matchAdapter.notifyDataSetChanged();
            return;
        }
        matchList.addAll(filteredList);
        matchAdapter.notifyDataSetChanged();
        // Posted so that the scroll runs after the adapter has rebuilt its rows.
        binding.rvMatches.post(this::scrollToCurrentMatch);
    }

    //赛事加载完成回调
    private void onLeaguesLoaded(List<LeagueBean> list) {
        viewModel.leagues.removeObservers(this);
        if (list == null || list.isEmpty()) {
            return;
        }
        leagueList.clear();
        // Prepended so that index 0 and id 0 always mean all leagues, which every index-0 check in
        // the listeners relies on.
        LeagueBean all = new LeagueBean(0, getString(R.string.all_league), "", R.drawable.all_league);
        leagueList.add(all);
        leagueList.addAll(list);
        leagueAdapter.notifyDataSetChanged();
        // The first league whose id equals initialLeagueId is selected; for example, an
        // initialLeagueId of 0 selects "all".
        for (int i = 0; i < leagueList.size(); i++) {
            if (leagueList.get(i).getId()==initialLeagueId) {
                selectedLeagueIndex=i;
                leagueAdapter.setSelectedPosition(selectedLeagueIndex);
                binding.rvLeagues.setSelection(selectedLeagueIndex);
                break;
            }
        }
        filterMatches();
    }

    //定位到当前时间
    private void scrollToToday() {
        // Picks the first date DateUtils treats as today and refilters; if none matches,
        // selectedDateIndex keeps its value, and at -1 the "all" view stays empty until a date is
        // clicked.
        for (int i = 0; i < dateList.size(); i++) {
            if (DateUtils.isToday(dateList.get(i))) {
                selectedDateIndex = i;
                dateAdapter.setSelected(selectedDateIndex);
                binding.rvDate.scrollToPosition(i);
                filterMatches();
                break;
            }
        }
    }
    //定位到当进行的赛事
    private void scrollToCurrentMatch() {
        // The first row whose state is 1 is preferred; the null check avoids unboxing a missing
        // state.
        for (int i = 0; i < matchList.size(); i++) {
            if (matchList.get(i).getState() != null && matchList.get(i).getState() == 1) {
                selectedMatchIndex = i;
                break;
            }
        }
        // Otherwise the first non-header row is chosen; an empty list leaves the index at -1.
        if (selectedMatchIndex == -1) {
            for (int i = 0; i < matchList.size(); i++) {
                if (matchList.get(i).getLeagueId() != -1) {
                    selectedMatchIndex = i;
                    break;
                }
            }
        }

        RecyclerView.LayoutManager lm = binding.rvMatches.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return;
        // The offset places the row roughly mid-view: at one pixel per dp on a 1080 px screen,
        // viewHeight is (1080 - 131) / 2 = 474, itemHeight is 65*2 + 5*2 = 140, and the offset is
        // 334.
        int viewHeight = (int) ((AppUtils.getScreenHeight(this) - AppUtils.dpToPx(131)) / 2.0);
        int itemHeight = AppUtils.dpToPx(65 * 2 + 5 * 2);
        int offset = viewHeight - itemHeight;
        ((LinearLayoutManager) lm).scrollToPositionWithOffset(selectedMatchIndex, offset);
    }

}
