/*
 * Binds live TV category rows with a name and a programme count, and tracks one selected row whose
 * background depends on whether it also has focus. Focus changes report the row position to
 * itemListener and redraw the background. setSelectedPosition moves the selection and requests
 * rebinds of the previous and new rows.
 */
package ui.livetv;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemPlayerGroupNewBinding;

import com.syvenor.utils.bean.LiveCategoryBean;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import java.util.List;

import xyz.rogue.R;

public class LiveCategoryAdapter extends ViewBindingAdapter {

    public int selectedPosition = -1;

    public LiveCategoryAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindCategoryItem((ItemPlayerGroupNewBinding) viewBinding, (LiveCategoryBean) item, position);
    }

    @Override
    public ItemPlayerGroupNewBinding createView(ViewGroup parent) {
        return ItemPlayerGroupNewBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindCategoryItem(ItemPlayerGroupNewBinding holderAdapter, LiveCategoryBean bean, int pos) {
        holderAdapter.liveGroupTitle.setText(bean.getName());

        // Counts of zero or below show blank text, which also clears any count left over from a
        // recycled row.
        if (bean.getProgramTotal() > 0) {
            holderAdapter.liveGroupContent.setText(String.valueOf(bean.getProgramTotal()));
        } else {
            holderAdapter.liveGroupContent.setText("");
        }

        // A selected row that already holds focus at bind time keeps the focus shape, so a rebind
        // does not drop the focused look.
        if (pos == selectedPosition) {
            holderAdapter.getRoot().setBackgroundResource(holderAdapter.getRoot().isFocused() ? R.drawable.shape_group_new_focus : R.drawable.shape_group_new);
        } else {
            holderAdapter.getRoot().setBackgroundResource(R.color.transparent);
        }

        holderAdapter.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (itemListener != null) {
                    itemListener.onItemFocus(v, pos);
                }
                holderAdapter.getRoot().setBackgroundResource(R.drawable.shape_group_new_focus);
            } else {
                // On losing focus the row reads selectedPosition at that moment, so it falls back
                // to the selected shape only if it is still the selected row.
                holderAdapter.getRoot().setBackgroundResource(selectedPosition == pos ? R.drawable.shape_group_new : R.color.transparent);
            }
        });

        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(0);
        // The category image is hidden for every row.
        holderAdapter.liveGroupImage.setVisibility(View.GONE);
    }

    public void setSelectedPosition(int pos) {
        int previousSelected = selectedPosition;
        selectedPosition = pos;
        if (previousSelected > -1) {
            notifyItemChanged(previousSelected);
        }
        notifyItemChanged(pos);
    }

}
