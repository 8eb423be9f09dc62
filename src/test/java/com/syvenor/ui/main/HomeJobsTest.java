/*
 * Starts the app the way the launcher does: SplashActivity gets the card's extras, then the test
 * builds the TV activity that comes next, passing on the videoId and sourceType that the splash
 * kept. One BackendServer serves every test; open creates it on first use and stopBackend stops it
 * after the class. Tests read screens through HomeFragment's categories, Dashboard's menu and
 * banner lists, the text of the view tree and the intents activities started. They wait through
 * AppHost.await and settle, and find tabs by source type rather than by position.
 */
package com.syvenor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.AppHost;
import com.syvenor.SplashActivity;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.ui.MainTvActivity;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.ui.player.PlayerActivity;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.bean.CmsCategory;
import com.syvenor.utils.bean.VideoCollectionBean;

import org.greenrobot.eventbus.EventBus;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.events.BooleanHolder;
import app.events.CheckResultHolder;
import app.events.PlainHolder;
import app.repository.UserLibraryRepository;
import stubs.backend.BackendServer;
import ui.home.HomeFragment;
import xyz.rogue.R;

/**
 * Home-screen cards, home tabs, the dashboard, the kids tab and the 18+ tab from the app's start:
 * the launcher (SplashActivity, which stops at its signature check) and then the TV screen it
 * opens next, with the intent navigateNext builds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Static so that one server serves the whole class; it stays null until the first call to
     * open.
     */
    private static BackendServer backend;

    @AfterClass
    public static void stopBackend() {
        // Runs once, after every test in the class has finished.
        backend.stop();
    }

    /** A home-screen card opens its title, or resumes the saved record when it has no source type. */
    @Test
    public void launchFromCard() throws Exception {
        // The card's extras, videoId 104 and sourceType 3, must reach VideoInfoActivity unchanged.
        Activity home = open(HomeActivity.class, 104, 3);
        Intent info = started(home, VideoInfoActivity.class);
        assertEquals(104, info.getIntExtra("videoId", 0));
        assertEquals(3, info.getIntExtra("sourceType", 0));

        // A saved record for title 102 with play time 1234; a card for it with sourceType 0
        // resumes that record.
        UserLibraryRepository.getInstance().saveRecord(record(102, "Night Circuit", 1234));
        Activity dashboard = open(DashboardActivity.class, 102, 0);
        // With sourceType 0 the card goes straight to the player, and seekAtStart is taken from
        // the record's play time, 1234.
        Intent play = started(dashboard, PlayerActivity.class);
        assertEquals(102, play.getIntExtra("videoId", 0));
        assertEquals(1234, play.getIntExtra("seekAtStart", 0));
    }

    /** Behind the home gate, the home tabs show their backend rows and the recent row. */
    @Test
    public void browseHomeCategories() throws Exception {
        AppHost.startServices(RuntimeEnvironment.getApplication());
        UserLibraryRepository.getInstance().saveRecord(record(101, "The Quiet Harbour", 600));
        Activity home = open(HomeActivity.class, 0, 0);
        HomeFragment page = homePage(home);
        // Tab 0 is the For you tab, placed ahead of the categories the backend sends.
        assertEquals(home.getString(R.string.for_you), page.categories.get(0).getTitle());
        assertTrue(AppHost.await(() -> texts(home).contains("Trending now")));
        // The first argument is only the failure message, produced by AppHost.show; the condition
        // is the wait for the recorded title in the recent row.
        assertTrue(AppHost.show("home", home), AppHost.await(() -> texts(home).contains("The Quiet Harbour")));

        // tab(page, 3) gives the index of the category whose source type is 3.
        page.showCategory(tab(page, 3));
        // The result of this wait is not asserted; the contains check on the shown text below
        // decides the test.
        AppHost.await(() -> texts(home).contains("Series to binge"));
        String shown = AppHost.show("home-series", home);
        assertTrue(shown, shown.contains("Series to binge"));
    }

    /** The dashboard's tiles open MainTv menus; no update badge for the current version. */
    @Test
    public void dashboardLauncher() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) open(DashboardActivity.class, 0, 0);
        String shown = AppHost.show("dashboard", dashboard);
        assertTrue(shown, shown.contains(dashboard.getString(R.string.live_tv)));
        // The banner list is filled from the backend after the first layout, so it is waited for.
        assertTrue(shown, AppHost.await(() -> !dashboard.bannerItems.isEmpty()));
        // The check only rules out VISIBLE, so either INVISIBLE or GONE passes.
        assertNotEquals(View.VISIBLE, dashboard.binding.updateImage.getVisibility());

        // RecyclerView binds only the rows near the visible area, so the tile with source type 3
        // is scrolled into view before find looks for it; if several match, the last one wins.
        for (int i = 0; i < dashboard.menuItems.size(); i++) {
            if (dashboard.menuItems.get(i).getSourceType() == 3) {
                dashboard.binding.launcherList.scrollToPosition(i);
            }
        }
        AppHost.settle();
        // find throws an AssertionError that names the tile when no bound child holds its title.
        find(dashboard.binding.launcherList, dashboard.getString(R.string.series)).performClick();
        Intent menu = started(dashboard, MainTvActivity.class);
        assertEquals("menu_series", menu.getStringExtra("mainTvMenu"));

        // Logout: the account views go back to "login" with no plan result.
        EventBus.getDefault().postSticky(new CheckResultHolder(null));
        // Both are sticky posts, so a subscriber that registers later still receives them; a null
        // plan result plus false is how the test presents a logout.
        EventBus.getDefault().postSticky(new BooleanHolder(false));
        AppHost.settle();
        assertEquals(dashboard.getString(R.string.login), dashboard.binding.usernameText.getText().toString());
    }

    /** The kids tab shows the kids collections. */
    @Test
    public void kidsPage() throws Exception {
        Activity home = open(HomeActivity.class, 0, 0);
        HomeFragment page = homePage(home);
        // The kids tab is found by its source type, 5.
        page.showCategory(tab(page, 5));
        AppHost.settle();
        // fragment5 is the tag under which the home page adds this tab's child fragment.
        Fragment kids = page.getChildFragmentManager().findFragmentByTag("fragment5");
        // The private videos field is read by reflection, and the same list object is then watched
        // while it fills.
        Field field = kids.getClass().getDeclaredField("videos");
        field.setAccessible(true);
        List<?> videos = (List<?>) field.get(kids);
        // This result is not asserted either; the row-count wait below fails if the list stays
        // empty.
        AppHost.await(() -> !videos.isEmpty());
        // The page lays out its header and a row per collection; moving down to the first row shows it.
        RecyclerView rows = kids.getView().findViewById(R.id.rv_kids);
        // One header row plus one row per collection, so three collections give four children.
        assertTrue(AppHost.await(() -> rows.getChildCount() == videos.size() + 1));
        // Scrolls the outer scroll view to the first collection row; a second of looper time lets
        // the scroll finish before the screen is read.
        CommonUtils.scrollToView(kids.getView().findViewById(R.id.nsv_kids), rows.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = AppHost.show("home-kids", home);
        assertTrue(shown, shown.contains("For little ones"));
        assertEquals("For little ones", ((VideoCollectionBean) videos.get(0)).getTitle());
        // The hot row, at a fresh install's first start: the top titles for children.
        assertTrue(shown, shown.contains("| Little Lanterns | 7.1 | Paper Kites | 8.1 | The Quiet Harbour"));
    }

    /** The 18+ tab comes only with the parental lock open, and shows the adult collection. */
    @Test
    public void adultContent() throws Exception {
        Activity home = open(HomeActivity.class, 0, 0);
        HomeFragment page = homePage(home);
        // With the lock closed, no category has source type 9, so tab returns -1.
        assertEquals(-1, tab(page, 9));
        // From Settings, what ParentalLockActivity does once the lock password is accepted; then Home.
        lockFromSettings(home, true);
        // The index is looked up again after unlocking, because the category list has changed.
        page.showCategory(tab(page, 9));
        AppHost.await(() -> texts(home).contains("Late night"));
        String shown = AppHost.show("home-18", home);
        assertTrue(shown, shown.contains("Late night"));
        // Locked again from Settings: the 18+ tab is gone.
        lockFromSettings(home, false);
        // Locking again must take the category out of the same list object.
        assertEquals(-1, tab(page, 9));
    }

    /**
     * Opens Settings, sets AppConfig.playing to the chosen state and posts a PlainHolder, then
     * returns to the home tab so it reflects the new state.
     */
    private static void lockFromSettings(Activity home, boolean open) throws InterruptedException {
        home.findViewById(R.id.ll_setting).performClick();
        AppHost.settle();
        AppConfig.getInstance().playing = open;
        EventBus.getDefault().post(new PlainHolder());
        home.findViewById(R.id.ll_home).performClick();
        AppHost.settle();
    }

    /** The launcher start with the card's extras, then the TV screen navigateNext opens with them. */
    private static Activity open(Class<? extends Activity> next, int videoId, int sourceType) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started lazily, so every test may call open first and all of them share the one server.
        if (backend == null) {
            backend = AppHost.startBackend();
        }
        AppHost.online(app);
        // The leanback feature and the television qualifiers are set before
        // DeviceTypeDetector.init runs, so it sees a TV.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television");
        DeviceTypeDetector.getInstance().init(app);
        // A launcher intent, as the home screen sends it, carrying the card's extras.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                .putExtra("videoId", videoId).putExtra("sourceType", sourceType);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AppHost.startServices(app);
        Intent intent = new Intent(app, next);
        // Only a positive videoId is passed on, so open(next, 0, 0) gives the next screen no card
        // extras at all.
        if (splash.videoId > 0) {
            intent.putExtra("videoId", splash.videoId);
            intent.putExtra("sourceType", splash.sourceType);
        }
        // The next screen is built from this intent, as navigateNext would build it, while the
        // splash stays at its signature check.
        Activity activity = Robolectric.buildActivity(next, intent).setup().get();
        AppHost.settle();
        return activity;
    }

    /**
     * A watch record with the given id, title and play time; the other columns are fixed values.
     */
    private static RecordEntity record(int videoId, String title, int playTime) {
        return new RecordEntity(null, title, videoId, 0, playTime, "2026-12-01 10:00:00", 5400, "", "", 2,
                null, 0.0, 0, 0, 1, null, null);
    }

    private static HomeFragment homePage(Activity home) throws Exception {
        // Waits until Home has added the fragment tagged menu_home, then returns it.
        AppHost.await(() -> ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag("menu_home") != null);
        return (HomeFragment) ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag("menu_home");
    }

    /**
     * Returns the list index of the first category with that source type, or -1 when none has it.
     */
    private static int tab(HomeFragment page, int sourceType) {
        for (int i = 0; i < page.categories.size(); i++) {
            CmsCategory category = page.categories.get(i);
            if (category.getSourceType() == sourceType) {
                return i;
            }
        }
        return -1;
    }

    /** The next activity the screen started of that class, waiting for worker threads. */
    private static Intent started(Activity from, Class<?> target) throws Exception {
        // The intent is stored in an array because the lambda cannot assign to a local variable.
        Intent[] found = new Intent[1];
        AppHost.await(() -> {
            // Pops started intents until one targets the class; intents for other classes are
            // dropped on the way and are gone for later calls.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // If nothing matched, the failure message names the class that was expected to start.
        assertTrue("started " + target.getSimpleName(), found[0] != null);
        return found[0];
    }

    /**
     * Text of the whole window, so views in every fragment are included.
     */
    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Depth first: each TextView's text followed by "|", then the children of a ViewGroup in
     * order.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first direct child whose subtree text contains the title; it only sees rows the
     * list has bound.
     */
    private static View find(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * The same text collection as texts(Activity), but for one subtree.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }
}
