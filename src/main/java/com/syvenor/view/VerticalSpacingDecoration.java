/*
 * Gives RecyclerView items vertical gaps: inner edges get spacing, the first item's top gets
 * topSpacing and the last item's bottom gets bottomSpacing.
 */
package com.syvenor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int topSpacing;
    public final int bottomSpacing;

    public VerticalSpacingDecoration(int spacing) {
        this.spacing = spacing;
        this.topSpacing = 0;
        this.bottomSpacing = 0;
    }

    public VerticalSpacingDecoration(int spacing, int topSpacing, int bottomSpacing) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, 
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With one item only the first branch runs, so bottomSpacing is not used. For example,
        // spacing 10 puts adjacent rows 20 px apart.
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        if (itemPosition == 0) {
            outRect.top = topSpacing;
            outRect.bottom = spacing;
        } else if (itemPosition == itemCount - 1) {
            outRect.top = spacing;
            outRect.bottom = bottomSpacing;
        } else {
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
        
    }
}
