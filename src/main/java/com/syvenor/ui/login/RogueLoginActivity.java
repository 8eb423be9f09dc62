/*
 * Drives a login screen that switches between three panels in one layout: the login form, the
 * password-reset form and the verification-code panel. Each switch fades the current panel out
 * over 300 ms, hides it, then fades the next one in from alpha 0. Submits call LoginViewModel and
 * then observe a LiveData result. The matching handler removes those observers and either moves
 * the flow on or shows the returned message. A login answered with 404, or an accepted reset
 * request, opens the code panel, where a 60-second countdown holds the resend button disabled. The
 * resetMode flag decides which form's fields the code panel reads and which panel the back key
 * returns to.
 */
package com.syvenor.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.ClickUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.Logger;
import com.syvenor.utils.UpdateChecker;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;
import com.syvenor.viewmodel.LoginViewModel;

import app.binding.ViewRogueForgetPwdBinding;
import app.binding.LoginBinding;
import app.binding.ActivityRogueLoginBinding;

import java.util.regex.Pattern;

import xyz.rogue.R;

public class RogueLoginActivity extends BaseActivity<LoginViewModel, ActivityRogueLoginBinding> {

    public LoginBinding loginBinding;
    public ViewRogueForgetPwdBinding resetBinding;
    /**
     * Set to true by onForgotPassword and back to false only once the login form has fully faded
     * back in (resetLoginState, focusLoginAccountAgain). onResendCode, onSubmitCode and
     * restoreFormAfterBack branch on it.
     */
    public boolean resetMode = false;
    public CountDownTimer resetTimer;
    /**
     * Holds the running code-panel countdown so it can be cancelled before a restart, on leaving
     * the panel and in onDestroy.
     */
    public CountDownTimer codeTimer;

    @Override
    public ActivityRogueLoginBinding createBinding() {
        return ActivityRogueLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        loginBinding = binding.viewLogin;
        resetBinding = binding.viewForgetPwd;
        // Posting defers the keyboard request until the field has been attached and laid out,
        // rather than running it during initViews.
        loginBinding.etAccount.post(this::focusLoginAccount);

        UpdateChecker.getInstance().checkUpdate(this, false, false);

        // On tablets these four buttons go through UiHelper.disableFocus, and the two submit
        // buttons get the selected-style background and main_text colour.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(loginBinding.tvLogin);
            UiHelper.disableFocus(binding.tvResend);
            UiHelper.disableFocus(binding.tvSignInFinish);
            UiHelper.disableFocus(loginBinding.tvForgetPwd);
            loginBinding.tvLogin.setBackgroundResource(R.drawable.shape_login_select);
            loginBinding.tvLogin.setTextColor(ContextCompat.getColor(this, R.color.main_text));
            binding.tvSignInFinish.setBackgroundResource(R.drawable.shape_login_select);
            binding.tvSignInFinish.setTextColor(ContextCompat.getColor(this, R.color.main_text));
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        
        loginBinding.tvForgetPwd.setOnClickListener(this::onForgotPassword);
        binding.layoutUpdateLog.setOnFocusChangeListener(this::onFocusChanged);
        binding.layoutUpdateLog.setOnClickListener(this::onLogUploadClick);
        
        resetBinding.llLogin.setOnClickListener(this::onCancelReset);
        ClickUtils.setClickListenerThrottled(resetBinding.tvReset, this::onResetSubmit);
        ClickUtils.setClickListenerThrottled(loginBinding.tvLogin, this::onLoginSubmit);

        // Digits typed on numberInputView are mirrored into vCode by onVerCodeInput. vCode's
        // listener then enables and focuses the finish button through onPasswordInput.
        binding.vCode.setOnPasswordInputListener(this::onPasswordInput);
        binding.numberInputView.setOnNumberInputListener(this::onVerCodeInput);

        ClickUtils.setClickListenerThrottled(binding.tvResend, this::onResendCode);
        ClickUtils.setClickListenerThrottled(binding.tvSignInFinish, this::onSubmitCode);
    }

