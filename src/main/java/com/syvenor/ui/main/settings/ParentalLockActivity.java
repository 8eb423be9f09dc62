/*
 * Runs a PIN flow that either sets up or turns off a parental lock, driven by an integer step that
 * decides which input the shared number keyboard feeds and what back undoes. initData asks the
 * view model for the lock status, and onLockStatusLoaded then shows setup mode (step 1) or
 * turn-off mode (step 2). Each entry starts a view-model request and registers an observer; the
 * matching handle method removes that observer, dismisses the loading dialog, and either moves to
 * the next layout or shows the server message. Both final successes flip AppConfig.playing, post a
 * PlainHolder event and finish.
 */
package com.syvenor.ui.main.settings;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.binding.ParentalLockBinding;
import app.events.PlainHolder;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.ViewTransitions;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.UserViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import xyz.rogue.R;

public class ParentalLockActivity extends BaseActivity<UserViewModel, ParentalLockBinding> {
    /**
     * Stays true until onLockStatusLoaded replaces it with the loaded status; a null status counts
     * as off.
     */
    public boolean lockEnabled = true;
    /**
     * Target of the code requests. It is read from preferences in initViews, replaced by the typed
     * account in onNextClick, and cleared by resetToAccountStep.
     */
    public String account;
    /**
     * Flow stage: 1 is setup PIN or account entry, 2 is the existing PIN for turning off, 3 is the
     * confirm PIN after forgot-password, 4 is the code after account or PIN entry, and 5 is the
     * code after the confirm-PIN path. onNumberInput and handleBack branch on it.
     */
    public int step = 1;
    /**
     * Holds the single 60-second resend countdown; each start cancels the previous timer.
     */
    public CountDownTimer resendTimer;
    /**
     * Holds the last keyboard text typed in steps 1 to 3. It is sent with the code in
     * submitVerification and put back into the keyboard when backing out.
     */
    public String pinCode;


