/*
 * Stand-in for RtspMediaSource of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp),
 * which is not served by Maven Central. It holds no RTSP client: its Factory gives a source read
 * through media3's PlaceholderDataSource, which can't be opened, so the load fails and the player
 * reports an rtsp:// stream as it does any source that fails to load.
 */
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.PlaceholderDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class RtspMediaSource {

    private RtspMediaSource() {
    }

    public static final class Factory {
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource.Factory(PlaceholderDataSource.FACTORY).createMediaSource(mediaItem);
        }
    }
}
