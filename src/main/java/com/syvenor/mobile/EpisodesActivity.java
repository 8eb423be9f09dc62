/*
 * start2 parks the pick listener in a static field and packs the lists into the intent. initData
 * unpacks them and calls showEpisodes, which refills both lists and their adapters. A page tap
 * scrolls the episode list, and a season pick loads that season on a worker thread and shows it
 * through showEpisodes. An episode tap reports to the listener and closes the screen. showEpisodes
 * and initListeners use the adapters made in initViews, so initViews has to run before them.
 */
package com.syvenor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelectionAdapter;
import app.binding.EpisodesBinding;
import app.ui.detail.SeriesAdapter;

import callback.DialogCallback;

import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import ui.base.AppViewModel;
import ui.base.ItemListener;

import xyz.rogue.R;

/**
 * Full-screen episode list of a series on phones: one season at a time, other seasons from the
 * season picker, and pages of 20 episodes to jump to. Picking an episode hands the season's list
 * and the episode's video id back to the opener and closes the screen.
 */
public class EpisodesActivity extends BaseActivity<AppViewModel, EpisodesBinding> {
    /**
     * Also turns an episode index into its page (index / 20) and a page into its first index (page
     * * 20).
     */
    private static final int PAGE = 20;

    /**
     * Told of the pick. An activity can't carry a callback in its intent, so start2 leaves it
     * here for the screen it opens.
     */
    public static EpisodePickListener pickListener;

    public final List<SeriesBean> episodes = new ArrayList<>();
    /**
     * The picker lists seasons in this order, so a picked position indexes straight into this
     * list.
     */
    public final List<Integer> seasons = new ArrayList<>();
    public final List<String> pages = new ArrayList<>();
    public int seriesId;
    public ShowcaseItems showcase;
    public SeriesAdapter episodeAdapter;
    public SelectionAdapter pageAdapter;

    /**
     * Receives a copy of the shown season's list and the picked episode's video id.
     */
    public interface EpisodePickListener {
        void onEpisodePicked(List episodes, int videoId);
    }

