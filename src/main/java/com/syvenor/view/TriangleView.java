/*
 * Draws a filled triangle pointing up, down, right or left inside the view's bounds, with its apex
 * optionally rounded. The constructor reads colour and direction from XML attributes, and
 * onMeasure fixes the size that onDraw then uses for the three corners. addTrianglePath turns
 * those corners into a closed path, calling computeCornerPoint to place the ends of the rounded
 * tip. setDirection and setCornerRadius change state and request a redraw.
 */
package com.syvenor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvenor.utils.AppUtils;

import xyz.rogue.R;

public class TriangleView extends View {

    public int viewWidth, viewHeight;
    public Paint paint;
    public Path path;
    public int direction; // 0 - вверх, 1 - вниз, 2 - вправо, 3 - влево
    public float cornerRadius;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initPaint must run first: it creates the paint that setColor needs, and its direction of
        // 0 is only a default that the XML value then overwrites. Colour defaults to white and
        // direction to 0, up.
        initPaint();

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TriangleView, 0, 0);
        int color = typedArray.getColor(R.styleable.TriangleView_trv_color, ContextCompat.getColor(getContext(), android.R.color.white));
        direction = typedArray.getInt(R.styleable.TriangleView_trv_direction, 0);
        typedArray.recycle();

        paint.setColor(color);
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
        direction = 0;
        cornerRadius = AppUtils.dpToPx(5.0F);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes from the parent are kept only for an exact, non-zero spec; wrap_content or a zero
        // size falls back to 10 × 6 dp.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (viewWidth == 0 || widthMode != MeasureSpec.EXACTLY) {
            viewWidth = AppUtils.dpToPx(10.0F);
        }

        if (viewHeight == 0 || heightMode != MeasureSpec.EXACTLY) {
            viewHeight = AppUtils.dpToPx(6.0F);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();

        float x0, y0, x1, y1, x2, y2;

        // A direction outside 0 to 3 leaves the path empty, so nothing is drawn.
        switch (direction) {
            case 0: // up
                x0 = viewWidth / 2f; y0 = 0f;
                x1 = 0f; y1 = viewHeight;
                x2 = viewWidth; y2 = viewHeight;

                addTrianglePath(x0, y0, x1, y1, x2, y2);

                break;
            case 1: // down
                x0 = viewWidth / 2f; y0 = viewHeight;
                x1 = 0f; y1 = 0f;
                x2 = viewWidth; y2 = 0f;

                addTrianglePath(x0, y0, x1, y1, x2, y2);

                break;
            case 2: // right
                x0 = viewWidth; y0 = viewHeight / 2f;
                x1 = 0f; y1 = 0f;
                x2 = 0f; y2 = viewHeight;

                addTrianglePath(x0, y0, x1, y1, x2, y2);

                break;
            case 3: // left
                x0 = 0f; y0 = viewHeight / 2f;
                x1 = viewWidth; y1 = 0f;
                x2 = viewWidth; y2 = viewHeight;

                addTrianglePath(x0, y0, x1, y1, x2, y2);

                break;
        }

        canvas.drawPath(path, paint);
    }

    /**
     * xP, yP is the apex, and the side from point 1 to point 2 is the base; with no radius the
     * path is a plain triangle.
     */
    public final void addTrianglePath(float xP, float yP, float x1, float y1, float x2, float y2) {
        if (cornerRadius <= 0) {
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            path.lineTo(xP, yP);
        } else {
            // points on both sides next to the apex, joined by a curve through the apex
            float[] A = computeCornerPoint(xP, yP, x1, y1, cornerRadius);
            float[] B = computeCornerPoint(xP, yP, x2, y2, cornerRadius);

            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            path.lineTo(B[0], B[1]);
            path.quadTo(xP, yP, A[0], A[1]);
        }
        path.close();
    }

    /**
     * Moves from the first point toward the second by r, capped at the segment length. With apex
     * (5, 0), base corner (0, 6) and r = 5: len ≈ 7.81, giving (5 − 3.20, 3.84) = (1.80, 3.84). A
     * zero-length segment returns the apex itself.
     */
    public final float[] computeCornerPoint(float ax, float ay, float bx, float by, float r) {
        float dx = bx - ax;
        float dy = by - ay;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        if (len == 0) return new float[]{ax, ay};
        float t = Math.min(r, len);
        return new float[]{ax + (dx / len) * t, ay + (dy / len) * t};
    }

    public void setDirection(int direction) {
        // Not range-checked; values outside 0 to 3 draw nothing in onDraw.
        this.direction = direction;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        // Negative radii are clamped to 0, which selects the sharp-corner branch in
        // addTrianglePath.
        this.cornerRadius = Math.max(0f, radius);
        invalidate();
    }
}
