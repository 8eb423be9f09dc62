/*
 * An Action whose confirm finishes the held PlaybackActivity; cancel keeps Action's empty default,
 * so the player stays open.
 */
package callback;

import com.syvenor.ui.main.sport.playback.PlaybackActivity;

/**
 * Re-login button of the login-expired dialog on the sports player: closes the player.
 */
public final class ExitPlaybackCallback implements Action {
    public final PlaybackActivity activity;

    public ExitPlaybackCallback(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
