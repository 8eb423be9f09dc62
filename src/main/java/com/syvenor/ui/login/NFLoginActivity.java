/*
 * Runs a login screen that switches between four panels: account login, QR login, a
 * forgot-password form and a code-entry panel. Each switch fades the current panel out over 300
 * ms, and the fade's end action reveals the next panel and focuses a field or button. Account,
 * reset and code submissions call a LoginViewModel method and then observe its result with this
 * activity as owner; the handler advances the flow or shows an error tip. The QR path builds the
 * image on a worker thread and polls the server with the same uuid until the code is confirmed or
 * polling is switched off. The shared flags loadingQr and forgetMode decide whether polling
 * continues and which fields and view-model calls the code panel uses.
 */
package com.syvenor.ui.login;

import app.events.BaseHolder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import listener.ProtocolListener;

import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ClickUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LoginModel;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LoginViewModel;

import app.binding.ActivityNfLoginBinding;
import app.binding.NfLoginBinding;
import app.binding.SignInBinding;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.rogue.R;

/**
 * initViews must run before initListeners and initData, because both of those read loginPanel and
 * forgetPanel, which only initViews assigns.
 */
public class NFLoginActivity extends BaseActivity<LoginViewModel, ActivityNfLoginBinding> {
    /**
     * Shortcuts to the included login and forgot-password layouts; they stay null until initViews
     * runs.
     */
    public NfLoginBinding loginPanel;
    public SignInBinding forgetPanel;
    /**
     * The single resend countdown. It is cancelled before each restart and on the back and close
     * paths out of the code panel, so two timers never write the button text at once.
     */
    public CountDownTimer resendTimer;
    /**
     * True while a QR code is being produced or polled. It blocks a second loadQrCode, and once it
     * is cleared by leaving the QR panel, pollQrLogin stops rescheduling itself.
     */
    public boolean loadingQr = false;
    /**
     * True while the code panel serves the forgot-password flow. It chooses the forget fields and
     * the register call instead of the login fields and phoneLogin.
     */
    public boolean forgetMode = false;

