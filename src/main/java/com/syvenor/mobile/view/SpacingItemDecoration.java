/*
 * Gives every RecyclerView item the same fixed inset on each side, in pixels, taken from the
 * constructor. Neighbouring items therefore get bottom plus top between them; for example, 8 + 8
 * gives a 16 px gap, while the list edges get only one inset.
 */
package com.syvenor.mobile.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration  {
    public final int top;
    public final int bottom;
    public final int left;
    public final int right;

    public SpacingItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        // 设置 Item 周围的间距
        outRect.top = top;
        outRect.bottom = bottom;
        outRect.left = left;
        outRect.right = right;
    }
}
