/*
 * Builds a playable stream in memory, serves it over loopback HTTP, then has MainActivity play it
 * through the Player channel and enter picture-in-picture through the common channel. The mp4
 * helpers assemble an ISO box tree around one H.264 track; the SPS and PPS come from the Bits
 * writer and nal, and every sample is the same small length-prefixed unit. A pass-through AVC
 * decoder is registered with Robolectric's codec list so the player finds a decoder for that
 * track. PipShadowActivity records the parameters given to enterPictureInPictureMode so the test
 * can read back the aspect ratio and actions.
 */
package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Rational;

import androidx.media3.exoplayer.util.SntpClient;

import com.sun.net.httpserver.HttpServer;
import com.syvenor.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * A live channel plays in MainActivity (Dart's setPlayer), and the Dart side's
 * "enterPipMode" puts the activity into a 16:9 picture-in-picture window with previous and next
 * actions. The channel is a generated H.264 MP4 from a loopback server; Robolectric's MediaCodec
 * stands in for the device's AVC decoder and passes the samples through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PipJobTest.PipShadowActivity.class)
public class PipJobTest {
    private HttpServer server;
    private BinaryMessenger dart;

    /** Keeps the params the activity entered picture-in-picture with. */
    @Implements(Activity.class)
    public static class PipShadowActivity extends ShadowActivity {
        /**
         * Static so the test reads it without a shadow reference; it outlives a single test, which
         * is why the test sets it to null first.
         */
        static PictureInPictureParams lastParams;

        @Implementation
        @Override
        protected boolean enterPictureInPictureMode(PictureInPictureParams params) {
            // The super call keeps Robolectric's own picture-in-picture handling, which the
            // isInPictureInPictureMode check relies on.
            lastParams = params;
            return super.enterPictureInPictureMode(params);
        }
    }

    @After
    public void tearDown() {
        // Either may still be null when the test failed early; the player is closed through the
        // same channel Dart uses.
        if (dart != null) {
            new MethodChannel(dart, "Player").invokeMethod("closePlayer", null);
        }
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void enterPipModeFromDartShowsThePlayingChannelIn16by9WithPreAndNext() throws Exception {
        PipShadowActivity.lastParams = null;
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.appContext = app;
        PreferenceStore.getInstance().init(app);
        // Points ExoPlayer's SNTP client at the local host, so its time lookup goes nowhere else.
        SntpClient.setNtpHost("localhost");
        // Declares picture-in-picture support on Robolectric's package manager before the activity
        // is built.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        addPassThroughAvcDecoder();
        // 320 by 180 is 16:9, and 250 frames at 40 ms each make a ten-second track.
        byte[] mp4 = mp4(320, 180, 250);
        // Port 0 lets the system choose a free loopback port, read back below when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/channel.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // The full byte count is sent as the content length, so the player gets a fixed-size
            // progressive download.
            exchange.sendResponseHeaders(200, mp4.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(mp4);
            }
        });
        server.start();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor().getDartSide();
        Map<String, Object> channel = new HashMap<>();
        channel.put("url", "http://localhost:" + server.getAddress().getPort() + "/channel.mp4");
        channel.put("channelId", 7);
        channel.put("channelName", "PiP");
        channel.put("mute", true);
        // The call is not awaited; its effect on activity.player is polled for in the loop below.
        new MethodChannel(dart, "Player").invokeMethod("setPlayer", channel);

        // ExoPlayer runs on Robolectric's clock, so the main looper is advanced until the first
        // frame has given the video its size and playback has started.
        long deadline = System.currentTimeMillis() + 60_000;
        // The 60-second wall-clock deadline ends the loop if playback never starts, and the
        // asserts below then fail. Each pass advances Robolectric's clock by 10 ms and sleeps 5 ms
        // of real time so the player's own thread can progress.
        while (System.currentTimeMillis() < deadline && !(activity.player.player.isPlaying()
                && activity.player.player.getVideoWidth() > 0)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertEquals(320, activity.player.player.getVideoWidth());
        assertEquals(180, activity.player.player.getVideoHeight());

        // Sent only after the video size is known and playback has started.
        new MethodChannel(dart, "common").invokeMethod("enterPipMode", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isInPictureInPictureMode());
        PictureInPictureParams params = PipShadowActivity.lastParams;
        // The video's 320 by 180 reduces to the same 16:9.
        assertEquals(new Rational(16, 9), params.getAspectRatio());
        // Exactly two actions, previous first and next second.
        assertEquals(2, params.getActions().size());
        assertEquals("Pre Episode", params.getActions().get(0).getTitle().toString());
        assertEquals("Next Episode", params.getActions().get(1).getTitle().toString());
    }

    /** An AVC decoder in the codec list whose output buffers are its input buffers. */
    private static void addPassThroughAvcDecoder() {
        String name = "test.avc.passthrough";
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        // Four profiles, each at level 5.1, so a stream whose SPS declares Baseline at level 3.0
        // lies within the decoder's stated support.
        CodecProfileLevel[] levels = new CodecProfileLevel[4];
        int[] profiles = {CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileConstrainedBaseline,
                CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh};
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = CodecProfileLevel.AVCLevel51;
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(false)
                        .setProfileLevels(levels)
                        .setColorFormats(new int[] {0x7F420888})
                        .build())
                .build());
        // The codec callback copies each input buffer straight to the output, so samples leave the
        // decoder unchanged; the 100,000-byte buffers are far larger than the 64-byte samples.
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
    }

    // ---- a progressive MP4 with one H.264 track of `frames` samples at 25 fps ----

    private static byte[] mp4(int width, int height, int frames) {
        // The SPS RBSP comes from spsBits; the PPS is written inline as a fixed run of Exp-Golomb
        // and single-bit fields closed by trailing bits.
        byte[] sps = nal(0x67, spsBits(width, height));
        byte[] pps = nal(0x68, new Bits().ue(0).ue(0).u(0, 1).u(0, 1).ue(0).ue(0).ue(0).u(0, 1).u(0, 2)
                .se(0).se(0).se(0).u(1, 1).u(0, 1).u(0, 1).trailing());
        // Each sample is 64 bytes: a four-byte big-endian length whose bytes 0 to 2 stay zero and
        // byte 3 is 60, the 64 − 4 bytes that follow, then one header byte and filler. The
        // four-byte prefix matches the length size declared in avcC.
        byte[] sample = new byte[64];
        sample[3] = 60;
        sample[4] = 0x65;
        for (int i = 5; i < sample.length; i++) {
            sample[i] = (byte) 0x55;
        }
        // All samples are stored back to back in one mdat payload, which stco addresses as a
        // single chunk.
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            mdat.writeBytes(sample);
        }
        byte[] ftyp = box("ftyp", ascii("isom"), i32(0x200), ascii("isomiso2avc1mp41"));
        // moov is built twice: the first pass with offset 0 only measures its size, which the
        // offset cannot change because stco always stores it in four bytes. The second pass points
        // stco past ftyp, moov and the 8-byte mdat header, where the first sample starts.
        byte[] moov = moov(width, height, frames, sample.length, sps, pps, 0);
        moov = moov(width, height, frames, sample.length, sps, pps, ftyp.length + moov.length + 8);
        return cat(ftyp, moov, box("mdat", mdat.toByteArray()));
    }

    private static byte[] moov(int width, int height, int frames, int sampleSize, byte[] sps, byte[] pps, int offset) {
        // The timescale is 1000 per second, so each 25 fps frame lasts 40 units; 250 frames give
        // 10000, ten seconds.
        int duration = frames * 40;
        byte[] matrix = cat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
        // The final i32(2) in mvhd is the next track id, one past the single track 1 that tkhd
        // declares.
        byte[] mvhd = full("mvhd", 0, 0, i32(0), i32(0), i32(1000), i32(duration), i32(0x10000), i16(0x100),
                new byte[10], matrix, new byte[24], i32(2));
        // Track width and height are 16.16 fixed point, hence the shift by 16.
        byte[] tkhd = full("tkhd", 0, 3, i32(0), i32(0), i32(1), i32(0), i32(duration), new byte[8], i16(0), i16(0),
                i16(0), i16(0), matrix, i32(width << 16), i32(height << 16));
        byte[] mdhd = full("mdhd", 0, 0, i32(0), i32(0), i32(1000), i32(duration), i16(0x55c4), i16(0));
        byte[] hdlr = full("hdlr", 0, 0, i32(0), ascii("vide"), new byte[12], ascii("Video\0"));
        // avcC copies sps[1..3], the profile, constraint and level bytes right after the NAL
        // header, then lists one SPS and one PPS, each behind its 16-bit length.
        byte[] avcC = box("avcC", new byte[] {1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1},
                i16(sps.length), sps, new byte[] {1}, i16(pps.length), pps);
        byte[] avc1 = box("avc1", new byte[6], i16(1), new byte[16], i16(width), i16(height), i32(0x480000),
                i32(0x480000), i32(0), i16(1), new byte[32], i16(0x18), i16(0xFFFF), avcC);
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            sizes.writeBytes(i32(sampleSize));
        }
        // stts gives every sample the same 40-unit delta, stsc puts all frames in one chunk, stsz
        // with size 0 means a per-sample size table follows, and stco holds that chunk's single
        // offset.
        byte[] stbl = box("stbl",
                full("stsd", 0, 0, i32(1), avc1),
                full("stts", 0, 0, i32(1), i32(frames), i32(40)),
                full("stsc", 0, 0, i32(1), i32(1), i32(frames), i32(1)),
                full("stsz", 0, 0, i32(0), i32(frames), sizes.toByteArray()),
                full("stco", 0, 0, i32(1), i32(offset)));
        // vmhd flags 1 and a url entry with flags 1 mark the media data as held in this same file.
        byte[] minf = box("minf", full("vmhd", 0, 1, new byte[8]),
                box("dinf", full("dref", 0, 0, i32(1), full("url ", 0, 1))), stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    /** Baseline profile, level 3.0, POC type 2, cropped from whole macroblocks to width x height. */
    private static byte[] spsBits(int width, int height) {
        // Dimensions are rounded up to whole 16-pixel macroblocks and the excess cropped off. For
        // 320 by 180: 20 by 12 macroblocks, 320 by 192 pixels, no horizontal crop, and 12 rows
        // cropped, written as 6 at the bottom because cropping counts two-row units in 4:2:0
        // frame-only streams.
        int mbWidth = (width + 15) / 16;
        int mbHeight = (height + 15) / 16;
        return new Bits().u(66, 8).u(0xC0, 8).u(30, 8).ue(0).ue(0).ue(2).ue(1).u(0, 1)
                .ue(mbWidth - 1).ue(mbHeight - 1).u(1, 1).u(1, 1)
                .u(1, 1).ue(0).ue((mbWidth * 16 - width) / 2).ue(0).ue((mbHeight * 16 - height) / 2)
                .u(0, 1).trailing();
    }

    /** A NAL unit: its header byte and the RBSP with emulation prevention bytes inserted. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            // After two zero bytes, any byte from 0 to 3 gets a 3 inserted in front of it and the
            // zero run restarts, so 00 00 01 becomes 00 00 03 01 and the payload cannot imitate a
            // start code.
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** An MSB-first bit writer with Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        /**
         * current holds the bits of the unfinished byte and count how many it has, always 0 to 7
         * between calls.
         */
        private int current;
        private int count;

        Bits u(int value, int bits) {
            for (int i = bits - 1; i >= 0; i--) {
                // Bits of value are taken from bit bits−1 down to 0; any higher bits of value are
                // ignored.
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            // Writes value+1 in binary, preceded by one zero fewer than its bit length. ue(2):
            // code 3 is 11, length 2, written 011; ue(0) is just 1.
            int code = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(code);
            return u(0, length - 1).u(code, length);
        }

        Bits se(int value) {
            // Maps 0 to 0, positive k to 2k−1 and negative k to −2k, so 1 becomes 1, −1 becomes 2
            // and 2 becomes 3.
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        byte[] trailing() {
            // A stop bit, then zeros up to the byte boundary; if the stop bit completes a byte, no
            // padding follows. Without this call a partial last byte is never written.
            u(1, 1);
            while (count != 0) {
                u(0, 1);
            }
            return out.toByteArray();
        }
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        // The 32-bit size counts the whole box: 4 bytes of size, 4 of type, and the body.
        return cat(i32(body.length + 8), ascii(type), body);
    }

    private static byte[] full(String type, int version, int flags, byte[]... parts) {
        // A full box puts the version in the top byte and the flags in the low 24 bits of one word
        // ahead of the body.
        return box(type, cat(i32((version << 24) | flags), cat(parts)));
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] i32(int value) {
        // ByteBuffer writes big-endian, the byte order the box format uses.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    private static byte[] i16(int value) {
        // Cast to short, so only the low 16 bits survive; 0xFFFF comes out as FF FF.
        return ByteBuffer.allocate(2).putShort((short) value).array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
