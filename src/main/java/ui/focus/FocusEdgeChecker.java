package ui.focus;

import android.graphics.PointF;
import android.view.View;

import edgecheck.EdgeChecker;

/**
 * A set delegate decides both edges. Otherwise EdgeChecker's static checks decide using anchor,
 * and enabled affects only the end check.
 */
public class FocusEdgeChecker implements EdgeChecker {
    public EdgeChecker delegate;
    public PointF anchor;
    public boolean enabled = true;

    @Override
    public boolean isAtStart(View view) {
        if (delegate != null) {
            return delegate.isAtStart(view);
        }

        return EdgeChecker.isAtStart(view, anchor);
    }

    @Override
    public boolean isAtEnd(View view) {
        if (delegate != null) {
            return delegate.isAtEnd(view);
        }

        return EdgeChecker.isAtEnd(view, anchor, enabled);
    }
}
