package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import callback.Action;

/**
 * Confirm logs out and dismisses the given dialog; cancel keeps Action's default.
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
        Action.super.onCancel();
    }
}
