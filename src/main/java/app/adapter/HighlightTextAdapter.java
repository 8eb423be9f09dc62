/*
 * Binds strings from the ViewBindingAdapter list into select rows, drawing the row at
 * selectedPosition in bold main_color and the others in normal white. Each row shows a bottom
 * divider except the last.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.MobileSelectItemBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class HighlightTextAdapter extends ViewBindingAdapter<String, MobileSelectItemBinding> {
    /**
     * Final, so the highlighted row stays fixed for the adapter's lifetime; a different selection
     * needs a new adapter.
     */
    public final int selectedPosition;

    public HighlightTextAdapter(List<String> items, Activity activity, int selectedPosition) {
        super(items, activity);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(MobileSelectItemBinding binding, String data, int position) {
        binding.itemText.setText(data);

        if (position == selectedPosition) {
            binding.itemText.setTypeface(null, Typeface.BOLD);
            binding.itemText.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        } else {
            binding.itemText.setTypeface(null, Typeface.NORMAL);
            binding.itemText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        // Example: with 4 items only position 3 hides lineBottom, so dividers appear between rows
        // but not after the last.
        if (position == getItemCount() - 1) {
            binding.lineBottom.setVisibility(View.GONE);
        } else {
            binding.lineBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MobileSelectItemBinding createView(ViewGroup parent) {
        // Inflates with the parent's context rather than the activity field.
        return MobileSelectItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }
}
