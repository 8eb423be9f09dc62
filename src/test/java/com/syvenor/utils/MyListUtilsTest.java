/*
 * Checks MyListUtils.toggleMyList as an add-then-remove toggle: the first call returns true,
 * stores a MyListBean with the title and a positive update time under MyListUtils.KEY and posts a
 * sticky EmptyHolder; the second call returns false and leaves the list empty.
 */
package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvenor.utils.bean.MyListBean;
import com.syvenor.utils.bean.VideoInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.events.EmptyHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyListUtilsTest {

    @Test
    public void toggleSavesTheVideoInPreferencesAndTogglesItOut() {
        // The store must be initialised before MyListUtils reads or writes its list.
        PreferenceStore.getInstance().init(RuntimeEnvironment.getApplication());
        // A bean parsed from JSON holding only the id and title.
        VideoInfoBean video = JsonUtils.getInstance().fromJson("{\"id\":42,\"title\":\"Heat\"}", VideoInfoBean.class);

        // Called with null as the first argument.
        assertTrue(MyListUtils.toggleMyList(null, video));
        assertTrue(MyListUtils.isInMyList(42));
        assertNotNull(EventBus.getDefault().getStickyEvent(EmptyHolder.class));
        // Read back straight from preferences, so the check covers what was stored, not just the
        // in-memory state.
        List<MyListBean> saved = PreferenceStore.getInstance().getList(MyListUtils.KEY, MyListBean.class);
        assertEquals(1, saved.size());
        assertEquals("Heat", saved.get(0).getTitle());
        assertTrue(saved.get(0).getUpdateTime() > 0);

        // A second toggle of the same id removes it and returns false.
        assertFalse(MyListUtils.toggleMyList(null, video));
        assertFalse(MyListUtils.isInMyList(42));
        assertTrue(MyListUtils.getMyList().isEmpty());
    }
}
