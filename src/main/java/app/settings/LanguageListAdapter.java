/*
 * Shows each language name as a focusable row; bindItem sets the text and a focus listener that
 * paints the row's rounded background while it is focused and reports the focused position to the
 * inherited itemListener, which may be null.
 */
package app.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemLanguageBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Language names of the settings' language popup.
 */
public class LanguageListAdapter extends ViewBindingAdapter<String, ItemLanguageBinding> {

    public LanguageListAdapter(List<String> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public ItemLanguageBinding createView(ViewGroup parent) {
        return ItemLanguageBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemLanguageBinding binding, String name, int position) {
        binding.getRoot().setFocusable(true);
        binding.text.setText(name);
        // Set on every bind because the row view is reused; the captured position is the row's
        // position at bind time.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(ItemLanguageBinding binding, int position, View v, boolean hasFocus) {
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_red_select_12 : R.color.transparent);
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
    }
}
