/*
 * Toggles a view's visibility either at once or through ViewPropertyAnimator over 300 ms. Each
 * method first cancels any running animation on the view, so a new call replaces an unfinished
 * one. A cancelled animation skips its end action, so a fade-out that is cut short never hides the
 * view.
 */
package com.syvenor.utils;

import android.view.View;

/**
 * Shows and hides panels, at once or with a short fade or scale. A given Runnable runs once the
 * view is fully shown, e.g. to move focus into it.
 */
public class ViewTransitions {

    public static final long DURATION_MS = 300L;

    public static void hide(View view) {
        view.animate().cancel();
        view.setVisibility(View.GONE);
    }

    public static void show(View view, Runnable onShown) {
        view.animate().cancel();
        // Resets the alpha and scale that a cut-off fade or scale may have left, so the view
        // appears in full.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.VISIBLE);
        if (onShown != null) {
            // Runs right away, since there is no animation to wait for.
            onShown.run();
        }
    }

    public static void fadeOut(View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction(() -> {
            view.setVisibility(View.GONE);
            // Alpha goes back to 1 once the view is hidden, so later code that makes it visible
            // does not leave it transparent.
            view.setAlpha(1f);
        }).start();
    }

    public static void fadeIn(View view, Runnable onShown) {
        view.animate().cancel();
        // The view starts transparent before it becomes visible, so it never flashes at full
        // opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION_MS).withEndAction(onShown == null ? () -> { } : onShown).start();
    }

    /**
     * Same behaviour as fadeIn.
     */
    public static void fadeInAndRun(View view, Runnable onShown) {
        fadeIn(view, onShown);
    }

    public static void scaleIn(View view, Runnable onShown) {
        view.animate().cancel();
        view.setAlpha(0f);
        // Starts at 80% size and grows to full size while it fades in.
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION_MS)
                .withEndAction(onShown == null ? () -> { } : onShown).start();
    }
}
