/*
 * Wraps a Media3 ExoPlayer behind the AbstractMediaPlayer interface: setDataSource picks a media
 * source from the URI and headers, and prepareAsync posts a task that builds the player on the
 * main looper and starts it. Player and analytics callbacks become the base class's prepared,
 * info, buffering, size, error and completion notifications, with repeated (playWhenReady, state)
 * pairs filtered out. Each tracks change rebuilds the track list and the recorded audio, video and
 * text selections, which selectTrack changes through track selector overrides and a one-second
 * poller reports again. Positions are given relative to an offset captured one second after the
 * first rendered frame, and seeks add that offset back. setDataSource must run before
 * prepareAsync, and release stops the poller and frees the player.
 */
package tv.danmaku.ijk.media.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.datasource.rtmp.RtmpDataSource;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.util.SntpClient;

import com.google.common.collect.ImmutableList;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.OkHttpUtil;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.audio_render.TolerantRenderersFactory;

import com.annimon.stream.Stream;

/**
 * Registered with its own player as both Player.Listener and AnalyticsListener, and with the
 * bandwidth meter as its event listener, so many events arrive through two overloads; most
 * overloads only call the interface default, and the ones that change state or notify are
 * onPlayWhenReadyChanged, onPlaybackStateChanged, both onPlayerError forms, onTracksChanged, the
 * EventTime forms of onVideoSizeChanged, onRenderedFirstFrame and onLoadStarted, the
 * position-carrying onPositionDiscontinuity, onAudioDisabled and onBandwidthSample.
 */
@SuppressLint("UnsafeOptInUsageError")
public class ExoPlaybackMediaPlayer extends AbstractMediaPlayer implements Player.Listener, AnalyticsListener, BandwidthMeter.EventListener {

    protected Context mAppContext;
    protected ExoPlayer mPlayer;
    protected String mDataSource;
    /**
     * Holds the headers from the last setDataSource call that passed a non-null map; a call with
     * null headers keeps the earlier contents.
     */
    protected Map<String, String> mHeaders = new HashMap<>();
    protected Surface mSurface;
    protected int mVideoWidth;
    protected int mVideoHeight;

    /**
     * True from construction, reset() and each live-window recovery until the next STATE_READY,
     * which is when notifyOnPrepared fires and the poller starts.
     */
    protected boolean isPreparing = true;
    /**
     * Together with lastReportedPlaybackState, the (playWhenReady, state) pair last seen by
     * onPlayWhenReadyChanged; it starts as (false, STATE_IDLE) and a callback is acted on only
     * when the new pair differs.
     */
    protected boolean isLastReportedPlayWhenReady;
    protected int lastReportedPlaybackState;
    protected boolean isBuffering = false;
    protected boolean isLooping = false;
    /**
     * Each selection is a track index inside a group plus the group's index in allGroups; -1 means
     * none recorded yet, while video starts at 0 and 0. They are written by onTracksChanged,
     * selectTrackInternal and, for video, the poller.
     */
    private int selectedAudioTrack = -1;
    private int selectedAudioGroupTrack = -1;
    private int selectedSubtitleTrack = -1;
    private int selectedSubtitleGroupTrack = -1;
    private int selectedVideoTrack = 0;
    private int selectedVideoGroupTrack = 0;
    /**
     * Groups from the last onTracksChanged; selectTrackInternal indexes it with the caller's group
     * index, so a tracks change must have arrived before any selection.
     */
    private ImmutableList<Tracks.Group> allGroups;
    private ITrackInfo selectedVideoTrackInfo;
    /**
     * Rebuilt in place on each tracks change and handed out as is by getTrackInfo, so callers
     * holding it see later changes.
     */
    List<ITrackInfo> trackInfoList = new ArrayList<>();

    private PrepareRunnable prepareRunnable;
    protected MediaItem mediaItem;
    protected MediaSource mMediaSource;
    protected DefaultTrackSelector mTrackSelector;
    protected LoadControl mLoadControl;
    protected PlaybackParameters mSpeedPlaybackParameters;
    protected boolean isCache = false;

    protected TolerantRenderersFactory mRendererFactory;
    protected int audioSessionId = 0;

    private DefaultBandwidthMeter defaultBandwidthMeter;
    /**
     * False when the data source string contains either of two hard-coded host strings; it picks
     * the local source branch and the non-adaptive track selection factory.
     */
    private boolean isRemote = true;
    /**
     * Lets the poller send notifyLoadedData only once per data source; setDataSource clears it.
     */
    private boolean hasLoadedData = false;
    private boolean isSportsChannel = false;
    /**
     * The prepare task goes to mainHandler and the poller to bufferHandler; both run on the main
     * looper, the same one the player is built with, so the poller and the player callbacks run
     * one at a time.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler bufferHandler = new Handler(Looper.getMainLooper());
    private String channelId;
    /**
     * First segment file name that matched the video-segment pattern in onLoadStarted; the poller
     * needs it before it reports loaded data.
     */
    private String segmentFile;

    /**
     * Info code passed to notifyOnInfo on each position discontinuity, with the discontinuity
     * reason as the extra value.
     */
    public static int ON_POSITION_DISCOUNTINUITY = 2702;

    /**
     * Deferred prepare posted to the main handler; it holds the player weakly, so a queued task
     * keeps no dropped player alive and does nothing once the player has been collected.
     */
    public static class PrepareRunnable implements Runnable {
        private final WeakReference<ExoPlaybackMediaPlayer> ref;

        public PrepareRunnable(ExoPlaybackMediaPlayer player) {
            ref = new WeakReference<>(player);
        }

        @Override
        public void run() {
            ExoPlaybackMediaPlayer player = ref.get();

            if (player == null) return;

            player.doPrepareAsyncInternal();
        }
    }

