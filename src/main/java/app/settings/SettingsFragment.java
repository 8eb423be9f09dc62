/*
 * Builds a D-pad-driven settings screen with three panels: general options, device and system
 * information, and update and log tools. loadData wires click, focus and key listeners onto the
 * views from FragmentSettingBinding. setupView and bindViews fill in the labels. Language,
 * subtitle and audio choices go through one popup that shares the languageNames list with
 * applyLanguageList. Forward keys either send focus back to a tab header or close the screen
 * through activityListener, and onPreShow later restores the remembered tab. EventBus is
 * registered between onStart and onStop so the two sticky handlers can update the title and the
 * parental-lock label.
 */
package app.settings;

import app.events.NameHolder;
import app.events.PlainHolder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import app.binding.FragmentSettingBinding;
import app.binding.PopupBinding;

import ui.base.BaseFragment;
import ui.base.ItemListener;
import ui.base.NavigationListener;

import callback.Action;

import com.syvenor.SplashActivity;
import com.syvenor.ui.live.CallbackListener;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.log.LogActivity;
import com.syvenor.ui.main.settings.ParentalLockActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceInfo;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemInfo;
import com.syvenor.utils.UpdateChecker;
import com.syvenor.utils.bean.LanguageConfig;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;
import com.syvenor.viewmodel.LanguageViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.rogue.R;

/**
 * binding, viewModel, context and activityListener are used here without being declared, so they
 * come from BaseFragment, typed by the two generic arguments.
 */
public class SettingsFragment extends BaseFragment<LanguageViewModel, FragmentSettingBinding> {

    /**
     * Holds display names that run parallel to languages, index for index. showSelectionPopup may
     * add one extra entry for the subtitle or audio popups. The field is final so the adapter and
     * the click handler always see the same list.
     */
    private final List<String> languageNames = new ArrayList<>();
    /**
     * Replaced by the list that LanguageViewModel delivers. changeLanguage indexes it by the
     * position the user picked in the popup.
     */
    private List<LanguageConfig> languages = new ArrayList<>();

    /**
     * The tab header that had focus when a forward key closed the screen. onPreShow gives focus
     * back to it once and then clears it.
     */
    private View pendingFocusView;

    /**
     * lastTapTime and tapCount are shared by both version labels, so taps on either label add to
     * the same count.
     */
    private long lastTapTime;
    private int tapCount = 0;

