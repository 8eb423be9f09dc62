/*
 * Stand-in for BlurView of the BlurView library (eightbitlab.com.blurview, 3.x), which is not
 * served by Maven Central. It does not blur: it paints the frame-clear drawable (the base a blurred
 * frame starts from) under its children, so the area it covers reads as a plain frosted panel.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private Drawable frameClearDrawable;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The stand-in keeps no link to the target: there is nothing to blur.
     */
    public BlurView setupWith(BlurTarget target) {
        return this;
    }

    /**
     * Without blurring the radius has no effect.
     */
    public BlurView setBlurRadius(float radius) {
        return this;
    }

    /**
     * Draws a copy, so that the bounds set here do not move a drawable that is shared, such as
     * the window background.
     */
    public BlurView setFrameClearDrawable(Drawable drawable) {
        Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
        frameClearDrawable = state != null ? state.newDrawable(getResources()) : drawable;
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, getWidth(), getHeight());
            frameClearDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