    public static void start2(Activity activity, List<SeriesBean> episodes, List<Integer> seasons, int seriesId,
                              int currentIndex, ShowcaseItems showcase, EpisodePickListener listener) {
        // Set before the activity starts; a second start2 replaces the listener of the first.
        pickListener = listener;
        Intent intent = new Intent(activity, EpisodesActivity.class);
        // The intent takes ArrayLists, so the given Lists are copied into new ones.
        intent.putParcelableArrayListExtra("episodes", new ArrayList<>(episodes));
        intent.putIntegerArrayListExtra("seasons", new ArrayList<>(seasons));
        intent.putExtra("seriesId", seriesId);
        intent.putExtra("currentIndex", currentIndex);
        intent.putExtra("showcase", showcase);
        activity.startActivity(intent);
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public EpisodesBinding createBinding() {
        return EpisodesBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        binding.episodesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        episodeAdapter = new SeriesAdapter(episodes, this);
        binding.episodesRecyclerView.setAdapter(episodeAdapter);
        binding.rvEpisodeIndex.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pageAdapter = new SelectionAdapter(pages, 0, this);
        binding.rvEpisodeIndex.setAdapter(pageAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extras give null lists. A null episode list is shown as empty, and a null season
        // list leaves seasons empty.
        List<SeriesBean> given = getIntent().getParcelableArrayListExtra("episodes");
        List<Integer> givenSeasons = getIntent().getIntegerArrayListExtra("seasons");
        if (givenSeasons != null) {
            seasons.addAll(givenSeasons);
        }
        seriesId = getIntent().getIntExtra("seriesId", 0);
        showcase = getIntent().getParcelableExtra("showcase");
        showEpisodes(given == null ? new ArrayList<>() : given, getIntent().getIntExtra("currentIndex", 0));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.ivClose.setOnClickListener(v -> finish());
        binding.llSeason.setOnClickListener(this::onSeasonClick);
        pageAdapter.setOnItemClickListener(this::onPageClick);
        episodeAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                pickEpisode(position);
            }
        });
    }

    /**
     * Shows a season's episodes and scrolls to the one at index; the page row appears only when
     * there is more than one page.
     */
    public final void showEpisodes(List<SeriesBean> list, int index) {
        // list must be a different object from episodes, since clearing first would empty both.
        // The callers pass the intent's list or a freshly loaded one.
        episodes.clear();
        episodes.addAll(list);
        episodeAdapter.notifyDataSetChanged();
        if (!episodes.isEmpty()) {
            // The label comes from the first episode; on an empty list the previous label stays.
            binding.tvSeason.setText(getString(R.string.season) + " " + episodes.get(0).getSeasonNumber());
        }
        // The arrow shows only when there is another season to switch to.
        binding.ivDownSeason.setVisibility(seasons.size() > 1 ? View.VISIBLE : View.GONE);

        // Pages of 20 labelled by episode numbers, e.g. "1-20", "21-40", "41".
        pages.clear();
        // Example with 45 episodes numbered 1 to 45: start takes 0, 20 and 40, and end takes 19,
        // 39 and 44, giving "1-20", "21-40" and "41-45". Labels use episode numbers, not
        // positions, so gaps in the numbering show up in them.
        for (int start = 0; start < episodes.size(); start += PAGE) {
            int end = Math.min(start + PAGE, episodes.size()) - 1;
            int first = episodes.get(start).getEpisodeNumber();
            int last = episodes.get(end).getEpisodeNumber();
            pages.add(start == end ? String.valueOf(first) : first + "-" + last);
        }
        binding.rvEpisodeIndex.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        // Clamps the index into the list. Index 57 of 45 episodes becomes 44, which falls on page
        // 44 / 20 = 2. On an empty list min gives -1 and max lifts it to 0.
        int target = Math.max(0, Math.min(index, episodes.size() - 1));
        // Set directly: the rows are all rebound below, and the old page may no longer exist.
        pageAdapter.selectedPosition = target / PAGE;
        pageAdapter.notifyDataSetChanged();
        binding.episodesRecyclerView.scrollToPosition(target);
    }

    private void onPageClick(View view, int page) {
        // Scrolls so the page's first episode sits at the top; for example, page 2 puts index 40
        // there. The cast relies on the LinearLayoutManager set in initViews.
        pageAdapter.setSelectedPosition(page);
        ((LinearLayoutManager) binding.episodesRecyclerView.getLayoutManager()).scrollToPositionWithOffset(page * PAGE, 0);
    }

    private void onSeasonClick(View view) {
        // There is nothing to pick with a single season, and with no episodes the shown season is
        // unknown.
        if (seasons.size() <= 1 || episodes.isEmpty()) {
            return;
        }
        List labels = new ArrayList<String>();
        for (Integer season : seasons) {
            labels.add(getString(R.string.season) + " " + season);
        }
        // indexOf gives -1 when the shown season is not in seasons, and that value goes to the
        // picker as is.
        int current = seasons.indexOf(episodes.get(0).getSeasonNumber());
        DialogUtils.showSeasonPicker(this, labels, current, new DialogCallback() {
            @Override
            public void onItemSelected(int position) {
                loadSeason(seasons.get(position));
            }
        });
    }

    /**
     * The season is loaded off the UI thread; an empty result keeps the season shown.
     */
    public final void loadSeason(int season) {
        // Each pick starts its own thread, so with two picks in flight the one that returns last
        // is the one shown.
        new Thread(() -> {
            List<SeriesBean> loaded = CommonUtils.loadEpisodesWithProgress(seriesId, null, season, showcase);
            if (loaded != null && !loaded.isEmpty()) {
                // showEpisodes touches views, so it is posted to the UI thread. The new season
                // opens at its first episode.
                runOnUiThread(() -> showEpisodes(loaded, 0));
            }
        }).start();
    }

    public final void pickEpisode(int position) {
        if (pickListener != null) {
            // The listener gets a copy, so later changes to episodes don't reach it.
            pickListener.onEpisodePicked(new ArrayList<>(episodes), episodes.get(position).getVideoId());
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener holds the opener; it is dropped once this screen is gone for good.
        if (isFinishing()) {
            pickListener = null;
        }
    }
}
