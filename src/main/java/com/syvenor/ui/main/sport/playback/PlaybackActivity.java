/*
 * Plays a single video stream and tears it down when the user leaves. Intent extras supply the
 * play id, source URL and start offset. startVideo resolves the playable URL through SdkManager,
 * applies the decoder and resize settings, and hands a MediaSource to the IjkVideoView. onPrepared
 * then seeks to seekAtStart and switches the UI and PlaybackMonitor timers to the playing state.
 * Player callbacks drive the buffering indicator, the error dialog and the decoder fallback, while
 * keys and gestures route to the PlaybackController presenter. initVideoView must run before
 * initData, because both the presenter and the monitor are built around videoView.
 */
package com.syvenor.ui.main.sport.playback;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.binding.PlayBackBinding;
import app.events.BooleanHolder;

import callback.ExitPlaybackCallback;

import com.syvenor.api.SdkManager;
import com.syvenor.ui.player.controller.PlaybackMonitor;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.ActivityWatcher;
import com.syvenor.utils.CacheManager;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.utils.bean.SubtitleBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;

import dialog.ErrorDialog;

import listener.ChannelSwitchListener;
import listener.PlayInfoListener;
import listener.PlayerControlListener;
import listener.PlayerSettingListener;
import listener.RetryListener;
import listener.SeekDialogListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.PlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import ui.base.AppViewModel;

import xyz.rogue.R;

import java.util.HashMap;
import java.util.Random;

