/*
 * Static helpers the Robolectric tests call around the app's own code. They start a BackendServer
 * and point the Ets proxy at its URL, mark the network online, replay the service start that the
 * splash performs, pump the main looper while background work finishes, and dump a screen. The
 * class holds no state of its own; it works through system properties, Robolectric shadows and the
 * app's singletons.
 */
package com.syvenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.SdkManager;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppInitializer;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceLocaleAndId;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.ads.AdPlayerManager;
import app.repository.UserLibraryRepository;
import ets.stub.EtsStub;
import stubs.backend.BackendServer;

/**
 * The host side of the app's start under Robolectric, shared by AppStartTest and the job tests: it
 * starts the backend replacement, runs the services SplashActivity starts once its checks pass,
 * and shows what a screen displays (its texts on stdout, a PNG under target/screens).
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the backend replacement on a free loopback port and points the native proxy at it. */
    public static BackendServer startBackend() throws IOException {
        return startBackend(new BackendServer(0));
    }

    /** Starts this backend replacement, as startBackend() does its own. */
    public static BackendServer startBackend(BackendServer backend) throws IOException {
        // The property is set only after start returns, so the URL it holds names a running
        // server.
        backend.start(BackendServer.SOCKET_READ_TIMEOUT, true);
        System.setProperty(EtsStub.BACKEND_PROPERTY, backend.url());
        return backend;
    }

    /** Gives the device an internet connection, as the machine the app runs on has. */
    public static void online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Only the INTERNET capability is added, and only to the active network; code that checks
        // for it sees the device as online.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** What SplashActivity.initViews sets and initAppServices starts before navigateNext, in its order. */
    public static void startServices(Context context) {
        AppInitializer.getInstance().setState(1);
        SdkManager.getInstance().initSdk(context, DeviceLocaleAndId.getDeviceId(context), AppUtils.getPortForBrand(), false);
        UserLibraryRepository.getInstance().initialize(context);
        ReportApiUtils.getInstance().fetchHeartbeatIntervalAsync();
        LiveManager.getInstance().loadChannelsAsync(null);
        ApiDataCacheUtils.getInstance().init();
        AdPlayerManager.getInstance().init();
        // 1.1.3 is the version the app reports. SettingsJobsTest publishes 1.2.0 so that an update
        // is found.
        AppConfig.getInstance().init(context, AppUtils.getBrand(), "1.1.3", "xyz.rogue");
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of idle plus a 10 ms sleep come to about ten seconds, plus the time the idle
        // calls and condition checks take. The check after the loop catches work that finished
        // during the last sleep.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Sleeping gives worker threads time to post results; idle alone only runs what the
            // main looper already holds.
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Lets the app's worker threads and main looper run for a second. */
    public static void settle() throws InterruptedException {
        // Unlike await, this always runs the full 100 rounds, about one second, whether or not
        // anything is pending.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Prints the texts the screen shows (and those of its open dialog) and saves a PNG of it as
     * target/screens/NAME.png; returns the texts.
     */
    public static String show(String name, Activity activity) throws IOException {
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        save(name, root);
        // Numbers the dialog PNGs from 1, in the order ShadowDialog lists the dialogs.
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only showing dialogs that belong to this activity count, which skips dialogs left
            // over from other screens.
            if (dialog.isShowing() && activityOf(dialog.getContext()) == activity) {
                View dialogRoot = dialog.getWindow().getDecorView();
                texts.append(" [dialog]");
                collectTexts(dialogRoot, texts);
                save(name + "-dialog" + (++shown), dialogRoot);
            }
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        return texts.toString();
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers, such as the theme wrapper a dialog gets, until an
        // Activity appears. Returns null for the application or any other non-wrapper context.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their texts are collected too; empty texts add
        // nothing.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(" | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void save(String name, View root) throws IOException {
        // A view that has not been laid out has zero size, which would make createBitmap throw, so
        // it gets no PNG.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // screens.dir must be set; otherwise new File(null) throws a NullPointerException.
        File dir = new File(System.getProperty("screens.dir"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
