/*
 * Wraps a Media3 ExoPlayer behind the AbstractMediaPlayer contract and turns player callbacks into
 * notifyOn* events. setDataSource builds the media source and a bandwidth meter from the URI and
 * headers. prepareAsync posts doPrepareAsyncInternal to the main thread, which builds the player
 * and hands it that source and meter. Sources are split into remote and local by whether the URI
 * string contains either of two fixed host strings. Local sources get a shifted live start point,
 * a StableBandwidthMeter and AbrController bitrate control; remote ones use the library's adaptive
 * selection with a DefaultBandwidthMeter. Track choices live in the selected* index fields and are
 * persisted through PreferenceStore, and a one-second main-thread loop started at the first READY
 * state reports load data and the current selections.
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
import androidx.media3.common.MimeTypes;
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
import androidx.media3.exoplayer.source.ForwardingTimeline;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.source.WrappingMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.util.SntpClient;
import androidx.media3.ui.SubtitleView;

import com.google.common.collect.ImmutableList;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.PreferenceStore;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.audio_render.TolerantRenderersFactory;

import com.annimon.stream.Stream;

/**
 * Registered with the player as both Player.Listener and AnalyticsListener, so many events arrive
 * through two overloads. Most of these overrides only call the interface default. Where a pair has
 * real work, it sits in one overload, so a change must go into that overload.
 */
@SuppressLint("UnsafeOptInUsageError")
public class IjkExo2MediaPlayer extends AbstractMediaPlayer implements Player.Listener, AnalyticsListener, BandwidthMeter.EventListener {
    protected Context mAppContext;
    protected Surface mSurface;
    /**
     * Null until doPrepareAsyncInternal builds the player, and null again after reset() or
     * release(). Most public methods return early or return a neutral value while it is null.
     */
    protected ExoPlayer mPlayer;
    /**
     * Built by setDataSource and consumed by doPrepareAsyncInternal, so a data source must be set
     * before prepareAsync.
     */
    protected MediaSource mMediaSource;
    protected String mDataSource;
    protected PlaybackParameters mSpeedPlaybackParameters;
    /**
     * Set by the analytics onVideoSizeChanged overload and cleared to 0 by reset(); before the
     * first size event both getters return 0.
     */
    protected int mVideoWidth;
    protected int mVideoHeight;
    /**
     * Holds a copy of the last non-null header map given to setDataSource; a call with null
     * headers leaves the previous copy in place.
     */
    protected Map<String, String> mHeaders = new HashMap<>();
    /**
     * Starts true so the first READY state after prepare calls notifyOnPrepared once and then
     * clears it. onPlayerError sets it back to true before re-preparing, so the next READY reports
     * prepared again.
     */
    protected boolean isPreparing = true;
    protected boolean isBuffering = false;
    /**
     * Read only when doPrepareAsyncInternal builds the player; changing it later does not alter
     * the repeat mode of a player that already exists.
     */
    protected boolean isLooping = false;
    protected MediaItem mediaItem;
    /**
     * The selected* fields pair a track index inside a group with the group's index in allGroups.
     * -1 means nothing is selected. getSelectedTrack and getSelectedGroupTrack return these
     * values, and the buffer loop compares against them every second.
     */
    private int selectedAudioTrack = -1;
    private int selectedAudioGroupTrack = -1;
    private int selectedSubtitleTrack = -1;
    private int selectedSubtitleGroupTrack = -1;
    private int selectedVideoTrack = 0;
    private int selectedVideoGroupTrack = 0;
    /**
     * Track groups from the most recent onTracksChanged, and null before the first one. Every
     * group index stored or saved by this class refers to positions in this list.
     */
    private ImmutableList<Tracks.Group> allGroups;
    /**
     * Cleared and refilled in place on each onTracksChanged. getTrackInfo returns this same list
     * object, so callers see later refills.
     */
    List<ITrackInfo> trackInfoList = new ArrayList<>();
    private ITrackInfo selectedVideoTrackInfo;
    protected boolean isCache = false;
    protected DefaultTrackSelector mTrackSelector; //Dùng để chọn track cho exoPlayer
    protected LoadControl mLoadControl; //Dùng để config cache cho exoPlayer
    protected TolerantRenderersFactory mRendererFactory; //Dùng để config renderer cho exoPlayer
    /**
     * Info code passed to notifyOnInfo from onPositionDiscontinuity, with the discontinuity reason
     * as the extra value.
     */
    public static int ON_POSITION_DISCOUNTINUITY = 2702;
    /**
     * Bound to the main looper, so PrepareRunnable always runs there whatever thread calls
     * prepareAsync.
     */
    private final Handler mainHandler;
    /**
     * Together with lastReportedPlaybackState, this holds the last flag and state pair seen by
     * onPlayWhenReadyChanged. It lets that method skip notifications when neither value changed.
     */
    protected boolean isLastReportedPlayWhenReady;
    protected int lastReportedPlaybackState;
    private PrepareRunnable prepareRunnable;
    /**
     * Returned by getAudioSessionId only while no player exists; onAudioDisabled sets it back to
     * 0.
     */
    protected int audioSessionId = 0;
    /**
     * Defaults to true and is recomputed by setDataSource. It decides the track selection factory,
     * which bandwidth meter the player gets, and whether bitrate choices go through AbrController
     * or through track selection overrides.
     */
    private boolean isRemote = true;
    /**
     * Set from the "is_vip" header. When true, video is capped at SD in the track parameters, and
     * sports channels keep the plain one-third start point.
     */
    private boolean isVipChannel = false;
    /**
     * Only one of the two meters is handed to the player, chosen by isRemote in
     * doPrepareAsyncInternal. Each remote branch of setDataSource and the local factory path
     * create the meter that will be used.
     */
    private DefaultBandwidthMeter defaultBandwidthMeter;
    private StableBandwidthMeter stableBandwidthMeter;
    /**
     * Taken from the "channel_id" header and appended to the preference key for the saved audio
     * track. If the header is absent, string concatenation yields the key "live_audio_null".
     */
    private String channelId;
    /**
     * Guards notifyLoadedData so it fires at most once per data source; both setDataSource
     * overloads that build a source clear it.
     */
    private boolean hasLoadedData = false;
    /**
     * First video segment name matched in onLoadStarted; once set it is not replaced.
     */
    private String segmentFile;
    private boolean isSportsChannel = false;

    /**
     * Only the application context is kept. subtitleView may be null, and then cues are dropped in
     * onCues. lastReportedPlaybackState starts at IDLE so the first real state differs from it.
     */
    public IjkExo2MediaPlayer(Context context, SubtitleView subtitleView) {
        super();
        mAppContext = context.getApplicationContext();
        this.subtitleView = subtitleView;
        mainHandler = new Handler(Looper.getMainLooper());
        lastReportedPlaybackState = Player.STATE_IDLE;
    }

