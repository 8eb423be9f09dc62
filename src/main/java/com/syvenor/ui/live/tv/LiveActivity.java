/*
 * Plays live TV channels, switching between a full-size player and a shrunken player beside a
 * channel and programme-guide panel. Every channel change follows the same order: stopPlayback
 * tears down the player, reporter and pending callbacks, then currentChannel is replaced, then
 * loadChannel resets the per-channel state and calls startPlayback. startPlayback may run an ad
 * first, picks the stream URL, reports the session start and attaches the player. Player callbacks
 * drive recovery: repeated buffering stalls can switch to the primary URL, and errors schedule
 * retryRunnable, which retries a limited number of times before moving to the previous channel.
 */
package com.syvenor.ui.live.tv;

import static androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET;

import app.ads.AdPlayerManager;
import app.ui.callback.LiveChannelListener;
import app.ui.callback.LiveControlListener;
import app.binding.ActivityLiveBinding;
import app.binding.LivePlayerBinding;
import app.events.BooleanHolder;
import app.events.ToggleHolder;
import listener.ChannelSwitchListener;
import reporting.LiveStatsReporter;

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
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.SdkManager;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.ActivityWatcher;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.AbrController;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * Serves as the listener for player events, the session reporter, the on-screen controls, the
 * channel panel and remote-control keys, so all of these callbacks share the fields below.
 */
