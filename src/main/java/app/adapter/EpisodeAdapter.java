/*
 * Shows episode numbers in a RecyclerView and marks the playing episode with ivPlayNow, and with
 * ivDownload any episode whose video id is in checkedVideoIds. The play marker needs both
 * selectedPosition and selectedSeason to match, so the same index in another season stays
 * unmarked. setSelectedPosition redraws only the two affected rows and setCheckedVideoIds redraws
 * them all. setSelectedSeason and setEpisodes only store their value, so callers must notify the
 * adapter afterward.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.view.autosize.AutoSize;

import app.binding.ItemEpisodesNumberBinding;

import java.util.List;

import feature.callbacks.ViewIndexListener;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
    /**
     * Not final, because setEpisodes swaps in a new list.
     */
    public List<SeriesBean> episodes;
    public final Activity activity;
    public ViewIndexListener clickListener;
    public int selectedPosition;
    public int selectedSeason;
    /**
     * May be null; bindItem then hides ivDownload on every row.
     */
    public List<Integer> checkedVideoIds;

    public EpisodeAdapter(List<SeriesBean> episodes, int selectedPosition, int selectedSeason, List<Integer> checkedVideoIds, Activity activity) {
        this.episodes = episodes;
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        this.selectedSeason = selectedSeason;
        this.checkedVideoIds = checkedVideoIds;
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AutoSize.autoConvertDensityOfGlobal(activity);
        ItemEpisodesNumberBinding binding = ItemEpisodesNumberBinding.inflate(LayoutInflater.from(activity), parent, false);
        return new EpisodeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(EpisodeViewHolder holder, int position) {
        ItemEpisodesNumberBinding binding = holder.binding;
        SeriesBean episode = episodes.get(position);

        // A null list or an id that is not in the list both fall to the GONE branch.
        if (checkedVideoIds != null && checkedVideoIds.contains(episode.getVideoId())) {
            binding.ivDownload.setVisibility(View.VISIBLE);
        } else {
            binding.ivDownload.setVisibility(View.GONE);
        }
        // Example: with selectedPosition 2 and selectedSeason 1, a row at position 2 whose episode
        // has season 2 hides ivPlayNow.
        binding.ivPlayNow.setVisibility(selectedPosition == position && selectedSeason == episode.getSeasonNumber()
                ? View.VISIBLE : View.GONE);
        // Concatenating with an empty string turns the episode number into text.
        binding.tvEpisodes.setText("" + episode.getEpisodeNumber());
        binding.cvItemEpisodes.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onViewIndexChanged(v, position);
            }
        });
    }

    /**
     * The previous position is kept so both the old and the new row are rebound; moving from 1 to
     * 5 rebinds rows 1 and 5, while the same index rebinds nothing.
     */
    public void setSelectedPosition(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        if (previousPosition != position) {
            notifyItemChanged(previousPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Sends no notify, so visible play markers keep the old season until their rows are rebound.
     */
    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheckedVideoIds(List<Integer> checkedVideoIds) {
        this.checkedVideoIds = checkedVideoIds;
        notifyDataSetChanged();
    }

    /**
     * Only replaces the list reference; the owner must notify the adapter for the rows and count
     * to update.
     */
    public void setEpisodes(List<SeriesBean> episodes) {
        this.episodes = episodes;
    }

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public ItemEpisodesNumberBinding binding;

        public EpisodeViewHolder(ItemEpisodesNumberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnItemClickListener(ViewIndexListener clickListener) {
        this.clickListener = clickListener;
    }
}
