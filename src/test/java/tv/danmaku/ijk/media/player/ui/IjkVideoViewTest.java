package tv.danmaku.ijk.media.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.media3.exoplayer.util.SntpClient;

import com.sun.net.httpserver.HttpServer;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** A stream served from this machine plays through IjkVideoView, and its events reach the listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IjkVideoViewTest {
    private HttpServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.getInstance().init(app);
        SntpClient.setNtpHost("localhost");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] wav = wav(8000, 2000);
        server.createContext("/tone.wav", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, wav.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(wav);
            }
        });
        server.createContext("/page.html", exchange -> {
            byte[] page = "<html>no stream here</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void wavStreamIsPreparedPlaysAndCompletes() throws Exception {
        IjkVideoView view = open("/tone.wav");
        assertEquals(IjkVideoView.STATE_PREPARING, view.getPlaybackState());

        runUntilDone();

        assertEquals(List.of("prepared in state 2", "completed"), events);
        assertEquals(IjkVideoView.STATE_PLAYBACK_COMPLETED, view.getPlaybackState());
        view.release();
    }

    @Test
    public void streamThatIsNoMediaReportsAnError() throws Exception {
        IjkVideoView view = open("/page.html");

        runUntilDone();

        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error"));
        assertEquals(IjkVideoView.STATE_ERROR, view.getPlaybackState());
        view.release();
    }

    @Test
    public void rtspAndRtmpStreamsEndInThePlayersErrorAsAFailedSourceDoes() throws Exception {
        // Neither protocol's media3 module is in this build; both players' own branches must still
        // hand the URL to the player and report the failed load.
        for (int player : new int[] {1, IjkVideoView.PLAYER_REPLAY}) {
            for (String url : new String[] {"rtsp://localhost:8554/live", "rtmp://localhost:1935/live/a"}) {
                events.clear();
                IjkVideoView view = open(player, url);

                runUntilDone();

                assertEquals(url, 1, events.size());
                assertTrue(events.get(0), events.get(0).startsWith("error"));
                assertEquals(IjkVideoView.STATE_ERROR, view.getPlaybackState());
                view.release();
            }
        }
    }

    private IjkVideoView open(String path) {
        return open(1, "ijkio:cache:ffio:http://localhost:" + server.getAddress().getPort() + path);
    }

    private IjkVideoView open(int player, String url) {
        IjkVideoView view = new IjkVideoView(RuntimeEnvironment.getApplication());
        view.addListener(new IMediaPlayer.Listener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                events.add("prepared in state " + view.getPlaybackState());
            }

            @Override
            public void onCompletion(IMediaPlayer mp) {
                events.add("completed");
            }

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra, String message) {
                events.add("error " + what + " " + message);
                return true;
            }

            @Override
            public void onInfo(IMediaPlayer mp, int what, int extra) {
            }
        });
        view.setPlayer(player);
        view.setMediaSourceStart(url, 0, null);
        return view;
    }

    private void runUntilDone() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline
                && !events.contains("completed") && events.stream().noneMatch(e -> e.startsWith("error"))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** A mono 16-bit PCM WAV file of a 440 Hz tone. */
    private static byte[] wav(int sampleRate, int samples) {
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            buffer.putShort((short) (Math.sin(2 * Math.PI * 440 * i / sampleRate) * 8000));
        }
        return buffer.array();
    }
}
