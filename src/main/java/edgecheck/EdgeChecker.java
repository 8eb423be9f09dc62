/*
 * Declares the start and end edge checks that implementations answer for a view, plus static
 * helpers they can use. Each helper compares the view's x position with an optional anchor, or
 * falls back to whether the view can still scroll horizontally.
 */
package edgecheck;

import android.graphics.PointF;
import android.view.View;

/**
 * Tells whether a view sits at the start or the end edge, so focus would leave its container.
 */
public interface EdgeChecker {

    boolean isAtStart(View view);

    boolean isAtEnd(View view);

    /**
     * With an anchor, the view is at the start when its left side is not right of anchor.x;
     * without one, when it cannot scroll further back horizontally.
     */
    static boolean isAtStart(View view, PointF anchor) {
        if (anchor == null) {
            return !view.canScrollHorizontally(-1);
        }
        return view.getX() <= anchor.x;
    }

    /**
     * Never at the end while disabled. With an anchor, the view is at the end when its right side
     * reaches anchor.x; without one, when it cannot scroll further forward horizontally.
     */
    static boolean isAtEnd(View view, PointF anchor, boolean enabled) {
        if (!enabled) {
            return false;
        }
        if (anchor == null) {
            return !view.canScrollHorizontally(1);
        }
        // getX() includes translation, so a moved view is measured where it is drawn.
        return view.getX() + view.getWidth() >= anchor.x;
    }
}