    /**
     * The stream type is not forwarded, so audio attributes stay at the player's defaults.
     */
    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        //DO nothing
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        //  DO nothing
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        //  DO nothing
    }

    /**
     * Only stored; doPrepareAsyncInternal turns it into REPEAT_MODE_ALL when the player is built.
     */
    @Override
    public void setLooping(boolean isLooping) {
        this.isLooping = isLooping;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isCache() {
        return isCache;
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    /**
     * Returns 0 when there is no player and also when the player call throws.
     */
    @Override
    public long getCurrentPosition() {
        long position = 0;
        try {
            if (mPlayer == null) {
                return 0;
            }
            position = mPlayer.getCurrentPosition();
        } catch (Exception e) {
        }
        return position;
    }

    /**
     * Frame capture is not supported; the bitmap is left untouched and false is returned.
     */
    @Override
    public boolean getCurrentFrame(Bitmap bitmap) {
        return false;
    }

    /**
     * Returns 0 without a player; an exception is logged and also yields 0.
     */
    @Override
    public long getBufferedPosition() {
        try {
            if (mPlayer == null) {
                return 0;
            }
            return mPlayer.getBufferedPosition();
        } catch (Exception e) {
            LogUtils.log("getBufferedPosition error: " + e.getMessage());
            return 0;
        }
    }

    @Override
    public void setLogEnabled(boolean enable) {
        //  DO nothing
    }

    /**
     * Reports true in every state, including before a data source is set.
     */
    @Override
    public boolean isPlayable() {
        return true;
    }

    /**
     * The surface is stored so doPrepareAsyncInternal can attach it to a player built later. When
     * a player already exists it is attached at once, and an invalid surface is not kept in
     * mSurface.
     */
    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            if (surface != null && !surface.isValid()) {
                mSurface = null;
            }
            mPlayer.setVideoSurface(surface);
        }
    }

    /**
     * A null holder passes a null surface, which detaches video output.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        //  Override này dùng để set Surface cho exoPlayer
        setSurface(sh == null ? null : sh.getSurface());
    }

    /**
     * PlayerListener Func Override
     * 
     */
    private final SubtitleView subtitleView;

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioAttributesChanged(EventTime eventTime, AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    @Override
    public void onAudioCodecError(EventTime eventTime, Exception e) {
        AnalyticsListener.super.onAudioCodecError(eventTime, e);
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String s, long l) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, s, l);
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String s, long l, long l1) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, s, l, l1);
    }

    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String s) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, s);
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
    public void onAudioPositionAdvancing(EventTime eventTime, long l) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, l);
    }

    /**
     * Does not update the audioSessionId field; getAudioSessionId asks the player directly
     * whenever one exists.
     */
    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int i) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, i);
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
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, availableCommands);
    }

    /**
     * Only this CueGroup overload pushes cues to the SubtitleView; the List-based and analytics
     * overloads just call the defaults.
     */
    @Override
    public void onCues(@NonNull CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
        ImmutableList<Cue> cues = cueGroup.cues;
        if (subtitleView != null) {
            subtitleView.setCues(cues);
        }
    }

    @Override
    public void onCues(EventTime eventTime, CueGroup cueGroup) {
        AnalyticsListener.super.onCues(eventTime, cueGroup);
    }

    @Override
    public void onCues(List<Cue> list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onCues(EventTime eventTime, List<Cue> list) {
        AnalyticsListener.super.onCues(eventTime, list);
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
    public void onDeviceVolumeChanged(int i, boolean b) {
        Player.Listener.super.onDeviceVolumeChanged(i, b);
    }

    @Override
    public void onDeviceVolumeChanged(EventTime eventTime, int i, boolean b) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, i, b);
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
    public void onDrmSessionAcquired(EventTime eventTime, int i) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, i);
    }

    @Override
    public void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onEvents(Player player, Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsLoadingChanged(@NonNull EventTime eventTime, boolean b) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    /**
     * Failed loads are only logged here; whether a load is retried is left to the media source's
     * error handling policy.
     */
    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean b) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, iOException, b);
        LogUtils.log("onLiveLoadError: " + iOException.getMessage() + ", wasCanceled: " + b);

    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    /**
     * Called for every load, including manifests and segments. Only the first segment name that
     * matches the pattern is kept. For example "chunk_video-3-1042.m4s" matches, but
     * "init_video-3.m4s" does not, because the pattern needs two dash-separated numbers before
     * ".m4s". The name is lower-cased before matching, so upper-case "VIDEO" also counts.
     */
    @Override
    public void onLoadStarted(@NonNull EventTime eventTime, @NonNull LoadEventInfo loadEventInfo, @NonNull MediaLoadData mediaLoadData, int i) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData, i);
        try {
            Uri uri = loadEventInfo.dataSpec.uri;
            String segment = extractSegmentName(uri);
            // No name can be taken when the URI has neither a last path segment nor a path.
            if (segment == null) {
                return;
            }
            // Chỉ nhận sét hoạt động khi có .m4s với dạng "_video-(digit)-(digit).m4s"
            boolean isSegmentVideo = segment
                    .toLowerCase()
                    .matches(".*video.*-\\d+-\\d+\\.m4s$");
            // The null check and the assignment run under this object's monitor, so two
            // overlapping calls cannot both set the field.
            synchronized (this) {
                if (isSegmentVideo && this.segmentFile == null) {
                    this.segmentFile = segment;
                }
            }

        } catch (Exception e) {
            // A malformed URI only loses segment tracking; the load itself is unaffected.
            LogUtils.log("onLoadStarted extract segment error: " + e.getMessage());
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onLoadingChanged(EventTime eventTime, boolean b) {
        AnalyticsListener.super.onLoadingChanged(eventTime, b);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long l) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(l);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long l) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, l);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int i) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, i);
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
    public void onPlayWhenReadyChanged(@NonNull EventTime eventTime, boolean playWhenReady, int reason) {
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void onPlayWhenReadyChanged(boolean isLastReportedPlayWhenReady, int lastReportedPlaybackState) {
        // The player passes a change reason as the second argument, so the current Player.STATE_*
        // value is read from the player; onPlaybackStateChanged also routes here.
        if (mPlayer != null) {
            lastReportedPlaybackState = mPlayer.getPlaybackState();
        }
        // If neither the flag nor the state differs from the last call, nothing is
        // notified. The fields are updated after the switch, so each call compares against the
        // previous one.
        if (this.isLastReportedPlayWhenReady != isLastReportedPlayWhenReady || this.lastReportedPlaybackState != lastReportedPlaybackState) {
            // The first READY after a prepare reports prepared and starts the one-second buffer
            // loop. Removing callbacks before posting keeps a single loop queued when this path
            // runs again after a behind-live-window re-prepare.
            if (isPreparing && lastReportedPlaybackState == Player.STATE_READY) {
                Logger.getInstance().log("playbackState: STATE_READY");
                notifyOnPrepared();
                if (mPlayer != null) {
                    //  cứ 1 giây đẩy updateBufferInfo 1 lần
                    bufferHandler.removeCallbacks(bufferRunnable);
                    bufferHandler.post(bufferRunnable);
                }
                isPreparing = false;
            }
            // Maps player states to info codes. BUFFERING sends a buffered-position update and
            // BUFFERING_START. READY sends BUFFERING_END. ENDED reports completion, and IDLE is
            // only logged.
            switch (lastReportedPlaybackState) {
                case Player.STATE_BUFFERING:
                    Logger.getInstance().log("playbackState: STATE_BUFFERING");
                    isBuffering = true;
                    if (mPlayer != null) {
                        notifyOnBufferingUpdate(mPlayer.getBufferedPosition());
                        notifyOnInfo(MEDIA_INFO_BUFFERING_START, 0);
                    }
                    break;
                case Player.STATE_READY:
                    Logger.getInstance().log("playbackState: STATE_READY");
                    isBuffering = false;
                    // Reaching READY renews the retry budget that onPlayerError uses for
                    // behind-live-window errors.
                    windowErrorCount = 0;
                    notifyOnInfo(MEDIA_INFO_BUFFERING_END, 0);
                    // With playWhenReady false, READY sends only BUFFERING_END and no
                    // rendering-start info.
                    if (isLastReportedPlayWhenReady) {
                        notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                    break;
                case Player.STATE_ENDED:
                    Logger.getInstance().log("playbackState: STATE_ENDED");
                    notifyOnCompletion();
                    break;
                case Player.STATE_IDLE:
                    Logger.getInstance().log("playbackState: STATE_IDLE");
                    break;
            }
        }
        // Stored after the switch, so the next call compares against this call's flag and state.
        this.isLastReportedPlayWhenReady = isLastReportedPlayWhenReady;
        this.lastReportedPlaybackState = lastReportedPlaybackState;
    }

    @Override
    public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlaybackParametersChanged(@NonNull EventTime eventTime, @NonNull PlaybackParameters playbackParameters) {
    }

    /**
     * Routes to onPlayWhenReadyChanged with the unchanged flag, so the state comparison alone
     * decides whether to notify. For example, with the flag true and the state moving from
     * BUFFERING to READY, the stored state differs and READY is reported.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        onPlayWhenReadyChanged(isLastReportedPlayWhenReady, playbackState);

    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int i) {
        AnalyticsListener.super.onPlaybackStateChanged(eventTime, i);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(EventTime eventTime, int i) {
        AnalyticsListener.super.onPlaybackSuppressionReasonChanged(eventTime, i);
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Errors are handled in the analytics overload, which the player also calls for each error.
        Player.Listener.super.onPlayerError(error);
    }

    /**
     * Retries behind-live-window errors in place. With no READY in between, the first three such
     * errors are retried with windowErrorCount going 1, 2 and 3; a fourth is passed to
     * notifyOnError. Any other error code goes straight to notifyOnError with extra 1 and an empty
     * message when the exception has none.
     */
    @Override
    public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) {
        AnalyticsListener.super.onPlayerError(eventTime, error);
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW && windowErrorCount < 3 && mPlayer != null) {
            //  Behind live window. Run lại Player, tối đa 3 lần
            LogUtils.log("onPlayerError: Behind live window error");
            windowErrorCount++;
            isPreparing = true;
            // Seeking to the default position before prepare restarts at the window's default
            // start instead of the stale position. For local sources that is the start point
            // shifted by the wrapping source.
            mPlayer.seekToDefaultPosition();
            mPlayer.prepare();
            return;
        }
        LogUtils.log("onLivePlayerError: " + error.errorCode + ", " + error.getMessage());
        notifyOnError(error.errorCode, 1, error.getMessage() != null ? error.getMessage() : "");
    }

    /**
     * Live Player Func for live bitrate
     */
    private Handler bufferHandler = new Handler(Looper.getMainLooper());
    /**
     * playSeconds counts runs of bufferRunnable, which bufferHandler repeats on the main looper.
     * Local ABR buffer updates start only after 10 runs.
     */
    private int playSeconds = 0;
    /**
     * Posted when playback first reaches READY, and reposted every 1000 ms without condition until
     * release() removes it. Each run does three things: it feeds AbrController buffer levels for
     * local sources, reports load data once, and re-announces the current track selections while
     * the player is READY.
     */
    private Runnable bufferRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                playSeconds++;
                long bufferedPosition = mPlayer.getBufferedPosition();
                long currentPosition = mPlayer.getCurrentPosition();
                if (!isRemote) {
                    // playSeconds > 10 first holds on the 11th run, about ten seconds after the
                    // first READY. Only local sources with a StableBandwidthMeter pass buffer and
                    // position values to AbrController.
                    if (stableBandwidthMeter != null && playSeconds > 10) {
                        AbrController.getInstance().updateBufferInfo(bufferedPosition, currentPosition);
                    }
                }
            }
            if (mPlayer != null && mPlayer.getPlaybackState() == Player.STATE_READY) {
                // Đẩy lịch sử bitrate ra để khỏi phải ước tính lần sau
                Format format = getVideoFormat();
                // Fires at most once per data source, and only after both a video format and a
                // matching segment name are known. If no loaded segment ever matched the pattern
                // in onLoadStarted, it never fires.
                if (format != null && !hasLoadedData && segmentFile != null) {
                    //  Gọi API load dữ liệu
                    hasLoadedData = true;
                    notifyLoadedData(segmentFile, format.bitrate, (int) format.frameRate, format.width, format.height, format.codecs);
                }

                // The bitrate of the video format now playing, or 0 when there is no format.
                long highBitRate = 0;
                if (format != null) {
                    highBitRate = format.bitrate;
                }
                // For local sources the playing bitrate is written every second. getHistoryBitrate
                // reads it back when the next local source seeds its initial bandwidth estimate.
                if (!isRemote) {
                    if (stableBandwidthMeter != null) {
                        // Đẩy bitrate lịch sử ra cho lần sau
                        PreferenceStore.getInstance().putString("sp_history_bitrate", String.valueOf(highBitRate));
                    }
                }
                // Gọi notify function và set giá trị vào biến
                for (ITrackInfo info : trackInfoList) {
                    // A video entry whose bitrate equals the playing bitrate becomes the selected
                    // video track and is announced. If several video entries share that bitrate,
                    // each is announced and the last one sets the fields.
                    if (info.getTrackType() == C.TRACK_TYPE_VIDEO) {
                        if (info.getBitrate() == (highBitRate)) {
                            selectedVideoTrackInfo = info;
                            selectedVideoTrack = info.getIndex();
                            selectedVideoGroupTrack = info.getGroupIndex();
                            notifyVideoTrackSelect(info);
                        }
                    } else if (info.getTrackType() == C.TRACK_TYPE_AUDIO) {
                        // Audio and text entries matching the stored indices are announced again
                        // on every run, not only when they change.
                        if (info.getIndex() == selectedAudioTrack && info.getGroupIndex() == selectedAudioGroupTrack) {
                            notifyAudioTrackSelect(info);
                        }
                    } else if (info.getTrackType() == C.TRACK_TYPE_TEXT) {
                        if (info.getIndex() == selectedSubtitleTrack && info.getGroupIndex() == selectedSubtitleGroupTrack) {
                            notifySubtitleTrackSelect(info);
                        }
                    }
                }
            }


            //  Loop lại
            bufferHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Gets the file name of a request URI. For example "/live/ch1/seg_video-1-7.m4s" gives
     * "seg_video-1-7.m4s". A '?' is cut off only when it is not the first character. When there is
     * no last segment, the text after the final '/' of the path is used, and a path ending in '/'
     * is returned whole.
     */
    private String extractSegmentName(Uri mediaUri) {
        if (mediaUri == null) {
            return null;
        }
        String lastSegment = mediaUri.getLastPathSegment();
        if (lastSegment != null && !lastSegment.isEmpty()) {
            int queryCharIndex = lastSegment.indexOf('?');
            if (queryCharIndex > 0) {
                lastSegment = lastSegment.substring(0, queryCharIndex);
            }
            return lastSegment;
        }
        String path = mediaUri.getPath();
        if (path != null) {
            int slashIndex = path.lastIndexOf('/');
            if (slashIndex >= 0 && slashIndex + 1 < path.length()) {
                path = path.substring(slashIndex + 1);
            }
            return path;
        }
        return null;
    }

    /**
     * Reads the bitrate stored by the buffer loop. A missing value reads as "0", and text that
     * fails to parse also yields 0. getHttpDataSourceFactory treats 0 as "no history".
     */
    private long getHistoryBitrate() {
        String bitrateStr = PreferenceStore.getInstance().getString("sp_history_bitrate", "0");

        try {
            return Long.parseLong(bitrateStr);
        } catch (NumberFormatException e) {
            // Trả về 0 nếu không thể parse được
            return 0;
        }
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
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean isPlaying, int i) {
        AnalyticsListener.super.onPlayerStateChanged(eventTime, isPlaying, i);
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
    public void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int i) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, i);
    }

    /**
     * Only this four-argument overload reports discontinuities, through notifyOnInfo with the
     * reason code.
     */
    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        notifyOnInfo(ON_POSITION_DISCOUNTINUITY, reason);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo1, int i) {
        AnalyticsListener.super.onPositionDiscontinuity(eventTime, positionInfo, positionInfo1, i);
    }

    @Override
    public void onRenderedFirstFrame(@NonNull EventTime eventTime, @NonNull Object output, long renderTimeMs) {
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override
    public void onRepeatModeChanged(@NonNull EventTime eventTime, int repeatMode) {
    }

    @Override
    public void onRendererReadyChanged(EventTime eventTime, int i, int i1, boolean b) {
        AnalyticsListener.super.onRendererReadyChanged(eventTime, i, i1, b);
    }

    @Override
    public void onSeekBackIncrementChanged(long l) {
        Player.Listener.super.onSeekBackIncrementChanged(l);
    }

    @Override
    public void onSeekBackIncrementChanged(EventTime eventTime, long l) {
        AnalyticsListener.super.onSeekBackIncrementChanged(eventTime, l);
    }

    @Override
    public void onSeekForwardIncrementChanged(long l) {
        Player.Listener.super.onSeekForwardIncrementChanged(l);
    }

    @Override
    public void onSeekForwardIncrementChanged(EventTime eventTime, long l) {
        AnalyticsListener.super.onSeekForwardIncrementChanged(eventTime, l);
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
    public void onSkipSilenceEnabledChanged(boolean b) {
        Player.Listener.super.onSkipSilenceEnabledChanged(b);
    }

    @Override
    public void onSkipSilenceEnabledChanged(EventTime eventTime, boolean b) {
        AnalyticsListener.super.onSkipSilenceEnabledChanged(eventTime, b);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int i, int i1) {
        AnalyticsListener.super.onSurfaceSizeChanged(eventTime, i, i1);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
    }

    @Override
    public void onTimelineChanged(@NonNull EventTime eventTime, int reason) {
        AnalyticsListener.super.onTimelineChanged(eventTime, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
        AnalyticsListener.super.onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(@NonNull Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
        // The groups and the flattened track list are replaced before anything reads them, so
        // setDefaultAudioTrack and the scan below see this event's tracks.
        allGroups = tracks.getGroups();
        trackInfoList.clear();
        trackInfoList.addAll(ExoTrackInfo.fromTrackInfo(allGroups));

        // The audio choice is applied before the scan. The scan then reads the selection carried
        // by this Tracks object, which can still show the earlier choice until a later callback
        // reports the new override.
        setDefaultAudioTrack();

        //  set init bitrate list for abr (live)
        if (!isRemote && stableBandwidthMeter != null) {
            // Local sources give AbrController the list of video tracks on every track change.
            List<ITrackInfo> initTracks = new ArrayList<>();
            for (ITrackInfo trackInfo : trackInfoList) {
                if (trackInfo.getTrackType() == C.TRACK_TYPE_VIDEO) {
                    initTracks.add(trackInfo);
                }
            }
            AbrController.getInstance().setTrackList(initTracks);
        }

        // Copies the player's actual selection into the selected* fields. For audio and text, the
        // last selected index found in a group of that type wins. Video is taken only from a
        // selected group, together with its matching entry in trackInfoList.
        for (int groupId = 0; groupId < allGroups.size(); groupId++) {
            Tracks.Group group = allGroups.get(groupId);
            if (group.getType() == C.TRACK_TYPE_AUDIO) {
                for (int idx = 0; idx < group.length; idx++) {
                    if (group.isTrackSelected(idx)) {
                        selectedAudioTrack = idx;
                        selectedAudioGroupTrack = groupId;
                    }
                }
            }
            if (group.getType() == C.TRACK_TYPE_VIDEO) {
                if (group.isSelected()) {
                    for (int idx = 0; idx < group.length; idx++) {
                        if (group.isTrackSelected(idx)) {
                            selectedVideoTrack = idx;
                            selectedVideoGroupTrack = groupId;
                            //  lấy bitrate của video len
                            selectedVideoTrackInfo = Stream.of(trackInfoList)
                                    .filter(trackInfo -> trackInfo.getTrackType() == C.TRACK_TYPE_VIDEO && trackInfo.getIndex() == selectedVideoTrack && trackInfo.getGroupIndex() == selectedVideoGroupTrack)
                                    .findFirst()
                                    .orElse(null);
                        }
                    }
                }
            }
            // Finding any selected text track marks subtitles as settled, which skips the default
            // choice below.
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                for (int idx = 0; idx < group.length; idx++) {
                    if (group.isTrackSelected(idx)) {
                        setSubtitle = true;
                        selectedSubtitleTrack = idx;
                        selectedSubtitleGroupTrack = groupId;
                    }
                }
            }
        }

        // Runs only until a subtitle is settled. Without a saved language, the first text track
        // with a non-empty language is chosen; otherwise the first text track whose language
        // equals the saved one is chosen. selectTrack saves the chosen language, and setSubtitle
        // keeps later track changes from choosing again.
        if (!setSubtitle) {
            String subtitleLanguage = PreferenceStore.getInstance().getString("sp_live_subtitle", null);

            if (subtitleLanguage == null || subtitleLanguage.isEmpty()) {
                Stream.of(trackInfoList)
                        .filter(trackInfo ->
                                trackInfo.getTrackType() == C.TRACK_TYPE_TEXT &&
                                        trackInfo.getLanguage() != null &&
                                        !trackInfo.getLanguage().isEmpty())
                        .findFirst()
                        .ifPresent(item -> {
                            selectedSubtitleTrack = item.getIndex();
                            selectedSubtitleGroupTrack = item.getGroupIndex();
                            int index = item.getIndex();
                            selectTrack(C.TRACK_TYPE_TEXT, selectedSubtitleGroupTrack, index);
                            setSubtitle = true;
                        });
            } else {
                Stream.of(trackInfoList)
                        .filter(trackInfo ->
                                trackInfo.getTrackType() == C.TRACK_TYPE_TEXT &&
                                        subtitleLanguage.equals(trackInfo.getLanguage()))
                        .findFirst()
                        .ifPresent(item -> {
                            selectedSubtitleTrack = item.getIndex();
                            selectedSubtitleGroupTrack = item.getGroupIndex();
                            int index = item.getIndex();
                            selectTrack(C.TRACK_TYPE_TEXT, selectedSubtitleGroupTrack, index);
                            setSubtitle = true;
                        });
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
    public void onVideoCodecError(EventTime eventTime, Exception e) {
        AnalyticsListener.super.onVideoCodecError(eventTime, e);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String s, long l) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, s, l);
    }

    @Override
    public void onVideoDecoderInitialized(@NonNull EventTime eventTime, @NonNull String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoDecoderReleased(EventTime eventTime, String s) {
        AnalyticsListener.super.onVideoDecoderReleased(eventTime, s);
    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long l, int i) {
        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, l, i);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }


    /**
     * Stores the size and turns the pixel aspect ratio into a fraction for the listener. For
     * example, a ratio of 1.3333 becomes 4/3 through toFraction, and square pixels give 1/1.
     * Rotation info is sent only for a positive unapplied rotation.
     */
    @Override
    public void onVideoSizeChanged(@NonNull EventTime eventTime, VideoSize videoSize) {
        mVideoWidth = videoSize.width;
        mVideoHeight = videoSize.height;
        int[] res = toFraction(videoSize.pixelWidthHeightRatio, 0.01f, 100);
        int numerator = res[0];
        int denominator = res[1];
        notifyOnVideoSizeChanged(videoSize.width, videoSize.height, numerator, denominator);
        int unappliedRotationDegrees = videoSize.unappliedRotationDegrees;
        if (unappliedRotationDegrees > 0) {
            notifyOnInfo(MEDIA_INFO_VIDEO_ROTATION_CHANGED, unappliedRotationDegrees);
        }
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int i, int i1, int i2, float v) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, i, i1, i2, v);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float v) {
        AnalyticsListener.super.onVolumeChanged(eventTime, v);
    }

    /**
     * Behind-live-window retries since the last READY state; onPlayerError allows at most three.
     */
    int windowErrorCount = 0;

    @Override
    public void onAudioSinkError(@NonNull EventTime eventTime, @NonNull Exception audioSinkError) {
        AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
        LogUtils.log("onLiveAudioSinkError: " + audioSinkError.getMessage());
    }

    @Override
    public void onAudioUnderrun(@NonNull EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onDroppedVideoFrames(@NonNull EventTime eventTime, int droppedFrames, long elapsedMs) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
    }

    /**
     * Clears the fallback session id that getAudioSessionId returns while no player exists.
     */
    @Override
    public void onAudioDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
        audioSessionId = 0;
    }

    @Override
    public void onVideoDisabled(@NonNull EventTime eventTime, @NonNull DecoderCounters decoderCounters) {
    }

    @Override
    public void onDrmKeysLoaded(@NonNull EventTime eventTime) {

    }

    @Override
    public void onDrmKeysRestored(@NonNull EventTime eventTime) {

    }

    @Override
    public void onDrmKeysRemoved(@NonNull EventTime eventTime) {

    }

    @Override
    public void onDrmSessionManagerError(@NonNull EventTime eventTime, @NonNull Exception error) {

    }

    @Override
    public void onBandwidthEstimate(@NonNull EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    /**
     * Receives samples from whichever meter doPrepareAsyncInternal registered this object with. A
     * zero elapsed time is skipped, and samples are forwarded only while the player is READY or
     * BUFFERING.
     */
    @Override
    public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        if (elapsedMs == 0) {
            return;
        }
        //  chỉ báo bitrate khi đang phát hoặc đang buffer
        if (mPlayer != null && (mPlayer.getPlaybackState() == Player.STATE_READY || mPlayer.getPlaybackState() == Player.STATE_BUFFERING)) {
            notifyBitrateChange(elapsedMs, bytesTransferred, bitrateEstimate);
        }
    }

    /**
     * Set once a subtitle track is seen selected or chosen by default; only reset() clears it, so
     * the default subtitle is chosen again after a reset.
     */
    private boolean setSubtitle = false;

    /**
     * Finds the fraction with denominator up to maxCount that is closest to value. The sign is
     * applied to the numerator. Example with epsilon 0.01 and value 1.3333: the start guess 1/1
     * has error 0.3333; denominator 2 gives 3/2 with error 0.1667; denominator 3 gives 4/3 with
     * error near 0, which is below epsilon and stops the search, returning {4, 3}. A value of 0
     * returns {0, 1}.
     */
    public static int[] toFraction(float value, float epsilon, int maxCount) {
        final int sgn = value < 0 ? -1 : 1;
        value = Math.abs(value);

        float bestError = Math.abs(value - ((float) 1 / 1));
        int bestNumer = 1;
        int bestDenom = 1;

        for (int denom = 1; denom <= maxCount; ++denom) {
            int numer = Math.round(value * denom);
            final float error = Math.abs(value - ((float) numer / denom));

            // A candidate must beat the best error by more than epsilon, so on near-ties the
            // smaller denominator found first is kept.
            if (error < bestError - epsilon) {
                bestError = error;
                bestNumer = numer;
                bestDenom = denom;

                // Stops as soon as a candidate is within epsilon, so larger denominators are never
                // tried.
                if (error < epsilon) {
                    break;  // no need to continue if we have found the best approximation
                }
            }
        }

        return new int[]{sgn * bestNumer, bestDenom};
    }

    /**
     * Builds mMediaSource and records the header-derived flags. It must run before prepareAsync,
     * which reads the source, isRemote and the meter created here.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // Lets the buffer loop report load data once for this new source.
        hasLoadedData = false;

        if (headers != null) {
            mHeaders.clear();
            mHeaders.putAll(headers);
        }
        mDataSource = uri.toString();
        Logger.getInstance().log("setLiveDataSource: " + mDataSource);
        // The source counts as local when the URI string contains either of two fixed host
        // strings, and as remote otherwise.
        isRemote = !mDataSource.contains("127.0.0.1") && !mDataSource.contains("192.168.2.111");

        // Kiểm tra thời gian đồng bộ với mạng
        SntpClient.setTimeoutMs(300);
        // Starts the library's SNTP time lookup with a 300 ms timeout; both outcomes are ignored
        // here.
        SntpClient.initialize(null, new SntpClient.InitializationCallback() {
            @Override
            public void onInitialized() {
                // time synch success
            }

            @Override
            public void onInitializationFailed(@NonNull IOException error) {
                // time synch failed
            }
        });

        boolean isHls = false;

        // Header flags are read only when headers are given, and each flag is only set to true
        // here. "protocol" equal to "1" selects HLS, but only on the local path.
        if (headers != null) {
            String protocol = headers.get("protocol");
            if (protocol != null && protocol.equals("1")) {
                isHls = true;

            }

            String isSports = headers.get("is_sports");
            if (isSports != null && isSports.equals("1")) {
                isSportsChannel = true;
            }

            String isVip = headers.get("is_vip");

            if (isVip != null && isVip.equals("1")) {
                isVipChannel = true;
            }

            channelId = headers.get("channel_id");
        }
        // Local sources use HLS or the DASH source from createTurboDash. Both go through
        // getHttpDataSourceFactory, which builds the StableBandwidthMeter the player needs.
        if (!isRemote) {
            if (isHls) {
                mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .setMimeType(MimeTypes.APPLICATION_M3U8)
                        .build();
                mMediaSource = new HlsMediaSource.Factory(
                        getHttpDataSourceFactory()).createMediaSource(mediaItem);
            } else {
                mMediaSource = createTurboDash(uri);
            }

            //  Cắt 1/3 cuối
            mMediaSource = new WrappingMediaSource(mMediaSource) {
                // Republishes each timeline the child source reports with a changed default start
                // point, so a live window starts at one third of its duration. Example: a 90 s
                // live window normally starts 30 s in. For a sports channel that is not VIP, 30 s
                // is over the 21 s threshold, so the duration is doubled and the start moves to 60
                // s. A 60 s window gives 20 s, below the threshold, so it starts 20 s in.
                @Override
                public void onChildSourceInfoRefreshed(@NonNull Timeline newTimeline) {
                    // Create a timeline wrapper that modifies the window
                    Timeline modifiedTimeline = new ForwardingTimeline(newTimeline) {
                        @NonNull
                        @Override
                        public Window getWindow(int windowIndex, @NonNull Window window, long defaultPositionProjectionUs) {
                            // The parent fills the window first; only live windows with a positive
                            // duration are changed, and every other window passes through as is.
                            super.getWindow(windowIndex, window, defaultPositionProjectionUs);

                            // Check if this is a live stream
                            if (window.isLive() && window.durationUs > 0) {

                                long durationUs = window.durationUs;

                                // nếu là kênh thể thao và không phải kênh vip
                                if (isSportsChannel && !isVipChannel) {
                                    if (durationUs / 3 > 21_000_000) {
                                        durationUs *= 2;
                                    }
                                }
                                window.defaultPositionUs = Math.max(0, durationUs / 3);
                            }

                            return window;
                        }
                    };

                    // The wrapped timeline replaces the child's, and this runs again on each
                    // refresh the child reports.
                    refreshSourceInfo(modifiedTimeline);
                }
            };
        } else {
            if (mDataSource.endsWith(".mpd") || mDataSource.contains(".mpd?")) {
                mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .setMimeType(MimeTypes.APPLICATION_MPD)
                        .build();
                mMediaSource = new DashMediaSource.Factory(getOkHttpDataSourceFactory()).createMediaSource(mediaItem);

            } else if (mDataSource.endsWith("m3u8") || mDataSource.contains("m3u8?")) {
                mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .setMimeType(MimeTypes.APPLICATION_M3U8)
                        .build();
                mMediaSource = new HlsMediaSource.Factory(
                        getOkHttpDataSourceFactory()).createMediaSource(mediaItem);
            } else if (mDataSource.contains("rtmp://")) {
                mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .build();
                // RTMP and RTSP create their own DefaultBandwidthMeter because they do not go
                // through getOkHttpDataSourceFactory, and doPrepareAsyncInternal registers with
                // that meter.
                RtmpDataSource rtmpDataSource = new RtmpDataSource.Factory().createDataSource();
                defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext).setSlidingWindowMaxWeight(3000).build();
                mMediaSource = new ProgressiveMediaSource.Factory(() -> rtmpDataSource)
                        .createMediaSource(mediaItem);

            } else if (mDataSource.contains("rtsp://")) {
                mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .build();
                defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext).setSlidingWindowMaxWeight(3000).build();
                mMediaSource = new RtspMediaSource.Factory()
                        .createMediaSource(mediaItem);
            } else {
                mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .build();
                mMediaSource = new ProgressiveMediaSource.Factory(getOkHttpDataSourceFactory())
                        .createMediaSource(mediaItem);
            }
        }
    }

    private MediaSource createTurboDash(Uri mediaUri) {
        // Both live playback speeds are fixed at 1.0, so the player does not speed up or slow down
        // to reach a live offset.
        mediaItem = new MediaItem.Builder()
                .setUri(mediaUri)
                .setMimeType(MimeTypes.APPLICATION_MPD)
                .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder()
                        .setMinPlaybackSpeed(1f)
                        .setMaxPlaybackSpeed(1f)
                        .build())
                .build();

        // chỉ thử lại tối thiểu 1 lần khi load lỗi
        DefaultLoadErrorHandlingPolicy customLoadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy() {
            // Every data type gets a minimum of one retry instead of the policy's default count.
            @Override
            public int getMinimumLoadableRetryCount(int dataType) {
                return 1;
            }
        };

        MediaSource mediaSource = new DashMediaSource.Factory(getHttpDataSourceFactory())
                .setLoadErrorHandlingPolicy(customLoadErrorHandlingPolicy).createMediaSource(mediaItem);

        return mediaSource;
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IllegalArgumentException, SecurityException, IllegalStateException {

    }

    /**
     * Passes null headers, so mHeaders and the header-derived flags keep the values from any
     * earlier call.
     */
    @Override
    public void setDataSource(String path) {
        setDataSource(mAppContext, Uri.parse(path), null);
    }

    /**
     * Plays bytes read through an IMediaDataSource, such as a decrypted download, as a progressive
     * stream.
     */
    public void setDataSource(IMediaDataSource mediaDataSource) {
        hasLoadedData = false;
        // Forcing remote makes prepare use adaptive selection and the DefaultBandwidthMeter built
        // here. Bytes are read through MediaDataSourceAdapter.
        isRemote = true;
        mDataSource = "data-source://" + mediaDataSource.hashCode();
        mediaItem = MediaItem.fromUri(Uri.parse(mDataSource));
        defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext).build();
        mMediaSource = new ProgressiveMediaSource.Factory(() -> new MediaDataSourceAdapter(mediaDataSource))
                .createMediaSource(mediaItem);
    }

    /**
     * Ignored without a player; the position is in milliseconds and is snapped according to the
     * CLOSEST_SYNC seek parameters set at prepare.
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mPlayer == null) {
            return;
        }
        mPlayer.seekTo(msec);
    }

    @Override
    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        // Only one player may exist at a time; reset() or release() must clear it before preparing
        // again.
        if (mPlayer != null) {
            throw new IllegalStateException("can't prepare a prepared player");
        }
        // A newer call replaces any prepare still pending. PrepareRunnable holds only a weak
        // reference, so a pending post does not keep this object alive.
        if (prepareRunnable != null) {
            mainHandler.removeCallbacks(prepareRunnable);
        }
        prepareRunnable = new PrepareRunnable(this);
        mainHandler.post(prepareRunnable);
    }

    //  default track selector
    public void doPrepareAsyncInternal() {
        // Builds the player from the fields set by setDataSource and must run on the main thread,
        // where PrepareRunnable posts it. The track selector, renderer factory and load control
        // are created only when still null. Nothing in this class clears them, so the stored
        // preferences are read only on this instance's first prepare.
        ExoTrackSelection.Factory trackSelectionFactory;
        if (!isRemote) {
            // Local sources use InitializationTrackSelection with these two durations.
            trackSelectionFactory = new InitializationTrackSelection.Factory(8_000, 10_000);
        } else {
            // Remote sources use adaptive selection: 8 s of buffer before switching up, 10 s
            // before a switch down is skipped, 5 s of media kept after discarding, and only half
            // of the estimated bandwidth counted.
            trackSelectionFactory = new AdaptiveTrackSelection.Factory(8_000, 10_000, 5_000, 0.5f);
        }
        if (mTrackSelector == null) {
            mTrackSelector = new DefaultTrackSelector(mAppContext, trackSelectionFactory);
            // sp_live_bitrate is written by selectTrackInternal: a chosen video bitrate, or -100
            // after a return to automatic selection.
            int selectedBitrate = PreferenceStore.getInstance().getInt("sp_live_bitrate", -1);
            String subtitleLanguage = PreferenceStore.getInstance().getString("sp_live_subtitle", null);

            DefaultTrackSelector.Parameters.Builder builder;

            // Without a saved positive bitrate, or for any local source, selection stays adaptive
            // with no size limits, apart from the SD cap for VIP channels. A remote source with a
            // saved bitrate is pinned instead. For example, with 3,000,000 saved, the highest
            // supported track at or below 3,000,000 bps is forced and adaptation is turned off.
            if (selectedBitrate <= 0 || !isRemote) {
                // local server có bitrate đã lưu thì khoá bitrate qua ABR
                if (!isRemote && selectedBitrate > 0) {
                    // A local source with a saved bitrate locks that bitrate through AbrController
                    // instead of the track selector.
                    AbrController.getInstance().lockBitrate(selectedBitrate);
                }
                builder = mTrackSelector.buildUponParameters()
                        .clearOverrides()
                        .setSelectUndeterminedTextLanguage(true)
                        .setRendererDisabled(C.TRACK_TYPE_VIDEO, false)
                        .setRendererDisabled(C.TRACK_TYPE_AUDIO, false)
                        .setRendererDisabled(C.TRACK_TYPE_TEXT, false)
                        .setForceHighestSupportedBitrate(false)
                        .clearVideoSizeConstraints()
                        .clearViewportSizeConstraints()
                        .setAllowVideoNonSeamlessAdaptiveness(true)
                        .setExceedRendererCapabilitiesIfNecessary(true);
                if (isVipChannel) {
                    // giới hạn kích thước video ở mức SD
                    builder.setMaxVideoSizeSd();
                } else {
                    builder.setMaxVideoBitrate(Integer.MAX_VALUE);
                }
            } else {
                builder = mTrackSelector.buildUponParameters()
                        .clearOverrides()
                        .setSelectUndeterminedTextLanguage(true)
                        .setRendererDisabled(C.TRACK_TYPE_VIDEO, false)
                        .setRendererDisabled(C.TRACK_TYPE_AUDIO, false)
                        .setRendererDisabled(C.TRACK_TYPE_TEXT, false)
                        .setForceHighestSupportedBitrate(true)
                        .setPreferredTextLanguage(subtitleLanguage)
                        .clearVideoSizeConstraints()
                        .clearViewportSizeConstraints()
                        .setMaxVideoBitrate(selectedBitrate)
                        .setAllowVideoNonSeamlessAdaptiveness(false)
                        .setExceedRendererCapabilitiesIfNecessary(false);
            }
            DefaultTrackSelector.Parameters parameters = builder.build();
            mTrackSelector.setParameters(parameters);
        }

        // The allocator hands out 64 KiB segments and trims its memory when reset.
        DefaultAllocator defaultAllocator = new DefaultAllocator(true, 64 * 1024);

        if (mRendererFactory == null) {
            mRendererFactory = new TolerantRenderersFactory(mAppContext);
            mRendererFactory.setEnableDecoderFallback(false).setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        }

        if (mLoadControl == null) {
            // Buffers at least 12 s and at most 60 s. Playback starts after 0.5 s is buffered, or
            // after 3 s following a rebuffer. Time limits take priority over the byte target.
            mLoadControl = new DefaultLoadControl.Builder()
                    .setAllocator(defaultAllocator)
                    .setBufferDurationsMs(12000, 60000, 500, 3000)
                    .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
        }

        // The fallback live speeds are also fixed at 1.0, matching the live configuration used in
        // createTurboDash.
        DefaultLivePlaybackSpeedControl defaultLivePlaybackSpeedControl = new DefaultLivePlaybackSpeedControl.Builder()
                .setFallbackMinPlaybackSpeed(1.00f)
                .setFallbackMaxPlaybackSpeed(1.00f)
                .build();

        ExoPlayer.Builder builder = new ExoPlayer.Builder(mAppContext, mRendererFactory);

        // Built on the main looper, so player and listener callbacks run on the same thread as
        // mainHandler and bufferHandler.
        mPlayer = builder
                .setLooper(Objects.requireNonNull(Looper.getMainLooper()))
                .setTrackSelector(mTrackSelector)
                .setLivePlaybackSpeedControl(defaultLivePlaybackSpeedControl)
                .setBandwidthMeter(isRemote ? defaultBandwidthMeter : stableBandwidthMeter)
                .setLoadControl(mLoadControl)
                .build();

        // Paired with clearPlayer() in release().
        ExoPlayerUtils.getInstance().setUpPlayer(mPlayer);
        // The listener goes on the same meter the player was given, so onBandwidthSample reflects
        // the transfers the player measures.
        if (isRemote) {
            defaultBandwidthMeter.addEventListener(new Handler(Looper.getMainLooper()), this);
        } else {
            stableBandwidthMeter.addEventListener(new Handler(Looper.getMainLooper()), this);
        }
        mPlayer.clearMediaItems();
        // Seeks land on the nearest sync frame.
        mPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        mPlayer.addAnalyticsListener(this);
        mPlayer.addListener(this);
        if (isLooping) {
            mPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
        if (mSurface != null) {
            mPlayer.setVideoSurface(mSurface);
        }
        // playWhenReady is set before prepare so playback begins as soon as the state reaches
        // READY.
        mPlayer.setPlayWhenReady(true);
        mPlayer.setMediaSource(mMediaSource);
        mPlayer.prepare();
        // The player starts muted and stays so until setVolume is called.
        mPlayer.setVolume(0);
    }

    /**
     * Each call also jumps to the default position. For a live source that is the window's default
     * start, not the place where playback was paused.
     */
    @Override
    public void start() throws IllegalStateException {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setPlayWhenReady(true);
        mPlayer.seekToDefaultPosition();
    }

    /**
     * Releases the player but leaves mPlayer pointing at it until reset() or release() sets it to
     * null.
     */
    @Override
    public void stop() throws IllegalStateException {
        if (mPlayer == null) {
            return;
        }
        mPlayer.release();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mPlayer == null) {
            return;
        }
        mPlayer.setPlayWhenReady(false);
    }

    /**
     * Changes only the speed, with pitch at its default; the value is not kept for a player built
     * later.
     */
    @Override
    public void setSpeed(float speed) {
        if (mPlayer != null) {
            PlaybackParameters playbackParameters = new PlaybackParameters(speed);
            mPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * Sets both speed and pitch and keeps the pair in mSpeedPlaybackParameters.
     */
    public void setSpeed(@Size(min = 0) float leftSpeed, @Size(min = 0) float rightSpeed) {
        PlaybackParameters playbackParameters = new PlaybackParameters(leftSpeed, rightSpeed);
        mSpeedPlaybackParameters = playbackParameters;
        if (mPlayer != null) {
            mPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * Returns the library's default speed of 1.0 when there is no player.
     */
    @Override
    public float getSpeed() {
        if (mPlayer == null) {
            return PlaybackParameters.DEFAULT.speed;
        }
        return mPlayer.getPlaybackParameters().speed;
    }

    @Override
    public long getTcpSpeed() {
        // not support
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Both sample aspect ratio getters report 1; the real pixel ratio is only passed through
     * notifyOnVideoSizeChanged.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    /**
     * track is a 1-based index into the audio renderer's track groups; for example track 2 picks
     * the group at index 1. It forces the first track of that group and re-enables the audio
     * renderer. Mapped track info must exist, or the assertion throws.
     */
    @Override
    public void selectTrack(int track) {
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) mPlayer.getTrackSelector();
        if (trackSelector == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        DefaultTrackSelector.Parameters params = trackSelector.getParameters();
        DefaultTrackSelector.Parameters.Builder builder = params.buildUpon();

        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); ++rendererIndex) {
            if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                builder.clearOverride(mappedTrackInfo.getTrackGroups(rendererIndex).get(track - 1))
                        .setRendererDisabled(rendererIndex, false);
                List<Integer> tracks = new ArrayList<>();
                tracks.add(0);
                builder.addOverride(new TrackSelectionOverride(mappedTrackInfo.getTrackGroups(rendererIndex).get(track - 1), tracks));
            }
        }
        trackSelector.setParameters(builder);
    }

    /**
     * Public selection always saves the choice to preferences; the internal default-audio path
     * skips saving.
     */
    @Override
    public void selectTrack(int trackType, int groupIndex, int trackIndex) {
        selectTrackInternal(trackType, groupIndex, trackIndex, true);
    }

    /**
     * Uses the same 1-based audio group index as selectTrack(int); it clears that group's override
     * and disables every audio renderer.
     */
    @Override
    public void deselectTrack(int track) {
        if (mPlayer == null) {
            return;
        }
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) mPlayer.getTrackSelector();
        if (trackSelector == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        DefaultTrackSelector.Parameters params = trackSelector.getParameters();
        DefaultTrackSelector.Parameters.Builder builder = params.buildUpon();
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); ++rendererIndex) {
            if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_AUDIO) {
                builder.clearOverride(mappedTrackInfo.getTrackGroups(rendererIndex).get(track - 1))
                        .setRendererDisabled(rendererIndex, true);
            }
        }
        trackSelector.setParameters(builder);
    }


    /**
     * Releases and drops the player and clears per-source state. Clearing setSubtitle lets the
     * next track change choose a default subtitle again. The track selector, load control and
     * renderer factory survive for the next prepare.
     */
    @Override
    public void reset() {
        if (mPlayer != null) {
            mPlayer.release();
            Logger.getInstance().log("live player release");
            mPlayer = null;
        }
        setSubtitle = false;
        mSurface = null;
        mDataSource = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * Each call builds a new DefaultBandwidthMeter and attaches it as transfer listener, so the
     * meter measures the OkHttp transfers. The last meter built is the one doPrepareAsyncInternal
     * registers with.
     */
    public DataSource.Factory getOkHttpDataSourceFactory() {
        defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext).setSlidingWindowMaxWeight(3000).build();
        OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(OkHttpUtil.getClient())
                .setTransferListener(defaultBandwidthMeter); // ✅ gắn vào đây
        return dataSourceFactory;
    }

    /**
     * Both branches use HTTP with 15 s connect and read timeouts. Remote sources attach a new
     * DefaultBandwidthMeter to the factory. Local sources instead build the StableBandwidthMeter
     * that the player is given.
     */
    public DataSource.Factory getHttpDataSourceFactory() {
        defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(mAppContext).setSlidingWindowMaxWeight(3000).build();
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(15000);
        DefaultDataSource.Factory dataSourceFactory;
        if (isRemote) {
            dataSourceFactory = new DefaultDataSource.Factory(mAppContext, httpFactory);
            dataSourceFactory.setTransferListener(defaultBandwidthMeter); // ✅ gắn vào đây
        } else {

            // The initial estimate is 80% of the stored history bitrate. For example, a stored
            // 5,000,000 gives 4,000,000. With no history, or a value that truncates to 0, it falls
            // back to 2,000,000.
            long initBit = (long) (getHistoryBitrate() * 0.8);
            if (initBit == 0) {
                initBit = 2_000_000;
            }

            stableBandwidthMeter = new StableBandwidthMeter.Builder()
                    .setInitialBitrateEstimate(initBit)
                    .build();
            dataSourceFactory = new DefaultDataSource.Factory(mAppContext, httpFactory);
        }
        return dataSourceFactory;
    }

    /**
     * The two channel volumes are averaged into one player volume; for example 1.0 and 0.0 give
     * 0.5.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayer != null) mPlayer.setVolume((leftVolume + rightVolume) / 2);
    }

    /**
     * The player's own session id is preferred; the field is the fallback when no player exists.
     */
    @Override
    public int getAudioSessionId() {
        if (mPlayer != null) return mPlayer.getAudioSessionId();
        return audioSessionId;
    }

    @Override
    public long getVideoCachedBytes() {
        return 0;
    }

    @Override
    public long getVideoCachedDuration() {
        return 0;
    }

    /**
     * Any track type other than video, audio or text gets -1, the same value used for "nothing
     * selected".
     */
    @Override
    public int getSelectedTrack(int track_type) {
        if (track_type == C.TRACK_TYPE_VIDEO) {
            return selectedVideoTrack;
        } else if (track_type == C.TRACK_TYPE_AUDIO) {
            return selectedAudioTrack;
        } else if (track_type == C.TRACK_TYPE_TEXT) {
            return selectedSubtitleTrack;
        }
        return -1;
    }

    @Override
    public int getSelectedGroupTrack(int track_type) {
        if (track_type == C.TRACK_TYPE_VIDEO) {
            return selectedVideoGroupTrack;
        } else if (track_type == C.TRACK_TYPE_AUDIO) {
            return selectedAudioGroupTrack;
        } else if (track_type == C.TRACK_TYPE_TEXT) {
            return selectedSubtitleGroupTrack;
        }
        return -1;
    }

    @Override
    public ITrackInfo getSelectedVideoTrackInfo() {
        return selectedVideoTrackInfo;
    }

    @Override
    public List<ITrackInfo> getTrackInfo() {
        return trackInfoList;
    }

    /**
     * Null when there is no player, and also while the player has no video format; the buffer loop
     * relies on that null.
     */
    public Format getVideoFormat() {
        if (mPlayer != null) {
            return mPlayer.getVideoFormat();
        }
        return null;
    }

    @Override
    public long getDuration() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getDuration();
    }

    /**
     * Counts BUFFERING as playing whenever playWhenReady is set, so a stall does not report as
     * paused.
     */
    @Override
    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        }
        int state = mPlayer.getPlaybackState();
        switch (state) {
            case Player.STATE_BUFFERING:
            case Player.STATE_READY: {
                return mPlayer.getPlayWhenReady();
            }
            case Player.STATE_ENDED:
            case Player.STATE_IDLE:
            default: {
                return false;
            }
        }
    }

    /**
     * Chooses the audio track in three steps and stops at the first success. It first restores the
     * per-channel saved track, then takes the first track in the preferred app language, and
     * finally takes track 0 of the first audio group. Any exception, such as a bad saved number or
     * index, is logged and leaves the audio choice untouched.
     */
    private void setDefaultAudioTrack() {
        try {

            // KHÔI PHỤC GIÁ TRỊ CŨ sau khi xoá ra
            String savedAudioTrack = PreferenceStore.getInstance().getString("live_audio_" + channelId, null);
            // Stored as language, group index and track index joined by '_', for example "en_1_0".
            // Only a value that splits into exactly three parts is used.
            if (savedAudioTrack != null) {
                String[] parts = savedAudioTrack.split("_");
                if (parts.length == 3) {
                    String savedLanguage = parts[0];
                    int savedGroupIndex = Integer.parseInt(parts[1]);
                    int savedTrackIndex = Integer.parseInt(parts[2]);

                    // CHECK XEM CÓ HỢP LỆ KHÔNG đã)
                    if (savedGroupIndex < allGroups.size()) {
                        // The saved indices must still point at an audio group and track that
                        // exist, and the track's language must equal the saved one. Otherwise the
                        // saved value is ignored.
                        Tracks.Group group = allGroups.get(savedGroupIndex);
                        if (group.getType() == C.TRACK_TYPE_AUDIO && savedTrackIndex < group.length) {
                            // CHECK NGÔN NGỮ TRACK CÓ GIỐNG KO
                            String currentLanguage = group.getTrackFormat(savedTrackIndex).language;
                            if (currentLanguage != null && currentLanguage.equals(savedLanguage)) {
                                // KHÔI PHỤC GIÁ TRỊ ĐÃ SAVE
                                selectedAudioTrack = savedTrackIndex;
                                selectedAudioGroupTrack = savedGroupIndex;
                                // Goes through selectTrack, which saves again, so the stored value
                                // is rewritten unchanged.
                                selectTrack(C.TRACK_TYPE_AUDIO, savedGroupIndex, savedTrackIndex);
                                return;
                            }
                        }
                    }
                }
            }

            // KIỂM TRA XEM CÓ NGÔN NGỮ ĐÃ LƯU TRONG SHARED PREFERENCES KHÔNG
            // Thử cả 2 key: flutter.spAudioLanguage và sp_language
            String preferredLanguage = PreferenceStore.getInstance().getString("flutter.spAudioLanguage", null);
            // The first key takes precedence; the second is read only when the first is absent.
            if (preferredLanguage == null) {
                preferredLanguage = PreferenceStore.getInstance().getString("sp_language", null);
            }

            // chuyển sang mã ngôn ngữ
            if (preferredLanguage != null) {
                // The stored setting is converted by LanguageUtils.toLanguageCode before being
                // compared with track languages; the first exact match across all audio groups
                // wins.
                preferredLanguage = LanguageUtils.toLanguageCode(preferredLanguage);
                for (int groupIndex = 0; groupIndex < allGroups.size(); groupIndex++) {
                    Tracks.Group group = allGroups.get(groupIndex);
                    if (group.getType() == C.TRACK_TYPE_AUDIO) {
                        // TÌM TRACK ĐANG DÙNG NGÔN NGỮ ĐƯỢC SET TRONG APP
                        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                            String trackLanguage = group.getTrackFormat(trackIndex).language;
                            if (trackLanguage != null && trackLanguage.equals(preferredLanguage)) {
                                // HIỆN TRACK ĐÚNG NGÔN NGỮ
                                selectedAudioTrack = trackIndex;
                                selectedAudioGroupTrack = groupIndex;
                                // Applied without saving, so a language-based or fallback choice
                                // never overwrites the per-channel saved track.
                                selectTrackInternal(C.TRACK_TYPE_AUDIO, groupIndex, trackIndex, false);
                                return;
                            }
                        }
                    }
                }
            }

            // Nếu không tìm thấy ngôn ngữ ưu tiên hoặc không có cài đặt, chọn track đầu tiên
            for (int groupIndex = 0; groupIndex < allGroups.size(); groupIndex++) {
                Tracks.Group group = allGroups.get(groupIndex);
                if (group.getType() == C.TRACK_TYPE_AUDIO && group.length > 0) {
                    selectedAudioTrack = 0;
                    selectedAudioGroupTrack = groupIndex;
                    selectTrackInternal(C.TRACK_TYPE_AUDIO, groupIndex, 0, false);
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.log("setDefaultAudioTrack error: " + e.getMessage());
        }
    }

    /**
     * Applies a track choice to the selector and records it in the selected* fields. It does
     * nothing until the player, its selector and mapped track info all exist. groupIndex indexes
     * allGroups, and trackIndex indexes within that group.
     */
    private void selectTrackInternal(int trackType, int groupIndex, int trackIndex, boolean saveToPreferences) {
        if (mPlayer == null) {
            return;
        }
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) mPlayer.getTrackSelector();
        if (trackSelector == null) {
            return;
        }
        if (trackSelector.getCurrentMappedTrackInfo() == null) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        DefaultTrackSelector.Parameters params = trackSelector.getParameters();
        DefaultTrackSelector.Parameters.Builder builder = params.buildUpon();

        // Only audio, video and text are handled; for any other type the current parameters are
        // re-applied unchanged.
        if (trackType == C.TRACK_TYPE_AUDIO
                || trackType == C.TRACK_TYPE_VIDEO
                || trackType == C.TRACK_TYPE_TEXT) {

            //  groupIndex và trackIndex bằng -100 với video: quay lại chọn tự động
            if (groupIndex == -100 && trackIndex == -100 && trackType == C.TRACK_TYPE_VIDEO) {

                // RESET MANUAL SELECTION về initial
                selectedVideoTrack = -1;
                // A video choice of -100 for both indices returns to automatic selection. The
                // fields become -1 and -100 is stored, which a later prepare treats like "no saved
                // bitrate".
                selectedVideoGroupTrack = -1;

                // CẬP NHẬT GIÁ TRỊ của preference
                PreferenceStore.getInstance().putInt("sp_live_bitrate", -100);

                // Remote sources rebuild the same adaptive parameters used at prepare, with the
                // saved subtitle language. Local sources hand control back to AbrController.
                if (isRemote) {
                    String subtitleLanguage = PreferenceStore.getInstance().getString("sp_live_subtitle", null);

                    builder
                            .clearOverrides()
                            .setRendererDisabled(C.TRACK_TYPE_VIDEO, false)
                            .setRendererDisabled(C.TRACK_TYPE_AUDIO, false)
                            .setRendererDisabled(C.TRACK_TYPE_TEXT, false)
                            .setForceHighestSupportedBitrate(false)
                            .setPreferredTextLanguage(subtitleLanguage)
                            .clearVideoSizeConstraints()
                            .clearViewportSizeConstraints()
                            .setAllowVideoNonSeamlessAdaptiveness(true)
                            .setExceedRendererCapabilitiesIfNecessary(true);

                    if (isVipChannel) {
                        builder.setMaxVideoSizeSd();
                    } else {
                        builder.setMaxVideoBitrate(Integer.MAX_VALUE);
                    }

                    trackSelector.setParameters(builder.build());
                }else {
                    // ENABLE LẠI ABR (local)
                    AbrController.getInstance().unlockIndex();
                }
                return;
            }

            // CẬP NHẬT SELECTED VARIABLES, khớp với getSelectedX()
            switch (trackType) {
                // The fields are updated before the renderer lookup, so they change even when no
                // renderer is found for the group.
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

            Tracks.Group groupToSelect = allGroups.get(groupIndex);
            //  get track group to select
            TrackGroup trackGroupToSelect = groupToSelect.getMediaTrackGroup();
            int rendererToSelect = -1;
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); ++rendererIndex) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                //  search for track group in renderer
                for (int groupIndex1 = 0; groupIndex1 < trackGroups.length; groupIndex1++) {
                    // Compares object identity: a renderer qualifies only if its mapped group is
                    // the same TrackGroup instance as the group from allGroups.
                    if (trackGroups.get(groupIndex1) == trackGroupToSelect) {
                        rendererToSelect = rendererIndex;
                        break;
                    }
                }
                if (rendererToSelect != -1) {
                    break; //  break out early if found
                }
            }
            if (rendererToSelect != -1) {
                if (trackType == C.TRACK_TYPE_AUDIO) {

                    // One override per type: earlier overrides of the same type are cleared before
                    // this group is pinned to the chosen track.
                    TrackSelectionOverride override = new TrackSelectionOverride(trackGroupToSelect, ImmutableList.of(trackIndex));
                    builder.clearOverridesOfType(C.TRACK_TYPE_AUDIO);
                    builder.addOverride(override);

                    if (saveToPreferences) {
                        // SAVE track đã chọn tự động vào sharedPreferences
                        String selectedLanguage = trackGroupToSelect.getFormat(trackIndex).language;
                        // Saved in the "language_group_track" format that setDefaultAudioTrack
                        // parses; a null language is written as "null" and then cannot match on
                        // restore.
                        String audioTrackInfo = selectedLanguage + "_" + groupIndex + "_" + trackIndex;
                        PreferenceStore.getInstance().putString("live_audio_" + channelId, audioTrackInfo);
                    }

                    builder.setRendererDisabled(rendererToSelect, false);

                } else if (trackType == C.TRACK_TYPE_TEXT) {
                    TrackSelectionOverride override = new TrackSelectionOverride(trackGroupToSelect, ImmutableList.of(trackIndex));
                    builder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
                    builder.addOverride(override);

                    if (saveToPreferences) {
                        // SAVE subtitle đã chọn
                        PreferenceStore.getInstance().putString("sp_live_subtitle", trackGroupToSelect.getFormat(trackIndex).language);
                    }

                    builder.setRendererDisabled(rendererToSelect, false);

                } else if (trackType == C.TRACK_TYPE_VIDEO) {

                    // SAVE bitrate đã ch
                    PreferenceStore.getInstance().putInt("sp_live_bitrate", trackGroupToSelect.getFormat(trackIndex).bitrate);

                    // The bitrate is saved for both source kinds. Local sources lock it in
                    // AbrController without an override; remote sources pin the track through an
                    // override.
                    if (!isRemote) {

                        // LOCK BITRATE
                        AbrController.getInstance().lockBitrate(trackGroupToSelect.getFormat(trackIndex).bitrate);

                    }else {
                        TrackSelectionOverride override = new TrackSelectionOverride(trackGroupToSelect, ImmutableList.of(trackIndex));
                        builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO);
                        builder.addOverride(override);

                        builder.setRendererDisabled(rendererToSelect, false);
                    }

                }
            }
        }
        // Parameters are applied once at the end, so all builder changes take effect together.
        trackSelector.setParameters(builder);
    }

    /**
     * Posted by prepareAsync. It does nothing if the player object has already been collected.
     */
    public static class PrepareRunnable implements Runnable {
        private final WeakReference<IjkExo2MediaPlayer> ref;

        public PrepareRunnable(IjkExo2MediaPlayer exoMediaPlayer) {
            this.ref = new WeakReference<>(exoMediaPlayer);
        }

        @Override
        public void run() {
            IjkExo2MediaPlayer exoMediaPlayer = ref.get();
            if (exoMediaPlayer == null) {
                return;
            }
            exoMediaPlayer.doPrepareAsyncInternal();
        }
    }

    @Override
    public void release() {
        // Tears down in order: shared helpers, a pending prepare, the buffer loop, the meter
        // listeners, then the player. Each risky step has its own try block, so one failure does
        // not skip the rest.
        ExoPlayerUtils.getInstance().clearPlayer();
        AbrController.getInstance().reset();
        if (prepareRunnable != null) {
            mainHandler.removeCallbacks(prepareRunnable);
            prepareRunnable = null;
        }
        // Clean up bandwidth meter listeners and handlers
        try {
            // Stops the one-second loop so it no longer reads a player that is about to be
            // released.
            bufferHandler.removeCallbacks(bufferRunnable);
            
            if (defaultBandwidthMeter != null) {
                defaultBandwidthMeter.removeEventListener(this);
                defaultBandwidthMeter = null;
            }
            if (stableBandwidthMeter != null) {
                stableBandwidthMeter.removeEventListener(this);
                stableBandwidthMeter = null;
            }
        } catch (Throwable e) {
        }

        // Listeners are removed before stop and release, so teardown events do not reach this
        // object.
        if (mPlayer != null) {
            try {
                mPlayer.removeListener(this);
            } catch (Throwable e) {
            }
            try {
                mPlayer.removeAnalyticsListener(this);
            } catch (Throwable e) {
            }
            try {
                mPlayer.setVideoSurface(null);
            } catch (Throwable e) {
            }
            try {
                mPlayer.stop();
            } catch (Throwable e) {
            }
            try {
                mPlayer.release();
            } catch (Throwable e) {
            }
            mPlayer = null;
        }

        // mPlayer is already null here, so reset() only clears per-source state.
        reset();
    }

}
