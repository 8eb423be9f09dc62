/*
 * Scrolls a D-pad list so the focused item stays in view, and adds helpers to focus an item by
 * position and to space items. When a child takes focus, RecyclerView asks its layout manager to
 * bring that child on screen. The V7 layout managers hand the request back to
 * requestChildRectangleOnScreen here, which measures the child along the scroll axis and scrolls
 * by the delta it needs. setSelection depends on that path, because it only requests focus.
 */
package com.syvenor.view.tvrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for D-pad use. Focus moves between items with the arrow keys; with the V7 layout
 * managers this view scrolls the focused item into view itself: just enough to show it, or into
 * the middle of the list when setSelectedItemAtCentered(true) is set. setSelection focuses an
 * item by position, scrolling to it first when it is not laid out.
 */
public class TvRecyclerView extends RecyclerView {
    /**
     * false by default, so the list scrolls only far enough to show the focused item.
     */
    private boolean selectedItemAtCentered;
    /**
     * Held only so that the next setSpacingWithMargins call can remove the previous decoration.
     */
    private ItemDecoration spacingDecoration;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectedItemAtCentered(boolean selectedItemAtCentered) {
        this.selectedItemAtCentered = selectedItemAtCentered;
    }

    /**
     * Focuses the item at position. An item that is not laid out is scrolled to and focused
     * after the next layout.
     */
    public void setSelection(int position) {
        // findViewByPosition finds only attached views, so an item outside the laid-out range
        // gives null and takes the scroll path below.
        View view = getLayoutManager().findViewByPosition(position);
        if (view != null) {
            view.requestFocus();
            return;
        }
        scrollToPosition(position);
        // scrollToPosition only requests a layout, so the lookup is repeated later; if the item
        // still has no view by then, nothing is focused.
        post(() -> {
            View laidOut = getLayoutManager().findViewByPosition(position);
            if (laidOut != null) {
                laidOut.requestFocus();
            }
        });
    }

    /**
     * Puts verticalSpacing between rows and horizontalSpacing between columns, none on the outer
     * edges. A later call replaces the spacing.
     */
    public void setSpacingWithMargins(int verticalSpacing, int horizontalSpacing) {
        if (spacingDecoration != null) {
            removeItemDecoration(spacingDecoration);
        }
        spacingDecoration = new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull State state) {
                LayoutManager manager = parent.getLayoutManager();
                // Each item is taken to fill one span, with position % spans as its span index.
                // Linear managers count as one span.
                int spans = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
                int position = parent.getChildAdapterPosition(view);
                boolean horizontal = manager != null && manager.canScrollHorizontally();
                // A line runs across the scroll direction; spans sit side by side within a line.
                boolean firstLine = position < spans;
                boolean firstSpan = position % spans == 0;
                // Vertical grid with 5 spans: position 3 is on the first line (top 0) in span 3
                // (start horizontalSpacing). Position 5 gets top verticalSpacing and start 0.
                int start = (horizontal ? firstLine : firstSpan) ? 0 : horizontalSpacing;
                int top = (horizontal ? firstSpan : firstLine) ? 0 : verticalSpacing;
                if (parent.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    outRect.set(0, top, start, 0);
                } else {
                    outRect.set(start, top, 0, 0);
                }
            }
        };
        addItemDecoration(spacingDecoration);
    }

    /**
     * The V7 layout managers hand requests to show a child here. rect is in the child's
     * coordinates. Returns whether the list scrolled.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        LayoutManager manager = getLayoutManager();
        if (manager == null) {
            return false;
        }
        boolean horizontal = manager.canScrollHorizontally();
        if (!horizontal && !manager.canScrollVertically()) {
            return false;
        }
        int start = horizontal ? child.getLeft() + rect.left : child.getTop() + rect.top;
        int end = start + (horizontal ? rect.width() : rect.height());
        int parentStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int parentEnd = horizontal ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
        int delta;
        if (selectedItemAtCentered) {
            // For example, a visible range of 0 to 1000 and an item at 700 to 900 give delta 800 -
            // 500 = 300, a forward scroll of 300.
            delta = (start + end) / 2 - (parentStart + parentEnd) / 2;
        } else if (start < parentStart || end - start > parentEnd - parentStart) {
            // Reached when the item's start is cut off or the item is longer than the visible
            // range, so its start is aligned to parentStart.
            delta = start - parentStart;
        } else if (end > parentEnd) {
            // Only the end is cut off, so the list scrolls by the overflow: an item ending at 1150
            // in a range ending at 1000 gives 150.
            delta = end - parentEnd;
        } else {
            delta = 0;
        }
        if (delta == 0) {
            return false;
        }
        int dx = horizontal ? delta : 0;
        int dy = horizontal ? 0 : delta;
        if (immediate) {
            scrollBy(dx, dy);
        } else {
            smoothScrollBy(dx, dy);
        }
        return true;
    }
}
