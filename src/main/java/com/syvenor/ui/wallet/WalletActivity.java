/*
 * Runs a wallet screen for buying renewal services. It asks the view model for wallet state, and
 * the returned code decides the next step: the user either sets a payment password twice, or sees
 * balance, points and a grid of services. A price whose label contains "Points" leads to a
 * password panel that submits an order. Any other price shows an image from the price's URL and
 * starts purchase polling. Both order paths end in handlePayOrderResult, which opens a result
 * panel; back handling and the dismiss buttons then return through updatePaymentPanelState. Each
 * LiveData is observed per request, and its observer is removed on the first result.
 */
package com.syvenor.ui.wallet;

import app.events.ToggleHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvenor.utils.ViewTransitions;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.PayOrderBean;
import com.syvenor.utils.bean.RenewalBean;
import com.syvenor.utils.bean.WalletBean;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.WalletViewModel;

import app.binding.ActivityWalletBinding;
import app.binding.LayoutPayErrorBinding;
import app.binding.LayoutPayFailedBinding;
import app.binding.LayoutPayPwdErrorBinding;
import app.binding.PayLockedBinding;
import app.binding.PaySuccessBinding;

import org.greenrobot.eventbus.EventBus;
import xyz.rogue.R;

import ui.renewal.ServiceListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import com.syvenor.utils.AppUtils;

public class WalletActivity extends BaseActivity<WalletViewModel, ActivityWalletBinding> {
    /**
     * Built in initViews over serviceList and dereferenced in initListeners, so initViews must
     * have run before initListeners.
     */
    public ServiceListAdapter serviceAdapter;
    /**
     * The five panel fields alias bindings assigned in initViews; handleBack reads their root
     * visibility to decide what back should close.
     */
    public PaySuccessBinding paymentSuccessPanel;
    public LayoutPayErrorBinding payErrorPanel;
    public LayoutPayFailedBinding paymentConfirmPanel;
    public LayoutPayPwdErrorBinding wrongPasswordPanel;
    public PayLockedBinding lockedPanel;
    /**
     * Set only by onWalletLoaded when the wallet code is 0, and shown with four decimals in the
     * header and the confirm panel.
     */
    public double balance = 0.0d;
    public double points = 0.0d;
    /**
     * The current choice, set together by onPriceSelected. Every payment panel,
     * updatePaymentPanelState and the refocus helpers dereference these, so they must be set
     * before any of those run.
     */
    public RenewalBean.ServiceListDTO selectedService;
    public RenewalBean.ServiceListDTO.PriceListDTO selectedPrice;
    /**
     * Filled keystroke by keystroke by onNumberInput while the matching password layout is
     * visible, then compared in onConfirmPasswordEntered.
     */
    public String firstPassword = "";
    public String confirmPassword = "";
    /**
     * Read from the "only_vip" extra. It narrows the grid to one column and keeps only services
     * whose name contains "vip".
     */
    public boolean onlyVip = false;
    /**
     * Filtered services in adapter order, so the svcIdx passed by the adapter listener indexes
     * straight into this list.
     */
    public final List<RenewalBean.ServiceListDTO> serviceList = new ArrayList();

