/*
 * Plays one live channel in a video view, shows an ad before it at most hourly, and reports
 * playback events to ReportApiUtils and PlaybackReporter. initViews reads or keeps currentChannel,
 * binds the controller, loads the channel list and EPG, then calls startPlayback, which builds the
 * media source and a fresh PlaybackReporter. Player callbacks post runnables on mainHandler and
 * retryHandler: buffering shows the loader, repeated stalls restart on another URL, and errors
 * retry the channel before moving to the next one. Every channel switch runs the same order:
 * releasePlayer, finish report, replace currentChannel, clear playbackStarted, reportPlayEnded,
 * then initViews.
 */
package com.syvenor.ui.live.tablet;

import app.ui.callback.LiveControlListener;

import app.events.BooleanHolder;

import app.binding.LivePlayerBinding;

import app.ads.AdPlayerManager;

import app.live.PlaybackReporter;
import live.ReloginHandler;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.SdkManager;
import com.syvenor.api.ResultCallback;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.ui.live.tv.LiveController;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.ActivityWatcher;
import com.syvenor.utils.Logger;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.UiHelper;
import com.syvenor.view.DialogUtils;
import com.syvenor.viewmodel.LiveViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import listener.ChannelSwitchListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.AbrController;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import com.syvenor.utils.AppUtils;

/**
 * Acts as the listener for the player, the control overlay, channel switching and gestures.
 * initListeners attaches it to each of these, and releaseCallbacks detaches it again.
 */
