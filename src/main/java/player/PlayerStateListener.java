/*
 * Passes ad-playback callbacks to one PlayerActivity: a finished ad calls the activity's
 * onAdComplete, while every event type goes to the interface's default handling.
 */
package player;

import com.syvenor.ui.player.PlayerActivity;

import app.ads.AdPlayerManager;

public final class PlayerStateListener implements AdPlayerManager.AdPlaybackCallback {
    public final PlayerActivity activity;

    public PlayerStateListener(PlayerActivity context) {
        this.activity = context;
    }

    @Override
    public final void onFinished() {
        this.activity.onAdComplete();
    }

    @Override
    public void onEvent(String eventType) {
        // Each event type goes to the callback's default handling.
        AdPlayerManager.AdPlaybackCallback.super.onEvent(eventType);
    }
}