    /**
     * Opens the screen with the VIP-only filter off.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean onlyVip) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra("only_vip", onlyVip);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        // Centres the window (gravity 17 is Gravity.CENTER) and gives it a fixed 1920 by 1080 dp
        // size, converted to pixels for the current density.
        super.onAttachedToWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = 17;
        params.width = AppUtils.dpToPx(1920.0f);
        params.height = AppUtils.dpToPx(1080.0f);
        getWindow().setAttributes(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. The event is consumed only when
        // handleBack unwound a step; otherwise the default handling runs.
        if (keyCode != 4 || event.getAction() != 0 || !handleBack()) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Checks the visible layers from topmost to bottom, and the order matters: the overlay panels
     * sit above the password and pay-info layouts, so they must close first. Returning false hands
     * back to the caller, which then leaves the screen. That includes the success panel, so back
     * from a completed purchase exits instead of returning to payment.
     */
    private boolean handleBack() {
        if (paymentSuccessPanel.getRoot().getVisibility() == 0) {
            return false;
        }
        // The wrong-password and confirm panels hid layoutWallet when they opened, so it is
        // restored before the payment panel is switched back in.
        if (wrongPasswordPanel.getRoot().getVisibility() == 0) {
            wrongPasswordPanel.getRoot().setVisibility(8);
            ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(0);
            updatePaymentPanelState();
            return true;
        } else if (paymentConfirmPanel.getRoot().getVisibility() == 0) {
            paymentConfirmPanel.getRoot().setVisibility(8);
            ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(0);
            updatePaymentPanelState();
            return true;
        } else if (payErrorPanel.getRoot().getVisibility() == 0) {
            payErrorPanel.getRoot().setVisibility(8);
            updatePaymentPanelState();
            return true;
        } else if (((ActivityWalletBinding) this.binding).layoutPayPwd.getVisibility() == 0) {
            updatePaymentPanelState();
            return true;
        } else if (((ActivityWalletBinding) this.binding).layoutPwdReConfirm.getVisibility() == 0) {
            ((ActivityWalletBinding) this.binding).layoutPwdReConfirm.post(() -> {
                clearPasswordInputs();
            });
            return true;
        } else if (((ActivityWalletBinding) this.binding).layoutPayInfo.getVisibility() == 0) {
            ((ActivityWalletBinding) this.binding).layoutPayInfo.post(() -> {
                backToServiceSelection();
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Click handler of the on-screen back icon, which is shown only on tablets. It finishes the
     * activity when there is nothing left to unwind.
     */
    private void onBackClick(View v) {
        if (!handleBack()) {
            finish();
        }
    }

    /**
     * Resets every password input: the keypad string, the first password view and both stored
     * strings. This way a later mismatch check cannot compare against stale digits.
     */
    private void clearPasswordInputs() {
        ViewTransitions.hide(((ActivityWalletBinding) this.binding).layoutPwdReConfirm);
        this.firstPassword = "";
        ((ActivityWalletBinding) this.binding).viewNumberInput.setInputString("");
        ((ActivityWalletBinding) this.binding).viewPasswordFirst.clearInput();
        this.confirmPassword = "";
        ViewTransitions.show(((ActivityWalletBinding) this.binding).layoutPwdFirst, null);
    }

    @Override
    public ActivityWalletBinding createBinding() {
        return ActivityWalletBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<WalletViewModel> getViewModelClass() {
        return WalletViewModel.class;
    }

    /**
     * Starts the first wallet request once the base class has set up the data layer.
     */
    @Override
    public void initData() {
        super.initData();
        loadWalletInfo();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((ActivityWalletBinding) this.binding).ivBack.setOnClickListener(v -> {
            onBackClick(v);
        });
        ((ActivityWalletBinding) this.binding).viewPasswordFirst.setOnPasswordInputListener(password -> {
            onFirstPasswordInput(password);
        });
        ((ActivityWalletBinding) this.binding).viewPasswordSecond.setOnPasswordInputListener(password2 -> {
            onConfirmPasswordEntered(password2);
        });
        ((ActivityWalletBinding) this.binding).viewPayPassword.setOnPasswordInputListener(password3 -> {
            submitPayment(password3);
        });
        ((ActivityWalletBinding) this.binding).viewNumberInput.setOnNumberInputListener(input -> {
            onNumberInput(input);
        });
        ((ActivityWalletBinding) this.binding).btnPay.setOnClickListener(v2 -> {
            onPayCancelClick(v2);
        });
        // The adapter reports both the row (service) index and the price index inside that row's
        // nested list.
        this.serviceAdapter.setListener((itemView, svcIdx, priceIdx) -> {
            onServiceItemSelected(itemView, svcIdx, priceIdx);
        });
    }

    /**
     * Posting delays the transition until the current click or key dispatch has finished on this
     * view tree.
     */
    public final void onServiceItemSelected(View itemView, final int svcIdx, final int priceIdx) {
        ((ActivityWalletBinding) this.binding).layoutServer.post(() -> {
            onPriceSelected(svcIdx, priceIdx);
        });
    }

    @Override
    public void initViews() {
        // Orientation 0 is SCREEN_ORIENTATION_LANDSCAPE, matching the fixed 1920 by 1080 window.
        setRequestedOrientation(0);
        onlyVip = getIntent().getBooleanExtra("only_vip", false);
        this.paymentSuccessPanel = ((ActivityWalletBinding) this.binding).layoutPaySuccess;
        this.payErrorPanel = ((ActivityWalletBinding) this.binding).layoutPayError;
        this.paymentConfirmPanel = ((ActivityWalletBinding) this.binding).layoutPayFailed;
        this.wrongPasswordPanel = ((ActivityWalletBinding) this.binding).layoutPayPwdError;
        this.lockedPanel = ((ActivityWalletBinding) this.binding).layoutPayLocked;
        ((ActivityWalletBinding) this.binding).viewHeader.ivAvatar.setImageResource(CommonUtils.getAvatarResource());
        String unid = PreferenceStore.getInstance().getString("sp_unid", "");
        ((ActivityWalletBinding) this.binding).viewHeader.tvAccount.setText(unid);
        // Expiry text comes from the cached check result. In VIP-only mode it uses the vipExpired
        // string, unless that string is blank or starts with "0000", which leaves it empty. In
        // every other case, including VIP-only mode with a missing vipExpired, it formats
        // expiredAt, which holds seconds.
        CheckResultBean checkData = (CheckResultBean) PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
        String vipExpired = "";
        if (checkData != null) {
            if (onlyVip && checkData.getVipExpired() != null && !checkData.getVipExpired().isEmpty()) {
                if (!checkData.getVipExpired().startsWith("0000")) {
                    vipExpired = checkData.getVipExpired();
                }
            } else {
                // A zero expiredAt leaves the text empty, which hides the expiry row below.
                int expiredAt = checkData.getExpiredAt().intValue();
                if (expiredAt != 0) {
                    // The long multiplier avoids int overflow: 1,700,000,000 seconds times 1000 is
                    // 1.7e12 ms, far above the int limit of 2,147,483,647.
                    vipExpired = DateUtils.formatMillisUtc(expiredAt * 1000L, "dd/MM/yyyy");
                }
            }
            ((ActivityWalletBinding) this.binding).viewHeader.layoutExpiry.setVisibility(!vipExpired.isEmpty() ? 0 : 8);
        } else {
            ((ActivityWalletBinding) this.binding).viewHeader.layoutExpiry.setVisibility(8);
        }
        ((ActivityWalletBinding) this.binding).viewHeader.tvExpiry.setText(vipExpired);
        // One column in VIP-only mode, two otherwise. The spacing decoration gets the same span
        // count so the 60 dp gaps line up with the columns.
        V7GridLayoutManager uiManager = new V7GridLayoutManager(this, onlyVip ? 1 : 2);
        ((ActivityWalletBinding) this.binding).rvPay.setLayoutManager(uiManager);
        ((ActivityWalletBinding) this.binding).rvPay.addItemDecoration(new GridSpacingDecoration(onlyVip ? 1 : 2, AppUtils.dpToPx(60.0f), false));
        ((ActivityWalletBinding) this.binding).rvPay.setSelectedItemAtCentered(true);
        this.serviceAdapter = new ServiceListAdapter(this.serviceList, this);
        ((ActivityWalletBinding) this.binding).rvPay.setAdapter(this.serviceAdapter);
        // TV devices leave the button hidden and use the remote's back key through onKeyDown.
        if (DeviceTypeDetector.getInstance().isTablet) {
            ((ActivityWalletBinding) this.binding).ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also called again after a new password is accepted. Each call observes walletData afresh,
     * which works because onWalletLoaded removes its observer.
     */
    public final void loadWalletInfo() {
        ((WalletViewModel) this.viewModel).loadWallet();
        UiHelper.showDefaultLoading(this);
        ((WalletViewModel) this.viewModel).walletData.observe(this, walletBean -> {
            onWalletLoaded(walletBean);
        });
    }

    /**
     * A null bean closes the screen after a network-error toast. Code 1 leads to setting a
     * password, and code 0 stores balance and points and loads services. Any other code leaves
     * layoutWallet visible with neither panel opened.
     */
    public final void onWalletLoaded(WalletBean walletBean) {
        ((WalletViewModel) this.viewModel).walletData.removeObservers(this);
        UiHelper.dismissLoading();
        if (walletBean == null) {
            UiHelper.showToastOnMain(this, getString(R.string.network_error));
            finish();
            return;
        }
        ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(0);
        if (walletBean.getCode() == 1) {
            showSetPasswordPanel();
        } else if (walletBean.getCode() == 0) {
            this.points = walletBean.getPoints();
            this.balance = walletBean.getBalance();
            showRenewalPanel();
        }
    }

    /**
     * Hides the balance and points parts of the header and enlarges the account text to 32 sp;
     * showRenewalPanel undoes both.
     */
    public final void showSetPasswordPanel() {
        ((ActivityWalletBinding) this.binding).layoutPwdFirst.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewNumberInput.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewNumberInput.setInputString("");
        ((ActivityWalletBinding) this.binding).viewNumberInput.clearInput();
        ((ActivityWalletBinding) this.binding).viewHeader.tvBalanceTitle.setVisibility(8);
        ((ActivityWalletBinding) this.binding).viewHeader.ivBalance.setVisibility(8);
        ((ActivityWalletBinding) this.binding).viewHeader.ivPoints.setVisibility(8);
        ((ActivityWalletBinding) this.binding).viewHeader.tvBalance.setVisibility(8);
        ((ActivityWalletBinding) this.binding).viewHeader.tvPoints.setVisibility(8);
        ((ActivityWalletBinding) this.binding).viewHeader.tvPointsTitle.setVisibility(8);
        ((ActivityWalletBinding) this.binding).viewHeader.tvAccount.setTextSize(32.0f);
        ((ActivityWalletBinding) this.binding).tvWalletTip.setText(R.string.set_payment_password_tip);
    }

    /**
     * The digits are already in firstPassword through onNumberInput. This callback only moves the
     * screen to the confirm step once the first entry is complete.
     */
    private void onFirstPasswordInput(String password) {
        ((ActivityWalletBinding) this.binding).layoutPwdFirst.post(this::showConfirmPasswordPanel);
    }

    private void showConfirmPasswordPanel() {
        ViewTransitions.fadeOut(((ActivityWalletBinding) this.binding).layoutPwdFirst);
        // The keypad and confirmPassword are cleared after the fade-in, so the confirm entry
        // starts empty rather than carrying over the first password's digits.
        ViewTransitions.fadeIn(((ActivityWalletBinding) this.binding).layoutPwdReConfirm, this::clearPasswordField);
    }

    private void clearPasswordField() {
        ((ActivityWalletBinding) this.binding).viewNumberInput.setInputString("");
        this.confirmPassword = "";
    }

    /**
     * Compares the two stored strings, not the argument. On a mismatch the error text is shown and
     * the user stays on the confirm step.
     */
    public final void onConfirmPasswordEntered(String password) {
        if (!this.firstPassword.equals(this.confirmPassword)) {
            ((ActivityWalletBinding) this.binding).tvReConfirmPasswordError.setVisibility(0);
            return;
        }
        ((WalletViewModel) this.viewModel).loadWalletInfo(this.confirmPassword);
        UiHelper.showDefaultLoading(this);
        ((WalletViewModel) this.viewModel).walletInfoData.observe(this, walletBean -> {
            onRefreshResult(walletBean);
        });
    }

    /**
     * On code 0 the loading dialog stays up. After 3000 ms loadWalletInfo reloads the wallet and
     * shows loading again, and that reload should now return code 0 and open the service grid.
     */
    public final void onRefreshResult(WalletBean walletBean) {
        ((WalletViewModel) this.viewModel).walletInfoData.removeObservers(this);
        if (walletBean == null) {
            UiHelper.dismissLoading();
            UiHelper.showToastOnMain(this, getString(R.string.network_error));
        } else if (walletBean.getCode() == 0) {
            new Handler().postDelayed(() -> {
                loadWalletInfo();
            }, 3000L);
        } else {
            UiHelper.dismissLoading();
            // Prefers the server message, falling back to the generic network-error text when the
            // message is null.
            UiHelper.showToastOnMain(this, walletBean.getMsg() != null ? walletBean.getMsg() : getString(R.string.network_error));
        }
    }

    /**
     * Switches the header to balance mode and then requests the service list. %.4f with the
     * default locale turns a balance of 12.5 into "12.5000", or "12,5000" in locales that use a
     * decimal comma.
     */
    public final void showRenewalPanel() {
        ((ActivityWalletBinding) this.binding).layoutServer.setVisibility(0);
        ((ActivityWalletBinding) this.binding).layoutPwdFirst.setVisibility(8);
        ((ActivityWalletBinding) this.binding).layoutPwdReConfirm.setVisibility(8);
        ((ActivityWalletBinding) this.binding).viewNumberInput.setVisibility(8);
        ((ActivityWalletBinding) this.binding).viewHeader.tvBalanceTitle.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewHeader.ivBalance.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewHeader.ivPoints.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewHeader.tvBalance.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewHeader.tvPoints.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewHeader.tvPointsTitle.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewHeader.tvAccount.setTextSize(28.0f);
        ((ActivityWalletBinding) this.binding).viewHeader.tvBalance.setText(String.format(Locale.getDefault(), "%.4f", Double.valueOf(this.balance)));
        ((ActivityWalletBinding) this.binding).viewHeader.tvPoints.setText(String.format(Locale.getDefault(), "%.4f", Double.valueOf(this.points)));
        ((ActivityWalletBinding) this.binding).tvWalletTip.setText(R.string.select_payment_tip);
        ((WalletViewModel) this.viewModel).loadRenewal();
        ((WalletViewModel) this.viewModel).renewalData.observe(this, renewalBean -> {
            onRenewalLoaded(renewalBean);
        });
    }

    /**
     * Appends matching services to serviceList and refreshes the whole adapter. A null bean only
     * toasts and leaves the grid empty.
     */
    public final void onRenewalLoaded(RenewalBean renewalBean) {
        ((WalletViewModel) this.viewModel).renewalData.removeObservers(this);
        if (renewalBean == null) {
            UiHelper.showToastOnMain(this, getString(R.string.network_error));
            return;
        }
        for (RenewalBean.ServiceListDTO service : renewalBean.getServiceList()) {
            // Lower-casing with Locale.ROOT makes the match case-insensitive in every locale.
            // "Premium VIP" passes in VIP-only mode; "Basic" is skipped there.
            boolean isVip = service.getServiceName().toLowerCase(Locale.ROOT).contains("vip");
            if (service.getPriceList() != null && !service.getPriceList().isEmpty() && (!this.onlyVip || isVip)) {
                this.serviceList.add(service);
            }
        }
        this.serviceAdapter.notifyDataSetChanged();
        ((ActivityWalletBinding) this.binding).rvPay.post(() -> {
            focusFirstServiceItem();
        });
    }

    /**
     * Focuses the first service row so a remote can navigate at once. If the row is not attached,
     * no focus is set.
     */
    public final void focusFirstServiceItem() {
        RecyclerView.LayoutManager manager = ((ActivityWalletBinding) this.binding).rvPay.getLayoutManager();
        Objects.requireNonNull(manager);
        View child = manager.findViewByPosition(0);
        if (child != null) {
            child.requestFocus();
        }
    }

    /**
     * Looks up the chosen price by the two adapter indices. A label containing "Points"
     * (case-sensitive) leads to the password panel; any other label leads to the pay-info panel,
     * which starts polling.
     */
    public final void onPriceSelected(int svcIdx, int priceIdx) {
        this.selectedPrice = this.serviceList.get(svcIdx).getPriceList().get(priceIdx);
        this.selectedService = this.serviceList.get(svcIdx);
        boolean hasPoints = this.selectedPrice.getPrice().contains("Points");
        ViewTransitions.fadeOut(((ActivityWalletBinding) this.binding).layoutServer);
        if (hasPoints) {
            ViewTransitions.fadeIn(((ActivityWalletBinding) this.binding).layoutPayPwd, this::showPointsPayInputPanel);
        } else {
            ViewTransitions.fadeIn(((ActivityWalletBinding) this.binding).layoutPayInfo, this::showBalancePaymentPanel);
        }
    }

    /**
     * Runs after the fade-in finishes. It clears the keypad and fills in the chosen price's name
     * and label for the password step.
     */
    public final void showPointsPayInputPanel() {
        ((ActivityWalletBinding) this.binding).viewNumberInput.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewNumberInput.setInputString("");
        ((ActivityWalletBinding) this.binding).viewNumberInput.clearInput();
        ((ActivityWalletBinding) this.binding).tvRenewalName.setText(this.selectedPrice.getName());
        ((ActivityWalletBinding) this.binding).tvRenewalPrice.setText(this.selectedPrice.getPrice());
        ((ActivityWalletBinding) this.binding).tvWalletTip.setText("");
    }

    /**
     * Click handler of btnPay on the pay-info panel. It replaces that panel with the password
     * entry for the same selected price.
     */
    private void onPayCancelClick(View v) {
        ViewTransitions.fadeOut(((ActivityWalletBinding) this.binding).layoutPayInfo);
        ViewTransitions.fadeIn(((ActivityWalletBinding) this.binding).layoutPayPwd, this::showPayInputPanel);
    }

    private void showPayInputPanel() {
        ((ActivityWalletBinding) this.binding).viewNumberInput.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewNumberInput.setInputString("");
        ((ActivityWalletBinding) this.binding).viewNumberInput.clearInput();
        ((ActivityWalletBinding) this.binding).tvRenewalName.setText(this.selectedPrice.getName());
        ((ActivityWalletBinding) this.binding).tvRenewalPrice.setText(this.selectedPrice.getPrice());
        ((ActivityWalletBinding) this.binding).tvWalletTip.setText("");
    }

    /**
     * Loads the selected price's image URL into ivQrCode with Glide, moves focus to btnPay and
     * starts purchase polling for the price. Polling results arrive in onPayOrderResult.
     */
    private void showBalancePaymentPanel() {
        ((ActivityWalletBinding) this.binding).tvWalletTip.setText(R.string.payment_tip);
        ((ActivityWalletBinding) this.binding).btnPay.requestFocus();
        Glide.with(((ActivityWalletBinding) this.binding).ivQrCode).load(this.selectedPrice.getImgUrl()).into(((ActivityWalletBinding) this.binding).ivQrCode);
        ((WalletViewModel) this.viewModel).startPurchasePolling(this.selectedPrice);
        ((WalletViewModel) this.viewModel).purchaseData.observe(this, payOrderBean -> {
            onPayOrderResult(payOrderBean);
        });
    }

    /**
     * Routes the shared keypad's full input string to whichever entry layout is visible. The
     * checks run in order: first password, then confirm, then payment password. If none of these
     * is visible, the input is dropped.
     */
    public final void onNumberInput(String input) {
        if (((ActivityWalletBinding) this.binding).layoutPwdFirst.getVisibility() == 0) {
            this.firstPassword = input;
            ((ActivityWalletBinding) this.binding).viewPasswordFirst.setInputString(input);
        } else if (((ActivityWalletBinding) this.binding).layoutPwdReConfirm.getVisibility() == 0) {
            this.confirmPassword = input;
            ((ActivityWalletBinding) this.binding).viewPasswordSecond.setInputString(input);
        } else if (((ActivityWalletBinding) this.binding).layoutPayPwd.getVisibility() == 0) {
            ((ActivityWalletBinding) this.binding).viewPayPassword.setInputString(input, true);
        }
    }

    /**
     * Sends the selected price's key and the entered password. The reply comes through
     * payOrderData to onPayOrderReceived, with a loading dialog shown until then.
     */
    public final void submitPayment(String password) {
        UiHelper.showDefaultLoading(this);
        ((WalletViewModel) this.viewModel).createPayOrder(this.selectedPrice.getKey(), password);
        ((WalletViewModel) this.viewModel).payOrderData.observe(this, payOrderBean -> {
            onPayOrderReceived(payOrderBean);
        });
    }

    /**
     * Hides the keypad only when a reply actually arrived; on a null reply the user stays on the
     * password panel to try again.
     */
    public final void onPayOrderReceived(PayOrderBean payOrderBean) {
        ((WalletViewModel) this.viewModel).payOrderData.removeObservers(this);
        UiHelper.dismissLoading();
        if (payOrderBean == null) {
            UiHelper.showToastOnMain(this, getString(R.string.network_error));
            return;
        }
        ((ActivityWalletBinding) this.binding).viewNumberInput.setVisibility(8);
        handlePayOrderResult(payOrderBean);
    }

    /**
     * Result of the polling started in showBalancePaymentPanel. No loading dialog was shown for
     * it, so none is dismissed.
     */
    public final void onPayOrderResult(PayOrderBean payOrderBean) {
        ((WalletViewModel) this.viewModel).purchaseData.removeObservers(this);
        if (payOrderBean == null) {
            UiHelper.showToastOnMain(this, getString(R.string.network_error));
        } else {
            handlePayOrderResult(payOrderBean);
        }
    }

    /**
     * Code 0 means success. Code 7 is dispatched on the message string. Any other code is shown as
     * an error code: code 3 makes showPayError("3"), which displays pre_error_code followed by
     * "3".
     */
    public final void handlePayOrderResult(PayOrderBean payOrderBean) {
        String errorMsg;
        if (payOrderBean.getCode() == 0) {
            showPaymentSuccess(payOrderBean);
        } else if (payOrderBean.getCode() == 7) {
            if (payOrderBean.getMsg() == null) {
                // Code 7 without a message falls back to showing "7".
                showPayError(String.valueOf(payOrderBean.getCode()));
                return;
            }
            String msg = payOrderBean.getMsg();
            switch (msg) {
                case "MC1003":
                    showPaymentConfirmPanel();
                    return;
                case "MC1005":
                    String str = payOrderBean.getData();
                    // The data field is read as an integer when present and 0 otherwise, before
                    // the wrong-password panel opens.
                    int defaultRetryCount = str != null ? Integer.parseInt(str) : 0;
                    showWrongPasswordPanel();
                    return;
                case "MC1006":
                    String dataStr = payOrderBean.getData();
                    // locked for one day unless the server sends the unlock time
                    long defaultLockTime = System.currentTimeMillis() + 86400000L;
                    // The data field is read as an epoch time in milliseconds for the lock end.
                    showLockedUntil(dataStr != null ? Long.parseLong(dataStr) : defaultLockTime);
                    return;
                default:
                    if (payOrderBean.getMsg() != null) {
                        errorMsg = payOrderBean.getMsg();
                    } else {
                        errorMsg = String.valueOf(payOrderBean.getCode());
                    }
                    // Unknown messages under code 7 are shown as the error text itself.
                    showPayError(errorMsg);
                    return;
            }
        } else {
            String errorMsg2 = String.valueOf(payOrderBean.getCode());
            showPayError(errorMsg2);
        }
    }

    /**
     * Hides the wallet layout and fills in the receipt. A null order number or expiry date hides
     * that value together with its label, so no empty row is shown.
     */
    public final void showPaymentSuccess(PayOrderBean payOrderBean) {
        ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(8);
        this.paymentSuccessPanel.tvAccount.setText(PreferenceStore.getInstance().getString("sp_unid", ""));
        this.paymentSuccessPanel.tvProgramName.setText(payOrderBean.getProgramName());
        this.paymentSuccessPanel.tvAmount.setText(payOrderBean.getAmount());
        if (payOrderBean.getOrderNumber() != null) {
            this.paymentSuccessPanel.tvOrderNumber.setText(payOrderBean.getOrderNumber());
        } else {
            this.paymentSuccessPanel.tvOrderNumber.setVisibility(8);
            this.paymentSuccessPanel.tvOrderNumberLabel.setVisibility(8);
        }
        if (payOrderBean.getExpiryDate() != null) {
            this.paymentSuccessPanel.tvExpiryDate.setText(DateUtils.formatDate(payOrderBean.getExpiryDate(), "d MMM yyyy"));
        } else {
            this.paymentSuccessPanel.tvExpiryDate.setVisibility(8);
            this.paymentSuccessPanel.tvExpiryDateLabel.setVisibility(8);
        }
        // A null pattern is passed here, so the payment date uses formatMillisLocalized's own
        // format, while the other dates use "d MMM yyyy".
        this.paymentSuccessPanel.tvPayDate.setText(DateUtils.formatMillisLocalized(payOrderBean.getDate(), null));
        this.paymentSuccessPanel.tvActivationDate.setText(DateUtils.formatDate(payOrderBean.getActivationDate(), "d MMM yyyy"));
        this.paymentSuccessPanel.getRoot().setVisibility(0);
        boolean isPointPay = this.selectedPrice.getPrice().contains("Points");
        // tell subscribers whether the purchase was paid from the balance; sticky, as the live
        // screens behind this one are stopped and take it when they start again
        EventBus.getDefault().postSticky(new ToggleHolder(!isPointPay));
    }

    /**
     * Shows the lock panel with its end date appended to the tip and focuses the dismiss button.
     * The click listener is set again each time the panel opens.
     */
    public final void showLockedUntil(long lockTimestamp) {
        ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(8);
        this.lockedPanel.getRoot().setVisibility(0);
        this.lockedPanel.lockedHint2.setText(getString(R.string.locked_tip_2) + " " + DateUtils.formatMillisLocalized(lockTimestamp, "d MMM yyyy"));
        this.lockedPanel.gotItButton.requestFocus();
        this.lockedPanel.gotItButton.setOnClickListener(v -> {
            onLockedDismissClick(v);
        });
    }

    /**
     * Restores the wallet layout and returns to the grid or pay-info panel for the current
     * selection.
     */
    public final void onLockedDismissClick(View v) {
        this.lockedPanel.getRoot().setVisibility(View.GONE);
        ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(View.VISIBLE);
        updatePaymentPanelState();
    }

    /**
     * Builds the tip as two string resources around a contact string. Span flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE, and StyleSpan(1) is Typeface.BOLD, so only that contact text is
     * white and bold.
     */
    public final void showWrongPasswordPanel() {
        ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(8);
        this.wrongPasswordPanel.getRoot().setVisibility(0);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.incorrect_pwd_tip_1));
        ssb.append(" ");
        SpannableString spannableStr = new SpannableString("support@wallet.example");
        spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, spannableStr.length(), 33);
        spannableStr.setSpan(new StyleSpan(1), 0, spannableStr.length(), 33);
        ssb.append(spannableStr);
        ssb.append(" ");
        ssb.append(getString(R.string.incorrect_pwd_tip_2));
        this.wrongPasswordPanel.tvPayErrorTip.setText(ssb);
        this.wrongPasswordPanel.btnRetry.requestFocus();
        this.wrongPasswordPanel.btnRetry.setOnClickListener(v -> {
            onWrongPasswordClick(v);
        });
    }

    /**
     * Clears the payment password view before leaving, so a retry starts with an empty entry.
     */
    public final void onWrongPasswordClick(View v) {
        this.wrongPasswordPanel.getRoot().setVisibility(8);
        ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(0);
        ((ActivityWalletBinding) this.binding).viewPayPassword.clearInput();
        updatePaymentPanelState();
    }

    /**
     * Unlike the other result panels, this one leaves layoutWallet visible and lays the error over
     * it. That is why both dismiss paths only hide this panel.
     */
    public final void showPayError(String errorMsg) {
        this.payErrorPanel.errorCodeText.setText(getString(R.string.pre_error_code) + errorMsg);
        this.payErrorPanel.getRoot().setVisibility(0);
        this.payErrorPanel.retryButton.requestFocus();
        this.payErrorPanel.retryButton.setOnClickListener(v -> {
            onPayErrorClick(v);
        });
    }

    public final void onPayErrorClick(View v) {
        this.payErrorPanel.getRoot().setVisibility(8);
        updatePaymentPanelState();
    }

    /**
     * Repeats the selected item and price and shows the current points or balance that the price
     * is measured against. A points value of 3.5 shows as "3.5000 Pts"; a balance gets the
     * currency string from R.string.mango instead.
     */
    public final void showPaymentConfirmPanel() {
        ((ActivityWalletBinding) this.binding).layoutWallet.setVisibility(8);
        this.paymentConfirmPanel.getRoot().setVisibility(0);
        String unid = PreferenceStore.getInstance().getString("sp_unid", "");
        this.paymentConfirmPanel.tvFailedAccount.setText(unid);
        boolean isPointPay = this.selectedPrice.getPrice().contains("Points");
        this.paymentConfirmPanel.tvFailedItem.setText(this.selectedPrice.getName());
        this.paymentConfirmPanel.tvFailedTotalAmount.setText(this.selectedPrice.getPrice());
        if (isPointPay) {
            this.paymentConfirmPanel.tvPreCurrent.setText(R.string.pre_current_points);
            this.paymentConfirmPanel.tvFailedCurrent.setText(String.format(Locale.getDefault(), "%.4f", Double.valueOf(this.points)) + " Pts");
            return;
        }
        this.paymentConfirmPanel.tvPreCurrent.setText(R.string.pre_current_balance);
        this.paymentConfirmPanel.tvFailedCurrent.setText(String.format(Locale.getDefault(), "%.4f", Double.valueOf(this.balance)) + " " + getString(R.string.mango));
    }

    /**
     * Reads the points flag now, so selectedPrice must be set, and posts the panel switch to run
     * after the current event.
     */
    public final void updatePaymentPanelState() {
        boolean isPointPay = this.selectedPrice.getPrice().contains("Points");
        ((ActivityWalletBinding) this.binding).layoutPayPwd.post(() -> {
            switchToPaymentPanel(isPointPay);
        });
    }

    /**
     * Points prices had no pay-info step, so leaving the password panel goes back to the grid with
     * the price refocused. Other prices go back to pay-info with focus on btnPay.
     */
    public final void switchToPaymentPanel(boolean isPointPay) {
        ViewTransitions.hide(((ActivityWalletBinding) this.binding).layoutPayPwd);
        if (isPointPay) {
            ViewTransitions.show(((ActivityWalletBinding) this.binding).layoutServer, this::focusSelectedPoints);
        } else {
            ViewTransitions.show(((ActivityWalletBinding) this.binding).layoutPayInfo, this::showBalancePaymentTip);
        }
    }

    /**
     * Stops polling before leaving pay-info, so no late purchase result arrives on the grid.
     */
    public final void backToServiceSelection() {
        ((WalletViewModel) this.viewModel).stopPolling();
        ViewTransitions.hide(((ActivityWalletBinding) this.binding).layoutPayInfo);
        ViewTransitions.show(((ActivityWalletBinding) this.binding).layoutServer, this::refreshServiceSelection);
    }

    /**
     * Clears the image, then finds the row and price positions again with indexOf. Focus is posted
     * to the nested rv_price list, so it lands after that list lays out. If the row is not
     * attached, focus is not restored.
     */
    public final void refreshServiceSelection() {
        ((ActivityWalletBinding) this.binding).tvWalletTip.setText(R.string.select_payment_tip);
        Glide.with(((ActivityWalletBinding) this.binding).ivQrCode).clear(((ActivityWalletBinding) this.binding).ivQrCode);
        final int svcIdx = this.serviceList.indexOf(this.selectedService);
        final int priceIdx = this.selectedService.getPriceList().indexOf(this.selectedPrice);
        RecyclerView.LayoutManager manager = ((ActivityWalletBinding) this.binding).rvPay.getLayoutManager();
        Objects.requireNonNull(manager);
        View child = manager.findViewByPosition(svcIdx);
        if (child != null) {
            TvRecyclerView priceRv = child.findViewById(R.id.rv_price);
            priceRv.post(() -> {
                focusRecyclerPosition(priceRv, priceIdx);
            });
        }
    }

    /**
     * Same refocus as refreshServiceSelection, used for points prices, which never loaded an
     * image.
     */
    public final void focusSelectedPoints() {
        ((ActivityWalletBinding) this.binding).tvWalletTip.setText(R.string.select_payment_tip);
        final int svcIdx = this.serviceList.indexOf(this.selectedService);
        final int priceIdx = this.selectedService.getPriceList().indexOf(this.selectedPrice);
        RecyclerView.LayoutManager manager = ((ActivityWalletBinding) this.binding).rvPay.getLayoutManager();
        Objects.requireNonNull(manager);
        View child = manager.findViewByPosition(svcIdx);
        if (child != null) {
            TvRecyclerView priceRv = child.findViewById(R.id.rv_price);
            priceRv.post(() -> {
                focusRecyclerPositionAgain(priceRv, priceIdx);
            });
        }
    }

    /**
     * Focuses the item at the given position in the nested price list; a detached item leaves
     * focus unchanged.
     */
    public static void focusRecyclerPosition(TvRecyclerView rv, int position) {
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        Objects.requireNonNull(manager);
        View child = manager.findViewByPosition(position);
        if (child != null) {
            child.requestFocus();
        }
    }

    public static void focusRecyclerPositionAgain(TvRecyclerView rv, int position) {
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        Objects.requireNonNull(manager);
        View child = manager.findViewByPosition(position);
        if (child != null) {
            child.requestFocus();
        }
    }

    /**
     * Runs once pay-info is shown again. It restores the payment tip and puts focus on btnPay for
     * the remote.
     */
    public final void showBalancePaymentTip() {
        ((ActivityWalletBinding) this.binding).tvWalletTip.setText(R.string.payment_tip);
        ((ActivityWalletBinding) this.binding).btnPay.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((WalletViewModel) this.viewModel).stopPolling();
    }

}
