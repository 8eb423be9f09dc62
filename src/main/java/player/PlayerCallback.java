package player;

import com.syvenor.ui.player.PlayerActivity;

import callback.Action;

/**
 * Action bound to one PlayerActivity. onConfirm exits that player.
 */
public final class PlayerCallback implements Action {
    public final PlayerActivity activity;

    public PlayerCallback(PlayerActivity context) {
        this.activity = context;
    }

    @Override
    public void onCancel() {
        // Keeps the default cancel.
        Action.super.onCancel();
    }

    @Override
    public final void onConfirm() {
        this.activity.exitPlayer();
    }
}