    /**
     * Focusing a tab header with the D-pad clicks it, so the panel switches as focus moves. On
     * blur the header stays bold only while it is still the selected tab.
     */
    private void onGeneralTabFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.tvSetting.setTypeface(null, Typeface.BOLD);
            binding.tvSetting.performClick();
        } else {
            binding.tvSetting.setTypeface(null, binding.tvSetting.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Shows only the general panel and marks only its header as selected and bold. The other two
     * select methods do the same for their own panel, so exactly one panel is visible after any
     * tab click.
     */
    private void selectGeneralTab(View v) {
        binding.llSetting.setVisibility(View.VISIBLE);
        binding.llInfo.setVisibility(View.GONE);
        binding.llUpdate.setVisibility(View.GONE);

        binding.tvSetting.setSelected(true);
        binding.tvInfo.setSelected(false);
        binding.tvUpdate.setSelected(false);

        binding.tvSetting.setTypeface(null, Typeface.BOLD);
        binding.tvInfo.setTypeface(null, Typeface.NORMAL);
        binding.tvUpdate.setTypeface(null, Typeface.NORMAL);
    }

    private void onPlaybackTabFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.tvInfo.setTypeface(null, Typeface.BOLD);
            binding.tvInfo.performClick();
        } else {
            binding.tvInfo.setTypeface(null, binding.tvInfo.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void selectPlaybackTab(View v) {
        binding.llSetting.setVisibility(View.GONE);
        binding.llInfo.setVisibility(View.VISIBLE);
        binding.llUpdate.setVisibility(View.GONE);

        binding.tvInfo.setSelected(true);
        binding.tvSetting.setSelected(false);
        binding.tvUpdate.setSelected(false);

        binding.tvInfo.setTypeface(null, Typeface.BOLD);
        binding.tvSetting.setTypeface(null, Typeface.NORMAL);
        binding.tvUpdate.setTypeface(null, Typeface.NORMAL);
    }

    private void onAdvancedTabFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.tvUpdate.setTypeface(null, Typeface.BOLD);
            binding.tvUpdate.performClick();
        } else {
            binding.tvUpdate.setTypeface(null, binding.tvUpdate.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void selectAdvancedTab(View v) {
        binding.llSetting.setVisibility(View.GONE);
        binding.llInfo.setVisibility(View.GONE);
        binding.llUpdate.setVisibility(View.VISIBLE);

        binding.tvUpdate.setSelected(true);
        binding.tvSetting.setSelected(false);
        binding.tvInfo.setSelected(false);

        binding.tvUpdate.setTypeface(null, Typeface.BOLD);
        binding.tvSetting.setTypeface(null, Typeface.NORMAL);
        binding.tvInfo.setTypeface(null, Typeface.NORMAL);
    }

    private void updateCountdown() {
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
    }

    /**
     * Three cases. A user who is not logged in gets the login screen, started for a result with
     * request code 100. When the playing flag is false, categories are fetched and the lock screen
     * opens. Otherwise the flag is flipped and a PlainHolder is posted.
     */
    private void onParentalLockClick(View v) {
        if (!CommonUtils.isLoggedIn()) {
            startActivityForResult(CommonUtils.buildLoginIntent(requireActivity()), 100);
            return;
        }
        if (!AppConfig.getInstance().playing) {
            LiveManager.getInstance().fetchCategories();
            
            Intent intent = new Intent(requireActivity(), ParentalLockActivity.class);
            startActivity(intent);
        } else {
            // The flag is true on this branch, so the flip always sets it to false. The posted
            // PlainHolder reaches onMessageEvent(PlainHolder), which redraws the lock label.
            AppConfig.getInstance().playing = !AppConfig.getInstance().playing;
            EventBus.getDefault().post(new PlainHolder());
        }
    }

    /**
     * Being sticky, this handler also receives a PlainHolder posted before register in onStart.
     * Removing it stops the same event from being delivered again on the next register.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlainHolder event) {
        // Remove sticky events
        EventBus.getDefault().removeStickyEvent(event);
        // The label reads "off" while playing is true and "on" while it is false. bindViews uses
        // the same mapping.
        binding.tvParentalLock.setText(getString(AppConfig.getInstance().playing ? R.string.off : R.string.on));
    }

    /**
     * Shows a confirm dialog first. Cancel does nothing, so no request is made unless the user
     * confirms.
     */
    private void onRefreshChannelClick(View v) {
        var callback = new Action() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Channels are only reloaded when the dialog's confirm button is pressed.
                reloadChannels();
            }
        };
        DialogUtils.showDefaultMessageDialog(requireActivity(), context.getString(R.string.refresh_channel_tip), callback);
    }

    /**
     * The loading indicator is dismissed on both success and failure. On failure the server
     * message is shown as a toast and the channel time label keeps its old value.
     */
    private void reloadChannels() {
        UiHelper.showDefaultLoading(context);
        LiveManager.getInstance().requestCategories(new CallbackListener<LiveCategoryBean>() {
            @Override
            public void onSuccess(List<LiveCategoryBean> items) {
                UiHelper.dismissLoading();
                UiHelper.showToastOnMain(context, context.getString(R.string.success));
                // Runs after a successful request so the relative-time label picks up the new
                // cache modification time.
                refreshChannelText();
            }

            @Override
            public void onFailure(String message) {
                UiHelper.dismissLoading();
                UiHelper.showToastOnMain(context, message);
            }
        });
    }

    /**
     * The cache time is read in milliseconds and divided down to seconds. For example,
     * 1700000000123 ms becomes 1700000000 s. Math.toIntExact throws ArithmeticException if the
     * seconds value does not fit in an int.
     */
    private void refreshChannelText() {
        long u = LiveManager.getInstance().getCacheLastModified();
        binding.tvRefreshChannel.setText(AppUtils.formatRelativeTime(context, Math.toIntExact(u / 1000)));
    }

    /**
     * Only confirming the dialog reaches refreshStorageLabel. That method clears the caches first
     * and then shows the new size.
     */
    private void onClearCacheClick(View v) {
        var callback = new Action() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                refreshStorageLabel();
            }
        };

        DialogUtils.showMessageDialog(requireActivity(), context.getString(R.string.confirm_clear_cache), context.getString(R.string.confirm), context.getString(R.string.cancel), callback);
    }

    /**
     * Reuses languageNames for all three popups. The extra entries from an earlier popup are
     * always removed first, so each popup starts from the same plain list of language names.
     */
    private void showSelectionPopup(String title, String currentSelect) {
        PopupBinding popupBinding = PopupBinding.inflate(getLayoutInflater());
        int screenWidthPx = binding.getRoot().getResources().getDisplayMetrics().widthPixels;
        // The popup takes 40% of the screen width at full height, anchored at the end edge. For a
        // width of 1920 px that gives (int)(1920 * 0.4) = 768 px.
        int popupWidth = (int) (screenWidthPx * 0.4);
        int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        languageNames.remove(getString(R.string.others));
        languageNames.remove(getString(R.string.original));
        // Subtitle lists get "others" at the end, so real languages keep indices 0..n-1. Audio
        // lists get "original" at index 0, which shifts every language down by one. The language
        // popup gets neither, so its positions match the languages list directly.
        if (title.equals(getString(R.string.subtitle_language))) {
            languageNames.add(getString(R.string.others));
        } else if (title.equals(getString(R.string.audio_language))) {
            languageNames.add(0, getString(R.string.original));
        }

        // The last argument makes the popup focusable, so D-pad keys go to the list and not to the
        // fragment behind it.
        PopupWindow popupWindow = new PopupWindow(popupBinding.getRoot(), popupWidth, popupHeight, true);
        popupWindow.showAtLocation(binding.getRoot(), Gravity.END, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 这个是为了让弹窗背景透明，以便实现点击外部关闭

        // 设置窗口透明度
        WindowManager.LayoutParams params = requireActivity().getWindow().getAttributes();
        // Dims the whole activity window while the popup is open. It stays dimmed until the
        // dismiss listener below sets it back.
        params.alpha = 0.5f; // 0.5f 是 50% 透明度
        requireActivity().getWindow().setAttributes(params);

        // Every dismissal goes through this listener, whether from an item click or a touch
        // outside, so the alpha is always restored to full.
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);

        View decorView = popupBinding.getRoot();
        // Hides the navigation and status bars on the popup's root view.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        popupBinding.titleText.setText(title);
        popupBinding.languageList.setSelectedItemAtCentered(true);
        popupBinding.languageList.setAnimation(null);
        LanguageListAdapter adapter = new LanguageListAdapter(languageNames, requireActivity());
        popupBinding.languageList.setAdapter(adapter);
        // Picks the entry that equals the current label. The selection is posted so it runs after
        // the list has laid out its items. If no entry matches, the check on the last index
        // selects item 0. An empty list runs no iteration and sets no selection.
        for (int i = 0; i < languageNames.size(); i++) {
            if (languageNames.get(i).equals(currentSelect)) {
                int position = i;
                popupBinding.languageList.post(() -> selectListItem(popupBinding, position));
                break;
            }
            if (i == languageNames.size() - 1) {
                popupBinding.languageList.setSelection(0);
            }
        }
        // The click position is read from the list as it is right now, including any entry
        // showSelectionPopup added. In the audio popup, position 0 is "original". In the subtitle
        // popup, the last position is "others".
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the language popup has no added entries, so here the position can be passed
                // straight on as an index into languages.
                if (title.equals(getString(R.string.language))) {
                    onLanguageSelected(position);
                } else if (title.equals(getString(R.string.subtitle_language))) {
                    // The chosen display name itself is stored, not a language code.
                    // applyLanguageList reads it back from the same key on the next load.
                    PreferenceStore.getInstance().putString("flutter.spSubtitleLanguage", getLanguageNames().get(position));
                    binding.tvSubtitleLanguage.setText(getLanguageNames().get(position));
                } else if (title.equals(getString(R.string.audio_language))) {
                    PreferenceStore.getInstance().putString("flutter.spAudioLanguage", getLanguageNames().get(position));
                    binding.tvAudioLanguage.setText(getLanguageNames().get(position));
                }

                popupWindow.dismiss();
            }
        });
    }

    /**
     * Removing the observer first means the list is applied only once for each observe call made
     * in bindViews. Names are appended without clearing, so bindViews clears languageNames before
     * it loads.
     */
    private void applyLanguageList(List<LanguageConfig> languages) {
        viewModel.languageLive.removeObservers(this);
        if (languages != null) {
            this.languages = languages;
            for (LanguageConfig language : languages) {
                // Appended in the same order as languages, which keeps the two lists aligned by
                // index.
                languageNames.add(language.getFullName());
            }
            String currentCode = AppConfig.getInstance().getLanguage();
            int index = -1;
            for (LanguageConfig language : this.languages) {
                if (language.getLanguageCode().equals(currentCode)) {
                    index = this.languages.indexOf(language);
                    break;
                }
            }
            // When the stored app language code is not in the list, the method returns here. All
            // three language labels then keep whatever text the layout gave them.
            if (index == -1) {
                return;
            }
            binding.tvLanguage.setText(languageNames.get(index));
            String subtitleLanguage = PreferenceStore.getInstance().getString("flutter.spSubtitleLanguage", null);
            if (subtitleLanguage != null) {
                binding.tvSubtitleLanguage.setText(subtitleLanguage);
            } else {
                // With no saved subtitle choice, the subtitle label falls back to the current app
                // language name.
                binding.tvSubtitleLanguage.setText(languageNames.get(index));
            }
            String audioLanguage = PreferenceStore.getInstance().getString("flutter.spAudioLanguage", null);
            if (audioLanguage != null) {
                binding.tvAudioLanguage.setText(audioLanguage);
                return;
            }
            // With no saved audio choice, the label shows the "original" string, which is the
            // entry the audio popup puts first.
            binding.tvAudioLanguage.setText(getString(R.string.original));
        }
    }

    /**
     * Static and tied only to the popup binding, so the lambda posted in showSelectionPopup can
     * call it after layout.
     */
    public static void selectListItem(PopupBinding binding, int position) {
        binding.languageList.setSelection(position);
    }

    private void onLanguageSelected(int index) {
        changeLanguage(index);
    }

    /**
     * Does nothing when the picked code equals the current one. Otherwise it stores the code under
     * "sp_language", clears the activity references, starts SplashActivity as a fresh task and
     * finishes this activity, so the app starts again from the splash screen.
     */
    private void changeLanguage(int position) {
        if (AppConfig.getInstance().getLanguage().equals(languages.get(position).getLanguageCode())) {
            return;
        }
        LanguageConfig language = languages.get(position);
        PreferenceStore.getInstance().putString("sp_language", language.getLanguageCode());
        AppConfig.getInstance().activityRefs.clear();

        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task before the
        // splash screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }

    private List<String> getLanguageNames() {
        return languageNames;
    }

    /**
     * Returning true consumes the key and stops the default focus search. Only ACTION_DOWN is
     * acted on, so the matching ACTION_UP falls through. A backward key jumps into the subtitle
     * row. A forward key closes through activityListener and remembers this tab so onPreShow can
     * give it focus back.
     */
    private boolean onGeneralTabKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.llSubtitleLanguage.requestFocus();
            return true;
        }
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If activityListener is null, the forward key is not consumed and nothing is
            // remembered.
            NavigationListener listener = activityListener;
            if (listener != null) {
                listener.onClose();
                pendingFocusView = v;
                return true;
            }
        }
        return false;
    }

    /**
     * Same forward-key rule as onGeneralTabKey, but with no backward-key jump.
     */
    private boolean onPlaybackTabKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            NavigationListener listener = activityListener;
            if (listener != null) {
                listener.onClose();
                pendingFocusView = v;
                return true;
            }
        }
        return false;
    }

    private boolean onAdvancedTabKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            NavigationListener listener = activityListener;
            if (listener != null) {
                listener.onClose();
                pendingFocusView = v;
                return true;
            }
        }
        return false;
    }

    /**
     * Forward keys on any general-panel row send focus back to the general tab header instead of
     * closing the screen. The language, subtitle, audio, channel and clear-cache rows do the same.
     */
    private boolean onParentalLockKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvSetting.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onLanguageKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvSetting.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onSubtitleKey(View v, int keyCode, KeyEvent event) {
        // Consuming DPAD_UP on the subtitle row keeps focus from leaving it upward.
        // onGeneralTabKey moves focus into this row with a backward key.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvSetting.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onAudioKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvSetting.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onChannelKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvSetting.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onClearCacheKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvSetting.requestFocus();
            return true;
        }
        // Also consumes DPAD_DOWN, so focus cannot move past the clear-cache row.
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Both vertical keys are consumed, so focus stays on this button, and a forward key returns
     * focus to the advanced tab header.
     */
    private boolean onCheckUpdateKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvUpdate.requestFocus();
            return true;
        }
        return false;
    }

    private void onLanguageClick(View v) {
        showSelectionPopup(getString(R.string.language), binding.tvLanguage.getText().toString());
    }

    private void onSubtitleClick(View v) {
        showSelectionPopup(getString(R.string.subtitle_language), binding.tvSubtitleLanguage.getText().toString());
    }

    private void onAudioClick(View v) {
        showSelectionPopup(getString(R.string.audio_language), binding.tvAudioLanguage.getText().toString());
    }

    /**
     * Info-panel rows send forward keys to the info tab header. The CPU row also blocks DPAD_UP,
     * and the Ethernet row blocks DPAD_DOWN below.
     */
    private boolean onCpuKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvInfo.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onSystemInfoKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvInfo.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onWifiKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvInfo.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onModelKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvInfo.requestFocus();
            return true;
        }
        return false;
    }

    private boolean onEthernetKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.tvInfo.requestFocus();
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * The static key filters below only ever consume keys; they never move focus. This one
     * swallows the backward key and both vertical keys on ACTION_DOWN, so focus cannot leave the
     * upload-log button that way.
     */
    private static boolean consumeSelectOrVerticalKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else return keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Consumes the backward key and DPAD_UP on ACTION_DOWN, leaving DPAD_DOWN free to move focus.
     */
    private static boolean consumeSelectOrUpKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN;
        }
    }

    /**
     * Consumes only the backward key on ACTION_DOWN. consumeActionKey below does the same.
     */
    private static boolean consumeConfirmKey(View v, int keyCode, KeyEvent event) {
        return CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    private static boolean consumeActionKey(View v, int keyCode, KeyEvent event) {
        return CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Consumes the backward key and DPAD_DOWN on ACTION_DOWN, leaving DPAD_UP free.
     */
    private static boolean consumeSelectOrDownKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN;
        }
    }

    // Ten taps in quick succession open the log screen
    private void onStandardVersionTap(View v) {
        // A gap of more than 1000 ms since the last tap starts a new run at 1. Ten taps with no
        // gap above 1000 ms reach 10, which opens the log screen and resets the count to 0.
        if (SystemClock.uptimeMillis() - lastTapTime > 1000) {
            tapCount = 1;
        } else {
            tapCount++;
        }
        lastTapTime = SystemClock.uptimeMillis();
        if (tapCount == 10) {
            tapCount = 0;
            Intent intent = new Intent(getContext(), LogActivity.class);
            startActivity(intent);
        }
    }

    // Ten taps in quick succession open the log screen
    private void onSqliteVersionTap(View v) {
        // Same counting as onStandardVersionTap and on the same fields. For example, five taps
        // here followed by five quick taps on the standard version label also open the log screen.
        if (SystemClock.uptimeMillis() - lastTapTime > 1000) {
            tapCount = 1;
        } else {
            tapCount++;
        }
        lastTapTime = SystemClock.uptimeMillis();
        if (tapCount == 10) {
            tapCount = 0;
            Intent intent = new Intent(getContext(), LogActivity.class);
            startActivity(intent);
        }
    }

    private void onSyncClick(View v) {
        UpdateChecker.getInstance().checkUpdate(getActivity(), true, true);
        // The no-argument Handler posts to the current thread's looper. The check time is read
        // again 1000 ms after the update check is started.
        new Handler().postDelayed(this::refreshCheckTime, 1000);
    }

    private void refreshCheckTime() {
        String checkTime = UpdateChecker.getInstance().getLastCheckTime();
        // When no check time is recorded, the label shows the current time in MM-dd-yyyy HH:mm
        // format. bindViews uses the same fallback.
        if (checkTime.isEmpty()) {
            checkTime = DateUtils.formatNowWith("MM-dd-yyyy HH:mm");
        }
        binding.tvCheckTime.setText(checkTime);
    }

    private void onUploadLogClick(View v) {
        Logger.getInstance().logWithTag("LogUpload", "User initiated log upload");
        UiHelper.showDefaultLoading(context);
        LogUploader.getInstance().uploadIfDue();
        // The loading indicator and success toast follow a fixed 1500 ms delay. uploadIfDue
        // returns nothing, so the toast does not depend on the upload's result.
        new Handler().postDelayed(this::showUploadSuccess, 1500);
    }

    private void showUploadSuccess() {
        UiHelper.dismissLoading();
        UiHelper.showToastOnMain(context, context.getString(R.string.submit_success));
    }

    /**
     * Clears the caches and then reads the size again, so the label shows the size after clearing.
     */
    private void refreshStorageLabel() {
        AppUtils.clearCaches();
        binding.tvCacheSize.setText(AppUtils.getCacheSize());
    }

    /**
     * Sticky like the PlainHolder handler and removed for the same reason. It binds the event's
     * name into the title view.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NameHolder event) {
        // Remove sticky events
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.bindLabel(binding.title, event.name);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky events to the two handlers. onStop
        // unregisters, so the handlers only run while the fragment is started.
        EventBus.getDefault().register(this);
        updateCountdown();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public FragmentSettingBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSettingBinding.inflate(inflater, container, false);
    }

    @Override
    public Class<LanguageViewModel> getViewModelClass() {
        return LanguageViewModel.class;
    }

    /**
     * All listeners are attached here. Key listeners return true to consume a key. Returning false
     * lets the default focus search move focus.
     */
    @Override
    public void loadData() {
        super.loadData();
        binding.llParentalLock.setOnClickListener(this::onParentalLockClick);
        binding.llRefreshChannel.setOnClickListener(this::onRefreshChannelClick);
        binding.llClearCache.setOnClickListener(this::onClearCacheClick);
        binding.tvSqliteVersion.setOnClickListener(this::onSqliteVersionTap);
        binding.tvSetting.setOnClickListener(this::selectGeneralTab);
        binding.tvInfo.setOnClickListener(this::selectPlaybackTab);
        binding.tvUpdate.setOnClickListener(this::selectAdvancedTab);
        // Focus listeners and click listeners are both set on the tab headers. Focus change calls
        // performClick, which runs the matching select method.
        binding.tvSetting.setOnFocusChangeListener(this::onGeneralTabFocusChanged);
        binding.tvInfo.setOnFocusChangeListener(this::onPlaybackTabFocusChanged);
        binding.tvUpdate.setOnFocusChangeListener(this::onAdvancedTabFocusChanged);
        binding.checkUpdate.setOnClickListener(this::onSyncClick);
        binding.uploadLog.setOnClickListener(this::onUploadLogClick);
        binding.tvSetting.setOnKeyListener(this::onGeneralTabKey);
        binding.tvInfo.setOnKeyListener(this::onPlaybackTabKey);
        binding.tvUpdate.setOnKeyListener(this::onAdvancedTabKey);
        binding.llAudioLanguage.setOnKeyListener(this::onAudioKey);
        binding.llSubtitleLanguage.setOnKeyListener(this::onSubtitleKey);
        binding.llLanguage.setOnKeyListener(this::onLanguageKey);
        binding.llRefreshChannel.setOnKeyListener(this::onChannelKey);
        binding.llParentalLock.setOnKeyListener(this::onParentalLockKey);
        binding.llClearCache.setOnKeyListener(this::onClearCacheKey);
        binding.checkUpdate.setOnKeyListener(this::onCheckUpdateKey);
        binding.uploadLog.setOnKeyListener(SettingsFragment::consumeSelectOrVerticalKey);
        binding.llLanguage.setOnClickListener(this::onLanguageClick);
        binding.llSubtitleLanguage.setOnClickListener(this::onSubtitleClick);
        binding.llAudioLanguage.setOnClickListener(this::onAudioClick);
        binding.tvCpu.setOnKeyListener(this::onCpuKey);
        binding.tvSystemInfo.setOnKeyListener(this::onSystemInfoKey);
        binding.tvWifi.setOnKeyListener(this::onWifiKey);
        binding.tvModel.setOnKeyListener(this::onModelKey);
        binding.tvEthernet.setOnKeyListener(this::onEthernetKey);
        binding.tvAppVersion.setOnKeyListener(SettingsFragment::consumeSelectOrUpKey);
        binding.tvIp.setOnKeyListener(SettingsFragment::consumeConfirmKey);
        binding.tvBrand.setOnKeyListener(SettingsFragment::consumeActionKey);
        binding.tvStandardVersion.setOnKeyListener(SettingsFragment::consumeSelectOrDownKey);
        binding.tvStandardVersion.setOnClickListener(this::onStandardVersionTap);
    }

    /**
     * Fills the static labels once. Arabic languages mirror the row arrows and hide the parental
     * lock row. Tablets lose D-pad focus on every row and get a different button style.
     */
    @Override
    public void setupView() {
        PageTracker.trackPage("SettingsPage");
        binding.title.tvTitle.setText(getString(R.string.settings));

        String standardVersion = AppConfig.getInstance().getStandardVersion();
        binding.tvStandardVersion.setText(standardVersion);

        String appVersion = "1.1.3";
        binding.tvAppVersion.setText(appVersion);
        binding.tvVersionName.setText(appVersion);

        String ipAddress = DeviceInfo.getIpAddress();
        binding.tvIp.setText(ipAddress);

        String brand = Build.BRAND;
        binding.tvBrand.setText(brand);

        String model = Build.MODEL;
        binding.tvModel.setText(model);

        String ethernetAddress = DeviceInfo.getEthernetAddress();
        binding.tvEthernet.setText(ethernetAddress);

        String wifiAddress = DeviceInfo.getWifiAddress();
        binding.tvWifi.setText(wifiAddress);

        String systemInfo = SystemInfo.getSystemInfo(requireContext());
        binding.tvSystemInfo.setText(systemInfo);

        String cpu = SystemInfo.getCpuInfo();
        binding.tvCpu.setText(cpu);

        // Marks the general header as selected so its blur handler keeps it bold. The info header
        // is set bold here but not selected.
        binding.tvSetting.setSelected(true);
        binding.tvInfo.setTypeface(null, Typeface.BOLD);

        AppUtils.setTintedSvgPicture(binding.ivArrowAudioLanguage, R.drawable.arrow_right, R.color.black_9);
        AppUtils.setTintedSvgPicture(binding.ivArrowClearCache, R.drawable.arrow_right, R.color.black_9);
        AppUtils.setTintedSvgPicture(binding.ivArrowLanguage, R.drawable.arrow_right, R.color.black_9);
        AppUtils.setTintedSvgPicture(binding.ivArrowSubtitleLanguage, R.drawable.arrow_right, R.color.black_9);
        AppUtils.setTintedSvgPicture(binding.ivArrowRefreshChannel, R.drawable.arrow_right, R.color.black_9);
        AppUtils.setTintedSvgPicture(binding.ivArrowParentalLock, R.drawable.arrow_right, R.color.black_9);

        // contains matches any language code that has "ar" anywhere in it, not only one that
        // equals it.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.ivArrowAudioLanguage.setScaleX(-1f);
            binding.ivArrowClearCache.setScaleX(-1f);
            binding.ivArrowLanguage.setScaleX(-1f);
            binding.ivArrowSubtitleLanguage.setScaleX(-1f);
            binding.ivArrowRefreshChannel.setScaleX(-1f);
            binding.ivArrowParentalLock.setScaleX(-1f);
            binding.llParentalLock.setVisibility(View.GONE);
        }

        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.tvSetting);
            UiHelper.disableFocus(binding.tvInfo);
            UiHelper.disableFocus(binding.tvUpdate);
            UiHelper.disableFocus(binding.llSubtitleLanguage);
            UiHelper.disableFocus(binding.llAudioLanguage);
            UiHelper.disableFocus(binding.llParentalLock);
            UiHelper.disableFocus(binding.llRefreshChannel);
            UiHelper.disableFocus(binding.llLanguage);
            UiHelper.disableFocus(binding.llClearCache);
            UiHelper.disableFocus(binding.checkUpdate);
            UiHelper.disableFocus(binding.uploadLog);
            UiHelper.disableFocus(binding.tvCpu);
            UiHelper.disableFocus(binding.tvSystemInfo);
            UiHelper.disableFocus(binding.tvWifi);
            UiHelper.disableFocus(binding.tvModel);
            UiHelper.disableFocus(binding.tvAppVersion);
            UiHelper.disableFocus(binding.tvIp);
            UiHelper.disableFocus(binding.tvBrand);
            UiHelper.disableFocus(binding.tvStandardVersion);
            UiHelper.disableFocus(binding.tvEthernet);
            binding.checkUpdate.setBackgroundResource(R.drawable.shape_login_select);
            binding.checkUpdate.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_text));
            binding.uploadLog.setBackgroundResource(R.drawable.shape_login_select);
            binding.uploadLog.setTextColor(ContextCompat.getColor(requireContext(), R.color.main_text));
        }
    }

    /**
     * Fills the labels that can change between visits. It then starts the language load, whose
     * result arrives through the observer in applyLanguageList.
     */
    @Override
    public void bindViews() {
        binding.tvCacheSize.setText(AppUtils.getCacheSize());

        String dbVersion = AppConfig.getInstance().getDbVersion();
        binding.tvSqliteVersion.setText(dbVersion);

        binding.tvParentalLock.setText(getString(AppConfig.getInstance().playing ? R.string.off : R.string.on));

        String checkTime = UpdateChecker.getInstance().getLastCheckTime();
        if (checkTime.isEmpty()) {
            checkTime = DateUtils.formatNowWith("MM-dd-yyyy HH:mm");
        }
        binding.tvCheckTime.setText(checkTime);

        refreshChannelText();

        // Cleared before the load because applyLanguageList only appends. Without this, each bind
        // would add the names again.
        languageNames.clear();
        viewModel.loadLanguages();
        // The observer removes itself in applyLanguageList, so only the first value after this
        // call is applied.
        viewModel.languageLive.observe(this, this::applyLanguageList);
    }

    /**
     * After a forward key closed the screen, the header that sent it gets focus back once.
     * Otherwise the general header gets focus.
     */
    @Override
    public void onPreShow() {
        if (pendingFocusView != null) {
            pendingFocusView.requestFocus();
            pendingFocusView = null;
        } else {
            binding.tvSetting.requestFocus();
        }
    }

    /**
     * Dismiss listener of the selection popup. It returns the window alpha from 0.5 to fully
     * opaque.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams params = requireActivity().getWindow().getAttributes();
        params.alpha = 1f; // 完全不透明
        requireActivity().getWindow().setAttributes(params);
    }
}
