/*
 * Media3 builds one instance per adaptive track group through Factory. For every candidate format
 * the base selection calls canSelectFormat: this class hands video formats to
 * AbrController.canSelect and leaves audio and other formats to the base rule. After each base
 * updateSelectedTrack, the chosen video bitrate is reported back to AbrController, where it drives
 * the hold rule on the next update. All selections share the single AbrController instance, so one
 * lock and one set of buffer figures apply to whichever selection is active.
 */
package tv.danmaku.ijk.media.player.ui;

import android.annotation.SuppressLint;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.source.chunk.MediaChunk;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Adaptive selection for local live streams that leaves the choice of video format to
 * AbrController: a locked bitrate, or the held quality while the buffer is healthy. Its first
 * choice follows the bandwidth meter's initial estimate.
 */
@SuppressLint("UnsafeOptInUsageError")
public class InitializationTrackSelection extends AdaptiveTrackSelection {

    public static class Factory extends AdaptiveTrackSelection.Factory {
        /**
         * The two durations are kept here so that createAdaptiveTrackSelection can pass them to
         * each new selection.
         */
        private final int minDurationForQualityIncreaseMs;
        private final int maxDurationForQualityDecreaseMs;

        public Factory(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs) {
            // The remaining factory settings are the library defaults for retained duration after
            // discard and bandwidth fraction.
            super(minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs,
                    DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, DEFAULT_BANDWIDTH_FRACTION);
            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
            this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
        }

        @Override
        protected AdaptiveTrackSelection createAdaptiveTrackSelection(TrackGroup group, int[] tracks, int type,
                BandwidthMeter bandwidthMeter, ImmutableList<AdaptationCheckpoint> adaptationCheckpoints) {
            // Checkpoints from the base factory are passed through unchanged; every other setting
            // comes from the constructor's defaults.
            return new InitializationTrackSelection(group, tracks, type, bandwidthMeter,
                    minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs, adaptationCheckpoints);
        }
    }

    protected InitializationTrackSelection(TrackGroup group, int[] tracks, int type, BandwidthMeter bandwidthMeter,
            long minDurationForQualityIncreaseMs, long maxDurationForQualityDecreaseMs,
            List<AdaptationCheckpoint> adaptationCheckpoints) {
        // Apart from the two durations, every parameter is AdaptiveTrackSelection's default, with
        // the system clock.
        super(group, tracks, type, bandwidthMeter, minDurationForQualityIncreaseMs, maxDurationForQualityDecreaseMs,
                DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS, DEFAULT_MAX_WIDTH_TO_DISCARD,
                DEFAULT_MAX_HEIGHT_TO_DISCARD, DEFAULT_BANDWIDTH_FRACTION,
                DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE, adaptationCheckpoints, Clock.DEFAULT);
    }

    @Override
    protected boolean canSelectFormat(Format format, int trackBitrate, long effectiveBitrate) {
        if (!isVideo(format)) {
            return super.canSelectFormat(format, trackBitrate, effectiveBitrate);
        }
        // Both bitrates are in bits per second, as AbrController's lock and estimate are.
        return AbrController.getInstance().canSelect(trackBitrate, effectiveBitrate);
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
            List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        // The base update runs first so that getSelectedFormat below returns the format this
        // update chose.
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
        Format selected = getSelectedFormat();
        if (isVideo(selected)) {
            // A format with no known bitrate reports Format.NO_VALUE (-1), which AbrController
            // treats as no selection because it only uses values above 0.
            AbrController.getInstance().onFormatSelected(selected.bitrate);
        }
    }

    private static boolean isVideo(Format format) {
        // A format counts as video if it has a height or a video MIME type in either field, so
        // video formats whose sample MIME type is unknown still go to AbrController.
        return format.height > 0 || MimeTypes.isVideo(format.sampleMimeType) || MimeTypes.isVideo(format.containerMimeType);
    }
}
