/*
 * Shows an image clipped either to a circle or to a rounded rectangle with per-corner radii, with
 * an optional border stroke on top. Attributes are read once at construction, and the setters
 * change the same fields and refresh the border paint. Each draw rebuilds the clip and border
 * paths, clips the canvas, lets the image view draw, then strokes the border. Circle mode relies
 * on onMeasure forcing a square and onSizeChanged deriving the radius when none was given.
 */
package com.syvenor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import xyz.rogue.R;

/**
 * 支持整体圆角、四角单独圆角以及圆角描边。
 */
public class RoundImageView extends AppCompatImageView {

    // 四个角的半径
    public float radius = 0.0f; // 整体圆角半径（四角未单独设置时使用）
    /**
     * A corner value of 0 means that corner falls back to the overall radius when drawing.
     */
    public float topLeftRadius = 0.0f;
    public float topRightRadius = 0.0f;
    public float bottomLeftRadius = 0.0f;
    public float bottomRightRadius = 0.0f;

    // 是否是圆形
    public boolean roundAsCircle = false;

    /**
     * Both paths and rectangles are reused and rebuilt on every draw instead of being allocated
     * each frame.
     */
    public final Path clipPath = new Path();
    public final RectF clipRect = new RectF();

    // 描边
    public int borderColor = Color.TRANSPARENT; // 默认透明色
    public float borderWidth = 0.0f;          // 默认无描边
    /**
     * Created in initAttributes; it stays null until construction reaches that point.
     */
    public Paint borderPaint;
    public final Path borderPath = new Path();

