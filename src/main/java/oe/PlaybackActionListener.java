/*
 * Extends the resume dialog callbacks with three argument-free actions of its own.
 */
package oe;

import listener.SeekDialogListener;

/**
 * Actions of the phone playback screen: the resume dialog, next, pause and exit.
 */
public interface PlaybackActionListener extends SeekDialogListener {

    void onNextClick();

    void onStopRequest();

    void onExitClick();
}
