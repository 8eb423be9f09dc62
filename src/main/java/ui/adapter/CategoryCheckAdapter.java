/*
 * Binds rows of a category checklist, each showing the category name and a check or uncheck icon
 * based on whether LiveManager reports the category as shown. A listener set in bindView restyles
 * the row when focus changes, switching to a tinted icon, a main_text title and the red background
 * while the row is focused.
 */
package ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ui.base.BaseListAdapter.ItemViewHolder;
import ui.base.ViewBindingAdapter;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.AppUtils;

import app.binding.ItemLiveMenuCategoryBinding;

import java.util.List;

import xyz.rogue.R;

public class CategoryCheckAdapter extends ViewBindingAdapter {

    public CategoryCheckAdapter(List<LiveCategoryBean> items, Activity context) {
        super(items, context);
    }

    /**
     * Marks every bound holder non-recyclable, so RecyclerView does not reuse these rows for other
     * positions.
     */
    @Override
    public void bindHolder(ItemViewHolder holder, int position) {
        super.bindHolder(holder, position);
        holder.setIsRecyclable(false);
    }

    /**
     * Routes binding through bindHolder so the recyclable flag is set on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindView((ItemLiveMenuCategoryBinding)viewBinding, (LiveCategoryBean) item, position);
    }

    @Override
    public ItemLiveMenuCategoryBinding createView(ViewGroup parent) {
        return ItemLiveMenuCategoryBinding.inflate(LayoutInflater.from(activity) , parent, false);
    }

    public void bindView(ItemLiveMenuCategoryBinding binding, LiveCategoryBean item, int position) {
        binding.groupTitle.setText(item.getName());
        // A checked icon means the category is shown.
        AppUtils.setSvgPicture(binding.groupIcon, LiveManager.getInstance().isCategoryShown(item.getCategoryId()) ? R.drawable.category_check : R.drawable.category_uncheck);
        // The icon set here is untinted; unfocused rows return to this look through the else
        // branch of onItemFocusChange.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus)-> onItemFocusChange(position, binding, item, v, hasFocus));
    }

    /**
     * The shown state is read from LiveManager on every focus change, so a category toggled
     * elsewhere shows its new icon once focus moves.
     */
    public final void onItemFocusChange(int position, ItemLiveMenuCategoryBinding binding, LiveCategoryBean item, View v, boolean hasFocus) {
        // Only gaining focus notifies itemListener; losing focus only restyles the row.
        if (hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocus(v, position);
            }
            binding.groupTitle.setSelected(true);
            binding.groupTitle.setTextColor(activity.getResources().getColor(R.color.main_text));
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_red_select_12);
            AppUtils.setTintedSvgPicture(binding.groupIcon, LiveManager.getInstance().isCategoryShown(item.getCategoryId()) ? R.drawable.category_check : R.drawable.category_uncheck, R.color.main_text);
        } else {
            binding.groupTitle.setSelected(false);
            binding.groupTitle.setTextColor(activity.getResources().getColor(R.color.white));
            binding.getRoot().setBackgroundResource(R.color.transparent);
            AppUtils.setSvgPicture(binding.groupIcon, LiveManager.getInstance().isCategoryShown(item.getCategoryId()) ? R.drawable.category_check : R.drawable.category_uncheck);
        }
    }

}
