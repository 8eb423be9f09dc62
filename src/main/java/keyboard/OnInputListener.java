/*
 * Four callbacks from the letter keyboard to the screen hosting it, one per event. Only the
 * backward edge reports back whether it consumed the key.
 */
package keyboard;

import android.view.View;

/**
 * Listener of the on-screen letter keyboard: text changes, submit, and focus leaving it at the
 * forward or backward edge (onBackwardKey returns true when the key was consumed).
 */
public interface OnInputListener {

    void onInputChanged(String text);

    void onSubmit(String text);

    void onForwardKey(View view);

    boolean onBackwardKey(View view);
}
