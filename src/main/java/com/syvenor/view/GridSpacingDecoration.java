/*
 * Computes each item's offsets from its adapter position alone: position % spanCount gives its
 * span, and position < spanCount marks the first line. Items are taken to occupy one span each.
 * isHorizontal asks the layout manager whether spans run as rows instead of columns, and any other
 * manager counts as vertical.
 */
package com.syvenor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps in a grid of spanCount equal spans. Between two spans and between two lines there is
 * spacing px; includeEdge adds spacing on the outer edges too. For a horizontal layout the spans
 * run top to bottom and the lines left to right.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // spanCount must be above 0, or this modulo throws ArithmeticException.
        int span = position % spanCount;
        // Each span gives up part of its gap so that all spans keep the same width.
        int spanStart;
        int spanEnd;
        int lineStart = 0;
        int lineEnd = 0;
        if (includeEdge) {
            // With includeEdge, spanCount 3 and spacing 12, span 0 gets 12 before and 4 after,
            // span 1 gets 8/8 and span 2 gets 4/12. Each item loses 16 px in total, and inner gaps
            // add up to 12 (4+8, 8+4).
            spanStart = spacing - span * spacing / spanCount;
            spanEnd = (span + 1) * spacing / spanCount;
            if (position < spanCount) {
                lineStart = spacing;
            }
            // Every line, the last included, gets spacing after it, which forms the outer edge
            // below or after the final line.
            lineEnd = spacing;
        } else {
            // Without edges, the same example gives span 0 0/8, span 1 4/4 and span 2 8/0. Each
            // item loses 8 px, and inner gaps still add up to 12.
            spanStart = span * spacing / spanCount;
            spanEnd = spacing - (span + 1) * spacing / spanCount;
            // Only lines after the first get a gap before them, so the first line sits flush
            // against the edge.
            if (position >= spanCount) {
                lineStart = spacing;
            }
        }
        if (isHorizontal(parent.getLayoutManager())) {
            // In a horizontal layout, lines map to left and right and spans to top and bottom.
            outRect.set(lineStart, spanStart, lineEnd, spanEnd);
        } else {
            outRect.set(spanStart, lineStart, spanEnd, lineEnd);
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so this first check covers grids as well.
     */
    private static boolean isHorizontal(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        }
        return manager instanceof StaggeredGridLayoutManager
                && ((StaggeredGridLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }
}
