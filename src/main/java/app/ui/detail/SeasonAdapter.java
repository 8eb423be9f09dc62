/*
 * Shows a row of season tabs with one selected season. The selected tab is bold, shows its
 * main-color bottom line, and has white text, or black text while focused. The other tabs have
 * black_9 text. Focus changes swap the tab background and text color. On TV devices, the focusable
 * flag decides whether tabs can take focus at all. Changing the flag or the selection rebinds the
 * affected rows.
 */
package app.ui.detail;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.ItemSeasonInfoBinding;

import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.bean.SeasonCollectionBean;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class SeasonAdapter extends ViewBindingAdapter {

    public int selectedIndex = 0;
    /**
     * Applied only on TV devices, as checked in bindSeason. On other devices the row's own
     * focusability is left unchanged.
     */
    public boolean focusable = true;

    public SeasonAdapter(List items, Activity activity) {
        super(items, activity);
    }

    @Override
    public ItemSeasonInfoBinding createView(ViewGroup parent) {
        return ItemSeasonInfoBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(androidx.viewbinding.ViewBinding binding, Object item, int position) {
        bindSeason((ItemSeasonInfoBinding) binding, (SeasonCollectionBean) item, position);
    }

    public final void onSeasonFocusChanged(int position, ItemSeasonInfoBinding binding, View view, boolean b) {
        if(b) {

            if (this.itemListener != null) {
                itemListener.onItemFocus(view, position);
            }
            // The focus background is the only visual change that depends on focus alone. The
            // bottom line is set only in bindSeason and follows the selection.
            binding.tvSeason.setBackgroundResource(R.drawable.shape_category_focus);
            binding.tvSeason.setTextColor(ContextCompat.getColor(activity,R.color.black));
            binding.tvSeason.setTypeface(null, selectedIndex == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        else {
            // Losing focus clears the background to transparent. The text color returns to white
            // for the selected tab and black_9 for the others.
            binding.tvSeason.setBackgroundResource(R.color.transparent);
            binding.tvSeason.setTextColor(ContextCompat.getColor(activity,selectedIndex == position ? R.color.white : R.color.black_9));
            binding.tvSeason.setTypeface(null, selectedIndex == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void bindSeason(ItemSeasonInfoBinding binding, SeasonCollectionBean season, int position) {
        // The label is the season string, a space, and the number. For season 2 it is the string
        // followed by " 2".
        binding.tvSeason.setText(activity.getString(R.string.season) + " " + season.getSeasonNumber());
        binding.getRoot().setOnFocusChangeListener((v,b)->onSeasonFocusChanged(position,binding,v,b));
        //判断是否是TV设备
        if (DeviceTypeDetector.getInstance().isTv) {
            binding.getRoot().setFocusable(focusable);
            binding.getRoot().setFocusableInTouchMode(focusable);
        }
        // Covers a recycled row that is already focused. The selected tab shows black text on the
        // focus background, or white text when unfocused.
        binding.tvSeason.setTextColor(ContextCompat.getColor(activity,selectedIndex == position ?  (binding.getRoot().isFocused() ? R.color.black :R.color.white) : R.color.black_9 ));
        binding.tvSeason.setTypeface(null, selectedIndex == position ? Typeface.BOLD : Typeface.NORMAL);
        binding.bottomLine.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        binding.bottomLine.setBackgroundColor(ContextCompat.getColor(activity,R.color.main_color));
    }

    /**
     * Every row is rebound because the new focusable flag must reach each row through bindSeason.
     */
    public void setFocusable2(boolean focusable) {
        this.focusable = focusable;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        int preIndex = selectedIndex;
        selectedIndex = index;
        // Both the old and new positions are rebound so that the bold text and bottom line move
        // together.
        notifyItemChanged(preIndex);
        notifyItemChanged(index);
    }
    
    
}
