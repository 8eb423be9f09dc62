package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.MatchReminderBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {

    private static final String KEY = "sp_match_reminder_list";

    private PreferenceStore open() {
        PreferenceStore store = new PreferenceStore();
        store.init(RuntimeEnvironment.getApplication());
        return store;
    }

    @Test
    public void objectListSurvivesReopenAndRemove() {
        PreferenceStore store = open();
        assertNull(store.getList(KEY, MatchReminderBean.class));

        List<MatchReminderBean> reminders = new ArrayList<>();
        reminders.add(new MatchReminderBean(7, "2030-01-02 20:00:00", 11, 3));
        reminders.add(new MatchReminderBean(8, "2030-01-03 21:30:00", 12, null));
        store.putList(KEY, reminders);

        List<MatchReminderBean> read = open().getList(KEY, MatchReminderBean.class);
        assertEquals(2, read.size());
        assertEquals(8, read.get(1).getMatchId());
        assertEquals("2030-01-03 21:30:00", read.get(1).getTime());
        assertEquals(12, read.get(1).getChannelId());
        // MatchReminderManager edits the list it reads and stores it back.
        read.remove(0);
        store.putList(KEY, read);
        assertEquals(8, open().getList(KEY, MatchReminderBean.class).get(0).getMatchId());

        store.remove2(KEY);
        assertNull(open().getList(KEY, MatchReminderBean.class));
    }

    @Test
    public void readsTheCheckDataTheFlutterSideStores() {
        PreferenceStore store = open();
        // shared_preferences keeps "flutter."-prefixed keys in the same file as plain strings.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.object_checkData", "{\"is_vip\":1,\"expired_at\":1893456000}").commit();
        CheckResultBean check = store.getObject("flutter.object_checkData", CheckResultBean.class);
        assertEquals(Integer.valueOf(1), check.getIsVip());
        assertEquals(Integer.valueOf(1893456000), check.getExpiredAt());
    }
}
