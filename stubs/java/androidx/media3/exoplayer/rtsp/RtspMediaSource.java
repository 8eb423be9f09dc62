/*
 * Stand-in for RtspMediaSource of media3's RTSP module (androidx.media3:media3-exoplayer-rtsp),
 * which is not served by Maven Central. It holds no RTSP client: its Factory gives a source whose
 * load fails, so the player reports an rtsp:// stream as it does any source that fails to load.
 */
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import java.io.IOException;

public final class RtspMediaSource {

    private RtspMediaSource() {
    }

    public static final class Factory {
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource.Factory(NoRtspClient::new).createMediaSource(mediaItem);
        }
    }

    /** The connection this build can't make: opening it fails. */
    private static final class NoRtspClient extends BaseDataSource {
        NoRtspClient() {
            super(true);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            throw new IOException("RTSP is not available in this build: " + dataSpec.uri);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            throw new IOException("RTSP connection is not open");
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public void close() {
        }
    }
}
