/*
 * A TvRecyclerView that adds up every scroll it reports into horizontalPosition and
 * verticalPosition. scrollHorizontallyBy moves it without notifying its scroll listeners and
 * afterwards restores only the listener set through setScrollListener. EPGView uses these rows to
 * move programs in step and to return a row to its start.
 */
package com.syvenor.ui.live.epg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

public class RecyclerWithPositionView extends TvRecyclerView {
    public int horizontalPosition = 0;
    public int verticalPosition = 0;

    public RecyclerView.OnScrollListener scrollListener;

    public RecyclerWithPositionView(@NonNull Context context) {
        super(context);
    }

    public RecyclerWithPositionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerWithPositionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getHorizontalPosition() {
        return horizontalPosition;
    }

    public int getVerticalPosition() {
        return verticalPosition;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        horizontalPosition += dx;
        verticalPosition += dy;
    }

    public void scrollHorizontallyBy(int dx) {
        // This clears every listener, and only scrollListener is added back, so listeners attached
        // by other means are dropped.
        clearOnScrollListeners();
        scrollBy(dx, 0);
        if (scrollListener != null)
            addOnScrollListener(scrollListener);
    }

    public void scrollToHorizontalPosition(int horizontalPosition) {
        // Scrolls by the difference from the tracked position: from 400 to 0 it scrolls by -400.
        scrollHorizontallyBy(horizontalPosition - this.horizontalPosition);
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        if (scrollListener != null)
            addOnScrollListener(scrollListener);
    }
}
