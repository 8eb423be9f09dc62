/*
 * Unit checks for CommonUtils helpers under Robolectric with a plain Application: D-pad keys that
 * swap forward and backward for a right-to-left language, the URL picked from video sources by
 * saved quality, then the default flag, then the first entry, and the premium status a live
 * channel gets from the plan stored in preferences. setUp prepares PreferenceStore and sets
 * English before each test.
 */
package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.CmsVideoSource;
import com.syvenor.utils.bean.LiveChannelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {

    @Before
    public void setUp() {
        PreferenceStore.getInstance().init(RuntimeEnvironment.getApplication());
        // The key-direction results depend on this language setting, so each test starts from
        // English.
        AppConfig.getInstance().setLanguage("en-US");
    }

    @After
    public void tearDown() {
        // AppConfig is a singleton, so the Arabic setting from one test would otherwise carry over
        // to the next.
        AppConfig.getInstance().setLanguage("en-US");
    }

    @Test
    public void forwardAndBackwardKeysFollowLayoutDirection() {
        assertTrue(CommonUtils.isForwardKey(KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(CommonUtils.isBackwardKey(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(CommonUtils.isForwardKey(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(CommonUtils.isBackwardKey(KeyEvent.KEYCODE_DPAD_UP));

        // With "ar" the layout runs right to left, so right becomes forward and left backward.
        AppConfig.getInstance().setLanguage("ar");
        assertTrue(CommonUtils.isForwardKey(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(CommonUtils.isBackwardKey(KeyEvent.KEYCODE_DPAD_LEFT));
        assertFalse(CommonUtils.isForwardKey(KeyEvent.KEYCODE_DPAD_LEFT));
    }

    @Test
    public void pickVideoSourceUrlPrefersSavedQualityThenDefaultThenFirst() {
        // Only the second source has 1 as its last argument, and with no saved quality it is the
        // one picked.
        List<CmsVideoSource> sources = Arrays.asList(
                new CmsVideoSource(1, "http://a/720", "A", "720P", 0, 0),
                new CmsVideoSource(1, "http://a/1080", "B", "1080P", 0, 1),
                new CmsVideoSource(1, "http://a/4k", "C", "4K", 0, 0));
        assertEquals("http://a/1080", CommonUtils.pickVideoSourceUrl(sources));

        // A saved quality matching the third source's label overrides the flagged default.
        PreferenceStore.getInstance().putString("sp_vod_bitrate", "4K");
        assertEquals("http://a/4k", CommonUtils.pickVideoSourceUrl(sources));

        // "8K" matches no label and no source is flagged, so the first source is used.
        PreferenceStore.getInstance().putString("sp_vod_bitrate", "8K");
        List<CmsVideoSource> noDefault = Arrays.asList(
                new CmsVideoSource(1, "http://b/first", "A", "SD", 0, 0),
                new CmsVideoSource(1, "http://b/second", "B", "HD", 0, 0));
        assertEquals("http://b/first", CommonUtils.pickVideoSourceUrl(noDefault));
        // A null list gives an empty string rather than throwing.
        assertEquals("", CommonUtils.pickVideoSourceUrl(null));
    }

    @Test
    public void premiumChannelNeedsStoredVipPlan() {
        LiveChannelBean free = new LiveChannelBean();
        LiveChannelBean premium = new LiveChannelBean();
        premium.setIsPremium(1);
        // Expected results: 0 for a free channel, 2 for a premium one with no VIP plan stored.
        assertEquals(0, CommonUtils.getPremiumStatus(free));
        assertEquals(2, CommonUtils.getPremiumStatus(premium));

        CheckResultBean plan = new CheckResultBean();
        plan.setIsVip(0);
        // Stored under the same key the plan check writes; a plan with isVip 0 still gives 2.
        PreferenceStore.getInstance().putObject("flutter.object_checkData", plan);
        assertEquals(2, CommonUtils.getPremiumStatus(premium));

        plan.setIsVip(1);
        PreferenceStore.getInstance().putObject("flutter.object_checkData", plan);
        assertEquals(1, CommonUtils.getPremiumStatus(premium));
        assertEquals(0, CommonUtils.getPremiumStatus(free));
    }
}
