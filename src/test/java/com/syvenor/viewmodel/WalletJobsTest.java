/*
 * Runs the account-bound screens against a local backend: each test starts a new backend, opens
 * the splash and then a TV screen, and registers a fresh account with the emailed code the backend
 * records. Login goes through LoginViewModel before the screen is touched. The subscription test
 * marks the account paid and then checks the stored check data and the refusal of an activation
 * code. The wallet test sets a payment PIN, tries the points plan with a wrong and then the right
 * PIN, and completes a QR order once the backend marks it paid. The lock test sets, resets and
 * clears the parental lock with emailed codes.
 */
package com.syvenor.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppHost;
import com.syvenor.AppStartTest;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.ui.main.settings.ParentalLockActivity;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CheckResultBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.events.ToggleHolder;
import stubs.backend.BackendServer;
import xyz.rogue.R;

/**
 * Subscription status and activation code, renewal through the wallet and the parental lock,
 * each from the screen the app opens behind the splash, signed in through the app's login.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Used both to register the account and to log it in.
     */
    private static final String PASSWORD = "secret1";
    /**
     * Indexed by digit, so KEYS[c - '0'] maps '0'..'9' to the ten pad buttons; any other character
     * would index outside the array.
     */
    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void subscriptionShowsPlanAndRefusesActivationCode() throws Exception {
        Activity home = start("Home", "sub@example.com");
        // The id stored under sp_unid names the account to the backend; marking it paid before the
        // click means the status check already sees the VIP plan.
        backend.markPaid(PreferenceStore.getInstance().getString("sp_unid", ""), "vip_30");
        home.findViewById(R.id.ll_subscription).performClick();
        assertTrue(AppHost.await(() -> home.findViewById(R.id.tv_plan) != null
                && "VIP".contentEquals(((TextView) home.findViewById(R.id.tv_plan)).getText())));
        // The check result is read back from preferences to show the screen also persisted it.
        CheckResultBean stored = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
        assertEquals(1, (int) stored.getIsVip());
        // expiredAt is multiplied by 1000L, turning seconds into milliseconds in long arithmetic
        // so the product cannot overflow an int.
        assertEquals(DateUtils.formatMillisUtc(stored.getExpiredAt() * 1000L, "dd/MM/yyyy"),
                ((TextView) home.findViewById(R.id.tv_expire_date)).getText().toString());

        ((EditText) home.findViewById(R.id.et_code)).setText("CODE-123");
        home.findViewById(R.id.btn_recharge).performClick();
        TextView error = home.findViewById(R.id.tv_error_msg);
        assertTrue(AppHost.await(() -> "invalid activation code".contentEquals(error.getText())));
        AppHost.show("subscription", home);
    }

    @Test
    public void walletSetsPasswordAndRenewsByPaidQrOrder() throws Exception {
        Activity dashboard = start("Dashboard", "wallet@example.com");
        dashboard.findViewById(R.id.subscription_layout).performClick();
        WalletActivity wallet = (WalletActivity) next(dashboard);
        View pad = wallet.findViewById(R.id.view_number_input);
        // A new account has no payment password, so the wallet opens on the first-entry layout.
        assertTrue(AppHost.await(() -> wallet.binding.layoutPwdFirst.getVisibility() == View.VISIBLE));
        AppHost.show("wallet-password", wallet);
        type(pad, "246810");
        assertTrue(AppHost.await(() -> wallet.binding.layoutPwdReConfirm.getVisibility() == View.VISIBLE));
        // The same six digits entered a second time confirm the first entry.
        type(pad, "246810");
        // The wallet is reloaded 3 s after the password is stored; it then lists the plans.
        AppHost.settle();
        // settle runs the pending work, then the clock is advanced 3 seconds to reach the delayed
        // reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AppHost.await(() -> !wallet.serviceList.isEmpty() && wallet.binding.rvPay.getChildCount() > 0));
        RecyclerView prices = wallet.binding.rvPay.getChildAt(0).findViewById(R.id.rv_price);
        assertTrue(AppHost.await(() -> prices.getChildCount() > 0));
        AppHost.show("wallet-plans", wallet);
        // The plan priced in points asks for the payment password: a wrong one, then too few points.
        RecyclerView points = wallet.binding.rvPay.getChildAt(1).findViewById(R.id.rv_price);
        points.getChildAt(0).performClick();
        assertTrue(AppHost.await(() -> pad.getVisibility() == View.VISIBLE));
        // 135790 differs from the stored PIN, so the wrong-password panel must appear.
        type(pad, "135790");
        assertTrue(AppHost.await(() -> wallet.wrongPasswordPanel.getRoot().getVisibility() == View.VISIBLE));
        wallet.wrongPasswordPanel.btnRetry.performClick();
        assertTrue(AppHost.await(() -> wallet.binding.layoutServer.getVisibility() == View.VISIBLE));
        points.getChildAt(0).performClick();
        assertTrue(AppHost.await(() -> pad.getVisibility() == View.VISIBLE));
        type(pad, "246810");
        assertTrue(AppHost.await(() -> wallet.paymentConfirmPanel.getRoot().getVisibility() == View.VISIBLE));
        // A fresh account holds no points, so the confirm panel shows a balance of 0.0000 Pts.
        assertEquals("0.0000 Pts", wallet.paymentConfirmPanel.tvFailedCurrent.getText().toString());
        wallet.binding.ivBack.performClick();
        assertTrue(AppHost.await(() -> wallet.binding.layoutServer.getVisibility() == View.VISIBLE));
        // The first price of the first plan row starts the QR order.
        prices.getChildAt(0).performClick();
        assertTrue(AppHost.await(() -> wallet.binding.layoutPayInfo.getVisibility() == View.VISIBLE));
        AppHost.show("wallet-pay", wallet);
        // Unpaid until the billing stand-in is told the QR order was paid; the screen polls every 10 s.
        AppHost.settle();
        // Before markPaid the polls find the order unpaid, so the success panel must still be
        // hidden.
        assertFalse(wallet.paymentSuccessPanel.getRoot().getVisibility() == View.VISIBLE);
        backend.markPaid(PreferenceStore.getInstance().getString("sp_unid", ""), "vip_30");
        AppHost.await(() -> wallet.paymentSuccessPanel.getRoot().getVisibility() == View.VISIBLE); // next poll: up to 10 s
        assertTrue(AppHost.await(() -> wallet.paymentSuccessPanel.getRoot().getVisibility() == View.VISIBLE));
        assertEquals("30 days", wallet.paymentSuccessPanel.tvProgramName.getText().toString());
        assertEquals("4.99", wallet.paymentSuccessPanel.tvAmount.getText().toString());
        // The live screens read this sticky event to mark the stored plan VIP.
        assertTrue(EventBus.getDefault().getStickyEvent(ToggleHolder.class).checked);
        AppHost.show("wallet", wallet);
    }

    @Test
    public void parentalLockSetResetAndUnlock() throws Exception {
        Activity home = start("Home", "lock@example.com");
        home.findViewById(R.id.ll_setting).performClick();
        AppHost.settle();
        // The lock flag starts off for a new account.
        assertFalse(AppConfig.getInstance().playing);

        ParentalLockActivity lock = openLock(home);
        AppHost.show("parental-lock", lock);
        type(lock.binding.numberKeyboard, "111111");
        // After the PIN the screen reaches step 4 and the backend has mailed a code; typing that
        // code finishes the setup and turns the flag on.
        assertTrue(AppHost.await(() -> lock.step == 4 && backend.mailbox("lock@example.com") != null));
        type(lock.binding.numberKeyboard, backend.mailbox("lock@example.com"));
        assertTrue(AppHost.await(lock::isFinishing));
        assertTrue(AppConfig.getInstance().playing);

        // Lock on: the settings row turns the flag off; the screen then asks for the PIN.
        home.findViewById(R.id.ll_parental_lock).performClick();
        assertFalse(AppConfig.getInstance().playing);
        ParentalLockActivity reset = openLock(home);
        assertTrue(AppHost.await(() -> reset.step == 2));
        // Forgot password skips the old PIN: step 3 takes the new PIN 222222 and step 5 takes the
        // freshly mailed code.
        reset.binding.tvForgotPassword.performClick();
        assertTrue(AppHost.await(() -> reset.step == 3));
        type(reset.binding.numberKeyboard, "222222");
        assertTrue(AppHost.await(() -> reset.step == 5));
        type(reset.binding.numberKeyboard, backend.mailbox("lock@example.com"));
        assertTrue(AppHost.await(reset::isFinishing));

        home.findViewById(R.id.ll_parental_lock).performClick();
        ParentalLockActivity unlock = openLock(home);
        assertTrue(AppHost.await(() -> unlock.step == 2));
        // The PIN set during the reset unlocks the screen and turns the flag back on.
        type(unlock.binding.numberKeyboard, "222222");
        assertTrue(AppHost.await(unlock::isFinishing));
        assertTrue(AppConfig.getInstance().playing);
    }

    /** Starts the backend, opens the screen behind the splash and signs a new account in. */
    private Activity start(String screen, String email) throws Exception {
        // Kept in the field so tearDown can stop it.
        backend = AppHost.startBackend();
        AppHost.online(RuntimeEnvironment.getApplication());
        Activity activity = openBehindSplash(screen);
        AtomicBoolean registered = new AtomicBoolean();
        // Done(null) ignores the result; waiting for the backend's mailbox proves the code was
        // sent.
        VideoApiClient.getInstance().sendEmail(email, PASSWORD, false, new Done(null));
        assertTrue(AppHost.await(() -> backend.mailbox(email) != null));
        // The mailed code completes registration, and the flag set in onSuccess releases the wait.
        VideoApiClient.getInstance().registerByEmail(email, PASSWORD, backend.mailbox(email), new Done(registered));
        assertTrue(AppHost.await(registered::get));
        new LoginViewModel().login(activity, email, PASSWORD);
        assertTrue(AppHost.await(CommonUtils::isLoggedIn));
        return activity;
    }

    /** The launcher's splash, then the TV screen behind it. */
    private static Activity openBehindSplash(String screen) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent starts the launcher's splash activity before the target
        // screen is opened.
        Robolectric.buildActivity(com.syvenor.SplashActivity.class, app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName())).setup();
        return AppStartTest.openBehindSplash(screen);
    }

    private static ParentalLockActivity openLock(Activity home) throws Exception {
        home.findViewById(R.id.ll_parental_lock).performClick();
        ParentalLockActivity lock = (ParentalLockActivity) next(home);
        // The lock screen counts as ready once its password layout is visible.
        assertTrue(AppHost.await(() -> lock.binding.layoutPassword.getVisibility() == View.VISIBLE));
        return lock;
    }

    private static Activity next(Activity from) throws Exception {
        // settle first lets the click's startActivity run, because getNextStartedActivity returns
        // null when no start has been recorded yet.
        AppHost.settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(View pad, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }
        // One settle after the last digit lets the screen handle the complete entry.
        AppHost.settle();
    }

    /**
     * Registration and email callbacks: onSuccess sets the flag when one is given, and errors are
     * dropped because callers wait on a condition instead.
     */
    private static final class Done implements ResultCallback<BaseModel> {
        private final AtomicBoolean flag;

        Done(AtomicBoolean flag) {
            this.flag = flag;
        }

        @Override
        public void onSuccess(BaseModel result) {
            if (flag != null) {
                flag.set(true);
            }
        }

        @Override
        public void onError(String message) {
        }
    }
}
