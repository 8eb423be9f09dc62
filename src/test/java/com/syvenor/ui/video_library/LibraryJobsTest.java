/*
 * Runs the app's screens end to end under Robolectric against a BackendServer that is started once
 * for the class: the TV home to a filtered library and its pickers, a title's details with My
 * List, cast and the adult gate, search through the on-screen keyboard, and the phone detail and
 * episode screens opened through a Flutter method channel. Each step clicks something, reads the
 * Intent that Robolectric recorded with shadowOf(...).getNextStartedActivity(), and builds the
 * next activity from that Intent, so screens chain the way the app links them. AppHost.await and
 * settle let asynchronous loads finish before anything is asserted, and the backend is shared by
 * every test until stopBackend.
 */
package com.syvenor.ui.video_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvenor.AppHost;
import com.syvenor.AppStartTest;
import com.syvenor.MainActivity;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.mobile.EpisodesActivity;
import com.syvenor.mobile.VideoController;
import com.syvenor.mobile.VideoDetailActivity;
import com.syvenor.ui.CommonActivity;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.viewmodel.LoginViewModel;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.MyListUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SystemConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.EpisodeAdapter;
import app.home.content.CmsTagAdapter;
import app.home.content.MovieFragment;
import app.home.content.NetworkAdapter;
import app.repository.UserLibraryRepository;
import app.tv.cards.SearchFragment;
import app.ui.detail.CastAdapter;
import app.ui.detail.PersonFragment;
import app.ui.detail.SeriesAdapter;
import io.flutter.plugin.common.MethodChannel;
import keyboard.KeyboardAdapter;
import selecttag.SelectTagAdapter;
import stubs.backend.BackendServer;
import ui.home.HomeFragment;
import xyz.rogue.R;