    private void onLoginSubmit(View view) {
        // An empty field only moves focus there and stops; no error text is shown for this case.
        if (loginBinding.etAccount.getText().length() == 0) {
            loginBinding.etAccount.requestFocus();
            return;
        }
        if (loginBinding.etPassword.getText().length() == 0) {
            loginBinding.etPassword.requestFocus();
            return;
        }
        // Requires at least one ASCII letter and one digit anywhere, and two or more characters.
        // For example "a1" matches, while "abc" and "123" fail and show password_error.
        String passwordRegex = "^(?=.*[A-Za-z])(?=.*\\d).{2,}$";
        Pattern pattern = Pattern.compile(passwordRegex);
        if (!pattern.matcher(loginBinding.etPassword.getText().toString()).matches()) {
            loginBinding.tvLoginError.setSelected(true);
            loginBinding.tvLoginError.setText(getString(R.string.password_error));
            loginBinding.tvLoginError.setVisibility(View.VISIBLE);
            loginBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            return;
        }
        // Clears any earlier error text and red field backgrounds before the request is sent.
        loginBinding.tvLoginError.setText("");
        loginBinding.tvLoginError.setVisibility(View.GONE);
        loginBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        loginBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);
        viewModel.login(this, loginBinding.etAccount.getText().toString(), loginBinding.etPassword.getText().toString());
        // The observer is registered after the call; onLoginResult removes it again when a result
        // arrives.
        viewModel.loginResult.observe(this, result -> onLoginResult(result));
    }

    /**
     * Validates the reset form with the same rules as onLoginSubmit, but writes errors to the
     * reset form's own views.
     */
    private void onResetSubmit(View view) {
        if (resetBinding.etAccount.getText().length() == 0) {
            resetBinding.etAccount.requestFocus();
            return;
        }
        if (resetBinding.etPassword.getText().length() == 0) {
            resetBinding.etPassword.requestFocus();
            return;
        }
        String passwordRegex = "^(?=.*[A-Za-z])(?=.*\\d).{2,}$";
        Pattern pattern = Pattern.compile(passwordRegex);
        if (!pattern.matcher(resetBinding.etPassword.getText().toString()).matches()) {
            resetBinding.tvResetError.setSelected(true);
            resetBinding.tvResetError.setText(getString(R.string.password_error));
            resetBinding.tvResetError.setVisibility(View.VISIBLE);
            resetBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            return;
        }
        resetBinding.tvResetError.setText("");
        resetBinding.tvResetError.setVisibility(View.GONE);
        resetBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        resetBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);
        
        // resetMode is true here whenever this form was opened through onForgotPassword, so the
        // request is made in reset mode.
        viewModel.resetPassword(this, resetMode, resetBinding.etAccount.getText().toString().trim(), resetBinding.etPassword.getText().toString().trim());
        viewModel.passwordResult.observe(this, result -> onResetResult(result));
    }

    /**
     * Reached only from the 404 branch of onLoginResult. Success fades the login form out and
     * shows the code panel; failure keeps the login form and marks the account field with the
     * returned message.
     */
    public final void onRegisterResult(BaseModel baseModel) {
        viewModel.passwordResult.removeObservers(this);
        if (baseModel.getCode() == 200) {
            loginBinding.getRoot().animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(this::showRegisterPrompt)
                    .start();
        } else {
            loginBinding.etAccount.requestFocus();
            loginBinding.tvLoginError.setSelected(true);
            loginBinding.tvLoginError.setText(baseModel.getMsg());
            loginBinding.tvLoginError.setVisibility(View.VISIBLE);
            loginBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    /**
     * Runs as the end action of the login fade-out. It sets the code panel to alpha 0 before
     * making it visible, so it appears only through the fade-in, titled new_to_app.
     */
    private void showRegisterPrompt() {
        loginBinding.getRoot().setVisibility(View.GONE);
        binding.viewSignCode.setAlpha(0f);
        binding.viewSignCode.setVisibility(View.VISIBLE);
        binding.tvSignInTitle2.setText(R.string.new_to_app);
        binding.viewSignCode.animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::onRegisterPromptShown)
                .start();
    }

    /**
     * Starts the countdown only after the code panel has fully faded in.
     */
    public final void onRegisterPromptShown() {
        startCodeCountDown();
        binding.numberInputView.focusFirstKey();
    }

    /**
     * Same transition as showRegisterPrompt, but leaves the reset form, titles the panel
     * reset_password and starts the countdown when the fade ends.
     */
    public final void showResetPrompt() {
        resetBinding.getRoot().setVisibility(View.GONE);
        binding.viewSignCode.setAlpha(0f);
        binding.viewSignCode.setVisibility(View.VISIBLE);
        binding.tvSignInTitle2.setText(R.string.reset_password);
        binding.viewSignCode.animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::startCodeCountDown)
                .start();
    }

    /**
     * Any earlier timer is cancelled first, so two timers never both write the label or re-enable
     * resend at different moments. The resend button stays disabled for the full 60 000 ms and is
     * re-enabled only in onFinish.
     */
    private void startCodeCountDown() {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        final long durationMs = 60000;
        binding.numberInputView.focusFirstKey();
        binding.tvResend.setEnabled(false);
        codeTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the remaining time. For example, 59 400 ms remaining
                // shows "59s".
                binding.tvCountDown.setText(getString(R.string.ver_code) + "  " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                binding.tvCountDown.setText(getString(R.string.ver_code) + "  0s");
                binding.tvResend.setEnabled(true);
            }
        }.start();
    }

    /**
     * On success the reset form fades out into showResetPrompt; on failure the reset form stays
     * and shows the returned message on the account field.
     */
    private void onResetResult(BaseModel result) {
        viewModel.passwordResult.removeObservers(this);
        if (result.getCode() == 200) {
            resetBinding.getRoot().animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(this::showResetPrompt)
                    .start();
        } else {
            resetBinding.etAccount.requestFocus();
            resetBinding.tvResetError.setSelected(true);
            resetBinding.tvResetError.setText(result.getMsg());
            resetBinding.tvResetError.setVisibility(View.VISIBLE);
            resetBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    /**
     * Stops any countdown, clears the reset form and its error state, then fades back to the login
     * form. resetMode is cleared only when that fade-in ends.
     */
    private void onCancelReset(View view) {
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        resetBinding.etAccount.setText("");
        resetBinding.etPassword.setText("");
        resetBinding.tvResetError.setText("");
        resetBinding.tvResetError.setVisibility(View.GONE);
        resetBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        resetBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);
        resetBinding.getRoot().animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::showLoginForm)
                .start();
    }

    /**
     * Hides the reset form as INVISIBLE, then fades the login form in from alpha 0.
     */
    private void showLoginForm() {
        resetBinding.getRoot().setVisibility(View.INVISIBLE);
        loginBinding.getRoot().setAlpha(0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);
        loginBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::resetLoginState).start();
    }

    private void resetLoginState() {
        CommonUtils.showKeyboardDelayed(loginBinding.etAccount);
        resetMode = false;
    }

    /**
     * resetMode is set before the fade starts, so it is already true for anything that reads it
     * during the transition.
     */
    private void onForgotPassword(View view) {
        resetMode = true;
        loginBinding.getRoot().animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(this::showResetForm)
                .start();
    }

    public final void showResetForm() {
        loginBinding.getRoot().setVisibility(View.INVISIBLE);
        resetBinding.getRoot().setAlpha(0f);
        resetBinding.getRoot().setVisibility(View.VISIBLE);
        resetBinding.getRoot().animate()
                .alpha(1f)
                .setDuration(300)
                .withEndAction(this::clearResetForm)
                .start();
    }

    /**
     * Runs after the reset form has faded in, so it always opens empty and without error styling,
     * and the keyboard targets its account field.
     */
    public final void clearResetForm() {
        resetBinding.etAccount.setText("");
        resetBinding.etPassword.setText("");
        resetBinding.tvResetError.setText("");
        resetBinding.tvResetError.setVisibility(View.GONE);
        resetBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        resetBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);
        CommonUtils.showKeyboardDelayed(resetBinding.etAccount);
    }

    public final void onVerCodeInput(String verCode) {
        binding.vCode.setInputString(verCode);
    }

    /**
     * The code string is not checked here; any input event enables the finish button and moves
     * focus to it.
     */
    public final void onPasswordInput(String code) {
        binding.tvSignInFinish.setEnabled(true);
        binding.tvSignInFinish.post(this::focusSignInFinish);
    }

    /**
     * Requests a new code with the current values of the form that resetMode selects, then
     * restarts the countdown.
     */
    public final void onResendCode(View view) {
        viewModel.resetPassword(
                this,
                resetMode,
                resetMode ? resetBinding.etAccount.getText().toString() : loginBinding.etAccount.getText().toString().trim(),
                resetMode ? resetBinding.etPassword.getText().toString() : loginBinding.etPassword.getText().toString().trim()
        );
        startCodeCountDown();
    }

    /**
     * A null code, or one shorter than six characters such as "12345", is ignored silently. In
     * reset mode the reset form's account and password go to register; otherwise the login form's
     * values go to phoneLogin.
     */
    public final void onSubmitCode(View view) {
        String verCode = binding.vCode.getInputString();
        if (verCode == null || verCode.length() < 6) return;
        if (resetMode) {
            viewModel.register(
                    this,
                    resetBinding.etAccount.getText().toString(),
                    verCode,
                    resetBinding.etPassword.getText().toString()
            );
            viewModel.registerResult.observe(this, result -> onResetPasswordResult(result));
        } else {
            viewModel.phoneLogin(
                    this,
                    loginBinding.etAccount.getText().toString(),
                    verCode,
                    loginBinding.etPassword.getText().toString()
            );
            viewModel.phoneLoginResult.observe(this, result -> onCodeLoginResult(result));
        }
    }

    /**
     * On success the code inputs are cleared and the panel fades back to the login form. On
     * failure only a toast appears and the code panel stays open for another attempt.
     */
    public final void onResetPasswordResult(BaseModel result) {
        viewModel.registerResult.removeObservers(this);
        if (result.getCode() == 200) {
            UiHelper.showToast(this, getString(R.string.reset_pwd_success));
            if (resetTimer != null) {
                resetTimer.cancel();
            }
            binding.vCode.clearInput();
            binding.numberInputView.clearInput();
            binding.viewSignCode.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(this::showLoginFormAgain)
                    .start();
        } else UiHelper.showToast(this, result.getMsg());
    }

    /**
     * Hides the code panel as INVISIBLE and fades the login form in; resetMode is cleared only
     * when that fade ends.
     */
    public final void showLoginFormAgain() {
        binding.viewSignCode.setVisibility(View.INVISIBLE);
        loginBinding.getRoot().setAlpha(0f);
        loginBinding.getRoot().setVisibility(View.VISIBLE);
        loginBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::focusLoginAccountAgain).start();
    }

    public final void focusLoginAccountAgain() {
        CommonUtils.showKeyboardDelayed(loginBinding.etAccount);
        resetMode = false;
    }

    /**
     * A 200 result leaves this screen for HomeActivity; any other code only shows the returned
     * message as a toast.
     */
    public final void onCodeLoginResult(BaseModel result) {
        viewModel.phoneLoginResult.removeObservers(this);
        if (result.getCode() == 200) navigateToHome();
        else UiHelper.showToast(this, result.getMsg());
    }

    private void focusLoginAccount() {
        CommonUtils.showKeyboardDelayed(loginBinding.etAccount);
    }

    public final void focusResetAccount() {
        CommonUtils.showKeyboardDelayed(resetBinding.etAccount);
    }

    private void focusSignInFinish() {
        binding.tvSignInFinish.requestFocus();
    }

    /**
     * 200 goes straight to HomeActivity. 404 sends a non-reset request with the trimmed login
     * fields and hands its result to onRegisterResult. Every other code marks both login fields
     * red with the returned message.
     */
    public final void onLoginResult(BaseModel result) {
        viewModel.loginResult.removeObservers(this);
        if (result.getCode() == 200) {
            navigateToHome();
        } else if (result.getCode() == 404) {
            // Unknown account: request a verification code to sign up instead
            viewModel.resetPassword(
                    this,
                    false,
                    loginBinding.etAccount.getText().toString().trim(),
                    loginBinding.etPassword.getText().toString().trim()
            );
            viewModel.passwordResult.observe(this, resetResult -> onRegisterResult(resetResult));
        } else {
            loginBinding.tvLoginError.setText(result.getMsg());
            loginBinding.tvLoginError.setSelected(true);
            loginBinding.tvLoginError.setVisibility(View.VISIBLE);
            loginBinding.etAccount.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            loginBinding.etPassword.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    /**
     * Calls finish() after starting HomeActivity, so back from there does not return to this
     * screen.
     */
    private void navigateToHome() {
        CommonUtils.registerPushToken();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * upload is called with 0 and then 1. The loading indicator is dismissed after a fixed 1500 ms
     * by onLogUploadDone, not when the uploads report back.
     */
    private void onLogUploadClick(View view) {
        Logger.getInstance().logWithTag("LogUpload", "User initiated log upload");
        UiHelper.showDefaultLoading(this);
        LogUploader.getInstance().upload(0);
        LogUploader.getInstance().upload(1);
        new Handler().postDelayed(this::onLogUploadDone, 1500);
    }

    /**
     * After the loading indicator closes, shows the device-id dialog.
     */
    private void onLogUploadDone() {
        UiHelper.dismissLoading();
        DialogUtils.showDeviceIdDialog(this);
    }

    /**
     * Tints the upload icon and its label main_text while the upload row has focus, and white
     * otherwise.
     */
    public final void onFocusChanged(View view, boolean hasFocus) {
        AppUtils.setTintedSvgPicture(binding.ivUploadLogs, R.drawable.ic_upload, hasFocus ? R.color.main_text : R.color.white);
        binding.tvUploadLogs.setTextColor(ContextCompat.getColor(this, hasFocus ? R.color.main_text : R.color.white));
    }

    /**
     * Runs after the back key has faded the code panel out. It returns to the reset form when
     * resetMode is true and to the login form otherwise, without clearing either form's fields.
     */
    public final void restoreFormAfterBack() {
        if (resetMode) {
            binding.viewSignCode.setVisibility(View.INVISIBLE);
            resetBinding.getRoot().setAlpha(0f);
            resetBinding.getRoot().setVisibility(View.VISIBLE);
            resetBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::focusResetAccount).start();
        } else {
            binding.viewSignCode.setVisibility(View.INVISIBLE);
            loginBinding.getRoot().setAlpha(0f);
            loginBinding.getRoot().setVisibility(View.VISIBLE);
            loginBinding.getRoot().animate().alpha(1f).setDuration(300).withEndAction(this::restoreLoginFocus).start();
        }
    }

    public final void restoreLoginFocus() {
        CommonUtils.showKeyboardDelayed(loginBinding.etAccount);
    }

    /**
     * Cancels and drops both timers before the activity goes away, so no pending tick writes to
     * the binding afterwards.
     */
    @Override
    public void onDestroy() {
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the code panel is visible. It stops the countdown, empties
        // both code inputs and fades the panel out into restoreFormAfterBack; in every other state
        // the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && binding.viewSignCode.getVisibility() == View.VISIBLE) {
            if (codeTimer != null) {
                codeTimer.cancel();
            }
            binding.vCode.clearInput();
            binding.numberInputView.clearInput();
            binding.viewSignCode.animate().alpha(0f).setDuration(300).withEndAction(this::restoreFormAfterBack).start();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
