/*
 * One callback, given the new URL as a string.
 */
package oe;

/**
 * Told the play URL of the video source or quality the user switched to.
 */
public interface SourceChangeListener {

    void onSourceChanged(String url);
}
