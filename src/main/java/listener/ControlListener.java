/*
 * Joins both parent callback sets with two more, so one player-screen object can take them all.
 */
package listener;

import oe.SubtitleListener;

/**
 * The player screen's side of its subtitle controller and resume dialog, plus the subtitle
 * download progress and the release of its resources.
 */
public interface ControlListener extends SubtitleListener, SeekDialogListener {

    void onClear();

    void onProgressChanged(String name, int progress);
}
