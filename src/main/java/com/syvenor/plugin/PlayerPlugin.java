/*
 * Bridges a Flutter app to a native live-stream player: calls on the "Player" method channel drive
 * playback and track selection, and state codes, stats maps and other values flow back through the
 * event channel's sink. setPlayer must come first: it creates the reused player view, stores the
 * channel settings and URL list, allocates a texture and calls startLivePlayer. startLivePlayer
 * picks a URL, configures the player and starts a 60-second countdown and a one-second stats
 * timer. Player callbacks drive recovery: errors schedule a limited retry, while buffering starts
 * are timestamped and, when they pile up, playback switches to the type-1 URL. The stats timer
 * runs on its own thread and posts its player reads to the main looper.
 */
package com.syvenor.plugin;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.SdkManager;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.NetSpeedUtils;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.LiveChannelBean;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.AbrController;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.rogue.R;

/**
 * One instance serves as method handler, event source and player listener, so every callback reads
 * and writes the same fields below.
 */
public class PlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, IMediaPlayer.Listener {

    public final Activity activity;

    public TextureRegistry textureRegistry;

    public MethodChannel methodChannel;

    /**
     * URL argument from setPlayer, also the key under which SdkManager live data is added and
     * deleted, which is why that data is deleted before the field is replaced.
     */
    public String url;

    public String currentPlayUrl = "";

    /**
     * Uptime-formatted string set on each start and passed to PlaybackReporter so playing and
     * first-frame reports share it.
     */
    public String sessionId;

    /**
     * Created once by setPlayer and then reused; releasePlayer and startLivePlayer stop and
     * release it but never null it, so null means setPlayer has not run.
     */
    public IjkVideoView player;

    /**
     * Alternative URLs parsed from setPlayer's urlList; type 0 is the default pick and type 1 the
     * pick after a stall switch.
     */
    public List<LiveChannelBean.PlayUrlListBean> playUrlList;

    /**
     * Last progress value from onBitrateChange, shown in the stats map.
     */
    public long bitrateEstimate = 0;

    public SurfaceTexture surfaceTexture;

    /**
     * Kept so the previous texture can be released after setPlayer has handed Flutter the new one.
     */
    private TextureRegistry.SurfaceTextureEntry textureEntry;

    public int protocol;

    public Integer channelId;

    public String channelName;

    public EventChannel.EventSink eventSink;

    public boolean mute = true;

    public boolean vipChannel = false;

    public boolean sportsChannel = false;

    public CountDownTimer countDownTimer;

    public Timer statsTimer;

    /**
     * Only setPlayer synchronizes on this object.
     */
    public final Object lock = new Object();

    /**
     * Set by the first info 3 of each start; stall detection ignores buffering until it is true.
     */
    public boolean firstFrameShown = false;

    public final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Retries left after errors; setPlayer and onPrepared reset it to 5.
     */
    public int retryCount;

    public int errorCode;

    public String errorMessage;

    /**
     * Last buffering info code, used to drop repeated 701 or 702 events; setPlayer resets it to -1
     * so the first 701 of a new channel is not dropped.
     */
    public int lastInfoCode;

    /**
     * Uptime timestamps of buffering starts, pruned to the last 60 seconds by checkStuck and
     * cleared on each start.
     */
    public final List<Long> stuckTimestamps = new ArrayList<>();

    /**
     * True once playback has switched to the type-1 URL; only setPlayer resets it.
     */
    public boolean stuck = false;

    /**
     * Selected video track, used for the stats map and to spot bitrate changes in
     * onVideoTrackSelect.
     */
    public ITrackInfo videoTrackInfo;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted 200 ms after a buffering start: records the stall, evaluates it, then sends the
     * current info code to Flutter.
     */
    public final Runnable stuckCheckRunnable = new Runnable() {
        @Override
        public void run() {
            stuckTimestamps.add(SystemClock.uptimeMillis());
            checkStuck();
            if (eventSink != null) {
                eventSink.success(lastInfoCode);
            }
        }
    };

    /**
     * Posted by checkStuck with a 5-second delay; onInfo removes it when buffering ends first.
     */
    public final Runnable stuckRunnable = () -> onStuckDetected();

