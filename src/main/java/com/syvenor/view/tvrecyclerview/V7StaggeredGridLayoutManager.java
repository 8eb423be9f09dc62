/*
 * Extends StaggeredGridLayoutManager so that, when the parent is a TvRecyclerView, a request to
 * bring a child rectangle on screen goes to that view's own requestChildRectangleOnScreen instead
 * of the layout manager's scrolling. Any other RecyclerView keeps the stock behaviour, and both
 * constructors only pass their arguments on to the superclass.
 */
package com.syvenor.view.tvrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 子项可见区域请求交给 TvRecyclerView 自己处理，其他 RecyclerView 走默认逻辑。
 */
public class V7StaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public V7StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public V7StaggeredGridLayoutManager(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        // The trailing 0 is passed as defStyleRes, so attributes come from the XML and the style
        // attribute only.
        super(context, attrs, defStyleAttr, 0);
    }


    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean setFocusedChildVisible) {
        if (parent instanceof TvRecyclerView) {
            // The setFocusedChildVisible flag is not passed on, because the three-argument view
            // call has no such parameter.
            return parent.requestChildRectangleOnScreen(child, rect, immediate);
        } else {
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, setFocusedChildVisible);
        }
    }
}
