/*
 * Runs the player tests end to end under Robolectric. openPlayer opens Home behind the splash, can
 * save a resume record in Room and waits until it reads back, and opens the title's page. It then
 * clears already-started Intents, presses play, builds PlayerActivity from the Intent the button
 * started, and answers the resume prompt. A local await idles the main looper in 10 ms steps so
 * the player's timers advance. The dialog helpers find views by their exact text and click them or
 * their nearest clickable parent, and close presses Back until the activity finishes.
 */
package com.syvenor.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvenor.AppHost;
import com.syvenor.AppStartTest;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.utils.PreferenceStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.repository.UserLibraryRepository;
import stubs.backend.BackendServer;
import ui.base.BaseListAdapter;
import xyz.rogue.R;

/**
 * Playing a title on the TV, from Home behind the splash through the title's page and its
 * play button to PlayerActivity, resuming at the position kept in Room. The backend stand-in serves
 * title 103 as a DASH manifest (the form the player asks of the Ets loopback) with a text track.
 * Subtitles: title 103's cms/subtitle file, chosen from the subtitle button's list, shows its cues.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    /**
     * Started lazily by the first openPlayer call of a test and reused by later calls in that
     * test; tearDown stops it.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void job12_playTitleFromResumePointAndRetryOnError() throws Exception {
        // Resumes at 2000 ms, which the resume prompt shows as "00:00:02".
        PlayerActivity player = openPlayer(103, 2000);
        // createPlayParams/buildPlayUrl: the Ets loopback's /play with the source as furl.
        assertTrue(player.playUrl, player.playUrl.matches(playUrl(103, "mpd")));
        assertTrue("playing", await(() -> player.player.isPlaying()));
        assertEquals(10000, player.player.getDuration());
        // At or past 2000 ms, which shows playback started from the saved record rather than from
        // zero.
        assertTrue(player.player.getCurrentPosition() >= 2000);
        assertTrue("title loaded", await(() -> player.playbackController.videoInfo != null));
        close(player);

        // A title whose file the server lacks: the playback error shows the retry dialog
        // (ErrorDialog), and retry plays it again under a new play id.
        PlayerActivity broken = openPlayer(101, 0);
        String retry = broken.getString(R.string.retry);
        // Waits for a dialog with a retry label, which is expected because title 101 has no file
        // on the backend.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && find(lastDialog(), retry) != null));
        AppHost.show("player-error", broken);
        String first = broken.playUrl;
        clickText(lastDialog(), retry);
        // A second URL for the same file that differs from the first shows the retry issued a new
        // play request.
        assertTrue(broken.playUrl, broken.playUrl.matches(playUrl(101, "mp4")) && !broken.playUrl.equals(first));
        close(broken);
    }

    @Test
    public void job13_subtitleListedAndShown() throws Exception {
        PlayerActivity player = openPlayer(103, 2000);
        SubtitleController subtitles = player.subtitleController;
        // The backend's cms/subtitle file and the stream's text track are listed behind the subtitle button.
        assertTrue(await(() -> player.binding.controller.getBtnSubtitle().getVisibility() == View.VISIBLE));
        player.binding.controller.getBtnSubtitle().performClick();
        AppHost.settle();
        String menu = AppHost.show("player-subtitles", player);
        assertTrue(menu, menu.contains("[dialog] | English"));
        // Choosing the backend's file: its cues follow the play position in the player's subtitle view.
        int cms = subtitles.findSubtitleIndex("English", true).getAsInt();
        RecyclerView rows = lastDialog().findViewById(R.id.rv_select);
        // A row's click hands its position to the dialog's listener (only the chosen row is laid out here).
        ((BaseListAdapter) rows.getAdapter()).itemListener.onItemClick(rows, cms);
        TextView view = player.binding.subtitleView;
        // The cue text must match exactly while the player's clock runs inside await.
        assertTrue(String.valueOf(view.getText()), await(() -> "Then who left the bottle on the rocks?".contentEquals(view.getText())));
        AppHost.show("player-subtitle-cue", player);
        // The settings button's dialog (SettingsAdapter rows): DOWN on the size row steps medium to large.
        // A remote's keys, out of touch mode, reach the focused row.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        player.binding.controller.getBtnTvSetting().performClick();
        AppHost.settle();
        String settings = AppHost.show("player-subtitle-settings", player);
        assertTrue(settings, settings.contains(player.getString(R.string.subtitle_size)));
        RecyclerView settingRows = lastDialog().findViewById(R.id.rv_settings);
        // A delay row comes first unless the subtitles are text mode.
        int sizeRow = subtitles.textMode ? 0 : 1;
        View size = settingRows.findViewHolderForAdapterPosition(sizeRow).itemView;
        assertTrue(find(size, player.getString(R.string.medium)) != null);
        assertTrue(size.requestFocus());
        // Sent to the focused row; touch mode is off, so the key reaches the row instead of being
        // dropped.
        size.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // The preference must now hold 53. The 48 is only the fallback for an unwritten key.
        assertEquals(53, PreferenceStore.getInstance().getInt("sp_subtitle_size", 48));
        AppHost.settle();
        assertTrue(find(settingRows.findViewHolderForAdapterPosition(sizeRow).itemView, player.getString(R.string.large)) != null);
        close(player);
    }

    private String playUrl(int videoId, String ext) {
        // Built as a regex from the backend's real port. The file extension's dot is escaped,
        // ws_secret may be empty, and ws_time must be non-empty.
        return "http://127\\.0\\.0\\.1:\\d+/play/[^?]+\\?furl=turbo://127\\.0\\.0\\.1:" + backend.getListeningPort()
                + "/files/v" + videoId + "\\." + ext + "&ws_secret=\\w*&ws_time=\\w+";
    }

    /** Back (twice, after the controls hide) closes the player. */
    private static void close(PlayerActivity player) {
        // At most three Back presses. The first may only hide the controls, and the loop stops as
        // soon as the activity is finishing.
        for (int i = 0; i < 3 && !player.isFinishing(); i++) {
            player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(player.isFinishing());
    }

    /** Home behind the splash, then the title's page and its play button. */
    private PlayerActivity openPlayer(int videoId, int resumeAt) throws Exception {
        // One backend per test, so the second openPlayer call in a test reuses it and does not
        // start another server.
        if (backend == null) {
            backend = AppHost.startBackend();
            AppHost.online(RuntimeEnvironment.getApplication());
        }
        Activity home = AppStartTest.openBehindSplash("Home");
        if (resumeAt > 0) {
            // Saves a watch record whose position is resumeAt ms, before the page opens so that
            // PlayerActivity finds it.
            UserLibraryRepository.getInstance().saveRecord(RecordEntity.make("The Quiet Harbour", videoId, 0, resumeAt,
                    String.valueOf(System.currentTimeMillis()), 0, "", "", 2, "", 0.0, -1, -1, 1, null, null));
            // Reads the record back on the repository's executor, so the queued write has finished
            // before the test goes on.
            assertTrue(await(() -> record(videoId) != null));
        }
        Intent info = new Intent(home, VideoInfoActivity.class).putExtra("videoId", videoId).putExtra("sourceType", 2);
        Activity page = Robolectric.buildActivity(VideoInfoActivity.class, info).setup().get();
        View play = page.findViewById(R.id.ll_play_button);
        assertTrue("play button", await(() -> play.isShown()));
        AppHost.settle();
        // Drains Intents started earlier, so the next one taken is the one the play button starts.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // Only what the play button starts counts.
        }
        play.performClick();
        // Peeking keeps the Intent queued for the getNextStartedActivity call right after it.
        assertTrue("player started", await(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        if (resumeAt > 0) {
            // SeekConfirmDialog asks to resume at the saved position.
            String ask = AppHost.show("player-resume", player);
            assertTrue(ask, ask.contains(player.getString(R.string.resume_from, "00:00:02")));
            // Picks "resume" in the prompt; without this the player would not start at the saved
            // position.
            clickText(lastDialog(), player.getString(R.string.resume));
        }
        return player;
    }

    /** The Room record, read on the repository's own thread after its queued writes. */
    private static RecordEntity record(int videoId) {
        UserLibraryRepository repository = UserLibraryRepository.getInstance();
        try {
            // get blocks until the lookup has run, and any failure, including interruption, is
            // rethrown as an AssertionError.
            return repository.executor.submit(() -> repository.getRecord(videoId, "")).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Like AppHost.await, but lets the player's clock run too. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds, each advancing the looper clock by 10 ms and sleeping 5 ms in real time:
        // about 15 s of player time before a final check.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        // One last check after the final round, so a condition met on that round still passes.
        return condition.getAsBoolean();
    }

    private static View lastDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The decor view, so that find searches the dialog's whole view tree.
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the view showing text (or, for null, the focused view), or its nearest clickable parent. */
    private static void clickText(View root, String text) {
        // A null text falls back to the focused view; assertNotNull fails the test when nothing
        // matches.
        View view = text == null ? root.findFocus() : find(root, text);
        assertNotNull(text, view);
        // Climbs the parents until one handles the click, because performClick returns false when
        // a view has no click listener.
        while (!view.performClick()) {
            view = (View) view.getParent();
        }
        // Runs the work the click posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // The text must match exactly. The search is depth-first in child order, so the first
        // match in layout order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
