/*
 * A single test that checks the real launch path and can go on to later screens. Its helper
 * openBehindSplash is shared with SettingsJobsTest. Servers and processes started here are kept in
 * fields so that tearDown can stop them after the test, even when an assertion fails.
 */
package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.ApiConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.tmdb.TmdbStubServer;

/**
 * The app's start here (README, "Start the app"): Robolectric creates the manifest's Application
 * and launches the manifest's launcher activity, SplashActivity, with the backend replacement
 * running. The splash's signature check stays in force, so the start stops at its dialog. The
 * system property start.open (a comma-separated list of Home, Dashboard and Main) then opens the
 * screens the splash opens next, on a TV for Home and Dashboard and on a phone for Main, after the
 * services the splash starts, with the TMDB replacement and a Samba share running. Each screen's texts are printed and a PNG saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BackendServer backend;
    private TmdbStubServer tmdb;
    private Process samba;

    @After
    public void tearDown() {
        // Each resource starts only on some paths (TMDB and Samba only when start.open is set), so
        // each one is checked for null.
        if (backend != null) {
            backend.stop();
        }
        if (tmdb != null) {
            tmdb.stop();
        }
        if (samba != null) {
            samba.destroy();
        }
    }

    @Test
    public void launcherStopsAtSignatureCheck() throws Exception {
        backend = AppHost.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the Application class named in the manifest, so this checks that the
        // manifest names MyApplication.
        assertTrue(app instanceof MyApplication);
        AppHost.online(app);
        // Resolves the launcher the way a home screen would: an ACTION_MAIN plus CATEGORY_LAUNCHER
        // query limited to this package, whose first match must be SplashActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        String texts = AppHost.show("splash", splash);
        // The collected texts double as the failure message, showing what the splash displayed
        // instead.
        assertTrue(texts, texts.contains("Signature verification failed."));
        // Nothing after the check runs: no next screen opens.
        AppHost.settle();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Defaults to empty, in which case no servers start and the loop below sees a single empty
        // entry and opens nothing.
        String open = System.getProperty("start.open", "");
        if (!open.isEmpty()) {
            startShareAndTmdb();
        }
        for (String screen : open.split(",")) {
            if (!screen.isEmpty()) {
                AppHost.show(screen, openBehindSplash(screen.trim()));
            }
        }
    }

    /**
     * For the screens opened behind the splash: the TMDB replacement (the scraper's host) and a
     * Samba server on loopback sharing target/start-share/share as "media" to this user.
     */
    private void startShareAndTmdb() throws Exception {
        tmdb = new TmdbStubServer(0);
        tmdb.start();
        // Replaces the static TMDB base URL so the app's TMDB requests go to this local server.
        ApiConfig.TMDB_BASE_URL = tmdb.getBaseUrl();
        File dir = new File(System.getProperty("screens.dir"), "../start-share");
        new File(dir, "share/Movies").mkdirs();
        int port;
        // Binding port 0 and closing the socket right away yields a free port number to hand to
        // Samba.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The start script is a test resource, resolved from the class path to a file path.
        String script = new File(getClass().getClassLoader().getResource("samba/start.sh").toURI()).getPath();
        String user = System.getProperty("user.name");
        // Passes the share folder, port, user and password as arguments; the script's output and
        // errors both go to start.log.
        samba = new ProcessBuilder("sh", script, dir.getPath(), String.valueOf(port), user, "Start-123")
                .redirectErrorStream(true).redirectOutput(new File(dir, "start.log")).start();
        System.out.println("== SMB share: smb://127.0.0.1:" + port + "/media, user " + user + ", password Start-123");
    }

    /** Opens the screen SplashActivity.navigateNext picks for this device, as it builds the intent. */
    public static Activity openBehindSplash(String screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every screen name except Main means a TV; Main means a phone.
        boolean tv = !screen.equals("Main");
        // The leanback feature and the screen qualifiers are set before DeviceTypeDetector.init,
        // so init sees the chosen device type.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, tv);
        RuntimeEnvironment.setQualifiers(tv ? "w960dp-h540dp-land-television" : "w411dp-h891dp-port");
        com.syvenor.utils.DeviceTypeDetector.getInstance().init(app);
        AppHost.startServices(app);
        // Any name other than Main or Dashboard, including an unknown one, opens HomeActivity.
        Class<? extends Activity> next = screen.equals("Main") ? MainActivity.class
                : screen.equals("Dashboard") ? DashboardActivity.class : HomeActivity.class;
        // setup() runs create, start, postCreate, resume and visible; settle then gives the
        // screen's loading a second to finish.
        Activity activity = Robolectric.buildActivity(next, new Intent(app, next)).setup().get();
        AppHost.settle();
        return activity;
    }
}
