/*
 * Receives the subtitle-background choice, saves it as a 1 or 0 flag and shows the picked label in
 * the settings row. It shows the settings dialog again on both selection and cancel.
 */
package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import app.binding.SettingsDialogBinding;

import callback.DialogCallback;

import com.syvenor.utils.PreferenceStore;

import java.util.List;

public class SubtitleBgListener implements DialogCallback {
    private final AlertDialog dialog;
    private final SettingsDialogBinding binding;
    private final List list;

    public SubtitleBgListener(AlertDialog dialog, SettingsDialogBinding binding, List list) {
        this.dialog = dialog;
        this.binding = binding;
        this.list = list;
    }

    @Override
    public void onCancel() {
        DialogCallback.super.onCancel();
        dialog.show();
    }

    @Override
    public void onItemSelected(int position) {
        dialog.show();
        // Position 0 is the "enabled" option and is stored as 1; position 1 stores 0.
        int bgValue = (position == 0) ? 1 : 0;
        PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", bgValue);
        binding.tvSubtitleBg.setText((CharSequence) list.get(position));
    }
}
