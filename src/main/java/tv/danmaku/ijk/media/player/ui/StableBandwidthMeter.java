/*
 * Estimates bandwidth from network transfers only, acting as its own TransferListener.
 * onTransferStart opens a sample window when the first concurrent network stream starts, and
 * onBytesTransferred adds each stream's bytes to it. onTransferEnd closes one stream and, if the
 * window is long or large enough, folds its bitrate into the estimate, notifies listeners and
 * AbrController, and opens a new window at that moment. The callbacks and getBitrateEstimate share
 * state under the instance lock, so transfers on different threads see one consistent window.
 */
package tv.danmaku.ijk.media.player.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * A bandwidth meter for local live streams that moves slowly: each network sample long enough to
 * count moves the estimate a third of the way towards the sample's bitrate, starting from the
 * given initial estimate. Samples and estimates also go to AbrController.
 */
@SuppressLint("UnsafeOptInUsageError")
public final class StableBandwidthMeter implements BandwidthMeter, TransferListener {
    /** Samples shorter than this and smaller than MIN_SAMPLE_BYTES (manifests, tiny segments) are skipped. */
    private static final long MIN_SAMPLE_MS = 1000;
    private static final long MIN_SAMPLE_BYTES = 128 * 1024;
    /**
     * The estimate moves a third of the way to each sample; for example, 1,000,000 bps and a
     * 4,000,000 bps sample give 2,000,000 bps.
     */
    private static final double SAMPLE_WEIGHT = 1.0 / 3;

    private final EventListener.EventDispatcher eventDispatcher = new EventListener.EventDispatcher();
    private long bitrateEstimate;
    /**
     * Counts open network transfers, so overlapping transfers share one window, which is reset
     * only when the count goes from 0 to 1.
     */
    private int streamCount;
    private long sampleStartMs;
    private long sampleBytes;

    private StableBandwidthMeter(long initialBitrateEstimate) {
        bitrateEstimate = initialBitrateEstimate;
    }

    public static final class Builder {
        /**
         * Used until the first sample is counted, in bits per second.
         */
        private long initialBitrateEstimate = 1_000_000;

        public Builder setInitialBitrateEstimate(long initialBitrateEstimate) {
            this.initialBitrateEstimate = initialBitrateEstimate;
            return this;
        }

        public StableBandwidthMeter build() {
            return new StableBandwidthMeter(initialBitrateEstimate);
        }
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public TransferListener getTransferListener() {
        return this;
    }

    @Override
    public void addEventListener(@NonNull Handler eventHandler, @NonNull EventListener eventListener) {
        eventDispatcher.addListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(@NonNull EventListener eventListener) {
        eventDispatcher.removeListener(eventListener);
    }

    @Override
    public void onTransferInitializing(@NonNull DataSource source, @NonNull DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public synchronized void onTransferStart(@NonNull DataSource source, @NonNull DataSpec dataSpec, boolean isNetwork) {
        if (!isNetwork) {
            return;
        }
        // A window that was too small to count is dropped here, because the next transfer to start
        // with no other stream open resets the bytes and the start time.
        if (streamCount == 0) {
            sampleStartMs = SystemClock.elapsedRealtime();
            sampleBytes = 0;
        }
        streamCount++;
    }

    @Override
    public synchronized void onBytesTransferred(@NonNull DataSource source, @NonNull DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        if (isNetwork) {
            sampleBytes += bytesTransferred;
        }
    }

    @Override
    public synchronized void onTransferEnd(@NonNull DataSource source, @NonNull DataSpec dataSpec, boolean isNetwork) {
        // Ignores an end without a matching start, so the count never goes negative.
        if (!isNetwork || streamCount == 0) {
            return;
        }
        streamCount--;
        long nowMs = SystemClock.elapsedRealtime();
        int elapsedMs = (int) (nowMs - sampleStartMs);
        // elapsedMs must be positive because the bitrate below divides by it.
        if (elapsedMs > 0 && (elapsedMs >= MIN_SAMPLE_MS || sampleBytes >= MIN_SAMPLE_BYTES)) {
            // Bytes times 8000 over ms gives bits per second; for example, 262,144 bytes in 500 ms
            // give 4,194,304 bps.
            long sampleBitrate = sampleBytes * 8000 / elapsedMs;
            bitrateEstimate += (long) ((sampleBitrate - bitrateEstimate) * SAMPLE_WEIGHT);
            eventDispatcher.bandwidthSample(elapsedMs, sampleBytes, bitrateEstimate);
            AbrController.getInstance().onBandwidthSample(sampleBitrate, bitrateEstimate);
            // Only a counted sample restarts the window; otherwise bytes keep adding up while
            // other network streams stay open.
            sampleBytes = 0;
            sampleStartMs = nowMs;
        }
    }
}
