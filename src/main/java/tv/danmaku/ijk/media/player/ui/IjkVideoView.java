/*
 * Every source call goes through openVideo, which releases the previous player, builds a new one,
 * attaches the Flutter surface or else the SurfaceView's holder, and starts asynchronous
 * preparation. playerListener then applies the stored volume, speed, pause and pending seek, and
 * passes every event on to a copy of the listener list. Volume, speed, decode mode, player type
 * and the external surface outlive a source and apply to the next player. currentState is the
 * view's own record of the player's state, and it gates most calls through isInPlaybackState. The
 * surface callback binds the SurfaceView's holder only while no external surface is set.
 */
package tv.danmaku.ijk.media.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.media3.common.C;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.RandomMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * The video view of every player screen. It plays through IjkExo2MediaPlayer, or through
 * ExoPlaybackMediaPlayer for replays (player type 4), on its own surface or on a SurfaceTexture
 * handed over by Flutter, and passes the player's events to its listeners.
 * <p>
 * States follow ijkplayer: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5
 * completed. Live sources start as soon as they are prepared; a source set with setMediaSource
 * waits for start(). A VOD source resumes where it was, since the players' start() jumps to the
 * default position. Track methods without a group take a track's position in getTrackInfo(), as
 * ijkplayer's native track list did. URLs may carry ijkplayer's "ijkio:cache:ffio:" cache prefix,
 * which ExoPlayer does not need and is removed.
 */
