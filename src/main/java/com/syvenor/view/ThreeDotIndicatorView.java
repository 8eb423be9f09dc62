/*
 * Draws a row of pill-shaped dots in which the middle one is wide and white, and animates a
 * one-step shift of that highlight. Four child views sit in a horizontal LinearLayout, but
 * onMeasure only makes room for three, so the fourth lies past the right edge as the next dot to
 * slide in. animateDotsLeft and animateDotsRight build an AnimatorSet that moves, resizes and
 * recolours the dots through the shared fields dotOne to dotFour and currentAnimator. When that
 * set ends or is cancelled, advanceDots removes the first child, rotates the references one place
 * and appends a fresh fourth dot, so the child count stays at four.
 */
package com.syvenor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ThreeDotIndicatorView extends LinearLayout {

    /**
     * These sizes are resolved through getResources() during field initialisation, which runs
     * after the LinearLayout constructor and before initialize(), so the dots are built with pixel
     * values already in place.
     */
    public final int dotSize = dpToPx(15);
    public final int activeDotWidth = dpToPx(60);
    public final int dotHeight = dpToPx(15);
    public final int dotMargin = dpToPx(10);

    /**
     * Duration in milliseconds shared by both directions' animator sets.
     */
    public final long animationDuration = 300;
    public final int selectedColor = Color.WHITE;
    public final int unselectedColor = 0xFF666666;

    public View dotOne;
    public View dotTwo;
    public View dotThree;
    public View dotFour;  // Дополнительная точка для плавного добавления нового элемента
    /**
     * The set started by the last animate call, or null once it has ended or been cancelled;
     * cancelAnimations uses it to stop an animation that is still running.
     */
    public AnimatorSet currentAnimator;

    public ThreeDotIndicatorView(Context context) {
        this(context, null);
    }

    public ThreeDotIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public final void initialize() {
        setOrientation(HORIZONTAL);
        addInitialDots();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width covers the three visible slots, each with a margin on both sides: 15 + 60 + 15 + 6
        // × 10 = 150 dp plus padding, so the fourth dot gets no room. Height is just the dot
        // height, without vertical padding.
        int desiredWidth = getPaddingLeft() + getPaddingRight() +
                dotSize + activeDotWidth + dotSize +
                6 * dotMargin;
        int desiredHeight = dotHeight;

        setMeasuredDimension(desiredWidth, desiredHeight);

        // Children are measured against exact specs of the same size, so the size LinearLayout
        // records matches the one set above.
        super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));
    }

    /**
     * The order of addView fixes the child order: small, wide active, small, and the spare on the
     * right.
     */
    public final void addInitialDots() {
        dotOne = createDot(false);
        LayoutParams paramsOne = new LayoutParams(dotSize, dotHeight);
        paramsOne.setMargins(dotMargin, 0, dotMargin, 0);
        dotOne.setLayoutParams(paramsOne);
        addView(dotOne);

        dotTwo = createDot(true);
        LayoutParams paramsTwo = new LayoutParams(activeDotWidth, dotHeight);
        paramsTwo.setMargins(dotMargin, 0, dotMargin, 0);
        dotTwo.setLayoutParams(paramsTwo);
        addView(dotTwo);

        dotThree = createDot(false);
        LayoutParams paramsThree = new LayoutParams(dotSize, dotHeight);
        paramsThree.setMargins(dotMargin, 0, dotMargin, 0);
        dotThree.setLayoutParams(paramsThree);
        addView(dotThree);

        dotFour = createDot(false);
        LayoutParams paramsFour = new LayoutParams(dotSize, dotHeight);
        paramsFour.setMargins(dotMargin, 0, dotMargin, 0);
        dotFour.setLayoutParams(paramsFour);
        addView(dotFour);

        // Pivots are posted because getWidth() and getHeight() are still zero until the first
        // layout pass has run.
        dotTwo.post(this::resetDotTwoPivot);
        dotThree.post(this::setDotThreePivot);
        dotFour.post(this::setDotFourPivot);
    }

    public final View createDot(boolean isActive) {
        View dot = new View(getContext());
        GradientDrawable background = createDotDrawable(isActive);
        dot.setBackground(background);
        // Alpha, scale and translation are set explicitly so a new dot starts in the same neutral
        // state that resetDotStates and advanceDots restore.
        dot.setAlpha(1.0f);
        dot.setScaleX(1.0f);
        dot.setScaleY(1.0f);
        dot.setTranslationX(0);
        return dot;
    }

    public final GradientDrawable createDotDrawable(boolean isActive) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(isActive ? selectedColor : unselectedColor);
        // A radius of half the height turns a 15 dp square into a circle and a 60 × 15 dp dot into
        // a capsule with round ends.
        float cornerRadius = dotHeight / 2f;
        drawable.setCornerRadius(cornerRadius);
        return (GradientDrawable) drawable.mutate();
    }

    public void animateDotsLeft() {
        // Any running set is cancelled and the first three dots are put back to full alpha and
        // zero offset, so the start values read below come from a settled row.
        cancelAnimations();
        resetDotStates();

        // One step is a small slot plus its two margins: 15 + 2 × 10 = 35 dp, the distance between
        // neighbouring small-dot positions.
        float moveDistance = (dotSize + (dotMargin * 2));

        ObjectAnimator fadeOneOut = ObjectAnimator.ofFloat(dotOne, "alpha", dotOne.getAlpha(), 0f);

        ObjectAnimator moveTwo = ObjectAnimator.ofFloat(dotTwo, "translationX",
                dotTwo.getTranslationX(), dotTwo.getTranslationX() - moveDistance);
        // Width changes go through layout params, so each frame relayouts the row and the changing
        // width also shifts the dots to its right.
        ValueAnimator resizeTwoToSmall = ValueAnimator.ofInt(activeDotWidth, dotSize);
        resizeTwoToSmall.addUpdateListener(this::updateDotTwoWidth);

        ObjectAnimator moveThree = ObjectAnimator.ofFloat(dotThree, "translationX",
                dotThree.getTranslationX(), dotThree.getTranslationX() - moveDistance);
        ValueAnimator resizeThreeToLarge = ValueAnimator.ofInt(dotSize, activeDotWidth);
        resizeThreeToLarge.addUpdateListener(this::updateDotThreeWidth);

        // The end value is taken from dotThree's offset, which resetDotStates has just zeroed, so
        // dotFour slides to −35 dp from its layout slot; dotFour itself is not reset there.
        ObjectAnimator moveFour = ObjectAnimator.ofFloat(dotFour, "translationX",
                dotFour.getTranslationX(), dotThree.getTranslationX() - moveDistance);

        ValueAnimator changeTwoColor = ValueAnimator.ofArgb(selectedColor, unselectedColor);
        changeTwoColor.addUpdateListener(this::updateDotTwoColor);

        ValueAnimator changeThreeColor = ValueAnimator.ofArgb(unselectedColor, selectedColor);
        changeThreeColor.addUpdateListener(this::updateDotThreeColor);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                fadeOneOut,
                moveTwo, resizeTwoToSmall,
                moveThree, resizeThreeToLarge,
                moveFour,
                changeTwoColor, changeThreeColor
        );
        animatorSet.setDuration(animationDuration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Both end and cancel clear currentAnimator. End schedules the advance, and cancel advances
        // at once, so the references are rotated before a newer call that interrupts this one starts.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // AnimatorSet calls onAnimationEnd after onAnimationCancel, so this flag stops the end
            // callback from posting a second advance after the cancel callback has already run
            // one.
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator = null;
                if (!cancelled) scheduleAdvance();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                currentAnimator = null;
                advanceDots();
            }
        });

        // Stored before start so a call that arrives during the run can find and cancel it.
        currentAnimator = animatorSet;
        animatorSet.start();
    }

    /**
     * Mirror of animateDotsLeft: the third dot fades, the wide second dot shrinks while moving one
     * step right, the first dot grows while moving right, and dotFour slides to +35 dp. The
     * listener ends in the same advanceDots rotation as the left variant.
     */
    public void animateDotsRight() {
        cancelAnimations();
        resetDotStates();

        float moveDistance = (dotSize + (dotMargin * 2));

        ObjectAnimator fadeThreeOut = ObjectAnimator.ofFloat(dotThree, "alpha", dotThree.getAlpha(), 0f);

        ObjectAnimator moveTwo = ObjectAnimator.ofFloat(dotTwo, "translationX",
                dotTwo.getTranslationX(), dotTwo.getTranslationX() + moveDistance);
        ValueAnimator resizeTwoToSmall = ValueAnimator.ofInt(activeDotWidth, dotSize);
        resizeTwoToSmall.addUpdateListener(this::updateDotTwoWidthBack);

        ObjectAnimator moveOne = ObjectAnimator.ofFloat(dotOne, "translationX",
                dotOne.getTranslationX(), dotOne.getTranslationX() + moveDistance);
        ValueAnimator resizeOneToLarge = ValueAnimator.ofInt(dotSize, activeDotWidth);
        resizeOneToLarge.addUpdateListener(this::updateDotOneWidth);

        // The target comes from dotOne's offset, zeroed by resetDotStates, so it is one step to
        // the right of dotFour's slot.
        ObjectAnimator moveFour = ObjectAnimator.ofFloat(dotFour, "translationX",
                dotFour.getTranslationX(), dotOne.getTranslationX() + moveDistance);

        ValueAnimator changeTwoColor = ValueAnimator.ofArgb(selectedColor, unselectedColor);
        changeTwoColor.addUpdateListener(this::updateDotTwoColorBack);

        ValueAnimator changeOneColor = ValueAnimator.ofArgb(unselectedColor, selectedColor);
        changeOneColor.addUpdateListener(this::updateDotOneColor);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                fadeThreeOut,
                moveTwo, resizeTwoToSmall,
                moveOne, resizeOneToLarge,
                moveFour,
                changeTwoColor, changeOneColor
        );
        animatorSet.setDuration(animationDuration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animation) {
                currentAnimator = null;
                if (!cancelled) scheduleAdvance();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                currentAnimator = null;
                advanceDots();
            }
        });

        currentAnimator = animatorSet;
        animatorSet.start();
    }

    /**
     * Each update listener writes one animated value straight into its own dot; the Back variants
     * do the same work as their forward ones and are wired to animateDotsRight.
     */
    public final void updateDotTwoWidth(ValueAnimator animation) {
        int width = (int) animation.getAnimatedValue();
        LinearLayout.LayoutParams params = (LayoutParams) dotTwo.getLayoutParams();
        params.width = width;
        dotTwo.setLayoutParams(params);
    }

    public final void updateDotThreeWidth(ValueAnimator animation) {
        int width = (int) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) dotThree.getLayoutParams();
        params.width = width;
        dotThree.setLayoutParams(params);
    }

    public final void updateDotTwoColor(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        // The instanceof check skips recolouring if the background has been replaced by something
        // other than a GradientDrawable.
        if (dotTwo.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) dotTwo.getBackground()).setColor(color);
        }
    }

    public final void updateDotThreeColor(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        if (dotThree.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) dotThree.getBackground()).setColor(color);
        }
    }

    public final void updateDotTwoWidthBack(ValueAnimator animation) {
        int width = (int) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) dotTwo.getLayoutParams();
        params.width = width;
        dotTwo.setLayoutParams(params);
    }

    public final void updateDotOneWidth(ValueAnimator animation) {
        int width = (int) animation.getAnimatedValue();
        LayoutParams params = (LayoutParams) dotOne.getLayoutParams();
        params.width = width;
        dotOne.setLayoutParams(params);
    }

    public final void updateDotTwoColorBack(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        if (dotTwo.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) dotTwo.getBackground()).setColor(color);
        }
    }

    public final void updateDotOneColor(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        if (dotOne.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) dotOne.getBackground()).setColor(color);
        }
    }

    public final void scheduleAdvance() {
        // Posting defers the rotation to a later message on the view's queue, after the end
        // callback has returned.
        post(this::advanceDots);
    }

    /**
     * After this runs, the old second dot is small and grey in first place, the old third is wide
     * and white in the middle, the old spare is third, and a new spare is appended, keeping four
     * children.
     */
    public final void advanceDots() {
        try {
            // Failures from removal are swallowed so the reference rotation below still runs.
            removeView(dotOne);
        } catch (Throwable ignored) {}

        dotOne = dotTwo;
        dotTwo = dotThree;
        dotThree = dotFour;

        LayoutParams paramsOne = new LayoutParams(dotSize, dotHeight);
        paramsOne.setMargins(dotMargin, 0, dotMargin, 0);
        dotOne.setLayoutParams(paramsOne);
        dotOne.setBackground(createDotDrawable(false));
        dotOne.setAlpha(1f);
        dotOne.setTranslationX(0f);

        LayoutParams paramsTwo = new LayoutParams(activeDotWidth, dotHeight);
        paramsTwo.setMargins(dotMargin, 0, dotMargin, 0);
        dotTwo.setLayoutParams(paramsTwo);
        dotTwo.setBackground(createDotDrawable(true));
        dotTwo.setAlpha(1f);
        dotTwo.setTranslationX(0f);

        LayoutParams paramsThree = new LayoutParams(dotSize, dotHeight);
        paramsThree.setMargins(dotMargin, 0, dotMargin, 0);
        dotThree.setLayoutParams(paramsThree);
        dotThree.setBackground(createDotDrawable(false));
        dotThree.setAlpha(1f);
        // dotThree is now the old spare, which moveFour offset and resetDotStates never touched,
        // so its offset is zeroed here through a zero-length view animation.
        dotThree.animate().translationX(0f).setDuration(0).start();
        dotThree.post(this::resetDotThreePivot);

        // The new spare starts at zero offset and is added last, so it lies beyond the measured
        // width like the one it replaces.
        dotFour = createDot(false);
        LayoutParams paramsFour = new LayoutParams(dotSize, dotHeight);
        paramsFour.setMargins(dotMargin, 0, dotMargin, 0);
        dotFour.setLayoutParams(paramsFour);
        addView(dotFour);
        dotFour.post(this::resetDotFourPivot);

        dotTwo.post(this::resetDotTwoPivotAfterAdvance);

        dotOne.invalidate();
        dotTwo.invalidate();
    }

    public final void cancelAnimations() {
        if (currentAnimator != null) {
            // Cancelling runs the set's cancel listener, which clears the field and calls
            // advanceDots before the assignment below; any ViewPropertyAnimator runs on the dots
            // are then stopped as well.
            currentAnimator.cancel();
            currentAnimator = null;
        }

        if (dotOne != null) dotOne.animate().cancel();
        if (dotTwo != null) dotTwo.animate().cancel();
        if (dotThree != null) dotThree.animate().cancel();
        if (dotFour != null) dotFour.animate().cancel();
    }

    /**
     * Only the three visible dots are reset; dotFour keeps whatever alpha and offset it has.
     */
    public final void resetDotStates() {
        if (dotOne != null) {
            dotOne.setAlpha(1f);
            dotOne.setScaleX(1.0f);
            dotOne.setScaleY(1.0f);
            dotOne.setTranslationX(0f);
        }

        if (dotTwo != null) {
            dotTwo.setAlpha(1f);
            dotTwo.setScaleX(1.0f);
            dotTwo.setScaleY(1.0f);
            dotTwo.setTranslationX(0f);
        }

        if (dotThree != null) {
            dotThree.setAlpha(1f);
            dotThree.setScaleX(1.0f);
            dotThree.setScaleY(1.0f);
            dotThree.setTranslationX(0f);
        }
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 15 dp gives 41.25 + 0.5 = 41.75, truncated
        // to 41 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void resetDotTwoPivot() {
        // The left edge as horizontal pivot and the vertical centre, so any scaling of the wide
        // dot grows from its left side.
        dotTwo.setPivotX(0f);
        dotTwo.setPivotY(dotTwo.getHeight() / 2f);
    }

    public final void setDotThreePivot() {
        // The third and fourth dots pivot on their right edge instead.
        dotThree.setPivotX(dotThree.getWidth());
        dotThree.setPivotY(dotThree.getHeight() / 2f);
    }

    public final void setDotFourPivot() {
        dotFour.setPivotX(dotFour.getWidth());
        dotFour.setPivotY(dotFour.getHeight() / 2f);
    }

    public final void resetDotThreePivot() {
        dotThree.setPivotX(dotThree.getWidth());
        dotThree.setPivotY(dotThree.getHeight() / 2f);
    }

    public final void resetDotFourPivot() {
        dotFour.setPivotX(dotFour.getWidth());
        dotFour.setPivotY(dotFour.getHeight() / 2f);
    }

    /**
     * Run after advanceDots so the pivot uses the height of the dot that has just become second.
     */
    public final void resetDotTwoPivotAfterAdvance() {
        dotTwo.setPivotX(0f);  // Устанавливаем левый край в начало координат после смещения
        dotTwo.setPivotY(dotTwo.getHeight() / 2f);
    }
}