    public final RectF borderRect = new RectF();


    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The typed array is recycled once all values are copied into fields.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            roundAsCircle = ta.getBoolean(R.styleable.RoundImageView_riv_roundAsCircle, false);
            borderColor = ta.getColor(R.styleable.RoundImageView_riv_borderColor, Color.TRANSPARENT);
            borderWidth = ta.getDimension(R.styleable.RoundImageView_riv_borderWidth, 0f);
            radius = ta.getDimension(R.styleable.RoundImageView_riv_radius, 0f);
            topLeftRadius = ta.getDimension(R.styleable.RoundImageView_riv_topLeft_radius, 0f);
            topRightRadius = ta.getDimension(R.styleable.RoundImageView_riv_topRight_radius, 0f);
            bottomLeftRadius = ta.getDimension(R.styleable.RoundImageView_riv_bottomLeft_radius, 0f);
            bottomRightRadius = ta.getDimension(R.styleable.RoundImageView_riv_bottomRight_radius, 0f);
            ta.recycle();
        }
        // 初始化描边画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Paint.Style.STROKE centres the stroke on the path, half inside and half outside, which
        // is why the border rectangle is inset by half the width in onDraw.
        updateBorderPaint();
    }

    /**
     * The null check lets this run safely before the paint has been created.
     */
    public final void updateBorderPaint() {
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 如果是圆形且宽高不一致，设置正方形
        if (roundAsCircle && widthSize > 0 && heightSize > 0 && widthSize != heightSize) {
            // Circle mode squares the view using the smaller spec size, whatever the spec modes
            // are. Example: 200 by 120 becomes 120 by 120.
            int minSize = Math.min(widthSize, heightSize);
            setMeasuredDimension(minSize, minSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 确保圆形裁剪区域是正确的
        if (roundAsCircle && radius <= 0f) {
            // Example: a 120x120 view gets radius 60. Once radius is positive it is kept on later
            // size changes.
            radius = Math.min(w, h) / 2f; // 默认圆半径为宽高最小值的一半
        }
    }

    // 设置圆角的方法（可以在代码中动态设置）
    public void setRadius(float cornerRadius) {
        // Only the overall radius changes; per-corner values set to non-zero still override it.
        this.radius = cornerRadius;
        updateBorderPaint();
    }

    // 设置圆角半径、描边的颜色和宽度以及是否为圆形
    public void setRadiusAndBorder(float radius, float borderWidth, @ColorInt int borderColor, boolean roundAsCircle) {
        // The circle flag is set here as well; the per-corner overload leaves it and the overall
        // radius unchanged.
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.roundAsCircle = roundAsCircle;
        updateBorderPaint();
    }

    // 设置圆角的方法（可以在代码中动态设置）
    public void setRadiusAndBorder(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius, float borderWidth, @ColorInt int borderColor) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        updateBorderPaint();
    }

    /**
     * Clipping happens only when some radius or a border is set; the image is drawn through the
     * clip, and because the canvas is not restored the border is clipped too. In circle mode
     * padding is ignored and the circle border is drawn at radius minus half the width so it stays
     * inside the clip.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 计算描边偏移
        float halfBorderWidth = borderWidth / 2f;

        // 设置裁剪路径（有圆角或描边时；无圆角时描边为矩形）
        if (borderWidth > 0f || radius > 0f || topLeftRadius > 0f || topRightRadius > 0f || bottomLeftRadius > 0f || bottomRightRadius > 0f) {
            // The reused paths are cleared so shapes from the previous draw do not accumulate.
            clipPath.reset();
            borderPath.reset();

            // The circle is centred at (radius, radius), so it fills the view when radius is half
            // of a square view's side.
            if (roundAsCircle) {
                // 圆形裁剪
                clipPath.addCircle(radius, radius, radius, Path.Direction.CW);
            } else {
                // 未单独设置的角使用整体圆角半径
                float tl = topLeftRadius == 0 ? radius : topLeftRadius;
                // Example: radius 16, topLeft 0 and topRight 8 give tl = 16 and tr = 8.
                float tr = topRightRadius == 0 ? radius : topRightRadius;
                float bl = bottomLeftRadius == 0 ? radius : bottomLeftRadius;
                float br = bottomRightRadius == 0 ? radius : bottomRightRadius;

                // 自定义圆角路径
                float[] cornerRadii = new float[]{
                        tl, tl,
                        tr, tr,
                        br, br,
                        bl, bl
                };
                // Insetting by half the stroke keeps the centred border inside the padded area; a
                // 4px border insets by 2px.
                borderRect.set(getPaddingLeft() + halfBorderWidth,
                        getPaddingTop() + halfBorderWidth,
                        getMeasuredWidth() - getPaddingRight() - halfBorderWidth,
                        getMeasuredHeight() - getPaddingBottom() - halfBorderWidth);
                // The radii array holds x and y pairs in the order top-left, top-right,
                // bottom-right, bottom-left, as Path.addRoundRect expects.
                borderPath.addRoundRect(borderRect, cornerRadii, Path.Direction.CW);

                // 如果有描边，调整圆角的半径以避免裁剪
                if (halfBorderWidth > 0) {
                    // This adjustment comes after the border path is built, so only the clip
                    // corners grow. Example: radius 16 with a 4px border clips at 18, while square
                    // corners stay square.
                    for (int i = 0; i < cornerRadii.length; i++) {
                        if (cornerRadii[i] > 0) {
                            cornerRadii[i] += halfBorderWidth; // 根据描边宽度调整圆角
                        }
                    }
                }

                // 设置裁剪区域
                clipRect.set(
                        getPaddingLeft(),
                        getPaddingTop(),
                        getMeasuredWidth() - getPaddingRight(),
                        getMeasuredHeight() - getPaddingBottom());
                // The clip covers the full padded area, half a stroke wider on each side than the
                // border path.
                clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
            }

            // 裁剪画布，注意对裁剪区域和描边部分进行调整
            canvas.clipPath(clipPath);
        }

        // 绘制图片
        super.onDraw(canvas);

        // 绘制描边
        if (borderWidth > 0 && borderPaint != null) {
            // 调整描边的绘制范围，确保完全显示
            if (roundAsCircle) {
                // 绘制圆形描边
                canvas.drawCircle(radius, radius, radius - halfBorderWidth, borderPaint);
            } else {
                // 绘制圆角描边
                canvas.drawPath(borderPath, borderPaint);
            }
        }

    }

}
