/*
 * Runs a login screen offering account-and-password entry, a second account form that can log in
 * with a password or a verification code, and QR-code login that polls the server until the code
 * is scanned. Panels swap by fading one out and the next in over 300 ms, then showing the keyboard
 * on its input. Each manual login calls a LoginViewModel method, then observes the matching result
 * LiveData; the handler removes its observers and, on code 200, sets RESULT_OK and finishes. QR
 * login runs from initData: a token is built on a worker thread, polling starts, and the bitmap is
 * shown with a five-minute timer whose expiry clears active, ending the poll loop. onDestroy
 * cancels both timers.
 */
package com.syvenor.ui.login;

import app.events.BaseHolder;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ClickUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LoginModel;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.UiHelper;
import com.syvenor.viewmodel.LoginViewModel;

import app.binding.LoginActivityBinding;
import app.binding.LoginViewBinding;
import app.binding.SignInBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.rogue.R;

public class LoginActivity extends BaseActivity<LoginViewModel, LoginActivityBinding> {

    /**
     * Holds the account and password inputs, the login button, the QR image and its refresh
     * control; assigned in initViews, so it is null before that runs.
     */
    public LoginViewBinding accountPanel;
    /**
     * Second form with its own account, password and error-text fields; its values feed
     * onPasswordLoginClick, onSendCodeClick and onVerifyLoginClick.
     */
    public SignInBinding qrPanel;
    /**
     * Sixty-second resend lockout; replaced on each send and cancelled by both back paths and
     * onDestroy.
     */
    public CountDownTimer verifyCountdown;
    public CountDownTimer qrCountdown;
    /**
     * The back key leaves the code-entry layout only while this is true; both back paths clear it.
     */
    public boolean verifyPending = false;
    /**
     * Gates the QR poll loop: refreshQrCode sets it, QrExpiryTimer.onFinish clears it, and every
     * poll callback returns early while it is false.
     */
    public boolean active = true;

