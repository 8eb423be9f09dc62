/*
 * Handles the result of the app-language picker. Cancelling, or picking the language already in
 * use, shows the settings dialog again. Any other choice saves the new language code and restarts
 * the app from the splash screen. The list holds LanguageConfig objects in the same order as the
 * names the picker shows, so one position indexes both.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import callback.DialogCallback;

import com.syvenor.SplashActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.LanguageConfig;

import java.util.List;

public class AppLanguageListener implements DialogCallback {
    private final List list;
    private final AlertDialog dialog;
    private final Activity activity;

    public AppLanguageListener(List list, AlertDialog dialog, Activity activity) {
        this.list = list;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogCallback.super.onCancel();
        dialog.show();
    }

    @Override
    public void onItemSelected(int position) {
        String currentLanguage = AppConfig.getInstance().getLanguage();
        // Example: the current language is "en" and the row at this position also has code "en",
        // so nothing is saved and the settings dialog simply returns.
        if (currentLanguage.equals(((LanguageConfig) list.get(position)).getLanguageCode())) {
            dialog.show();
            return;
        }
        
        LanguageConfig selectedConfig = (LanguageConfig) list.get(position);
        PreferenceStore.getInstance().putString("sp_language", selectedConfig.getLanguageCode());
        AppConfig.getInstance().activityRefs.clear();
        
        // Restart from the splash screen so the new language is applied
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
