/*
 * Builds the settings dialog and the pickers opened from its rows. Each row handler dismisses the
 * settings dialog and opens a SelectDialog. That dialog's listener saves the choice to
 * PreferenceStore, updates the row's label through the shared SettingsDialogBinding and shows the
 * same dialog again. A ParentalLockWatcher registered on the default EventBus keeps the
 * parental-lock label current while the dialog is showing. The version row of the device-info
 * dialog counts quick taps in two static fields.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.binding.AboutDialogBinding;
import app.binding.SettingsDialogBinding;

import callback.DialogCallback;

import com.syvenor.ui.log.LogActivity;
import com.syvenor.ui.main.settings.ParentalLockActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.UiManager;
import com.syvenor.utils.UpdateChecker;
import com.syvenor.utils.bean.LanguageConfig;

import org.greenrobot.eventbus.EventBus;

import app.events.PlainHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.annimon.stream.Stream;

import xyz.rogue.R;

public abstract class SettingsDialogs {
    /**
     * A static tap counter and time shared by every device-info dialog, so a streak carries over
     * to a new dialog opened within the one-second window.
     */
    public static int clickCount;
    public static long lastClickTime;

    public static void showSubtitleBgDialog(AlertDialog dialog, Activity activity, int currentBgEnabled, 
                                           SettingsDialogBinding binding, View v) {
        // The settings dialog is dismissed rather than thrown away; the picker's listener shows it
        // again on cancel or selection.
        dialog.dismiss();
        List options = new ArrayList();
        options.add(activity.getString(R.string.enabled));
        options.add(activity.getString(R.string.disabled));
        // Options are ordered enabled, then disabled, so a stored 1 selects index 0 and any other
        // value index 1; SubtitleBgListener relies on the same order.
        int selectedIndex = (currentBgEnabled == 1) ? 0 : 1;
        new SelectDialog(activity, false, false, options, selectedIndex, new SubtitleBgListener(dialog, binding, options));
    }

    public static void showSubtitleSizeDialog(AlertDialog dialog, Map sizeOptions, int currentSize, 
                                             Activity activity, SettingsDialogBinding binding, View v) {
        dialog.dismiss();
        List options = new ArrayList();
        // Labels are listed in the map's iteration order, and SubtitleSizeListener later matches
        // them by text to find the key.
        for (Map.Entry entry : (Set<Map.Entry>) sizeOptions.entrySet()) {
            options.add((String) entry.getValue());
        }
        // currentSize is the value captured when the settings dialog was built; a size with no
        // entry in the map gives null here and an index of -1.
        int selectedIndex = options.indexOf(sizeOptions.get(currentSize));
        new SelectDialog(activity, false, false, options, selectedIndex, new SubtitleSizeListener(dialog, sizeOptions, options, binding));
    }

    public static void showAppLanguageDialog(AlertDialog dialog, List languages, Activity activity, 
                                            int selectedIndex, View v) {
        dialog.dismiss();
        // Names follow the order of languages, so the position AppLanguageListener receives also
        // indexes the LanguageConfig list.
        List options = Stream.of(languages).map(config -> ((LanguageConfig) config).getFullName()).toList();
        new SelectDialog(activity, false, false, options, selectedIndex, new AppLanguageListener(languages, dialog, activity));
    }

    public static void showSubtitleLanguageDialog(AlertDialog dialog, List languages, Activity activity, 
                                                 SettingsDialogBinding binding, View v) {
        dialog.dismiss();
        List options = Stream.of(languages).map(config -> ((LanguageConfig) config).getFullName()).toList();
        options.add(activity.getString(R.string.others));
        int selectedIndex = options.indexOf(binding.tvSubtitleLanguage.getText().toString());
        // When the row's current label matches no name, indexOf returns -1 and the last entry,
        // "others", is selected.
        if (selectedIndex == -1) selectedIndex = options.size() - 1;
        new SelectDialog(activity, false, false, options, selectedIndex, new SubtitleLanguageListener(dialog, options, binding));
    }

    public static void showAudioLanguageDialog(AlertDialog dialog, List languages, Activity activity, 
                                              SettingsDialogBinding binding, View v) {
        dialog.dismiss();
        List options = Stream.of(languages).map(config -> ((LanguageConfig) config).getFullName()).toList();
        // Putting "original" first moves every language down one position, so position 0 means no
        // specific audio language; an unmatched label leaves the index at -1.
        options.add(0, activity.getString(R.string.original));
        int selectedIndex = options.indexOf(binding.tvAudioLanguage.getText().toString());
        new SelectDialog(activity, false, false, options, selectedIndex, new AudioLanguageListener(dialog, options, binding));
    }

    public static void openDeviceInfoDialog(AlertDialog dialog, Activity activity, View v) {
        dialog.dismiss();
        // EmptyChoiceListener brings the settings dialog back when the info dialog is cancelled.
        showDeviceInfoDialog(activity, new EmptyChoiceListener(dialog));
    }

    // Clears the caches, then shows the new cache size
    public static void setCacheSizeText(SettingsDialogBinding binding) {
        AppUtils.clearCaches();
        binding.tvCacheSize.setText(AppUtils.getCacheSize());
    }

    /**
     * Only delegates, so a refresh also clears the caches first.
     */
    public static void refreshCache(SettingsDialogBinding binding) {
        setCacheSizeText(binding);
    }

    public static void confirmClearCache(Activity activity, AlertDialog dialog, 
                                        SettingsDialogBinding binding, View v) {
        // The result of the confirmation is handed to a PendingActionListener built on the same
        // binding.
        DialogUtils.showConfirmDialog(activity, dialog,
            activity.getString(R.string.confirm_clear_cache),
            activity.getString(R.string.confirm),
            activity.getString(R.string.cancel),
            new PendingActionListener(binding));
    }

    /**
     * EventBus subscriber that updates the parental-lock row whenever a PlainHolder event is
     * posted, as toggleParentalLock does.
     */
    public static class ParentalLockWatcher {
        public final Activity activity;
        public final SettingsDialogBinding binding;

        public ParentalLockWatcher(Activity activity, SettingsDialogBinding binding) {
            this.activity = activity;
            this.binding = binding;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onParentalLockEvent(PlainHolder event) {
            // Events that arrive for a missing or finishing activity are dropped.
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(this::refreshLockLabel);
        }

        /**
         * A true AppConfig.playing flag shows the "off" string and false shows "on";
         * toggleParentalLock and showSettingsDialog use the same mapping.
         */
        public final void refreshLockLabel() {
            if (binding == null) return;
            binding.tvParentalLock.setText(activity.getString(
                AppConfig.getInstance().playing ? R.string.off : R.string.on));
        }
    }

    public static void toggleParentalLock(Activity activity, SettingsDialogBinding binding, View v) {
        // Without a login, the login screen opens with request code 100 and the label is left
        // unchanged.
        if (!CommonUtils.isLoggedIn()) {
            activity.startActivityForResult(
                CommonUtils.buildLoginIntent(activity), 100);
            return;
        }
        // When the flag is false, ParentalLockActivity opens and the flag is not changed here.
        // When it is true, it is flipped to false and a PlainHolder event tells registered
        // watchers to refresh. Example: playing is true, becomes false, and the label reads "on".
        if (!AppConfig.getInstance().playing) {
            activity.startActivity(new Intent(activity, ParentalLockActivity.class));
        } else {
            AppConfig.getInstance().playing = !AppConfig.getInstance().playing;
            EventBus.getDefault().post(new PlainHolder());
        }
        binding.tvParentalLock.setText(activity.getString(
            AppConfig.getInstance().playing ? R.string.off : R.string.on));
    }

    public static void showDeviceInfoDialog(Activity activity, DialogCallback callback) {
        // Returns early for a null, finishing or destroyed activity, so no dialog is attached to
        // it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        AboutDialogBinding binding = AboutDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.show();
        // If the dialog has no window, the info fields and click handlers below are never set up.
        if (dialog.getWindow() == null) return;

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // Sets the host activity's window alpha to 0.3 while the dialog is up.
        UiManager.getInstance().setWindowAlpha(activity, 0.3f);
        dialog.setOnCancelListener(dia -> {
            UiManager.getInstance().setWindowAlpha(activity, 1f);
        });

        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed 670 by 630 dp, converted to pixels for the window layout.
        params.width = AppUtils.dpToPx(670.0f);
        params.height = AppUtils.dpToPx(630.0f);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
            2 | 4
        );
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnCancelListener(dia -> {
            if (callback != null) callback.onCancel();
        });

        String appKey = AppConfig.getInstance().getAppKey();
        binding.tvAppVersion2.setText(appKey);

        String androidId = activity.getString(R.string.android_id) + " " +
            AppConfig.getInstance().getDeviceId();
        binding.tvAndroidId.setText(androidId);

        String dbVersion = AppConfig.getInstance().getDbVersion();
        binding.tvSqliteVersion.setText(dbVersion);

        binding.tvUpdate.setOnClickListener(v ->
            UpdateChecker.getInstance().checkUpdate(activity, true, true));
        // Posted to the view's queue so focus is requested once the content is attached, which
        // puts the starting remote-control focus on the update button.
        binding.tvUpdate.post(binding.tvUpdate::requestFocus);
        binding.tvUploadLog.setOnClickListener(v -> {
            Logger.getInstance().logWithTag("LogUpload", "User initiated log upload");
            UiHelper.showDefaultLoading(activity);
            LogUploader.getInstance().uploadLogs();
            // The loading indicator closes and the success toast appears after a fixed 1500 ms
            // delay.
            new Handler().postDelayed(() -> {
                UiHelper.dismissLoading();
                UiHelper.showToastOnMain(activity, activity.getString(R.string.submit_success));
            }, 1500L);
        });

        // Ten taps less than a second apart open the log screen
        binding.layoutAppVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A gap of more than 1000 ms starts a new streak at 1. Example: ten taps 300 ms
                // apart bring clickCount to 10 on the tenth tap; a 1.2 s pause after the fourth
                // tap restarts the count.
                if (SystemClock.uptimeMillis() - lastClickTime > 1000) {
                    clickCount = 1;
                } else {
                    clickCount++;
                }
                lastClickTime = SystemClock.uptimeMillis();

                if (clickCount == 10) {
                    // Reset so the next tap, quick or not, starts a new streak at 1 instead of 11.
                    clickCount = 0;
                    Intent logIntent = new Intent(activity, LogActivity.class);
                    activity.startActivity(logIntent);
                }
            }
        });

    }

    public static void showSettingsDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        SettingsDialogBinding binding = SettingsDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(binding.getRoot());
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.show();

        ParentalLockWatcher lockWatcher = new ParentalLockWatcher(activity, binding);
        // Registered here as well because show() was called before the show listener below was
        // set.
        EventBus.getDefault().register(lockWatcher);
        // Each picker dismisses this dialog and its listener shows it again. So the watcher is
        // dropped on every dismiss and registered again, with a label refresh, on each later show.
        // The isRegistered checks keep it from being registered twice.
        dialog.setOnDismissListener(dia -> {
            if (EventBus.getDefault().isRegistered(lockWatcher)) {
                EventBus.getDefault().unregister(lockWatcher);
            }
        });
        dialog.setOnShowListener(dia -> {
            if (!EventBus.getDefault().isRegistered(lockWatcher)) {
                EventBus.getDefault().register(lockWatcher);
            }
            lockWatcher.refreshLockLabel();
        });

        if (dialog.getWindow() == null) return;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // Lowers the activity's window alpha; the cancel listener sets it back to 1.
        UiManager.getInstance().setWindowAlpha(activity, 0.3f);
        dialog.setOnCancelListener(dia -> {
            UiManager.getInstance().setWindowAlpha(activity, 1f);
        });

        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUtils.dpToPx(670.0f);
        // Taller than the device-info dialog: 670 by 800 dp.
        params.height = AppUtils.dpToPx(800.0f);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Starting remote-control focus goes to the language row once the content is attached.
        binding.layoutLanguage.post(binding.layoutLanguage::requestFocus);
        List languageConfigs = CommonUtils.getLanguageConfigs();

        String currentLanguage = AppConfig.getInstance().getLanguage();
        // Arabic: mirror the arrows and hide the parental lock row
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            // The check is a substring test on the language code, so any code containing "ar"
            // takes this branch.
            binding.arrowAbout.setScaleX(-1);
            binding.arrowAudioLanguage.setScaleX(-1);
            binding.arrowLanguage.setScaleX(-1);
            binding.arrowSubtitleBg.setScaleX(-1);
            binding.arrowSubtitleLanguage.setScaleX(-1);
            binding.arrowSubtitleSize.setScaleX(-1);
            binding.arrowClearCache.setScaleX(-1);
            binding.arrowParentalLock.setScaleX(-1);
            binding.layoutParentalLock.setVisibility(View.GONE);
        }

        // Index of the LanguageConfig whose code equals the current language, or -1 if there is
        // none.
        int currentLanguageIndex = -1;
        for (Object item : languageConfigs) {
            LanguageConfig config = (LanguageConfig) item;
            if (config.getLanguageCode().equals(currentLanguage)) {
                currentLanguageIndex = languageConfigs.indexOf(config);
                break;
            }
        }
        
        // Without a match, the first config is shown and used as the selected index, so the list
        // must not be empty.
        if (currentLanguageIndex != -1) {
            binding.tvLanguage.setText(((LanguageConfig) languageConfigs.get(currentLanguageIndex)).getFullName());
        } else {
            binding.tvLanguage.setText(((LanguageConfig) languageConfigs.get(0)).getFullName());
            currentLanguageIndex = 0;
        }

        // The saved subtitle and audio labels are display names written by the listeners. Without
        // a saved label, subtitles default to the name of the current app language and audio to
        // "original".
        String subtitleLanguage = PreferenceStore.getInstance()
                .getString("flutter.spSubtitleLanguage", null);
        binding.tvSubtitleLanguage.setText(subtitleLanguage == null ?
                ((LanguageConfig) languageConfigs.get(currentLanguageIndex)).getFullName() : subtitleLanguage);

        String audioLanguage = PreferenceStore.getInstance()
                .getString("flutter.spAudioLanguage", null);
        binding.tvAudioLanguage.setText(audioLanguage == null ?
                activity.getString(R.string.original) : audioLanguage);

        Map sizeOptions = CommonUtils.getSizeOptions(activity);
        // The size key defaults to 48, and the row shows sizeOptions' label for the saved key.
        int savedSize = PreferenceStore.getInstance()
                .getInt("sp_subtitle_size", 48);
        binding.tvSubtitleSize.setText((CharSequence) sizeOptions.get(savedSize));

        // A missing flag reads as 0 and is shown as disabled.
        int savedBgEnabled = PreferenceStore.getInstance()
                .getInt("sp_subtitle_bg_enable", 0);
        binding.tvSubtitleBg.setText(activity.getString(
            savedBgEnabled == 1 ? R.string.enabled : R.string.disabled));

        // These two handlers capture the values read above, so their pickers preselect the value
        // from when this dialog was built.
        binding.layoutSubtitleBg.setOnClickListener(v -> showSubtitleBgDialog(dialog, activity, savedBgEnabled, binding, v));
        binding.layoutSubtitleSize.setOnClickListener(v -> showSubtitleSizeDialog(dialog, sizeOptions, savedSize, activity, binding, v));
        
        // Copied to an effectively final variable because the lambda below cannot capture the
        // reassigned index.
        int finalCurrentLanguageIndex = currentLanguageIndex;
        binding.layoutLanguage.setOnClickListener(v -> showAppLanguageDialog(dialog, languageConfigs, activity, finalCurrentLanguageIndex, v));
        binding.layoutSubtitleLanguage.setOnClickListener(v -> showSubtitleLanguageDialog(dialog, languageConfigs, activity, binding, v));
        binding.layoutAudioLanguage.setOnClickListener(v -> showAudioLanguageDialog(dialog, languageConfigs, activity, binding, v));
        binding.layoutAbout.setOnClickListener(v -> openDeviceInfoDialog(dialog, activity, v));

        // Read once when the dialog opens.
        binding.tvCacheSize.setText(AppUtils.getCacheSize());
        binding.layoutClearCache.setOnClickListener(v -> confirmClearCache(activity, dialog, binding, v));
        binding.tvParentalLock.setText(activity.getString(
            AppConfig.getInstance().playing ? R.string.off : R.string.on));
        binding.layoutParentalLock.setOnClickListener(v -> toggleParentalLock(activity, binding, v));
    }
}
