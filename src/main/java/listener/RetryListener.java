/*
 * Only onRetry must be implemented by every user of the dialog.
 */
package listener;

/**
 * Buttons of the playback error dialog: retry, or close (no-op unless overridden).
 */
public interface RetryListener {

    void onRetry();

    default void onClose() {
    }
}
