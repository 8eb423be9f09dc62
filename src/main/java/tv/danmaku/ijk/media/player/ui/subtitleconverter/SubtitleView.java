/*
 * Displays the caption of a TimedTextObject at an estimated play position. seekTo stores an anchor
 * (position and uptime) and starts a 100 ms tick on the main looper; each tick adds the uptime
 * elapsed since the anchor to the anchor position and shows the caption found there. setStop ends
 * the ticks. Progress text takes priority: while it is set, showCurrent does nothing and the
 * clearing in setStop and redraw leaves it on screen. setData, setLanguage and hideLoading force
 * the text to be rebuilt.
 */
package tv.danmaku.ijk.media.player.ui.subtitleconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.Caption;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextObject;

/**
 * Shows the captions of a subtitle file over the video. The player screens sync it with seekTo
 * (the play position in ms, about once a second); between syncs it runs on its own clock. While
 * an AI translation is in progress it shows the progress instead.
 */
public class SubtitleView extends AppCompatTextView {
    /** setLanguage: every line of a caption. */
    public static final int LANGUAGE_ALL = 1;
    private static final long TICK_MS = 100;

    /**
     * Posting on the main looper keeps every setText call from the tick on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimedTextObject data;
    private int language = LANGUAGE_ALL;
    private boolean running;
    /**
     * anchorPosition and anchorUptime together give the position between syncs: the anchor
     * position plus the uptime elapsed since it was set.
     */
    private long anchorPosition;
    private long anchorUptime;
    private String progressText;
    /**
     * The caption now on screen, compared by identity, so the text is set only when the caption
     * changes rather than every tick.
     */
    private Caption shownCaption;

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(TimedTextObject data) {
        this.data = data;
        redraw();
    }

    /** LANGUAGE_ALL shows every line of a caption; any other value only its first line. */
    public void setLanguage(int language) {
        this.language = language;
        redraw();
    }

    /** The play position, in ms, that the captions follow from now on. */
    public void seekTo(int position) {
        anchorPosition = position;
        anchorUptime = SystemClock.uptimeMillis();
        // Only the first seekTo starts the tick chain, so repeated syncs never stack extra ticks.
        if (!running) {
            running = true;
            handler.postDelayed(tick, TICK_MS);
        }
        showCurrent();
    }

    /** Stops following the play position and clears the caption. */
    public void setStop() {
        running = false;
        handler.removeCallbacks(tick);
        shownCaption = null;
        if (progressText == null) {
            setText("");
        }
    }

    /** Shows an AI translation's progress, e.g. "English(AI) 40%", until hideLoading. */
    public void showProgress(String title, int progress) {
        progressText = String.format(Locale.ROOT, "%s %d%%", title, progress);
        setText(progressText);
    }

    public void hideLoading() {
        progressText = null;
        redraw();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once setStop has cleared running, so it is not posted again.
            if (!running) {
                return;
            }
            showCurrent();
            handler.postDelayed(this, TICK_MS);
        }
    };

    private void redraw() {
        // Forgets the shown caption, so the comparison in showCurrent cannot skip the same caption
        // after its data or language changed.
        shownCaption = null;
        if (progressText == null) {
            setText("");
        }
        showCurrent();
    }

    private void showCurrent() {
        if (progressText != null) {
            return;
        }
        Caption caption = null;
        if (data != null && running) {
            // For example, an anchor of 10,000 ms set at uptime 50,000 gives position 10,350 at
            // uptime 50,350.
            caption = data.captionAt(anchorPosition + SystemClock.uptimeMillis() - anchorUptime);
        }
        if (caption == shownCaption) {
            return;
        }
        shownCaption = caption;
        if (caption == null) {
            setText("");
            return;
        }
        String content = caption.content;
        // Keeps the text up to the first line break.
        if (language != LANGUAGE_ALL && content.contains("\n")) {
            content = content.substring(0, content.indexOf('\n'));
        }
        // Html.fromHtml collapses plain newlines, so they become br tags; the markup of the
        // caption is rendered at the same time.
        setText(Html.fromHtml(content.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY));
    }
}
