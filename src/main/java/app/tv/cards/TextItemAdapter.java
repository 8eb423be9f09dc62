/*
 * Shows plain strings as buttons with a fixed selector background. Their text turns main_text
 * while focused and black_9 otherwise. bindText sets the text, the background and a focus
 * listener. That listener is the only path into onFocusChanged, which also reports the focused row
 * to itemListener.
 */
package app.tv.cards;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.HistoryItemBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class TextItemAdapter extends ViewBindingAdapter {

    public TextItemAdapter(Activity activity, List<String> items) {
        super(items, activity);
    }

    /**
     * Private, and reached only through the listener set in bindText.
     */
    private void onFocusChanged(int position, HistoryItemBinding view, View view0, boolean state) {
        if (state) {
            if (itemListener != null)
                itemListener.onItemFocus(view0, position);
            view.itemText.setTextColor(this.activity.getResources().getColor(R.color.main_text));
        } else {
            view.itemText.setTextColor(this.activity.getResources().getColor(R.color.black_9));
        }
    }

    @Override
    public void bindItem(androidx.viewbinding.ViewBinding viewHolder, Object item, int position) {
        // Throws ClassCastException unless the item is a String and the binding came from
        // createView.
        bindText((HistoryItemBinding) viewHolder, (String) item, position);
    }

    @Override
    public HistoryItemBinding createView(ViewGroup parent) {
        return HistoryItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }


    public void bindText(HistoryItemBinding view, String item, int position) {
        view.itemText.setText(item);
        // Setting the background on every bind gives recycled rows the same look.
        view.getRoot().setBackgroundResource(R.drawable.selector_button_333_12);
        view.getRoot().setOnFocusChangeListener((view0, state) -> onFocusChanged(position, view, view0, state));
    }

}
