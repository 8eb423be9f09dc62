/*
 * Binds each tag string into a row holding a label, a check icon and an alignment that depends on
 * the layout. On focus the row swaps between the red selected shape and a transparent background,
 * the label is marked selected, and the position goes to the shared item listener.
 */
package selecttag;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemTagBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Choices of the tag picker. The entry that was chosen before carries the check mark. With
 * isNetwork 1 the entries are cells of a grid and their labels are centred.
 */
public class SelectTagAdapter extends ViewBindingAdapter<String, ItemTagBinding> {
    public final int isNetwork;

    public SelectTagAdapter(List<String> items, Activity activity, int isNetwork, int selectedIndex) {
        super(items, activity);
        this.isNetwork = isNetwork;
        // The check mark is drawn wherever selectedPosition points; an index outside the list
        // leaves every entry unmarked.
        this.selectedPosition = selectedIndex;
    }

    @Override
    public ItemTagBinding createView(ViewGroup parent) {
        return ItemTagBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemTagBinding binding, String item, int position) {
        binding.getRoot().setFocusable(true);
        binding.tvTag.setText(item);
        // Any isNetwork other than 1 keeps the label start-aligned and vertically centred.
        binding.tvTag.setGravity(isNetwork == 1 ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        binding.ivTag.setImageResource(R.drawable.icon_check_yes);
        // INVISIBLE rather than GONE, so unchecked rows keep the icon's space and their labels
        // line up with the checked one.
        binding.ivTag.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(ItemTagBinding binding, int position, View v, boolean hasFocus) {
        // Only a focused label is marked selected, and losing focus clears it again.
        binding.tvTag.setSelected(hasFocus);
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_red_select_12 : R.color.transparent);
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
    }
}
