package playback;

import com.syvenor.mobile.playback.PlaybackMobileActivity;

import callback.Action;

/**
 * Action bound to one PlaybackMobileActivity. onConfirm finishes that activity.
 */
public final class PlaybackMobileCallback implements Action {
    public final PlaybackMobileActivity activity;

    public PlaybackMobileCallback(PlaybackMobileActivity context) {
        this.activity = context;
    }

    @Override
    public void onCancel() {
        // Keeps the default cancel.
        Action.super.onCancel();
    }

    @Override
    public final void onConfirm() {
        PlaybackMobileActivity.finishActivity(this.activity);
    }
}
