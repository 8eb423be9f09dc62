/*
 * Callback a page uses to reach its parent page; BaseFragment stores it through setCallback.
 */
package ui.base;

/**
 * Set on a page by its parent page: the page reports how far its content scrolled, that its
 * featured row took focus, and that focus goes back up to the parent's tabs.
 */
public interface PlaybackCallback {

    void onSeek(int offset);

    void resetScroll();

    void returnFocusToTabs();
}
