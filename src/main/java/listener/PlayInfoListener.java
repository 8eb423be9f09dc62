/*
 * Two callbacks: the status arrives with the stream path, and the other carries match paging
 * values.
 */
package listener;

/**
 * Play status and download info events of the sports playback screen.
 */
public interface PlayInfoListener {

    void onPlayStatus(String path, int status);

    void onIgnoredEvent(int matchId, String tabCode, int pageNumber, int pageSize, int totalPages);
}
