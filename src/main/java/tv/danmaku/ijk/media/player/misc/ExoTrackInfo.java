/*
 * Flattens ExoPlayer track groups into ITrackInfo values: fromTrackInfo walks each Tracks.Group
 * and builds one entry per format, while the title-only constructor serves entries that have no
 * format. Each value keeps its track type, its place within its group and its group's place in the
 * list, which together locate the track among the source's groups.
 */
package tv.danmaku.ijk.media.player.misc;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import java.util.ArrayList;
import java.util.List;

/**
 * One track of an ExoPlayer source. The fields are plain values, because the Flutter plugins send
 * lists of these as JSON.
 */
public class ExoTrackInfo implements ITrackInfo {
    private final int trackType;
    private final int index;
    private final int groupIndex;
    private String title;
    private String language;
    private String handlerName = "";
    private int disposition;
    private int bitrate;
    private int width;
    private int height;
    private float frameRate;
    private String codecs;

    /** A track without a format, such as the "Auto" entry of a quality list. */
    public ExoTrackInfo(int trackType, int index, int groupIndex, String title) {
        this.trackType = trackType;
        this.index = index;
        this.groupIndex = groupIndex;
        this.title = title;
    }

    /**
     * Chains to the title constructor with format.label and then copies the format's fields. When
     * the label is null, title becomes null and handlerName keeps its default.
     */
    public ExoTrackInfo(int trackType, int index, int groupIndex, Format format) {
        this(trackType, index, groupIndex, format.label);
        language = format.language;
        if (format.label != null) {
            handlerName = format.label;
        }
        disposition = format.selectionFlags;
        // Values are copied as ExoPlayer gives them, so an unknown bitrate, width, height or frame
        // rate keeps Format.NO_VALUE (-1) rather than 0.
        bitrate = format.bitrate;
        width = format.width;
        height = format.height;
        frameRate = format.frameRate;
        codecs = format.codecs;
    }

    /** Every track of every group, in group order; the index is the track's place in its group. */
    public static List<ExoTrackInfo> fromTrackInfo(List<Tracks.Group> groups) {
        List<ExoTrackInfo> list = new ArrayList<>();
        // A null group list gives an empty list, not null, so callers can iterate over it
        // directly.
        if (groups == null) {
            return list;
        }
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            Tracks.Group group = groups.get(groupIndex);
            // For example, two groups of 3 and 2 tracks give five entries with indices 0, 1, 2 and
            // then 0, 1, under group indices 0 and 1.
            for (int i = 0; i < group.length; i++) {
                list.add(new ExoTrackInfo(group.getType(), i, groupIndex, group.getTrackFormat(i)));
            }
        }
        return list;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getHandlerName() {
        return handlerName;
    }

    @Override
    public int getDisposition() {
        return disposition;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getFrameRate() {
        return frameRate;
    }

    @Override
    public String getCodecs() {
        return codecs;
    }
}
