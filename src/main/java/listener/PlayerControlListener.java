/*
 * Adds five actions to SourceCallback. The two track buttons pass the clicked view, and the other
 * three take nothing.
 */
package listener;

import android.view.View;

import callback.SourceCallback;

/**
 * Controls of the sports playback screen: sources, track buttons, next, pause and stop.
 */
public interface PlayerControlListener extends SourceCallback {

    void OnBtnSubtitleClickListener(View view);

    void OnBtnAudioClickListener(View view);

    void onNextRequest();

    void onPauseRequest();

    void onStopRequest();
}