public class LiveActivity extends BaseActivity<LiveViewModel, ActivityLiveBinding>
        implements ChannelSwitchListener,
        IMediaPlayer.Listener,
        View.OnKeyListener,
        LiveChannelListener, LiveControlListener {

    /**
     * Stays null until the first channel is chosen; onChannelChanged treats null as the first
     * selection and sets up the menu tabs.
     */
    private LiveChannelBean currentChannel;
    /**
     * Drives the on-screen playback controls and holds the programme list shown with them.
     */
    private final LiveController liveController = new LiveController();
    /**
     * Channel and programme panel; its presenter supplies the previous and next channels used for
     * zapping and for retry fallback.
     */
    private final LiveTvPanel tvPanel = new LiveTvPanel();
    /**
     * Player section of the layout, assigned in initViews; most methods dereference it, so they
     * need initViews to have run first.
     */
    private LivePlayerBinding binding2;
    private IjkVideoView videoView;

    /**
     * Replaced with DateUtils.formatUptime on every loadChannel and sent with the first-frame,
     * playing, stuck and finish reports.
     */
    private String playSessionId = "";
    /**
     * Recreated on every startPlayback and stopped through stopAll in releaseResources, so only
     * one session's tasks run at a time.
     */
    private app.live.PlaybackReporter streamSession;
    /**
     * Set on the first rendered frame after each loadChannel; stall recovery and the finish report
     * only act once it is true.
     */
    private boolean hasPlaybackStarted = false;
    /**
     * Carries bufferingRunnable and stuckTimeoutRunnable; releaseResources clears it so stall
     * timers never outlive the stream they measured.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * True when the player is shrunk to 720x405 dp beside the channel panel, and false when the
     * player fills the screen (see applyLayout).
     */
    private boolean isFullscreen = false;
    /**
     * Read once from preferences; controls the debug overlay and the bitrate text fields.
     */
    private boolean showBitrate = false;
    private boolean hasInitialized = false;
    private String currentUrl = "";
    /**
     * Last video track seen, compared by bitrate in onVideoTrackSelect to detect representation
     * switches.
     */
    private ITrackInfo selectedVideoTrack;
    /**
     * Uptime stamps of stalls that lasted longer than 200 ms, oldest first, so pruning from index
     * 0 drops the expired ones; cleared on each startPlayback.
     */
    private final List<Long> stuckTimestamps = new ArrayList<>();
    /**
     * Once true, startPlayback uses the primary URL and no further automatic switch happens;
     * loadChannel resets it for each channel.
     */
    private boolean isFallbackMode = false;

    /**
     * Wall-clock time of the last ad that reported STARTED; starting at 0 makes the first
     * startPlayback eligible for an ad.
     */
    private long lastSuccessTime = 0;

    /**
     * Called from bufferingRunnable right after a stall is stamped. It acts only when the first
     * frame has played, the channel has at least two URLs, and checkBackupUrl is false for the
     * primary URL. More than three stalls within 60 s switch to the primary URL at once. Otherwise
     * it arms a 5 s timeout that onInfo cancels when buffering ends. Example: stalls at 10 s, 30
     * s, 50 s and 65 s give four stamps inside the window (cut-off 5 s), so the count is 4 and
     * playback restarts in fallback mode.
     */
    private void checkStuckRecovery() {
        if (!hasPlaybackStarted) return;

        if (currentChannel.getPlayUrlList() == null || currentChannel.getPlayUrlList().size() < 2)
            return;

        // When checkBackupUrl reports true for the primary URL, switching to it would not change
        // anything, so no recovery is attempted.
        if (CommonUtils.checkBackupUrl(CommonUtils.getPrimaryPlayUrl(currentChannel))) return;

        // Uptime rather than wall-clock time, so changes to the device clock cannot stretch or
        // shrink the 60 s window.
        long now = SystemClock.uptimeMillis();
        long sixtySecondsAgo = now - 60000;

        // Keep only the stalls of the last 60 seconds
        while (!stuckTimestamps.isEmpty() && stuckTimestamps.get(0) < sixtySecondsAgo) {
            stuckTimestamps.remove(0);
        }

        if (stuckTimestamps.isEmpty()) {
            return;
        }

        int factor = stuckTimestamps.size();
        LogUtils.info("Recent stuck count in the last 60 seconds: " + (factor - 1));

        // Playback is stopped and restarted instead of only swapping the URL, so the reporter,
        // listeners and handlers are rebuilt for the new stream.
        if (factor > 3 && !isFallbackMode) {
            stopPlayback();
            ReportApiUtils.getInstance().reportPlayEnded();
            isFallbackMode = true;
            startPlayback();
        } else {
            // Each stall arms another 5 s timer. All pending timers are removed when buffering
            // ends, so onStuckTimeout fires only for a stall that lasts 5 s.
            uiHandler.postDelayed(stuckTimeoutRunnable, 5000L);
        }
    }

    /**
     * Fetches the programme guide for the current channel and hands the same list to both the
     * panel preview and the controller. Results are moved to the UI thread because the callback
     * may run elsewhere.
     */
    private void loadEpgChannels() {
        // On error, both consumers receive an empty list, so a guide from the previous channel is
        // never left on screen.
        EpgManager.getInstance().loadChannelEpg(currentChannel.getId(), new ResultCallback() {
            public void onEpgLoaded(List programs) {
                runOnUiThread(() -> showEpg(programs));
            }

            @Override
            public void onError(String message) {
                runOnUiThread(() -> showEmptyEpg());
            }

            @Override
            public void onSuccess(Object result) {
                // The generic result is cast straight to List, so a result that is not a List
                // throws ClassCastException here.
                onEpgLoaded((List) result);
            }

            private void showEmptyEpg() {
                tvPanel.updateEpgPreview(new ArrayList<>(), isFullscreen);
                liveController.setEpgList(new ArrayList<>());
            }

            private void showEpg(List programs) {
                tvPanel.updateEpgPreview(programs, isFullscreen);
                liveController.setEpgList(programs);
            }
        });
    }

    /**
     * Builds and starts the stream for currentChannel. The caller must have run stopPlayback
     * (directly or through loadChannel) first, because this method re-registers the listeners,
     * creates a new reporter and does not release old ones.
     */
    private void startPlayback() {
        // Play an ad first when more than an hour has passed since the last one started
        if (System.currentTimeMillis() - lastSuccessTime > 60 * 60 * 1000 && videoView.getPlaybackState() != -1) {
            videoView.setVisibility(View.GONE);
            // The video is hidden while the ad plays. onFinished restores volume, visibility and
            // focus. If the live player ended in state -1 meanwhile, it queues a retry 1 s later;
            // at state 2 or above it only hides the loading overlay.
            AdPlayerManager.getInstance().attach(binding2.adPlayer, binding2.liveLoading, new AdPlayerManager.AdPlaybackCallback() {
                @Override
                public void onFinished() {
                    videoView.setVolume(1.0f, 1.0f);
                    videoView.setVisibility(View.VISIBLE);
                    if(!AppUtils.isSpecialBuild()){
                        if(isFullscreen){
                            tvPanel.restoreFocus();
                        }else{
                            binding2.gestureLayout.requestFocus();
                        }
                    }

                    // The pending retry is removed first, so only one retry is queued even if
                    // onError already queued one.
                    if (videoView.getPlaybackState() == -1) {
                        retryHandler.removeCallbacks(retryRunnable);
                        retryHandler.postDelayed(retryRunnable, 1000);
                    } else if (videoView.getPlaybackState() >= 2) {
                        binding2.liveLoading.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onEvent(String eventName) {
                    AdPlayerManager.AdPlaybackCallback.super.onEvent(eventName);
                    // The ad clock moves only when an ad actually starts, so a failed ad leaves
                    // the next startPlayback eligible again.
                    if(eventName.equals("STARTED")){
                        lastSuccessTime = System.currentTimeMillis();
                    }
                }
            });
        }

        // With state -1 and an ad running, the ad fills the screen, so the loading overlay is
        // hidden. In every other case it is shown until onPrepared or buffering end hides it.
        if (videoView.getPlaybackState() == -1 && AdPlayerManager.getInstance().adActive) {

            binding2.liveLoading.setVisibility(View.GONE);
        } else {
            binding2.liveLoading.setVisibility(View.VISIBLE);
        }
        // Protocol 1 selects player type 1; any other protocol value selects type 2.
        videoView.setPlayer(currentChannel.getProtocol() == 1? 1 : 2);
        videoView.decode(1);
        // The resize mode comes from the stored preference, and 4 is used when none is saved.
        int videoRatio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4);
        videoView.setResizeMode(videoRatio);
        // Clearing stalls here stops stalls on the previous URL from counting toward a fallback on
        // the new one.
        stuckTimestamps.clear();
        // Starts muted; onPrepared unmutes only when no ad is active, and otherwise the ad's
        // onFinished does it.
        videoView.setVolume(0f, 0f);
        // Fallback mode plays the primary URL and normal mode plays the default URL. A null or
        // empty primary URL drops back to the default, as the next check shows.
        currentUrl = isFallbackMode ? CommonUtils.getPrimaryPlayUrl(currentChannel) : CommonUtils.getDefaultPlayUrl(currentChannel);

        if(currentUrl == null || currentUrl.isEmpty()) {
            currentUrl = CommonUtils.getDefaultPlayUrl(currentChannel);
        }

        String playUrl = currentUrl.startsWith("turbo://") ? SdkManager.getInstance().buildLiveUrl(currentUrl) : currentUrl;

        // A fresh id for each start, shared by ReportApiUtils and LiveStatsReporter. It is
        // separate from playSessionId, which lasts for the whole channel load.
        String reportSessionId = UUID.randomUUID().toString();
        ReportApiUtils.getInstance().reportStart(reportSessionId,6, currentChannel.getId(), currentUrl);
        LiveStatsReporter.getInstance().start(currentChannel.getId() + " " +currentChannel.getName(), reportSessionId);

        LogUtils.info("setPlayer: " + currentUrl);
        // Metadata passed with the media source: is_vip is "1" when the premium status is above 0,
        // and is_sports is added only for the "Sports" category property.
        HashMap<String, String> map = new HashMap<>();
        map.put("protocol", String.valueOf(currentChannel.getProtocol()));
        map.put("is_vip", (CommonUtils.getPremiumStatus(currentChannel) > 0) ? "1" : "0");
        map.put("channel_id", String.valueOf(currentChannel.getId()));
        if(currentChannel.getCategoryProperty() != null && currentChannel.getCategoryProperty().equals("Sports")) {
            map.put("is_sports", "1");
        }
        videoView.setMediaSourceLive(new MediaSource(map,Uri.parse(playUrl)));
        // One reporter per start, with its progress, turbo and heartbeat tasks started, and the
        // activity set as its callback target.
        streamSession = new app.live.PlaybackReporter(this, videoView, currentUrl);
        streamSession.startProgressTask();
        streamSession.startTurboTask(currentUrl);
        streamSession.startHeartbeatTask();
        streamSession.setCallback(this);
        // These listeners are attached on every start because releaseResources detaches all of
        // them at each stop.
        videoView.addListener(this);
        liveController.setListener(this);
        binding2.gestureLayout.setOnKeyListener(this);
    }

    /**
     * Click handler for the controller's channel-list button; it flips the layout mode.
     */
    private void onChannelListClick(View v) {
        toggleFullscreen();
    }

    /**
     * Posted 200 ms after a buffering-start event and removed by buffering end, so only stalls
     * longer than 200 ms get here and count toward recovery.
     */
    private final Runnable bufferingRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against the activity being torn down while the delayed post was pending.
            if (isFinishing() || isDestroyed() || binding == null) {
                return;
            }
            binding2.liveLoading.setVisibility(View.VISIBLE);
            streamSession.startProgressTask();
            stuckTimestamps.add(SystemClock.uptimeMillis());
            checkStuckRecovery();

            // lastInfoCode stops repeated stalls without an end event between them from sending
            // reportWaiting more than once.
            if(lastInfoCode == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                return;
            }

            lastInfoCode = IMediaPlayer.MEDIA_INFO_BUFFERING_START;
            ReportApiUtils.getInstance().reportWaiting();
        }
    };

    /**
     * Held in a field so the same instance can be removed by onInfo and by releaseResources.
     */
    private final Runnable stuckTimeoutRunnable = this::onStuckTimeout;

    /**
     * Fires when a stall counted by checkStuckRecovery has not ended after 5 s. The fallback check
     * limits this to one switch per channel load, the same limit the count-based path uses.
     */
    private void onStuckTimeout() {
        if (isFinishing() || isDestroyed() || binding == null || isFallbackMode) {
            return;
        }

        LogUtils.info("Stuck detected over 5 seconds.");
        stopPlayback();
        ReportApiUtils.getInstance().reportPlayEnded();
        isFallbackMode = true;
        startPlayback();
    }

    /**
     * Releasing callbacks and listeners comes first, so no player event or pending retry runs
     * against a player that is stopping. The finish report only goes out if a frame was rendered,
     * and it must run before currentChannel is replaced, because it reports the channel being
     * left.
     */
    private void stopPlayback() {
        releaseResources();
        if(currentChannel != null) {
            if (hasPlaybackStarted) {
                int playerStatus = (videoView == null) ? 0 : videoView.getPlaybackState();
                String playerStatusName = AppUtils.getPlayerStateName(playerStatus);
                PlaybackReporter.reportLivePlayFinish(playerStatusName, currentChannel.getId(), currentChannel.getName(), AppUtils.formatFileSize(videoView.getTotalByte()), playSessionId);
            }
            // Clears SDK data for the URL this stop ends; it runs for every channel, whether or
            // not it played.
            SdkManager.getInstance().deleteLiveData(currentUrl);
        }
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
    }

    /**
     * Detaches everything that could call back into the activity and empties both handlers. This
     * cancels queued retries, buffering checks and stall timeouts together.
     */
    private void releaseResources() {
        if (streamSession != null) {
            streamSession.stopAll();
            streamSession.setCallback(null);
        }
        if(videoView != null){
            videoView.removeListener();
        }
        liveController.setListener(null);
        binding2.gestureLayout.setOnKeyListener(null);
        retryHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A null channel does nothing. Otherwise it resets the per-channel counters: a new session id,
     * no first frame, 10 retries and no fallback. It then binds the controller, shows controls
     * only in full-size mode, and starts playback.
     */
    private void loadChannel() {
        if (currentChannel == null) {
            return;
        }
        ReportApiUtils.getInstance().bindPlayer(videoView, currentChannel != null && currentChannel.getIsIptv() == 1);
        loadEpgChannels();
        playSessionId = DateUtils.formatUptime();
        hasPlaybackStarted = false;
        // The retry budget refills for each channel, and onInfo refills it again whenever a frame
        // renders.
        retryCount = 10;
        isFallbackMode = false;
        liveController.bindPlayer(this, viewModel, binding2, currentChannel, binding.llControllerTime, binding.tvControllerTime, binding.tvControllerWeek, currentChannel.getCategoryId());
        if (!isFullscreen) {
            liveController.showControls();
        }
        startPlayback();
    }

    /**
     * Moves to the previous channel. A premium status above 1 opens WalletActivity and keeps the
     * current playback running. The same pattern appears in onFinish, the DPAD up/down keys and
     * retry exhaustion.
     */
    @Override
    public void onError2() {
        LiveChannelBean previousChannel = tvPanel.getPresenter().getPreviousChannel();
        if (previousChannel != null) {
            if (CommonUtils.getPremiumStatus(previousChannel) > 1) {
                WalletActivity.start(this, true);
                return;
            }
            stopPlayback();
            currentChannel = previousChannel;
            ReportApiUtils.getInstance().reportPlayEnded();
            loadChannel();
            tvPanel.onChannelSelected(currentChannel);
        }
    }

    /**
     * Same switch as onError2, but it moves to the next channel.
     */
    @Override
    public void onFinish() {
        LiveChannelBean nextChannel = tvPanel.getPresenter().getNextChannel();
        if (nextChannel != null) {
            if (CommonUtils.getPremiumStatus(nextChannel) > 1) {
                WalletActivity.start(this, true);
                return;
            }
            stopPlayback();
            currentChannel = nextChannel;
            ReportApiUtils.getInstance().reportPlayEnded();
            loadChannel();
            tvPanel.onChannelSelected(currentChannel);
        }
    }

    /**
     * Selecting the channel already playing only flips the layout. The first selection makes the
     * menu tabs focusable and gives them backgrounds, while later ones report the end of the
     * previous play. The guide is cleared before the new channel loads.
     */
    @Override
    public void onChannelChanged(LiveChannelBean channel) {
        if (currentChannel != null && Objects.equals(currentChannel.getId(), channel.getId())) {
            toggleFullscreen();
            return;
        }

        if(currentChannel == null){
            binding2.gestureLayout.requestFocus();
            binding.clLiveMenu.setFocusable(true);
            binding.clLiveChannel.setFocusable(true);
            binding.clLiveMenu.setBackgroundResource(xyz.rogue.R.drawable.selector_live_tab);
            binding.clLiveChannel.setBackgroundResource(xyz.rogue.R.drawable.selector_live_tab);
        }else {
            ReportApiUtils.getInstance().reportPlayEnded();
        }
        tvPanel.updateEpgPreview(new ArrayList<>(), isFullscreen);
        liveController.setEpgList(new ArrayList<>());
        stopPlayback();
        currentChannel = channel;
        loadChannel();
    }

    @Override
    public void updateSpeed(String text) {
        binding2.liveLoadingText.setText(text);
    }

    private void requestVideoFocus(){
        binding2.gestureLayout.requestFocus();
    }

    /**
     * Fills the debug overlay. The buffer duration is buffered minus current position in ms, and
     * sliceCount divides it by 3000. Example: buffered 15000 and current 6000 give "9000ms" and 3
     * slices.
     */
    @Override
    public void onProgressSynced() {
        long mCurrentPosition = videoView.getCurrentPosition();
        long mBufferPosition = videoView.getBufferedPosition();
        binding2.currentPosition.setText(String.valueOf(mCurrentPosition));
        binding2.bufferPosition.setText(String.valueOf(mBufferPosition));
        binding2.bufferDuration.setText((mBufferPosition - mCurrentPosition) + "ms");

        String sp_history_bitrate = PreferenceStore.getInstance().getString("sp_history_bitrate", "0");
        binding2.sliceCount.setText(String.valueOf((int) (mBufferPosition - mCurrentPosition) / 3000));
        binding2.historyBitrate.setText(sp_history_bitrate);
        binding2.liveBitrateDownloading.setText(AbrController.getInstance().getsGlobalSelectBitrateStr());
    }

    /**
     * Sticky EventBus event on the main thread. A checked event marks the cached check data as
     * VIP, refreshes the channel items and restarts the current channel. If nothing is cached, it
     * stops without changes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleHolder bean) {
        if (!bean.checked) return;
        CheckResultBean checkResultBean = (CheckResultBean) PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
        if (checkResultBean == null) return;
        checkResultBean.setIsVip(1);
        PreferenceStore.getInstance().putObject("flutter.object_checkData", checkResultBean);
        tvPanel.getPresenter().refreshChannelItems();
        stopPlayback();
        ReportApiUtils.getInstance().reportPlayEnded();
        loadChannel();
        CommonUtils.checkPlan(this);
    }

    /**
     * Any event of this type shows the login-expired dialog, with a listener built around this
     * activity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder bean) {
        DialogUtils.showLoginExpiredDialog(this, new ActivityFinishListener(this));
    }

    /**
     * In panel mode, focus goes to the player and the layout returns to full size; in full-size
     * mode nothing happens.
     */
    @Override
    public void onPlay() {
        if(isFullscreen) {
            binding2.gestureLayout.requestFocus();
            toggleFullscreen();
        }
    }

    /**
     * Calls the player's subtitle toggle and then refreshes the controller's subtitle button to
     * match.
     */
    @Override
    public void onPause2() {
        videoView.setSubtitleEnable();
        liveController.updateSubtitleButton();
    }

    /**
     * Plays a channel picked in the controller. Unlike onChannelChanged, it does not check for the
     * same channel, so picking the playing channel restarts it.
     */
    @Override
    public void onChannelSelected(LiveChannelBean channel) {
        stopPlayback();
        currentChannel = channel;
        ReportApiUtils.getInstance().reportPlayEnded();
        loadChannel();
        tvPanel.onChannelSelected(channel);
    }

    @Override
    public void onClose() {
        tvPanel.getPresenter().refreshFavoriteCategory();
    }

    @Override
    public ActivityLiveBinding createBinding() {
        return ActivityLiveBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    /**
     * Periodic playing report for currentChannel; a null player reports state 0.
     */
    @Override
    public void onInfoTick() {
        int playerStatus = (videoView == null) ? 0 : videoView.getPlaybackState();
        String playerStatusName = AppUtils.getPlayerStateName(playerStatus);
        PlaybackReporter.reportLivePlaying(playerStatusName, currentChannel.getId(), currentChannel.getName(), playSessionId);
    }

    /**
     * Reads the launch extras: the initial channel, a group id (default -4) and whether focus
     * should start on the channel panel.
     */
    @Override
    public void initData() {
        super.initData();
        CommonUtils.checkPlan(this);

        LiveChannelBean channel = getIntent().getParcelableExtra("channel");
        int groupId = getIntent().getIntExtra("groupId", -4);
        tvPanel.init(this, viewModel, binding, channel, groupId, getIntent().getBooleanExtra("categoryFocus", false));
        tvPanel.setListener(this);
    }

    /**
     * Runs before anything touches binding2 or videoView, since both are assigned here. Initial
     * focus is posted so it runs after the first layout pass.
     */
    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showBitrate = PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", false);
        binding2 = binding.playerView;
        videoView = binding2.videoView;
        if (!hasInitialized) {
            hasInitialized = true;
        }
        binding2.gestureLayout.attachPlayer(this, null);
        binding2.gestureLayout.post(() -> applyInitialFocus());
    }

    /**
     * With categoryFocus set, the mode flips from full-size to panel mode without restoring panel
     * focus, because showMenu is false. Otherwise the player gets focus and the debug overlay
     * follows showBitrate.
     */
    private void applyInitialFocus() {
        boolean isFocusOnChannel = getIntent().getBooleanExtra("categoryFocus", false);
        if(isFocusOnChannel){
            setFullscreen(false);
        }else {
            binding2.gestureLayout.requestFocus();
            binding2.llDebug.setVisibility(showBitrate ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A single tap leaves panel mode, or toggles the controls in full-size mode. A double tap
     * always flips the layout.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        binding2.gestureLayout.setVideoGestureListener(new VideoGestureFrameLayout.VideoGestureListener() {
            @Override
            public void onSingleTap(MotionEvent e) {
                if (isFullscreen) {
                    toggleFullscreen();
                }else{
                    liveController.toggleControls();
                }
            }

            @Override
            public void onDoubleTap2(MotionEvent e) {
               toggleFullscreen();
            }
        });
        binding2.customController.getChannelList().setOnClickListener(this::onChannelListClick);
    }


    /**
     * Despite the call's argument, this flips the mode. showMenu true only matters when entering
     * panel mode, where applyLayout then restores panel focus.
     */
    private void toggleFullscreen() {
        setFullscreen(true);
    }

    /**
     * Flips isFullscreen and the focusability of the tab views, then calls applyLayout, which sets
     * the visibility of most of the same views again.
     */
    private void setFullscreen(boolean showMenu) {
        if (!isFullscreen) {
            isFullscreen = true;
            binding.clLiveChannel.setFocusable(true);
            binding.clLiveMenu.setFocusable(true);
            binding2.gestureLayout.clearFocus();
            binding.layoutChannels.setVisibility(View.VISIBLE);
        } else {
            binding.clLiveChannel.setFocusable(false);
            binding.clLiveMenu.setFocusable(false);
            isFullscreen = false;
            binding2.gestureLayout.requestFocus();
            binding.layoutChannels.setVisibility(View.GONE);
        }
        binding.layoutLiveTop.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
        binding.llControllerTime.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
        applyLayout(showMenu);
    }

    /**
     * A non-null channel from the base class replaces the current one. This path does not call
     * reportPlayEnded.
     */
    @Override
    public void onLiveChannelReceived(LiveChannelBean channelBean) {
        super.onLiveChannelReceived(channelBean);
        if(channelBean != null){
            stopPlayback();
            currentChannel = channelBean;
            loadChannel();
            tvPanel.onChannelSelected(currentChannel);
        }
    }

    /**
     * Panel mode pins the player card to the top-end corner at 720x405 dp, with a 240 dp top
     * margin, 60 dp end margin, 4 dp padding and rounded corners, and restores the system bars.
     * Full-size mode constrains it on all four sides with no margins, padding or corners and sets
     * sticky immersive flags.
     */
    public void applyLayout(boolean showMenu) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flPlayer.getLayoutParams();
        if (isFullscreen) {
            binding.layoutChannels.setVisibility(View.VISIBLE);
            binding.layoutLiveTop.setVisibility(View.VISIBLE);
            binding2.llDebug.setVisibility(View.GONE);
            tvPanel.updateCurrentEpg();
            tvPanel.getPresenter().refreshChannelItems();
            liveController.hideControls();
            binding.llControllerTime.setVisibility(View.VISIBLE);
            binding.clLiveChannel.setFocusable(true);
            binding.clLiveMenu.setFocusable(true);
            // Start and bottom constraints are unset here, so only the top and end constraints
            // position the shrunken card.
            layoutParams.width = AppUtils.dpToPx(720);
            layoutParams.height = AppUtils.dpToPx(405);

            layoutParams.topToTop = PARENT_ID;
            layoutParams.endToEnd = PARENT_ID;
            layoutParams.startToStart = UNSET;
            layoutParams.bottomToBottom = UNSET;
            layoutParams.setMargins(0, AppUtils.dpToPx(240), 0, 0);
            layoutParams.setMarginEnd(AppUtils.dpToPx(60));

            int padding = AppUtils.dpToPx(4);
            binding.flPlayer.setPadding(padding, padding, padding, padding);
            binding.flPlayer.setLayoutParams(layoutParams);
            binding.cvPlayer.setRadius(AppUtils.dpToPx(24));
            binding.cvPlayer.setCardElevation(AppUtils.dpToPx(4));
            if(showMenu) {
                binding.flPlayer.post(tvPanel::restoreFocus);
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            binding.layoutChannels.setVisibility(View.GONE);
            binding.layoutLiveTop.setVisibility(View.GONE);
            binding.llControllerTime.setVisibility(View.GONE);
            binding2.llDebug.setVisibility(showBitrate ? View.VISIBLE : View.GONE);
            binding.frameLeft.setVisibility(View.GONE);
            binding.llControllerTime.setVisibility(View.GONE);
            binding.clLiveChannel.setFocusable(false);
            binding.clLiveMenu.setFocusable(false);
            // Focus is requested through post so it lands after the layout change has been
            // applied.
            binding2.gestureLayout.post(this::requestVideoFocus);
            layoutParams.width = AppUtils.dpToPx(1920);
            layoutParams.height = AppUtils.dpToPx(1080);
            layoutParams.topToTop = PARENT_ID;
            layoutParams.bottomToBottom = PARENT_ID;
            layoutParams.startToStart = PARENT_ID;
            layoutParams.endToEnd = PARENT_ID;
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.setMarginEnd(0);
            binding.flPlayer.setPadding(0, 0, 0, 0);
            binding.flPlayer.setLayoutParams(layoutParams);
            binding.cvPlayer.setRadius(0);
            binding.cvPlayer.setCardElevation(0);
            binding.cvPlayer.setContentPadding(0, 0, 0, 0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            |View.SYSTEM_UI_FLAG_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Leaving panel mode toggles the controls, which were hidden on entry.
            liveController.toggleControls();
        }
    }

    /**
     * Only when both the request code and the result code are 100 does the controller schedule
     * hiding its controls.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            liveController.scheduleHideControls();
        }
    }

    // --- IMediaPlayer.Listener Implementation ---
    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Hides the loading overlay once the stream is prepared. Volume is restored only when no
        // ad is playing, because the ad's onFinished handles it otherwise. Watch history is then
        // saved and the panel released.
        if (isFinishing() || isDestroyed() || binding == null) return;
        binding2.liveLoading.setVisibility(View.GONE);

        if(!AdPlayerManager.getInstance().adActive) {
            videoView.setVolume(1.0f, 1.0f);
        }

        if(liveController != null){
            liveController.saveHistoryAsync();
            tvPanel.release();
        }
    }

    /**
     * Last buffering transition that was reported, so each start, end or 10008 transition is sent
     * once, not once per event.
     */
    private int lastInfoCode = -1;
    /**
     * Buffering start arms the 200 ms stall check. Buffering end or code 10008 cancels both stall
     * timers and hides loading. Rendering start refills the retry budget, so retries count only
     * failures with no frame rendered between them, and the first frame of a load is reported
     * once.
     */
    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        if (isFinishing() || isDestroyed() || binding == null) return;
        if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START){
            uiHandler.postDelayed(bufferingRunnable, 200L);
        }else if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == 10008){

            uiHandler.removeCallbacks(bufferingRunnable);
            uiHandler.removeCallbacks(stuckTimeoutRunnable);
            binding2.liveLoading.setVisibility(View.GONE);
            streamSession.stopProgressTask();

            // Repeated end events do the cleanup above each time, but reportPlaying is only sent
            // when the state changes.
            if(lastInfoCode == what) {
                return;
            }

            lastInfoCode = what;
            ReportApiUtils.getInstance().reportPlaying();
        }else if(what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            ReportApiUtils.getInstance().startHeartbeat();
            retryCount = 10;
            if(hasPlaybackStarted) {
                return;
            }

            hasPlaybackStarted = true;
            String deviceTime = DateUtils.formatUptime();
            selectedVideoTrack = videoView.getSelectVideoTrackInfo();
            // If the player cannot yet give the selected track, the first-frame report is skipped.
            // hasPlaybackStarted stays true, so later frames will not send it either.
            if (selectedVideoTrack == null) {
                return;
            }

            PlaybackReporter.reportLiveFirstFrame(currentChannel.getId(), currentChannel.getName(), playSessionId, deviceTime);
        }
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo trackInfo) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(trackInfo);
    }


    /**
     * Saves the error for retryRunnable. While an ad plays, the error is consumed and no retry is
     * queued. Otherwise any pending retry is replaced by one 1 s out, so a burst of errors
     * produces one retry.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra, String errorDescription) {
        LogUtils.error("live play error:" + what + " extra:" + extra + " url: " + currentUrl);
        lastErrorCode = what;
        lastErrorMessage = errorDescription;
        if(AdPlayerManager.getInstance().adActive) {
            return true;
        }else{
            synchronized (this) {
                retryHandler.removeCallbacks(retryRunnable);
                retryHandler.postDelayed(retryRunnable, 1000);
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, percent);
    }

    /**
     * May be called off the UI thread, so the view update is posted with runOnUiThread.
     */
    @Override
    public void onBitrateChange(int reason, long fromBitrate, long toBitrate) {
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(() -> updateBitrateStats(reason, fromBitrate, toBitrate));
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (!isFinishing() && !isDestroyed()) {

        }
    }

    @Override
    public void onLog(IMediaPlayer mp, String message) {

    }

    /**
     * The value received is applied straight as the player's resize mode.
     */
    @Override
    public void onProgress(int arg1) {
        videoView.setResizeMode(arg1);
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo audioTrack) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(audioTrack);
    }

    /**
     * Back is handled in stages: hide visible controls, then leave panel mode, then require two
     * presses within TIME_INTERVAL to finish. Example: presses at 0 ms and 1500 ms finish the
     * activity, while presses at 0 and 2500 ms reset the count to 1 and show the hint again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(binding2.customController.getVisibility() == View.VISIBLE) {
                liveController.hideControls();
                return true;
            }
            if(isFullscreen) {
                toggleFullscreen();
                return true;
            }

            // A second back press within the interval leaves the page
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > TIME_INTERVAL) {
                backPressCount = 1;
            } else {
                backPressCount++;
            }
            lastBackPressTime = currentTime;
            if (backPressCount > 1) {
                finish();
                backPressCount = 0;
                return true;
            }
            if(backPressCount == 1) {
                binding.flBack.getRoot().setVisibility(View.VISIBLE);
                binding.flBack.getRoot().postDelayed(this::hideExitHint, TIME_INTERVAL);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Writes the reason, the from bitrate and the to bitrate into three debug text fields; nothing
     * happens unless showBitrate is set.
     */
    private void updateBitrateStats(int reason, long fromBitrate, long toBitrate) {
        if (isFinishing() || isDestroyed()) return;
        if(!showBitrate) return;
        binding2.elapsedMs.setText(String.valueOf(reason));
        binding2.bytesTransferred.setText(String.valueOf(fromBitrate));
        binding2.bitrateEstimate.setText(String.valueOf(toBitrate));
    }

    /**
     * The first non-null track seeds selectedVideoTrack, and its bitrate then matches, so no
     * switch is reported for it. A later track with a different bitrate is reported as a
     * representation switch with five fields. The track info text is refreshed for every non-null
     * track.
     */
    @Override
    public void onVideoTrackSelect(ITrackInfo videoTrack) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(videoTrack);
        if (isFinishing() || isDestroyed()) return;
        liveController.updateTracks();
        if(videoTrack == null) {
            return;
        }

        if(selectedVideoTrack == null) {
            selectedVideoTrack = videoTrack;
        }

        LiveStatsReporter.getInstance().reportTrack(selectedVideoTrack);


        if (selectedVideoTrack.getBitrate() != videoTrack.getBitrate()) {
            int bitrate = PreferenceStore.getInstance().getInt("sp_live_bitrate", -100);
            // -100 marks no stored bitrate choice. When the new track matches the user's stored
            // bitrate, the switching overlay is hidden.
            if(bitrate != -100 && bitrate == videoTrack.getBitrate()) {
                runOnUiThread(this::hideLoadingOverlay);
            }

            selectedVideoTrack = videoTrack;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("width", selectedVideoTrack.getWidth());
            map.put("height", selectedVideoTrack.getHeight());
            map.put("bandwidth", selectedVideoTrack.getBitrate());
            map.put("frameRate", selectedVideoTrack.getFrameRate());
            map.put("codecs", selectedVideoTrack.getCodecs());
            ReportApiUtils.getInstance().reportRepresentationSwitch(map);
        }

        runOnUiThread(() -> updateTrackInfo(videoTrack));
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, long position) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mp, position);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }

    /**
     * Reports the loaded segment with the same five fields as a representation switch, plus its
     * MIME type.
     */
    @Override
    public void onLoadedData(String mimeType, long bandwidth, int frameRate, int width, int height, String codecs) {
        IMediaPlayer.Listener.super.onLoadedData(mimeType, bandwidth, frameRate, width, height, codecs);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("width", width);
        map.put("height", height);
        map.put("bandwidth", bandwidth);
        map.put("frameRate", frameRate);
        map.put("codecs", codecs);
        ReportApiUtils.getInstance().reportLoadedData(map, mimeType);
    }

    /**
     * Handles keys on the player view, which startPlayback attaches. Enter and center open the
     * panel on tab 1, and Menu opens it on tab 0. In panel mode, any other key-down is consumed
     * here. Left and right style keys show the controls. Up and down zap channels, and are
     * consumed even when no neighbour exists.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (binding2 == null) {
            return false;
        }

        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(binding2.customController.getVisibility() == View.VISIBLE) {
                liveController.toggleControls();
            }
            tvPanel.selectTab(1);
            toggleFullscreen();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            tvPanel.selectTab(0);
            toggleFullscreen();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(binding2.customController.getVisibility() == View.VISIBLE) {
                liveController.toggleControls();
                return true;
            }
        }

        // Reached for keys not handled above; consuming them in panel mode keeps the player's
        // shortcuts inactive while the panel is shown.
        if(event.getAction() == KeyEvent.ACTION_DOWN && isFullscreen) {
            return true;
        }

        // The focused button depends on the brand string. The forward branch below differs only
        // when controls were hidden, where it focuses the first control instead of the guide
        // button.
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(binding2.customController.getVisibility() == View.VISIBLE) {
                if(AppUtils.getBrand().equals("netfly")) {
                    liveController.focusDefaultButton();
                }else {
                    liveController.focusEpgButton();
                }
                return true;
            }

            liveController.showControls();
            if(AppUtils.getBrand().equals("netfly")) {
                liveController.focusDefaultButton();
            }else {
                liveController.focusEpgButton();
            }

            return true;
        }

        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(binding2.customController.getVisibility() == View.VISIBLE) {
                if(AppUtils.getBrand().equals("netfly")) {
                    liveController.focusDefaultButton();
                }else {
                    liveController.focusEpgButton();
                }
                return true;
            }
            liveController.showControls();
            if(AppUtils.getBrand().equals("netfly")) {
                liveController.focusDefaultButton();
            }else {
                liveController.focusFirstControl();
            }

            return true;
        }

        // Same premium check and switch order as onError2: stop, replace, report the end, load,
        // then sync the panel.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            LiveChannelBean previousChannel = tvPanel.getPresenter().getPreviousChannel();
            if (previousChannel != null) {
                if (CommonUtils.getPremiumStatus(previousChannel) > 1) {
                    WalletActivity.start(this, true);
                    return true;
                }
                stopPlayback();
                currentChannel = previousChannel;
                ReportApiUtils.getInstance().reportPlayEnded();
                loadChannel();
                tvPanel.onChannelSelected(currentChannel);
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            LiveChannelBean nextChannel = tvPanel.getPresenter().getNextChannel();
            if (nextChannel != null) {
                if (CommonUtils.getPremiumStatus(nextChannel) > 1) {
                    WalletActivity.start(this, true);
                    return true;
                }

                stopPlayback();
                currentChannel = nextChannel;
                ReportApiUtils.getInstance().reportPlayEnded();
                loadChannel();
                tvPanel.onChannelSelected(currentChannel);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers finishIfAdult with ActivityWatcher while the activity is started; onDestroy
     * unregisters it.
     */
    @Override
    public void onStart() {
        super.onStart();
        ActivityWatcher.getInstance().register(this, this::finishIfAdult);
    }

    /**
     * Closes the page only while an adult-flagged channel (getIsAdult equal to 1) is current.
     */
    private void finishIfAdult() {
        if (!isFinishing() && !isDestroyed() && currentChannel != null && currentChannel.getIsAdult() == 1) {
            finish();
        }
    }

    /**
     * Playback always stops when the page is hidden. onRestart calls loadChannel to start the same
     * channel again.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.getInstance().log("Live page onStop");
        // An abort is reported only when the page is closing while the player is in state 1.
        if(isFinishing() && videoView != null){
            if(videoView.getPlaybackState() == 1)
                ReportApiUtils.getInstance().reportAbort();
        }
        stopPlayback();
        ReportApiUtils.getInstance().reportPlayEnded();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadChannel();
    }

    /**
     * Handlers are emptied before the player is torn down, so no queued retry or stall check runs
     * on a released player.
     */
    @Override
    public void onDestroy() {
        ActivityWatcher.getInstance().unregister(this);
        uiHandler.removeCallbacksAndMessages(null);
        AdPlayerManager.getInstance().releasePlayers();
        retryHandler.removeCallbacksAndMessages(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(streamSession != null) streamSession.stopAll();
        EpgManager.getInstance().release();
        ReportApiUtils.getInstance().reportExit();
        ReportApiUtils.getInstance().release();
        liveController.release();
        if(videoView != null){
            // Each teardown step has its own try, so a failure in one still lets the later steps
            // run. Nulling the field lets later null checks, such as in onInfoTick, skip the
            // player.
            try{ ViewParent p = videoView.getParent(); if(p instanceof ViewGroup) ((ViewGroup)p).removeView(videoView); }catch(Throwable ignored){}
            try{ videoView.removeListener(); }catch(Throwable ignored){}
            try{ videoView.stop(); }catch(Throwable ignored){}
            try{ videoView.release(); }catch(Throwable ignored){}
            videoView = null;
        }
        super.onDestroy();
    }

    /**
     * With showBitrate, the text shows width x height and bitrate, for example "1920x1080
     * (5000000)", plus the bitrate of the controller's matching track. Lookup failures are logged
     * rather than thrown, and the quality option is refreshed either way.
     */
    private void updateTrackInfo(ITrackInfo videoTrack) {
        if (showBitrate) {
            binding2.liveBitrate.setText(videoTrack.getWidth() + "x" + videoTrack.getHeight() + " (" + videoTrack.getBitrate() + ")");
            try {
                int bitrate = liveController.findMatchingTrack(videoTrack).getBitrate();
                binding2.nextBitrate.setText(String.valueOf(bitrate));
            }catch (Exception e) {
                LogUtils.error("get next video track error: " + e.getMessage());
            }
        }

        liveController.updateQualityOption();
    }

    private void hideLoadingOverlay() {
        binding2.switchBitrate.getRoot().setVisibility(View.GONE);
    }

    /**
     * Posted TIME_INTERVAL after the first back press; resetting the count means the next press
     * starts a new two-press sequence.
     */
    private void hideExitHint() {
        binding.flBack.getRoot().setVisibility(View.GONE);
        backPressCount = 0;
    }
    /**
     * Window in ms for the double back press and for how long the exit hint stays visible.
     */
    private static final long TIME_INTERVAL = 2000;
    /**
     * Retries left for the current channel, refilled to 10 by loadChannel and by each rendered
     * frame.
     */
    public int retryCount;

    /**
     * Main-looper handler reserved for error retries, so they can be cancelled apart from the
     * stall timers.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs 1 s after an error. It reports the saved error and stops playback. While retries
     * remain, it restarts the same channel and may upload logs. Once they run out, it moves to the
     * previous channel, or opens WalletActivity for a premium status above 1. With no previous
     * channel, playback stays stopped.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed() || isFinishing() || binding == null) return;
            synchronized (this) {
                // The state is checked again inside the lock, in case the page closed while the
                // lock was being waited on.
                if (isDestroyed() || isFinishing() || binding == null) return;
                ReportApiUtils.getInstance().reportError(lastErrorMessage, lastErrorCode);
                stopPlayback();
                ReportApiUtils.getInstance().reportPlayEnded();
                if(retryCount > 0) {
                    retryCount--;
                    PlaybackReporter.reportLiveStuck(currentChannel.getId(), currentChannel.getName(), playSessionId, lastErrorCode);
                    startPlayback();
                    // Error 2002 uploads logs only for about one in a hundred retries
                    if(lastErrorCode == 2002) {
                        // nextInt(100) returns 0 for one value out of 100.
                        if(new Random().nextInt(100) == 0){
                            LogUploader.getInstance().uploadIfDue();
                        }
                    }else {
                        LogUploader.getInstance().uploadIfDue();
                    }
                }else{
                    // Playback was already stopped above, so the switch goes straight to loading
                    // the previous channel.
                    LiveChannelBean previousChannel = tvPanel.getPresenter().getPreviousChannel();
                    if (previousChannel != null) {
                        if (CommonUtils.getPremiumStatus(previousChannel) > 1) {
                            WalletActivity.start(LiveActivity.this, true);
                            return;
                        }
                        currentChannel = previousChannel;
                        loadChannel();
                        tvPanel.onChannelSelected(currentChannel);
                    }
                }
            }
        }
    };

    /**
     * Saved by onError and read by retryRunnable for the error and stuck reports.
     */
    private int lastErrorCode = -1;
    private String lastErrorMessage = "";


    /**
     * Back presses counted within the current TIME_INTERVAL window, and the time of the last one,
     * used by onKeyDown.
     */
    public int backPressCount = 0;
    public long lastBackPressTime = 0;

}
