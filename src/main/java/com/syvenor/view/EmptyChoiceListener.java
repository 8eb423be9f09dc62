/*
 * Callback for pickers with no choice to save: cancelling shows the parent dialog again and a
 * selection does nothing.
 */
package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import callback.DialogCallback;

public class EmptyChoiceListener implements DialogCallback {
    private final AlertDialog dialog;

    public EmptyChoiceListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.show();
    }

    @Override
    public void onItemSelected(int position) {
    }
}
