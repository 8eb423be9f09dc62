/*
 * Robolectric tests that drive Settings-related screens end to end. Each test goes online, opens a
 * screen through AppStartTest.openBehindSplash, clicks views, picks popup rows and confirms
 * dialogs. It then checks preferences, files, started intents and the requests the BackendServer
 * recorded. The backend starts once and is kept in a static field for the remaining tests, serving
 * copies of JSON files from a temporary folder. For that reason, tests that change its data
 * restore it in finally blocks so later tests are unaffected.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvenor.AppHost;
import com.syvenor.AppStartTest;
import com.syvenor.MainActivity;
import com.syvenor.SplashActivity;
import com.syvenor.mobile.FeedbackPopActivity;
import com.syvenor.ui.log.LocalLogActivity;
import com.syvenor.ui.log.LogActivity;
import com.syvenor.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import stubs.backend.BackendServer;
import xyz.rogue.R;

/**
 * Settings, update, region check, diagnostics and feedback jobs (28, 29, 30, 32, 37), each from the
 * screen the splash opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Null until startBackend runs. Nothing in this class stops it, so the same server stays up
     * for every later test here.
     */
    private static BackendServer backend;
    /**
     * Temporary folder whose path goes into the backend.data property. Its files/ folder holds the
     * APK that the update test downloads.
     */
    private static File data;

    /** Languages, subtitle language, clear cache and device info from the Settings tab. */
    @Test
    public void settingsChangeSubtitleClearCacheAndLanguageRestartsFromSplash() throws Exception {
        Activity home = open("Home");
        // A 200,000-byte file, about 195 KB, makes the cache size label read in KB before
        // clearing. Its later change is what proves the clear removed the file.
        File junk = new File(home.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[200_000]);
        View settings = settingsTab(home);
        // Assumes the app language starts as English; the last line of this test writes en-US back
        // for that reason.
        assertEquals("English", text(settings, R.id.tv_language));
        assertEquals(Build.MODEL, text(settings, R.id.tv_model));
        assertTrue(text(settings, R.id.tv_cache_size), text(settings, R.id.tv_cache_size).contains("KB"));

        settings.findViewById(R.id.ll_subtitle_language).performClick();
        pick("Español");
        // The subtitle choice is stored under the flutter-prefixed key as the display name. The
        // app language below, by contrast, is stored as a locale tag.
        assertEquals("Español", PreferenceStore.getInstance().getString("flutter.spSubtitleLanguage", null));
        assertEquals("Español", text(settings, R.id.tv_subtitle_language));

        settings.findViewById(R.id.ll_clear_cache).performClick();
        // Clear cache asks for confirmation first; tv_confirm in the newest dialog accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(!junk.exists());
        // The label no longer containing KB is the only check made on its new value.
        assertTrue(!text(settings, R.id.tv_cache_size).contains("KB"));

        settings.findViewById(R.id.ll_language).performClick();
        pick("Français");
        assertEquals("fr-FR", PreferenceStore.getInstance().getString("sp_language", null));
        // Changing the app language must start SplashActivity and finish Home, so the app restarts
        // with the new locale.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Puts English back so later tests that read tv_language are not affected. It is skipped
        // if an assertion above fails.
        PreferenceStore.getInstance().putString("sp_language", "en-US");
    }

    /** Settings' check-update finds a newer version, downloads it through Ets /down and installs it. */
    @Test
    public void checkUpdateDownloadsAndInstallsTheNewVersion() throws Exception {
        // 1.2.0 is newer than the 1.1.3 that AppHost.startServices passes to AppConfig, so the
        // check finds an update. The file entry names the APK that startBackend wrote into files/.
        startBackend();
        JsonObject app = backend.appData().getAsJsonObject("version").getAsJsonObject("app");
        app.addProperty("version", "1.2.0");
        app.addProperty("file", "{base}/files/app-1.2.0.apk");
        try {
            Activity home = open("Home");
            // Takes one started intent off the queue, and ShadowDialog.reset clears earlier
            // dialogs. After this, the checks below see only what the update flow shows and
            // starts.
            shadowOf(home).getNextStartedActivity();
            ShadowDialog.reset();
            settingsTab(home).findViewById(R.id.check_update).performClick();
            // The update dialog appears only after the backend answers, so the test pumps the
            // looper until a dialog is showing.
            assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The version label is the new version with a V prefix.
            assertEquals("V1.2.0", text(dialog, R.id.version_text));
            dialog.findViewById(R.id.confirm_text).performClick();
            // Not yet allowed to install packages: the app asks for that permission first.
            assertTrue(AppHost.await(() -> shadowOf(home).peekNextStartedActivityForResult() != null));
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
            File apk = new File(home.getFilesDir(), "local/latest.apk");
            // The APK must already be saved when the permission request appears, holding the exact
            // bytes written to files/app-1.2.0.apk.
            assertEquals("APK 1.2.0", new String(Files.readAllBytes(apk.toPath())));
        } finally {
            // Restores 1.1.3 so later tests that open Home are not offered an update.
            app.addProperty("version", "1.1.3");
        }
    }

    /** A backend that does not support the region gets an exit-only dialog on Home. */
    @Test
    public void unsupportedRegionShowsExitOnlyDialog() throws Exception {
        startBackend();
        // Setting the support flag to false in the backend's support data is what makes Home show
        // the region dialog.
        backend.appData().getAsJsonObject("support").addProperty("support", false);
        try {
            Activity home = open("Home");
            // The wait also requires tv_dialog_content, so a different dialog showing first does
            // not end it early.
            assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(home.getString(R.string.region_error), text(dialog, R.id.tv_dialog_content));
            assertEquals(home.getString(R.string.exit), text(dialog, R.id.tv_confirm));
            // Exit only: the cancel button must not be visible, and either GONE or INVISIBLE
            // passes.
            assertTrue(dialog.findViewById(R.id.tv_cancel).getVisibility() != View.VISIBLE);
        } finally {
            // Puts regional support back for the remaining tests.
            backend.appData().getAsJsonObject("support").addProperty("support", true);
        }
    }

    /** Ten taps on the version open LogActivity; it uploads the app log and shows it locally. */
    @Test
    public void tenTapsOpenLogScreenThatUploadsAndShowsTheLog() throws Exception {
        Activity home = open("Home");
        View settings = settingsTab(home);
        settings.findViewById(R.id.upload_log).performClick();
        // Exactly ten taps on the version label; the next started intent must then be LogActivity.
        for (int i = 0; i < 10; i++) {
            settings.findViewById(R.id.tv_standard_version).performClick();
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records started intents, so the test builds LogActivity from the intent
        // itself.
        Activity log = Robolectric.buildActivity(LogActivity.class, opened).setup().get();
        log.findViewById(R.id.bt_app_upload).performClick();
        // The upload is done when the log view lists video.log. The last record the backend
        // received must then carry the upload marker text.
        assertTrue(AppHost.await(() -> text(log.getWindow().getDecorView(), R.id.tv_log).contains("video.log")));
        assertTrue(backend.logs().get(backend.logs().size() - 1).get("content").getAsString().contains("User initiated log upload"));

        log.findViewById(R.id.bt_app_view).performClick();
        // LocalLogActivity is built from the intent that the view button started.
        Activity local = Robolectric.buildActivity(LocalLogActivity.class, shadowOf(log).getNextStartedActivity()).setup().get();
        RecyclerView lines = local.findViewById(R.id.rv_local_log);
        // The list fills asynchronously, so the test waits for at least one line before taking the
        // screenshot.
        assertTrue(AppHost.await(() -> lines.getAdapter().getItemCount() > 0));
        AppHost.show("local-log", local);
    }

    /** Help shows its QR code; the Flutter side's feedback opens the form, whose report reaches app/log. */
    @Test
    public void helpShowsQrAndFeedbackReachesBackend() throws Exception {
        Activity home = open("Home");
        home.findViewById(R.id.ll_help).performClick();
        AppHost.settle();
        // Home shows its menu pages as fragments found by tag; menu_help is the help page.
        View help = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("menu_help").getView();
        assertTrue(help.findViewById(R.id.iv_help).isShown());

        // Main opens in the phone configuration, with a Flutter engine whose common channel
        // receives the feedback call.
        MainActivity main = (MainActivity) open("Main");
        Map<String, Object> args = new HashMap<>();
        args.put("id", "101");
        args.put("title", "Harbour Lights");
        // Calls the common channel as the Dart code would, passing the video id and title as
        // arguments.
        new MethodChannel(main.getFlutterEngine().getDartExecutor().getDartSide(), "common").invokeMethod("openFeedbackPop", args);
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(FeedbackPopActivity.class, opened).setup().get();
        // The form's title comes from the title argument.
        assertEquals("Harbour Lights", text(form.getWindow().getDecorView(), R.id.tv_title));
        ((EditText) form.findViewById(R.id.et_feedback)).setText("No sound after 10 minutes");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(form.isFinishing());
        // Any logged record passes as long as it contains both the video id line and the typed
        // text.
        assertTrue(AppHost.await(() -> backend.logs().stream().anyMatch(l -> l.get("content").getAsString()
                .contains("VideoID: 101") && l.get("content").getAsString().contains("No sound after 10 minutes"))));
    }

    /**
     * Runs its setup only once; later calls reuse the same folder and server.
     */
    private static void startBackend() throws Exception {
        if (backend == null) {
            // The data folder whose files/ the stand-in serves: here it also holds the published APK.
            data = Files.createTempDirectory("backend").toFile();
            new File(data, "files").mkdirs();
            // Copies every JSON file from stubs/resources/backend. If that folder is missing,
            // listFiles returns null and the loop fails with a NullPointerException.
            for (File json : new File("stubs/resources/backend").listFiles((dir, name) -> name.endsWith(".json"))) {
                Files.copy(json.toPath(), new File(data, json.getName()).toPath());
            }
            Files.write(new File(data, "files/app-1.2.0.apk").toPath(), "APK 1.2.0".getBytes());
            // Set before the server is created, so the path is in place when the server looks for
            // its data.
            System.setProperty("backend.data", data.getPath());
            backend = AppHost.startBackend();
        }
    }

    /** Clicks the Settings tab of Home's menu and returns the settings page. */
    private static View settingsTab(Activity home) throws Exception {
        // The fragment transaction commits on the main looper, so settle runs it before the
        // fragment is looked up by tag.
        home.findViewById(R.id.ll_setting).performClick();
        AppHost.settle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("menu_setting").getView();
    }

    /** Clicks the named row of the settings' selection popup (LanguageListAdapter). */
    @SuppressWarnings("unchecked")
    private static void pick(String name) {
        // The popup is the newest PopupWindow the application has seen.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = popup.findViewById(R.id.rv_select_language);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Builds and binds a throwaway holder for each row instead of reading the
            // RecyclerView's children. Rows that are off screen or not yet laid out can still be
            // matched, and the click runs whatever listener binding set on that holder.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // Assumes the row root is a TextView; any other layout fails here with a
            // ClassCastException.
            if (name.equals(String.valueOf(((TextView) row.itemView).getText()))) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing from root or names a view that is not a TextView.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The screen SplashActivity.navigateNext opens on a TV or phone, with the backend replacement. */
    private static Activity open(String screen) throws Exception {
        // Order matters: the backend starts and the network comes up before any screen opens.
        startBackend();
        AppHost.online(RuntimeEnvironment.getApplication());
        return AppStartTest.openBehindSplash(screen);
    }
}
