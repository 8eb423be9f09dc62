/*
 * One callback per change, carrying all three values together.
 */
package listener;

/**
 * Told each change of a download: the video (or episode) id, its status and percent done.
 */
public interface DownloadProgressListener {

    void onProgressChanged(int videoId, int status, int progress);
}
