/*
 * Shows the home screen's category tabs. Type-5 categories get an image layout whose picture
 * changes with selection, and all other categories get a text layout styled by both selection and
 * focus. The single selectedPosition field drives all styling. setSelectedPosition changes it and
 * re-binds the old and new rows. A focus listener set at bind time restyles a text tab whenever
 * its focus changes and forwards focus gains to itemListener.
 */
package ui.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import ui.base.BaseListAdapter;

import com.syvenor.utils.bean.CmsCategory;

import app.binding.ItemCategoryBinding;
import app.binding.ItemCategoryKidBinding;

import java.util.List;

import xyz.rogue.R;

/**
 * 使用 BaseListAdapter 的分类适配器
 */
public class CategoryAdapter extends BaseListAdapter {

    /**
     * Index of the highlighted tab. It is compared with each bound position and changed through
     * setSelectedPosition so both affected rows get redrawn.
     */
    public int selectedPosition;

    public CategoryAdapter(List items, Activity activity, int selectedPosition) {
        super(items, activity);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindData(ItemViewHolder holder, Object item, int position) {
        bindCategory(holder, (CmsCategory) item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The list holds CmsCategory objects, so each element is cast to read its source type.
        CmsCategory category = (CmsCategory) items.get(position);
        Integer sourceType = category.getSourceType();

        // 儿童分类（类型 5）使用图片样式的布局
        if(sourceType.intValue() == 5){
            return 5;
        }
        // Every non-5 category falls through to the base view type, and createHolder treats any
        // type other than 5 as a text tab.
        return super.getItemViewType(position);
    }

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // The type-5 to KidsViewHolder pairing made here is what lets bindCategory cast holders
        // safely.
        if (viewType == 5) {
            return new KidsViewHolder(
                ItemCategoryKidBinding.inflate(LayoutInflater.from(activity), parent, false)
            );
        }
        return new CategoryViewHolder(
            ItemCategoryBinding.inflate(LayoutInflater.from(activity), parent, false)
        );
    }

    public void bindCategory(ItemViewHolder holder, CmsCategory category, int position) {
        // The view type is recomputed from the item so the cast below matches the holder that
        // createHolder built.
        if (getItemViewType(position) == 5) {
            KidsViewHolder kidsHolder = (KidsViewHolder) holder;
            // The picture tab reflects only selection; focus changes do not restyle it.
            int resId = selectedPosition == position?R.mipmap.kids_select:R.mipmap.kids_unselect;
            ((ItemCategoryKidBinding) kidsHolder.binding).ivCategory.setImageResource(resId);
        } else {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            ((ItemCategoryBinding) categoryHolder.binding).categoryText.setTextSize(36.0F);
            ((ItemCategoryBinding) categoryHolder.binding).categoryText.setText(category.getTitle());

            // 设置选中状态
            updateTabStyle(categoryHolder, position);
            ((ItemCategoryBinding) categoryHolder.binding).getRoot().setOnFocusChangeListener((view,hasFocus)->{
                // The listener captures the position from this bind and is replaced on every
                // rebind, so a recycled row reports its current position.
                onTabFocusChanged(position,categoryHolder,view,hasFocus);
            });
        }
    }

    /**
     * A focused tab gets the focus background and black text, and a focused non-selected tab loses
     * its bold weight. An unfocused tab gets a transparent background, with white text if selected
     * and color_write_80 otherwise.
     */
    public final void onTabFocusChanged(int position, CategoryViewHolder holder, View v, boolean hasFocus) {
        ItemCategoryBinding binding = (ItemCategoryBinding) holder.binding;
        if (hasFocus) {
            if(this.itemListener != null){
                this.itemListener.onItemFocus(v,position);
            }
            binding.getRoot().setBackgroundResource(R.drawable.shape_category_focus);

            binding.categoryText.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
            binding.categoryText.setTypeface(null, this.selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);

        }else {
            binding.getRoot().setBackgroundResource(R.color.transparent);

            int color = this.selectedPosition == position?R.color.white:R.color.color_write_80;
            binding.categoryText.setTextColor(ContextCompat.getColor(this.activity, color));
            binding.categoryText.setTypeface(null, this.selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPosition(int position) {
        // Both rows are refreshed. For example, selecting 3 while 1 is selected re-binds rows 3
        // and 1, and updateTabStyle restyles each one. If the position is unchanged, the same row
        // is notified twice.
        int oldPosition = selectedPosition;
        selectedPosition = position;

        // 只更新变化的Tab
        notifyItemChanged(position);
        notifyItemChanged(oldPosition);
    }

    /**
     * 更新Tab样式
     */
    public final void updateTabStyle(CategoryViewHolder holder, int position) {
        ItemCategoryBinding binding = (ItemCategoryBinding) holder.binding;

        if (selectedPosition == position) {
            // A selected tab that still holds focus keeps black text, so a rebind after a click
            // does not clash with the focus styling.
            int color = binding.getRoot().isFocused()?R.color.black:R.color.white;
            binding.categoryText.setTextColor(ContextCompat.getColor(this.activity, color));
            binding.categoryText.setTypeface(null, Typeface.BOLD);
        } else {
            binding.categoryText.setTextColor(ContextCompat.getColor(this.activity, R.color.color_write_80));
            binding.categoryText.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Marks holders inflated from the text tab layout so bindCategory and the focus handlers can
     * cast the binding.
     */
    public static class CategoryViewHolder extends ItemViewHolder {
        public CategoryViewHolder(ItemCategoryBinding binding) {
            super(binding);
        }
    }


    /**
     * Marks holders inflated from the picture layout used for type-5 categories.
     */
    public static class KidsViewHolder extends ItemViewHolder {
        public KidsViewHolder(ItemCategoryKidBinding binding) {
            super(binding);
        }
    }

}
