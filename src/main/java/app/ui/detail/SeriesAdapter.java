/*
 * Shows episode cards with a thumbnail, a watch-progress bar, and a title. A null item renders as
 * a shimmer placeholder with every field reset. A real item gets its progress, a title in the form
 * "E<number>: <name>", a thumbnail, and a focus listener. Focus shows the play icon, outlines the
 * thumbnail, selects the title and changes its colors. Losing focus reverses these.
 */
package app.ui.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.EpisodeInfoBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.bean.SeriesBean;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class SeriesAdapter extends ViewBindingAdapter {
    
    public SeriesAdapter(List items, Activity activity) {
        super(items, activity);
    }
    
    @Override
    public EpisodeInfoBinding createView(ViewGroup parent) {
        return EpisodeInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }
    
    @Override
    public void bindItem(androidx.viewbinding.ViewBinding binding, Object item, int position) {
        bindSeries((EpisodeInfoBinding) binding, (SeriesBean) item, position);
    }
    
    public final void onSeriesFocusChanged(int position, EpisodeInfoBinding binding, View view, boolean b) {
        if (b) {
            if (this.itemListener != null) {
                // The listener receives the view whose focus changed, as in the other adapters
                // here.
                this.itemListener.onItemFocus(view, position);
            }
            
            binding.ivPlay.setVisibility(View.VISIBLE);
            binding.flThumbnail.setBackgroundResource(R.drawable.shape_main_3);
            // The selected state is turned on only while the card is focused.
            binding.tvTitle.setSelected(true);
            binding.tvTitle.setTextColor(activity.getResources().getColor(R.color.main_text));
            binding.tvTitle.setBackgroundResource(R.drawable.shape_main_bottom);
        }
        
        else {
            binding.ivPlay.setVisibility(View.GONE);
            binding.flThumbnail.setBackgroundResource(R.color.transparent);
            binding.tvTitle.setSelected(false);
            binding.tvTitle.setTextColor(activity.getResources().getColor(R.color.white));
            binding.tvTitle.setBackgroundResource(R.drawable.shape_black_99_bottom);
        }
        
    }
    
    public void bindSeries(EpisodeInfoBinding binding, SeriesBean series, int position) {
        if (series == null) {
            // Every visible field is reset because a recycled view may still show a previous
            // episode.
            binding.ivThumbnail.setShimmerImage();
            binding.pbProgress.setProgress(0);
            binding.tvTitle.setText("");
            binding.tvTitle.setBackgroundResource(R.color.transparent);
            binding.ivPlay.setVisibility(View.GONE);
            binding.flThumbnail.setBackgroundResource(R.color.transparent);
        }
        else {
            // Unfocused cards start with a plain black_99 title background. After a focus change,
            // the title uses the rounded-bottom drawables instead.
            binding.tvTitle.setBackgroundResource(R.color.black_99);
            // Progress is shown only when some of the episode has been watched, with runtime as the
            // maximum. For example, 600 of 2400 fills a quarter of the bar.
            if (series.getCurrentDuration() > 0) {
                binding.pbProgress.setMax(series.getRuntime());
                binding.pbProgress.setProgress(series.getCurrentDuration());
            } else {
                // Resets a bar that a recycled view may have left filled.
                binding.pbProgress.setProgress(0);
            }
            binding.ivPlay.setBackgroundResource(R.mipmap.play_icon);
            binding.getRoot().setOnFocusChangeListener((v,b)->onSeriesFocusChanged(position,binding,v,b));
            // For episode 4 named "Pilot", the title reads "E4: Pilot".
            binding.tvTitle.setText("E" + series.getEpisodeNumber() + ": " + series.getName());
            // The thumbnail is loaded at 400 by 225 dp with a 10 dp corner radius, all converted
            // to pixels.
            binding.ivThumbnail.setImage(series.getCover(),AppUtils.dpToPx(10f),AppUtils.dpToPx(400f),AppUtils.dpToPx(225f));
        }
    }
}
