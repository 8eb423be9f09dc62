/*
 * setProgress clamps the value and invalidates the view. onDraw then fits a square into the padded
 * area, centres it, and draws the full track ring followed by the progress arc.
 */
package com.syvenor.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import xyz.rogue.R;

/**
 * A ring showing progress 0..100 as an arc that grows clockwise from the top over a grey track.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final RectF arcBounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp in pixels, for example 6px at density 2; both rings share this width.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.black_6));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    public void setProgress(int progress) {
        // For example, 150 draws as 100 and -5 draws as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset so the ring's outer edge stays inside the square.
        float inset = progressPaint.getStrokeWidth() / 2;
        // Example: a 100 by 60 view with no padding and a 6px stroke gives size 60, left 20 and
        // top 0, so the bounds run from 23,3 to 77,57.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(arcBounds, trackPaint);
        // -90 starts the arc at the top, and a positive sweep runs clockwise. 360f keeps the maths
        // in float, so 33 gives 118.8 degrees.
        canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, progressPaint);
    }
}
