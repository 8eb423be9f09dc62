package com.syvenor.view;

import app.binding.SettingsDialogBinding;

import callback.Action;

/**
 * Confirm refreshes the cache display in the given settings binding; cancel is handed to
 * Action's default.
 */
public final class PendingActionListener implements Action {

    public final SettingsDialogBinding target;

    public PendingActionListener(SettingsDialogBinding target) {
        this.target = target;
    }

    @Override
    public final void onConfirm() {
        SettingsDialogs.refreshCache(this.target);
    }

    @Override
    public void onCancel() {
        Action.super.onCancel();
    }
}
