/*
 * Lets the user pick an app language from five entries shown in a landscape window that is centred
 * and sized in dp. initData sets each label and queues a focus request for the entry that matches
 * the default locale. initListeners makes every entry grow while it has focus and binds each entry
 * to its own click handler. Each click handler passes a fixed code to selectLanguage.
 */
package com.syvenor.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import app.binding.SetDefaultLanguageActivityBinding;

import com.syvenor.SplashActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceLocaleAndId;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LanguageViewModel;

import java.util.Locale;

import xyz.rogue.R;

/**
 * Full-screen language picker. Picking a language saves its code and restarts the app from the
 * splash screen. Back saves the code from DeviceLocaleAndId.getLanguageCode() instead.
 */
public class SetDefaultLanguageActivity extends BaseActivity<LanguageViewModel, SetDefaultLanguageActivityBinding> {

    @Override
    public SetDefaultLanguageActivityBinding createBinding() {
        return SetDefaultLanguageActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class getViewModelClass() {
        return LanguageViewModel.class;
    }

    @Override
    public void initData() {
        binding.tvLangEn.setText(R.string.language_en);
        binding.tvLangPt.setText(R.string.language_pt);
        binding.tvLangEs.setText(R.string.language_es);
        binding.tvLangAr.setText(R.string.language_ar);
        binding.tvLangFr.setText(R.string.language_fr);

        // getLanguage() gives only the language part, so a default of pt_BR yields "pt" and the
        // second branch wins. The checks use contains and run in order, so the first match
        // decides. A language that matches none, such as "de", falls back to English.
        String current = Locale.getDefault().getLanguage();
        Runnable focus;
        View focusView;

        if (current.contains("en")) {
            focusView = binding.tvLangEn;
            focus = this::focusEnglish;
        } else if (current.contains("pt")) {
            focusView = binding.tvLangPt;
            focus = this::focusPortuguese;
        } else if (current.contains("es")) {
            focusView = binding.tvLangEs;
            focus = this::focusSpanish;
        } else if (current.contains("ar")) {
            focusView = binding.tvLangAr;
            focus = this::focusArabic;
        } else if (current.contains("fr")) {
            focusView = binding.tvLangFr;
            focus = this::focusFrench;
        } else {
            focusView = binding.tvLangEn;
            focus = SetDefaultLanguageActivity.this::focusFallback;
        }

        // Posting the focus request runs it later from the view's message queue, after
        // initialization returns, rather than during setup.
        focusView.post(focus);
    }

    /**
     * Has the same effect as focusEnglish; initData uses it only when the locale matched none of
     * the five languages.
     */
    public final void focusFallback() {
        binding.tvLangEn.requestFocus();
    }

    public final void focusEnglish() {
        binding.tvLangEn.requestFocus();
    }

    public final void focusPortuguese() {
        binding.tvLangPt.requestFocus();
    }

    public final void focusSpanish() {
        binding.tvLangEs.requestFocus();
    }

    public final void focusArabic() {
        binding.tvLangAr.requestFocus();
    }

    public final void focusFrench() {
        binding.tvLangFr.requestFocus();
    }

    @Override
    public void initListeners() {
        // On tablets, UiHelper.disableFocus is applied to all five entries; other device types
        // keep them unchanged.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.tvLangEn);
            UiHelper.disableFocus(binding.tvLangPt);
            UiHelper.disableFocus(binding.tvLangEs);
            UiHelper.disableFocus(binding.tvLangAr);
            UiHelper.disableFocus(binding.tvLangFr);
        }

        binding.tvLangEn.setOnFocusChangeListener(this::onLanguageFocusChanged);
        binding.tvLangPt.setOnFocusChangeListener(this::onLanguageFocusChanged);
        binding.tvLangEs.setOnFocusChangeListener(this::onLanguageFocusChanged);
        binding.tvLangAr.setOnFocusChangeListener(this::onLanguageFocusChanged);
        binding.tvLangFr.setOnFocusChangeListener(this::onLanguageFocusChanged);

        binding.tvLangEn.setOnClickListener(this::onEnglishClicked);
        binding.tvLangPt.setOnClickListener(this::onPortugueseClicked);
        binding.tvLangEs.setOnClickListener(this::onSpanishClicked);
        binding.tvLangAr.setOnClickListener(this::onArabicClicked);
        binding.tvLangFr.setOnClickListener(this::onFrenchClicked);
    }

    /**
     * Shared by all five entries: the entry that gains focus is scaled to 1.15 after a delay, and
     * the one that loses it is reset.
     */
    public final void onLanguageFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            CommonUtils.animateScaleDelayed(v, 1.15f);
        } else {
            CommonUtils.animateScaleResetDelayed(v);
        }
    }

    @Override
    public void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public final void selectLanguage(String langCode) {
        // 保存语言选择
        PreferenceStore.getInstance().putString("sp_language", langCode);

        // 重新启动应用到启动页
        AppConfig.getInstance().activityRefs.clear();
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, this one
        // included, so SplashActivity becomes the new root and no finish() call is needed here.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void onEnglishClicked(View v) {
        // Four buttons store a language-region code, while Arabic stores the bare "ar".
        selectLanguage("en-US");
    }

    private void onPortugueseClicked(View v) {
        selectLanguage("pt-BR");
    }

    private void onSpanishClicked(View v) {
        selectLanguage("es-ES");
    }

    private void onArabicClicked(View v) {
        selectLanguage("ar");
    }

    private void onFrenchClicked(View v) {
        selectLanguage("fr-FR");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 设置窗口属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is set to 1000 by 372 dp, converted to pixels, once it is attached to the
        // window manager.
        params.width = AppUtils.dpToPx(1000);
        params.height = AppUtils.dpToPx(372);
        getWindow().setAttributes(params);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of Back is consumed here. Returning true stops the default back
        // handling, which would otherwise run as well; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PreferenceStore.getInstance().putString("sp_language", DeviceLocaleAndId.getLanguageCode());
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
