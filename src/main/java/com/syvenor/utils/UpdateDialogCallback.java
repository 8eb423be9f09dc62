package com.syvenor.utils;

import callback.Action;

/**
 * Links the update dialog back to its UpdateChecker; onConfirm ignores its event.
 */
public class UpdateDialogCallback implements Action {

    public final UpdateChecker updateChecker;

    public UpdateDialogCallback(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        Action.super.onCancel();
    }
}
