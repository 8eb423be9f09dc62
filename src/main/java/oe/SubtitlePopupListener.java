/*
 * Adds four popup callbacks; only closing has a default, and the other three must be implemented.
 */
package oe;

/**
 * The video detail screen's side of its subtitle controller and subtitle popup.
 */
public interface SubtitlePopupListener extends SubtitleListener {

    default void onSubtitlePopupClosed() {
    }

    void onSubtitleChanged(String id);

    void onSeekForward();

    void onSubtitleProgress(String text, int progress);
}