    @Override
    public LoginActivityBinding createBinding() {
        return LoginActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public void initViews() {
        accountPanel = binding.loginView;
        qrPanel = binding.signInView;

        qrPanel.tvSignIn.setText(getString(R.string.create_login));
        qrPanel.etAccount.setHint(getString(R.string.account));
        accountPanel.accountInput.setHint(getString(R.string.account));

        // Posting delays the focus request until the view is attached and laid out, when
        // requestFocus can take effect.
        accountPanel.accountInput.post(this::focusAccountField);

        // On devices the detector reports as tablets, these controls go through
        // UiHelper.disableFocus and the clickable ones get the selection background.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(accountPanel.loginLayout);
            UiHelper.disableFocus(accountPanel.qrRefresh);
            UiHelper.disableFocus(accountPanel.loginText);
            UiHelper.disableFocus(qrPanel.tvSignIn);
            UiHelper.disableFocus(binding.resendText);
            UiHelper.disableFocus(qrPanel.llLogin);
            UiHelper.disableFocus(binding.signInFinishText);

            accountPanel.loginText.setBackgroundResource(R.drawable.shape_login_select);
            qrPanel.tvSignIn.setBackgroundResource(R.drawable.shape_login_select);
            binding.signInFinishText.setBackgroundResource(R.drawable.shape_login_select);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        accountPanel.qrRefresh.setOnClickListener(view -> onQrLoginClick(view));
        accountPanel.loginLayout.setOnClickListener(view -> onSwitchAccountClick(view));
        qrPanel.llLogin.setOnClickListener(view -> onBackClick(view));
        ClickUtils.setClickListenerThrottled(qrPanel.tvSignIn, view -> onPasswordLoginClick(view));
        ClickUtils.setClickListenerThrottled(accountPanel.loginText, view -> onAccountLoginClick(view));
        // The keypad view feeds digits into codeInput through onCodeInput, and codeInput's
        // listener then enables the finish button.
        binding.codeInput.setOnPasswordInputListener(code -> onPasswordEntered(code));
        binding.numberInputView.setOnNumberInputListener(value -> onCodeInput(value));
        ClickUtils.setClickListenerThrottled(binding.resendText, view -> onSendCodeClick(view));
        ClickUtils.setClickListenerThrottled(binding.signInFinishText, view -> onVerifyLoginClick(view));
    }

    @Override
    public void initData() {
        super.initData();
        // QR login starts as soon as the screen opens, so polling runs alongside any manual login
        // attempt.
        refreshQrCode();
    }

    private void focusAccountField() {
        accountPanel.accountInput.requestFocus();
    }

    public final void focusAccountInput() {
        CommonUtils.showKeyboardDelayed(accountPanel.accountInput);
    }

    public final void focusQrAccountField() {
        CommonUtils.showKeyboardDelayed(qrPanel.etAccount);
    }

    /**
     * Both this and showAccountPanelFromQr hide qrPanel, fade the account panel in from alpha 0
     * and open the keyboard only after the 300 ms animation ends.
     */
    public final void showAccountPanel() {
        qrPanel.getRoot().setVisibility(View.GONE);
        accountPanel.getRoot().setAlpha(0f);
        accountPanel.getRoot().setVisibility(View.VISIBLE);
        accountPanel.getRoot().animate().alpha(1f).setDuration(300).withEndAction(() -> focusAccountInput()).start();
    }

    public final void showAccountPanelFromQr() {
        qrPanel.getRoot().setVisibility(View.GONE);
        accountPanel.getRoot().setAlpha(0f);
        accountPanel.getRoot().setVisibility(View.VISIBLE);
        accountPanel.getRoot().animate().alpha(1f).setDuration(300).withEndAction(() -> focusAccountFieldLater()).start();
    }

    public final void focusAccountFieldLater() {
        CommonUtils.showKeyboardDelayed(accountPanel.accountInput);
    }

    public final void showQrPanel() {
        accountPanel.getRoot().setVisibility(View.GONE);
        qrPanel.getRoot().setAlpha(0f);
        qrPanel.getRoot().setVisibility(View.VISIBLE);
        qrPanel.getRoot().animate().alpha(1f).setDuration(300).withEndAction(() -> focusQrAccountField()).start();
    }

    /**
     * Hides the code-entry layout instead of the account panel, returning from code entry to the
     * second form.
     */
    public final void showPasswordPanel() {
        binding.signCodeLayout.setVisibility(View.GONE);
        qrPanel.getRoot().setAlpha(0f);
        qrPanel.getRoot().setVisibility(View.VISIBLE);
        qrPanel.getRoot().animate().alpha(1f).setDuration(300).withEndAction(() -> focusQrInput()).start();
    }

    public final void focusQrInput() {
        focusQrAccountField();
    }

    /**
     * Fades the account panel out first; the second form appears only in the end action.
     */
    private void onSwitchAccountClick(View view) {
        accountPanel.getRoot().animate().alpha(0f).setDuration(300).withEndAction(() -> showQrPanel()).start();
    }

    /**
     * Removing observers first means a later tap registers one fresh observer instead of stacking
     * handlers that would each run on the next result.
     */
    public final void onAccountLoginResult(BaseModel result) {
        viewModel.loginResult.removeObservers(this);
        if (result.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            accountPanel.accountInput.requestFocus();
            UiHelper.showToastOnMain(this, result.getMsg());
        }
    }

    /**
     * Shares phoneLoginResult with onVerifyCodeResult; on failure the server message goes into the
     * form's error text and the account field gets the error background.
     */
    public final void onPasswordLoginResult(BaseModel result) {
        viewModel.phoneLoginResult.removeObservers(this);
        if (result.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            qrPanel.etAccount.requestFocus();
            qrPanel.tvSignInError.setText(result.getMsg());
            qrPanel.etAccount.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    public final void onVerifyCodeResult(BaseModel result) {
        viewModel.phoneLoginResult.removeObservers(this);
        if (result.getCode() == 200) {
            setResult(RESULT_OK);
            finish();
        } else {
            UiHelper.showToastOnMain(this, result.getMsg());
        }
    }

    /**
     * Resets verification state (timer, flag, both code inputs) before fading back, so reopening
     * the form starts clean.
     */
    private void onBackClick(View view) {
        if (verifyCountdown != null) {
            verifyCountdown.cancel();
        }
        verifyPending = false;
        binding.codeInput.clearInput();
        binding.numberInputView.clearInput();
        qrPanel.getRoot().animate().alpha(0f).setDuration(300).withEndAction(() -> showAccountPanel()).start();
    }

    private void onQrLoginClick(View view) {
        refreshQrCode();
        accountPanel.loginText.requestFocus();
    }

    /**
     * Empty fields send no request; with the account filled and the password empty, focus moves to
     * the password field and the method returns.
     */
    public final void onAccountLoginClick(View view) {
        if (accountPanel.accountInput.getText().length() == 0) {
            accountPanel.accountInput.requestFocus();
            return;
        }
        if (accountPanel.passwordInput.getText().length() == 0) {
            accountPanel.passwordInput.requestFocus();
            return;
        }
        viewModel.login(this, accountPanel.accountInput.getText().toString(), accountPanel.passwordInput.getText().toString());
        viewModel.loginResult.observe(this, result -> onAccountLoginResult(result));
    }

    /**
     * The entered code is not used here; it is read later from codeInput in onVerifyLoginClick.
     */
    public final void onPasswordEntered(String code) {
        binding.signInFinishText.setEnabled(true);
        binding.signInFinishText.requestFocus();
    }

    public final void onCodeInput(String code) {
        binding.codeInput.setInputString(code);
    }

    /**
     * Sends the code request with the second form's values, then locks resending for sixty
     * seconds.
     */
    public final void onSendCodeClick(View view) {
        viewModel.resetPassword(this, false, qrPanel.etAccount.getText().toString(), qrPanel.etPassword.getText().toString());
        startVerifyCountdown();
    }

    public final void onVerifyLoginClick(View view) {
        String code = binding.codeInput.getInputString();
        // A null or shorter code does nothing; for example "12345" is ignored, while "123456" is
        // submitted.
        if (code != null && code.length() >= 6) {
            viewModel.phoneLogin(this, qrPanel.etAccount.getText().toString(), code, qrPanel.etPassword.getText().toString());
            viewModel.phoneLoginResult.observe(this, result -> onVerifyCodeResult(result));
        }
    }

    private void onPasswordLoginClick(View view) {
        if (qrPanel.etAccount.getText().length() == 0) {
            qrPanel.etAccount.requestFocus();
            return;
        }
        if (qrPanel.etPassword.getText().length() == 0) {
            qrPanel.etPassword.requestFocus();
            return;
        }
        qrPanel.tvSignInError.setText("");
        qrPanel.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        // An empty code string marks this as a password login; onVerifyLoginClick calls the same
        // method with the typed code.
        viewModel.phoneLogin(this, qrPanel.etAccount.getText().toString(), "", qrPanel.etPassword.getText().toString());
        viewModel.phoneLoginResult.observe(this, result -> onPasswordLoginResult(result));
    }

    /**
     * Cancelling the previous timer keeps a single timer writing countDownText; resend stays
     * disabled until onFinish.
     */
    public final void startVerifyCountdown() {
        if (verifyCountdown != null) {
            verifyCountdown.cancel();
        }
        binding.numberInputView.focusFirstKey();
        binding.resendText.setEnabled(false);
        verifyCountdown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 42,500 ms remaining shows "42s".
                binding.countDownText.setText(getString(R.string.ver_code) + "  " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Writes "0s" explicitly because ticks report truncated seconds and may never show
                // zero.
                binding.countDownText.setText(getString(R.string.ver_code) + "  0s");
                binding.resendText.setEnabled(true);
            }
        }.start();
    }

    /**
     * Hides the refresh control and re-enables polling, then builds the code off the main thread.
     */
    public final void refreshQrCode() {
        accountPanel.qrRefresh.setVisibility(View.GONE);
        active = true;
        new Thread(() -> generateQrCode()).start();
    }

    public final void generateQrCode() {
        String scanCode = CommonUtils.buildDeviceChannelToken();
        // An empty token ends the attempt: no bitmap, no polling, and the refresh control stays
        // hidden.
        if (scanCode.isEmpty()) return;

        // Renders a square bitmap of 315 dp per side converted to pixels.
        Bitmap qrBitmap = CommonUtils.createQrCode(scanCode, AppUtils.dpToPx(315f), AppUtils.dpToPx(315f));
        // Polling starts from the worker thread before the bitmap is shown; its retries are posted
        // to the main looper.
        pollScanStatus(scanCode);
        runOnUiThread(() -> showQrCode(qrBitmap));
    }

    public final void showQrCode(Bitmap bitmap) {
        accountPanel.qrCode.setImageBitmap(bitmap);
        // 5 * 60 * 1000 = 300,000 ms of validity, checked every second.
        qrCountdown = new QrExpiryTimer(this, 5 * 60 * 1000, 1000);
        qrCountdown.start();
    }

    // Polls the login state of the scanned code, retrying every second while the QR code is still valid.
    public final void pollScanStatus(String scanCode) {
        // A 200 response stores the session and finishes; any other response or an error schedules
        // the same scan code again after 1000 ms, unless the screen is finishing, destroyed or
        // inactive.
        VideoApiClient.getInstance().loginDevice(scanCode, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onPollResult((BaseModel) data);
            }

            @Override
            public void onError(String message) {
                if (isFinishing() || isDestroyed() || !active) return;
                new Handler(Looper.getMainLooper()).postDelayed(() -> retryPollDelayed(scanCode), 1000);
            }

            private void onPollResult(BaseModel result) {
                if (isFinishing() || isDestroyed() || !active) return;
                if (result.getCode() == 200) {
                    // Round-tripping through JSON converts the untyped data into a LoginModel.
                    LoginModel model = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(result.getData()), LoginModel.class);
                    // Saves the token, a logged-in flag and the account under these preference
                    // keys before returning RESULT_OK.
                    PreferenceStore.getInstance().putString("sp_token", model.getToken());
                    PreferenceStore.getInstance().putBoolean("sp_is_login_new", true);
                    PreferenceStore.getInstance().putString("sp_account", model.getAccount());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (isFinishing() || isDestroyed() || !active) return;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> retryLoginDelayed(scanCode), 1000);
                }
            }

            // Both retry helpers re-enter pollScanStatus with the same code, so one token is
            // polled until success or expiry.
            private void retryPollDelayed(String token) {
                LoginActivity.this.pollScanStatus(token);
            }

            private void retryLoginDelayed(String scanCode) {
                LoginActivity.this.pollScanStatus(scanCode);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseHolder event) {
        throw null;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks and onFinish from touching views of a destroyed screen;
        // the poll loop stops through its isDestroyed checks instead.
        if (qrCountdown != null) {
            qrCountdown.cancel();
            qrCountdown = null;
        }
        if (verifyCountdown != null) {
            verifyCountdown.cancel();
            verifyCountdown = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in two stages: from code entry to the second form, then from the second
        // form to the account panel; returning true consumes the key, and any other case falls
        // through to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.signCodeLayout.getVisibility() == View.VISIBLE && verifyPending) {
                if (verifyCountdown != null) {
                    verifyCountdown.cancel();
                }
                verifyPending = false;
                binding.codeInput.clearInput();
                binding.numberInputView.clearInput();
                binding.signCodeLayout.animate().alpha(0f).setDuration(300).withEndAction(() -> showPasswordPanel()).start();
                return true;
            }
            if (qrPanel.getRoot().getVisibility() == View.VISIBLE) {
                if (verifyCountdown != null) {
                    verifyCountdown.cancel();
                }
                verifyPending = false;
                binding.codeInput.clearInput();
                binding.numberInputView.clearInput();
                qrPanel.getRoot().animate().alpha(0f).setDuration(300).withEndAction(() -> showAccountPanelFromQr()).start();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds an explicit activity reference because it is a static nested class; only onFinish
     * acts.
     */
    public static class QrExpiryTimer extends CountDownTimer {
        public final LoginActivity activity;

        public QrExpiryTimer(LoginActivity host, long millis, long interval) {
            super(millis, interval);
            activity = host;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // A retry already scheduled still sends one more request, but its callback sees active
            // as false and stops.
            activity.active = false;
            activity.accountPanel.qrRefresh.setVisibility(View.VISIBLE);
        }
    }
}
