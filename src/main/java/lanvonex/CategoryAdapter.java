/*
 * Renders a row of text tabs, highlighting the item whose index equals selectedPosition with
 * main_color, bold text and a larger size. Focus changes recolor the text and swap the background,
 * but keep the selected tab in main_color whether or not it has focus. Changing the selection goes
 * through setSelectedPosition, which rebinds only the old and new rows.
 */
package lanvonex;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.ItemTextBinding;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import java.util.List;

import xyz.rogue.R;

public class CategoryAdapter extends ViewBindingAdapter {
    /**
     * Index of the highlighted tab, compared against each bound position; it is not checked
     * against the list size.
     */
    public int selectedPosition;

    public CategoryAdapter(List dataList, Activity activity, int selectedPosition) {
        super(dataList, activity);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(ViewBinding binding, Object item, int position) {
        bindTab((ItemTextBinding) binding, (String) item, position);
    }

    @Override
    public ItemTextBinding createView(ViewGroup parent) {
        return ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    public void bindTab(ItemTextBinding itemBinding, String item, int position) {
        TextView textView = itemBinding.text;
        textView.setText(item);
        boolean selected = position == selectedPosition;
        if (selected) {
            textView.setTextColor(ContextCompat.getColor(this.activity, R.color.main_color));
        } else {
            textView.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
        }
        textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // setTextSize with a bare float uses sp units, so 24 * 1.5f gives 36sp for every tab.
        textView.setTextSize(24 * 1.5f);
        // The listener captures this row's position, so focus colors follow the binding that was
        // current when the row was last bound.
        textView.setOnFocusChangeListener((v, hasFocus) -> onTabFocusChanged(textView, position, v, hasFocus));
    }

    /**
     * Unfocused non-selected text returns to black_9, matching bindTab, while focused non-selected
     * text turns white over the focus drawable. Example: focusing tab 2 while tab 0 is selected
     * gives white text; tab 0 keeps main_color either way.
     */
    public final void onTabFocusChanged(TextView textView, int position, View v, boolean hasFocus) {
        int colorRes;
        if (hasFocus) {
            textView.setBackgroundResource(R.drawable.shape_category_focus2);
            if (position == selectedPosition) {
                colorRes = R.color.main_color;
            } else {
                colorRes = R.color.white;
            }
        } else {
            textView.setBackgroundResource(R.color.transparent);
            if (position == selectedPosition) {
                colorRes = R.color.main_color;
            } else {
                colorRes = R.color.black_9;
            }
        }
        textView.setTextColor(ContextCompat.getColor(this.activity, colorRes));
    }

    public void setSelectedPosition(int selectedPosition) {
        int lastSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both rows are notified so the old tab loses its highlight and the new one gains it; if
        // the two positions are equal, that row is simply rebound twice.
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

}
