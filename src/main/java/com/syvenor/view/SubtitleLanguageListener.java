/*
 * Receives the subtitle-language choice and shows the settings dialog again on selection and
 * cancel. The picked display name, including the trailing "others" entry, is saved under
 * flutter.spSubtitleLanguage and shown in the settings row. showSettingsDialog reads that key back
 * as the row's label.
 */
package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import app.binding.SettingsDialogBinding;

import callback.DialogCallback;

import com.syvenor.utils.PreferenceStore;

import java.util.List;

public class SubtitleLanguageListener implements DialogCallback {
    private final AlertDialog dialog;
    private final List list;
    private final SettingsDialogBinding binding;

    public SubtitleLanguageListener(AlertDialog dialog, List list, SettingsDialogBinding binding) {
        this.dialog = dialog;
        this.list = list;
        this.binding = binding;
    }

    @Override
    public void onCancel() {
        DialogCallback.super.onCancel();
        dialog.show();
    }

    @Override
    public void onItemSelected(int position) {
        dialog.show();
        PreferenceStore.getInstance().putString("flutter.spSubtitleLanguage", (String) list.get(position));
        binding.tvSubtitleLanguage.setText((CharSequence) list.get(position));
    }
}