    public final void cancelStatsTimer() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    /**
     * Switches only after the first frame, with at least two URLs, and when
     * CommonUtils.checkBackupUrl rejects the type-1 URL. Example: stamps at 10 s, 40 s, 65 s and
     * 80 s with now at 80 s give a threshold of 20 s, so 10 s is pruned and 3 remain, which
     * schedules the 5-second check instead of switching.
     */
    public final void checkStuck() {
        if (!firstFrameShown) {
            return;
        }
        if (playUrlList == null || playUrlList.size() < 2) {
            return;
        }
        String playUrlType1 = getPlayUrlOfType1();
        if (CommonUtils.checkBackupUrl(playUrlType1)) {
            return;
        }
        long timeWindow = 60_000L;
        long now = SystemClock.uptimeMillis();
        long threshold = now - timeWindow;
        // Timestamps are appended in time order, so pruning from the head can stop at the first
        // one inside the window.
        while (!stuckTimestamps.isEmpty() && stuckTimestamps.get(0) < threshold) {
            stuckTimestamps.remove(0);
        }
        if (stuckTimestamps.isEmpty()) {
            return;
        }
        int count = stuckTimestamps.size();
        // The logged figure leaves out the stall that triggered this check.
        LogUtils.info("Recent stuck count in the last 60 seconds: " + (count - 1));
        // Four or more stalls inside the window switch at once; otherwise onStuckDetected runs
        // after 5 seconds unless buffering ends first. The stuck flag lets either path switch only once, until setPlayer
        // clears it.
        if (count > 3 && !stuck) {
            stuck = true;
            releasePlayer();
            startLivePlayer();
        } else {
            mainHandler.postDelayed(stuckRunnable, 5000);
        }
    }

    /**
     * Drops every pending retry, stall check and stats post queued on either handler.
     */
    public final void removeAllCallbacks() {
        retryHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps the player object for reuse; state 1 reports an abort first, and the channel's
     * SdkManager live data is deleted.
     */
    public final void releasePlayer() {
        removeAllCallbacks();
        if (player != null) {
            if (player.getPlaybackState() == 1) {
                ReportApiUtils.getInstance().reportAbort();
            }

            if (url != null) {
                SdkManager.getInstance().deleteLiveData(url);
            }
            retryHandler.removeCallbacks(retryRunnable);
            player.removeListener();
            player.stop();
            player.release();
        }
    }

    /**
     * Returns null when there is no list or no entry of type 1.
     */
    public final String getPlayUrlOfType1() {
        if (playUrlList == null || playUrlList.isEmpty()) {
            return null;
        }
        for (LiveChannelBean.PlayUrlListBean bean : playUrlList) {
            if (bean.getType() == 1) {
                return bean.getPlayUrl();
            }
        }
        return null;
    }

    /**
     * Falls back to the first list entry when none is type 0, and to url when there is no list.
     */
    public final String getDefaultPlayUrl() {
        if (playUrlList == null || playUrlList.isEmpty()) {
            return url;
        }
        for (LiveChannelBean.PlayUrlListBean bean : playUrlList) {
            if (bean.getType() == 0) {
                return bean.getPlayUrl();
            }
        }
        return playUrlList.get(0).getPlayUrl();
    }

    /**
     * Tears down the current stream and opens currentPlayUrl on the same player, with the saved
     * resize mode and this plugin as its listener.
     */
    public final void startLivePlayer() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            ReportApiUtils.getInstance().reportPlayEnded();
        }
        cancelCountDown();
        cancelStatsTimer();
        player.stop();
        player.release();

        stuckTimestamps.clear();
        // After a stall switch the type-1 URL is used; a missing or empty one falls back to the
        // default below.
        currentPlayUrl = stuck ? getPlayUrlOfType1() : getDefaultPlayUrl();

        if (currentPlayUrl == null || currentPlayUrl.isEmpty()) {
            currentPlayUrl = getDefaultPlayUrl();
        }
        if (currentPlayUrl == null || currentPlayUrl.isEmpty()) {
            // With no usable URL the player stays stopped and released, with both timers
            // cancelled.
            return;
        }

