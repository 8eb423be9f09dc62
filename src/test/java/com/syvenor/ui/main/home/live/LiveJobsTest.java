/*
 * Drives the live TV, sports and home-screen flows end to end under Robolectric against a local
 * BackendServer, then checks what each screen lays out and what it reports. Every test goes
 * through openHome, which starts the backend, marks the app online and opens Home behind the
 * splash; startNext then turns the last started Intent into a running activity. The field and call
 * helpers reach private state by reflection, and click scrolls a list and waits until a row is
 * laid out before clicking it. TvProvider stands in for the platform TV provider and collects its
 * inserts in a static list that the trending test reads.
 */
package com.syvenor.ui.main.home.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppHost;
import com.syvenor.AppStartTest;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.ui.MainTvActivity;
import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.MatchBean;
import app.binding.ActivityMatchBinding;
import com.syvenor.ui.main.sport.playback.PlaybackActivity;
import org.robolectric.shadows.ShadowDialog;
import com.syvenor.ui.live.epg.EPGView;
import com.syvenor.ui.live.tv.CustomLiveControl;
import com.syvenor.ui.live.epg.EpgPopup;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.TvChannelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import sport.ui.SportsFragment;
import stubs.backend.BackendServer;
import ui.home.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * Set by openHome and stopped after each test, so no server outlives the test that started it.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Before
    public void tvProvider() {
        // Registered under the platform authority before every test, so the app's channel and
        // preview-program inserts resolve to TvProvider.
        Robolectric.buildContentProvider(TvProvider.class).create(TvContract.AUTHORITY);
    }

    @Test
    public void browseLiveChannelsAndPlayOne() throws Exception {
        FragmentActivity home = openHome();
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("menu_home");
        // Category 1 is expected to attach the live page as the child fragment tagged "fragment6".
        homeFragment.showCategory(1);
        AppHost.settle();
        LiveHomeFragment live = (LiveHomeFragment) homeFragment.getChildFragmentManager().findFragmentByTag("fragment6");
        // Waits until the channel list has loaded and its first entry is non-null, because its id
        // is used below.
        AppHost.await(() -> !live.channelBeans.isEmpty() && live.channelBeans.get(0) != null);
        AppHost.show("live-home", home);
        // The first collection's row (TagRogueLiveAdapter) lays out its channels.
        RecyclerView topNews = live.binding3.rvFirstCollection.findViewHolderForAdapterPosition(0).itemView
                .findViewById(xyz.rogue.R.id.rv_tag_videos);
        // The first collection's inner row must lay out exactly two channel cells.
        assertTrue(AppHost.await(() -> topNews.getChildCount() == 2));
        click(live.binding3.rvTopChannel, 0);
        Activity player = startNext(home);
        AppHost.show("live-player", player);
        // The play is reported, and the turbo:// stream goes through the native proxy's loopback.
        assertEquals(Integer.valueOf(1), ((Map<?, ?>) field(backend, "counts")).get("live:" + live.channelBeans.get(0).getId()));
        Object mediaPlayer = field(field(player, "videoView"), "mediaPlayer");
        String source = String.valueOf(field(mediaPlayer, "mDataSource"));
        assertTrue(source, source.matches("http://127\\.0\\.0\\.1:\\d+/live/me_channel\\?me_url=turbo://.*"));
        // EPG button
        Object controller = field(player, "liveController");
        // Reflection, because the controller's EPG button getter is reached by name on the
        // controller's own class.
        View epg = (View) call(controller, "getEpgButton");
        epg.performClick();
        AppHost.await(() -> !EpgPopup.getInstance().programLists.isEmpty());
        AppHost.settle();
        EPGView epgView = EpgPopup.getInstance().binding.epgView;
        RecyclerView.Adapter<?> channelRows = (RecyclerView.Adapter<?>) field(epgView, "channelAdapter");
        // The guide shows the category's channels (rows.ChannelAdapter) with the backend's programmes.
        assertEquals(EpgPopup.getInstance().channels.size(), channelRows.getItemCount());
        // The third programme (index 2) of the first channel must come from the backend with that
        // title.
        assertEquals("Midday Report", EpgPopup.getInstance().programLists.get(0).get(2).getTitle());
        // Each channel's programmes are one laid-out row (ScrollableRowAdapter), its cells a RowItemAdapter.
        assertEquals(EpgPopup.getInstance().channels.size(), epgView.binding.rvEpg.getChildCount());
        RecyclerView row = (RecyclerView) epgView.binding.rvEpg.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(EpgPopup.getInstance().programLists.get(0).size(), row.getAdapter().getItemCount());
        // Scrolling first, because a cell that is not laid out has no view holder to read.
        row.scrollToPosition(2);
        assertTrue(AppHost.await(() -> row.findViewHolderForAdapterPosition(2) != null));
        RecyclerView.ViewHolder cell = row.findViewHolderForAdapterPosition(2);
        assertEquals("Midday Report", ((TextView) cell.itemView.findViewById(xyz.rogue.R.id.tv_epg_title)).getText().toString());

        // The controls' channel-list button opens the channel panel: its category list (layout_channels_left)
        // lays out the search and recent entries and the backend's categories.
        ((CustomLiveControl) player.findViewById(xyz.rogue.R.id.custom_controller)).getChannelList().performClick();
        // The category list is the first child of the left frame.
        RecyclerView categories = (RecyclerView) ((ViewGroup) player.findViewById(xyz.rogue.R.id.frame_left)).getChildAt(0);
        // All of the category rows must be laid out, and there must be more than two of them:
        // search, recent and at least one category.
        assertTrue(AppHost.await(() -> categories.getChildCount() == categories.getAdapter().getItemCount()
                && categories.getChildCount() > 2));
        AppHost.show("live-panel", player);
    }

    @Test
    public void sportsFixturesAndReplay() throws Exception {
        // The leagues answer last, so the fixtures page has its matches before it picks its league.
        openHome(new BackendServer(0) {
            @Override
            public Response serve(IHTTPSession session) {
                // Holds each /leagues reply for 500 ms so the matches arrive first.
                if (session.getUri().endsWith("/leagues")) LockSupport.parkNanos(500_000_000L);
                return super.serve(session);
            }
        });
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AppHost.settle();
        // Ends as the index of the last menu item whose source type is 2; it stays -1 if none
        // matches.
        int movies = -1;
        for (int i = 0; i < dash.menuItems.size(); i++) {
            if (dash.menuItems.get(i).getSourceType() == 2) movies = i;
        }
        click(dash.binding.launcherList, movies);
        MainTvActivity main = (MainTvActivity) startNext(dash);
        main.binding.ivSports.performClick();
        AppHost.settle();
        SportsFragment sports = (SportsFragment) main.getSupportFragmentManager().findFragmentByTag("menu_sports");
        // A local copy for the lambdas below.
        SportsFragment s = sports;
        AppHost.await(() -> s != null && !s.leagues.isEmpty() && !s.matches.isEmpty());
        AppHost.show("sports", main);
        assertEquals(2, s.leagues.size());
        assertEquals(2, s.matches.size());
        // The header lays out the league row and the two match rows.
        assertEquals(2, s.headerBinding.rvLeagues.getChildCount());
        assertEquals(2, s.headerBinding.rvTopCollection.getChildCount());
        // The live match on two channels offers them in the picker (MatchChannelAdapter); the second opens channel 4.
        int live = s.matches.get(0).getMatches().get(0).getState() == 2 ? 0 : 1;
        s.onMatchClick(null, live, 0);
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(xyz.rogue.R.id.rv_select);
        assertEquals(2, picker.getAdapter().getItemCount());
        click(picker, 1);
        // Consumes the Intent the picker's second row started; its channel extra must have id 4.
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(4, ((LiveChannelBean) channel.getParcelableExtra("channel")).getId().intValue());
        click(s.headerBinding.rvLeagues, 0);
        Activity match = startNext(main);
        List<?> matchList = (List<?>) field(match, "matchList");
        AppHost.await(() -> !matchList.isEmpty());
        AppHost.show("match", match);
        RecyclerView rvMatches = ((ActivityMatchBinding) field(match, "binding")).rvMatches;
        int over = -1;
        // Ends as the index of the last match with state 3; null states are skipped, because
        // unboxing them would throw.
        for (int i = 0; i < matchList.size(); i++) {
            Integer state = ((MatchBean) matchList.get(i)).getState();
            if (state != null && state == 3) over = i;
        }
        click(rvMatches, over);
        // Peeking leaves the Intent queued, so startNext below still receives the replay activity.
        Intent next = shadowOf(match).peekNextStartedActivity();
        // The date column lists the days the stub's matches start on (sports.json: minutes from now), in the client's zone.
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.of(AppUtils.getTimeZoneOffset()));
        Set<String> days = new HashSet<>();
        // The offsets are -25 h, -30 min, +3 h and +26 h. The set drops duplicate days: at 12:00,
        // -30 min and +3 h fall on the same date, so three days remain.
        for (int minutes : new int[]{-1500, -30, 180, 1560}) days.add(now.plusMinutes(minutes).toLocalDate().toString());
        assertTrue(match.findViewById(xyz.rogue.R.id.rv_date) != null);
        assertEquals(days, new HashSet<>((List<?>) field(match, "dateList")));
        // A finished match opens its replay, driven by the PlaybackController.
        Activity replay = startNext(match);
        assertTrue(replay instanceof PlaybackActivity);
        assertTrue(field(replay, "playbackPresenter") != null);
    }

    @Test
    public void trendingRowOnTvHome() throws Exception {
        // Drops the singleton so the splash's services build a fresh manager, as on a first start.
        TvChannelManager.instance = null;
        // The list is static and outlives a test, so it is cleared here to make the indices below
        // start at 0.
        TvProvider.rows.clear();
        // A fresh install's first start: the splash's services load the bundled top lists,
        // trending (2) then latest (3), and push the row.
        openHome();
        // At least six inserts are needed: the channel row first, then the preview programs read
        // at indices 1 and 5.
        AppHost.await(() -> TvProvider.rows.size() >= 6);
        assertEquals("Trending now", TvProvider.rows.get(0).getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        assertEquals("Paper Kites", TvProvider.rows.get(1).getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
        assertEquals("Little Lanterns", TvProvider.rows.get(5).getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
    }

    private FragmentActivity openHome() throws Exception {
        return openHome(new BackendServer(0));
    }

    private FragmentActivity openHome(BackendServer server) throws Exception {
        // startBackend returns the running server, which tearDown later stops.
        backend = AppHost.startBackend(server);
        AppHost.online(RuntimeEnvironment.getApplication());
        return (FragmentActivity) AppStartTest.openBehindSplash("Home");
    }

    private static Activity startNext(Activity from) throws Exception {
        // Pops the oldest started Intent, which is null when nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        // setup takes the activity through create, start and resume, and the Intent it started
        // with is passed along as its own.
        Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        AppHost.settle();
        return started;
    }

    /** Clicks the row the list shows at this position: the row must be laid out. */
    private static void click(RecyclerView rv, int position) throws Exception {
        // Scrolls first: findViewHolderForAdapterPosition returns null for rows that are off
        // screen or not yet bound.
        rv.scrollToPosition(position);
        assertTrue(AppHost.await(() -> rv.findViewHolderForAdapterPosition(position) != null));
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.settle();
    }

    private static Object field(Object target, String name) throws Exception {
        // Walks up from the runtime class, so private fields declared in superclasses are found
        // too. The nearest declaration of the name wins.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    private static Object call(Object target, String name) throws Exception {
        // Looks only at the runtime class's own no-argument methods; an inherited method throws
        // NoSuchMethodException.
        java.lang.reflect.Method m = target.getClass().getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(target);
    }

    /** The platform's TV provider, which Robolectric lacks: keeps the rows the app writes. */
    public static class TvProvider extends ContentProvider {
        /**
         * Every ContentValues passed to insert, in insert order, each tagged with its target uri
         * under the key "uri".
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores the uri in the values themselves, so tests can tell channels from programs by
            // where they were written.
            values.put("uri", uri.toString());
            rows.add(values);
            // The returned id is the new list size. The first insert gets id 1, so ids are 1-based
            // and never reused while the list is not cleared.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // An empty cursor with only an _id column, so every lookup finds no existing row.
            return new MatrixCursor(new String[]{"_id"});
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
