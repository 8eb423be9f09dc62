package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import callback.Action;
import callback.ActionDispatcher;

/**
 * Confirm logs out and dismisses the given dialog; cancel is handed to ActionDispatcher.
 */
public final class LogoutConfirmListener implements Action {

    public final AlertDialog dialog;

    public LogoutConfirmListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        AccountDialogHelper.logout(this.dialog);
    }

    @Override
    public void onCancel() {
        ActionDispatcher.dispatch(this);
    }
}