        sessionId = DateUtils.formatUptime();
        if (eventSink != null) {
            eventSink.success(player.getPlaybackState());
        }
        startStatsTimer();
        player.setExoPlayer(surfaceTexture);
        player.decode(1);
        int videoRatio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 0);
        player.setResizeMode(videoRatio);
        // Removing before adding keeps this plugin from being registered twice across restarts.
        player.removeListener();
        player.addListener(this);
        // Reset so stall detection waits for this stream's first frame.
        firstFrameShown = false;

        String uri = currentPlayUrl;
        if (currentPlayUrl.startsWith("turbo://")) {
            uri = SdkManager.getInstance().buildLiveUrl(currentPlayUrl);
        }
        // A fresh id per start separates report sessions.
        UUID uniqueId = UUID.randomUUID();
        ReportApiUtils.getInstance().reportStart(uniqueId.toString(), 6, channelId, currentPlayUrl);
        LogUtils.info("initLivePlayer: " + uri);
        // All values are strings; a null channelId becomes "null" through String.valueOf.
        HashMap<String, String> config = new HashMap<>();
        config.put("protocol", String.valueOf(protocol));
        config.put("is_vip", vipChannel ? "1" : "0");
        config.put("is_sports", sportsChannel ? "1" : "0");
        config.put("channel_id", String.valueOf(channelId));
        player.setMediaSourceLive(new MediaSource(config, Uri.parse(uri)));
        // mute comes from setPlayer. The setVolume call from Flutter can only unmute, and clears it.
        if (mute) {
            player.setVolume(0, 0);
        } else {
            player.setVolume(1, 1);
        }
        // Cancelled by onPrepared, info 3 or buffering end; if none comes within 60 seconds,
        // Flutter gets 10000.
        startCountDown();
    }

    /**
     * Runs 5 seconds after a stall check unless buffering ended; the stuck guard stops a second
     * switch when checkStuck already switched.
     */
    public final void onStuckDetected() {
        if (stuck) {
            return;
        }
        LogUtils.info("Stuck detected over 5 seconds.");
        releasePlayer();
        stuck = true;
        startLivePlayer();
    }

    /**
     * Replaces any running countdown, so at most one is active.
     */
    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 倒计时进行中
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                if (eventSink != null) {
                    eventSink.success(10000);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Not reset when the timer restarts, so the 300-tick report interval carries over between
     * streams.
     */
    public int statsTick = 0;

    /**
     * Ticks every second, starting at once, on a Timer thread; player reads are posted to the main
     * looper. Every 300 ticks, about five minutes, it also reports the playing state.
     */
    public final void startStatsTimer() {
        cancelStatsTimer();
        statsTimer = new Timer();
        statsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                statsTick++;
                if (statsTick >= 300) {
                    statsTick = 0;
                    PlaybackReporter.reportLivePlaying(AppUtils.getPlayerStateName(player != null ? player.getPlaybackState() : 0),
                            channelId, channelName, sessionId);
                }

                if (player != null) {
                    mainHandler.post(() -> {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("tcpSpeed", NetSpeedUtils.getTcpSpeed());

                        if (videoTrackInfo != null){
                            map.put("currentBitrate", videoTrackInfo.getWidth() + "x" + videoTrackInfo.getHeight() + " (" + videoTrackInfo.getBitrate() + ")");
                            // Milliseconds buffered ahead: buffered 12000 minus position 9500
                            // gives "2500".
                            map.put("bufferDuration", String.valueOf(player.getBufferedPosition() - player.getCurrentPosition()));
                            map.put("bitrateEstimate", String.valueOf(bitrateEstimate));
                            map.put("downloadingBitrate", AbrController.getInstance().getsGlobalSelectBitrateStr());
                        }
                        if (eventSink != null) {
                            eventSink.success(map);
                        }
                    });
                }

                mainHandler.post(() -> {
                    // Only turbo streams in state 3 or 4 push their positions to SdkManager, keyed
                    // by url.
                    if (player != null && (player.getPlaybackState() == 3 || player.getPlaybackState() == 4) && currentPlayUrl.contains("turbo")) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("buffer_time", player.getBufferedPosition());
                        map.put("current_time", player.getCurrentPosition());
                        SdkManager.getInstance().addLiveChannel(url, JsonUtils.getInstance().toJson(map));
                    }
                });
            }
        }, 0, 1000);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Each method name is checked in turn with plain ifs; several branches, such as exitLive,
        // closePlayer and setVolume, send no reply.
        if (call.method.equals("exitLive")) {
            ReportApiUtils.getInstance().reportExit();
            ReportApiUtils.getInstance().release();
        }
        if (call.method.equals("setPlayer")) {
            // Resets stall state and pending callbacks before loading the new channel.
            synchronized (lock) {
                if (player == null) {
                    player = new IjkVideoView(activity);
                    player.setFocusable(false);
                    player.setFocusableInTouchMode(false);
                }
                lastInfoCode = -1;
                stuck = false;
                removeAllCallbacks();
                if (url != null) {
                    SdkManager.getInstance().deleteLiveData(url);
                    this.url = null;
                }
                this.url = (String) call.argument("url");
                String urlListJson = (String) call.argument("urlList");
                // An absent or empty urlList keeps the previous list.
                if (urlListJson != null && !urlListJson.isEmpty()) {
                    playUrlList = (List<LiveChannelBean.PlayUrlListBean>) JsonUtils.getInstance().fromJson(urlListJson, new TypeToken<List<LiveChannelBean.PlayUrlListBean>>() {
                    }.getType());
                }
                Integer protocol = call.argument("protocol");
                this.protocol = protocol == null ? 0 : protocol; // 默认0
                this.channelId = call.argument("channelId");
                this.channelName = call.argument("channelName");
                this.mute = Boolean.TRUE.equals(call.argument("mute"));
                boolean isIptv = Boolean.TRUE.equals(call.argument("isIptv"));
                this.vipChannel = Boolean.TRUE.equals(call.argument("isVipChannel"));
                this.sportsChannel = Boolean.TRUE.equals(call.argument("isSportsChannel"));
                ReportApiUtils.getInstance().bindPlayer(player, isIptv);
                // A new texture per channel; its id goes back to Flutter before the old entry is
                // released.
                TextureRegistry.SurfaceTextureEntry previousEntry = textureEntry;
                TextureRegistry.SurfaceTextureEntry surfaceTextureEntry = textureRegistry.createSurfaceTexture();
                textureEntry = surfaceTextureEntry;
                surfaceTexture = surfaceTextureEntry.surfaceTexture();
                retryCount = 5;
                startLivePlayer();
                result.success(surfaceTextureEntry.id());
                if (previousEntry != null) {
                    previousEntry.release();
                }
            }
        }
        if (call.method.equals("closePlayer")) {
            releasePlayer();
            cancelStatsTimer();
            cancelCountDown();
            if (url != null) {
                SdkManager.getInstance().deleteLiveData(url);
                url = null;
            }
        }
        if (call.method.equals("getVideoTrack")) {
            if (player == null) {
                result.success("[]");
                return;
            }
            List<ITrackInfo> videoTrack = new ArrayList<>();
            List<ITrackInfo> trackInfos = player.getTrackInfo();
            if (trackInfos != null && !trackInfos.isEmpty()) {
                for (ITrackInfo info : trackInfos) {
                    if (info.getTrackType() == 2) {
                        videoTrack.add(info);
                    }
                }
                // The auto entry uses -100 for index and group, the same value getSelectVideoTrack
                // reads from sp_live_bitrate as automatic.
                if (videoTrack.size() > 1) {
                    // 如果track大于1，添加自动选项
                    videoTrack.add(0, new ExoTrackInfo(2, -100, -100, activity.getString(R.string.auto)));
                }
            }
            result.success(JsonUtils.getInstance().toJson(videoTrack));
        }
        if (call.method.equals("getAudioTrack")) {
            if (player == null) {
                result.success("[]");
                return;
            }
            List<ITrackInfo> audioTrack = new ArrayList<>();
            List<ITrackInfo> trackInfos = player.getTrackInfo();
            if (trackInfos != null && !trackInfos.isEmpty()) {
                for (ITrackInfo info : trackInfos) {
                    if (info.getTrackType() == 1) {
                        // Audio entries are rebuilt so each label is the normalized language.
                        String language = LanguageUtils.getInstance().normalizeLanguage(info.getLanguage());
                        audioTrack.add(new ExoTrackInfo(info.getTrackType(), info.getIndex(), info.getGroupIndex(), language));
                    }
                }
            }
            result.success(JsonUtils.getInstance().toJson(audioTrack));
        }
        if (call.method.equals("getSelectVideoTrack")) {
            int mBitrate = PreferenceStore.getInstance().getInt("sp_live_bitrate", -100);
            // -100 maps to index 0, the auto entry of getVideoTrack; otherwise +1 skips past that
            // entry at the front.
            if (mBitrate == -100) {
                result.success(0);
            } else {
                int select = player.getSelectedTrack(2);
                result.success(select + 1);
            }
        }
        if (call.method.equals("getSelectAudioTrack")) {
            int groupIndex = player.getSelectedGroupTrack(1);
            int trackIndex = player.getSelectedTrack(1);
            HashMap<String, Object> map = new HashMap<>();
            map.put("groupIndex", groupIndex);
            map.put("trackIndex", trackIndex);
            result.success(JsonUtils.getInstance().toJson(map));
        }
        if (call.method.equals("selectVideoTrack")) {
            Integer groupIndex = call.argument("groupIndex");
            Integer trackIndex = call.argument("trackIndex");
            // Missing indices leave the selection unchanged and send no reply.
            if (groupIndex == null || trackIndex == null) {
                return;
            }
            player.selectGroupTrack(2, groupIndex, trackIndex);
        }
        if (call.method.equals("selectAudioTrack")) {
            Integer groupIndex = call.argument("groupIndex");
            Integer trackIndex = call.argument("trackIndex");
            if (groupIndex == null || trackIndex == null) {
                return;
            }
            player.selectGroupTrack(1, groupIndex, trackIndex);
        }
        if (call.method.equals("setVideoRatio")) {
            Integer ratio = call.argument("ratio");
            if (ratio == null) {
                return;
            }
            // Stored so the next startLivePlayer applies the same ratio.
            PreferenceStore.getInstance().putInt("sp_live_video_ratio", ratio);
            player.setResizeMode(ratio);
        }
        if (call.method.equals("getVideoRatio")) {
            result.success(PreferenceStore.getInstance().getInt("sp_live_video_ratio", 0));
        }
        if (call.method.equals("getVideoSize")) {
            HashMap<String, Integer> map = new HashMap<>();
            if (player != null) {
                map.put("width", player.getVideoWidth());
                map.put("height", player.getVideoHeight());
            } else {
                map.put("width", 0);
                map.put("height", 0);
            }
            result.success(JsonUtils.getInstance().toJson(map));
        }
        // Arguments are ignored; the call always unmutes and clears mute, so later restarts stay
        // unmuted.
        if (call.method.equals("setVolume")) {
            mute = false;
            if (player != null) {
                player.setVolume(1, 1);
            }
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        textureRegistry = binding.getTextureRegistry();
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), "Player");
        methodChannel.setMethodCallHandler(this);
        EventChannel eventChannel = new EventChannel(binding.getBinaryMessenger(), "com.syvenor/player");
        // eventSink is null before listen and after cancel, so every send checks it.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }

            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Stops playback and both timers before unhooking the method channel.
        releasePlayer();
        cancelStatsTimer();
        cancelCountDown();
        methodChannel.setMethodCallHandler(null);
    }

    public PlayerPlugin(Activity activity) {
        this.activity = activity;
    }

    // 出错后重试播放
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // With a budget of five, five failures in a row without onPrepared cause five restarts
            // and the sixth sends 10000 to Flutter; each retry first reports the stored error.
            if (retryCount > 0) {
                ReportApiUtils.getInstance().reportError(errorMessage, errorCode);
                retryCount--;
                if (player != null) {
                    releasePlayer();
                    startLivePlayer();
                }
            } else if (eventSink != null){
                eventSink.success(10000);
            }
        }
    };

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra, String error) {
        LogUtils.error("live play onError: " + what + ", extra: " + extra);
        // Stores the error for retryRunnable's report, then replaces any pending retry, so a burst
        // of errors within a second gives one restart.
        errorCode = what;
        errorMessage = error;
        synchronized (this) {
            retryHandler.removeCallbacks(retryRunnable);
            retryHandler.postDelayed(retryRunnable, (long)1000);
        }
        return false;
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        // Heartbeat, countdown cancel and state are handled on every info 3; firstFrameShown is
        // only set the first time.
        if (what == 3) {
            // 上报心跳
            ReportApiUtils.getInstance().startHeartbeat();
            cancelCountDown();
            if (eventSink != null) {
                eventSink.success(player.getPlaybackState());
            }
            videoTrackInfo = player.getSelectVideoTrackInfo();
            if (firstFrameShown) {
                return;
            }
            firstFrameShown = true;
        }

        // A repeated 701 is dropped; otherwise stuckCheckRunnable records the stall 200 ms later.
        if (what == 701) {
            if (lastInfoCode == what) {
                return;
            }
            // 上报卡顿
            ReportApiUtils.getInstance().reportWaiting();
            lastInfoCode = 701;
            mainHandler.postDelayed(stuckCheckRunnable, 200);
        } else if (what == 702 || what == 10008) {
            if (lastInfoCode == what) {
                return;
            }
            // 上报卡顿恢复
            ReportApiUtils.getInstance().reportPlaying();
            lastInfoCode = 702;
            mainHandler.removeCallbacks(stuckCheckRunnable);
            mainHandler.removeCallbacks(stuckRunnable);
            cancelCountDown();
            if (eventSink != null) {
                eventSink.success(lastInfoCode);
            }
        }
    }

    @Override
    public void onLog(IMediaPlayer mp, String content) {

    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // A successful prepare restores the full retry budget; the countdown is cancelled only
        // when Flutter is listening.
        retryCount = 5;
        if (eventSink != null) {
            eventSink.success(player.getPlaybackState());
            cancelCountDown();
        }
        String prepareTime = DateUtils.formatUptime();
        PlaybackReporter.reportLiveFirstFrame(channelId, channelName, sessionId, prepareTime);
    }

    @Override
    public void onBitrateChange(int buffering, long speed, long progress) {
        IMediaPlayer.Listener.super.onBitrateChange(buffering, speed, progress);
        // Stored for the stats map.
        bitrateEstimate = progress;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo info) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(info);
        if (eventSink != null) {
            eventSink.success(456);
        }
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo info) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(info);
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo info) {
        // The first selection only seeds videoTrackInfo, so no switch is reported; later ones with
        // a different bitrate are, and 789 is sent when that bitrate equals the stored
        // sp_live_bitrate.
        IMediaPlayer.Listener.super.onVideoTrackSelect(info);
        if (info == null) {
            return;
        }
        if (eventSink != null) {
            eventSink.success(123);
        }
        if (videoTrackInfo == null) {
            videoTrackInfo = info;
        }
        if (videoTrackInfo.getBitrate() != info.getBitrate()) {
            int spLiveBitrate = PreferenceStore.getInstance().getInt("sp_live_bitrate", -100);
            if (spLiveBitrate != -100 && spLiveBitrate == info.getBitrate()) {
                if (eventSink != null) {
                    eventSink.success(789);
                }
            }
            videoTrackInfo = info;
            // LinkedHashMap keeps the keys in insertion order.
            HashMap<String, Object> map = new LinkedHashMap<>();
            map.put("width", videoTrackInfo.getWidth());
            map.put("height", videoTrackInfo.getHeight());
            map.put("bandwidth", videoTrackInfo.getBitrate());
            map.put("frameRate", videoTrackInfo.getFrameRate());
            map.put("codecs", videoTrackInfo.getCodecs());
            ReportApiUtils.getInstance().reportRepresentationSwitch(map);
        }
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, long percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onLoadedData(String codec, long bandwidth, int frameRate, int width, int height, String representationId) {
        IMediaPlayer.Listener.super.onLoadedData(codec, bandwidth, frameRate, width, height, representationId);
        // The codecs key carries representationId, while codec goes as its own argument.
        HashMap<String, Object> map = new LinkedHashMap<>();
        map.put("width", width);
        map.put("height", height);
        map.put("bandwidth", bandwidth);
        map.put("frameRate", frameRate);
        map.put("codecs", representationId);
        ReportApiUtils.getInstance().reportLoadedData(map, codec);
    }

}