    @Override
    public ParentalLockBinding createBinding() {
        return ParentalLockBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    public Class getViewModelClass() {
        return UserViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        UiHelper.showDefaultLoading(this);
        // onLockStatusLoaded removes this observer, so the mode setup runs for the first status
        // result only.
        viewModel.checkLogin();
        viewModel.checkResult.observe(this, value ->
                onLockStatusLoaded((Boolean) value));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.tvResend.setOnClickListener(this::onResendClick);
        binding.numberKeyboard.setOnNumberInputListener(this::onNumberInput);
        binding.tvForgotPassword.setOnClickListener(this::onForgotPasswordClick);
        binding.btnNext.setOnClickListener(this::onNextClick);
        binding.pinInput.setOnPasswordInputListener(this::onPasswordEntered);
        binding.confirmPinInput.setOnPasswordInputListener(this::onVerifyCodeEntered);
        binding.codeInput.setOnPasswordInputListener(this::submitVerification);
    }

    @Override
    public void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // An empty stored account later makes onPasswordEntered switch to the account-entry layout
        // instead of requesting a code.
        account = PreferenceStore.getInstance().getString("sp_account", "");
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString s1 = new SpannableString(getString(R.string.verification_code_hint_1));
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_9)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s1);

        SpannableString s2 = new SpannableString(" " + account + " ");
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_color)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s2);

        SpannableString s3 = new SpannableString(getString(R.string.verification_code_hint_2));
        s3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_9)), 0, s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s3);
        binding.tvVerifyHint.setText(ssb);

        if (DeviceTypeDetector.getInstance().isTablet) {
            // 手机/平板模式
            binding.ivBack.setVisibility(View.VISIBLE);
            // Next is taken out of focus navigation and given the selectable login background.
            UiHelper.disableFocus(binding.btnNext);
            binding.btnNext.setBackgroundResource(R.drawable.shape_login_select);
        }
    }

    private void onBackClick(View v) {
        // The back arrow reuses the back-key logic: the activity finishes only when handleBack has
        // no earlier layout to return to.
        if (!handleBack()) {
            finish();
        }
    }

    /**
     * Cancels any running timer first, so two countdowns never write the label at once. The label
     * turns grey and updates each second; with 42_700 ms left, integer division shows "42s" after
     * the code text.
     */
    private void startCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        binding.tvResend.setTextColor(ContextCompat.getColor(this, R.color.black_9));
        resendTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvResend.setText(getString(R.string.ver_code) + "  " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Setting the label back to the resend string is what lets onResendClick act
                // again. On TV the text also turns white again.
                binding.tvResend.setText(getString(R.string.resend));
                if (DeviceTypeDetector.getInstance().isTv)
                    binding.tvResend.setTextColor(ContextCompat.getColor(ParentalLockActivity.this, R.color.white));

            }
        }.start();
    }

    private void onResendClick(View v) {
        // Acts only when the label exactly matches the resend string, so taps during a countdown
        // do nothing. A successful result restarts the countdown through handleResendResult.
        if (binding.tvResend.getText().toString().equals(getString(R.string.resend))) {
            UiHelper.showDefaultLoading(this);
            viewModel.fetchDetail(account);
            viewModel.detailResult.observe(this, value ->
                    handleResendResult((BaseModel) value));
        }
    }

    private void submitVerification(String code) {
        UiHelper.showDefaultLoading(this);
        // Sends the account, the stored PIN and the typed code together. The error label is
        // cleared before the result arrives.
        viewModel.submitFeedback(account, pinCode, code);
        binding.tvVerifyError.setText("");
        viewModel.submitResult.observe(this, value ->
                handleDisableResult((BaseModel) value));
    }

    private void focusAccountInput() {
        CommonUtils.showKeyboardDelayed(binding.etAccount);
    }

    /**
     * Turn-off mode (step 2): the typed PIN is checked in onPasswordEntered. The link below
     * becomes an enabled forgot-password entry that starts the confirm-PIN path; it is made
     * focusable only on TV.
     */
    public void showTurnOffMode() {
        step = 2;
        binding.tvTitle.setText(getString(R.string.turn_on_pl_title));
        binding.tvHint.setText(getString(R.string.turn_on_pl_hint));
        binding.tvForgotPassword.setText(getString(R.string.forgot_password));
        binding.tvForgotPassword.setTextSize(28);
        binding.tvForgotPassword.setEnabled(true);
        binding.tvForgotPassword.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (DeviceTypeDetector.getInstance().isTv) {
            binding.tvForgotPassword.setFocusable(true);
            binding.tvForgotPassword.setFocusableInTouchMode(true);
        }
    }

    /**
     * Setup mode (step 1): the link becomes a disabled, unfocusable grey tip, and any running
     * countdown is stopped.
     */
    public void showSetupMode() {
        step = 1;
        binding.tvTitle.setText(getString(R.string.set_up_pl_title));
        binding.tvHint.setText(getString(R.string.set_up_pl_hint));
        binding.tvForgotPassword.setText(getString(R.string.set_up_pl_tip));
        binding.tvForgotPassword.setFocusable(false);
        binding.tvForgotPassword.setFocusableInTouchMode(false);
        binding.tvForgotPassword.setTextColor(ContextCompat.getColor(this, R.color.black_9));
        binding.tvForgotPassword.setTextSize(24);
        binding.tvForgotPassword.setEnabled(false);
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    /**
     * Runs after returning from the account layout. Clearing account makes the next PIN entry
     * route back to account input.
     */
    public final void resetToAccountStep() {
        binding.numberKeyboard.setVisibility(View.VISIBLE);
        binding.numberKeyboard.focusFirstKey();
        step = 1;
        account = "";
        binding.tvAccountError.setText("");
        binding.tvAccountError.setVisibility(View.GONE);
    }

    /**
     * Enters step 4 after a code was requested from the password layout. It restarts the countdown
     * and empties the keyboard.
     */
    public final void showCodeStep() {
        step = 4;
        startCountdown();
        binding.numberKeyboard.focusFirstKey();
        binding.numberKeyboard.setInputString("");
    }

    /**
     * Returns to step 2 and puts the saved PIN back into the keyboard.
     */
    public final void showPasswordVerify() {
        step = 2;
        binding.numberKeyboard.setInputString(pinCode);
    }

    /**
     * Enters step 5 for the code that follows the confirm-PIN path. It shows the keyboard,
     * restarts the countdown and clears the keyboard text.
     */
    private void showConfirmInput() {
        binding.numberKeyboard.setVisibility(View.VISIBLE);
        binding.numberKeyboard.focusFirstKey();
        step = 5;
        startCountdown();
        binding.numberKeyboard.setInputString("");
    }

    public final void showAccountInput() {
        binding.numberKeyboard.setVisibility(View.GONE);
        CommonUtils.showKeyboardDelayed(binding.etAccount);
    }

    /**
     * Does the same as showCodeStep but also shows the keyboard, because showAccountInput hid it
     * on the account layout this follows.
     */
    private void showVerifyPhase() {
        binding.numberKeyboard.setVisibility(View.VISIBLE);
        step = 4;
        startCountdown();
        binding.numberKeyboard.focusFirstKey();
        binding.numberKeyboard.setInputString("");
    }

    /**
     * Starts step 3 with an empty keyboard and pinCode, so the confirm PIN begins from scratch.
     */
    private void resetInput() {
        binding.numberKeyboard.setInputString("");
        binding.numberKeyboard.focusFirstKey();
        step = 3;
        pinCode = "";
    }

    /**
     * Routes keyboard text by step: steps 4 and 5 go to the code input, step 3 to the confirm PIN,
     * and other steps to the PIN input. Only PIN text is kept in pinCode, and the flag passed
     * differs, false for the code and true for the PINs.
     */
    public final void onNumberInput(String number) {
        if (step == 5 || step == 4) {
            binding.codeInput.setInputString(number, false);
        } else {
            (step == 3 ? binding.confirmPinInput : binding.pinInput).setInputString(number, true);
            pinCode = number;
        }
    }

    private void onNextClick(View view) {
        // An empty account field just reopens the soft keyboard. Otherwise the account is stored
        // and checked, and handleAccountResult moves on to the code step.
        if (binding.etAccount.getText().toString().isEmpty()) {
            CommonUtils.showKeyboardDelayed(binding.etAccount);
        } else {
            account = binding.etAccount.getText().toString();
            UiHelper.showDefaultLoading(this);
            viewModel.fetchDetail(account);
            binding.tvAccountError.setText("");
            binding.tvAccountError.setVisibility(View.GONE);
            viewModel.detailResult.observe(this, value ->
                    handleAccountResult((BaseModel) value));
        }
    }

    private void onForgotPasswordClick(View v) {
        // Acts only in turn-off mode: it swaps the password layout for the confirm-PIN layout and
        // runs resetInput once that layout is shown.
        if (step == 2) {
            ViewTransitions.fadeOut(binding.layoutPassword);
            ViewTransitions.fadeInAndRun(binding.layoutConfirmPin, this::resetInput);
        }
    }

    /**
     * In step 1 with no account it first asks for one; with an account it requests a code and
     * waits for handleSendCodeResult. In step 2 it submits the typed PIN and waits for
     * handleLockToggled. Other steps ignore the callback.
     */
    public final void onPasswordEntered(String pwd) {
        if (step == 1) {
            if (account.isEmpty()) {
                ViewTransitions.fadeOut(binding.layoutPassword);
                binding.numberKeyboard.setVisibility(View.GONE);
                ViewTransitions.fadeInAndRun(
                        binding.layoutAccount,
                        this::focusAccountInput
                );
            } else {
                UiHelper.showDefaultLoading(this);
                viewModel.fetchDetail(account);
                binding.tvPasswordError.setText("");
                viewModel.detailResult.observe(this, value ->
                        handleSendCodeResult((BaseModel) value));
            }
        } else if (step == 2) {
            viewModel.fetchList(pwd);
            binding.tvPasswordError.setText("");
            UiHelper.showDefaultLoading(this);
            viewModel.listResult.observe(this, value ->
                    handleLockToggled((BaseModel) value));
        }
    }

    /**
     * Runs when the confirm PIN is complete. It requests a code for account, and
     * handleVerifyCodeResult moves to step 5.
     */
    public final void onVerifyCodeEntered(String code) {
        UiHelper.showDefaultLoading(this);
        viewModel.fetchDetail(account);
        binding.tvConfirmError.setText("");
        viewModel.detailResult.observe(this, value ->
                handleVerifyCodeResult((BaseModel) value));
    }

    /**
     * Removes its observer first, so later status results do not rerun the mode setup.
     */
    public final void onLockStatusLoaded(Boolean enabled) {
        viewModel.checkResult.removeObservers(this);
        UiHelper.dismissLoading();
        binding.numberKeyboard.setVisibility(View.VISIBLE);
        binding.numberKeyboard.focusFirstKey();
        binding.layoutPassword.setVisibility(View.VISIBLE);
        lockEnabled = enabled != null && enabled;
        if (!lockEnabled) {
            showSetupMode();
        } else {
            showTurnOffMode();
        }
    }

    // 按当前步骤返回上一界面，已处理时返回 true
    private boolean handleBack() {
        // Returns true whenever it moved to an earlier layout, and false lets the caller finish.
        // In steps 1 and 2 only the account layout is undone; from the password layout nothing is
        // handled.
        if (step == 1 || step == 2) {
            if (binding.layoutAccount.getVisibility() == View.VISIBLE) {
                ViewTransitions.hide(binding.layoutAccount);
                binding.numberKeyboard.setInputString("");
                binding.pinInput.clearInput();
                ViewTransitions.fadeIn(binding.layoutPassword, this::resetToAccountStep);
                return true;
            }
        } else if (step == 3) {
            // Step 3 returns to the password layout and restores step 2 with the saved PIN.
            ViewTransitions.hide(binding.layoutConfirmPin);
            ViewTransitions.fadeIn(binding.layoutPassword, this::showPasswordVerify);
            return true;
        } else if (step == 5) {
            // Step 5 returns to the confirm-PIN layout as step 3, dropping the PIN, the confirm
            // input, the code and the countdown.
            ViewTransitions.hide(binding.layoutVerifyCode);
            pinCode = "";
            binding.confirmPinInput.clearInput();
            binding.codeInput.setInputString("");
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            binding.numberKeyboard.setInputString(pinCode);
            step = 3;
            ViewTransitions.fadeIn(binding.layoutConfirmPin, null);
            return true;
        } else if (step == 4) {
            binding.codeInput.setInputString("");
            if (resendTimer != null) {
                resendTimer.cancel();
            }
            // Step 4 returns to account entry when no account is stored in preferences, and
            // otherwise to the password layout with the saved PIN restored. Both branches reset to
            // step 1.
            if (PreferenceStore.getInstance().getString("sp_account", "").isEmpty()) {
                ViewTransitions.hide(binding.layoutVerifyCode);
                step = 1;
                ViewTransitions.fadeIn(binding.layoutAccount, this::showAccountInput);
                return true;
            } else {
                ViewTransitions.hide(binding.layoutVerifyCode);
                binding.numberKeyboard.setInputString("");
                binding.pinInput.clearInput();
                binding.numberKeyboard.setInputString(pinCode);
                step = 1;
                ViewTransitions.fadeIn(binding.layoutPassword, null);
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down back press is intercepted; a press handleBack does not handle falls
        // through to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (handleBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void handleAccountResult(BaseModel model) {
        // Each result handler removes its observers first. detailResult is shared by four
        // handlers, so a leftover observer would also react to the next detail request.
        viewModel.detailResult.removeObservers(this);
        UiHelper.dismissLoading();
        // Only code 200 counts as success. Otherwise the server message is shown, or the network
        // error text when the model or its message is null.
        if (model != null && model.getCode() == 200) {
            ViewTransitions.fadeOut(binding.layoutAccount);
            ViewTransitions.fadeInAndRun(
                    binding.layoutVerifyCode,
                    this::showVerifyPhase
            );
        } else {
            binding.tvAccountError.setVisibility(View.VISIBLE);
            binding.tvAccountError.setText(model != null && model.getMsg() != null
                    ? model.getMsg()
                    : getString(R.string.network_error));
        }
    }

    public final void handleSendCodeResult(BaseModel model) {
        viewModel.detailResult.removeObservers(this);
        UiHelper.dismissLoading();

        if (model != null && model.getCode() == 200) {
            ViewTransitions.fadeOut(binding.layoutPassword);
            binding.numberKeyboard.setVisibility(View.VISIBLE);
            ViewTransitions.fadeInAndRun(
                    binding.layoutVerifyCode,
                    this::showCodeStep
            );
        } else {
            binding.tvPasswordError.setText(model != null && model.getMsg() != null
                    ? model.getMsg()
                    : getString(R.string.network_error));
        }

    }

    private void handleVerifyCodeResult(BaseModel model) {
        viewModel.detailResult.removeObservers(this);
        UiHelper.dismissLoading();

        if (model != null && model.getCode() == 200) {
            ViewTransitions.fadeOut(binding.layoutConfirmPin);
            ViewTransitions.fadeInAndRun(
                    binding.layoutVerifyCode,
                    this::showConfirmInput
            );
        } else {
            binding.tvConfirmError.setText(model != null && model.getMsg() != null
                    ? model.getMsg()
                    : getString(R.string.network_error));
        }


    }

    private void handleLockToggled(BaseModel model) {
        viewModel.listResult.removeObservers(this);
        UiHelper.dismissLoading();

        if (model != null && model.getCode() == 200) {
            // On success it flips the shared playing flag, logs an event with device type,
            // language and device id, posts PlainHolder for subscribers and closes.
            AppConfig.getInstance().playing = !AppConfig.getInstance().playing;
            Map<String, String> mapType = new HashMap<>();
            mapType.put("device_type", DeviceTypeDetector.getInstance().getDeviceType());
            mapType.put("language", AppConfig.getInstance().getLanguage());
            mapType.put("android_id", AppConfig.getInstance().getDeviceId());
            PageTracker.trackEvent("open_parental_lock", mapType);
            
            EventBus.getDefault().post(new PlainHolder());
            finish();
        } else {
            binding.tvPasswordError.setText(model != null && model.getMsg() != null
                    ? model.getMsg()
                    : getString(R.string.network_error));
        }
    }

    public final void handleResendResult(BaseModel model) {
        viewModel.detailResult.removeObservers(this);
        UiHelper.dismissLoading();

        if (model != null && model.getCode() == 200) {
            startCountdown();
            binding.tvPasswordError.setText("");
        } else {
            binding.tvPasswordError.setText(model != null && model.getMsg() != null
                    ? model.getMsg()
                    : getString(R.string.network_error));
        }
    }

    private void handleDisableResult(BaseModel model) {
        UiHelper.dismissLoading();
        viewModel.submitResult.removeObservers(this);

        if (model != null && model.getCode() == 200) {
            // Does the same flag flip and event post as handleLockToggled, without the tracking
            // event, and runs a plan check before closing.
            AppConfig.getInstance().playing = !AppConfig.getInstance().playing;
            EventBus.getDefault().post(new PlainHolder());
            CommonUtils.checkPlan(this);
            finish();
        } else {
            binding.tvVerifyError.setText(model != null && model.getMsg() != null
                    ? model.getMsg()
                    : getString(R.string.network_error));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Centers the window and sizes it to 1920x1080 dp converted to pixels, whatever the screen
        // size.
        params.width = AppUtils.dpToPx(1920.0F);
        params.height = AppUtils.dpToPx(1080.0F);
        getWindow().setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the label after the activity is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }
}
