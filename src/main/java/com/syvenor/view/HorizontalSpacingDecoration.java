/*
 * Gives RecyclerView items horizontal gaps: each inner edge gets spacing, the first item's leading
 * edge gets startSpacing and the last item's trailing edge gets endSpacing. In RTL layouts left
 * and right are swapped.
 */
package com.syvenor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    
    public final int spacing;
    public final int startSpacing;
    public final int endSpacing;

    /**
     * Outer edges default to 0, so only the gaps between items appear.
     */
    public HorizontalSpacingDecoration(int spacing) {
        this.spacing = spacing;
        this.startSpacing = 0;
        this.endSpacing = 0;
    }

    public HorizontalSpacingDecoration(int spacing, int startSpacing, int endSpacing) {
        this.spacing = spacing;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, 
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example, LTR with spacing 8, start 16, end 24 and three items: item 0 gets 16/8, item 1
        // gets 8/8 and item 2 gets 8/24, so neighbours sit 16 apart. A single item takes only the
        // first branch, so endSpacing is not applied to it.
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        
        boolean isRtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        //  Consider RTL layout
        if (itemPosition == 0) {
            // First item
            if (!isRtl) {
                outRect.left = startSpacing;
                outRect.right = spacing;
            } else {
                outRect.right = startSpacing;
                outRect.left = spacing;
            }
        } else if (itemPosition == itemCount - 1) {
            //  Last item
            if (!isRtl) {
                outRect.left = spacing;
                outRect.right = endSpacing;
            } else {
                outRect.right = spacing;
                outRect.left = endSpacing;
            }
        } else {
            //  Middle item
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

}
