/*
 * Keeps one shared set of adaptive-bitrate figures for the whole process. The bandwidth meter
 * writes each sample and estimate, and the track selection calls canSelect for every video format
 * and then reports back the format it picked. The screens set the track list, the lock and the
 * buffer figures, and read the kbps strings. Single fields are volatile so each write is seen by
 * the other threads. The track list is guarded by the instance lock, which setTrackList,
 * lockedLimit and reset all take. reset returns everything to the unlocked state with no
 * selection.
 */
package tv.danmaku.ijk.media.player.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Quality choice for local (loopback) live streams. StableBandwidthMeter reports its samples here
 * and InitializationTrackSelection asks which video formats it may pick. A locked bitrate caps the
 * choice at the closest video track at or below it; while unlocked, a healthy buffer keeps the
 * current quality through a dip in the estimate.
 */
public class AbrController {
    /** Buffer ahead of the play position that is enough to ride out a dip in the estimate. */
    static final long HOLD_BUFFER_MS = 10_000;

    private static final AbrController INSTANCE = new AbrController();

    /** The bandwidth meter's current estimate, in bits per second. */
    public volatile long rawEstimate;
    private volatile long downloadBitrate;
    /**
     * -1 means no video format has been chosen yet; both the hold rule in canSelect and
     * getsGlobalSelectBitrateStr test for a value above 0.
     */
    private volatile int selectedBitrate = -1;
    /**
     * Any value of 0 or below counts as unlocked, because canSelect only honours lockedBitrate >
     * 0.
     */
    private volatile int lockedBitrate = -1;
    private volatile long bufferAheadMs;
    /**
     * Holds positive bitrates only, in track order; a duplicate bitrate is kept twice, which does
     * not change lockedLimit's result.
     */
    private final List<Integer> trackBitrates = new ArrayList<>();

    public static AbrController getInstance() {
        return INSTANCE;
    }

    public synchronized void setTrackList(List<ITrackInfo> tracks) {
        trackBitrates.clear();
        for (ITrackInfo track : tracks) {
            // Tracks with no known bitrate (0 or below) are skipped so they can never become the
            // lock limit or the lowest fallback.
            if (track.getBitrate() > 0) {
                trackBitrates.add(track.getBitrate());
            }
        }
    }

    public void lockBitrate(int bitrate) {
        lockedBitrate = bitrate;
    }

    public void unlockIndex() {
        lockedBitrate = -1;
    }

    public void updateBufferInfo(long bufferedPosition, long currentPosition) {
        // Clamped to 0 when the play position is past the buffered position, so the hold rule
        // never sees a negative buffer.
        bufferAheadMs = Math.max(0, bufferedPosition - currentPosition);
    }

    /** One finished transfer: the bitrate it was downloaded at and the meter's new estimate. */
    void onBandwidthSample(long sampleBitrate, long estimate) {
        downloadBitrate = sampleBitrate;
        rawEstimate = estimate;
    }

    void onFormatSelected(int bitrate) {
        selectedBitrate = bitrate;
    }

    /**
     * Whether a video format may be chosen. The selection asks from the highest format down and
     * takes the first allowed one.
     */
    boolean canSelect(int trackBitrate, long effectiveBitrate) {
        if (lockedBitrate > 0) {
            return trackBitrate <= lockedLimit();
        }
        // Example: with 12 s buffered and 2,500,000 selected, a 2,500,000 track stays allowed even
        // if the effective bitrate falls to 1,000,000, while a 4,000,000 track still has to pass
        // the estimate below.
        if (bufferAheadMs >= HOLD_BUFFER_MS && selectedBitrate > 0 && trackBitrate <= selectedBitrate) {
            return true;
        }
        return trackBitrate <= effectiveBitrate;
    }

    /** The highest known track bitrate at or below the locked one, else the lowest track bitrate. */
    private synchronized int lockedLimit() {
        int below = -1;
        int lowest = Integer.MAX_VALUE;
        for (int bitrate : trackBitrates) {
            // Example: with tracks 800k, 1.5M and 3M and a lock of 2M, the limit is 1.5M; with a
            // lock of 500k nothing is at or below it, so the result is the lowest track, 800k.
            if (bitrate <= lockedBitrate && bitrate > below) {
                below = bitrate;
            }
            lowest = Math.min(lowest, bitrate);
        }
        if (below > 0) {
            return below;
        }
        // With no track list, the locked value itself is the limit.
        return trackBitrates.isEmpty() ? lockedBitrate : lowest;
    }

    public String getDownloadBitrateStr() {
        return toKbps(downloadBitrate);
    }

    /** The bitrate of the video format being downloaded, or "" before the first choice. */
    public String getsGlobalSelectBitrateStr() {
        return selectedBitrate > 0 ? toKbps(selectedBitrate) : "";
    }

    private static String toKbps(long bitrate) {
        // Integer division truncates, so 1,499,999 bps shows as "1499 kbps".
        return String.format(Locale.US, "%d kbps", bitrate / 1000);
    }

    public synchronized void reset() {
        trackBitrates.clear();
        rawEstimate = 0;
        downloadBitrate = 0;
        selectedBitrate = -1;
        lockedBitrate = -1;
        bufferAheadMs = 0;
    }
}
