/*
 * Holds the login activity so that, on confirm, it can reach through loginPanel to the protocol
 * button and request focus there.
 */
package listener;

import com.syvenor.ui.login.NFLoginActivity;

import callback.Action;

/**
 * Button of the protocol dialog on the login screen: focus goes back to the protocol button.
 */
public final class ProtocolListener implements Action {
    public final NFLoginActivity activity;

    public ProtocolListener(NFLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loginPanel.protocolButton.requestFocus();
    }
}
