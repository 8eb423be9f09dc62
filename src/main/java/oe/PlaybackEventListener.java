/*
 * Download info comes as four ints plus a uri; a status change comes as a string plus the previous
 * state as an int.
 */
package oe;

/**
 * Status and download info events of the phone playback screen.
 */
public interface PlaybackEventListener {

    void onDownloadInfo(int dataSource, String uri, int totalBytes, int hashCode, int what);

    void onStatusChanged(String state, int previousState);
}
