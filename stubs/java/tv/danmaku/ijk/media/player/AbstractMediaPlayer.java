// Stands in for ijkplayer-java's AbstractMediaPlayer, which no Maven repository serves: holds the
// one listener of a player and sends it the player's events.
package tv.danmaku.ijk.media.player;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Each notify method does nothing while no listener is set, and notifyOnError then returns false;
 * ijkplayer's class instead keeps a separate listener per event, each with its own setter, where
 * this one holds a single Listener set through setListener.
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private Listener mListener;

    public final void setListener(Listener listener) {
        mListener = listener;
    }

    protected final void notifyOnPrepared() {
        if (mListener != null) {
            mListener.onPrepared(this);
        }
    }

    protected final void notifyOnCompletion() {
        if (mListener != null) {
            mListener.onCompletion(this);
        }
    }

    protected final boolean notifyOnError(int what, int extra, String message) {
        return mListener != null && mListener.onError(this, what, extra, message);
    }

    protected final void notifyOnInfo(int what, int extra) {
        if (mListener != null) {
            mListener.onInfo(this, what, extra);
        }
    }

    protected final void notifyOnBufferingUpdate(long position) {
        if (mListener != null) {
            mListener.onBufferingUpdate(this, position);
        }
    }

    protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mListener != null) {
            mListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    protected final void notifyVideoTrackSelect(ITrackInfo track) {
        if (mListener != null) {
            mListener.onVideoTrackSelect(track);
        }
    }

    protected final void notifyAudioTrackSelect(ITrackInfo track) {
        if (mListener != null) {
            mListener.onAudioTrackSelect(track);
        }
    }

    protected final void notifySubtitleTrackSelect(ITrackInfo track) {
        if (mListener != null) {
            mListener.onSubtitleTrackSelect(track);
        }
    }

    protected final void notifyBitrateChange(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        if (mListener != null) {
            mListener.onBitrateChange(elapsedMs, bytesTransferred, bitrateEstimate);
        }
    }

    protected final void notifyLoadedData(String segment, long bitrate, int frameRate, int width, int height, String codecs) {
        if (mListener != null) {
            mListener.onLoadedData(segment, bitrate, frameRate, width, height, codecs);
        }
    }
}
