// Stands in for ijkplayer-java's IMediaPlayer (tv.danmaku.ijk.media.player), which no Maven
// repository serves: the members this app's players and screens use, in the app's own form (one
// Listener for all events, media3 track types, track selection by group and index).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Callers register one Listener through AbstractMediaPlayer.setListener and handle tracks by
 * media3 type, group and index through getTrackInfo, selectTrack and getSelectedTrack. The info
 * constants keep ijkplayer's values, while ijkplayer's own IMediaPlayer has a listener interface
 * per event and selects tracks by one flat index.
 */
public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    void setDataSource(FileDescriptor fd);

    void setDataSource(String path);

    void setOption(int category, String name, String value);

    void setOption(int category, String name, long value);

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void seekTo(long msec) throws IllegalStateException;

    void reset();

    void release();

    boolean isPlaying();

    boolean isPlayable();

    long getCurrentPosition();

    long getDuration();

    long getBufferedPosition();

    boolean getCurrentFrame(Bitmap bitmap);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    void setVolume(float leftVolume, float rightVolume);

    int getAudioSessionId();

    void setSpeed(float speed);

    float getSpeed();

    long getTcpSpeed();

    long getVideoCachedBytes();

    long getVideoCachedDuration();

    void setAudioStreamType(int streamType);

    void setKeepInBackground(boolean keepInBackground);

    void setWakeMode(Context context, int mode);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setLooping(boolean looping);

    boolean isLooping();

    void setLogEnabled(boolean enable);

    List<ITrackInfo> getTrackInfo();

    /** track is 1-based over the audio renderer's track groups. */
    void selectTrack(int track);

    void selectTrack(int trackType, int groupIndex, int trackIndex);

    void deselectTrack(int track);

    /** Index inside its group of the selected track of a media3 track type, or -1. */
    int getSelectedTrack(int trackType);

    int getSelectedGroupTrack(int trackType);

    ITrackInfo getSelectedVideoTrackInfo();

    /**
     * Every event of a player. Prepared, completion, error and info are the ones each user handles;
     * the others are optional.
     */
    interface Listener {
        void onPrepared(IMediaPlayer mp);

        void onCompletion(IMediaPlayer mp);

        /**
         * The message argument is added here; ijkplayer's onError takes only the player, what and
         * extra.
         */
        boolean onError(IMediaPlayer mp, int what, int extra, String message);

        void onInfo(IMediaPlayer mp, int what, int extra);

        default void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }

        /** The buffered position in ms. */
        default void onBufferingUpdate(IMediaPlayer mp, long position) {
        }

        default void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        }

        default void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        }

        default void onVideoTrackSelect(ITrackInfo track) {
        }

        default void onAudioTrackSelect(ITrackInfo track) {
        }

        default void onSubtitleTrackSelect(ITrackInfo track) {
        }

        /** A bandwidth sample: its duration, the bytes it moved and the bitrate estimate. */
        default void onBitrateChange(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        }

        /** The first loaded video segment of a source and the playing video format. */
        default void onLoadedData(String segment, long bitrate, int frameRate, int width, int height, String codecs) {
        }

        /** A line of the player's own log. */
        default void onLog(IMediaPlayer mp, String message) {
        }
    }
}
