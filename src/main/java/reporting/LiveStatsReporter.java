/*
 * A process-wide singleton that the live screen writes to and the statistics screen reads from.
 * start records a new channel and session and drops the old track, reportTrack stores the track
 * once it is known, and getPlayingBitrate formats that track. The fields are volatile, so a read
 * on another thread sees the latest write.
 */
package reporting;

import java.util.Locale;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * The live stream playing now, for the statistics screen: the channel and play session the live
 * screen started, and the video track it plays.
 */
public class LiveStatsReporter {
    private static final LiveStatsReporter INSTANCE = new LiveStatsReporter();

    /** "id name" of the channel playing now. */
    public volatile String channelName = "";
    private volatile String sessionId = "";
    private volatile ITrackInfo playingTrack;

    public static LiveStatsReporter getInstance() {
        return INSTANCE;
    }

    /** A new play of a channel; the track of the previous one no longer counts. */
    public void start(String channelName, String sessionId) {
        this.channelName = channelName;
        this.sessionId = sessionId;
        playingTrack = null;
    }

    public void reportTrack(ITrackInfo track) {
        playingTrack = track;
    }

    /** The playing video track as "1920x1080 4500 kbps", or "" before one is known. */
    public String getPlayingBitrate() {
        // The track is read into a local once, so a start on another thread between the null check
        // and the format cannot clear it halfway. For example, 4500000 bps divides to 4500 kbps,
        // and integer division drops any remainder.
        ITrackInfo track = playingTrack;
        if (track == null) {
            return "";
        }
        return String.format(Locale.US, "%dx%d %d kbps", track.getWidth(), track.getHeight(), track.getBitrate() / 1000);
    }
}
