/*
 * Keeps captions in a TreeMap keyed by start ms, with the key moved up on ties, so captionAt can
 * find the latest caption starting at or before a position and walk back to longer overlapping
 * ones. The format readers fill it through add; SubtitleView reads it through captionAt.
 */
package tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile;

import java.util.Map;
import java.util.TreeMap;

/** The captions of a subtitle file, ordered by start time. */
public class TimedTextObject {
    public final String fileName;
    public final TreeMap<Long, Caption> captions = new TreeMap<>();

    public TimedTextObject(String fileName) {
        this.fileName = fileName;
    }

    /** Adds a caption; one starting at the same time as another is shown after it. */
    void add(long start, long end, String content) {
        // Rejects a negative start, an end not after the start and empty text.
        if (start < 0 || end <= start || content == null || content.trim().isEmpty()) {
            return;
        }
        long key = start;
        // For example, two captions starting at 5,000 get keys 5,000 and 5,001, and both keep
        // start 5,000.
        while (captions.containsKey(key)) {
            key++;
        }
        captions.put(key, new Caption(start, end, content.trim()));
    }

    /** The caption shown at position ms, or null. */
    public Caption captionAt(long position) {
        // The latest caption starting at or before the position; the walk then moves to earlier
        // starts.
        Map.Entry<Long, Caption> entry = captions.floorEntry(position);
        while (entry != null) {
            Caption caption = entry.getValue();
            if (position < caption.end) {
                return caption;
            }
            // an earlier, longer caption can still be on screen under a shorter later one
            entry = captions.lowerEntry(entry.getKey());
            // Stops once the earlier caption started over 60 s before the position; at position
            // 100,000 the walk gives up on a start before 40,000.
            if (entry != null && position - entry.getValue().start > 60_000) {
                return null;
            }
        }
        return null;
    }

    /** This object, or null when the file held no caption. */
    TimedTextObject orNullIfEmpty() {
        return captions.isEmpty() ? null : this;
    }
}