public class PlaybackActivity extends BaseActivity<AppViewModel, PlayBackBinding>
        implements IMediaPlayer.Listener, ChannelSwitchListener, View.OnKeyListener, PlayerSettingListener, SeekDialogListener, RetryListener, PlayInfoListener, PlayerControlListener, VideoGestureFrameLayout.VideoGestureListener {
    /**
     * Taken from the "play_id" extra and passed to createPlayParams and deletePlay. releasePlayer,
     * onCancelClick and onSourceChanged all set it to null.
     */
    public String playId;
    public PlaybackController playbackPresenter;
    public IjkVideoView videoView;
    /**
     * Source address from the "url" extra, or from a later source change. onSourceSelected adopts
     * a new one only while this is null or empty.
     */
    public String sourceUrl;
    /**
     * URL actually handed to the player, read from the "url" key of the map that createPlayParams
     * returns. onError also uses it as the cache key to remove.
     */
    public String currentPlayUrl;
    public PlaybackMonitor playerController;
    public final SdkManager playInfoRepository = SdkManager.getInstance();

    /**
     * When true, the buffering timeout task records DateUtils.formatUptime() into networkStatus.
     */
    public boolean isPlaying = false;
    /**
     * Latch so that one error dialog is shown per start attempt. startVideo clears it, and onError
     * and onLog set it.
     */
    public boolean errorReported = false;
    /**
     * Offset passed to seekTo after prepare; a value of 0 or less starts from the beginning.
     * onProgressSynced and onSourceChanged refresh it from the current position.
     */
    public int seekAtStart;
    /**
     * While true, neither onPrepared nor onSourceSelected starts playback. Both dialog callbacks
     * clear it.
     */
    public boolean suppressPlayback = false;

    /**
     * Created with the no-argument constructor while the activity is being built, so posted tasks
     * run on that thread's looper.
     */
    public final Handler handler = new Handler();
    // Shows the loading indicator if buffering has not ended shortly after it started
    public final Runnable bufferingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The task runs 200 ms after it is posted, so the activity may already be closing by
            // then.
            if (isFinishing() || isDestroyed()) return;

            // A state of 701 means the indicator is already showing, so the work is not repeated.
            if (bufferingState == 701) {
                return;
            }

            bufferingState = 701;

            binding.loading.setVisibility(View.VISIBLE);
            binding.playCenterBtn.setVisibility(View.GONE);

            if (isPlaying) {
                networkStatus = DateUtils.formatUptime();
            }

            // The speed timer pauses while the indicator shows. The 702 and 10008 branches of
            // onInfo restart it.
            playerController.stopSpeedTimer();
        }
    };

    /**
     * Stays empty until a buffering timeout fires during playback.
     */
    public String networkStatus = "";

    /**
     * Holds -1 before any buffering event, 701 after the timeout task has run, and 702 after
     * buffering ends.
     */
    public int bufferingState = -1;

    /**
     * Counts back presses inside the two-second window that onKeyDown uses; hideBackHint resets
     * it.
     */
    public int backPressCount = 0;
    public long lastBackPressTime = 0;

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public PlayBackBinding createBinding() {
        return PlayBackBinding.inflate(getLayoutInflater());
    }

    private void initPlayerController() {
        // Built with whatever sourceUrl holds now, which may be null. onSourceSelected rebuilds
        // the monitor once a URL arrives.
        playerController = new PlaybackMonitor(videoView, sourceUrl);
        playerController.setListener(this);
    }

    private void initPlaybackPresenter() {
        playbackPresenter = new PlaybackController();
        // The extras "matchBean" and "id" are forwarded to the presenter; "id" defaults to 0.
        MatchBean matchBean = getIntent().getParcelableExtra("matchBean");
        int position = getIntent().getIntExtra("id", 0);
        playbackPresenter.setup(this, binding, videoView, matchBean, position, this);
    }

    private void initVideoView() {
        videoView = new IjkVideoView(this);
        // addView throws IllegalStateException for a view that already has a parent, so any parent
        // is detached first.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        binding.videoView.addView(videoView);
        binding.gestureView.attachPlayer(this, videoView);
    }

    /**
     * Method reference that onSourceSelected posts with runOnUiThread.
     */
    private void playAfterLoad() {
        startVideo(true);
    }

    /**
     * Method reference that onHardwareDecodeChange posts after a decoder change.
     */
    private void restartVideo() {
        startVideo(false);
    }

    @Override
    public void initData() {
        initPlaybackPresenter();
        initPlayerController();
    }

    @Override
    public void initListeners() {
        // Makes this activity receive onPrepared, onInfo, onError, onLog and the other player
        // callbacks.
        videoView.addListener(this);
        binding.gestureView.setOnKeyListener(this);
        binding.gestureView.setVideoGestureListener(this);
        playbackPresenter.setSourceChangeListener(this);
        // The back icon tears the player down before finishing, the same as a confirmed back
        // press.
        binding.controller.getIvBack().setOnClickListener(this::onBackIconClick);
    }

    private void onBackIconClick(View view) {
        destroyPlayer();
        finish();
    }

    @Override
    public void initViews() {
        // Keeps the display awake during playback; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Posted to the gesture view's queue, so the mirroring runs after initViews returns.
        scheduleRtlLayout();
        readIntentExtras();
        initVideoView();
    }

    private void restartWithSoftwareDecode() {
        startVideo(true);
    }

    private void destroyAndFinish() {
        destroyPlayer();
        finish();
    }

    @Override
    public void updateSpeed(String leagueName) {
        // The callback may arrive off the main thread, so the text update is posted with
        // runOnUiThread.
        runOnUiThread(() -> setTitleText(leagueName));
    }

    private void setTitleText(String title) {
        binding.loadingText.setText(title);
    }

    private void applyRtlLayout() {
        String lang = AppConfig.getInstance().getLanguage();
        // A substring test, so any language string containing "ar" mirrors the back icon and time
        // bar with scaleX -1 and sets RTL direction.
        if (lang.contains("ar")) {
            binding.controller.getIvBack().setScaleX(-1);
            binding.gestureView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            View bar = binding.controller.getTimeBar();
            bar.setScaleX(-1);
            bar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    private void scheduleRtlLayout() {
        binding.gestureView.post(this::applyRtlLayout);
    }

    private void readIntentExtras() {
        // The centre button starts with the play icon; showPlayingState switches it to pause.
        binding.playCenterBtn.setImageResource(R.mipmap.play);
        playId = getIntent().getStringExtra("play_id");
        sourceUrl = getIntent().getStringExtra("url");
        seekAtStart = getIntent().getIntExtra("seekAtStart", 0);
    }

    /**
     * Restarts playback from the current fields: it shows the loading UI, resolves the URL, resets
     * the monitor timers, configures the view and sets the source. Playback itself begins later,
     * in onPrepared.
     */
    private void startVideo(boolean isSeek) {
        // Also reached through runOnUiThread posts, which may run after the activity has started
        // finishing.
        if (isFinishing() || isDestroyed()) return;
        // A new attempt re-arms the error dialog.
        errorReported = false;

        binding.loading.setVisibility(View.VISIBLE);
        binding.playCenterBtn.setVisibility(View.GONE);
        binding.controller.getBottomLayout().setVisibility(View.GONE);
        // Focus goes to the gesture view so D-pad keys reach onKey.
        binding.gestureView.requestFocus();
        binding.gestureView.setFocusable(true);
        binding.gestureView.setFocusableInTouchMode(true);

        SdkManager loader = playInfoRepository;

        // A null playId, as left by releasePlayer, is passed straight through to createPlayParams.
        currentPlayUrl = (String) loader.createPlayParams(playId, sourceUrl).get("url");

        // Timers from the previous attempt stop here; showPlayingState restarts them after
        // prepare.
        playerController.stopAll();

        videoView.setPlayer(4);
        // PlayerManager holds decodeMode. onError sets it to 0, and onHardwareDecodeChange sets it
        // to the chosen mode.
        videoView.decode(PlayerManager.getInstance().decodeMode);

        // The resize mode comes from the "sp_vod_video_ratio" preference and defaults to 0.
        int mode = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
        videoView.setResizeMode(mode);

        MediaSource mediaSource = new MediaSource(new HashMap<>(), Uri.parse(currentPlayUrl));
        videoView.setMediaSourceLive(mediaSource);
    }


    /**
     * Called from onPrepared once the stream is ready.
     */
    private void startPlaybackAfterPrepare() {
        int seekPosition = seekAtStart;
        Logger.getInstance().log("startPlay: seek to: " + seekPosition);
        // Only positive offsets seek. For example, after onCancelClick sets 0, playback starts at
        // the beginning.
        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
        }
        showPlayingState();
        onRenderStarted();
    }

    private void showPlayingState() {
        binding.loading.setVisibility(View.GONE);
        playbackPresenter.startProgress();
        playbackPresenter.updatePlayIcon(true);
        binding.playCenterBtn.setImageResource(R.mipmap.pause);

        binding.controller.getBottomLayout().setVisibility(View.VISIBLE);

        // All three monitor timers start only once playback is visible. Buffering and startVideo
        // stop them again.
        playerController.startSpeedTimer();
        playerController.startInfoTimer();

        playerController.startProgressTimer(playId);
    }

    private void onRenderStarted() {}

    /**
     * Teardown runs in order: detach listeners, remove the view, release the monitor and the
     * presenter, then the player. Any exception is only logged, so callers still go on to
     * finish().
     */
    public void destroyPlayer() {
        try {
            videoView.addListener(null);
            if (videoView != null) {
                videoView.removeListener();
            }
            // Children are removed only while the container is attached and not empty.
            if (binding.videoView.isAttachedToWindow() && binding.videoView.getChildCount() > 0) {
                binding.videoView.removeAllViews();
            }
            playerController.release();
            playbackPresenter.release();
            releasePlayer();
            Logger.getInstance().log("destroyPlayer: videoPlayId: " + currentPlayUrl);

        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Stops and releases the view, trims the cache, and releases the shared PlayerManager. It then
     * deletes the play record for playId before nulling it, so the next startVideo requests fresh
     * parameters.
     */
    private void releasePlayer() {
        if (videoView != null) {
            videoView.stop();
            videoView.release();
            isPlaying = false;
        }
        CacheManager.getInstance().trimCacheAsync();
        PlayerManager.getInstance().release();
        playInfoRepository.deletePlay(playId);
        playId = null;
        onPlayerStopped();
    }

    private void onPlayerStopped() {}

    @Override
    public void onConfirmClick(int startPosition) {
        Logger.getInstance().log("onConfirmClick: seek to: " + startPosition);
        seekAtStart = startPosition;
        suppressPlayback = false;
        if (sourceUrl != null && !sourceUrl.isEmpty()) {
            startVideo(true);
        }
    }

    @Override
    public void onCancelClick() {
        suppressPlayback = false;
        playId = null;
        Logger.getInstance().log("onCancelClick: seek at start reset to 0");
        seekAtStart = 0;
        if (sourceUrl != null && !sourceUrl.isEmpty()) {
            if (videoView != null) {
                videoView.seekTo(0);
            }
            startVideo(true);
        }
    }

    @Override
    public void onSourceChanged(String url) {
        seekAtStart = videoView.getCurrentPosition();
        releasePlayer();
        sourceUrl = url;
        playId = null;
        startVideo(false);
    }

    @Override
    public void selectSubtitle(SubtitleBean subtitle) {
        videoView.setInnerSubtitleView(subtitle.getIndex());
    }

    @Override
    public void onProgressSynced() {
        // Skips the update when the view is null, the position is 0 or less, or the playback state
        // is not 3.
        if (videoView == null || videoView.getCurrentPosition() <= 0 || videoView.getPlaybackState() != 3) {
            return;
        }
        seekAtStart = videoView.getCurrentPosition();
    }

    @Override
    public void onRetry() {
        Logger.getInstance().log("onErrorConfirmClick: retry play");
        releasePlayer();
        startVideo(true);
    }

    @Override
    public void onSettingsClosed() {}

    @Override
    public void onDismissRequest() {}

    @Override
    public void OnBtnSubtitleClickListener(View view) {
        playbackPresenter.showTrackDialog();
    }

    @Override
    public void OnBtnAudioClickListener(View view) {
        playbackPresenter.showTrackDialog();
    }

    @Override
    public void onPlayStatus(String path, int status) {}

    @Override
    public void onIgnoredEvent(int paramMatchId, String tabCode, int pageNumber, int pageSize, int totalPages) {}

    @Override
    public void onNextRequest() {
        playbackPresenter.playNext();
    }

    @Override
    public void onPauseRequest() {
        playbackPresenter.pause();
    }

    @Override
    public void onStopRequest() {
        destroyPlayer();
    }

    @Override
    public void onSingleTap(MotionEvent event) {
        playbackPresenter.showControls();
    }

    @Override
    public void onDoubleTap2(MotionEvent event) {
        playbackPresenter.togglePlayPause();
    }

    @Override
    public void onHardwareDecodeChange(int mode) {
        if (mode == PlayerManager.getInstance().decodeMode) {
            return;
        }
        PlayerManager.getInstance().decodeMode = mode;
        releasePlayer();
        runOnUiThread(this::restartVideo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 paired with result code 100 resumes playback.
        if (requestCode != 100 || resultCode != 100) {
            return;
        }
        playbackPresenter.play();
    }

    @Override
    public void onSourceSelected(String resolvedUrl) {
        String current = sourceUrl;
        if (current != null && !current.isEmpty()) {
            return;
        }
        sourceUrl = resolvedUrl;
        initPlayerController();
        if (suppressPlayback) return;
        runOnUiThread(this::playAfterLoad);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        playbackPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityWatcher.getInstance().unregister(this);
        PlayerManager.getInstance().videoInfo = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        destroyPlayer();
        finish();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(player, percent);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, long bufferedPosition) {
        IMediaPlayer.Listener.super.onBufferingUpdate(player, bufferedPosition);
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra, String errorMsg) {
        synchronized (this) {
            // Hardware decoder failure: fall back to software decoding and restart
            if (extra == -666) {
                Logger.error("Hardware decode error, switching to software decode");
                // This branch returns before errorReported is touched, so an error after the
                // fallback can still show the dialog.
                PlayerManager.getInstance().decodeMode = 0;
                releasePlayer();
                runOnUiThread(this::restartWithSoftwareDecode);
                return true;
            }
            // Every other error removes the cache entry for currentPlayUrl, even when the dialog
            // has already been shown.
            CacheManager.getInstance().removeCacheAsync(currentPlayUrl);
            if (errorReported) {
                return true;
            }
            errorReported = true;
            Logger.getInstance().log("play error: " + what + " extra: " + extra + " url: " + currentPlayUrl);
            ErrorDialog.show(this, this);
            return true;
        }
    }

    @Override
    public void onInfo(IMediaPlayer player, int what, int extra) {
        // Code 701 schedules the timeout task. Codes 702 and 10008 cancel it, hide the indicator
        // and restart the speed timer.
        switch (what) {
            case 701:
                // For example, buffering that ends within 200 ms removes the task before it runs,
                // so the indicator never appears.
                handler.postDelayed(bufferingTimeoutTask, 200);
                break;
            case 702:
            case 10008:
                handler.removeCallbacks(bufferingTimeoutTask);
                binding.loading.setVisibility(View.GONE);
                playerController.startSpeedTimer();
                if (bufferingState != 702) {
                    bufferingState = 702;
                }
                break;
            case 3:
                onRenderStarted();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(player, width, height, sarNum, sarDen);
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        Logger.getInstance().log("onPrepared");
        if (suppressPlayback) return;
        startPlaybackAfterPrepare();
    }


    @Override
    public void onAudioTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(track);
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(track);
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(track);
        if (isFinishing() || isDestroyed()) {
            return;
        }
    }

    @Override
    public void onTimedText(IMediaPlayer player, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(player, text);
    }

    @Override
    public void onBitrateChange(int i, long l, long l1) {
        IMediaPlayer.Listener.super.onBitrateChange(i, l, l1);
    }

    @Override
    public void onLoadedData(String url, long loadDuration, int size, int elementCount, int streamDuration, String batchNumber) {
        IMediaPlayer.Listener.super.onLoadedData(url, loadDuration, size, elementCount, streamDuration, batchNumber);
    }

    @Override
    public void onLog(IMediaPlayer player, String msg) {
        if (msg == null) {
            return;
        }
        String trimmed = msg.trim();
        if (trimmed.contains("HTTP error")) {
            synchronized (this) {
                if (errorReported) {
                    return;
                }
                // Every "kang " substring and all newlines are stripped before the line is logged.
                String logMessage = trimmed.replace("kang ", "").replace("\n", "");
                Logger.getInstance().logWithTag("ijkPlayer", logMessage);
                errorReported = true;
                ErrorDialog.show(this, this);
                // Upload logs for roughly one in five HTTP errors
                int randomValue = (new Random()).nextInt(10);
                // nextInt(10) yields 0 to 9, and only 0 and 5 pass the modulo test, so 2 draws in
                // 10 upload.
                if (randomValue % 5 == 0) {
                    LogUploader.getInstance().uploadIfDue();
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (videoView.getDuration() <= 0) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    playbackPresenter.showControlsAndFocusTimeBar();
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (binding.controller.getVisibility() != View.VISIBLE) {
                        playbackPresenter.togglePlayPause();
                    }
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_BACK:
            default:
                if (keyCode != KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && binding.controller.getVisibility() != View.VISIBLE) {
                    playbackPresenter.showControls();
                    return true;
                }
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.controller.getVisibility() == View.VISIBLE) {
                playbackPresenter.hideControls();
                return true;
            }

            if (DeviceTypeDetector.getInstance().isTablet) {
                destroyPlayer();
                finish();
                return true;
            }

            // A second back press within two seconds leaves playback
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2000) {
                backPressCount = 1;
            } else {
                backPressCount++;
            }
            lastBackPressTime = now;

            if (backPressCount > 1) {
                destroyPlayer();
                finish();
                return true;
            } else if (backPressCount == 1) {
                binding.flBack.getRoot().setVisibility(View.VISIBLE);
                // The hint hides after 2000 ms, which also resets the count through hideBackHint.
                binding.flBack.getRoot().postDelayed(this::hideBackHint, 2000);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the back hint and resets the press count.
     */
    public final void hideBackHint() {
        binding.flBack.getRoot().setVisibility(View.GONE);
        backPressCount = 0;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder msg) {
        playbackPresenter.pause();
        DialogUtils.showLoginExpiredDialog(this, new ExitPlaybackCallback(this));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (videoView.getPlaybackState() != 4
                || playbackPresenter == null) {
            return;
        }

        videoView.start(Math.max(videoView.getCurrentPosition(), 0));
        binding.playCenterBtn.setImageResource(R.mipmap.pause);
        playbackPresenter.updatePlayIcon(true);

        binding.playCenterBtn.setVisibility(View.GONE);

        playbackPresenter.play();
    }
}
