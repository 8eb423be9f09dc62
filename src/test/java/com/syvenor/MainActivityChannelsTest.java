/*
 * Drives MainActivity's platform channels from the Dart end of its Flutter engine and checks the
 * replies, events and Dart-bound calls that come back. Each test builds the activity after the
 * start-up state the application would prepare, then reaches the engine's Dart-side messenger in
 * one of three ways: call sends a method call and takes an answer given on the spot, listen
 * subscribes to an event stream with a listen call, and a handler catches calls going from Android
 * to Dart. Work posted to the main looper is only delivered once Robolectric's looper is idled, so
 * tests idle it before checking events.
 */
package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.MyFirebaseMessagingService;
import com.syvenor.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays the Dart side's part against MainActivity's plug-ins over the Flutter stand-in's channels
 * and prints what comes back. Calls that need the backend (common httpProxy, initSdk), SMB
 * (samba_browser with a url) or a player (Player setPlayer) are left out; VodPlayer createVodPlayer
 * gets a URL nothing serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityChannelsTest {

    private MainActivity activity;
    private BinaryMessenger dart;

    @Before
    public void startActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // What MyApplication.onCreate does first.
        MyApplication.appContext = app;
        // The application runs as a plain Application, so MyApplication.onCreate never runs;
        // appContext and the preference store must be set here before the activity is built.
        PreferenceStore.getInstance().init(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().getDartSide();
    }

    /**
     * Sends one method call from the Dart side and returns its reply: a value, "error: ...",
     * "notImplemented", or "no reply" when the call is never answered.
     */
    private Object call(String channel, String method, Object args) {
        // The list is filled only if the plug-in answers before invokeMethod returns; nothing here
        // idles the looper, so an answer posted for later leaves it empty and "no reply" is
        // returned.
        final List<Object> reply = new ArrayList<>();
        new MethodChannel(dart, channel).invokeMethod(method, args, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Only the error code is kept, so an expected value such as "error: URL is null"
                // matches the code the plug-in sent, not its message.
                reply.add("error: " + errorCode);
            }

            @Override
            public void notImplemented() {
                reply.add("notImplemented");
            }
        });
        System.out.println(channel + " " + method + " -> " + reply);
        return reply.isEmpty() ? "no reply" : reply.get(0);
    }

    /** Listens on an event channel from the Dart side; the list collects the events. */
    private List<Object> listen(String channel) {
        final List<Object> events = new ArrayList<>();
        // The handler is installed before the listen call so an event sent during subscription is
        // not lost. An envelope of one element is a success event; any other length is taken as an
        // error whose code is its first element.
        dart.setMessageHandler(channel, (message, reply) -> {
            Object[] envelope = (Object[]) message;
            events.add(envelope.length == 1 ? envelope[0] : "error: " + envelope[0]);
            System.out.println(channel + " event " + events.get(events.size() - 1));
        });
        new MethodChannel(dart, channel).invokeMethod("listen", null);
        return events;
    }

    @Test
    public void eachPluginAnswersOnItsChannel() {
        assertEquals(AppUtils.getBrand(), call("common", "getFlavorName", null));
        call("common", "getAndroidId", null);
        // With no player set, the reported size is zero by zero.
        assertEquals("{\"width\":0,\"height\":0}", call("Player", "getVideoSize", null));
        assertEquals(false, call("VodPlayer", "isInVodPip", null));
        assertEquals("error: URL is null", call("samba_browser", "getShareList", new HashMap<>()));
        assertEquals("notImplemented", call("samba_browser", "listFiles", null));

        // A user without VIP gets a texture for the ad; with no ad served it reports "complete".
        List<Object> adEvents = listen("com.syvenor/ima");
        // createIma answers 0 at once, but the completion event only arrives after the main looper
        // has run its posted work.
        assertEquals(0L, call("Ima", "createIma", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("complete"), adEvents);

        // The VOD player's control calls answer, so their Dart futures complete.
        Map<String, Object> vod = new HashMap<>();
        vod.put("url", "http://127.0.0.1:9/movie.m3u8");
        // createVodPlayer answers 1 even though nothing serves the URL, and each control call
        // after it answers null.
        assertEquals(1L, call("VodPlayer", "createVodPlayer", vod));
        assertNull(call("VodPlayer", "pauseVodPlayer", null));
        assertNull(call("VodPlayer", "vodSeekTo", 0));
        assertNull(call("VodPlayer", "setVodPlaybackSpeed", 1.0));
        assertNull(call("VodPlayer", "closeVodPlayer", null));
    }

    /** A push message's type reaches the Dart side on com.syvenor/message. */
    @Test
    public void pushMessageTypeReachesDart() {
        List<Object> messages = listen("com.syvenor/message");
        // Robolectric creates the service, and the message's data carries type "1"; the single
        // event expected on the Dart side is that type value.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("video").addData("type", "1").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1"), messages);
    }

    @Test
    public void pipNextActionReachesDartAsNextLiveChannel() {
        final List<String> dartCalls = new ArrayList<>();
        // This handler records the names of methods Android calls on common and never answers,
        // which is enough because only the name is checked.
        new MethodChannel(dart, "common").setMethodCallHandler((MethodCall call, MethodChannel.Result result) -> {
            dartCalls.add(call.method);
        });
        // A broadcast with the pip_next action must, once the looper has run, reach Dart as a
        // nextLiveChannel call.
        activity.sendBroadcast(new Intent("com.syvenor.action.pip_next"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dartCalls.contains("nextLiveChannel"));
    }
}
