/*
 * Runs library features against a fresh BackendServer in every test. Most tests open Home behind
 * the splash, sometimes sign in as a set-top box by a shadowed serial number, click a Home menu
 * entry and inspect the fragment found by its tag; any activity a screen starts is then built from
 * the intent Robolectric recorded. Data is seeded through the repositories the players write to,
 * and results are read from bindings, Room-backed repositories and view text. The download test
 * goes through MainActivity's Flutter engine instead, sending method calls as Dart would and
 * listening on the download channel.
 */
package com.syvenor.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvenor.AppHost;
import com.syvenor.AppStartTest;
import com.syvenor.MainActivity;
import com.syvenor.SplashActivity;
import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.download.DownloadFile;
import com.syvenor.mobile.VideoDetailActivity;
import com.syvenor.ui.CommonActivity;
import com.syvenor.ui.main.cloud.AddShareActivity;
import com.syvenor.ui.main.cloud.MyCloudActivity;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.MyListUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemConfig;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.viewmodel.LiveViewModel;
import com.syvenor.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.download.DownloadManager;
import app.iptv.servers.ServerListFragment;
import app.mylist.MyListFragment;
import app.repository.IptvManager;
import app.repository.UserLibraryRepository;
import history.HistoryFragment;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import stubs.backend.BackendServer;
import xyz.rogue.R;

