/*
 * Runs the full-screen video playback screen around an IjkVideoView. It reads the play request
 * from the intent, reuses or creates the video view, builds the controllers, and then either asks
 * whether to resume at a saved position or starts playing at once. Player callbacks such as
 * prepared, info, error, log and completion drive the loading spinner, the error dialogs and the
 * playback reports. Most ReportApiUtils calls happen only when data is null. The init steps are
 * ordered: initViews creates the player, which initData needs, and initData creates
 * playbackController, which initListeners needs. Every teardown path goes through releaseResources
 * and then releasePlayer, which sends the exit report.
 */
package com.syvenor.ui.player;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ads.AdPlayerManager;
import app.binding.PlayerActivityBinding;
import app.events.BooleanHolder;
import app.repository.UserLibraryRepository;

import com.syvenor.SplashActivity;
import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.SdkManager;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.ui.player.controller.AudioTrackController;
import com.syvenor.ui.player.controller.PlaybackMonitor;
import com.syvenor.ui.player.controller.PlayerController;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.utils.ActivityWatcher;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CacheManager;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.HostManager;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.TvChannelManager;
import com.syvenor.utils.bean.SubtitleBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.SelectDialog;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import listener.ChannelSwitchListener;
import listener.ControlListener;
import listener.DecodeModeListener;
import callback.DialogCallback;
import callback.PlayerListener;
import listener.RetryListener;
import callback.SourceCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.PlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import ui.base.AppViewModel;

import dialog.ErrorDialog;
import dialog.SeekConfirmDialog;

import xyz.rogue.R;

/**
 * 播放器页面
 */
