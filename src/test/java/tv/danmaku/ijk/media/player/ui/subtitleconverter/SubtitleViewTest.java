package tv.danmaku.ijk.media.player.ui.subtitleconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSRT;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextObject;

/** An SRT file is parsed and its captions follow the play position in SubtitleView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubtitleViewTest {
    private static final String SRT = "\uFEFF1\r\n"
            + "00:00:01,000 --> 00:00:02,500\r\n"
            + "Hello <i>world</i>\r\n"
            + "\r\n"
            + "2\r\n"
            + "00:00:03,000 --> 00:00:04,000\r\n"
            + "First line\r\n"
            + "Second line\r\n";

    @Test
    public void srtCaptionsFollowThePlayPosition() throws Exception {
        TimedTextObject captions = new FormatSRT().parseFile("en.srt", stream(SRT));
        SubtitleView view = new SubtitleView(RuntimeEnvironment.getApplication());
        view.setData(captions);
        view.setLanguage(SubtitleView.LANGUAGE_ALL);

        view.seekTo(1500);
        assertEquals("Hello world", view.getText().toString());
        view.seekTo(2600);
        assertEquals("", view.getText().toString());
        view.seekTo(3999);
        assertEquals("First line\nSecond line", view.getText().toString());
        view.setStop();
        assertEquals("", view.getText().toString());
    }

    @Test
    public void fileWithoutSrtCaptionsIsRejected() throws Exception {
        assertNull(new FormatSRT().parseFile("en.srt", stream("<html>not found</html>")));
    }

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
