/*
 * RecyclerView asks getItemOffsets for each child. The gaps returned depend only on whether the
 * item is first or last in the adapter, never on its column or line, and left and right are
 * swapped in right-to-left layouts.
 */
package com.syvenor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps for wrapping (flex) rows, where an item cannot tell whether it starts a line: every item
 * gets spacing on its trailing edge and below, so all lines start flush. The first item gets
 * startSpacing on its leading edge and the last gets endSpacing instead of spacing.
 */
public class FlexSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int startSpacing;
    public final int endSpacing;

    public FlexSpaceDecoration(int spacing, int startSpacing, int endSpacing) {
        this.spacing = spacing;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed can report RecyclerView.NO_POSITION (-1); it then gets no leading
        // gap, and it gets plain spacing on its trailing side unless the item count is 0.
        int position = parent.getChildAdapterPosition(view);
        int leading = position == 0 ? startSpacing : 0;
        // With 5 items, spacing 8 and endSpacing 16, items 0–3 get 8 on the trailing side and item
        // 4 gets 16. A one-item list gets both startSpacing and endSpacing.
        int trailing = position == state.getItemCount() - 1 ? endSpacing : spacing;
        if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the trailing edge is the left side, so the two horizontal values swap places.
            outRect.set(trailing, 0, leading, spacing);
        } else {
            outRect.set(leading, 0, trailing, spacing);
        }
    }
}
