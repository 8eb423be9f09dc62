/*
 * Binds each SeriesBean into an episode row; selectedPosition, held by the base adapter, picks the
 * row that shows the playing indicator. On focus the row gets the red selected background, the
 * title is marked selected, and the playing bars switch from the main colour to the main text
 * colour. The position then goes to the shared item listener.
 */
package series;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.PlayerEpisodeItemBinding;

import com.syvenor.utils.bean.SeriesBean;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Episode rows of the player's episode dialog: episode number, name and how much of it was
 * watched. The selected row (the episode playing) shows the playing bars.
 */
public class EpisodeAdapter extends ViewBindingAdapter<SeriesBean, PlayerEpisodeItemBinding> {

    public EpisodeAdapter(List<SeriesBean> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public PlayerEpisodeItemBinding createView(ViewGroup parent) {
        return PlayerEpisodeItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(PlayerEpisodeItemBinding binding, SeriesBean episode, int position) {
        binding.getRoot().setFocusable(true);
        // The number gets an E in front, so episode 3 reads E3.
        binding.tvVideoOrder.setText("E" + episode.getEpisodeNumber());
        binding.tvVideoTitle.setText(episode.getName());
        // The bar shows the watched part against the runtime, and stays empty until some of the
        // episode was watched.
        binding.pbVideoProgress.setMax(episode.getRuntime());
        // A negative current duration, such as -1, becomes 0 here.
        binding.pbVideoProgress.setProgress(Math.max(episode.getCurrentDuration(), 0));
        // GONE takes the bars out of the layout on every row except the selected one.
        binding.ivPlaying.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(PlayerEpisodeItemBinding binding, int position, View v, boolean hasFocus) {
        binding.tvVideoTitle.setSelected(hasFocus);
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_red_select_12 : R.color.transparent);
        // The bar colour is set on every row, visible or not, so a row that is selected later
        // already has the right colour.
        binding.ivPlaying.setBarColorRes(hasFocus ? R.color.main_text : R.color.main_color);
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
    }
}
