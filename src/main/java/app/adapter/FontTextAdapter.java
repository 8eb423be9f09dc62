/*
 * Binds each string from the ViewBindingAdapter list into a season row. The root is marked
 * selected only at selectedPosition. The title uses color_write when the row is selected and
 * color_666 otherwise, and is set in an Arial font from the app's assets.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.SeasonMobileItemBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class FontTextAdapter extends ViewBindingAdapter<String, SeasonMobileItemBinding> {
    /**
     * Mutable, but only read during bind, so a change shows only after the adapter is notified.
     */
    public int selectedPosition;

    public FontTextAdapter(List<String> items, Activity activity, int selectedPosition) {
        super(items, activity);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(SeasonMobileItemBinding binding, String data, int position) {
        boolean isActivated = position == selectedPosition;
        binding.getRoot().setSelected(isActivated);
        // A new Typeface is created from the asset file on every bind.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "flutter_assets/assets/others/Arial.ttf");
        // The colour is chosen by reading the selected state back from the root, so the colour
        // always follows the selected flag set just above.
        binding.tvSeasonTitle.setTextColor(activity.getResources().getColor(
                binding.getRoot().isSelected() ? R.color.color_write : R.color.color_666));
        binding.tvSeasonTitle.setTypeface(typeface);
        binding.tvSeasonTitle.setText(data);
    }

    @Override
    public SeasonMobileItemBinding createView(ViewGroup parent) {
        return SeasonMobileItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }
}