@SuppressLint("UnsafeOptInUsageError")
public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** The player type of sports replays, played through ExoPlaybackMediaPlayer. */
    public static final int PLAYER_REPLAY = 4;
    /**
     * streamUrl strips this prefix from the front of a URL before the player sees it.
     */
    private static final String IJK_CACHE_PREFIX = "ijkio:cache:ffio:";
    /** ijkplayer's option category and name of hardware decoding. */
    private static final int OPT_CATEGORY_PLAYER = 4;
    private static final String TAG = "IjkVideoView";

    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private final SubtitleView innerSubtitleView;
    private final ImageView artworkView;
    private final List<IMediaPlayer.Listener> listeners = new ArrayList<>();

    /**
     * Replaced on every source; null before the first source and after release().
     */
    private AbstractMediaPlayer mediaPlayer;
    /**
     * Owned by the view: releasePlayer closes it when the player is replaced or released.
     */
    private RandomMediaDataSource fileSource;
    private SurfaceHolder surfaceHolder;
    /**
     * Wraps the Flutter SurfaceTexture; when set, it takes priority over the SurfaceView's holder
     * in openVideo and in the surface callback.
     */
    private Surface externalSurface;
    private int playerType = 1;
    private int decodeMode = 1;
    private int currentState = STATE_IDLE;
    private boolean live;
    /**
     * Read once in onPrepared: false makes it pause the new player. start() and pause() update it
     * even before preparation, so the last call made while preparing decides.
     */
    private boolean startWhenPrepared;
    /**
     * Milliseconds; 0 means no pending seek, since onPrepared applies only values above 0.
     */
    private long seekWhenPrepared;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float speed = 1f;
    /**
     * Sum of bytesTransferred from onBitrateChange, reset to 0 by each openVideo.
     */
    private long totalBytes;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        contentFrame = new AspectRatioFrameLayout(context);
        // Children added later draw on top: the video frame is at the bottom, the subtitles above
        // it and the artwork over both.
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView = new SurfaceView(context);
        contentFrame.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registered here so surfaceHolder is known when a source is opened after the surface
        // already exists.
        surfaceView.getHolder().addCallback(surfaceCallback);
        innerSubtitleView = new SubtitleView(context);
        innerSubtitleView.setVisibility(GONE);
        addView(innerSubtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        artworkView.setVisibility(GONE);
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- player choice and sources ----

    /** 1 and 2 play through IjkExo2MediaPlayer, 4 through ExoPlaybackMediaPlayer; used by the next source. */
    public void setPlayer(int type) {
        playerType = type;
    }

    /** Renders live streams into a Flutter texture. */
    public void setExoPlayer(SurfaceTexture surfaceTexture) {
        playerType = 2;
        setExternalSurface(surfaceTexture);
    }

    /** Renders VOD into a Flutter texture. */
    public void setIjkPlayer(SurfaceTexture surfaceTexture) {
        playerType = 1;
        setExternalSurface(surfaceTexture);
    }

    private void setExternalSurface(SurfaceTexture surfaceTexture) {
        // The previous wrapper is released before a new one is made, so only one Surface is held
        // at a time.
        if (externalSurface != null) {
            externalSurface.release();
        }
        // A null texture clears the external surface, and the next openVideo falls back to the
        // SurfaceView's holder.
        externalSurface = surfaceTexture == null ? null : new Surface(surfaceTexture);
    }

    /**
     * 1 asks for hardware decoding, 0 for software. It is passed as ijkplayer's "mediacodec"
     * option; the ExoPlayer-based players decode through MediaCodec either way.
     */
    public void decode(int mode) {
        decodeMode = mode;
        // Also applied to the current player; otherwise openVideo passes decodeMode to every new
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "mediacodec", mode);
        }
    }

    /** AspectRatioFrameLayout's modes: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom. */
    public void setResizeMode(int mode) {
        contentFrame.setResizeMode(mode);
    }

    public void setMediaSourceLive(MediaSource source) {
        live = true;
        // Live streams always start at 0 and begin as soon as they are prepared.
        openVideo(source.getUri(), source.getHeaders(), 0, true, null);
    }

    /** A VOD source, prepared and played once start() is called; it starts at startPosition ms. */
    public void setMediaSource(MediaSource source, int startPosition, String audioLanguage) {
        live = false;
        openVideo(source.getUri(), source.getHeaders(), startPosition, false, null);
    }

    public void setMediaSource(String url, int startPosition, String audioLanguage) {
        live = false;
        openVideo(Uri.parse(url), new HashMap<>(), startPosition, false, null);
    }

    /** A VOD source that starts as soon as it is prepared. */
    public void setMediaSourceStart(String url, int startPosition, String audioLanguage) {
        live = false;
        openVideo(Uri.parse(url), new HashMap<>(), startPosition, true, null);
    }

    /** An encrypted download, decrypted with key while it plays; it starts as soon as it is prepared. */
    public void setMediaSourceStart(File file, String key, int startPosition, String audioLanguage) {
        live = false;
        // Forced to type 1 because only IjkExo2MediaPlayer takes a RandomMediaDataSource; the
        // check in openVideo would otherwise route this file through the URI path.
        playerType = 1;
        openVideo(Uri.fromFile(file), null, startPosition, true, new RandomMediaDataSource(file, key));
    }

    /** Another source of the same video (another quality), continued at the current position. */
    public void switchSource(String url) {
        // Both values are read before openVideo releases the player, because once it is released
        // they report 0 and false.
        int position = getCurrentPosition();
        boolean playing = isPlaying();
        openVideo(Uri.parse(url), new HashMap<>(), position, playing, null);
    }

    /**
     * The audio language passed with a VOD source is the one IjkExo2MediaPlayer reads from the
     * preferences when it picks the default audio track, so it is not handed on.
     */
    private void openVideo(Uri uri, Map<String, String> headers, long startPosition, boolean autoStart,
            RandomMediaDataSource dataSource) {
        // Must come before fileSource is assigned: releasePlayer closes and clears fileSource, so
        // doing it later would close the new source.
        releasePlayer();
        fileSource = dataSource;
        startWhenPrepared = autoStart;
        seekWhenPrepared = startPosition;
        totalBytes = 0;
        try {
            if (playerType == PLAYER_REPLAY) {
                mediaPlayer = new ExoPlaybackMediaPlayer(getContext());
            } else {
                mediaPlayer = new IjkExo2MediaPlayer(getContext(), innerSubtitleView);
            }
            // The listener is attached before prepareAsync so that onPrepared and early errors
            // reach the view.
            mediaPlayer.setListener(playerListener);
            mediaPlayer.setOption(OPT_CATEGORY_PLAYER, "mediacodec", decodeMode);
            if (fileSource != null && mediaPlayer instanceof IjkExo2MediaPlayer) {
                ((IjkExo2MediaPlayer) mediaPlayer).setDataSource(fileSource);
            } else {
                // Example: "ijkio:cache:ffio:abc" reaches the player as "abc"; a URL without the
                // prefix is passed unchanged.
                mediaPlayer.setDataSource(getContext(), Uri.parse(streamUrl(uri.toString())), headers);
            }
            // If neither surface exists yet, surfaceCreated attaches the holder once the
            // SurfaceView is ready.
            if (externalSurface != null) {
                mediaPlayer.setSurface(externalSurface);
            } else if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to open " + uri, e);
            // The failure goes through playerListener so listeners receive onError and
            // currentState becomes STATE_ERROR; mediaPlayer may still be null here if construction
            // threw.
            playerListener.onError(mediaPlayer, 1, 0, String.valueOf(e.getMessage()));
        }
    }

    private static String streamUrl(String url) {
        return url.startsWith(IJK_CACHE_PREFIX) ? url.substring(IJK_CACHE_PREFIX.length()) : url;
    }

    // ---- playback control ----

    public void start() {
        if (isInPlaybackState()) {
            // The position is read before start() and restored after it, because the players'
            // start() jumps to the default position; after completion, playback restarts from 0.
            long position = currentState == STATE_PLAYBACK_COMPLETED ? 0 : mediaPlayer.getCurrentPosition();
            mediaPlayer.start();
            // Live streams are not sought back, so they resume at the live edge.
            if (!live && position > 0) {
                mediaPlayer.seekTo(position);
            }
            currentState = STATE_PLAYING;
        }
        // Set even when the player is not prepared yet, so onPrepared does not pause it.
        startWhenPrepared = true;
    }

    /** Starts and then moves to position ms. */
    public void start(long position) {
        start();
        // If the player is prepared this seek overrides the position start() restored; otherwise
        // it becomes the pending seek that onPrepared applies.
        seekTo(position);
    }

    public void pause() {
        // Nothing happens if the player is not playing, so the state never moves to paused from
        // prepared or completed.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Cleared so that a player still preparing is paused by onPrepared.
        startWhenPrepared = false;
    }

    public void seekTo(long position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            // Stored for onPrepared; because only values above 0 are applied, seeking to 0 before
            // preparation only cancels an earlier pending seek.
            seekWhenPrepared = position;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // The player object is kept, but STATE_IDLE makes isInPlaybackState false, so start()
            // does nothing until a new source is opened.
            currentState = STATE_IDLE;
        }
        startWhenPrepared = false;
    }

    public void release() {
        releasePlayer();
        startWhenPrepared = false;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // The listener is detached first so late events from the old player cannot change
            // currentState or reach this view's listeners.
            mediaPlayer.setListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (fileSource != null) {
            try {
                fileSource.close();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Closing the file source failed", e);
            }
            fileSource = null;
        }
        // Clears the old source's cues so they are not left on screen.
        innerSubtitleView.setCues(null);
        currentState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    private boolean isInPlaybackState() {
        // Only prepared, playing, paused and completed (2 to 5) count as playback states.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public int getPlaybackState() {
        return currentState;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /** 0 while not prepared or when the source has no known duration. */
    public int getDuration() {
        if (!isInPlaybackState()) {
            return 0;
        }
        long duration = mediaPlayer.getDuration();
        // C.TIME_UNSET and other negative values, as live streams may report, become 0.
        return duration == C.TIME_UNSET || duration < 0 ? 0 : (int) duration;
    }

    public long getBufferedPosition() {
        // Unlike most getters, this one asks the player even while it is preparing or in error.
        return mediaPlayer != null ? mediaPlayer.getBufferedPosition() : 0;
    }

    /** Bytes downloaded for the current source. */
    public long getTotalByte() {
        return totalBytes;
    }

    public long getTcpSpeed() {
        return mediaPlayer != null ? mediaPlayer.getTcpSpeed() : 0;
    }

    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    /** Kept for the next source too; a player starts muted until it is prepared. */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        // While the player is not prepared, onPrepared applies the stored values instead.
        if (isInPlaybackState()) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (isInPlaybackState()) {
            mediaPlayer.setSpeed(speed);
        }
    }

    public float getSpeed() {
        return speed;
    }

    // ---- listeners ----

    public void addListener(IMediaPlayer.Listener listener) {
        // Null and duplicate listeners are ignored, so each listener receives each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes every listener. */
    public void removeListener() {
        listeners.clear();
    }

    private List<IMediaPlayer.Listener> listenersCopy() {
        // Events are sent to a copy so a listener can add or remove listeners during a callback
        // without a ConcurrentModificationException.
        return new ArrayList<>(listeners);
    }

    private final IMediaPlayer.Listener playerListener = new IMediaPlayer.Listener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            currentState = STATE_PREPARED;
            // The stored volume and speed are applied first, so a player built for a new source
            // takes them over; speed 1 is left at the player's own value.
            mp.setVolume(leftVolume, rightVolume);
            if (speed != 1f) {
                mp.setSpeed(speed);
            }
            if (!startWhenPrepared) {
                // Keeps a source that waits for start() from playing once it is prepared.
                mp.pause();
            }
            if (seekWhenPrepared > 0) {
                // The pending seek is applied and cleared so it runs once.
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            // Artwork set with setDrawableArtwork stays up until this point.
            artworkView.setVisibility(GONE);
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onPrepared(mp);
            }
            // Listeners may call start, pause or release, or open another source, during
            // onPrepared, so the state is promoted to playing only if it is still prepared, this
            // is still the current player, and it is really playing.
            if (currentState == STATE_PREPARED && mp == mediaPlayer && mp.isPlaying()) {
                currentState = STATE_PLAYING;
            }
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // Cleared so that a player prepared after completion waits for start().
            startWhenPrepared = false;
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onCompletion(mp);
            }
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra, String message) {
            // the players report one failure through both of their ExoPlayer listeners
            if (currentState == STATE_ERROR) {
                return true;
            }
            // The first report switches to STATE_ERROR; the check above then drops the duplicate,
            // so listeners hear of each failure once.
            currentState = STATE_ERROR;
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onError(mp, what, extra, message);
            }
            return true;
        }

        @Override
        public void onInfo(IMediaPlayer mp, int what, int extra) {
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onInfo(mp, what, extra);
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onBufferingUpdate(mp, percent);
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, long position) {
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onBufferingUpdate(mp, position);
            }
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            if (width > 0 && height > 0) {
                // Example: 720x576 with a pixel ratio of 16:15 gives 720 × 16/15 / 576 ≈ 1.333. A
                // missing ratio counts as square pixels, and a zero size leaves the aspect ratio
                // alone but still reaches listeners.
                float pixelRatio = sarNum > 0 && sarDen > 0 ? (float) sarNum / sarDen : 1f;
                contentFrame.setAspectRatio(width * pixelRatio / height);
            }
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }

        @Override
        public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onTimedText(mp, text);
            }
        }

        @Override
        public void onVideoTrackSelect(ITrackInfo track) {
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onVideoTrackSelect(track);
            }
        }

        @Override
        public void onAudioTrackSelect(ITrackInfo track) {
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onAudioTrackSelect(track);
            }
        }

        @Override
        public void onSubtitleTrackSelect(ITrackInfo track) {
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onSubtitleTrackSelect(track);
            }
        }

        @Override
        public void onBitrateChange(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
            // Accumulated for getTotalByte before the event is passed on.
            totalBytes += bytesTransferred;
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onBitrateChange(elapsedMs, bytesTransferred, bitrateEstimate);
            }
        }

        @Override
        public void onLoadedData(String segment, long bitrate, int frameRate, int width, int height, String codecs) {
            for (IMediaPlayer.Listener listener : listenersCopy()) {
                listener.onLoadedData(segment, bitrate, frameRate, width, height, codecs);
            }
        }
    };

    // ---- tracks ----

    public List<ITrackInfo> getTrackInfo() {
        // A fresh empty list when there is no player, so callers can always iterate.
        return mediaPlayer != null ? mediaPlayer.getTrackInfo() : new ArrayList<>();
    }

    public boolean haveTrack(int trackType) {
        for (ITrackInfo track : getTrackInfo()) {
            if (track.getTrackType() == trackType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Live streams get the selected track's index in its group; VOD gets its position in
     * getTrackInfo(), as the VOD screens list tracks by that position. -1 when none is selected.
     */
    public int getSelectedTrack(int trackType) {
        if (mediaPlayer == null) {
            return -1;
        }
        // The player reports the index within the selected group; for VOD it is matched against
        // getTrackInfo() by type, group and index.
        int index = mediaPlayer.getSelectedTrack(trackType);
        if (live) {
            return index;
        }
        int group = mediaPlayer.getSelectedGroupTrack(trackType);
        List<ITrackInfo> tracks = getTrackInfo();
        // Example: with VOD tracks [video g0 i0, audio g1 i0, audio g1 i1] and audio group 1 index
        // 1 selected, the result is 2.
        for (int i = 0; i < tracks.size(); i++) {
            ITrackInfo track = tracks.get(i);
            if (track.getTrackType() == trackType && track.getGroupIndex() == group && track.getIndex() == index) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedGroupTrack(int trackType) {
        return mediaPlayer != null ? mediaPlayer.getSelectedGroupTrack(trackType) : -1;
    }

    public ITrackInfo getSelectVideoTrackInfo() {
        return mediaPlayer != null ? mediaPlayer.getSelectedVideoTrackInfo() : null;
    }

    /** Selects a track by its group and its index in the group; -100 and -100 for video is automatic quality. */
    public void selectGroupTrack(int trackType, int groupIndex, int trackIndex) {
        if (mediaPlayer != null) {
            // The -100 pair for automatic quality is passed through to the player unchanged.
            mediaPlayer.selectTrack(trackType, groupIndex, trackIndex);
        }
    }

    /**
     * Selects the track at position in getTrackInfo(). The player keeps the choice in its own
     * preferences either way; the callers store the chosen language when persist is set.
     */
    public void selectTrack(int trackType, int position, boolean persist) {
        ITrackInfo track = trackAt(trackType, position);
        // trackAt returns null for a position out of range or of another type, and always when
        // there is no player, because getTrackInfo() is then empty; so mediaPlayer is set whenever
        // a track is found.
        if (track != null) {
            mediaPlayer.selectTrack(trackType, track.getGroupIndex(), track.getIndex());
        }
    }

    /** Clears the choice of the track at position in getTrackInfo(); selecting another track enables its renderer again. */
    public void deselectTrack(int trackType, int position) {
        ITrackInfo track = trackAt(trackType, position);
        if (track != null) {
            // the players take a 1-based group number here
            mediaPlayer.deselectTrack(track.getGroupIndex() + 1);
        }
    }

    private ITrackInfo trackAt(int trackType, int position) {
        List<ITrackInfo> tracks = getTrackInfo();
        // A position that points at a track of another type is rejected rather than selecting the
        // wrong kind of track.
        if (position < 0 || position >= tracks.size() || tracks.get(position).getTrackType() != trackType) {
            return null;
        }
        return tracks.get(position);
    }

    // ---- embedded subtitles and artwork ----

    /** Shows the embedded text track at position in getTrackInfo(). */
    public void setInnerSubtitleView(int position) {
        selectTrack(C.TRACK_TYPE_TEXT, position, false);
        // The view is shown even when the position was rejected and no track was selected.
        innerSubtitleView.setVisibility(VISIBLE);
    }

    /** Shows the embedded subtitles of a live stream. */
    public void setSubtitleEnable() {
        innerSubtitleView.setVisibility(VISIBLE);
    }

    /** Hides the embedded subtitles, for a subtitle file shown over the video instead. */
    public void closeSubtitleView() {
        innerSubtitleView.setVisibility(GONE);
    }

    /** Text size of the embedded subtitles, in sp. */
    public void setSubtitleSize(float size) {
        innerSubtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSubtitleBgEnable(boolean enable) {
        int background = enable ? 0x99000000 : Color.TRANSPARENT;
        innerSubtitleView.setStyle(new CaptionStyleCompat(Color.WHITE, background, Color.TRANSPARENT,
                CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null));
    }

    /** An image shown over the video until the next source is prepared. */
    public void setDrawableArtwork(Drawable drawable) {
        artworkView.setImageDrawable(drawable);
        // A null drawable hides the artwork at once instead of waiting for onPrepared.
        artworkView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    // ---- surface ----

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            surfaceHolder = holder;
            // With an external surface the player already renders into the Flutter texture, so the
            // SurfaceView is only remembered.
            if (mediaPlayer != null && externalSurface == null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            surfaceHolder = null;
            // Detaches the player from the holder whose surface is going away, unless it renders
            // into an external surface.
            if (mediaPlayer != null && externalSurface == null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };
}
