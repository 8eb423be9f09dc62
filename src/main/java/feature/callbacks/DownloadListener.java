/*
 * Single-method callback, so callers can pass a lambda for the confirm action.
 */
package feature.callbacks;

/**
 * Confirm button of the download tip dialog.
 */
public interface DownloadListener {

    void onConfirm();
}
