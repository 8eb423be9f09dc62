/*
 * Reports the start, each move and the stop of a drag in that order, each with the position; stop
 * also says whether the drag was canceled.
 */
package callback;

import androidx.media3.ui.TimeBar;

/**
 * Drag events of a seek bar's time bar, passed on by the control view that owns it.
 */
public interface SeekListener {

    void onScrubStart(TimeBar timeBar, long position);

    void onScrubMove(TimeBar timeBar, long position);

    void onScrubStop(TimeBar timeBar, long position, boolean canceled);
}
