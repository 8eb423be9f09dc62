/*
 * Callback contract reporting a View together with an integer index.
 */
package feature.callbacks;

import android.view.View;

public interface ViewIndexListener {
    void onViewIndexChanged(View view, int index);
}
