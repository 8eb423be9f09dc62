/*
 * Immutable value for one caption; TimedTextObject.add creates it with trimmed content and a start
 * below its end, and SubtitleView reads its fields directly.
 */
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

/**
 * One subtitle: shown from start up to end (ms). The content's lines are separated by '\n' and may
 * carry SRT's HTML-like markup (&lt;i&gt;, &lt;b&gt;, &lt;font&gt;).
 */
public class Caption {
    public final long start;
    public final long end;
    public final String content;

    public Caption(long start, long end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }
}