public class LivePlayActivity extends BaseActivity<LiveViewModel, LivePlayerBinding> implements
        ChannelSwitchListener,
        IMediaPlayer.Listener,
        View.OnKeyListener,
        LiveControlListener,
        VideoGestureFrameLayout.VideoGestureListener {

    /**
     * Taken from the binding on the first initViews and reused after that; onDestroy sets it to
     * null.
     */
    private IjkVideoView videoView;
    /**
     * Owns the control overlay and the channel list. It also finds the next, previous and
     * matching-track entries for this activity.
     */
    private final LiveController liveController = new LiveController();
    /**
     * The channel being played. Every switch path sets it before calling initViews, so initViews
     * skips the intent on those calls.
     */
    private LiveChannelBean currentChannel;
    /**
     * Uptime text renewed on each initViews and passed to every live report as the session key.
     */
    private String sessionId = "";
    /**
     * Replaced on every startPlayback; the old instance is stopped first so its progress, turbo
     * and heartbeat tasks do not keep running.
     */
    private PlaybackReporter playbackController;
    /**
     * Error retries left for the current channel. initViews and the first rendered frame set it
     * back to 10, and errorRetryRunnable uses one per retry.
     */
    private int retryCount;
    /**
     * Set on the first rendered frame of a channel. Until then stalls are not counted and the
     * first-frame report has not yet been sent.
     */
    private boolean playbackStarted = false;
    /**
     * Category of the channel list. It defaults to the channel's own category when the intent or
     * result carries none.
     */
    private int groupId;
    /**
     * Set by the first back press so that repeated back presses are consumed while the activity
     * finishes.
     */
    private boolean exiting = false;
    /**
     * Runs the delayed buffering display and stall checks; releaseCallbacks and onDestroy empty
     * it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Makes ReportApiUtils.bindPlayer run once per activity, even though initViews runs again on
     * each channel switch.
     */
    private boolean startReported = false;
    private String playUrl = "";
    /**
     * Uptime in ms of each stall that lasted past 200 ms, oldest first. startPlayback clears it
     * for every new stream.
     */
    private final List<Long> stuckTimestamps = new ArrayList<>();
    /**
     * Once true, startPlayback uses the primary URL and no further stall recovery runs; initViews
     * sets it back to false.
     */
    private boolean stuckRecovering = false;
    /**
     * Wall-clock time of the last ad start. It starts at 0, so the first startPlayback qualifies
     * for an ad.
     */
    private long lastPlaybackTime = 0;
    /**
     * Posted 200 ms after buffering starts and removed if buffering ends sooner, so short stalls
     * neither show the loader nor count as stalls.
     */
    private final Runnable showBufferingRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed() || binding == null) return;
            binding.liveLoading.setVisibility(View.VISIBLE);
            playbackController.startProgressTask();
            stuckTimestamps.add(SystemClock.uptimeMillis());
            checkStuckCount();
            // lastInfoCode makes reportWaiting fire once per buffering episode instead of once per
            // posted runnable.
            if (lastInfoCode == IMediaPlayer.MEDIA_INFO_BUFFERING_START) return;
            lastInfoCode = IMediaPlayer.MEDIA_INFO_BUFFERING_START;
            ReportApiUtils.getInstance().reportWaiting();
        }
    };

    // Switches to the backup URL when more than three stalls happened within the last minute.
    private void checkStuckCount() {
        // Stalls before the first frame count as startup, not stuck playback.
        if (!playbackStarted) return;
        // A recovery needs at least two URLs on the channel; with one or none there is nothing to
        // switch to.
        if (currentChannel.getPlayUrlList() == null || currentChannel.getPlayUrlList().size() < 2) {
            return;
        }
        if (CommonUtils.checkBackupUrl(CommonUtils.getPrimaryPlayUrl(currentChannel))) return;
        // Drops timestamps older than 60 s. Example: stalls at 10 s, 50 s, 75 s and 80 s with now
        // at 100 s give windowStart 40 s, so 10 s is removed and 3 remain.
        long now = SystemClock.uptimeMillis();
        long windowStart = now - 60_000;
        while (!stuckTimestamps.isEmpty() && stuckTimestamps.get(0) < windowStart) {
            stuckTimestamps.remove(0);
        }
        if (stuckTimestamps.isEmpty()) return;
        int stuckCount = stuckTimestamps.size();
        // The logged number leaves out the stall being handled right now.
        LogUtils.debug("Recent stuck count in the last 60 seconds: " + (stuckCount - 1));
        // A fourth stall within the minute restarts at once on the primary URL. Otherwise a check
        // is posted for 5 s later, and onStuckTimeout restarts if the stall is still running then.
        if (stuckCount > 3 && !stuckRecovering) {
            releasePlayer();
            ReportApiUtils.getInstance().reportPlayEnded();

            stuckRecovering = true;
            startPlayback();
        } else {
            // releaseCallbacks clears this pending check by emptying mainHandler, and BUFFERING_END
            // or 10008 removes it when the stall ends.
            mainHandler.postDelayed(stuckCheckRunnable, 5000);
        }
    }

    /**
     * Bound once so that removeCallbacks in onInfo can cancel the exact instance that was posted.
     */
    private final Runnable stuckCheckRunnable = this::onStuckTimeout;

    /**
     * checkStuckCount and onInfo use this as the request code, and onActivityResult also expects
     * it as the result code.
     */
    private static final int REQUEST_CODE_SELECT_CHANNEL = 100;

    /**
     * Last buffering state reported, starting at -1. Start and end reports are only sent when the
     * state changes.
     */
    private int lastInfoCode = -1;

    @Override
    public LivePlayerBinding createBinding() {
        return LivePlayerBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void initViews() {
        Logger.getInstance().log("Live page setPlayer");
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On tablets the control overlay takes no focus, which leaves focus on gestureLayout.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.customController);
        }
        // The debug panel filled by onVideoTrackSelect, updateBitrateInfo and onProgressSynced
        // shows only when this preference is set.
        if (PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", false))
            binding.llDebug.setVisibility(View.VISIBLE);
        else binding.llDebug.setVisibility(View.GONE);
        sessionId = DateUtils.formatUptime();
        retryCount = 10;
        stuckRecovering = false;

        binding.gestureLayout.attachPlayer(this, null);

        // The intent is read only while no channel is set, so later calls keep the channel chosen
        // by the switch path.
        if (currentChannel == null) {
            currentChannel = getIntent().getParcelableExtra("channel");
            groupId = getIntent().getIntExtra("groupId", currentChannel.getCategoryId());
        }
        if (currentChannel != null) {
            liveController.bindPlayer(this, viewModel, binding, currentChannel, null, null, null, groupId);
            liveController.showControls();
            // Updated channel lists reload the controller's list on the UI thread; the ready
            // callback keeps the interface default.
            LiveManager.getInstance().loadChannelsAsync(new LiveManager.ChannelListCallback() {
                @Override
                public void onChannelsReady(List<LiveChannelBean> list) {
                    LiveManager.ChannelListCallback.super.onChannelsReady(list);
                }

                @Override
                public void onChannelsUpdated(List<LiveCategoryBean> list) {
                    runOnUiThread(liveController::loadChannelList);
                }
            });
            loadEpg();
        }

        // Later calls stop and release the existing view; the first call takes the view from the
        // binding.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        } else videoView = binding.videoView;
        if (!startReported) {
            startReported = true;
            ReportApiUtils.getInstance().bindPlayer(videoView,
                    currentChannel != null && currentChannel.getIsIptv() == 1);
        }

        startPlayback();
    }

    /**
     * EPG results arrive on another thread and are posted to the UI thread. An error shows a null
     * list, and results that arrive after the activity is gone are dropped.
     */
    public final void loadEpg() {
        EpgManager.getInstance().loadEpg(currentChannel.getId(), new ResultCallback<List>() {
            @Override
            public void onError(String message) {
                runOnUiThread(() -> showEpg(null));
            }

            @Override
            public void onSuccess(List list) {
                runOnUiThread(() -> showEpg(list));
            }

            private void showEpg(List list) {
                if (isFinishing() || isDestroyed() || binding == null) return;
                liveController.setEpgList(list);
            }
        });
    }

    /**
     * Rebuilds the whole pipeline for currentChannel: optional ad, view reset, URL choice, media
     * source with header data, new PlaybackReporter, listeners. Callers release the old player
     * before calling it.
     */
    private void startPlayback() {
        if (currentChannel == null) return;
        // An ad is shown before playback at most once an hour.
        if (System.currentTimeMillis() - lastPlaybackTime > 3600000 && videoView.getPlaybackState() != -1) {
            // The video stays hidden while the ad plays; onFinished shows it again and restores
            // its volume.
            videoView.setVisibility(View.GONE);
            AdPlayerManager.getInstance().attach(binding.adPlayer, binding.liveLoading,
                    new AdPlayerManager.AdPlaybackCallback() {
                        @Override
                        public void onEvent(String event) {
                            AdPlayerManager.AdPlaybackCallback.super.onEvent(event);
                            if (event.equals("STARTED")) {
                                lastPlaybackTime = System.currentTimeMillis();
                            }
                        }

                        @Override
                        public void onFinished() {
                            videoView.setVolume(1f, 1f);
                            videoView.setVisibility(View.VISIBLE);
                            // onError schedules no retry while an ad is active, so a stream that
                            // reached state -1 during the ad is retried here, 1 s after the ad
                            // ends.
                            if (videoView.getPlaybackState() == -1) {
                                retryHandler.removeCallbacks(errorRetryRunnable);
                                retryHandler.postDelayed(errorRetryRunnable, 1000);
                            } else if (videoView.getPlaybackState() >= 2) {
                                binding.liveLoading.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        binding.gestureLayout.requestFocus();
        binding.gestureLayout.setFocusable(true);
        binding.gestureLayout.setFocusableInTouchMode(true);
        // The loader stays hidden during an ad only when the stream is in state -1; otherwise it
        // shows until the first prepare or buffering end.
        if (videoView.getPlaybackState() == -1 && AdPlayerManager.getInstance().adActive) {
            binding.liveLoading.setVisibility(View.GONE);
        } else {
            binding.liveLoading.setVisibility(View.VISIBLE);
        }
        stuckTimestamps.clear();
        if (videoView != null) {
            videoView.removeListener();
            videoView.stop();
            videoView.release();
        }
        // Resize mode comes from the preference, with 4 as the default. The label updates only
        // when the options map has a text for that mode.
        int aspectRatio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4);
        videoView.setResizeMode(aspectRatio);
        Map<Integer, String> aspectRatioOptions = CommonUtils.getAspectRatioOptions(this);
        if (aspectRatioOptions.containsKey(aspectRatio)) {
            binding.customPadController.getRatioText().setText(aspectRatioOptions.get(aspectRatio));
        }
        // Protocol 1 selects player 1; any other protocol value selects player 2.
        videoView.setPlayer(currentChannel.getProtocol() == 1 ? 1 : 2);
        videoView.decode(1);
        videoView.setVolume(1f, 1f);
        // After a stall recovery the primary URL is used, and the default URL otherwise; an empty
        // or null primary also falls back to the default.
        playUrl = stuckRecovering ? CommonUtils.getPrimaryPlayUrl(currentChannel) : CommonUtils.getDefaultPlayUrl(currentChannel);
        if (playUrl == null || playUrl.isEmpty()) playUrl = CommonUtils.getDefaultPlayUrl(currentChannel);
        String playUrlFinal = playUrl;
        if (playUrl.startsWith("turbo://")) {
            playUrlFinal = SdkManager.getInstance().buildLiveUrl(playUrl);
        }
        ReportApiUtils.getInstance().reportStart(UUID.randomUUID().toString(), 6,
                currentChannel.getId(), playUrl);
        // Header data sent with the media source: protocol, VIP flag, sports flag when the
        // category property is exactly "Sports", and channel id.
        Map<String, String> mapHeadData = new HashMap<>();
        mapHeadData.put("protocol", String.valueOf(currentChannel.getProtocol()));
        mapHeadData.put("is_vip", CommonUtils.getVipLevel(currentChannel) > 0 ? "1" : "0");
        if (currentChannel.getCategoryProperty() != null && currentChannel.getCategoryProperty().equals("Sports"))
            mapHeadData.put("is_sports", "1");
        mapHeadData.put("channel_id", String.valueOf(currentChannel.getId()));
        videoView.setMediaSourceLive(new MediaSource(mapHeadData, Uri.parse(playUrlFinal)));

        if (playbackController != null) {
            playbackController.stopAll();
        }
        playbackController = new PlaybackReporter(this, binding.videoView, playUrl);
        playbackController.startProgressTask();
        playbackController.startTurboTask(playUrl);
        playbackController.startHeartbeatTask();
        playbackController.setCallback(this);
        // Listeners are attached again because releasePlayer removed them.
        initListeners();
    }

    /**
     * Set by onError and read by errorRetryRunnable for its reports and the log upload decision.
     */
    private int errorCode = -1;
    private String errorMessage = "";

    /**
     * Kept apart from mainHandler so that error retries can be cancelled and posted again without
     * touching the buffering and stall runnables.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    // Retries the current channel; once the retries are used up, moves on to the next channel.
    private final Runnable errorRetryRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed() || isFinishing() || binding == null) return;
            // Each run reports the error and releases the player, then either retries or switches.
            // With a budget of 10, the eleventh error without a rendered frame in between moves to
            // the next channel.
            synchronized (this) {
                ReportApiUtils.getInstance().reportError(errorMessage, errorCode);
                releasePlayer();
                if (retryCount > 0) {
                    retryCount--;
                    com.syvenor.utils.PlaybackReporter.reportLiveStuck(currentChannel.getId(), currentChannel.getName(), sessionId, errorCode);
                    startPlayback();
                    // For error 2002 the log upload is tried on about 1 run in 100 (nextInt(100)
                    // == 0); for other codes it is tried on every retry.
                    if (errorCode == 2002) {
                        if (new Random().nextInt(100) == 0) {
                            LogUploader.getInstance().uploadIfDue();
                        }
                    } else {
                        LogUploader.getInstance().uploadIfDue();
                    }
                    return;
                }
                // A next channel with VIP level above 1 opens the wallet instead. Without a next
                // channel the player simply stays released.
                LiveChannelBean next = liveController.findNextChannel(currentChannel);
                if (next != null) {
                    if (CommonUtils.getVipLevel(next) > 1) {
                        WalletActivity.start(LivePlayActivity.this, true);
                        return;
                    }
                    releasePlayer();
                    currentChannel = next;
                    ReportApiUtils.getInstance().reportPlayEnded();
                    initViews();
                }
            }
        }
    };

    /**
     * Detaches this activity from the reporter, player and controller. It also empties both
     * handlers, which cancels pending buffering displays, stall checks and retries.
     */
    public final void releaseCallbacks() {
        if (playbackController != null) {
            playbackController.setCallback(null);
        }
        if (videoView != null) {
            videoView.removeListener();
        }
        liveController.setListener(null);
        retryHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void releasePlayer() {
        // Callbacks are detached before the stop, so the old stream cannot post new retries or
        // stall checks.
        releaseCallbacks();
        if (playbackController != null) playbackController.stopAll();
        // Live data is freed by the URL as it was before expansion, matching what was used when
        // playback started.
        if (currentChannel != null) SdkManager.getInstance().deleteLiveData(playUrl);
        if (videoView != null) {
            videoView.removeListener();
            videoView.stop();
            videoView.release();
        }
    }

    @Override
    public void initListeners() {
        videoView.addListener(this);
        binding.customPadController.getBtnMenu().setOnClickListener(this::onMenuClick);
        liveController.setListener(this);
        binding.gestureLayout.setOnKeyListener(this);
        binding.gestureLayout.setVideoGestureListener(this);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (isFinishing() || isDestroyed() || binding == null) return;
        // A completed stream restarts only while no retry has been used since the last reset;
        // during error retries errorRetryRunnable handles restarts.
        if (retryCount == 10) {
            if (isFinishing() || isDestroyed()) return;
            startPlayback();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra, String errorMsg) {
        LogUtils.error("live play error:" + what + " extra:" + extra + " url: " + playUrl);
        this.errorCode = what;
        this.errorMessage = errorMsg;
        if (AdPlayerManager.getInstance().adActive) return true;
        synchronized (this) {
            // Removing before posting merges a burst of errors into one retry 1 s after the last
            // one.
            retryHandler.removeCallbacks(errorRetryRunnable);
            retryHandler.postDelayed(errorRetryRunnable, 1000);
        }
        return false;
    }

    @Override
    public void onInfo(IMediaPlayer mp, int info, int extra) {
        if (isFinishing() || isDestroyed() || binding == null) return;
        // The buffering display is delayed by 200 ms so brief stalls cause no flicker and no stall
        // count.
        if (info == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mainHandler.postDelayed(showBufferingRunnable, 200);
        } else if (info == IMediaPlayer.MEDIA_INFO_BUFFERING_END ||
                info == 10008) {
            mainHandler.removeCallbacks(showBufferingRunnable);
            mainHandler.removeCallbacks(stuckCheckRunnable);
            binding.liveLoading.setVisibility(View.GONE);
            playbackController.stopProgressTask();
            if (lastInfoCode == info) return;
            lastInfoCode = info;
            ReportApiUtils.getInstance().reportPlaying();
        } else if (info == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            ReportApiUtils.getInstance().startHeartbeat();
            retryCount = 10;
            if (playbackStarted) return;
            playbackStarted = true;
            String showTime = DateUtils.formatUptime();
            com.syvenor.utils.PlaybackReporter.reportLiveFirstFrame(currentChannel.getId(), currentChannel.getName(),
                    sessionId, showTime);
            selectedVideoTrack = videoView.getSelectVideoTrackInfo();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (isFinishing() || isDestroyed()) return;
        if (binding != null) {
            binding.liveLoading.setVisibility(View.GONE);
            if (!AdPlayerManager.getInstance().adActive) {
                videoView.setVolume(1f, 1f);
            }
            if (liveController != null) {
                liveController.saveHistoryAsync();
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, long progress) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, progress);
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }

    @Override
    public void onLog(IMediaPlayer mp, String message) {
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo trackInfo) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(trackInfo);
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
        }
    }

    private ITrackInfo selectedVideoTrack;

    @Override
    public void onVideoTrackSelect(ITrackInfo trackInfo) {
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
            return;
        }
        liveController.updateTracks();
        if (trackInfo == null) return;
        if (selectedVideoTrack == null) selectedVideoTrack = trackInfo;
        if (selectedVideoTrack.getBitrate() != trackInfo.getBitrate()) {
            int bitratePreference = PreferenceStore.getInstance().getInt(
                    "sp_live_bitrate", -100);
            if (bitratePreference != -100 && bitratePreference == trackInfo.getBitrate()) {
                runOnUiThread(this::hideBitrateTip);
            }
            selectedVideoTrack = trackInfo;

            Map<String, Object> map = new LinkedHashMap<>();
            map.put("width", selectedVideoTrack.getWidth());
            map.put("height", selectedVideoTrack.getHeight());
            map.put("bandwidth", selectedVideoTrack.getBitrate());
            map.put("frameRate", selectedVideoTrack.getFrameRate());
            map.put("codecs", selectedVideoTrack.getCodecs());
            ReportApiUtils.getInstance().reportRepresentationSwitch(map);
        }
        // Debug label such as "1920x1080 (5000000)".
        binding.liveBitrate.setText(trackInfo.getWidth() + "x" + trackInfo.getHeight() +
                " (" + trackInfo.getBitrate() + ")");
        // If the matching-track lookup throws, or returns null, the error is logged and the label
        // keeps its old text.
        try {
            ITrackInfo nextTrackInfo = liveController.findMatchingTrack(trackInfo);
            binding.nextBitrate.setText(String.valueOf(nextTrackInfo.getBitrate()));
        } catch (Exception e) {
            LogUtils.error("get next video track error: " + e.getMessage());
        }
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo trackInfo) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(trackInfo);
        if (isFinishing() || isDestroyed()) {
            releasePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityWatcher.getInstance().register(this, this::finishIfAdultChannel);
    }

    public final void onMenuClick(View v) {
        openChannelSelect();
    }

    /**
     * Runs 5 s after a counted stall that has not ended. The stuckRecovering check limits this to
     * one recovery restart until the next initViews.
     */
    public final void onStuckTimeout() {
        if (isFinishing() || isDestroyed() || binding == null || stuckRecovering) {
            return;
        }
        LogUtils.debug("Stuck detected over 5 seconds.");
        releasePlayer();
        ReportApiUtils.getInstance().reportPlayEnded();

        stuckRecovering = true;
        startPlayback();
    }

    /**
     * Runs on the UI thread through onBitrateChange. It fills the debug panel and refreshes the
     * controller's quality option.
     */
    public final void updateBitrateInfo(int bitrate, long count, long bufferSize) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        binding.elapsedMs.setText(String.valueOf(bitrate));
        binding.bytesTransferred.setText(String.valueOf(count));
        binding.bitrateEstimate.setText(String.valueOf(bufferSize));
        if (liveController != null) {
            liveController.updateQualityOption();
        }
    }

    /**
     * Leaves adult channels by returning to HomeActivity with CLEAR_TOP, which closes the
     * activities above it.
     */
    public final void finishIfAdultChannel() {
        if (isFinishing() || isDestroyed()) return;
        if (currentChannel != null && currentChannel.getIsAdult() == 1) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBitrateChange(int bitrate, long downloadCount, long bufferSize) {
        if (isFinishing() || isDestroyed()) return;
        runOnUiThread(() -> updateBitrateInfo(bitrate, downloadCount, bufferSize));
    }

    @Override
    public void onProgressSynced() {
        long curr = videoView.getCurrentPosition();
        long buff = videoView.getBufferedPosition();
        binding.currentPosition.setText(String.valueOf(curr));
        binding.bufferPosition.setText(String.valueOf(buff));
        binding.bufferDuration.setText(buff - curr + "ms");
        binding.sliceCount.setText(String.valueOf(((int)(buff - curr))/3000));
        String preferenceBitrate = PreferenceStore.getInstance().getString("sp_history_bitrate", "0");
        binding.historyBitrate.setText(preferenceBitrate);
        binding.liveBitrateDownloading.setText(AbrController.getInstance().getsGlobalSelectBitrateStr());
    }

    /**
     * Opens the channel picker; onActivityResult handles the channel it returns.
     */
    public void openChannelSelect() {
        liveController.hideControls();
        Intent intent = new Intent(this, SelectChannelActivity.class);
        intent.putExtra("id", currentChannel.getId());
        intent.putExtra("groupId", currentChannel.getCategoryId());
        startActivityForResult(intent, REQUEST_CODE_SELECT_CHANNEL);
    }

    public final void hideBitrateTip() {
        binding.switchBitrate.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onChannelSelected(LiveChannelBean channelBean) {
        if (channelBean == null) return;
        if (Objects.equals(channelBean.getId(), currentChannel.getId()) &&
                Objects.equals(channelBean.getCategoryId(), currentChannel.getCategoryId()))
            return;
        releasePlayer();
        if (currentChannel != null && videoView != null) {
            com.syvenor.utils.PlaybackReporter.reportLivePlayFinish(AppUtils.getPlayerStateName(videoView.getPlaybackState()),
                    currentChannel.getId(), currentChannel.getName(),
                    AppUtils.formatFileSize(videoView.getTotalByte()), sessionId);
        }
        currentChannel = channelBean;
        playbackStarted = false;
        ReportApiUtils.getInstance().reportPlayEnded();
        initViews();
    }

    /**
     * Unlike onChannelSelected, this switches even to the channel already playing.
     */
    public void onChannelChanged(LiveChannelBean channelBean) {
        if (channelBean != null) {
            releasePlayer();
            currentChannel = channelBean;
            playbackStarted = false;
            ReportApiUtils.getInstance().reportPlayEnded();
            initViews();
        }
    }

    @Override
    public void onClose() {

    }


    @Override
    public void onFinish() {
        LiveChannelBean next = liveController.findNextChannel(currentChannel);
        if (next != null) {
            if (CommonUtils.getVipLevel(next) > 1) {
                WalletActivity.start(LivePlayActivity.this, true);
                return;
            }
            releasePlayer();
            if (currentChannel != null && videoView != null) {
                com.syvenor.utils.PlaybackReporter.reportLivePlayFinish(AppUtils.getPlayerStateName(videoView.getPlaybackState()),
                        currentChannel.getId(), currentChannel.getName(),
                        AppUtils.formatFileSize(videoView.getTotalByte()), sessionId);
            }
            currentChannel = next;
            playbackStarted = false;
            ReportApiUtils.getInstance().reportPlayEnded();
            initViews();
        }
    }

    public void onIdle() {

    }

    @Override
    public void onError2() {
        LiveChannelBean channelBean = liveController.findPreviousChannel(currentChannel);
        if (channelBean != null) {
            if (CommonUtils.getVipLevel(channelBean) > 1) {
                WalletActivity.start(LivePlayActivity.this, true);
                return;
            }
            releasePlayer();
            if (currentChannel != null && videoView != null) {
                com.syvenor.utils.PlaybackReporter.reportLivePlayFinish(AppUtils.getPlayerStateName(videoView.getPlaybackState()),
                        currentChannel.getId(), currentChannel.getName(),
                        AppUtils.formatFileSize(videoView.getTotalByte()), sessionId);
            }
            currentChannel = channelBean;
            playbackStarted = false;
            ReportApiUtils.getInstance().reportPlayEnded();
            initViews();
        }
    }

    @Override
    public void updateSpeed(String text) {
        binding.liveLoadingText.setText(text);
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        liveController.toggleControls();
    }

    @Override
    public void onDoubleTap2(MotionEvent e) {

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.getInstance().log("Live page onStop");
        if (isFinishing() && videoView != null &&
                videoView.getPlaybackState() == 1) {
            ReportApiUtils.getInstance().reportAbort();
        }
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        ActivityWatcher.getInstance().unregister(this);
        AdPlayerManager.getInstance().releasePlayers();
        ReportApiUtils.getInstance().reportPlayEnded();
        ReportApiUtils.getInstance().reportExit();
        ReportApiUtils.getInstance().release();
        mainHandler.removeCallbacksAndMessages(null);
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (currentChannel != null && videoView != null) {
            com.syvenor.utils.PlaybackReporter.reportLivePlayFinish(AppUtils.getPlayerStateName(videoView.getPlaybackState()),
                    currentChannel.getId(), currentChannel.getName(),
                    AppUtils.formatFileSize(videoView.getTotalByte()), sessionId);
        }
        liveController.release();
        if (videoView != null) {
            try {
                ViewParent parent = videoView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(videoView);
                }
            } catch (Throwable ignored) {}
            try { videoView.removeListener(); } catch (Throwable ignored) {}
            try { videoView.stop(); } catch (Throwable ignored) {}
            try { videoView.release(); } catch (Throwable ignored) {}
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoadedData(
            String id,
            long bandwidth,
            int frameRate,
            int width,
            int height,
            String codecs) {
        IMediaPlayer.Listener.super.onLoadedData(id, bandwidth, frameRate, width, height, codecs);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("width", width);
        map.put("height", height);
        map.put("bandwidth", bandwidth);
        map.put("frameRate", frameRate);
        map.put("codecs", codecs);
        ReportApiUtils.getInstance().reportLoadedData(map, id);
    }

    /**
     * With no data the picker was closed without a choice, so the controls are only scheduled to
     * hide.
     */
    private void onChannelSelect(@Nullable Intent data, int statusCode) {
        if (data != null) {
            LiveChannelBean channel = data.getParcelableExtra("channel");
            // groupId is updated before the null-channel check, so a result without a channel
            // still changes it.
            groupId = data.getIntExtra("groupId", currentChannel.getCategoryId());
            if (channel == null) return;
            if (Objects.equals(channel.getId(), currentChannel.getId()) &&
                    Objects.equals(channel.getCategoryId(), currentChannel.getCategoryId())) return;
            releasePlayer();
            if (currentChannel != null && videoView != null) {
                com.syvenor.utils.PlaybackReporter.reportLivePlayFinish(AppUtils.getPlayerStateName(videoView.getPlaybackState()),
                        currentChannel.getId(), currentChannel.getName(),
                        AppUtils.formatFileSize(videoView.getTotalByte()), sessionId);
            }
            currentChannel = channel;
            playbackStarted = false;
            ReportApiUtils.getInstance().reportPlayEnded();
            initViews();
        } else {
            liveController.scheduleHideControls();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder holder) {
        DialogUtils.showLoginExpiredDialog(this, new ReloginHandler(this));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        binding.liveLoading.setVisibility(View.VISIBLE);
        startPlayback();
        initListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must return result code 100 as well; any other result code is ignored.
        if (requestCode == REQUEST_CODE_SELECT_CHANNEL) {
            if (resultCode == REQUEST_CODE_SELECT_CHANNEL) {
                onChannelSelect(data, resultCode);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the controls are visible, back only hides them and clears exiting. Otherwise the
        // activity finishes and any further back presses are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (exiting) return true;
            exiting = true;
            if (binding.customController.getVisibility() == View.VISIBLE) {
                liveController.hideControls();
                exiting = false;
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