    /**
     * Runs every second on the main looper from the first STATE_READY until release removes it; it
     * reposts itself even while the player is null or not ready.
     */
    private final Runnable bufferRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_READY) {
                Format videoFormat = getVideoFormat();

                // Loaded data is reported once per data source and only after onLoadStarted has
                // captured a segment name, so if no loaded segment ever matches, this never fires.
                if (videoFormat != null && !hasLoadedData && segmentFile != null) {
                    hasLoadedData = true;
                    notifyLoadedData(
                            segmentFile,
                            videoFormat.bitrate,
                            (int) videoFormat.frameRate,
                            videoFormat.width,
                            videoFormat.height,
                            videoFormat.codecs
                    );
                }
                // The current video track is found by bitrate: every video entry whose bitrate
                // equals the playing format's becomes the selection and is notified, so with two
                // equal bitrates the later entry wins; with no format, bitrate 0 is matched. Audio
                // and text entries are notified only when both recorded indexes match, and each
                // match is notified again every second.
                long currentBitrate = videoFormat != null ? videoFormat.bitrate : 0L;
                for (ITrackInfo trackInfo : trackInfoList) {
                    if (trackInfo.getTrackType() == C.TRACK_TYPE_VIDEO) {
                        if (trackInfo.getBitrate() == currentBitrate) {
                            selectedVideoTrackInfo = trackInfo;
                            selectedVideoTrack = trackInfo.getIndex();
                            selectedVideoGroupTrack = trackInfo.getGroupIndex();
                            notifyVideoTrackSelect(trackInfo);
                        }
                    } else if (trackInfo.getTrackType() == C.TRACK_TYPE_AUDIO) {
                        if (trackInfo.getIndex() == selectedAudioTrack && trackInfo.getGroupIndex() == selectedAudioGroupTrack) {
                            notifyAudioTrackSelect(trackInfo);
                        }
                    } else if (trackInfo.getTrackType() == C.TRACK_TYPE_TEXT) {
                        if (trackInfo.getIndex() == selectedSubtitleTrack && trackInfo.getGroupIndex() == selectedSubtitleGroupTrack) {
                            notifySubtitleTrackSelect(trackInfo);
                        }
                    }
                }
            }
            // Rescheduled outside the ready check, so polling goes on through buffering and idle
            // states.
            bufferHandler.postDelayed(this, 1000);
        }
    };

    public ExoPlaybackMediaPlayer(Context context) {
        // Only the application context is kept, so the player holds no activity.
        this.mAppContext = context.getApplicationContext();
        lastReportedPlaybackState = Player.STATE_IDLE;
    }

    // Approximates value as numerator/denominator with a denominator of at most maxDenominator.
    public static int[] toFraction(float value, float tolerance, int maxDenominator) {
        // Works on the absolute value and puts the sign back on the numerator at the end. For each
        // denominator d up to maxDenominator the candidate is round(value*d)/d. Example 1.5 with
        // tolerance 0.01: start 1/1, error 0.5; d=1 gives 2/1, error 0.5, not better; d=2 gives
        // 3/2, error 0, accepted and under tolerance, so {3, 2} is returned.
        int sign = value < 0 ? -1 : 1;
        value = Math.abs(value);

        int bestNumerator = 1;
        int bestDenominator = 1;
        float bestError = Math.abs(value - (float) bestNumerator / bestDenominator);

        for (int denominator = 1; denominator <= maxDenominator; denominator++) {
            int numerator = Math.round(value * denominator);
            float approx = (float) numerator / denominator;
            float error = Math.abs(value - approx);

            // A candidate replaces the best only when it beats it by more than tolerance, so tiny
            // gains at larger denominators are ignored. For value 0, d=1 gives 0/1 with error 0
            // against 1, so {0, 1} comes back; for value 1.0 nothing beats the starting 1/1.
            if (error < bestError - tolerance) {
                bestError = error;
                bestNumerator = numerator;
                bestDenominator = denominator;
                // Stops at the first accepted candidate within tolerance, so the smallest such
                // denominator wins.
                if (error < tolerance) break;
            }
        }

        return new int[]{sign * bestNumerator, bestDenominator};
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // Clears the loaded-data guard so a new source gets its own report.
        hasLoadedData = false;
        // Only a non-null map replaces the headers; with null, the protocol, sports flag and
        // channel id below are left untouched as well.
        if (headers != null) {
            mHeaders.clear();
            mHeaders.putAll(headers);
        }
        mDataSource = uri.toString();
        // Positions are reported raw until onRenderedFirstFrame captures a new offset for this
        // source.
        firstPositionMs = -1;
        LogUtils.logInfo("setLiveDataSource: " + mDataSource);
        isRemote = !mDataSource.contains("127.0.0.1") && !mDataSource.contains("192.168.2.111");
        int protocol = 0;
        // Starts a media3 SNTP time query with a 300 ms timeout; both callbacks ignore the
        // outcome.
        SntpClient.setTimeoutMs(300);
        SntpClient.initialize(null, new SntpClient.InitializationCallback() {
            @Override
            public void onInitialized() {
            }

            @Override
            public void onInitializationFailed(@NonNull IOException e) {
            }
        });

        if (headers != null) {
            // protocol becomes 1 only when the "protocol" header is exactly "1"; any other value
            // or a missing header gives 0. Only the local branch reads it.
            protocol = Optional.ofNullable(headers.get("protocol"))
                    .filter(p -> p.equals("1"))
                    .map(p -> 1)
                    .orElse(0);

            // An "is_sports" header of exactly "1" sets isSportsChannel; nothing in setDataSource
            // clears it again.
            Optional.ofNullable(headers.get("is_sports"))
                    .filter(s -> s.equals("1"))
                    .ifPresent(s -> isSportsChannel = true);

            channelId = headers.get("channel_id");
        }

        // Local sources are handled first; remote ones are tested in order: DASH for ".mpd", HLS
        // for "m3u8", then rtmp, rtsp and a progressive fallback, so a URL passing both manifest
        // tests gets DASH. Each branch stores the MediaItem it builds in mediaItem.
        if (!isRemote) {
            // protocol 0 gives the DASH source from createTurboDash and 1 gives HLS; both read
            // through the DefaultHttpDataSource-based factory rather than OkHttp.
            mMediaSource = (protocol == 0) ? createTurboDash(uri) : new HlsMediaSource.Factory(getHttpDataSourceFactory())
                    .createMediaSource(
                            mediaItem = new MediaItem.Builder()
                                    .setUri(uri)
                                    .setMimeType("application/x-mpegURL")
                                    .build()
                    );
        } else if (mDataSource.endsWith(".mpd") || mDataSource.contains(".mpd?")) {
            // Each data source factory helper replaces defaultBandwidthMeter, and that newest
            // meter is the one doPrepareAsyncInternal builds the player with.
            mMediaSource = new DashMediaSource.Factory(getOkHttpDataSourceFactory())
                    .createMediaSource(
                            mediaItem = new MediaItem.Builder()
                                    .setUri(uri)
                                    .setMimeType("application/dash+xml")
                                    .build()
                    );
        } else if (mDataSource.endsWith("m3u8") || mDataSource.contains("m3u8?")) {
            mMediaSource = new HlsMediaSource.Factory(getOkHttpDataSourceFactory())
                    .createMediaSource(
                            mediaItem = new MediaItem.Builder()
                                    .setUri(uri)
                                    .setMimeType("application/x-mpegURL")
                                    .build()
                    );
        } else if (mDataSource.contains("rtmp://")) {
            mediaItem = new MediaItem.Builder()
                    .setUri(uri)
                    .build();

            // One RtmpDataSource is built here, and the factory lambda hands out that same
            // instance on every call.
            RtmpDataSource rtmpDataSource = new RtmpDataSource.Factory().createDataSource();

            // No factory helper runs on this path, so the meter the player needs is built
            // directly.
            defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext)
                    .setSlidingWindowMaxWeight(3000)
                    .build();
            mMediaSource = new ProgressiveMediaSource.Factory(() -> rtmpDataSource)
                    .createMediaSource(mediaItem);
        } else if (mDataSource.contains("rtsp://")) {
            mediaItem = new MediaItem.Builder()
                    .setUri(uri)
                    .build();

            // As with RTMP, a meter is built here so doPrepareAsyncInternal has one to register
            // with.
            defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext)
                    .setSlidingWindowMaxWeight(3000)
                    .build();

            mMediaSource = new RtspMediaSource.Factory().createMediaSource(mediaItem);
        } else {
            mediaItem = new MediaItem.Builder()
                    .setUri(uri)
                    .build();
            // Anything not matched above is played as a single progressive stream over OkHttp.
            mMediaSource = new ProgressiveMediaSource.Factory(getOkHttpDataSourceFactory()).createMediaSource(mediaItem);
        }
    }

    private MediaSource createTurboDash(Uri uri) {
        // Equal minimum and maximum live playback speeds of 1.0 keep this stream at normal speed,
        // so the live speed control never speeds up or slows down to hold its target offset.
        mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType("application/dash+xml")
                .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder()
                        .setMinPlaybackSpeed(1.0f)
                        .setMaxPlaybackSpeed(1.0f)
                        .build())
                .build();

        // Sets the minimum retry count to 1 for every data type, replacing the library default.
        DefaultLoadErrorHandlingPolicy policy = new DefaultLoadErrorHandlingPolicy() {
            @Override
            public int getMinimumLoadableRetryCount(int dataType) {
                return 1;
            }
        };

        // Reads through the DefaultHttpDataSource factory with its 15 second connect and read
        // timeouts.
        return new DashMediaSource.Factory(getHttpDataSourceFactory())
                .setLoadErrorHandlingPolicy(policy)
                .createMediaSource(mediaItem);
    }

    // Returns the file name of the uri's last path segment, without any query part.
    private String extractSegmentName(Uri uri) {
        if (uri == null) return null;

        // The last path segment never includes the URI's query, so a name such as
        // video_720-3-41.m4s comes back unchanged; the '?' cut covers a question mark inside the
        // segment, and one at index 0 keeps the whole segment.
        String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment != null && !lastPathSegment.isEmpty()) {
            int queryIndex = lastPathSegment.indexOf('?');
            return queryIndex > 0 ? lastPathSegment.substring(0, queryIndex) : lastPathSegment;
        }

        // Fallback when there is no last segment: the text after the final slash, or the whole
        // path when the slash is last or absent.
        String path = uri.getPath();
        if (path != null) {
            int slashIndex = path.lastIndexOf('/');
            if (slashIndex >= 0 && slashIndex + 1 < path.length()) {
                path = path.substring(slashIndex + 1);
            }
            return path;
        }
        return null;
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IllegalArgumentException, SecurityException, IllegalStateException {
    }

    @Override
    public void setDataSource(String path) {
        // The string is parsed as a URI and passed on with null headers, so earlier headers and
        // header-derived flags stay as they were.
        setDataSource(mAppContext, Uri.parse(path), null);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A null holder detaches the surface.
        setSurface(sh == null ? null : sh.getSurface());
    }

    @Override
    public void setSurface(Surface surface) {
        // Kept even without a player so doPrepareAsyncInternal can attach it later.
        mSurface = surface;
        if (null != mPlayer) {
            // An invalid surface is not kept for later prepares.
            if (null != mSurface && !mSurface.isValid()) {
                mSurface = null;
            }

            mPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // One player per instance: reset() or release() must clear mPlayer before another prepare.
        if (mPlayer != null)
            throw new IllegalStateException("can't prepare a prepared player");

        // Drops a task that has not run yet, so repeated calls before it runs build the player
        // only once.
        if (prepareRunnable != null)
            mainHandler.removeCallbacks(prepareRunnable);

        prepareRunnable = new PrepareRunnable(this);
        // The player is built later on the main looper, not inside this call.
        mainHandler.post(prepareRunnable);
    }

    public void doPrepareAsyncInternal() {
        // Local sources use InitializationTrackSelection; remote ones adapt with 8 s before
        // switching up, 10 s before switching down, 5 s of buffer kept after a discard, and half
        // the measured bandwidth counted as usable.
        ExoTrackSelection.Factory trackSelectionFactory = !isRemote ? new InitializationTrackSelection.Factory(8000, 10000) :
                new AdaptiveTrackSelection.Factory(8000, 10000, 5000, 0.5f);

        // The selector, renderers factory and load control are built once and survive reset(), so
        // the factory chosen above takes effect only on the first prepare and overrides carry over
        // to later prepares.
        if (mTrackSelector == null) {
            mTrackSelector = new DefaultTrackSelector(mAppContext, trackSelectionFactory);

            // Picks text tracks with undetermined language, forces the highest supported bitrate,
            // lifts size, viewport and bitrate limits, and allows neither non-seamless video
            // switches nor tracks beyond renderer capabilities.
            DefaultTrackSelector.Parameters params = mTrackSelector
                    .buildUponParameters()
                    .clearOverrides()
                    .setSelectUndeterminedTextLanguage(true)
                    .setRendererDisabled(C.TRACK_TYPE_VIDEO, false)
                    .setRendererDisabled(C.TRACK_TYPE_AUDIO, false)
                    .setRendererDisabled(C.TRACK_TYPE_TEXT, false)
                    .setForceHighestSupportedBitrate(true)
                    .clearVideoSizeConstraints()
                    .clearViewportSizeConstraints()
                    .setMaxVideoBitrate(Integer.MAX_VALUE)
                    .setAllowVideoNonSeamlessAdaptiveness(false)
                    .setExceedRendererCapabilitiesIfNecessary(false)
                    .build();
            mTrackSelector.setParameters(params);
        }

        // Trims on reset and hands out 64 KiB blocks; it is used only when the load control is
        // first built.
        DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);

        if (mRendererFactory == null) {
            // Decoder fallback is off and extension renderers are preferred over platform ones.
            mRendererFactory = new TolerantRenderersFactory(mAppContext);

            mRendererFactory
                    .setEnableDecoderFallback(false)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        }

        if (mLoadControl == null) {
            // Buffers at least 12 s and at most 60 s, starts after 0.5 s and resumes after a
            // rebuffer at 3 s; a target of -1 leaves the byte target to the library, and durations
            // take priority over the byte limit.
            mLoadControl = new DefaultLoadControl.Builder()
                    .setAllocator(allocator)
                    .setBufferDurationsMs(
                            12000,
                            60000,
                            500,
                            3000
                    )
                    .setTargetBufferBytes(-1)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
        }

        // Fallback speeds of 1.0 keep live streams without their own live configuration at normal
        // speed.
        DefaultLivePlaybackSpeedControl liveCon = new DefaultLivePlaybackSpeedControl.Builder()
                .setFallbackMinPlaybackSpeed(1.0f)
                .setFallbackMaxPlaybackSpeed(1.0f)
                .build();

        // Built on the main looper so every callback arrives on the main thread;
        // defaultBandwidthMeter and mMediaSource come from setDataSource, which must have run
        // first.
        mPlayer = new ExoPlayer
                .Builder(mAppContext, mRendererFactory)
                .setLooper(Looper.getMainLooper())
                .setTrackSelector(mTrackSelector)
                .setLivePlaybackSpeedControl(liveCon)
                .setBandwidthMeter(defaultBandwidthMeter)
                .setLoadControl(mLoadControl)
                .build();

        // The shared helper gets the new player here, and release() clears it there.
        ExoPlayerUtils.getInstance().setUpPlayer(mPlayer);

        // Bandwidth samples reach onBandwidthSample on the main thread.
        defaultBandwidthMeter.addEventListener(new Handler(Looper.getMainLooper()), this);

        mPlayer.clearMediaItems();

        mPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        // Listeners go on before prepare so the first state changes are seen.
        mPlayer.addAnalyticsListener(this);
        mPlayer.addListener(this);

        // isLooping is read only here, so setLooping after prepare does not reach the player.
        if (isLooping)
            mPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

        if (mSurface != null)
            mPlayer.setVideoSurface(mSurface);

        // With playWhenReady set before prepare, playback starts on its own at STATE_READY.
        mPlayer.setPlayWhenReady(true);
        mPlayer.setMediaSource(mMediaSource);
        mPlayer.prepare();
        mPlayer.setVolume(1);
    }

    @Override
    public void start() throws IllegalStateException {
        if (mPlayer == null)
            return;

        mPlayer.setPlayWhenReady(true);

        // Always jumps to the default position, which for a live stream is near the live edge, so
        // resuming after a pause does not continue from the paused point.
        mPlayer.seekToDefaultPosition();
    }

    @Override
    public void stop() throws IllegalStateException {
        if (mPlayer == null)
            return;

        mPlayer.release();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mPlayer == null)
            return;

        // Keeps the buffer and position; only playWhenReady changes.
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void setWakeMode(Context context, int mode) {

    }

    @Override
    public void setLooping(boolean isLooping) {
        // Only applied when the player is next built.
        this.isLooping = isLooping;
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isCache() {
        return isCache;
    }

    public DataSource.Factory getHttpDataSourceFactory() {
        // Each call builds a fresh meter and stores it, and the returned factory reports transfers
        // to that meter.
        defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext)
                .setSlidingWindowMaxWeight(3000)
                .build();

        DefaultHttpDataSource.Factory dataSource = new DefaultHttpDataSource
                .Factory()
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(15000);

        // DefaultDataSource uses the 15 s HTTP source for network URIs and handles local schemes
        // itself.
        return new DefaultDataSource
                .Factory(mAppContext, dataSource)
                .setTransferListener(defaultBandwidthMeter);
    }

    public DataSource.Factory getOkHttpDataSourceFactory() {
        // Same meter replacement as above, with transfers going through the client from
        // OkHttpUtil.
        defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext)
                .setSlidingWindowMaxWeight(3000)
                .build();

        return new OkHttpDataSource
                .Factory(OkHttpUtil.getClient())
                .setTransferListener(defaultBandwidthMeter);
    }

    @Override
    public int getSelectedGroupTrack(int trackType) {
        // Types other than video, audio and text give -1.
        if (trackType == C.TRACK_TYPE_VIDEO) {
            return selectedVideoGroupTrack;
        } else if (trackType == C.TRACK_TYPE_AUDIO) {
            return selectedAudioGroupTrack;
        } else if (trackType == C.TRACK_TYPE_TEXT) {
            return selectedSubtitleGroupTrack;
        }
        return -1;
    }

    @Override
    public int getSelectedTrack(int trackType) {
        if (trackType == C.TRACK_TYPE_VIDEO) {
            return selectedVideoTrack;
        } else if (trackType == C.TRACK_TYPE_AUDIO) {
            return selectedAudioTrack;
        } else if (trackType == C.TRACK_TYPE_TEXT) {
            return selectedSubtitleTrack;
        }
        return -1;
    }

    @Override
    public ITrackInfo getSelectedVideoTrackInfo() {
        // Null until a selected video group matches an entry, or after a match fails.
        return selectedVideoTrackInfo;
    }

    @Override
    public void selectTrack(int track) {
        // track is a 1-based position in each audio renderer's group list; track 2 means group 1.
        // The override pins track 0 of that group and re-enables the renderer. checkNotNull throws
        // while no tracks are mapped, and an out-of-range position throws from get.
        if (mPlayer == null) return;

        DefaultTrackSelector selector = (DefaultTrackSelector) mPlayer.getTrackSelector();

        if (selector == null)
            return;

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(selector.getCurrentMappedTrackInfo());

        DefaultTrackSelector.Parameters.Builder paramBuilder = selector.getParameters().buildUpon();

        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                paramBuilder.clearOverride(mappedTrackInfo.getTrackGroups(rendererIndex).get(track - 1))
                        .setRendererDisabled(rendererIndex, false);

                List<Integer> tracks = new ArrayList<>();
                tracks.add(0);
                TrackSelectionOverride selectionOverride = new TrackSelectionOverride(mappedTrackInfo.getTrackGroups(rendererIndex).get(track - 1), tracks);
                paramBuilder.addOverride(selectionOverride);
            }
        }
        selector.setParameters(paramBuilder);
    }

    @Override
    public void deselectTrack(int track) {
        // Clears the override on group track-1 and then disables each audio renderer outright, so
        // audio stays off until a select re-enables it.
        if (mPlayer == null) return;
        DefaultTrackSelector selector = (DefaultTrackSelector) mPlayer.getTrackSelector();

        if (selector == null)
            return;

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(selector.getCurrentMappedTrackInfo());

        DefaultTrackSelector.Parameters.Builder paramBuilder = selector.getParameters().buildUpon();

        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                paramBuilder.clearOverride(mappedTrackInfo.getTrackGroups(rendererIndex).get(track - 1))
                        .setRendererDisabled(rendererIndex, true);
            }
        }
        selector.setParameters(paramBuilder);
    }

    @Override
    public void selectTrack(int trackType, int groupIndex, int trackIndex) {
        // The three-argument form always passes show as true.
        selectTrackInternal(trackType, groupIndex, trackIndex, true);
    }

    private void selectTrackInternal(int trackType, int groupIndex, int trackIndex, boolean show) {
        // Unlike the one-argument forms, this returns quietly while no tracks are mapped yet.
        if (mPlayer == null) return;
        DefaultTrackSelector selector = (DefaultTrackSelector) mPlayer.getTrackSelector();

        if (selector == null || selector.getCurrentMappedTrackInfo() == null)
            return;

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(selector.getCurrentMappedTrackInfo());

        DefaultTrackSelector.Parameters.Builder paramBuilder = selector.getParameters().buildUpon();

        // Indexes are recorded before the renderer lookup, so the getters report the request even
        // if no renderer holds the group.
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
                selectedAudioTrack = trackIndex;
                selectedAudioGroupTrack = groupIndex;
                break;
            case C.TRACK_TYPE_VIDEO:
                selectedVideoTrack = trackIndex;
                selectedVideoGroupTrack = groupIndex;
                break;
            case C.TRACK_TYPE_TEXT:
                selectedSubtitleTrack = trackIndex;
                selectedSubtitleGroupTrack = groupIndex;
                break;
        }

        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
            case C.TRACK_TYPE_VIDEO:
            case C.TRACK_TYPE_TEXT: {
                // groupIndex points into allGroups from the last tracks change; an index out of
                // range throws.
                Tracks.Group trackGroup = allGroups.get(groupIndex);

                TrackGroup mediaTrackGroup = trackGroup.getMediaTrackGroup();

                // The renderer is found by reference equality between the group's media track
                // group and the mapped groups; when none matches, no override is added and the
                // parameters are set back unchanged.
                int rendererIndex = -1;
                for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                    for (int j = 0; j < trackGroups.length; j++) {
                        if (trackGroups.get(j) == mediaTrackGroup) {
                            rendererIndex = i;
                            break;
                        }
                    }
                    if (rendererIndex != -1) {
                        break;
                    }
                }

                if (rendererIndex != -1) {
                    TrackSelectionOverride selectionOverride;
                    if (trackType == C.TRACK_TYPE_AUDIO) {
                        selectionOverride = new TrackSelectionOverride(mediaTrackGroup, ImmutableList.of(trackIndex));
                        // Every override of the same type is cleared before one is added, so at
                        // most one override per type remains, pinning a single track index.
                        paramBuilder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
                    } else if (trackType == C.TRACK_TYPE_TEXT) {
                        selectionOverride = new TrackSelectionOverride(mediaTrackGroup, ImmutableList.of(trackIndex));
                        paramBuilder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                    } else {
                        selectionOverride = new TrackSelectionOverride(mediaTrackGroup, ImmutableList.of(trackIndex));
                        paramBuilder.clearOverridesOfType(C.TRACK_TYPE_VIDEO);
                    }
                    paramBuilder.addOverride(selectionOverride);
                    // Re-enables the renderer in case deselectTrack disabled it.
                    paramBuilder.setRendererDisabled(rendererIndex, false);
                }

            }
            break;
        }
        selector.setParameters(paramBuilder.build());
    }

    @Override
    public void setAudioStreamType(int streamtype) {

    }

    @Override
    public void setKeepInBackground(boolean remainInBackground) {

    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {

    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer == null) return false;

        // Idle and ended report false; buffering or ready report playWhenReady.
        int playbackState = mPlayer.getPlaybackState();

        if (playbackState != Player.STATE_BUFFERING && playbackState != Player.STATE_READY) {
            return false;
        }

        return mPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mPlayer == null)
            return;

        // isSeeking makes getCurrentPosition report raw positions until the next first frame.
        // Example: offset 5000, seekTo(2000) seeks the player to 7000; with the offset at -1 or 0,
        // msec passes unchanged.
        this.isSeeking = true;
        mPlayer.seekTo(firstPositionMs > 0 ? msec + firstPositionMs : msec);
    }

    /**
     * True from seekTo until onRenderedFirstFrame clears it.
     */
    private boolean isSeeking = false;

    /**
     * Player position taken as zero for reporting: -1 until onRenderedFirstFrame captures it, and
     * set back to -1 by setDataSource.
     */
    long firstPositionMs = -1;

    @Override
    public long getCurrentPosition() {
        try {
            if (mPlayer == null) {
                return 0;
            }

            // During a seek the target is already absolute, so no offset is taken off.
            if (isSeeking) {
                return mPlayer.getCurrentPosition();
            }

            // Example: offset 5000 and player position 7000 report 2000.
            return mPlayer.getCurrentPosition() - firstPositionMs;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (mPlayer == null) return 0;
        // Returned without the offset; the player gives C.TIME_UNSET while the duration is
        // unknown.
        return mPlayer.getDuration();
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public void reset() {
        if (mPlayer != null) {
            // mPlayer is cleared so prepareAsync may run again, and isPreparing is set so the next
            // STATE_READY sends prepared again.
            mPlayer.release();
            Logger.getInstance().log("live player release");
            mPlayer = null;
        }

        mSurface = null;
        mDataSource = null;
        isPreparing = true;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public void release() {
        // Stops the pending prepare and the one-second poller, which would otherwise repost
        // itself for good, then releases the player.
        ExoPlayerUtils.getInstance().clearPlayer();
        if (prepareRunnable != null) {
            mainHandler.removeCallbacks(prepareRunnable);
            prepareRunnable = null;
        }
        bufferHandler.removeCallbacks(bufferRunnable);
        if (defaultBandwidthMeter != null) {
            defaultBandwidthMeter.removeEventListener(this);
        }
        // Listeners are detached before reset() releases the player.
        if (mPlayer != null) {
            mPlayer.removeListener(this);
            mPlayer.removeAnalyticsListener(this);
        }
        reset();
    }

    @Override
    public void setLogEnabled(boolean enable) {

    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setSpeed(float speed) {
        if (mPlayer != null) {
            // PlaybackParameters with one argument keeps pitch at 1.0; the value is not stored, so
            // it applies only to an existing player.
            PlaybackParameters playbackParameters = new PlaybackParameters(speed);
            mPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    public void setSpeed(@Size(min = 0) float speed, @Size(min = 0) float pitch) {
        // Stored in the field but applied here only when a player exists.
        mSpeedPlaybackParameters = new PlaybackParameters(speed, pitch);

        if (mPlayer != null)
            mPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
    }

    @Override
    public float getSpeed() {
        // Without a player this reports the default speed of 1.0.
        return mPlayer != null ? mPlayer.getPlaybackParameters().speed : PlaybackParameters.DEFAULT.speed;
    }

    @Override
    public long getVideoCachedDuration() {
        return 0;
    }

    @Override
    public long getVideoCachedBytes() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        try {
            if (mPlayer == null) {
                return 0;
            }

            // Same offset as getCurrentPosition, without the seeking exception.
            return mPlayer.getBufferedPosition() - firstPositionMs;
        } catch (Exception e) {
            LogUtils.logError("getBufferedPosition error: " + e.getMessage());
            return 0;
        }
    }

    @Override
    public boolean getCurrentFrame(Bitmap bmp) {
        return false;
    }

    @Override
    public int getVideoSarNum() {
        // The sample aspect ratio here is always 1:1; the real pixel ratio goes out through
        // notifyOnVideoSizeChanged.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public int getAudioSessionId() {
        // Without a player this falls back to the field, which is 0 at construction and after
        // onAudioDisabled.
        if (mPlayer != null) {
            return mPlayer.getAudioSessionId();
        }

        return audioSessionId;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The player has one volume, so left and right are averaged.
        if (mPlayer != null) {
            mPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public List<ITrackInfo> getTrackInfo() {
        // The live list, not a copy.
        return trackInfoList;
    }

    public Format getVideoFormat() {
        // Null without a player or before any video format is known.
        if (mPlayer != null) {
            return mPlayer.getVideoFormat();
        }
        return null;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    @Override
    public void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
        AnalyticsListener.super.onAudioCodecError(eventTime, audioCodecError);
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs);
    }

    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, decoderName);
    }

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
    }

    @Override
    public void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
    }

    @Override
    public void onAudioTrackInitialized(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.super.onAudioTrackInitialized(eventTime, audioTrackConfig);
    }

    @Override
    public void onAudioTrackReleased(EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
        AnalyticsListener.super.onAudioTrackReleased(eventTime, audioTrackConfig);
    }

    @Override
    public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, availableCommands);
    }

    @Override
    public void onCues(@NonNull CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
        ImmutableList<Cue> cues = cueGroup.cues;
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onCues(EventTime eventTime, CueGroup cueGroup) {
        AnalyticsListener.super.onCues(eventTime, cueGroup);
    }

    @Override
    public void onCues(EventTime eventTime, List<Cue> cues) {
        AnalyticsListener.super.onCues(eventTime, cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {
        AnalyticsListener.super.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onDeviceVolumeChanged(EventTime eventTime, int volume, boolean muted) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, volume, muted);
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public void onDrmSessionAcquired(EventTime eventTime, int state) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);
    }

    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onEvents(Player player, AnalyticsListener.Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(@NonNull EventTime eventTime, boolean isLoading) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadStarted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, int retryCount) {
        // The default handler runs first; the segment capture below never throws out of this
        // callback.
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData, retryCount);

        try {
            String segmentName = extractSegmentName(loadEventInfo.dataSpec.uri);

            // URIs with no usable name are skipped.
            if (segmentName == null) return;

            // Lowercased first, so Video_720-3-41.m4s matches: "video", then a dash, two
            // dash-separated numbers and ".m4s" at the end; audio-3-41.m4s does not.
            boolean matches = segmentName.toLowerCase().matches(".*video.*-\\d+-\\d+\\.m4s$");
            synchronized (this) {
                // Only the first matching name is kept; later matches are ignored while the field
                // is set.
                if (matches && segmentFile == null) {
                    segmentFile = segmentName;
                }
            }
        } catch (Exception e) {
            // Errors are logged rather than thrown.
            LogUtils.logError("onLoadStarted extract segment error: " + e.getMessage());
        }
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsListener.super.onLoadingChanged(eventTime, isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long maxSeekToPreviousPositionMs) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public void onMetadata(@NonNull Metadata metadata) {

    }

    @Override
    public void onMetadata(@NonNull EventTime eventTime, @NonNull Metadata metadata) {

    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
        // Doubles as the shared state handler: onPlaybackStateChanged forwards here with the last
        // reported playWhenReady. Nothing is notified unless the (playWhenReady, state) pair
        // differs from the last one seen, so a repeated state does not re-send buffering or
        // completion info codes. From the player the second argument is a change reason, so the
        // state is always read from the player.
        if (mPlayer != null) playbackState = mPlayer.getPlaybackState();
        // A repeated pair skips all notifications but still falls through to the bookkeeping at
        // the end.
        if (isLastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {

            // The first READY after isPreparing was set sends prepared and restarts the poller;
            // removing it before posting keeps only one polling chain.
            if (isPreparing && playbackState == Player.STATE_READY) {
                Logger.getInstance().log("playbackState: STATE_READY");
                notifyOnPrepared();

                if (mPlayer != null) {
                    bufferHandler.removeCallbacks(bufferRunnable);
                    bufferHandler.post(bufferRunnable);
                }
                isPreparing = false;
            }

            // IDLE is only logged; BUFFERING marks isBuffering and reports the raw buffered
            // position without the offset.
            switch (playbackState) {
                case Player.STATE_IDLE: {
                    Logger.getInstance().log("playbackState: STATE_IDLE");
                }
                break;
                case Player.STATE_BUFFERING: {
                    Logger.getInstance().log("playbackState: STATE_BUFFERING");
                    isBuffering = true;

                    if (mPlayer != null) {
                        notifyOnBufferingUpdate(mPlayer.getBufferedPosition());
                        // buffering start
                        notifyOnInfo(701, 0);
                    }
                }
                break;
                case Player.STATE_READY: {
                    Logger.getInstance().log("playbackState: STATE_READY");
                    isBuffering = false;
                    // Each READY resets the live-window recovery count, so the three-attempt cap
                    // applies per stretch between ready states.
                    windowErrorCount = 0;
                    // buffering end
                    notifyOnInfo(702, 0);
                    if (playWhenReady) {
                        // video rendering start
                        notifyOnInfo(3, 0);
                    }
                }
                break;
                case Player.STATE_ENDED: {
                    Logger.getInstance().log("playbackState: STATE_ENDED");
                    notifyOnCompletion();
                }
                break;
            }
        }

        // Stored whether or not anything was notified, so the next callback compares against this
        // pair.
        isLastReportedPlayWhenReady = playWhenReady;
        lastReportedPlaybackState = playbackState;
    }

    /**
     * Left empty so each playWhenReady change is handled once, through the Player.Listener form.
     */
    @Override
    public void onPlayWhenReadyChanged(@NonNull EventTime eventTime, boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackParametersChanged(@NonNull EventTime eventTime, @NonNull PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Passes the last reported playWhenReady, so a state change alone leaves that half of the
        // pair as it was.
        onPlayWhenReadyChanged(isLastReportedPlayWhenReady, playbackState);
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, state);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Code 1002 is ExoPlayer's behind-live-window error, as the log line says. The instance is
        // registered both as Player.Listener and as AnalyticsListener, so one error reaches both
        // this overload and the EventTime overload. This overload leaves the recovery and its
        // three-attempt cap, and the error report, to the EventTime overload.
        if (error.errorCode == 1002) {
            Logger.getInstance().log("onPlayerError: Behind live window error");
            return;
        }

        notifyOnError(error.errorCode, 1, error.getMessage() != null ? error.getMessage() : "");
    }

    /**
     * Live-window recoveries since the last STATE_READY.
     */
    int windowErrorCount = 0;

    @Override
    public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) {
        AnalyticsListener.super.onPlayerError(eventTime, error);

        // Code 1002 with count 0, 1 or 2 is retried by marking isPreparing, seeking to the default
        // position and preparing again, so READY sends prepared once more; a fourth such error,
        // with count 3, falls through and is reported.
        if (error.errorCode == 1002 && windowErrorCount < 3 && mPlayer != null) {
            LogUtils.logError("onPlayerError: Behind live window error");
            windowErrorCount++;
            isPreparing = true;
            mPlayer.seekToDefaultPosition();
            mPlayer.prepare();
            return;
        }

        LogUtils.logError("onLivePlayerError: " + error.errorCode + ", " + error.getMessage());
        // A null message is sent as an empty string.
        notifyOnError(error.errorCode, 1, error.getMessage() != null ? error.getMessage() : "");
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerErrorChanged(EventTime eventTime, PlaybackException error) {
        AnalyticsListener.super.onPlayerErrorChanged(eventTime, error);
    }

    @Override
    public void onPlayerReleased(EventTime eventTime) {
        AnalyticsListener.super.onPlayerReleased(eventTime);
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onPlaylistMetadataChanged(eventTime, mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, reason);
    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        // The old and new positions are not passed on; only the reason goes out as the extra
        // value.
        notifyOnInfo(ON_POSITION_DISCOUNTINUITY, reason);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output, long renderTimeMs) {
        // A first frame ends the seeking state, so positions are offset again.
        isSeeking = false;
        // One second after the frame the offset is captured once, only while it is still -1 and
        // the position is above 0. Example: position 90000 makes it 90000, so positions then count
        // from 0; a position of 0 stores nothing and a later first frame tries again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (mPlayer == null) return;
            long currentPos = mPlayer.getCurrentPosition();
            if (currentPos > 0) {
                if (firstPositionMs == -1) {
                    firstPositionMs = currentPos;
                }
            }
        }, 1000);
    }

    @Override
    public void onRepeatModeChanged(@NonNull EventTime eventTime, @Player.RepeatMode int repeatMode) {

    }

    @Override
    public void onRendererReadyChanged(EventTime eventTime, int rendererIndex, int rendererFormatSupport, boolean rendererMediaClockReturnSynced) {
        AnalyticsListener.super.onRendererReadyChanged(eventTime, rendererIndex, rendererFormatSupport, rendererMediaClockReturnSynced);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(EventTime eventTime, long seekForwardIncrementMs) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs);
    }

    @Override
    public void onSeekStarted(EventTime eventTime) {
        AnalyticsListener.super.onSeekStarted(eventTime);
    }

    @Override
    public void onShuffleModeChanged(@NonNull EventTime eventTime, boolean shuffleModeEnabled) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, width, height);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(EventTime eventTime, int reason) {
        AnalyticsListener.super.onTimelineChanged(eventTime, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
        AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(@NonNull Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
        // The list is refilled in place, so holders of getTrackInfo see the new tracks.
        allGroups = tracks.getGroups();
        trackInfoList.clear();
        trackInfoList.addAll(ExoTrackInfo.fromTrackInfo(allGroups));

        for (int i = 0; i < allGroups.size(); i++) {
            Tracks.Group group = allGroups.get(i);

            // Audio and text take the last selected track across all groups; when none is
            // selected, the earlier values stay.
            if (group.getType() == C.TRACK_TYPE_AUDIO) {
                for (int j = 0; j < group.length; j++) {
                    if (group.isTrackSelected(j)) {
                        selectedAudioTrack = j;
                        selectedAudioGroupTrack = i;
                    }
                }
            }

            // Video looks only at selected groups and resolves the info entry by both indexes,
            // leaving null when no entry matches.
            if (group.getType() == C.TRACK_TYPE_VIDEO && group.isSelected()) {
                for (int j = 0; j < group.length; j++) {
                    if (group.isTrackSelected(j)) {
                        selectedVideoTrack = j;
                        selectedVideoGroupTrack = i;
                        selectedVideoTrackInfo = Stream.of(trackInfoList)
                                .filter(t -> t.getTrackType() == C.TRACK_TYPE_VIDEO &&
                                        t.getIndex() == selectedVideoTrack && t.getGroupIndex() == selectedVideoGroupTrack)
                                .findFirst()
                                .orElse(null);
                    }
                }
            }

            if (group.getType() == C.TRACK_TYPE_TEXT) {
                for (int j = 0; j < group.length; j++) {
                    if (group.isTrackSelected(j)) {
                        selectedSubtitleTrack = j;
                        selectedSubtitleGroupTrack = i;
                    }
                }
            }
        }
    }

    @Override
    public void onTracksChanged(EventTime eventTime, Tracks tracks) {
        AnalyticsListener.super.onTracksChanged(eventTime, tracks);
    }

    @Override
    public void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onUpstreamDiscarded(eventTime, mediaLoadData);
    }

    @Override
    public void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
        AnalyticsListener.super.onVideoCodecError(eventTime, videoCodecError);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializedTimestampMs);
    }

    @Override
    public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, decoderName);
    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onVideoSizeChanged(@NonNull EventTime eventTime, VideoSize videoSize) {
        // Width and height are stored as given, with no rotation applied.
        mVideoWidth = videoSize.width;
        mVideoHeight = videoSize.height;

        // The pixel ratio goes out as a fraction with tolerance 0.01 and denominators up to 100:
        // 1.0 gives 1/1 and 1.5 gives 3/2.
        int[] fraction = toFraction(videoSize.pixelWidthHeightRatio, 0.01f, 100);

        int num = fraction[0];
        int den = fraction[1];

        notifyOnVideoSizeChanged(videoSize.width, videoSize.height, num, den);

        int rotation = videoSize.unappliedRotationDegrees;
        // Only a positive unapplied rotation is reported.
        if (rotation > 0) {
            // video rotation changed
            notifyOnInfo(10001, rotation);
        }
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }

    @Override
    public void onAudioDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onAudioDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        // Zeroes the fallback session id reported by getAudioSessionId while no player exists.
        audioSessionId = 0;
    }

    @Override
    public void onAudioSinkError(@NonNull EventTime eventTime, @NonNull Exception audioSinkError) {
        AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
        LogUtils.logError("onLiveAudioSinkError: " + audioSinkError.getMessage());
    }

    @Override
    public void onBandwidthEstimate(@NonNull EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {

    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        // Samples with zero elapsed time are dropped, and the rest are forwarded only while the
        // player is ready or buffering.
        if (elapsedMs == 0) return;

        if (mPlayer != null && (mPlayer.getPlaybackState() == Player.STATE_READY || mPlayer.getPlaybackState() == Player.STATE_BUFFERING)) {
            notifyBitrateChange(elapsedMs, bytes, bitrate);
        }
    }

    @Override
    public void onDrmKeysLoaded(@NonNull EventTime eventTime) {

    }

    @Override
    public void onDrmKeysRemoved(@NonNull EventTime eventTime) {

    }

    @Override
    public void onDrmKeysRestored(@NonNull EventTime eventTime) {

    }

    @Override
    public void onDrmSessionManagerError(@NonNull EventTime eventTime, @NonNull Exception error) {

    }

    @Override
    public void onLoadError(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
        // Only logged; retries follow the source's load error policy.
        LogUtils.logError("onLiveLoadError: " + error.getMessage() + ", wasCanceled: " + wasCanceled);

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onVideoDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {

    }
}
