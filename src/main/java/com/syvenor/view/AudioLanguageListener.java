/*
 * Receives the audio-language choice and shows the settings dialog again on both selection and
 * cancel. It stores the displayed label itself, so the localized "original" entry at position 0 is
 * saved as that text, and the settings row shows exactly what was stored.
 */
package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import app.binding.SettingsDialogBinding;

import callback.DialogCallback;

import com.syvenor.utils.PreferenceStore;

import java.util.List;

public class AudioLanguageListener implements DialogCallback {
    private final AlertDialog dialog;
    private final List list;
    private final SettingsDialogBinding binding;

    public AudioLanguageListener(AlertDialog dialog, List list, SettingsDialogBinding binding) {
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
        PreferenceStore.getInstance().putString("flutter.spAudioLanguage", (String) list.get(position));
        binding.tvAudioLanguage.setText((CharSequence) list.get(position));
    }
}
