/*
 * Drives sign-in end to end through the app's own screens, against a BackendServer reached over
 * HTTP on loopback. setUp starts the server, marks the app online and clears the stored login flag
 * and token; tearDown stops the server. Tests type into activity bindings, click, and then call
 * await, which advances the main looper in 100 ms steps until a condition holds, so network
 * replies and timers get delivered. Codes the backend mails are read back with mailbox, and post
 * lets a test act as a second device that sends its own bearer token.
 */
package com.syvenor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvenor.AppHost;
import com.syvenor.AppStartTest;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.ui.fragment.UserFragment;
import stubs.backend.BackendServer;

/**
 * Sign-in, QR sign-in, set-top-box sign-in and the account, from the screens the app opens them
 * from, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Created in setUp and stopped in tearDown, so every test gets its own server and mailbox.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        // The app is marked online before any screen is built, so the screens opened later already
        // see a network.
        AppHost.online(RuntimeEnvironment.getApplication());
        // Each test starts signed out, whatever an earlier test of this class left.
        PreferenceStore.getInstance().remove2("sp_is_login_new");
        PreferenceStore.getInstance().remove2("sp_token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Home's user tab opens the login screen; sign up with a mailed code, reset the password, sign in. */
    @Test
    public void emailSignUpPasswordResetAndSignIn() throws Exception {
        // open returns only once Home has a selected tab, so the user tab is ready to be clicked.
        HomeActivity home = (HomeActivity) open("Home");
        Intent loginIntent = click(home, home.binding.llUser);
        // While signed out, the user tab must start the login screen rather than show an account
        // page.
        assertEquals(RogueLoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        // An unknown address: login answers 404, a sign-up code is mailed and the code panel opens.
        RogueLoginActivity signUp = Robolectric.buildActivity(RogueLoginActivity.class, loginIntent).setup().get();
        // Each screen is built from the intent Home produced, so it gets the same extras it would
        // get in the app.
        signUp.loginBinding.etAccount.setText("viewer@example.com");
        signUp.loginBinding.etPassword.setText("abc123");
        signUp.loginBinding.tvLogin.performClick();
        // The wait needs both the visible code panel and a code in the mailbox, because the next
        // step reads that code.
        assertTrue(await(() -> signUp.binding.viewSignCode.getVisibility() == View.VISIBLE
                && backend.mailbox("viewer@example.com") != null));
        // Typing the mailed code and finishing must create the account, sign it in and start Home.
        signUp.binding.vCode.setInputString(backend.mailbox("viewer@example.com"));
        signUp.binding.tvSignInFinish.performClick();
        assertOpensHome(signUp);
        // The sign-up must persist both the account name and a non-empty token in PreferenceStore.
        assertEquals("viewer@example.com", PreferenceStore.getInstance().getString("sp_account", ""));
        assertFalse(PreferenceStore.getInstance().getString("sp_token", "").isEmpty());

        // Forgot password: a reset code is mailed, the code sets the new password.
        RogueLoginActivity reset = Robolectric.buildActivity(RogueLoginActivity.class, loginIntent).setup().get();
        // A second login screen, built from the same intent, runs the forgot-password flow on its
        // own.
        reset.loginBinding.tvForgetPwd.performClick();
        assertTrue(await(() -> reset.resetBinding.getRoot().getVisibility() == View.VISIBLE));
        reset.resetBinding.etAccount.setText("viewer@example.com");
        reset.resetBinding.etPassword.setText("xyz789");
        // The reset request goes out with the new password already typed; the code sent in reply
        // confirms it.
        reset.resetBinding.tvReset.performClick();
        // As with sign-up, the code is read only after both the panel and a mailbox entry exist.
        assertTrue(await(() -> reset.binding.viewSignCode.getVisibility() == View.VISIBLE
                && backend.mailbox("viewer@example.com") != null));
        reset.binding.vCode.setInputString(backend.mailbox("viewer@example.com"));
        reset.binding.tvSignInFinish.performClick();
        // A completed reset brings back the login panel on this screen rather than starting Home.
        assertTrue(await(() -> reset.loginBinding.getRoot().getVisibility() == View.VISIBLE));

        // The new password signs in.
        PreferenceStore.getInstance().remove2("sp_token");
        // signIn only fills the form and clicks; assertOpensHome then waits for Home to start and
        // the screen to finish.
        assertOpensHome(signIn(loginIntent, "viewer@example.com", "xyz789"));
        // The token saved by this sign-in must be accepted by an endpoint that needs
        // authorization, which replies with code 200.
        assertEquals(200, post("app/code", "{}", PreferenceStore.getInstance().getString("sp_token", "")).get("code").getAsInt());
    }

    /** The TV shows a QR code; once a signed-in phone confirms it, the TV is signed in. */
    @Test
    public void qrCodeSignIn() throws Exception {
        // Home is opened first so that the TV login screen has a host activity to be built from.
        Activity host = open("Home");
        // register acts as the phone: it creates the account over HTTP and returns that account's
        // own token.
        String phoneToken = register("phone@example.com", "abc123");
        NFLoginActivity tv = Robolectric.buildActivity(NFLoginActivity.class, new Intent(host, NFLoginActivity.class)).setup().get();
        // The QR image is drawn asynchronously, so the test waits until the image view holds a
        // bitmap.
        assertTrue(await(() -> tv.loginPanel.qrImage.getDrawable() instanceof BitmapDrawable));
        Bitmap qr = ((BitmapDrawable) tv.loginPanel.qrImage.getDrawable()).getBitmap();
        // getPixels fills ARGB values row by row with the width as stride; a 200 by 200 code, for
        // example, fills 40000 entries.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells ZXing that the image contains only the code with no surroundings; the
        // decoded text is the login UUID that the TV waits for.
        String uuid = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();

        // The phone confirms that UUID with its own bearer token, and the TV must notice this
        // without any further input, so the test only waits for it to finish.
        assertEquals(200, post("user/device/confirm", "{\"login_uuid\":\"" + uuid + "\"}", phoneToken).get("code").getAsInt());
        assertTrue(await(tv::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(tv).getResultCode());
        // After confirmation the TV holds the phone's account and has the login flag set.
        assertEquals("phone@example.com", PreferenceStore.getInstance().getString("sp_account", ""));
        assertTrue(PreferenceStore.getInstance().getBoolean("sp_is_login_new", false));
    }

    /** Quick login on a set-top box signs in with its serial number and chip id. */
    @Test
    public void setTopBoxSignsInBySerialNumber() throws Exception {
        Activity host = open("Home");
        // Robolectric's system-property shadow supplies the serial number and chip id that quick
        // login is expected to send.
        ShadowSystemProperties.override("ro.serialno", "STB20260001");
        ShadowSystemProperties.override("ro.boot.chipid", "CHIP7");
        NFLoginActivity stb = Robolectric.buildActivity(NFLoginActivity.class, new Intent(host, NFLoginActivity.class)).setup().get();
        // A single click must sign the box in and finish the screen with RESULT_OK, with no form
        // filled in.
        stb.loginPanel.quickLoginButton.performClick();
        assertTrue(await(stb::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(stb).getResultCode());
        // The serial number becomes the stored account name, and account type 1 is stored next to
        // it.
        assertEquals("STB20260001", PreferenceStore.getInstance().getString("sp_account", ""));
        assertEquals(1, PreferenceStore.getInstance().getInt("sp_account_type", 0));
        // The backend reports the account under an email built from "sn:" followed by the serial
        // number.
        JsonObject code = post("app/code", "{}", PreferenceStore.getInstance().getString("sp_token", ""));
        assertEquals("sn:STB20260001", code.getAsJsonObject("data").get("email").getAsString());
    }

    /** Home's user page shows the account and logs out; the Dashboard avatar shows it in a dialog. */
    @Test
    public void accountPageAndDialog() throws Exception {
        // The account is created over HTTP first, so the login screen can sign in with its
        // password.
        register("member@example.com", "abc123");
        HomeActivity home = (HomeActivity) open("Home");
        assertOpensHome(signIn(click(home, home.binding.llUser), "member@example.com", "abc123"));
        // A signed-in account stores a unid that is expected to start with "U"; the user page must
        // show it later.
        String unid = PreferenceStore.getInstance().getString("sp_unid", "");
        assertTrue(unid.startsWith("U"));

        // Dashboard is reached through the splash again; the sign-in persists in PreferenceStore
        // between the two screens.
        DashboardActivity dashboard = (DashboardActivity) open("Dashboard");
        dashboard.binding.userLayout.performClick();
        // The latest dialog is checked for being shown and for the email in any of its text views,
        // wherever that text sits in the layout.
        assertTrue(await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("member@example.com");
        }));
        AppHost.show("account-dialog", dashboard);

        // While signed in, the user tab is expected to show UserFragment inside Home instead of
        // starting login.
        home.binding.llUser.performClick();
        assertTrue(await(() -> userPage(home) != null && userPage(home).isVisible()));
        assertTrue(AppHost.show("user-page", home).contains(unid));
        // Drains the queue of started activities, so the check after logout sees only what logout
        // itself started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what the screen started before
        }
        // Logout clears the sign-in and Home opens the login screen again (checked before the
        // looper runs Home's switch back to its home tab, which fails: see the report).
        userPage(home).binding.tvLogout.performClick();
        // These checks run straight after the click, before the looper runs again, so logout must
        // clear the token and the flag at once.
        assertEquals("", PreferenceStore.getInstance().getString("sp_token", ""));
        assertFalse(PreferenceStore.getInstance().getBoolean("sp_is_login_new", false));
        assertEquals(RogueLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Joins the text of every TextView in the subtree, depth first, each followed by "|"; a layout
     * holding "A" and then "B" gives "A|B|".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Returns the first UserFragment among Home's top-level fragments, or null until the user page
     * has been added.
     */
    private static UserFragment userPage(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return (UserFragment) f;
            }
        }
        return null;
    }

    /** The TV screen the splash opens next, once its tabs are up. */
    private static Activity open(String screen) throws Exception {
        // The second wait applies only to Home, whose selectedTab is set once its tabs exist; any
        // other screen passes at once.
        Activity activity = AppStartTest.openBehindSplash(screen);
        assertTrue(await(() -> !(activity instanceof HomeActivity) || ((HomeActivity) activity).selectedTab != null));
        return activity;
    }

    /** Clicks a view of the activity and returns the intent of the screen it starts. */
    private static Intent click(Activity activity, View view) throws InterruptedException {
        // Old intents are dropped first, so the intent returned is the one this click started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the screen started before
        }
        view.performClick();
        Intent[] next = new Intent[1];
        // The intent is stored in an array because a lambda cannot assign to a local variable; the
        // first non-null intent ends the wait.
        assertTrue(await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Signs in on the login screen the app opened; returns that screen. */
    private static RogueLoginActivity signIn(Intent loginIntent, String email, String password) throws InterruptedException {
        // A new activity on every call, so each sign-in starts from an empty form.
        RogueLoginActivity login = Robolectric.buildActivity(RogueLoginActivity.class, loginIntent).setup().get();
        login.loginBinding.etAccount.setText(email);
        login.loginBinding.etPassword.setText(password);
        login.loginBinding.tvLogin.performClick();
        return login;
    }

    private static void assertOpensHome(RogueLoginActivity login) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // The login screen must finish itself after starting Home, not stay on the back stack.
        assertTrue(login.isFinishing());
    }

    /** An account made on another device (a phone) through the backend; returns its token. */
    private String register(String email, String password) throws Exception {
        // The reply is ignored; this only makes the backend mail a register code, which the next
        // call reads from the mailbox.
        post("email/send", "{\"email\":\"" + email + "\",\"type\":\"register\"}", null);
        // Registers with that mailed code and returns data.token from the reply; an error reply
        // has no data and fails here.
        return post("email/reg", "{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"code\":\""
                + backend.mailbox(email) + "\"}", null).getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject post(String path, String json, String token) throws Exception {
        // Every path is relative to the backend's /api/v1/ root.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // A null token sends no Authorization header, as register does before any account exists.
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException from getInputStream for error statuses, so an
        // error reply fails the test instead of being parsed.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper, moving its clock on (animations, timers, polls), until the condition holds. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 100 ms looper time, about 30 s on the simulated clock; the real 10
        // ms sleep gives worker threads time to post their results. Returns false if the condition
        // never holds.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
