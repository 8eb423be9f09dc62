/*
 * Lists strings and marks one selected position, with three looks. A focused row gets a red
 * rounded background and bold main_text. The selected row stays bold when it lacks focus. Every
 * other row is normal weight in black_9. setSelectedPosition moves the selection and refreshes the
 * rows that change.
 */
package app.tv.cards;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.ItemTextBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class SelectableTextAdapter extends ViewBindingAdapter {

    public SelectableTextAdapter(Activity activity, List<String> items) {
        super(items, activity);
    }

    @Override
    public void bindItem(androidx.viewbinding.ViewBinding viewHolder, Object item, int position) {
        bindText((ItemTextBinding) viewHolder, (String) item, position);
    }

    @Override
    public ItemTextBinding createView(ViewGroup parent) {
        return ItemTextBinding.inflate(LayoutInflater.from(activity), parent, false);
    }


    /**
     * -1 means nothing is selected, which is the starting state.
     */
    public int selectedPosition = -1;

    public final void onFocusChanged(ItemTextBinding view, int position, View view0, boolean state) {
        if (state) {
            view.getRoot().setBackgroundResource(R.drawable.shape_radius_red_select_44);
            view.text.setTextColor(ContextCompat.getColor(this.activity, R.color.main_text));
            view.text.setTypeface(null, Typeface.BOLD);
            if (itemListener != null)
                itemListener.onItemFocus(view0, position);
        } else {
            view.getRoot().setBackgroundResource(R.color.transparent);
            // After focus leaves, the selected row keeps main_text in bold, and any other row
            // falls back to black_9 in normal weight.
            view.text.setTextColor(ContextCompat.getColor(this.activity, position == selectedPosition ? R.color.main_text : R.color.black_9));
            view.text.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void bindText(ItemTextBinding view, String item, int position) {
        view.text.setText(item);
        if (position == selectedPosition) {
            // A selected row shows main_text while it holds focus and white otherwise.
            view.text.setTextColor(ContextCompat.getColor(this.activity, view.getRoot().isFocused() ? R.color.main_text : R.color.white));
            view.text.setTypeface(null, Typeface.BOLD);
        } else {
            view.text.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
            view.text.setTypeface(null, Typeface.NORMAL);
        }
        view.text.setTextSize(32.0F);
        // The listener sits on the text view, not the root, so focus has to land on the text for
        // these styles to change.
        view.text.setOnFocusChangeListener((view0, state) -> onFocusChanged(view, position, view0, state));

    }

    public void setSelectedPosition(int position) {
        int last = selectedPosition;
        selectedPosition = position;
        // Example: moving from 2 to 5 refreshes rows 2 and 5. The first call skips the -1 case and
        // refreshes only the new row. Repeating the same position refreshes that row twice.
        if (last > -1)
            notifyItemChanged(last);
        notifyItemChanged(position);
    }
}
