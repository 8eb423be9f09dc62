package player;

import com.syvenor.ui.player.PlayerActivity;

import action.ActionDispatcher;
import action.Action;

/**
 * Action bound to one PlayerActivity. refreshUi closes that activity.
 */
public final class PlayerCallback implements Action {
    public final PlayerActivity activity;

    public PlayerCallback(PlayerActivity context) {
        this.activity = context;
    }

    @Override
    public void notifyUi() {
        // Passes this action to the dispatcher.
        ActionDispatcher.dispatch(this);
    }

    @Override
    public final void refreshUi() {
        PlayerActivity.closeActivity(this.activity);
    }
}
