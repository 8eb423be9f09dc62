/*
 * Binds search-history strings to rows whose background is a selector drawable. A focus listener
 * recolours the text and reports focused rows to itemListener.
 */
package ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import app.binding.HistoryItemBinding;

import java.util.List;

import xyz.rogue.R;

public class SearchHistoryAdapter extends ViewBindingAdapter {

    public SearchHistoryAdapter(Activity activity, List<String> items) {
        super(items, activity);
    }

    @Override
    public void bindItem(ViewBinding binding, Object item, int position) {
        bindView((HistoryItemBinding) binding, (String) item, position);
    }

    @Override
    public HistoryItemBinding createView(ViewGroup parent) {
        return HistoryItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindView(HistoryItemBinding binding, String item, int position) {
        binding.itemText.setText(item);
        // The background is a selector drawable, so any state-based change in it follows the
        // view's state without code here.
        binding.getRoot().setBackgroundResource(R.drawable.selector_live_search_history);
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(position, binding, v, hasFocus));
    }

    /**
     * Gaining focus reports the position and turns the text main_text; losing focus returns it to
     * black_9, with no selected state to consider.
     */
    public final void onItemFocusChange(int position, HistoryItemBinding binding, View v, boolean hasFocus) {
        if (hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocus(v, position);
            }
            binding.itemText.setTextColor(activity.getResources().getColor(R.color.main_text));
        } else {
            binding.itemText.setTextColor(activity.getResources().getColor(R.color.black_9));
        }
    }

}
