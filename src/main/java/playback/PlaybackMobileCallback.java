package playback;

import com.syvenor.mobile.playback.PlaybackMobileActivity;

import action.ActionDispatcher;
import action.Action;

/**
 * Action bound to one PlaybackMobileActivity. refreshUi finishes that activity.
 */
public final class PlaybackMobileCallback implements Action {
    public final PlaybackMobileActivity activity;

    public PlaybackMobileCallback(PlaybackMobileActivity context) {
        this.activity = context;
    }

    @Override
    public void notifyUi() {
        // Passes this action to the dispatcher.
        ActionDispatcher.dispatch(this);
    }

    @Override
    public final void refreshUi() {
        PlaybackMobileActivity.finishActivity(this.activity);
    }
}
