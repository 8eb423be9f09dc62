/*
 * Draws three rounded vertical bars whose heights pulse in turn, like a small level meter. Each
 * bar has its own endless ValueAnimator, started with a staggered delay; every frame writes the
 * animated value into barScales and invalidates, and onDraw reads barScales to size the bars. The
 * animators start when the view is attached and are cancelled when it is detached. The base bar
 * sizes are in dp converted to pixels, and both measuring and drawing scale that base geometry to
 * fit the space the view is given.
 */
package com.syvenor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class PlayingView extends View {
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float barWidth;
    public final float barGap;
    public final float barMaxHeight;
    /**
     * Height fraction of each bar relative to the scaled maximum height, in the range 0.3 to 1
     * once animating.
     */
    public final float[] barScales = new float[3];
    public final ValueAnimator[] animators = new ValueAnimator[3];
    public int barColor = Color.WHITE;
    public long duration = 700L;

    public PlayingView(Context context) {
        this(context, null);
    }

    public PlayingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // With density 2 this gives bars 12px wide, gaps of 12px and a 48px maximum height, so the
        // unscaled content is 12*3 + 12*2 = 60px wide.
        barWidth = 6f * density;
        barGap = barWidth;
        barMaxHeight = 24f * density;
        barPaint.setColor(barColor);
        for (int i = 0; i < barScales.length; i++) {
            // Seeds the bars at 0.4, 0.6 and 0.8 so they already differ before the first animation
            // frame.
            barScales[i] = 0.4f + i * 0.2f;
        }
        createAnimators();
    }

    public void setBarColorRes(@ColorRes int res) {
        final int color = ContextCompat.getColor(getContext(), res);
        // Paint and invalidate are touched on the main thread only; from any other thread the
        // change is posted to the view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setBarColor(color);
        } else {
            post(() -> applyBarColor(color));
        }
    }

    /**
     * Updates each existing animator so the new period applies to the bars already created.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        for (ValueAnimator animator : animators) {
            if (animator != null) {
                animator.setDuration(duration);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimators();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling first stops further update callbacks and invalidations once the view leaves
        // the window.
        stopAnimators();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float contentLeft = getPaddingLeft();
        final float controlWidth = getWidth();
        final float controlHeight = getHeight();
        final float availableWidth = controlWidth - getPaddingLeft() - getPaddingRight();
        final float availableHeight = controlHeight - getPaddingTop() - getPaddingBottom();
        // With wrap_content height the measured height is used; it was derived from the width in
        // onMeasure.
        final boolean wrapHeight = getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        final float heightForBars = wrapHeight
                ? Math.max(0f, getMeasuredHeight() - getPaddingTop() - getPaddingBottom())
                : Math.max(0f, availableHeight);
        final float baseContentWidth = barWidth * 3f + barGap * 2f;
        final float widthRatio = baseContentWidth > 0f ? availableWidth / baseContentWidth : 1f;
        final float heightRatio = barMaxHeight > 0 ? heightForBars / barMaxHeight : 1f;
        // The smaller ratio keeps the bars inside both dimensions, and the 0.1 floor keeps them
        // from collapsing to nothing. Example: 120x48 px available against the 60x48 base gives
        // ratios 2 and 1, so scale is 1.
        final float scale = Math.max(Math.min(widthRatio, heightRatio), 0.1f);
        final float scaledBarWidth = barWidth * scale;
        final float scaledGap = barGap * scale;
        final float scaledMaxHeight = barMaxHeight * scale;
        // Centres the band for the tallest possible bar vertically inside the padded area.
        final float baselineY = getPaddingTop() + (availableHeight - scaledMaxHeight) / 2f;
        float left = contentLeft;
        final float radius = scaledBarWidth * 0.3f;
        for (int i = 0; i < 3; i++) {
            final float height = scaledMaxHeight * barScales[i];
            // Each bar is centred in that band, so it grows up and down from the middle. Example:
            // band 48px and scale 0.5 give height 24 and top = baseline + 12.
            final float top = baselineY + (scaledMaxHeight - height) / 2f;
            canvas.drawRoundRect(new RectF(left, top, left + scaledBarWidth, top + height), radius, radius, barPaint);
            left += scaledBarWidth + scaledGap;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        final float baseContentWidth = barWidth * 3f + barGap * 2f;
        final int desiredWidth = horizontalPadding + (int) baseContentWidth;
        final int measuredWidth = resolveSize(desiredWidth, widthMeasureSpec);
        // Example: exact width 120px, no padding, base width 60 gives scale 2, so desired height
        // is 48 * 2 = 96px, used without consulting the height spec.
        if (getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // wrap_content height scales with the measured width
            final int widthForBars = Math.max(0, measuredWidth - horizontalPadding);
            final float widthRatio = baseContentWidth > 0f ? widthForBars / baseContentWidth : 1f;
            final float scale = Math.max(widthRatio, 0.1f);
            final int desiredHeight = verticalPadding + (int) (barMaxHeight * scale);
            setMeasuredDimension(measuredWidth, desiredHeight);
        } else {
            // Otherwise the unscaled maximum height plus padding is requested and resolved against
            // the parent's height spec.
            final int desiredHeight = verticalPadding + (int) barMaxHeight;
            final int measuredHeight = resolveSize(desiredHeight, heightMeasureSpec);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    private void setBarColor(int color) {
        barColor = color;
        barPaint.setColor(color);
        invalidate();
    }

    public final void applyBarColor(int color) {
        setBarColor(color);
    }

    public final void createAnimators() {
        for (int i = 0; i < animators.length; i++) {
            final int index = i;
            // Each cycle runs linearly from 0.3 up to 1 and down to 0.4, then restarts at 0.3;
            // delays of 0, 160 and 320 ms put the bars out of phase.
            ValueAnimator animator = ValueAnimator.ofFloat(0.3f, 1f, 0.4f);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay(160L * i);
            // The index copy is needed because the lambda can only capture an effectively final
            // value.
            animator.addUpdateListener(valueAnimator -> updateBarScale(index, valueAnimator));
            animators[index] = animator;
        }
    }

    public final void updateBarScale(int index, ValueAnimator animator) {
        final float value = (float) animator.getAnimatedValue();
        barScales[index] = value;
        invalidate();
    }

    public void startAnimators() {
        for (ValueAnimator animator : animators) {
            // The isStarted check keeps an animator already running, or waiting out its start
            // delay, from being restarted and losing its phase.
            if (animator != null && !animator.isStarted()) {
                animator.start();
            }
        }
    }

    public void stopAnimators() {
        for (ValueAnimator animator : animators) {
            if (animator != null) {
                // After cancelling, barScales keep their last values, so a later draw shows the
                // bars frozen where they stopped.
                animator.cancel();
            }
        }
    }
}
