/*
 * Serves a two-programme XMLTV guide from a local NanoHTTPD server that counts its requests, gives
 * one channel pointing at it to the XmltvEpgManager singleton twice, and collects the RangeHolder
 * progress events posted on the default EventBus. It then checks that there was a single download,
 * that each progress event is either selected or has start no greater than end, and that
 * getEpgSync returns every programme when no day is given but only that day's programme when one
 * is.
 */
package com.syvenor.ui.live.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.events.RangeHolder;
import fi.iki.elonen.NanoHTTPD;

/** A channel's XMLTV guide: downloaded once, counted once, read back one day at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmltvEpgManagerTest {

    /**
     * The two programmes fall on consecutive days in UTC, one late in the evening and one in the
     * morning, so a day filter keeps only one of them.
     */
    private static final String GUIDE = "<tv><programme start=\"20260101230000 +0000\" stop=\"20260101235900 +0000\" channel=\"a\">"
            + "<title lang=\"en\">Late News</title></programme>"
            + "<programme start=\"20260102080000 +0000\" stop=\"20260102090000 +0000\" channel=\"a\">"
            + "<title lang=\"en\">Morning Show</title></programme></tv>";

    /**
     * A default-mode subscriber runs on whatever thread posts the event, so the list is
     * synchronized.
     */
    private final List<RangeHolder> progress = Collections.synchronizedList(new ArrayList<>());
    private int downloads;
    private NanoHTTPD server;

    @Subscribe
    public void onProgress(RangeHolder range) {
        progress.add(range);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void freshGuideIsCountedOnceAndReadByDay() throws Exception {
        // Port 0 lets the server pick a free port, which is read back with getListeningPort for
        // the channel's guide URL.
        server = new NanoHTTPD(0) {
            @Override
            public Response serve(IHTTPSession session) {
                downloads++;
                return newFixedLengthResponse(Response.Status.OK, "text/xml", GUIDE);
            }
        };
        server.start();
        // The guide's titles are tagged "en", matching the language set here.
        AppConfig.getInstance().setLanguage("en-US");
        XmltvEpgManager manager = XmltvEpgManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // Registering before setChannels captures every progress event the loading posts.
        EventBus.getDefault().register(this);
        LiveChannelBean channel = new LiveChannelBean();
        channel.setId(7);
        channel.setEpgUrl("http://127.0.0.1:" + server.getListeningPort() + "/guide.xml");

        manager.setChannels(Collections.singletonList(channel));
        // Within 72 h the channel's guide is kept, and it counts once towards the progress.
        manager.setChannels(Collections.singletonList(channel));
        // The server counts every request it gets, so one download means the second call fetched
        // nothing.
        assertEquals(1, downloads);
        for (RangeHolder range : progress) {
            assertTrue(range.start + "/" + range.end, range.selected || range.start <= range.end);
        }

        assertEquals(2, manager.getEpgSync(7, null).size());
        // Only the morning programme starts on the requested day.
        List day = manager.getEpgSync(7, "2026-01-02");
        assertEquals(1, day.size());
        assertEquals("Morning Show", ((LiveEpgBean) day.get(0)).getTitle());
    }
}
