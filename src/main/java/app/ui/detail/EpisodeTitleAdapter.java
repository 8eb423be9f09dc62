/*
 * Shows episode-title labels and highlights the one at selectedIndex. A label has three looks:
 * focused, with the focus shape and black text; selected but unfocused, with the selected shape
 * and main-color text; and anything else, with the unfocus shape and black_6 text. Binding picks
 * the look from the current focus, later focus changes switch it, and setSelectedIndex rebinds the
 * old and new rows.
 */
package app.ui.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.EpisodeTitleBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class EpisodeTitleAdapter extends ViewBindingAdapter {
    /**
     * The index of the highlighted title. It is compared with adapter positions, so a value that
     * matches no position leaves every label unselected.
     */
    public int selectedIndex;
    
    public EpisodeTitleAdapter(List items, Activity activity, int selectedIndex) {
        super(items, activity);
        this.selectedIndex = selectedIndex;
    }
    
    @Override
    public EpisodeTitleBinding createView(ViewGroup parent) {
        return EpisodeTitleBinding.inflate(LayoutInflater.from(activity), parent, false);
    }
    
    @Override
    public void bindItem(androidx.viewbinding.ViewBinding binding, Object item, int position) {
        bindEpisodeTitle((EpisodeTitleBinding) binding, (String) item, position);
    }
    
    public final void onEpisodeFocusChanged(int position, EpisodeTitleBinding binding, View view, boolean b) {
        if(b){
            if(this.itemListener != null){
                // Unlike CastAdapter, the listener receives the view whose focus changed.
                this.itemListener.onItemFocus(view, position);
            }
            binding.text.setBackgroundResource(R.drawable.shape_episode_title_focus);
            binding.text.setTextColor(ContextCompat.getColor(activity,R.color.black));
        }
        
        else {
            // On losing focus, the selected label returns to its selected look instead of the
            // plain one.
            binding.text.setBackgroundResource(selectedIndex == position ? R.drawable.shape_episode_title_selected : R.drawable.shape_episode_title_unfocus);
            binding.text.setTextColor(ContextCompat.getColor(activity,selectedIndex == position ? R.color.main_color : R.color.black_6));
        }
    }
    
    public void bindEpisodeTitle(EpisodeTitleBinding binding, String item, int position) {
        binding.text.setText(item);
        binding.getRoot().setOnFocusChangeListener((v, b) -> onEpisodeFocusChanged(position , binding,v,b));
        // Covers the case where a recycled row is already focused when rebound. For example, with
        // selectedIndex 2, focused row 2 gets the focus shape and black text, unfocused row 2 gets
        // the selected shape, and row 3 gets the unfocus shape.
        binding.text.setBackgroundResource(selectedIndex==position ? (binding.getRoot().isFocused() ? R.drawable.shape_episode_title_focus : R.drawable.shape_episode_title_selected) : R.drawable.shape_episode_title_unfocus);
        binding.text.setTextColor(selectedIndex==position ? (ContextCompat.getColor(activity,binding.getRoot().isFocused() ? R.color.black : R.color.main_color)) : ContextCompat.getColor(activity,R.color.black_6));
    }
    
    public void setSelectedIndex(int index) {
        int preIndex = selectedIndex;
        selectedIndex = index;
        // Both the old and new positions are notified so that both rebind and swap looks. When
        // index equals the previous one, the same row is simply notified twice.
        notifyItemChanged(preIndex);
        notifyItemChanged(index);
    }
}
