package com.syvenor.view;

import app.binding.SettingsDialogBinding;

import callback.Action;
import callback.ActionDispatcher;

/**
 * Confirm refreshes the cache display in the given settings binding; cancel is handed to
 * ActionDispatcher.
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
        ActionDispatcher.dispatch(this);
    }
}