public class PlayerActivity extends BaseActivity<AppViewModel, PlayerActivityBinding>
        implements IMediaPlayer.Listener, ChannelSwitchListener, View.OnKeyListener, DecodeModeListener,
        PlayerListener, RetryListener, SourceCallback, ControlListener,
        VideoGestureFrameLayout.VideoGestureListener {

    /**
     * The video view in use, either reused from PlayerManager or newly built in initVideoView;
     * releasePlayer releases it but keeps the reference.
     */
    public IjkVideoView player;
    /**
     * Builds the play parameters (resolved url and play id) in startPlay and drops the current
     * play id in releasePlayer.
     */
    public final SdkManager youtubeExtractor = SdkManager.getInstance();
    /**
     * Runs the info, speed and progress timers for the current url; initPlayerInfo rebuilds it
     * whenever the url changes.
     */
    public PlaybackMonitor playerController;
    public SubtitleController subtitleController;
    public AudioTrackController audioTrackController;
    /**
     * Created fresh on every initData, so restartPlayer and switchEpisode get a new one for each
     * episode.
     */
    public PlayerController playbackController;

    /**
     * Start position, in the same unit as player.getCurrentPosition. It comes from the intent, the
     * seek dialog, onProgressSynced or onSourceChanged, and is passed to configureAndPlay.
     */
    public int seekAtStart;
    /**
     * url is the requested source; playUrl is the resolved address that is actually played, taken
     * from createPlayParams or, when a running player is reused, from PlayerManager.getVideoId.
     */
    public String url;
    public String playUrl;

    public int videoId;
    public int seriesId;
    /**
     * Comes from the intent. It is replaced by the params' play_id only on a fresh start, and
     * cleared whenever the player is released or the source changes.
     */
    public String playId;

    /**
     * Becomes true once the first-frame report is sent, so each play reports it at most once;
     * releasePlayer resets it. It also turns on stall timing in timeOutRunnable and onInfo.
     */
    public boolean isReport = false;
    public String playStartTime = "";
    /**
     * Allows at most one error dialog per play attempt; startPlay(boolean) resets it. retryPlay
     * and onLog read and set it inside synchronized(this).
     */
    public boolean isErrorForThisPlay = false;

    /**
     * True while the resume dialog is open; onPrepared and playUrl then hold off starting until
     * onConfirmClick or onCancelClick clears it.
     */
    public boolean seekActive = false;

    /**
     * The user chose to resume at seek. If the url is not known yet, playback starts later in
     * playUrl(), which now passes because seekActive is false.
     */
    @Override
    public void onConfirmClick(int seek) {
        Logger.getInstance().log("onConfirmClick: seek to: " + seek);
        seekAtStart = seek;
        seekActive = false;
        if (url != null && !url.isEmpty()) {
            startPlay(true);
        }
    }

    /**
     * Set by onAdComplete. Once true, later initData calls, such as those from restartPlayer, do
     * not attach the ad player again.
     */
    public boolean isAdStarted = false;
    /**
     * Created while the activity is being built, so it posts to that thread's looper; it delays
     * timeOutRunnable.
     */
    public final Handler handler = new Handler();
    /**
     * Optional item from the intent extra "showcaseEntity". When present, most ReportApiUtils
     * calls are skipped and savePlaySourceUrl uses it when the controller has no video info.
     */
    public ShowcaseItems data;

    /**
     * The order matters: initSubtitle calls playbackController.setSubtitleController, so the
     * controller must exist first, and startPlayOrSeek needs the PlaybackMonitor from
     * initPlayerInfo. The ad player reports back through onAdComplete.
     */
    @Override
    public void initData() {
        initPlayerController();
        initSubtitle();
        initAudioTrack();
        initPlayerInfo();
        startPlayOrSeek();
        if (!isAdStarted) {
            AdPlayerManager.getInstance().attach(binding.adPlayer, binding.loading, this::onAdComplete);
        }
    }

    /**
     * The intent extras must be read before initVideoView, because reuse of the video view depends
     * on url and bug reporting depends on data.
     */
    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyRtlLayout();
        getExtraFromIntent();
        initVideoView();
    }

    @Override
    public void initListeners() {
        // Routes every IMediaPlayer callback of the current view to this activity.
        player.addListener(this);
        binding.container.setOnKeyListener(this);
        playbackController.setPlayerListener(this);
        binding.container.setVideoGestureListener(this);
        playbackController.setSourceCallback(this);
        binding.controller.getIvBack().setOnClickListener(this::onBackClick);
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public PlayerActivityBinding createBinding() {
        return PlayerActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The goHome callback stays registered until onDestroy unregisters it.
        ActivityWatcher.getInstance().register(this, this::goHome);
    }

    /**
     * Leaves only when the activity is still alive and CommonUtils.containsAdultTag matches the
     * current video's tags. CLEAR_TOP brings an existing HomeActivity forward instead of stacking
     * a new one.
     */
    public final void goHome() {
        if (!isFinishing() && !isDestroyed()) {
            if (playbackController != null && playbackController.videoInfo != null) {
                if (CommonUtils.containsAdultTag(playbackController.videoInfo.getTags())) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    releaseResources();
                    finish();
                }
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Acts only in playback state 4 with a controller present. It restarts from the current
        // position, clamped to at least 0, and restores the pause icon and the auto-hide.
        if (player.getPlaybackState() == 4 && playbackController != null) {
            player.start(Math.max(player.getCurrentPosition(), 0));
            binding.playCenterButton.setImageResource(R.mipmap.pause);
            playbackController.setPlayButtonIcon2(true);
            binding.playCenterButton.setVisibility(View.GONE);
            playbackController.scheduleAutoHide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A screen that is only going to the background pauses; a finishing screen is released by
        // its exit path instead.
        if (!isFinishing() && !isDestroyed()) {
            playbackController.pausePlayback();
        }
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
    public void onDestroy() {
        super.onDestroy();
        // The exit report and the ReportApiUtils release run only for normal plays (data == null).
        // Clearing PlayerManager.videoInfo keeps a later screen from seeing this video's info.
        if (player != null) {
            releaseResources();
        }
        AdPlayerManager.getInstance().releasePlayers();
        ActivityWatcher.getInstance().unregister(this);
        if (data == null) {
            ReportApiUtils.getInstance().reportExit();
            ReportApiUtils.getInstance().release();
        }
        PlayerManager.getInstance().videoInfo = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Saved by onError for use by retryPlay, uploadErrorLog and the error log line. onAdComplete
     * can replay the last saved pair.
     */
    public int errorWhat;
    public int errorExtra;

    /**
     * While an ad is active the error is swallowed without a retry; onAdComplete calls retryPlay
     * later if the player is in state -1. Returning true marks the error as handled.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra, String s) {
        errorWhat = what;
        errorExtra = extra;
        if (AdPlayerManager.getInstance().adActive) {
            return true;
        }
        retryPlay();
        return true;
    }

    /**
     * Any code other than -666 evicts playUrl from the cache, even for a repeated error. Only the
     * first error of an attempt uploads a log in the background and shows the retry dialog. For
     * -666, decodeMode becomes 0 and playback restarts on the UI thread with a new start report.
     */
    private void retryPlay() {
        synchronized (this) {
            if (data == null) {
                ReportApiUtils.getInstance().reportError("Play Error", errorExtra);
            }
            // -666 为硬解失败，切换为软解后重新播放
            if (errorExtra != -666) {
                CacheManager.getInstance().removeCacheAsync(playUrl);
                if (isErrorForThisPlay) {
                    return;
                }
                new Thread(this::uploadErrorLog).start();
                isErrorForThisPlay = true;
                Logger.getInstance().log("play error: " + errorWhat + " extra: " + errorExtra + " url: " + playUrl);
                ErrorDialog.show(this, this);
                return;
            }
            LogUtils.log("Hardware decode error, switching to software decode");
            PlayerManager.getInstance().decodeMode = 0;
            releasePlayer();
            runOnUiThread(() -> startPlay(true));
        }
    }

    /**
     * Pass-through overrides that keep the IMediaPlayer.Listener default behaviour.
     */
    @Override
    public void onVideoTrackSelect(ITrackInfo iTrackInfo) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(iTrackInfo);
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo iTrackInfo) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(iTrackInfo);
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo iTrackInfo) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(iTrackInfo);
    }

    /**
     * Progress is saved before the next step. A completed play usually has position equal to
     * duration, so savePlaySourceUrl also removes the video from Watch Next. The last episode
     * closes the screen; otherwise the next episode index is played.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        savePlaySourceUrl(videoId);
        if (data == null) {
            ReportApiUtils.getInstance().reportPlayEnded();
        }
        if (playbackController.isLastEpisode()) {
            releaseResources();
            finish();
            return;
        }
        playNextEpisode(playbackController.episodeIndex + 1);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(iMediaPlayer, i, i1, i2, i3);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Logger.getInstance().log("onPrepared");
        // Skipped while the resume dialog is open; the dialog's confirm or cancel path starts
        // playback instead.
        if (seekActive) {
            return;
        }
        startPlay();
    }

    /**
     * The last buffering transition seen, starting at -1. It keeps the waiting and resumed reports
     * from repeating for the same transition.
     */
    public int bufferingStatus = -1;

    /**
     * Posted 200 ms after a buffering start. A buffering end within that window cancels it, so
     * short stalls show no spinner and send no waiting report. When isReport is set, it records
     * the stall start in lastClickTime.
     */
    public final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && !isDestroyed()) {
                if (bufferingStatus == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    return;
                }
                bufferingStatus = IMediaPlayer.MEDIA_INFO_BUFFERING_START;
                binding.loading.setVisibility(View.VISIBLE);
                binding.playCenterButton.setVisibility(View.GONE);
                binding.subtitleView.setVisibility(View.GONE);
                if (data == null) {
                    ReportApiUtils.getInstance().reportWaiting();
                }
                if (isReport) {
                    lastClickTime = DateUtils.formatUptime();
                }
                playerController.startSpeedTimer();
            }
        }
    };

    /**
     * Buffering end and 10008 hide the spinner and stop the speed timer. The resumed report is
     * sent once per transition. With isReport set, a stall longer than 5000 ms is reported in the
     * background; for example, a start at 10.0 s and an end at 16.2 s gives 6200 ms and a report.
     * Rendering start calls reportConnected, which does nothing after the first report.
     */
    @Override
    public void onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            handler.postDelayed(timeOutRunnable, 200);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == 10008) {
            handler.removeCallbacks(timeOutRunnable);
            binding.loading.setVisibility(View.GONE);
            playerController.stopSpeedTimer();
            binding.subtitleView.setVisibility(View.VISIBLE);
            if (bufferingStatus != IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                bufferingStatus = IMediaPlayer.MEDIA_INFO_BUFFERING_END;
                if (data == null) {
                    ReportApiUtils.getInstance().reportResumed();
                }
            }
            if (what == 10008 && data == null) {
                ReportApiUtils.getInstance().reportSeeked();
            }
            if (isReport) {
                if (!lastClickTime.isEmpty()) {
                    String currentTime = DateUtils.formatUptime();
                    if (DateUtils.getDurationMillis(lastClickTime, currentTime) > 5000) {
                        new Thread(this::reportSeekTimeOut).start();
                    }
                    lastClickTime = "";
                }
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            Logger.getInstance().logWithTag("IJKMEDIA", "MEDIA_INFO_VIDEO_RENDERING_START");
            binding.subtitleView.setVisibility(View.VISIBLE);
            reportConnected();
            if (data == null) {
                ReportApiUtils.getInstance().reportPlaying();
            }
        }
    }

    /**
     * State for the double-back exit: presses within 2000 ms of each other count toward leaving.
     */
    public int backConfirmCount = 0;
    public long lastBackConfirmTime = 0;

    /**
     * Left and right are always consumed, and they only show the time bar when the duration is
     * positive. Center and Enter toggle play or pause on key-down only while the controls are
     * hidden. Any other key-down except Back shows the hidden controls. Returning false leaves the
     * key, for example focus moves inside visible controls, to default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (player.getDuration() <= 0) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                playbackController.showControlsFocusTimeBar();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (binding.controller.getVisibility() != View.VISIBLE) {
                    playbackController.togglePlayPause();
                }
                return true;
            }
        } else if (keyCode != KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.controller.getVisibility() != View.VISIBLE) {
                playbackController.toggleControlsVisibility();
                return true;
            }
        }
        return false;
    }

    /**
     * Back first hides visible controls. Tablets exit on the first press. Other devices need two
     * presses: a press at 0 ms shows the banner, a press at 1500 ms exits, and a press at 2500 ms
     * counts as 1 again because more than 2000 ms has passed. The abort report is sent only in
     * playback state 1.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.controller.getVisibility() == View.VISIBLE) {
                playbackController.hideControls();
                return true;
            }
            if (DeviceTypeDetector.getInstance().isTablet) {
                if (player != null && player.getPlaybackState() == 1 && data == null) {
                    ReportApiUtils.getInstance().reportAbort();
                }
                savePlaySourceUrl(videoId);
                releaseResources();
                finish();
                return true;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackConfirmTime > 2000) {
                backConfirmCount = 1;
            } else {
                backConfirmCount++;
            }
            lastBackConfirmTime = currentTime;
            if (backConfirmCount > 1) {
                if (player != null && player.getPlaybackState() == 1 && data == null) {
                    ReportApiUtils.getInstance().reportAbort();
                }
                savePlaySourceUrl(videoId);
                releaseResources();
                finish();
                return true;
            } else if (backConfirmCount == 1) {
                binding.backLayout.getRoot().setVisibility(View.VISIBLE);
                binding.backLayout.getRoot().postDelayed(this::hideSlideText, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only messages containing "HTTP error" are handled, and only the first one per attempt. It
     * logs the trimmed message and shows the retry dialog. nextInt(10) % 5 == 0 holds for 0 and 5,
     * two of the ten values, before HostManager.refresh is called.
     */
    @Override
    public void onLog(IMediaPlayer iMediaPlayer, String message) {
        if (message == null) {
            return;
        }
        if (message.contains("HTTP error")) {
            synchronized (this) {
                if (isErrorForThisPlay) {
                    return;
                }
                Logger.getInstance().logWithTag("ijkPlayer", message.trim().replace("kang ", "").replace("\n", ""));
                isErrorForThisPlay = true;
                ErrorDialog.show(this, this);
                // 随机触发，约五分之一的概率
                if (new Random().nextInt(10) % 5 == 0) {
                    HostManager.getInstance().refresh();
                }
            }
        }
    }

    /**
     * Keeps the current position so that the new source resumes there, and clears playId so
     * createPlayParams starts without the old one. Passing false skips the start report.
     */
    @Override
    public void onSourceChanged(String url) {
        seekAtStart = player.getCurrentPosition();
        releasePlayer();
        this.url = url;
        playId = null;
        if (data == null) {
            ReportApiUtils.getInstance().reportRepresentationSwitch(new HashMap<>());
        }
        startPlay(false);
    }

    public void playNextEpisode(int id) {
        playbackController.playEpisode(id);
    }

    /**
     * Progress is saved under the previous id while the player still holds the old episode's
     * position. A background thread restores the new episode's decode mode and subtitle delay from
     * its record, or uses 1 and 0.0 when there is none. restartPlayer then rebuilds on the UI
     * thread, starting at i.
     */
    @Override
    public void switchEpisode(int id, String url, int seasonNumber, int episodeNumber, int i) {
        int lastVideoId = videoId;
        videoId = id;
        this.url = url;
        savePlaySourceUrl(lastVideoId);
        playerController.stopAll();
        new Thread(() -> {
            RecordEntity record = UserLibraryRepository.getInstance().getRecord(videoId, "");
            if (record != null) {
                PlayerManager.getInstance().decodeMode = record.getHardwareDecode();
                playbackController.hardwareAccel = record.getHardwareDecode();
                playbackController.subtitleDelay = record.getSubtitleDelay();
            } else {
                PlayerManager.getInstance().decodeMode = 1;
                playbackController.hardwareAccel = 1;
                playbackController.subtitleDelay = 0.0;
            }
            runOnUiThread(() -> restartPlayer(i));
        }).start();
    }

    /**
     * Posts to the UI thread, since the speed text can arrive from a timer thread.
     */
    @Override
    public void updateSpeed(String status) {
        runOnUiThread(() -> binding.loadingText.setText(status));
    }

    @Override
    public void onClear() {
        releaseResources();
    }

    /**
     * Used only when no url was given yet. The PlaybackMonitor is rebuilt with the new url before
     * playing. If the resume dialog is open, its confirm or cancel starts playback instead.
     */
    @Override
    public void playUrl(String url) {
        if (this.url == null || this.url.isEmpty()) {
            this.url = url;
            initPlayerInfo();
            if (seekActive) {
                return;
            }
            runOnUiThread(() -> startPlay(true));
        }
    }

    /**
     * Sends the abort report in any playback state below 2, then saves progress and closes the
     * screen.
     */
    private void onBackClick(View view) {
        if (player != null && player.getPlaybackState() < 2 && data == null) {
            ReportApiUtils.getInstance().reportAbort();
        }
        savePlaySourceUrl(videoId);
        releaseResources();
        finish();
    }

    public final void exitPlayer() {
        releaseResources();
        finish();
    }

    /**
     * In state -1, retries with the last saved error. In state 2 or higher, starts the prepared
     * player directly. In other states, onPrepared starts it later.
     */
    public final void onAdComplete() {
        isAdStarted = true;
        if (player.getPlaybackState() == -1) {
            retryPlay();
        } else if (player.getPlaybackState() >= 2) {
            startPlay();
        }
    }

    /**
     * The whole teardown is inside one try, so a failing step is logged and the remaining steps
     * are skipped. The listeners are detached first so that no callbacks arrive during the
     * release. Next the view leaves its container and the controllers are released before the
     * player itself.
     */
    public void releaseResources() {
        try {
            player.addListener(null);
            if (player != null) {
                player.removeListener();
            }
            if (binding.videoContainer.isAttachedToWindow() && binding.videoContainer.getChildCount() > 0) {
                binding.videoContainer.removeAllViews();
            }
            subtitleController.release();
            audioTrackController.release();
            playerController.release();
            playbackController.release();
            releasePlayer();
            Logger.getInstance().log("destroyPlayer: videoPlayId: " + playUrl);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    @Override
    public void OnBtnAudioClickListener(View view) {
        // Auto-hide is paused while the dialog is open and rescheduled whether the user picks a
        // track or cancels.
        playbackController.cancelAutoHide();
        new SelectDialog(this, audioTrackController.getAudioTitles(), audioTrackController.getSelectedIndex(), new DialogCallback() {
            @Override
            public void onCancel() {
                DialogCallback.super.onCancel();
                playbackController.scheduleAutoHide();
            }

            @Override
            public void onItemSelected(int index) {
                audioTrackController.selectTrack(index, true);
                playbackController.scheduleAutoHide();
            }
        });
    }

    @Override
    public void OnBtnSubtitleClickListener(View view) {
        playbackController.cancelAutoHide();
        new SelectDialog(this, subtitleController.getSubtitleTitles(), subtitleController.getSelectedIndex(), new DialogCallback() {
            @Override
            public void onCancel() {
                DialogCallback.super.onCancel();
                playbackController.scheduleAutoHide();
            }

            @Override
            public void onItemSelected(int index) {
                subtitleController.selectSubtitle(index, false);
                playbackController.scheduleAutoHide();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request code of 100 answered with result 100 re-arms the auto-hide.
        if (requestCode == 100 && resultCode == 100) {
            playbackController.scheduleAutoHide();
        }
    }

    /**
     * The user declined to resume: the saved position is dropped, an existing player is rewound to
     * 0, and playback starts with a new start report.
     */
    @Override
    public void onCancelClick() {
        seekActive = false;
        playId = null;
        Logger.getInstance().log("onCancelClick: seek at start reset to 0");
        seekAtStart = 0;
        if (url != null && !url.isEmpty()) {
            if (player != null) {
                player.seekTo(0);
            }
            startPlay(true);
        }
    }

    @Override
    public void onSubtitleReset(SubtitleBean entity) {
        // The bean's index is the position in the player's full track list, as built in
        // initSubtitleTracks.
        player.setInnerSubtitleView(entity.getIndex());
    }

    @Override
    public void onUnlockConfirmed() {
        playbackController.resumePlayback();
    }

    @Override
    public void onAiRequested() {
        playbackController.pausePlayback();
    }

    @Override
    public void onDoubleTap2(MotionEvent e) {
        playbackController.togglePlayPause();
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        playbackController.toggleControlsVisibility();
    }

    /**
     * Builds subtitle entries for the embedded text tracks only. Each index is the track's
     * position in the whole track list; for example, with tracks [video, audio, text] the text
     * entry gets index 2. An empty normalized language falls back to the raw language code.
     * Without text tracks, an empty list is passed.
     */
    private void initSubtitleTracks() {
        if (player.haveTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)) {
            List<ITrackInfo> trackInfoList = player.getTrackInfo();
            List<SubtitleBean> entities = new ArrayList<>();
            for (int i = 0; i < trackInfoList.size(); i++) {
                if (trackInfoList.get(i).getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    String language = LanguageUtils.getInstance().normalizeLanguage(trackInfoList.get(i).getLanguage());
                    if (language.isEmpty()) {
                        language = trackInfoList.get(i).getLanguage();
                    }
                    entities.add(new SubtitleBean(language, i, 1, null));
                }
            }
            CommonUtils.sortByProvider(entities);
            subtitleController.setExtraSubtitles(entities);
        } else {
            subtitleController.setExtraSubtitles(new ArrayList<>());
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, i);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, long l) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, l);
    }

    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
        IMediaPlayer.Listener.super.onTimedText(iMediaPlayer, ijkTimedText);
    }

    @Override
    public void onLoadedData(String downloadKey, long totalSize, int downloadSize, int fromBytes, int toBytes, String url) {
        IMediaPlayer.Listener.super.onLoadedData(downloadKey, totalSize, downloadSize, fromBytes, toBytes, url);
    }

    @Override
    public void onBitrateChange(int bandwidth, long totalDownloadBytes, long measureDurationMs) {
        IMediaPlayer.Listener.super.onBitrateChange(bandwidth, totalDownloadBytes, measureDurationMs);
    }

    /**
     * Acts only when the position is positive and the playback state is 3. It stores the position
     * so that a restart or a source switch resumes there. Subtitles are moved back by the delay,
     * given in seconds: a position of 60000 with a delay of 1.5 seeks to 58500.
     */
    @Override
    public void onProgressSynced() {
        if (player != null && player.getCurrentPosition() > 0 && player.getPlaybackState() == 3) {
            seekAtStart = player.getCurrentPosition();
            int offset = playbackController.subtitleDelay == null ? 0 : (int) (playbackController.subtitleDelay * 1000);
            subtitleController.seekSubtitle(player.getCurrentPosition() - offset);
        }
    }

    @Override
    public void onInfoTick() {
        // Each tick sends the status report on its own thread.
        new Thread(this::reportStatus).start();
    }

    @Override
    public void onProgressChanged(String name, int progress) {
        // Shows the name and the percentage until it reaches 100, then hides the view.
        runOnUiThread(() -> {
            if (progress < 100) {
                binding.controller.getSubtitleProgressView().setVisibility(View.VISIBLE);
                binding.controller.getSubtitleProgressView().setText(name.replace("", "") + " " + progress + "%");
            } else {
                binding.controller.getSubtitleProgressView().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void stopSubtitles() {
        runOnUiThread(this::updateSubtitleOpen);
    }

    /**
     * Picking the current mode does nothing. A new mode requires releasing the player and starting
     * fresh, without a new start report.
     */
    @Override
    public void onDecodeModeChanged(int index) {
        int oldMode = PlayerManager.getInstance().decodeMode;
        if (index == oldMode) {
            return;
        }
        PlayerManager.getInstance().decodeMode = index;
        releasePlayer();
        runOnUiThread(() -> startPlay(false));
    }

    /**
     * Called from the error dialog: the player is fully released before a fresh start with a start
     * report.
     */
    @Override
    public void onRetry() {
        Logger.getInstance().log("onErrorConfirmClick: retry play");
        releasePlayer();
        startPlay(true);
    }

    private void applyRtlLayout() {
        // Posted so that it runs after the views are laid out. It mirrors the back icon and the
        // time bar along with the layout direction.
        binding.container.post(() -> {
            if (AppConfig.getInstance().getLanguage().contains("")) {
                binding.controller.getIvBack().setScaleX(-1);
                binding.container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                View timeBar = binding.controller.getTimeBar();
                timeBar.setScaleX(-1);
                timeBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        });
    }

    /**
     * Also resets the press count, so a Back press after the banner hides starts a new two-press
     * sequence.
     */
    public final void hideSlideText() {
        binding.backLayout.getRoot().setVisibility(View.GONE);
        backConfirmCount = 0;
    }

    /**
     * Because the subscription is sticky, a BooleanHolder posted before registration is still
     * delivered. Playback is paused behind the dialog, and its confirm exits the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BooleanHolder event) {
        playbackController.pausePlayback();
        DialogUtils.showLoginExpiredDialog(this, this::exitPlayer);
    }

    /**
     * Also resets isReport, trims the cache, releases PlayerManager, and drops the play id from
     * SdkManager before clearing it locally. The exit report then runs on a background thread.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            isReport = false;
        }
        CacheManager.getInstance().trimCacheAsync();
        PlayerManager.getInstance().release();
        youtubeExtractor.deletePlay(playId);
        playId = null;
        exitReport();
    }

    private void exitReport() {
        if (playbackController != null && player != null) {
            new Thread(this::doExitReport).start();
        }
    }

    /**
     * Runs on a background thread. It reads the player state, the byte total and the title view
     * text at the moment it runs.
     */
    public final void doExitReport() {
        String playerState = AppUtils.getPlayerStateName(player == null ? 0 : player.getPlaybackState());
        PlaybackReporter.reportPlayFinish(playerState, videoId, playbackController.getEpisodeName(), binding.controller.getTitleView().getText().toString(),
                AppUtils.formatFileSize(player.getTotalByte()), playStartTime);
    }

    public final void reportStatus() {
        String playerState = AppUtils.getPlayerStateName(player == null ? 0 : player.getPlaybackState());
        PlaybackReporter.reportVodPlaying(playerState, videoId, playbackController.getEpisodeName(), binding.controller.getTitleView().getText().toString(), playStartTime);
    }

    /**
     * Called both from rendering start and from startPlay(); whichever comes first sends the
     * first-frame report for this play. The width and height map goes to ReportApiUtils only for
     * normal plays.
     */
    private void reportConnected() {
        if (!isReport) {
            String currentTime = DateUtils.formatUptime();
            PlaybackReporter.reportFirstFrame(videoId,
                    playbackController.getEpisodeName(),
                    playStartTime, currentTime,
                    AppUtils.formatFileSize(player.getTotalByte()),
                    binding.controller.getTitleView().getText().toString());
            isReport = true;
            if (data != null) {
                return;
            }
            HashMap<String, Object> failInfo = new LinkedHashMap<>();
            failInfo.put("width", player.getVideoWidth());
            failInfo.put("height", player.getVideoHeight());
            ReportApiUtils.getInstance().reportLoadedData(failInfo, "");
        }
    }

    public final void reportSeekTimeOut() {
        // Sends lastClickTime as the stall start recorded by timeOutRunnable.
        PlaybackReporter.reportVodStuck(videoId, playbackController.getEpisodeName(), lastClickTime);
    }

    /**
     * Builds "key: value" lines in insertion order, because of the LinkedHashMap. Nothing is added
     * when there is no controller, no video info or no source type, and an empty string is
     * uploaded. Source type 2 counts as a movie without an episode part. For series, any exception
     * while looking up the episode falls back to the title alone.
     */
    public final void uploadErrorLog() {
        StringBuilder builder = new StringBuilder();
        Map<String, String> map = new LinkedHashMap<>();
        if (playbackController != null) {
            VideoInfoBean info = playbackController.videoInfo;
            if (info != null && info.getSourceType() != null) {
                map.put("", playbackController.videoInfo.getSourceType() == 2 ? "Movie" : "Series");
                map.put("VideoID", String.valueOf(playbackController.videoId));
                try {
                    StringBuilder name = new StringBuilder().append(playbackController.videoInfo.getTitle());
                    String episode;
                    if (playbackController.videoInfo.getSourceType() == 2) {
                        episode = "";
                    } else {
                        int seasonNumber = playbackController.seriesList.get(playbackController.episodeIndex).getSeasonNumber();
                        episode = "" + seasonNumber + "" + playbackController.seriesList.get(playbackController.episodeIndex).getEpisodeNumber();
                    }
                    map.put("Name", name.append(episode).toString());
                } catch (Exception e) {
                    map.put("Name", playbackController.videoInfo.getTitle());
                }
                map.put("", playbackController.videoInfo.getImdbId() != null ? playbackController.videoInfo.getImdbId() : "");
                map.put("Message", "Play Error");
                map.put("Error Code", String.valueOf(errorExtra));
                map.put("Time", DateUtils.formatUtcNow("yyyy-MM-dd HH:mm:ss") + " [UTC]");
                map.put("AndroidId", AppConfig.getInstance().getDeviceId());
                map.put("Device", DeviceTypeDetector.getInstance().isTv ? "" : DeviceTypeDetector.getInstance().isTablet ? "" : "PHONE");
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append(": ");
                    builder.append(entry.getValue());
                    builder.append("\n");
                }
            }
        }
        LogUploader.upload(builder.toString());
    }

    /**
     * Uptime string for the start of the current stall; empty when no stall measurement is
     * pending.
     */
    public String lastClickTime = "";

    /**
     * Missing int extras default to 0; data stays null when the extra is absent.
     */
    private void getExtraFromIntent() {
        binding.playCenterButton.setImageResource(R.mipmap.play);
        playId = getIntent().getStringExtra("play_id");
        url = getIntent().getStringExtra("url");
        seekAtStart = getIntent().getIntExtra("seekAtStart", 0);
        videoId = getIntent().getIntExtra("videoId", 0);
        seriesId = getIntent().getIntExtra("seriesId", 0);
        data = getIntent().getParcelableExtra("showcaseEntity");
    }

    /**
     * The PlayerManager view is reused only when its video id equals this url; otherwise a new
     * view is made with the activity context. A view in state -1 or 5 is replaced with one built
     * on the application context. The view is removed from any former parent first, because
     * Android throws if a View is added while it still has a parent.
     */
    private void initVideoView() {
        IjkVideoView view = PlayerManager.getInstance().getView();
        if (view != null && PlayerManager.getInstance().getVideoId() != null && url != null
                && PlayerManager.getInstance().getVideoId().equals(url)) {
            player = view;
        } else {
            PlayerManager.getInstance().release();
            player = new IjkVideoView(this);
            PlayerManager.getInstance().playing = false;
        }
        if (data == null) {
            ReportApiUtils.getInstance().bindPlayer(player, false);
        }
        if (player.getPlaybackState() == -1 || player.getPlaybackState() == 5) {
            LogUtils.log("Playback state is error or ended");
            releasePlayer();
            player = new IjkVideoView(getApplicationContext());
        }
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        binding.videoContainer.addView(player);
        binding.container.attachPlayer(this, player);
    }

    private void initPlayerController() {
        playbackController = new PlayerController();
        // Missing extras give a subtitle delay of 0.0.
        double subtitleDelay = getIntent().getDoubleExtra("subtitleDelay", 0.0);
        playbackController.initPlayer(this, binding, player, binding.playCenterButton, videoId, seriesId, subtitleDelay, data);
    }

    public final void initSubtitle() {
        // A shared instance, so init, attachView and setListener rebind it to this screen and
        // video each time.
        subtitleController = SubtitleController.getInstance();
        subtitleController.init(this, videoId);
        subtitleController.attachView(this, binding.subtitleView, binding.subtitleLoadingText);
        // Size defaults to 48. The background colour is applied only when the stored flag is
        // exactly 1.
        int subtitleSize = PreferenceStore.getInstance().getInt("sp_subtitle_size", 48);
        binding.subtitleView.setTextSize(subtitleSize);
        boolean enableBg = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", 0) == 1;
        if (enableBg) {
            binding.subtitleView.setBackgroundColor(ContextCompat.getColor(this, R.color.subtitle_bg));
        }
        playbackController.setSubtitleController(subtitleController);
        subtitleController.setListener(this);
    }

    public final void initAudioTrack() {
        // Bound to the current player and rebuilt on each initData, so it always refers to that
        // player.
        audioTrackController = new AudioTrackController(player, binding.controller.getBtnAudio());
    }

    private void initPlayerInfo() {
        playerController = new PlaybackMonitor(player, url);
        playerController.setListener(this);
    }

    /**
     * A saved position above 1000 asks first, with seekActive blocking auto-start. A position of
     * 800 starts straight away and is passed to configureAndPlay. Without a url, nothing starts
     * until playUrl() supplies one.
     */
    public final void startPlayOrSeek() {
        if (seekAtStart > 1000) {
            seekActive = true;
            SeekConfirmDialog.show(this, seekAtStart, this);
        } else if (url != null && !url.isEmpty()) {
            startPlay(true);
        }
    }

    /**
     * Tears down the subtitles, controller, listeners and player, then rebuilds through initData
     * and initListeners, starting at value. After an ad has completed, no new ad is attached.
     */
    public final void restartPlayer(int value) {
        subtitleController.release();
        subtitleController.attachView(this, binding.subtitleView, binding.subtitleLoadingText);
        playbackController.toggleControlsVisibility();
        playbackController.release();
        if (player != null) {
            player.removeListener();
        }
        releasePlayer();
        seekAtStart = value;
        initData();
        initListeners();
    }

    /**
     * Resets the error flag, shows the spinner and gives the container focus so the D-pad keys
     * reach onKey. If PlayerManager is already playing, states 0, -1 and 5 configure a new play,
     * state 2 or higher starts the existing player, and other states just wait with the speed
     * timer running. Only a fresh start adopts the params' play_id. A start report with a random
     * session id is sent only when useHistory is set for a normal play.
     */
    private void startPlay(boolean useHistory) {
        if (isFinishing() || isDestroyed()) return;

        isErrorForThisPlay = false;
        binding.loading.setVisibility(View.VISIBLE);
        binding.subtitleView.setVisibility(View.GONE);
        binding.playCenterButton.setVisibility(View.GONE);
        binding.controller.getBottomLayout().setVisibility(View.GONE);
        binding.container.requestFocus();
        binding.container.setFocusable(true);
        binding.container.setFocusableInTouchMode(true);

        playStartTime = DateUtils.formatUptime();

        Map<String, Object> playData = youtubeExtractor.createPlayParams(playId, url);
        playUrl = (String) playData.get("url");

        playerController.startInfoTimer();
        if (PlayerManager.getInstance().playing) {
            if (player.getPlaybackState() == 0
                    || player.getPlaybackState() == -1
                    || player.getPlaybackState() == 5) {
                playerController.startSpeedTimer();
                Logger.getInstance().log("setVideoView: " + "playUrl: " + playUrl);
                PlayerManager.getInstance().configureAndPlay(player, playUrl, seekAtStart);
            } else if (player.getPlaybackState() >= 2) {
                playUrl = PlayerManager.getInstance().getVideoId();
                Logger.getInstance().log("setVideoView: " + PlayerManager.getInstance().getVideoId());
                startPlay();
            } else {
                playUrl = PlayerManager.getInstance().getVideoId();
                Logger.getInstance().log("setVideoView: " + PlayerManager.getInstance().getVideoId());
                playerController.startSpeedTimer();
            }
        } else {
            playerController.startSpeedTimer();
            playId = (String) playData.get("play_id");
            Logger.getInstance().log("setVideoView: " + "playUrl: " + playUrl);
            PlayerManager.getInstance().configureAndPlay(player, playUrl, seekAtStart);
        }

        if (useHistory && data == null) {
            if (playbackController != null && playbackController.videoInfo != null) {
                ReportApiUtils.getInstance().reportStart(UUID.randomUUID().toString(), playbackController.videoInfo.getSourceType(), playbackController.videoInfo.getId(), playUrl);
            }
        }
    }

    /**
     * Does nothing while an ad is active; onAdComplete calls it again afterwards. The subtitle
     * tracks are rebuilt before start so that the embedded tracks of this stream are listed.
     */
    private void startPlay() {
        if (AdPlayerManager.getInstance().adActive) {
            return;
        }
        Logger.getInstance().log("startPlay: seek to: " + seekAtStart);
        initSubtitleTracks();
        player.start();
        if (seekAtStart > 0 && data == null) {
            ReportApiUtils.getInstance().reportSeeking();
        }
        updatePlayerUi();
        reportConnected();
    }

    /**
     * Stopping the progress timer before starting it keeps only one running, now tied to the
     * current playId.
     */
    private void updatePlayerUi() {
        binding.loading.setVisibility(View.GONE);
        playbackController.hideControlsImmediately();
        playbackController.setPlayButtonIcon2(true);
        binding.playCenterButton.setImageResource(R.mipmap.pause);
        binding.controller.getBottomLayout().setVisibility(View.VISIBLE);
        playerController.stopSpeedTimer();
        playerController.stopProgressTimer();
        playerController.startProgressTimer(playId);
        audioTrackController.updateTracks();
    }

    /**
     * Returns without saving when there is no controller, when both the video info and data are
     * missing, or when the tag check matches. A record is written only for a positive position.
     * Source type 2 stores target id 0, and season and episode stay -1 unless a series index is in
     * range. The Watch Next removal runs whenever the position equals the duration, including 0
     * and 0.
     */
    public final void savePlaySourceUrl(int lastVideoId) {
        int currentPosition = player.getCurrentPosition();
        int totalDuration = player.getDuration();
        if (playbackController == null) {
            return;
        }
        VideoInfoBean info = playbackController.videoInfo;
        if (info == null && data == null) {
            return;
        }
        if (info != null && CommonUtils.containsAdultTag(info.getTags())) {
            return;
        }
        if (currentPosition > 0) {
            String title;
            int targetId;
            int sourceType;
            String backdrop;
            String imdbId;

            if (info != null) {
                title = info.getTitle();
                if (info.getSourceType() == 2) {
                    targetId = 0;
                } else {
                    targetId = info.getId();
                }
                sourceType = info.getSourceType() == null ? 2 : info.getSourceType();
                imdbId = info.getImdbId();
                backdrop = playbackController.coverUrl;
            } else {
                title = data.getTitle();
                if (data.getSourceType() == 2) {
                    targetId = 0;
                } else {
                    targetId = data.getTmdbId();
                }
                sourceType = data.getSourceType() == null ? 2 : data.getSourceType();
                backdrop = data.getBackdropPath();
                imdbId = "";
            }

            int targetSeason = -1;
            if (sourceType != 2 && playbackController.seriesList != null && playbackController.episodeIndex >= 0 && playbackController.episodeIndex < playbackController.seriesList.size()) {
                targetSeason = playbackController.seriesList.get(playbackController.episodeIndex).getSeasonNumber();
            }

            int targetEpisode = -1;
            if (sourceType != 2 && playbackController.seriesList != null && playbackController.episodeIndex >= 0 && playbackController.episodeIndex < playbackController.seriesList.size()) {
                targetEpisode = playbackController.seriesList.get(playbackController.episodeIndex).getEpisodeNumber();
            }
            RecordEntity record = RecordEntity.make(title,
                    lastVideoId, targetId, currentPosition,
                    DateUtils.nowMillisStr(),
                    totalDuration, backdrop, "", sourceType, imdbId,
                    playbackController.subtitleDelay, targetSeason, targetEpisode,
                    playbackController.hardwareAccel, data == null ? null : data.getServerId(),
                    data == null ? null : data.getId()
            );
            UserLibraryRepository.getInstance().saveRecord(record);
            if (info != null) {
                TvChannelManager.getInstance(getApplicationContext())
                        .addWatchNext(info, lastVideoId, currentPosition, totalDuration, SplashActivity.class);
            }
        }
        if (currentPosition == totalDuration) {
            TvChannelManager.getInstance(getApplicationContext())
                    .removeWatchNext(lastVideoId);
        }
    }

    /**
     * The player's embedded subtitle view is closed. The subtitle button shows only when there are
     * titles. During playback, subtitles are resynced with the same delay offset as in
     * onProgressSynced.
     */
    public final void updateSubtitleOpen() {
        player.closeSubtitleView();
        binding.controller.getBtnSubtitle().setVisibility(subtitleController.getSubtitleTitles().isEmpty() ? View.GONE : View.VISIBLE);
        if (subtitleController != null && player != null) {
            if (player.isPlaying()) {
                int offset = playbackController.subtitleDelay == null ? 0 : (int) (playbackController.subtitleDelay * 1000);
                subtitleController.seekSubtitle(player.getCurrentPosition() - offset);
            }
        }
    }
}