/**
 * The local-library jobs from the TV home screen the splash opens (HomeActivity), with the backend
 * replacement on loopback: history, My List, IPTV import, the web source finder and My Cloud info;
 * and, on a phone from the Flutter host (MainActivity), an offline download.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {

    /**
     * Created in setUp and stopped in tearDown, so no test sees another test's server.
     */
    private BackendServer backend;
    /**
     * Set by each test that opens Home; login, click and addShare all read it, so it must be set
     * before they run.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        AppHost.online(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void historyShowsWatchedChannelAndMovie() throws Exception {
        home = (HomeActivity) AppStartTest.openBehindSplash("Home");
        login();
        // Both rows carry the current time, so they fall into the lists for today (rvToday) that
        // are counted below.
        String now = DateUtils.getCurrentDate();
        // What the live and VOD players write to Room when something is watched.
        UserLibraryRepository.getInstance().saveHistory(new LiveHistory(null, 7, "Harbour News", null, 1, "News",
                null, null, "http://127.0.0.1:9/news.m3u8", 0, "", now, 0, 0, null, null, null, 0, null));
        // A movie record with the same kind of time stamp; the movie tab must show it and not the
        // channel.
        UserLibraryRepository.getInstance().saveRecord(new RecordEntity(null, "The Quiet Harbour", 101, 0, 900, now,
                3600, null, "", 2, null, 0.0, 0, 0, 1, null, null));

        click(R.id.ll_history);
        HistoryFragment history = (HistoryFragment) fragment(home, "menu_history");
        // Exactly one row today on the live tab: the seeded channel.
        assertTrue(AppHost.await(() -> history.liveFragment.binding.rvToday.getChildCount() == 1));
        assertTrue(AppHost.show("history-live", home).contains("Harbour News"));

        // The movie tab must show the movie and no longer the channel.
        history.binding.menuMovie.performClick();
        assertTrue(AppHost.await(() -> history.movieFragment.binding.rvToday.getChildCount() == 1));
        String texts = AppHost.show("history-movie", home);
        assertTrue(texts, texts.contains("The Quiet Harbour") && !texts.contains("Harbour News"));
    }

    @Test
    public void titleAddedFromDetailsShowsInMyList() throws Exception {
        home = (HomeActivity) AppStartTest.openBehindSplash("Home");
        // A home card opens the title's details; its like button puts it in My List.
        CommonUtils.openVideoInfo(home, 102, 2);
        // openVideoInfo only records the start; the test builds VideoInfoActivity from that intent
        // itself.
        Intent open = shadowOf(home).getNextStartedActivity();
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, open).setup().get();
        // The like click waits until the title details have loaded from the backend.
        assertTrue(AppHost.await(() -> info.videoInfo != null));
        info.binding.likeIcon.performClick();
        // Membership is checked right after the click, with no wait in between.
        assertTrue(MyListUtils.isInMyList(102));

        click(R.id.ll_my_list);
        MyListFragment myList = (MyListFragment) fragment(home, "menu_favorite");
        assertTrue(AppHost.await(() -> myList.binding.rvMyList.getChildCount() == 1));
        // The title shown comes from the backend's data for id 102, not from this test.
        assertTrue(AppHost.show("my-list", home).contains("Night Circuit"));
    }

    @Test
    public void playlistFromUrlIsImportedSavedAndListsItsChannels() throws Exception {
        home = (HomeActivity) AppStartTest.openBehindSplash("Home");
        login();
        AddShareActivity add = addShare();
        // AddShare's IPTV entry starts CommonActivity, which picks its fragment by the fragmentTag
        // extra.
        add.findViewById(R.id.tv_add_iptv).performClick();
        Intent open = shadowOf(add).getNextStartedActivity();
        assertEquals("fragment_iptv", open.getStringExtra("fragmentTag"));
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, open).setup().get();
        AppHost.settle();
        ServerListFragment found = null;
        // Keeps the last ServerListFragment among the screen's fragments; the test cannot go on
        // without one.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            found = f instanceof ServerListFragment ? (ServerListFragment) f : found;
        }
        ServerListFragment servers = found;

        // The add entry opens the form; a name and a playlist URL on the backend are enough to add
        // a server.
        servers.addBinding.getRoot().performClick();
        servers.formBinding.etName.setText("Loopback TV");
        servers.formBinding.etServerUrl.setText(backend.url() + "/files/playlist.m3u");
        servers.formBinding.tvAdd.performClick();
        // The status panel's channel count, 3 for the served playlist, shows that the import
        // parsed it.
        assertTrue(AppHost.await(() -> "3".contentEquals(servers.statusBinding.tvChannelCount.getText())));
        // The server went to the account's list on the backend (users/url POST).
        assertTrue(AppHost.await(() -> Boolean.TRUE.equals(servers.viewModel.saveResultLive.getValue())));
        // Done leaves the status panel and goes back to the server list.
        servers.statusBinding.tvDone.performClick();
        // ServerAdapter lists the saved server before its "add" footer.
        assertTrue(AppHost.await(() -> servers.serverAdapter.getItemCount() == 2
                && servers.listBinding.rvIptvList.getChildCount() == 2));
        assertEquals("Loopback TV", servers.servers.get(0).getServerName());

        // A playlist picked as a file (a documents provider's content URI) is imported the same way.
        File picked = new File(screen.getFilesDir(), "shore-picks.m3u");
        // A two-channel playlist written to app storage; the count check below expects 2 from it.
        Files.write(picked.toPath(), ("#EXTM3U\n#EXTINF:-1 group-title=\"Coast\",Shore One\nhttp://127.0.0.1:9/one.m3u8\n"
                + "#EXTINF:-1 group-title=\"Coast\",Shore Two\nhttp://127.0.0.1:9/two.m3u8\n").getBytes());
        servers.addBinding.getRoot().performClick();
        servers.formBinding.etName.setText("Shore Picks");
        servers.formBinding.ivImportLocal.performClick();
        // The import button must launch ACTION_OPEN_DOCUMENT; the test answers it with a content
        // URI from the app's FileProvider.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri document = FileProvider.getUriForFile(screen, "xyz.rogue.fileprovider", picked);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        // The URL field is expected to end in /temp/ followed by the picked file's name once the
        // document has been read.
        assertTrue(AppHost.await(() -> servers.formBinding.etServerUrl.getText().toString().endsWith("/temp/shore-picks.m3u")));
        servers.formBinding.tvAdd.performClick();
        assertTrue(AppHost.await(() -> "2".contentEquals(servers.statusBinding.tvChannelCount.getText())));
        servers.statusBinding.tvDone.performClick();
        // Three rows: the two saved servers and the add footer.
        assertTrue(AppHost.await(() -> servers.listBinding.rvIptvList.getChildCount() == 3));
        // Saved servers get random ids and are listed in id order, so they are found by name.
        Set<String> names = new TreeSet<>();
        // A TreeSet sorts the names, so the check below does not depend on the random ids.
        for (ServerEntity server : servers.servers) {
            names.add(server.getServerName());
        }
        assertEquals("[Loopback TV, Shore Picks]", names.toString());
        AppHost.show("iptv", screen);

        // The live player's channel list for this server comes from Room.
        int serverId = -1;
        // serverId stays -1 if no saved server has that name.
        for (ServerEntity server : IptvManager.getInstance().getServerList()) {
            serverId = "Loopback TV".equals(server.getServerName()) ? server.getId() : serverId;
        }
        LiveViewModel live = new LiveViewModel();
        // The channel list is loaded from Room by the server id, not fetched from the playlist
        // again.
        live.loadChannelList(serverId, 1);
        assertTrue(AppHost.await(() -> live.channelListLive.getValue() != null));
        List<String> channels = new ArrayList<>();
        // Each channel becomes "name url", in the order the list reports them.
        for (LiveChannelBean channel : live.channelListLive.getValue()) {
            channels.add(channel.getName() + " " + channel.getTurboUrl());
        }
        assertEquals("[Harbour News http://127.0.0.1:9/news.m3u8, Kite Sports http://127.0.0.1:9/sports.m3u8,"
                + " Lantern Kids http://127.0.0.1:9/kids.m3u8]", channels.toString());
    }

    @Test
    public void webSourceFinderLoadsSearchAndTypedUrl() throws Exception {
        home = (HomeActivity) AppStartTest.openBehindSplash("Home");
        AddShareActivity add = addShare();
        // The first suggestion row exists only because addShare settled the layout before
        // returning.
        View first = add.binding.rvInternet.getLayoutManager().findViewByPosition(0);
        first.performClick();
        // Clicking a suggestion loads a search URL built from the suggestion's text.
        String query = "https://www.google.com/search?q=" + AddShareActivity.getSuggestions(add).get(0);
        assertEquals(query, shadowOf(add.binding.webView).getLastLoadedUrl());

        // A typed URL is loaded as it is, and the web view's container is made visible.
        add.binding.etLink1.setText("http://127.0.0.1:9/library");
        add.binding.ivSearch1.performClick();
        assertEquals("http://127.0.0.1:9/library", shadowOf(add.binding.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, add.binding.llWebView.getVisibility());
    }

    @Test
    public void myCloudShowsCountsAndClearsCache() throws Exception {
        home = (HomeActivity) AppStartTest.openBehindSplash("Home");
        // The cloud screen is opened only after AppConfig holds the app info.
        assertTrue(AppHost.await(() -> com.syvenor.utils.AppConfig.getInstance().getAppInfo() != null));
        click(R.id.ll_my_cloud);
        fragment(home, "menu_cloud").getView().findViewById(R.id.ll_cloud).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        MyCloudActivity cloud = Robolectric.buildActivity(MyCloudActivity.class, open).setup().get();
        AppHost.show("my-cloud", cloud);
        // The backend's catalogue: 6 titles, 4 movies, 2 series, 6 live channels.
        assertEquals(" 6/4/2/6", cloud.binding.tvTotal.getText() + "/" + cloud.binding.tvMovieCount.getText() + "/"
                + cloud.binding.tvSeriesCount.getText() + "/" + cloud.binding.tvLiveCount.getText());

        // A file put in the cache directory, so the clear can be seen on disk.
        File cached = new File(cloud.getCacheDir(), "probe.tmp");
        assertTrue(cached.createNewFile());
        cloud.binding.clearCache.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms the dialog by clicking the text view whose text equals the yes string.
        clickText(dialog.getWindow().getDecorView(), cloud.getString(R.string.yes));
        AppHost.settle();
        // The file must be gone after one settle, so the clear has finished by then.
        assertFalse(cached.exists());
        // The app restarts from the splash.
        assertTrue(started(SplashActivity.class));
    }

    @Test
    public void titleDownloadsToDiskAndIntoDownloadList() throws Exception {
        // The phone path: the splash opens MainActivity, the host of the Flutter engine.
        MainActivity main = (MainActivity) AppStartTest.openBehindSplash("Main");
        // The user's setting "download over Wi-Fi only" is off (this device has no Wi-Fi).
        PreferenceStore.getInstance().putBoolean("flutter.downloadOnlyWifi", false);
        // The Flutter title page opens the native detail screen with downloads allowed.
        Map<String, Object> args = new HashMap<>();
        // Arguments as the Flutter title page sends them: title 102, source type 2, downloads
        // allowed.
        args.put("id", 102);
        args.put("sourceType", 2);
        args.put("canDownload", true);
        // This messenger is used to play the Dart side of the channels.
        BinaryMessenger dart = main.getFlutterEngine().getDartExecutor().getDartSide();
        List<Object> events = new ArrayList<>();
        // The handler treats each incoming message as an Object[] and keeps its first element as
        // one event.
        dart.setMessageHandler("com.syvenor/download", (message, reply) -> events.add(((Object[]) message)[0]));
        // listen is called before the download starts, so none of its events are missed.
        new MethodChannel(dart, "com.syvenor/download").invokeMethod("listen", null);
        new MethodChannel(dart, "common").invokeMethod("play_mobile", args);
        // play_mobile starts VideoDetailActivity; the test builds it from the recorded intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        // The download button is clicked only once the title's details have loaded.
        assertTrue(AppHost.await(() -> detail.videoController.videoInfo != null));
        detail.binding.llDownload.performClick();

        // The file comes through the Ets /down loopback from the backend and lands on disk...
        File saved = new File(main.getFilesDir(), "video/Night Circuit/Night Circuit.mp4");
        // The bytes the backend serves for title 102; the path is relative to the working
        // directory of the test run.
        byte[] served = Files.readAllBytes(new File("stubs/resources/backend/files/v102.mp4").toPath());
        // Waits until the file on disk reaches the served length, then compares every byte.
        assertTrue(AppHost.await(() -> saved.length() == served.length));
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        // ...and in the download DB as finished, as the download list reads it.
        DownloadManager downloads = DownloadManager.getInstance(main);
        // Exactly one task, with status 46 and the same path as the file on disk.
        assertTrue(AppHost.await(() -> {
            List<DownloadFile> tasks = downloads.queryTasks(false);
            return tasks.size() == 1 && tasks.get(0).getStatus() == 46 && saved.getPath().equals(tasks.get(0).getFilePath());
        }));
        // The title page's button and the Dart side's download channel both hear that it finished.
        assertTrue(AppHost.await(() -> detail.getString(R.string.done).contentEquals(detail.binding.downloadText.getText())));
        // Each event is read as a map; one of them must carry status 46, and the failure message
        // lists all of them.
        assertTrue(events.toString(), events.stream().anyMatch(e -> Integer.valueOf(46).equals(((Map<?, ?>) e).get("status"))));
    }

    // Helpers

    /** Signs in the app's way for a set-top box (LoginViewModel.snLogin, user/login/sn). */
    private void login() throws InterruptedException {
        // The serial number that snLogin sends is set through the system-property shadow before
        // the call.
        ShadowSystemProperties.override("ro.serialno", "LOCALJOBS01");
        LoginViewModel login = new LoginViewModel();
        login.snLogin(home);
        // If the wait for isLoggedIn runs out, the message shows the serial number and snLogin's
        // last result.
        assertTrue(SystemConfig.getSerialNumber() + " " + login.snLoginResult.getValue(), AppHost.await(CommonUtils::isLoggedIn));
    }

    /**
     * Clicks a view of Home and settles, so the fragment it adds can be found by its tag.
     */
    private void click(int id) throws InterruptedException {
        home.findViewById(id).performClick();
        AppHost.settle();
    }

    /** Home "My Cloud" opens CloudFragment, whose add entry opens AddShareActivity. */
    private AddShareActivity addShare() throws InterruptedException {
        // My Cloud's add entry starts AddShareActivity; the test builds it and settles its layout.
        click(R.id.ll_my_cloud);
        fragment(home, "menu_cloud").getView().findViewById(R.id.ll_add_cloud).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        AddShareActivity add = Robolectric.buildActivity(AddShareActivity.class, open).setup().get();
        AppHost.settle();
        return add;
    }

    /**
     * Fails with the tag as message when no fragment carries it.
     */
    private static Fragment fragment(FragmentActivity activity, String tag) {
        Fragment found = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, found);
        return found;
    }

    private static boolean started(Class<?> type) {
        Intent next;
        // Reads the application's queue of started activities, so starts from any activity count;
        // non-matching intents are dropped as the loop passes them.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean clickText(View view, String text) {
        // Depth first; the first TextView whose text is exactly the given text gets the click. If
        // performClick returns false, the search goes on with the next views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