/**
 * Filtered library, title details and search, each from the TV home screen the
 * splash opens, through the app's own clicks, against the backend stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /**
     * Shared by every test in the class; set in startBackend and stopped in stopBackend.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Paper Kites' info reply comes without "tags", as the backend may send a title's.
        backend = AppHost.startBackend(new BackendServer(0) {
            @Override
            public Response serve(IHTTPSession session) {
                // Lets the normal handler build its reply first, so only that reply's JSON body is
                // changed.
                Response reply = super.serve(session);
                // Only the info request for video_id 103 is rewritten; every other request gets
                // the unchanged reply.
                if (!session.getUri().endsWith("/video/info") || !"103".equals(session.getParms().get("video_id"))) return reply;
                // Reads the whole reply body as JSON, which assumes the info reply is an object
                // with a "data" object inside.
                JsonObject json = JsonParser.parseReader(new InputStreamReader(reply.getData(), StandardCharsets.UTF_8)).getAsJsonObject();
                json.getAsJsonObject("data").remove("tags");
                // A new fixed-length response is needed because the original reply's data stream
                // has just been read to its end.
                return newFixedLengthResponse(Response.Status.OK, "application/json", json.toString());
            }
        });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Home, Movies tab, a tag of the header row, the library, then a year from the picker. */
    @Test
    public void filteredLibrary() throws Exception {
        // The cast gives access to the support fragment manager that holds HomeFragment.
        FragmentActivity home = (FragmentActivity) openHome();
        HomeFragment homeFragment = (HomeFragment) find(home.getSupportFragmentManager().getFragments(), HomeFragment.class);
        // The tab row is found by the runtime class of the fragment's own categoryAdapter, so this
        // works whatever that adapter's type is.
        RecyclerView tabs = recycler(homeFragment.getView(), homeFragment.categoryAdapter.getClass());
        // tab() turns source type 2 into a row position; if no tab has it, the -1 position never
        // gets a view holder and clickItem's wait assertion fails.
        clickItem(tabs, tab(homeFragment, 2));
        // The Movies tab's content is looked up by its fragment tag in the home fragment's child
        // manager.
        Fragment movie = homeFragment.getChildFragmentManager().findFragmentByTag("fragment2");
        assertTrue(movie instanceof MovieFragment);
        RecyclerView tags = recycler(movie.getView(), CmsTagAdapter.class);
        // More than one entry means the tags have loaded beyond the leading "all" entry.
        assertTrue(AppHost.await(() -> tags.getAdapter().getItemCount() > 1));
        AppHost.show("library-home-movies", home);
        // The first tag is "all": the library opens unfiltered by tag.
        clickItem(tags, 0);
        // Robolectric records started activities instead of launching them; reading the Intent
        // consumes it, so the next read returns the next start.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoLibraryActivity.class.getName(), open.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so it begins loading with
        // the Intent's extras.
        VideoLibraryActivity library = Robolectric.buildActivity(VideoLibraryActivity.class, open).setup().get();
        // The list can hold null entries (titles() skips them), so the wait also requires a real
        // first item.
        assertTrue(AppHost.await(() -> !library.videoList.isEmpty() && library.videoList.get(0) != null));
        // The titles grid lays out a card for each title.
        assertTrue(AppHost.await(() -> library.binding4.recyclerView.getChildCount() == 2));
        // show returns the screen's visible text, which the following assertion also uses as its
        // failure message.
        String texts = AppHost.show("library-2020s", library);
        // Movies of the first year range (2020s), adult titles left out.
        assertTrue(texts, texts.contains("2020s"));
        assertEquals(Arrays.asList("Night Circuit", "The Quiet Harbour"), titles(library.videoList));

        // The year row starts the picker for a result; that request's Intent is taken from the
        // library's shadow.
        library.binding4.llYear.performClick();
        Intent pick = shadowOf(library).getNextStartedActivityForResult().intent;
        SelectTagActivity picker = Robolectric.buildActivity(SelectTagActivity.class, pick).setup().get();
        RecyclerView choices = recycler(picker.getWindow().getDecorView(), SelectTagAdapter.class);
        // Lets the picker's list fill before its text is read and a row is clicked.
        AppHost.settle();
        assertTrue(AppHost.show("library-year-picker", picker).contains("2010s"));
        // Row 1, which the assertions below expect to select the 2010s.
        clickItem(choices, 1);
        assertTrue(picker.isFinishing());
        // Activities built separately are not linked, so the picker's result code and Intent are
        // handed to the library by hand, as the system would on finish.
        shadowOf(library).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits for both the data list and the laid-out grid to reach one title, so the screenshot
        // and assertions see the refreshed grid.
        assertTrue(AppHost.await(() -> library.videoList.size() == 1 && library.videoList.get(0) != null
                && library.binding4.recyclerView.getChildCount() == 1));
        texts = AppHost.show("library-2010s", library);
        assertTrue(texts, texts.contains("2010s"));
        assertEquals(Arrays.asList("Paper Kites"), titles(library.videoList));
        // Audio: Spanish sends its language key, and no 2010s movie has a Spanish track.
        library.binding4.llAudio.performClick();
        pick = shadowOf(library).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(SelectTagActivity.class, pick).setup().get();
        AppHost.settle();
        // Row 2 of the audio picker, which the screen text below expects to be Spanish.
        clickItem(recycler(picker.getWindow().getDecorView(), SelectTagAdapter.class), 2);
        shadowOf(library).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // An empty list means the query with year and language together matched nothing.
        assertTrue(AppHost.await(() -> library.videoList.isEmpty()));
        assertTrue(AppHost.show("library-2010s-spanish", library).contains("Spanish"));

        // Series tab: the network row's first entry, all networks, opens the series library.
        clickItem(tabs, tab(homeFragment, 3));
        // The Series tab's content sits under the tag "fragment3"; getView is non-null only once
        // that tab has been shown by the click above.
        RecyclerView networks = recycler(homeFragment.getChildFragmentManager().findFragmentByTag("fragment3").getView(), NetworkAdapter.class);
        assertTrue(AppHost.await(() -> networks.getAdapter().getItemCount() > 0));
        AppHost.show("library-home-series", home);
        // All networks, then the catalogue's three networks, each a name the row keeps.
        assertEquals(4, networks.getAdapter().getItemCount());
        clickItem(networks, 0);
        // The network click's Intent is consumed and used straight away to build the series
        // library.
        VideoLibraryActivity series = Robolectric.buildActivity(VideoLibraryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.await(() -> !series.videoList.isEmpty() && series.videoList.get(0) != null
                && series.binding4.recyclerView.getChildCount() == 2));
        assertTrue(AppHost.show("library-series", series).contains("Series"));
        assertEquals(Arrays.asList("Orbit Station", "Little Lanterns"), titles(series.videoList));
    }

    /**
     * Scans home.categories in order and returns the position of the first tab with the given
     * source type, or -1 when none has it; for example, categories with source types [1, 2, 3]
     * give tab(home, 3) == 2.
     */
    private static int tab(HomeFragment home, int sourceType) {
        for (int i = 0; i < home.categories.size(); i++) {
            if (home.categories.get(i).getSourceType() == sourceType) {
                return i;
            }
        }
        return -1;
    }

    /** A series' details (episodes, cast, similar titles), My List, then the cast member's page. */
    @Test
    public void titleDetails() throws Exception {
        Activity home = openHome();
        // Starts the info screen for title 104 with source type 3; the Intent it starts is read on
        // the next line.
        CommonUtils.openVideoInfo(home, 104, 3);
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The wait's result is not asserted here; the assertions that follow fail if the details,
        // episodes or similar titles did not load.
        AppHost.await(() -> info.videoInfo != null && !info.episodeList.isEmpty() && !info.recommendList.isEmpty());
        String texts = AppHost.show("info-series", info);
        assertTrue(texts, texts.contains("Orbit Station") && texts.contains("Ines Varga"));
        // The latest season is shown first.
        assertEquals("New Crew", info.episodeList.get(0).getName());
        // Similar: the other series sharing a tag.
        assertEquals("Little Lanterns", info.recommendList.get(0).getTitle());

        // The like icon adds the title to My List, which MyListUtils reads back from its stored
        // list.
        info.binding.likeIcon.performClick();
        assertTrue(MyListUtils.isInMyList(104));

        // Taps the first cast member; its Intent opens CommonActivity hosting the person's page.
        clickItem(recycler(info.getWindow().getDecorView(), CastAdapter.class), 0);
        Intent open = shadowOf(info).getNextStartedActivity();
        CommonActivity person = Robolectric.buildActivity(CommonActivity.class, open).setup().get();
        PersonFragment page = (PersonFragment) find(person.getSupportFragmentManager().getFragments(), PersonFragment.class);
        // titles() drops null entries, so more than one means at least two loaded titles before
        // the grid is checked.
        AppHost.await(() -> titles(page.items).size() > 1);
        assertTrue(AppHost.await(() -> page.binding.rv.getChildCount() == 2));
        texts = AppHost.show("info-person", person);
        assertTrue(texts, texts.contains("Ines Varga"));
        // Her titles, latest first: the movie and the series.
        assertEquals(Arrays.asList("Night Circuit", "Orbit Station"), titles(page.items));

        // A title with no tags still opens; its similar row, filtered by no tag, holds the other movies.
        CommonUtils.openVideoInfo(home, 103, 2);
        VideoInfoActivity untagged = Robolectric.buildActivity(VideoInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.await(() -> untagged.videoInfo != null && !untagged.recommendList.isEmpty()));
        // A missing tag list must not make the info screen close itself.
        assertFalse(untagged.isFinishing());
        texts = AppHost.show("info-untagged", untagged);
        assertTrue(texts, texts.contains("Paper Kites"));
        assertEquals(Arrays.asList("Night Circuit", "The Quiet Harbour"), titles(untagged.recommendList));

        // Adult gate: a box signed in by its serial number, with no plan, gets the wallet instead of the player.
        ShadowSystemProperties.override("ro.serialno", "LIBRARYJOBS01");
        LoginViewModel login = new LoginViewModel();
        login.snLogin(home);
        // The failure message carries the serial number and the sign-in result to show why no
        // login happened.
        assertTrue(SystemConfig.getSerialNumber() + " " + login.snLoginResult.getValue(), AppHost.await(CommonUtils::isLoggedIn));
        // The plan check stores its result under "flutter.object_checkData"; the next line waits
        // for that stored object.
        CommonUtils.checkPlan(home);
        assertTrue(AppHost.await(() -> PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class) != null));
        // Title 106 is expected to be adult content, gated by the plan just checked.
        CommonUtils.openVideoInfo(home, 106, 2);
        VideoInfoActivity adult = Robolectric.buildActivity(VideoInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.await(() -> adult.videoInfo != null));
        // Drops the starts queued before the click (here a restart of the splash after the sign-in).
        while (shadowOf(adult).getNextStartedActivity() != null) {
            AppHost.settle();
        }
        adult.binding.playButtonLayout.performClick();
        // peek waits without consuming the Intent, so the assertion below can still take it.
        assertTrue(AppHost.await(() -> shadowOf(adult).peekNextStartedActivity() != null));
        assertEquals(WalletActivity.class.getName(), shadowOf(adult).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home's search tab, "AR" typed on the app's keyboard: titles, channels and people. */
    @Test
    public void search() throws Exception {
        Activity home = openHome();
        // The home's search entry starts CommonActivity hosting SearchFragment.
        home.findViewById(R.id.ll_search).performClick();
        CommonActivity screen = Robolectric.buildActivity(CommonActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        SearchFragment search = (SearchFragment) find(screen.getSupportFragmentManager().getFragments(), SearchFragment.class);
        AppHost.settle();
        RecyclerView keys = recycler(search.getView(), KeyboardAdapter.class);
        // Keys at positions 0 and 17, which the assertions below expect to type "AR".
        clickItem(keys, 0);
        clickItem(keys, 17);
        // The search button sends the typed text; results arrive asynchronously.
        search.getView().findViewById(R.id.layout_search).performClick();
        // People and channels load separately, so the wait covers both before the screen is read.
        assertTrue(AppHost.await(() -> !search.people.isEmpty() && !search.channels.isEmpty()));
        String texts = AppHost.show("search-ar", screen);
        assertTrue(texts, texts.contains("AR") && texts.contains("The Quiet Harbour"));
        assertEquals("Harbour News", search.channels.get(0).getName());
        assertEquals(2, search.people.size());
        // Beside the keyboard: the three result tabs and the title found; no "no result" text.
        assertEquals(3, search.binding.rvSearchResultTitle.getChildCount());
        assertEquals(1, search.binding.rvSearchVideoResult.getChildCount());
        assertEquals(View.GONE, search.binding.emptyView.getVisibility());
        // The search is kept in the history.
        assertEquals("AR", PreferenceStore.getInstance().getList("sp_search_history", String.class).get(0));
    }

    /** On a phone: the Flutter title page opens a series' native detail screen; its episode button opens the episode list. */
    @Test
    public void job11_mobileSeriesOpensEpisodeList() throws Exception {
        // Opens MainActivity behind the splash without AppHost.online, unlike openHome.
        MainActivity main = (MainActivity) AppStartTest.openBehindSplash("Main");
        // The arguments Dart would send: the title's id and its source type, 3 for series.
        Map<String, Object> args = new HashMap<>();
        args.put("id", 104);
        args.put("sourceType", 3);
        VideoDetailActivity detail = playMobile(main, args);
        VideoController controller = detail.videoController;
        assertTrue(AppHost.await(() -> controller.videoInfo != null && !controller.episodes.isEmpty()));
        // The detail page's episode row (app.adapter.EpisodeAdapter) shows the season that opened.
        assertTrue(AppHost.show("mobile-series", detail).contains("Orbit Station"));
        // One laid-out episode row per episode of the season that opened.
        assertEquals(controller.episodes.size(), recycler(detail.getWindow().getDecorView(), EpisodeAdapter.class).getChildCount());

        // The full-screen controls' episode button starts EpisodesActivity.
        detail.binding.fullControl.getEpisode().performClick();
        EpisodesActivity list = Robolectric.buildActivity(EpisodesActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppHost.settle();
        String texts = AppHost.show("mobile-episodes", list);
        assertTrue(texts, texts.contains("New Crew") && texts.contains("Home Signal"));
        // Two rows are laid out in the season's episode list.
        assertEquals(2, recycler(list.getWindow().getDecorView(), SeriesAdapter.class).getChildCount());

        // Switching episodes releases the episode's subtitle controller; a subtitle reply that
        // reaches it afterwards (on the HTTP thread, as SubtitleUtils answers) posts nothing.
        SubtitleController released = detail.subtitleController;
        // Waits for the first episode's subtitle load to end so the captured controller is settled
        // before it is released.
        assertTrue(AppHost.await(() -> detail.binding.subtitleLoadingText.getVisibility() == View.GONE));
        // Clicks the second episode card, which should make 10422 the current episode.
        recycler(detail.getWindow().getDecorView(), EpisodeAdapter.class).getChildAt(1).findViewById(R.id.cv_item_episodes).performClick();
        assertTrue(AppHost.await(() -> controller.currentEpisode.getVideoId() == 10422));
        // A plain thread calls the released controller off the main thread; join makes sure it has
        // run before settle flushes anything it posted.
        Thread reply = new Thread(() -> released.onCmsSubtitlesLoaded(new ArrayList<>()));
        reply.start();
        reply.join();
        // No assertion follows: the step passes as long as running the posted work neither throws
        // nor fails.
        AppHost.settle();

        // A title the backend doesn't have closes its page with a toast.
        args.put("id", 9999);
        VideoDetailActivity unknown = playMobile(main, args);
        // For an id the backend lacks, the detail page finishes itself.
        assertTrue(AppHost.await(unknown::isFinishing));
        assertEquals(main.getString(R.string.no_video_source), ShadowToast.getTextOfLatestToast());
    }

    /** On a phone: "Next episode" at a season's end (S1E3, where Dart opens it) plays the next season's first, with the profile's progress. */
    @Test
    public void job11_mobileNextEpisodeCrossesSeason() throws Exception {
        MainActivity main = (MainActivity) AppStartTest.openBehindSplash("Main");
        // Selects the profile "Anna"; the record below is saved for that profile, so its progress
        // applies here.
        PreferenceStore.getInstance().putString("flutter.selectRoles", "Anna");
        // A saved record for episode 10421 of title 104, with 600 as the progress the new season's
        // first episode should pick up.
        UserLibraryRepository.getInstance().saveRecord(new RecordEntity(null, "Orbit Station", 10421, 104, 600,
                DateUtils.getCurrentDate(), 2760, null, "Anna", 3, null, 0.0, 2, 1, 1, null, null));
        Map<String, Object> args = new HashMap<>();
        args.put("id", 104);
        args.put("sourceType", 3);
        // lastPlayId makes playback start at episode 10413, awaited below.
        args.put("lastPlayId", 10413);
        VideoDetailActivity detail = playMobile(main, args);
        VideoController controller = detail.videoController;
        assertTrue(AppHost.await(() -> controller.currentEpisode != null && controller.currentEpisode.getVideoId() == 10413));

        // The full-screen controls' next button moves on from 10413 to 10421.
        detail.binding.fullControl.getNext().performClick();
        assertTrue(AppHost.await(() -> controller.currentEpisode.getVideoId() == 10421));
        // After the switch the episode list is the new season's, and its first entry carries the
        // 600 from the saved record.
        assertEquals(600, controller.episodes.get(0).getCurrentDuration());
        // The player's title keeps the show's name.
        assertEquals("S2.E1 · Orbit Station", detail.binding.fullControl.getTitle().getText().toString());
        AppHost.show("mobile-next-season", detail);
    }

    /** Dart's "play_mobile" call on the Flutter host's "common" channel, and the title page it opens. */
    private static VideoDetailActivity playMobile(MainActivity main, Map<String, Object> args) {
        // Sends the call from the Dart side of the engine's messenger, so MainActivity's handler
        // on "common" receives it as if Dart had sent it.
        new MethodChannel(main.getFlutterEngine().getDartExecutor().getDartSide(), "common").invokeMethod("play_mobile", args);
        // The handler starts VideoDetailActivity; its Intent is consumed here and the activity
        // built from it.
        return Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** What AppStartTest.openBehindSplash("Home") does: a TV, the splash's services, HomeActivity. */
    private static Activity openHome() throws Exception {
        // Marks the app online before the splash runs, so its loads can reach the backend.
        AppHost.online(RuntimeEnvironment.getApplication());
        return AppStartTest.openBehindSplash("Home");
    }

    /**
     * Returns the first item that is an instance of type, or null; callers cast the result to that
     * type.
     */
    private static Object find(Iterable<?> items, Class<?> type) {
        for (Object item : items) {
            if (type.isInstance(item)) {
                return item;
            }
        }
        return null;
    }

    /** The first RecyclerView under root whose adapter is of the given type. */
    private static RecyclerView recycler(View root, Class<?> adapterType) {
        // Depth-first and pre-order: the root itself is checked first, then each child in order,
        // so the first match in layout order wins.
        if (root instanceof RecyclerView && adapterType.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Titles in list order, skipping null entries that the list may hold while loading.
     */
    private static List<String> titles(List<VideoJoin> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoJoin video : videos) {
            if (video != null) {
                titles.add(video.getTitle());
            }
        }
        return titles;
    }

    /** Clicks the item the list shows at this adapter position, as a user's tap does: the row must be laid out. */
    private static void clickItem(RecyclerView list, int position) throws InterruptedException {
        // A row gets a view holder only once laid out, so the list is scrolled to it first.
        list.scrollToPosition(position);
        assertTrue(AppHost.await(() -> list.findViewHolderForAdapterPosition(position) != null));
        // Runs the row view's click handling as a tap would.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets work posted by the click run before the caller reads what it started.
        AppHost.settle();
    }
}
