/*
 * Reacts to clicks, focus and D-pad keys on the episode title tabs, reading and updating the
 * episode collection held by the activity's view model. A click on a different tab records the new
 * index, marks it in the title adapter and asks the activity to reload episodes. Focusing a tab
 * keeps it visible inside the outer scroll view. Key handling holds focus at both ends of the tab
 * row and sends Up either to the current season tab or, when there is only one season, to the play
 * button.
 */
package com.syvenor.ui.video_info;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.SeasonCollectionBean;

import app.ui.detail.EpisodeTitleAdapter;

import java.util.List;
import java.util.Objects;

import com.annimon.stream.Stream;

public class EpisodeListListener implements ItemListener {
    private final VideoInfoActivity activity;
    private final List items;
    private final EpisodeTitleAdapter titleAdapter;

    public EpisodeListListener(VideoInfoActivity activity, List items, EpisodeTitleAdapter titleAdapter) {
        this.activity = activity;
        this.items = items;
        this.titleAdapter = titleAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicking the tab that is already selected does nothing, so no reload is triggered for
        // it.
        if (activity.viewModel.episodeCollection.getEpisodeTitleIndex() == position) {
            return;
        }
        // The view model index is set before loadEpisodes so the reload reads the new tab; the
        // adapter is updated separately so its highlight matches.
        activity.viewModel.episodeCollection.setEpisodeTitleIndex(position);
        titleAdapter.setSelectedIndex(position);
        activity.loadEpisodes(false, false, false);
    }

    @Override
    public void onItemFocus(View view, int position) {
        if (view == null) {
            return;
        }
        CommonUtils.scrollToView(activity.binding.scrollView, view);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        ItemListener.super.onItemLongClick(view, position);
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        // Consuming Right on the last tab and Left on the first keeps focus from leaving the row;
        // e.g. with 4 items, Right at position 3 returns true and nothing moves.
        if (CommonUtils.isDpadRight(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == items.size() - 1) {
            return true;
        }
        if (CommonUtils.isDpadLeft(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (activity.viewModel.episodeCollection.getSeasonCollections().size() > 1) {
                // Focus the current season's tab, or the first one if none matches
                SeasonCollectionBean noSelectSeason = Stream.of(activity.viewModel.episodeCollection.getSeasonCollections())
                        .filter(seasonCollectionBean -> isCurrentSeason(seasonCollectionBean))
                        .findFirst()
                        .orElse(activity.viewModel.episodeCollection.getSeasonCollections().get(0));
                int noSelectSeasonIndex = activity.viewModel.episodeCollection.getSeasonCollections().indexOf(noSelectSeason);
                RecyclerView.LayoutManager layoutManager = activity.binding.seasonList.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                // findViewByPosition gives null when that season tab is not laid out; the method
                // then falls through to return false and the Up key gets default handling.
                View itemView = layoutManager.findViewByPosition(noSelectSeasonIndex);
                if (itemView != null) {
                    itemView.requestFocus();
                    return true;
                }
            } else {
                activity.binding.playButtonLayout.requestFocus();
                // With one season there is no season row to target, so focus jumps to the play
                // button and the page scrolls back to its top.
                activity.binding.scrollView.smoothScrollTo(0, 0);
                return true;
            }
        }
        return false;
    }

    public final boolean isCurrentSeason(SeasonCollectionBean seasonCollectionBean) {
        // A season counts as current when its number equals the collection's season number; the Up
        // handler uses this to pick which tab gets focus.
        return seasonCollectionBean.getSeasonNumber() == activity.viewModel.episodeCollection.getSeasonNumber();
    }
}