    /**
     * Locks the resend button for 60 s and ticks once per second. Any running timer is cancelled
     * first, so restarting never leaves an older timer rewriting the label.
     */
    private void startResendCountdown() {
        if (resendTimer != null) resendTimer.cancel();
        binding.numberKeyboard.focusFirstKey();
        binding.resendButton.setEnabled(false);
        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long ms) {
                // Shows whole seconds, truncated: 42,700 ms remaining becomes "42s" after the code
                // label.
                binding.resendButton.setText(getString(xyz.rogue.R.string.ver_code) + "  " + (ms / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the resend label comes back and the button can be
                // pressed again.
                binding.resendButton.setText(getString(xyz.rogue.R.string.resend));
                binding.resendButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    public Class<LoginViewModel> getViewModelClass() {
        return LoginViewModel.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseHolder baseHolder) {
        throw null;
    }

    @Override
    public void initViews() {
        loginPanel = binding.loginLayout;
        forgetPanel = binding.forgetLayout;

        binding.versionText.setText(getString(R.string.version) + " " + AppConfig.getInstance().getAppKey());

        // Queued on the view, so the keyboard request runs after initViews returns instead of
        // during view setup.
        loginPanel.accountInput.post(this::showAccountKeyboard);

        // On devices that DeviceTypeDetector flags as tablets, UiHelper removes focus from these
        // buttons and the back button is made visible. Four buttons also get the alternative
        // background and text colour set below.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(loginPanel.quickLoginButton);
            UiHelper.disableFocus(loginPanel.showQrButton);
            UiHelper.disableFocus(loginPanel.qrBackButton);
            UiHelper.disableFocus(loginPanel.loginButton);
            UiHelper.disableFocus(loginPanel.protocolButton);
            binding.backButton.setVisibility(View.VISIBLE);

            UiHelper.disableFocus(forgetPanel.tvSignIn);
            UiHelper.disableFocus(binding.resendButton);
            UiHelper.disableFocus(forgetPanel.llLogin);
            UiHelper.disableFocus(binding.confirmButton);

            loginPanel.quickLoginButton.setBackgroundResource(R.drawable.shape_radius_white_24);
            loginPanel.quickLoginButton.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            loginPanel.loginButton.setBackgroundResource(xyz.rogue.R.drawable.shape_login_select);
            loginPanel.loginButton.setTextColor(ContextCompat.getColor(this, R.color.main_text));

            forgetPanel.tvSignIn.setBackgroundResource(xyz.rogue.R.drawable.shape_login_select);
            forgetPanel.tvSignIn.setTextColor(ContextCompat.getColor(this, R.color.main_text));

            binding.confirmButton.setBackgroundResource(xyz.rogue.R.drawable.shape_login_select);
            binding.confirmButton.setTextColor(ContextCompat.getColor(this, R.color.main_text));
        }
    }

    @Override
    public void initListeners() {
        binding.backButton.setOnClickListener(this::onCloseClick);
        loginPanel.refreshQrButton.setOnClickListener(this::onRefreshQrClick);
        loginPanel.protocolButton.setOnClickListener(this::onProtocolClick);


        // Whenever the code input reports input, the confirm button is enabled and focused. The
        // code's length is checked only later, in onVerifyClick.
        binding.codeInput.setOnPasswordInputListener(this::enableLoginButton);
        binding.codeCloseButton.setOnFocusChangeListener(this::onLoginFocusChanged);
        forgetPanel.llLogin.setOnFocusChangeListener(this::onForgetFocusChanged);

        // Digits typed on the on-screen number keyboard are written into the same code input.
        binding.numberKeyboard.setOnNumberInputListener(this::setCodeInput);

        binding.codeCloseButton.setOnClickListener(this::onRegisterCloseClick);

        forgetPanel.llLogin.setOnClickListener(this::onForgetCloseClick);

        // Request-sending buttons go through ClickUtils' throttled listener, so rapid repeat taps
        // are damped. Panel-switch buttons use plain listeners.
        ClickUtils.setClickListenerThrottled(forgetPanel.tvSignIn, this::onForgetSubmitClick);
        ClickUtils.setClickListenerThrottled(loginPanel.quickLoginButton, this::onQrLoginClick);
        ClickUtils.setClickListenerThrottled(loginPanel.loginButton, this::onLoginClick);
        ClickUtils.setClickListenerThrottled(binding.resendButton, this::onSendCodeClick);
        ClickUtils.setClickListenerThrottled(binding.confirmButton, this::onVerifyClick);
        loginPanel.showQrButton.setOnClickListener(this::onRegisterSwitchClick);
        loginPanel.qrBackButton.setOnClickListener(this::onResetClick);

    }

    @Override
    public void initData() {
        super.initData();
        // QR generation starts as soon as data loads, before the QR panel is ever shown.
        loadQrCode();
    }

    private void loadQrCode() {
        // The flag stops repeated refresh or switch clicks from starting a second worker thread.
        // The refresh button stays hidden while the work is in progress.
        if (loadingQr) return;
        loginPanel.refreshQrButton.setVisibility(View.GONE);

        loadingQr = true;

        // Bitmap creation and the first poll request run off the main thread. Only showQrCode
        // touches views, and it is reached through runOnUiThread.
        new Thread(this::generateQrCode).start();

    }

    private void generateQrCode() {
        String uuid = CommonUtils.getLoginUuid();
        // An empty uuid ends the worker with no image and no polling.
        if (uuid.isEmpty()) return;

        // A square bitmap 315 dp on each side, converted to pixels.
        Bitmap bitmap = CommonUtils.createQrCode(uuid, AppUtils.dpToPx(315), AppUtils.dpToPx(315));

        // Polling starts before the image is posted, so a confirmation can come back while the
        // bitmap is still on its way to the UI thread.
        pollQrLogin(uuid);

        runOnUiThread(() -> showQrCode(bitmap));
    }

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    public CountDownTimer qrTimer;

    private void showQrCode(Bitmap bitmap) {
        loginPanel.qrImage.setImageBitmap(bitmap);

        // Lasts five minutes (300,000 ms) with one-second ticks. What it does on each tick and on
        // finish is defined in NfQrExpiryTimer, which receives this activity.
        qrTimer = new NfQrExpiryTimer(this, 300000, 1000);
        qrTimer.start();
    }

    // asks the server every 5 s whether the QR code was confirmed, while the QR panel is active
    private void pollQrLogin(String uuid) {
        // Every response is ignored once the activity is finishing or destroyed, or once loadingQr
        // has been cleared. So a reply that arrives after leaving the QR panel does nothing.
        VideoApiClient.getInstance().loginDevice(uuid, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseModel model = (BaseModel) o;
                if (isFinishing() || isDestroyed() || !loadingQr) return;
                if (model.getCode() == 200) {
                    // model.getData() is turned back into JSON and parsed again to get a typed
                    // LoginModel.
                    LoginModel loginModel = JsonUtils.getInstance().fromJson(
                            JsonUtils.getInstance().toJson(model.getData()), LoginModel.class);
                    PreferenceStore.getInstance().putString("sp_token", loginModel.getToken());
                    PreferenceStore.getInstance().putBoolean("sp_is_login_new", true);
                    PreferenceStore.getInstance().putString("sp_account", loginModel.getAccount());
                    // The session is saved under these preference keys, with the account type
                    // stored as 0 for this QR path.
                    PreferenceStore.getInstance().putInt("sp_account_type", 0);
                    PreferenceStore.getInstance().putString("sp_unid", loginModel.getUnid());
                    CommonUtils.refreshLoginState();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Any code other than 200 schedules the same uuid again on the main looper.
                    // The schedule only happens while the activity is alive and polling is still
                    // on.
                    if (!isFinishing() && !isDestroyed() && loadingQr) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> pollQrLogin(uuid), 5000);
                    }
                }
            }

            @Override
            public void onError(String s) {
                if (isFinishing() || isDestroyed() || !loadingQr) return;
                // Errors are retried in the same way, so a failed request does not end polling.
                new Handler(Looper.getMainLooper()).postDelayed(() -> pollQrLogin(uuid), 5000);
            }
        });
    }

    /**
     * Steps back one panel, testing in this order: code panel in forget mode goes to the forget
     * form, code panel otherwise goes to login, forget form goes to login, and QR panel goes to
     * account login. When none applies (the account panel is showing), it returns false and the
     * caller finishes or falls back to default key handling.
     */
    public final boolean handleBackPressed() {
        // The forget-mode test must come first, because the next branch checks the same visibility
        // and would otherwise send a reset flow back to the login panel.
        if (binding.codeLayout.getVisibility() == View.VISIBLE && forgetMode) {
            if (resendTimer != null) resendTimer.cancel();
            binding.codeInput.clearInput();
            binding.numberKeyboard.clearInput();
            binding.codeLayout.animate().alpha(0f).setDuration(300)
                    .withEndAction(this::showForgetFromCode).start();
        } else if (binding.codeLayout.getVisibility() == View.VISIBLE) {
            if (resendTimer != null) resendTimer.cancel();
            binding.codeInput.clearInput();
            binding.numberKeyboard.clearInput();
            binding.codeLayout.animate().alpha(0f).setDuration(300)
                    .withEndAction(this::showLoginFromCode).start();
        } else if (forgetPanel.getRoot().getVisibility() == View.VISIBLE) {
            if (resendTimer != null) resendTimer.cancel();
            // Typed account and password are wiped, and clearForgetFields wipes them again the
            // next time the form is shown.
            forgetPanel.etAccount.setText("");
            forgetPanel.etPassword.setText("");
            binding.codeInput.clearInput();
            binding.numberKeyboard.clearInput();
            forgetPanel.getRoot().animate().alpha(0f).setDuration(300)
                    .withEndAction(this::showLoginFromForgetBack).start();
        } else if (loginPanel.qrLoginLayout.getVisibility() == View.VISIBLE) {
            // Clearing the flag makes pollQrLogin stop at its next response and lets loadQrCode
            // run again later.
            loadingQr = false;
            if (resendTimer != null) {
                resendTimer.cancel();
                resendTimer = null;
            }
            loginPanel.qrLoginLayout.animate().alpha(0f).setDuration(300)
                    .withEndAction(this::showLoginFromReset).start();
        } else {
            return false;
        }
        return true;
    }

    public final void focusForgetAccountFromCode() {
        CommonUtils.showKeyboard(forgetPanel.etAccount);
    }

    // back: code entry -> forget
    public final void showForgetFromCode() {
        binding.codeLayout.setVisibility(View.INVISIBLE);
        // Alpha is set to 0 before the view becomes visible, so the panel fades in instead of
        // appearing at full opacity for one frame.
        forgetPanel.getRoot().setAlpha(0f);
        forgetPanel.getRoot().setVisibility(View.VISIBLE);
        forgetPanel.getRoot().animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusForgetAccountFromCode).start();
    }

    public final void focusLoginAccountFromCode() {
        CommonUtils.showKeyboard(loginPanel.accountInput);
    }

    // back: code entry -> login
    public final void showLoginFromCode() {
        binding.codeLayout.setVisibility(View.INVISIBLE);
        loginPanel.getRoot().setAlpha(0f);
        loginPanel.getRoot().setVisibility(View.VISIBLE);
        loginPanel.getRoot().animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusLoginAccountFromCode).start();
    }

    public final void focusLoginAccountFromForgetBack() {
        CommonUtils.showKeyboard(loginPanel.accountInput);
    }

    // back: forget -> login
    public final void showLoginFromForgetBack() {
        forgetPanel.getRoot().setVisibility(View.INVISIBLE);
        // forgetMode is reset only here, in the end action after the fade, not when back is
        // pressed.
        forgetMode = false;
        loginPanel.getRoot().setAlpha(0f);
        loginPanel.getRoot().setVisibility(View.VISIBLE);
        loginPanel.getRoot().animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusLoginAccountFromForgetBack).start();
    }

    public final void focusLoginAccountFromReset() {
        CommonUtils.showKeyboard(loginPanel.accountInput);
    }

    // back: QR login -> account login
    public final void showLoginFromReset() {
        // GONE takes the QR layout out of the login panel's layout, unlike the INVISIBLE used when
        // swapping whole panels.
        loginPanel.qrLoginLayout.setVisibility(View.GONE);
        loginPanel.accountLoginLayout.setAlpha(0f);
        loginPanel.accountLoginLayout.setVisibility(View.VISIBLE);
        loginPanel.accountLoginLayout.animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusLoginAccountFromReset).start();
    }

    private void onRefreshQrClick(View v) {
        // Does nothing new while a load is still in progress, because loadQrCode checks loadingQr
        // first.
        loadQrCode();
        loginPanel.qrBackButton.requestFocus();
    }

    /**
     * Only enables and focuses the confirm button; the code argument is not read here.
     */
    public final void enableLoginButton(String pwd) {
        binding.confirmButton.setEnabled(true);
        binding.confirmButton.requestFocus();
    }

    /**
     * While the close control has focus both labels use color_write; without focus they fall back
     * to grey and red.
     */
    public final void onLoginFocusChanged(View v, boolean hasFocus) {
        binding.codeCloseText.setTextColor(ContextCompat.getColor(this,
                hasFocus ? R.color.color_write : R.color.black_9));
        binding.codeCloseTip.setTextColor(ContextCompat.getColor(this,
                hasFocus ? R.color.color_write : R.color.color_red));
    }

    public final void onForgetFocusChanged(View v, boolean hasFocus) {
        forgetPanel.tvHaveAccount.setTextColor(ContextCompat.getColor(this,
                hasFocus ? R.color.color_write : R.color.black_9));
        forgetPanel.tvHaveRLogin.setTextColor(ContextCompat.getColor(this,
                hasFocus ? R.color.color_write : R.color.color_red));
    }

    public final void setCodeInput(String code) {
        binding.codeInput.setInputString(code);
    }

    /**
     * The close control always returns to the login panel, and showLoginFromRegisterBack clears
     * forgetMode. Back, by contrast, returns to the forget form while in forget mode.
     */
    public final void onRegisterCloseClick(View v) {
        if (resendTimer != null) resendTimer.cancel();
        binding.codeInput.clearInput();
        binding.numberKeyboard.clearInput();
        binding.codeLayout.animate().alpha(0f).setDuration(300)
                .withEndAction(this::showLoginFromRegisterBack).start();
    }

    private void onProtocolClick(View v) {
        DialogUtils.showCloseConfirmDialog(this, new ProtocolListener(this));
    }

    /**
     * The on-screen back button steps back one panel, or closes the activity when the account
     * panel is already showing.
     */
    private void onCloseClick(View v) {
        if (handleBackPressed()) return;
        finish();
    }

    /**
     * Leaving the forget form this way also clears forgetMode, through showLoginFromForget.
     */
    private void onForgetCloseClick(View v) {
        if (resendTimer != null) resendTimer.cancel();
        binding.codeInput.clearInput();
        binding.numberKeyboard.clearInput();
        forgetPanel.getRoot().animate().alpha(0f).setDuration(300)
                .withEndAction(this::showLoginFromForget).start();
    }

    /**
     * Checks input before any request. An empty account or password only moves focus. A password
     * that fails the pattern shows an error and a red border and stops there.
     */
    public final void onForgetSubmitClick(View v) {
        if (forgetPanel.etAccount.getText().length() == 0) {
            forgetPanel.etAccount.requestFocus();
            return;
        }
        if (forgetPanel.etPassword.getText().length() == 0) {
            forgetPanel.etPassword.requestFocus();
            return;
        }
        // Requires 6 to 16 letters or digits with at least one of each. "abc123" passes, while
        // "abcdef" (no digit) and "abc12" (too short) fail.
        if (!Pattern.compile("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{6,16}$")
                .matcher(forgetPanel.etPassword.getText().toString()).matches()) {
            forgetPanel.tvSignInError.setText(getString(R.string.password_error));
            forgetPanel.etPassword.setBackgroundResource(R.drawable.shape_radius_et_error_register);
            return;
        }

        // Any error styling from an earlier attempt is cleared before the request goes out.
        forgetPanel.tvSignInError.setText("");
        forgetPanel.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        forgetPanel.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);
        // Both fields are trimmed here, and forgetMode tells the view model which flow the request
        // is for.
        viewModel.resetPassword(NFLoginActivity.this, forgetMode, forgetPanel.etAccount.getText().toString().trim(), forgetPanel.etPassword.getText().toString().trim());
        // onSendCodeResult removes this observer when it runs, so a later submit registers a fresh
        // one.
        viewModel.passwordResult.observe(this, this::onSendCodeResult);
    }

    public final void onRegisterSwitchClick(View v) {
        // Loading starts before the fade begins, so QR generation overlaps the animation.
        loadQrCode();
        loginPanel.accountLoginLayout.animate().alpha(0f).setDuration(300)
                .withEndAction(this::showResetPanel).start();
    }

    public final void onResetClick(View v) {
        // Has the same effect as pressing back on the QR panel: polling stops and the account
        // layout returns.
        loadingQr = false;
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        loginPanel.qrLoginLayout.animate().alpha(0f).setDuration(300)
                .withEndAction(this::showLoginFromResetBack).start();
    }

    public final void onLoginClick(View v) {
        if (loginPanel.accountInput.getText().length() == 0) {
            loginPanel.accountInput.requestFocus();
            return;
        }
        if (loginPanel.passwordInput.getText().length() == 0) {
            loginPanel.passwordInput.requestFocus();
            return;
        }

        // Account and password are sent as typed, without the trimming used on the reset path.
        viewModel.login(this, loginPanel.accountInput.getText().toString(), loginPanel.passwordInput.getText().toString());
        viewModel.loginResult.observe(this, this::onLoginSubmitResult);
    }

    public final void onQrLoginClick(View v) {
        // Only a true result finishes the activity; false leaves the screen as it is.
        viewModel.snLogin(this);
        viewModel.snLoginResult.observe(this, this::onQrLoginResult);
    }

    /**
     * Re-requests a code with the current mode's fields. The countdown restarts right away, and
     * nothing here observes the response.
     */
    public final void onSendCodeClick(View v) {
        if (forgetMode) {
            viewModel.resetPassword(this, true,
                    forgetPanel.etAccount.getText().toString(),
                    forgetPanel.etPassword.getText().toString());
        } else {
            viewModel.resetPassword(this, false,
                    loginPanel.accountInput.getText().toString(),
                    loginPanel.passwordInput.getText().toString());
        }
        startResendCountdown();
    }

    public final void onVerifyClick(View v) {
        String code = binding.codeInput.getInputString();
        // A code that is null or shorter than six characters is ignored without feedback.
        if (code == null || code.length() < 6) return;

        // In forget mode the account, code and new password go to register and are handled by
        // onResetPasswordResult. Otherwise the login fields and code go to phoneLogin and are
        // handled by onBindResult.
        if (forgetMode) {
            viewModel.register(this,
                    forgetPanel.etAccount.getText().toString(),
                    code,
                    forgetPanel.etPassword.getText().toString());
            viewModel.registerResult.observe(this, this::onResetPasswordResult);
        } else {
            viewModel.phoneLogin(this,
                    loginPanel.accountInput.getText().toString(),
                    code,
                    loginPanel.passwordInput.getText().toString());
            viewModel.phoneLoginResult.observe(this, this::onBindResult);
        }
    }

    private void showAccountKeyboard() {
        CommonUtils.showKeyboard(loginPanel.accountInput);
    }

    private void showForgetPanel() {
        // The flag and all texts are set before the fade, so the forget form and the later code
        // panel already read as a password reset.
        forgetMode = true;
        forgetPanel.tvSignInTitle.setText(getString(R.string.forget_pwd));
        forgetPanel.tvSignInHint.setText(getString(R.string.forget_pwd_hint));
        forgetPanel.tvSignIn.setText(getString(R.string.next));
        binding.codeTitleText.setText(getString(R.string.reset_your_pwd));
        binding.codeHintText.setText(getString(R.string.reset_your_pwd_hint));

        loginPanel.getRoot().animate().alpha(0f).setDuration(300)
                .withEndAction(this::showForgetPanelAfterLogin).start();
    }

    public final void showForgetPanelAfterLogin() {
        loginPanel.getRoot().setVisibility(View.INVISIBLE);
        forgetPanel.getRoot().setAlpha(0f);
        forgetPanel.getRoot().setVisibility(View.VISIBLE);
        forgetPanel.getRoot().animate().alpha(1f).setDuration(300)
                .withEndAction(this::clearForgetFields).start();
    }

    /**
     * Runs once the forget panel has faded in. It clears leftover input, error text and red
     * borders, then opens the keyboard on the account field.
     */
    private void clearForgetFields() {
        forgetPanel.etAccount.setText("");
        forgetPanel.etPassword.setText("");
        forgetPanel.tvSignInError.setText("");
        forgetPanel.etAccount.setBackgroundResource(R.drawable.shape_radius_black6);
        forgetPanel.etPassword.setBackgroundResource(R.drawable.shape_radius_black6);
        CommonUtils.showKeyboard(forgetPanel.etAccount);
    }

    // reverse: forget -> login
    public final void showLoginFromForget() {
        forgetMode = false;
        forgetPanel.getRoot().setVisibility(View.INVISIBLE);
        loginPanel.getRoot().setAlpha(0f);
        loginPanel.getRoot().setVisibility(View.VISIBLE);
        loginPanel.getRoot().animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusLoginAccountFromForget).start();
    }

    public final void focusLoginAccountFromForget() {
        CommonUtils.showKeyboard(loginPanel.accountInput);
    }

    // forget -> code entry
    public final void showRegisterPanel() {
        forgetPanel.getRoot().setVisibility(View.GONE);
        binding.codeLayout.setAlpha(0f);
        binding.codeLayout.setVisibility(View.VISIBLE);
        binding.codeLayout.animate().alpha(1f).setDuration(300)
                .withEndAction(this::restartResendAfterShow).start();
    }

    /**
     * Starts the resend lockout only after the code panel is fully visible.
     */
    public final void restartResendAfterShow() {
        startResendCountdown();
        binding.numberKeyboard.focusFirstKey();
    }

    /**
     * Reached after login returned 404 and the follow-up code request succeeded. It sets the
     * new-user texts while forgetMode stays false, so verification goes through phoneLogin.
     */
    public final void showRegisterPanelFromLogin() {
        loginPanel.getRoot().setVisibility(View.GONE);
        binding.codeLayout.setAlpha(0f);
        binding.codeLayout.setVisibility(View.VISIBLE);
        binding.codeTitleText.setText(R.string.new_to_app);
        binding.codeHintText.setText(R.string.new_to_app_hint);
        binding.codeLayout.animate().alpha(1f).setDuration(300)
                .withEndAction(this::restartResendCountdown).start();
    }

    public final void restartResendCountdown() {
        startResendCountdown();
        binding.numberKeyboard.focusFirstKey();
    }

    public final void focusLoginAccountAfterRegister() {
        CommonUtils.showKeyboard(loginPanel.accountInput);
    }

    // reverse: code entry -> login
    public final void showLoginFromRegisterBack() {
        forgetMode = false;
        binding.codeLayout.setVisibility(View.INVISIBLE);
        loginPanel.getRoot().setAlpha(0f);
        loginPanel.getRoot().setVisibility(View.VISIBLE);
        loginPanel.getRoot().animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusLoginAccountAfterRegister).start();
    }

    public final void focusLoginCode() {
        loginPanel.qrBackButton.requestFocus();
    }

    /**
     * Hides the account layout, fades the QR layout in and focuses its back button.
     */
    public final void showResetPanel() {
        loginPanel.accountLoginLayout.setVisibility(View.GONE);
        loginPanel.qrLoginLayout.setAlpha(0f);
        loginPanel.qrLoginLayout.setVisibility(View.VISIBLE);
        loginPanel.qrLoginLayout.animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusLoginCode).start();
    }

    public final void focusLoginAccountAfterTip() {
        CommonUtils.showKeyboard(loginPanel.accountInput);
    }

    // reverse: QR login -> account login
    public final void showLoginFromResetBack() {
        loginPanel.qrLoginLayout.setVisibility(View.GONE);
        loginPanel.accountLoginLayout.setAlpha(0f);
        loginPanel.accountLoginLayout.setVisibility(View.VISIBLE);
        loginPanel.accountLoginLayout.animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusLoginAccountAfterTip).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hardware back press is consumed when handleBackPressed stepped back a panel; otherwise
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (handleBackPressed()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The observer is removed first, so this handler runs once per submit. On 200 the forget form
     * fades into the code panel. Any other code shows the server message and marks the account
     * field.
     */
    public final void onSendCodeResult(BaseModel model) {
        viewModel.passwordResult.removeObservers(this);
        if (model.getCode() == 200) {
            forgetPanel.getRoot().animate().alpha(0f).setDuration(300)
                    .withEndAction(this::showRegisterPanel).start();
        } else {
            forgetPanel.etAccount.requestFocus();
            DialogUtils.showErrorTip(this, model.getMsg());
            forgetPanel.etAccount.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    /**
     * After a successful reset, a toast is shown, the countdown is stopped, the code is cleared
     * and the login panel fades back in. On failure only the error tip appears.
     */
    public final void onResetPasswordResult(BaseModel model) {
        viewModel.registerResult.removeObservers(this);
        if (model.getCode() == 200) {
            UiHelper.showToastOnMain(this, getString(R.string.reset_pwd_success));
            if (resendTimer != null) resendTimer.cancel();
            binding.codeInput.clearInput();
            binding.numberKeyboard.clearInput();
            binding.codeLayout.animate().alpha(0f).setDuration(300)
                    .withEndAction(this::showLoginAfterReset).start();
        } else {
            DialogUtils.showErrorTip(this, model.getMsg());
        }
    }

    public final void showLoginAfterReset() {
        binding.codeLayout.setVisibility(View.INVISIBLE);
        loginPanel.getRoot().setAlpha(0f);
        loginPanel.getRoot().setVisibility(View.VISIBLE);
        loginPanel.getRoot().animate().alpha(1f).setDuration(300)
                .withEndAction(this::focusLoginAccountAfterNew).start();
    }

    public final void focusLoginAccountAfterNew() {
        CommonUtils.showKeyboard(loginPanel.accountInput);
    }

    /**
     * On 200 the activity finishes. On 404 a resetPassword request is sent with forgetMode false
     * and the trimmed login fields, and onRegisterCheckResult decides what follows. Any other code
     * shows the message and marks both input boxes.
     */
    public final void onLoginSubmitResult(BaseModel model) {
        viewModel.loginResult.removeObservers(this);
        if (model.getCode() == 200) {
            finishWithLoginSuccess();
        } else if (model.getCode() == 404) {
            viewModel.resetPassword(this, false, loginPanel.accountInput.getText().toString().trim(), loginPanel.passwordInput.getText().toString().trim());
            // The lambda keeps the original login result, so its message can be shown if the code
            // request fails.
            viewModel.passwordResult.observe(this, result -> onRegisterCheckResult(model, result));
        } else {
            DialogUtils.showErrorTip(this, model.getMsg());
            loginPanel.accountBox.setBackgroundResource(R.drawable.shape_radius_et_error_nf);
            loginPanel.passwordBox.setBackgroundResource(R.drawable.shape_radius_et_error_nf);
        }
    }

    /**
     * model is the earlier login result and model2 is the code request result. On 200 the login
     * panel gives way to the code panel; otherwise the login message is shown and the account box
     * is marked.
     */
    public final void onRegisterCheckResult(BaseModel model, BaseModel model2) {
        if (model2.getCode() == 200) {
            loginPanel.getRoot().animate().alpha(0f).setDuration(300)
                    .withEndAction(this::showRegisterPanelFromLogin).start();
        } else {
            loginPanel.accountInput.requestFocus();
            DialogUtils.showErrorTip(this, model.getMsg());
            loginPanel.accountBox.setBackgroundResource(R.drawable.shape_radius_et_error_register);
        }
    }

    public final void onBindResult(BaseModel model) {
        // Removing the observer keeps an old phoneLogin result from reaching a handler that a
        // later verify click registers.
        viewModel.phoneLoginResult.removeObservers(this);
        if (model.getCode() == 200) {
            finishWithLoginSuccess();
        } else {
            DialogUtils.showErrorTip(this, model.getMsg());
        }
    }

    /**
     * The shared success exit hides the keyboard, refreshes login state, reports RESULT_OK and
     * closes the activity.
     */
    public final void finishWithLoginSuccess() {
        CommonUtils.hideKeyboard(this);
        CommonUtils.refreshLoginState();
        setResult(Activity.RESULT_OK);
        finish();
    }

    public final void onQrLoginResult(Boolean data) {
        viewModel.snLoginResult.removeObservers(this);
        if (data) {
            finishWithLoginSuccess();
        }
    }

    @Override
    public ActivityNfLoginBinding createBinding() {
        return ActivityNfLoginBinding.inflate(getLayoutInflater());
    }

    /**
     * Both timers are cancelled and dropped, so no tick or finish callback touches views after the
     * activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        if (qrTimer != null) {
            qrTimer.cancel();
            qrTimer = null;
        }
        super.onDestroy();
    }
}
