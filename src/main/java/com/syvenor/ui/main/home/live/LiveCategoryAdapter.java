/*
 * Binds live-category rows, each showing either a remote logo or a text name, and restyles each
 * row as it gains or loses focus. The adapter base calls createView to inflate a row and bindItem
 * to fill it. bindItem casts its arguments and hands off to bindCategory, which installs a focus
 * listener that routes to handleFocusChange with the position captured at bind time.
 */
package com.syvenor.ui.main.home.live;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import ui.base.ViewBindingAdapter;
import app.binding.ItemLiveCategoryRogueBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.bean.LiveCategoryBean;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import xyz.rogue.R;

public class LiveCategoryAdapter extends ViewBindingAdapter {

    public LiveCategoryAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindItem(ViewBinding binding, Object item, int position) {
        // The casts assume the list holds only LiveCategoryBean items and that the binding came
        // from createView; any other type throws ClassCastException here.
        bindCategory((ItemLiveCategoryRogueBinding) binding, (LiveCategoryBean) item, position);
    }

    @Override
    public ItemLiveCategoryRogueBinding createView(ViewGroup parent) {
        // Inflates with attachToRoot false, so the parent only supplies layout params and the row
        // is not added to it here.
        return ItemLiveCategoryRogueBinding.inflate(
                activity.getLayoutInflater(),
                parent,
                false);
    }

    // 统一处理焦点变更
    public final void handleFocusChange(
            int position,
            ItemLiveCategoryRogueBinding binding,
            View view,
            boolean hasFocus
    ) {
        // Gaining focus notifies itemListener, if one is set, with the row view and bound
        // position, then marks the title selected, colors it main_text and switches to the red
        // rounded background. Losing focus restores the white text and dark background that
        // bindCategory applies at bind time.
        if (hasFocus) {
            // 1. 回调监听器
            if (itemListener != null) {
                itemListener.onItemFocus(view, position);
            }

            // 2. 文字高亮，背景变红
            binding.tvVideoTitle.setSelected(true);
            binding.tvVideoTitle.setTextColor(
                    ContextCompat.getColor(
                            activity,
                            R.color.main_text
                    )
            );
            binding.viewContent.setBackgroundResource(
                    R.drawable.shape_radius_red_select_24
            );
        } else {
            binding.tvVideoTitle.setSelected(false);
            binding.tvVideoTitle.setTextColor(
                    ContextCompat.getColor(
                            activity,
                            R.color.white
                    )
            );
            binding.viewContent.setBackgroundResource(
                    R.drawable.shape_radius_black14_24
            );
        }
    }

    public void bindCategory(ItemLiveCategoryRogueBinding binding, LiveCategoryBean item, int position) {
        // 载入 logo 或名称
        if (item.getLogoUrl() != null && !item.getLogoUrl().isEmpty()) {
            // A non-empty logo URL wins over the name: the image loads at 120x120 dp converted to
            // pixels with FIT_CENTER, and the title is hidden. A null or empty URL shows the name
            // text instead.
            binding.image.setImage(
                    item.getLogoUrl(),
                    0,
                    AppUtils.dpToPx(120.0F),
                    AppUtils.dpToPx(120.0F),
                    ImageView.ScaleType.FIT_CENTER
            );
            binding.tvVideoTitle.setVisibility(View.GONE);
            binding.image.setVisibility(View.VISIBLE);
        } else {
            binding.tvVideoTitle.setText(item.getName());
            binding.tvVideoTitle.setVisibility(View.VISIBLE);
            binding.image.setVisibility(View.GONE);
        }

        // 初始状态：普通样式
        binding.viewContent.setBackgroundResource(R.drawable.shape_radius_black14_24);
        binding.tvVideoTitle.setTextColor(
                ContextCompat.getColor(activity, R.color.white)
        );

        // 使用 Lambda 实现 OnFocusChangeListener 并调用帮助方法
        binding.getRoot().setOnFocusChangeListener(
                (view, hasFocus) -> handleFocusChange(position, binding, view, hasFocus)
        );
    }
}
