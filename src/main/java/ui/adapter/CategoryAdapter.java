/*
 * Binds live-TV category rows, colouring each row by two states: whether it is the selected
 * category and whether it has focus. bindView sets the look at bind time and installs a focus
 * listener that restyles the row in place when focus moves, so both paths must agree on colours
 * and backgrounds. setSelectedCategoryId moves the selection by asking the list to rebind the old
 * and new rows.
 */
package ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.AppUtils;

import app.binding.LiveCategoryItemBinding;

import java.util.List;

import xyz.rogue.R;

public class CategoryAdapter extends ViewBindingAdapter {

    /**
     * Holds the selected category id; it starts at -1 and is compared against each row's category
     * id.
     */
    public int selectedId =-1;

    public CategoryAdapter(List<LiveCategoryBean> items, Activity context) {
        super(items, context);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindView((LiveCategoryItemBinding)viewBinding, (LiveCategoryBean) item, position);
    }

    @Override
    public LiveCategoryItemBinding createView(ViewGroup parent) {
        return LiveCategoryItemBinding.inflate(LayoutInflater.from(activity) , parent, false);
    }

    public void bindView(LiveCategoryItemBinding binding, LiveCategoryBean item, int position) {

        binding.titleText.setText(item.getName());
        // A negative program total shows an empty count; zero and above are shown as digits.
        binding.contentText.setText(item.getProgramTotal() >= 0 ? String.valueOf(item.getProgramTotal()) : "");
        // Only the category with id -3 shows the live_search icon, tinted according to focus.
        if (item.getCategoryId() == -3) {
            binding.groupIcon.setVisibility(View.VISIBLE);
            AppUtils.setTintedSvgPicture(binding.groupIcon, R.drawable.live_search, binding.getRoot().isFocused()  ? R.color.main_text : R.color.black_9);
        } else {
            binding.groupIcon.setVisibility(View.GONE);
        }
        // There are four combinations. An unfocused selected row is bold and white, and an
        // unfocused plain row is normal weight and black_9. Focus overrides both with main_text
        // and the red background.
        if (item.getCategoryId() == selectedId) {
            binding.titleText.setTextColor(activity.getResources().getColor(binding.getRoot().isFocused() ? R.color.main_text : R.color.white));
            binding.contentText.setTextColor(activity.getResources().getColor(binding.getRoot().isFocused() ? R.color.main_text : R.color.white));
            binding.getRoot().setBackgroundResource(binding.getRoot().isFocused() ? R.drawable.shape_radius_red_select_12 : R.drawable.shape_radius_black4_12);
            binding.titleText.setTypeface(null, Typeface.BOLD);
            binding.contentText.setTypeface(null, Typeface.BOLD);
        } else {
            binding.titleText.setTextColor(activity.getResources().getColor(binding.getRoot().isFocused() ? R.color.main_text : R.color.black_9));
            binding.contentText.setTextColor(activity.getResources().getColor(binding.getRoot().isFocused() ? R.color.main_text : R.color.black_9));
            binding.titleText.setTypeface(null, Typeface.NORMAL);
            binding.contentText.setTypeface(null, Typeface.NORMAL);
            binding.getRoot().setBackgroundResource(binding.getRoot().isFocused() ? R.drawable.shape_radius_red_select_12 : R.color.transparent);
        }
        // The listener captures this bind's position, item and binding, so it restyles only with
        // the data from the latest bind.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(position, item, binding, v, hasFocus));
    }

    /**
     * When focus is gained, the row is reported to itemListener and gets main_text colours and the
     * red background. When focus is lost, the selected or unselected look is restored by rereading
     * selectedId. Typefaces stay as bindView set them.
     */
    public final void onItemFocusChange(int position, LiveCategoryBean item, LiveCategoryItemBinding binding, View v, boolean hasFocus) {
        if (hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocus(v, position);
            }

            if (item.getCategoryId() == -3) {
                AppUtils.setTintedSvgPicture(binding.groupIcon, R.drawable.live_search, R.color.main_text);
            }
            binding.titleText.setTextColor(activity.getResources().getColor(R.color.main_text));
            binding.contentText.setTextColor(activity.getResources().getColor(R.color.main_text));
            binding.titleText.setSelected(true);
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_red_select_12);
        } else {
            if (item.getCategoryId() == -3) {
                AppUtils.setTintedSvgPicture(binding.groupIcon, R.drawable.live_search, R.color.black_9);
            }
            binding.titleText.setTextColor(activity.getResources().getColor(item.getCategoryId() == selectedId ? R.color.white : R.color.black_9));
            binding.contentText.setTextColor(activity.getResources().getColor(item.getCategoryId() == selectedId ? R.color.white : R.color.black_9));
            binding.titleText.setSelected(false);
            binding.getRoot().setBackgroundResource(item.getCategoryId() == selectedId ? R.drawable.shape_radius_black4_12 : R.color.transparent);
        }
    }

    /**
     * Refreshes the old row first and then the new one, each found as the first row whose id
     * matches. A row with no match is left alone, and passing the current id rebinds that row
     * twice.
     */
    public void setSelectedCategoryId(int categoryId) {
        int old = selectedId;
        selectedId = categoryId;
        for (int i = 0; i < items.size(); i++) {
            if (((LiveCategoryBean) items.get(i)).getCategoryId() == old) {
                notifyItemChanged(i);
                break;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (((LiveCategoryBean) items.get(i)).getCategoryId() == selectedId) {
                notifyItemChanged(i);
                break;
            }
        }
    }

}
