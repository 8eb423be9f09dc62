/*
 * Receives the subtitle-size choice and maps the picked label back to its integer key in the size
 * map. It shows the settings dialog again on selection and cancel.
 */
package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import app.binding.SettingsDialogBinding;

import callback.DialogCallback;

import com.syvenor.utils.PreferenceStore;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubtitleSizeListener implements DialogCallback {
    private final AlertDialog dialog;
    private final Map map;
    private final List list;
    private final SettingsDialogBinding binding;

    public SubtitleSizeListener(AlertDialog dialog, Map map, List list, SettingsDialogBinding binding) {
        this.dialog = dialog;
        this.map = map;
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
        // Linear search by label: the first entry whose value equals the picked text supplies the
        // key. If no entry matches, nothing is saved and the row keeps its text.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (((String) entry.getValue()).equals(list.get(position))) {
                PreferenceStore.getInstance().putInt("sp_subtitle_size", (Integer) entry.getKey());
                binding.tvSubtitleSize.setText((CharSequence) entry.getValue());
                break;
            }
        }
    }
}
