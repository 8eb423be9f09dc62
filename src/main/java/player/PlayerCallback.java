package player;

import com.syvenor.ui.player.PlayerActivity;

import callback.Action;

/**
 * Action bound to one PlayerActivity. onConfirm closes that activity.
 */
public final class PlayerCallback implements Action {
    public final PlayerActivity activity;

    public PlayerCallback(PlayerActivity context) {
        this.activity = context;
    }

    @Override
    public void onCancel() {
        // Passes this action to the dispatcher.
        Action.super.onCancel();
    }

    @Override
    public final void onConfirm() {
        PlayerActivity.closeActivity(this.activity);
    }
}
