/*
 * Hosts full-screen video playback: it reads a play id, URL and start position from the launching
 * Intent, builds an IjkVideoView in the binding's container, and routes player, gesture, key and
 * dialog callbacks to a PlaybackController presenter and a PlaybackMonitor timer helper.
 * startPlayback asks SdkManager for play parameters and loads the returned URL; onPrepared then
 * seeks and shows the playing UI, while onInfo drives a delayed loading indicator. Player errors,
 * HTTP failures seen in player logs and decode-mode changes reset the player, then either restart
 * it or offer a retry dialog. initViews creates videoView, which initController, initListeners and
 * startPlayback all dereference, so it has to run before them.
 */
package com.syvenor.mobile.playback;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.syvenor.api.SdkManager;
import com.syvenor.ui.main.sport.playback.PlaybackController;
import com.syvenor.ui.player.controller.PlaybackMonitor;
import com.syvenor.utils.ActivityWatcher;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CacheManager;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.utils.bean.SubtitleBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.base.BaseActivity;

import app.binding.PlayBackBinding;
import app.events.BooleanHolder;
import playback.PlaybackMobileCallback;
import player.PlayerManager;
import ui.base.AppViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import listener.ChannelSwitchListener;
import oe.PlaybackActionListener;
import oe.PlaybackControlListener;
import oe.PlaybackEventListener;
import oe.PlaybackPanelListener;
import listener.RetryListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import com.syvenor.mobile.view.NoticeDialogs;

import xyz.rogue.R;

public class PlaybackMobileActivity extends BaseActivity<AppViewModel, PlayBackBinding> implements IMediaPlayer.Listener, ChannelSwitchListener, View.OnKeyListener, PlaybackPanelListener, PlaybackEventListener, RetryListener, PlaybackControlListener, PlaybackActionListener, VideoGestureFrameLayout.VideoGestureListener {

    /**
     * Created in initVideoView; resetPlayer stops and releases it but keeps the reference, and
     * startPlayback reuses the same view for the next attempt.
     */
    public IjkVideoView videoView;

    // Playback state flags
    public boolean videoReady = false;
    /**
     * Set by onError and onLog so each playback attempt shows only one retry dialog; startPlayback
     * clears it for the next attempt. Both writers hold the activity's lock.
     */
    public boolean errorHandled = false;
    /**
     * When true, onPrepared neither seeks nor shows the playing UI, and onSourceSelected stops
     * before starting playback; onConfirmClick and onCancelClick reset it to false.
     */
    public boolean playCancelled = false;

    // API and utilities
    public final SdkManager videoApi = SdkManager.getInstance();
    /**
     * Built by initController from videoView and videoUrl, and rebuilt when onSourceSelected
     * supplies the first URL.
     */
    public PlaybackMonitor playbackController;

    // Video source
    public String currentUrl; // Current playback URL


    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity,
     * the main thread; bufferingRunnable is posted and removed here.
     */
    public final Handler handler = new Handler();

    // Runnable to show loading after delay
    public final Runnable bufferingRunnable = new Runnable() {
        @Override
        public void run() {
            // A delayed post can fire after the activity has started closing, when the views must
            // no longer be touched.
            if (isFinishing() || isDestroyed()) return;
            // 701: buffering started
            if(getBufferingState(PlaybackMobileActivity.this) == 701) {
                return;
            }
            setBufferingState(PlaybackMobileActivity.this, 701);
            binding.loading.setVisibility(View.VISIBLE);
            binding.playCenterBtn.setVisibility(View.GONE);
            if(isVideoReady(PlaybackMobileActivity.this)){
                // networkType gets the formatted uptime only when videoReady is true at the moment
                // buffering shows.
                setNetworkType(PlaybackMobileActivity.this, DateUtils.formatUptime());
            }
            // Stopped again by onInfo on 702 or 10008 and by showPlayingUi; its readings come back
            // through updateSpeed into loadingText.
            getPlaybackController(PlaybackMobileActivity.this).startSpeedTimer();
        }
    };

    private void resetState() {}

    /**
     * Static accessor used by bufferingRunnable to read the activity's buffering state.
     */
    public static int getBufferingState(PlaybackMobileActivity playbackMobileActivity) {
        return playbackMobileActivity.bufferingState;
    }

    /**
     * Stores the state and returns the value just stored.
     */
    public static int setBufferingState(PlaybackMobileActivity playbackMobileActivity, int state) {
       playbackMobileActivity.bufferingState =  state;
       return playbackMobileActivity.bufferingState;
    }

    // State variables
    public String networkType = "";
    public String playId;
    public String videoUrl;
    public PlaybackController playbackPresenter;
    /**
     * Starts at -1, becomes 701 when the loading indicator is actually shown and 702 when
     * buffering ends.
     */
    public int bufferingState = -1;
    /**
     * Position to resume at: taken from the "seekAtStart" extra, refreshed by onProgressSynced and
     * onSourceChanged, and applied by startPlayWithSeek only when it is greater than zero.
     */
    public int seekPosition;

    public static  boolean isVideoReady(PlaybackMobileActivity activity) {
        return activity.videoReady;
    }

    public static  String setNetworkType(PlaybackMobileActivity activity, String networkType) {
        activity.networkType =  networkType;
        return activity.networkType;
    }

    public static PlaybackMonitor getPlaybackController(PlaybackMobileActivity activity) {
        return activity.playbackController;
    }

    @Override
    public void OnBtnAudioClickListener(View view) {
        playbackPresenter.showTrackDialog();
    }

    @Override
    public void OnBtnSubtitleClickListener(View view) {
        playbackPresenter.showTrackDialog();
    }

    /**
     * Reads the "matchBean" extra and the int "id" extra (0 when absent) and passes them with
     * binding and videoView, so initVideoView must have run first.
     */
    private void initPresenter() {
        // 初始化Presenter
        playbackPresenter = new PlaybackController();
        //拿到从上一个页面传来的数据
        MatchBean playBean = getIntent().getParcelableExtra("matchBean");
        int type = getIntent().getIntExtra("id", 0);
        // 绑定View到Presenter
        playbackPresenter.setup(this, binding, videoView, playBean, type, this);
    }

    /**
     * Releasing before finish() means onDestroy sees isFinishing() and does not release a second
     * time.
     */
    private void onBackClick(View v) {
        releasePlayer();
        finish();
    }

    private void onVideoRendered2(){

    }
    /**
     * 准备完成后显示播放界面
     */
    private void startPlayWithSeek() {
        // Runs from onPrepared; a position of 0, from the Intent default or onCancelClick, skips
        // the seek and starts at the beginning.
        Logger.getInstance().log("startPlay: seek to: " + seekPosition);
        if (seekPosition > 0) {
            videoView.seekTo(seekPosition);
        }
        showPlayingUi();
        onVideoRendered2();
    }

    /**
     * Static entry point that releases the player and closes the activity through releaseAndExit.
     */
    public static  void finishActivity(PlaybackMobileActivity activity) {
        activity.releaseAndExit();
    }


    @Override
    public void onSourceChanged(String videoUrl) {
        // Captured before resetPlayer releases the view, so onPrepared for the new source seeks
        // back to the same point.
        seekPosition = videoView.getCurrentPosition();
        resetPlayer();
        this.videoUrl = videoUrl;
        // resetPlayer already cleared playId; createPlayParams is therefore called with a null id
        // for the new URL.
        playId = null;
        startPlayback(false);
    }

    /**
     * 释放所有资源
     */
    public void releasePlayer() {
        // Every step runs inside one try, so an exception from any step skips the steps after it
        // and is only logged.
        try {
            // 从Activity中分离回调
            videoView.addListener(null);
            
            // 释放视频播放器
            if (videoView != null) {
                videoView.removeListener();
            }
            
            // 清理视频容器
            if (binding.videoView.isAttachedToWindow() && binding.videoView.getChildCount() > 0) {
                // Removes the IjkVideoView from its container only when the container is attached
                // and holds children.
                binding.videoView.removeAllViews();
            }
            
            // 释放控制器
            playbackController.release();
            // Both helpers are released before resetPlayer deletes the play session and releases
            // PlayerManager.
            playbackPresenter.release();
            
            // 重置Activity状态
            resetPlayer();
            
            // 记录释放日志
            Logger.getInstance().log("destroyPlayer: videoPlayId: " + currentUrl);
        } catch (Exception e) {
            // 记录清理过程中的异常
            LogUtils.error(e.getMessage());
        }
    }

    @Override
    public PlayBackBinding createBinding() {
        return PlayBackBinding.inflate(getLayoutInflater());
    }

    public final void initController() {
        // Depends on videoView from initVideoView; during initData videoUrl may still be null,
        // which is why onSourceSelected builds it again once a URL arrives.
        playbackController = new PlaybackMonitor(videoView, videoUrl);
        playbackController.setListener(this);
    }

    @Override
    public void onSubtitleSelect(SubtitleBean track) {
        // The subtitle's index selects which internal subtitle track the view renders.
        videoView.setInnerSubtitleView(track.getIndex());
    }

    /**
     * 初始化IjkVideoView
     */
    public final void initVideoView() {
        // A fresh view replaces the field; any old view left in the container stays there unless
        // releasePlayer has emptied it.
        videoView = new IjkVideoView(this);
        // addView throws when the child already has a parent, so the view is detached from any
        // previous parent first.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        binding.videoView.addView(videoView);

        // Attach player to gesture controller
        binding.gestureView.attachPlayer(this, videoView);

    }

    @Override
    public void onDownloadInfo(int dataSource, String uri, int totalBytes, int hashCode, int what) {

    }

    /**
     * Used as a method reference with runOnUiThread by onSourceSelected.
     */
    public final void startPlaybackResume() {
        startPlayback(true);
    }

    public final void startPlaybackFresh() {
        startPlayback(false);
    }

    /**
     * Used by the hardware decode fallback in onError, posted to the UI thread.
     */
    public final void retryPlayback() {
        startPlayback(true);
    }

    @Override
    public void updateSpeed(String text) {
        // Posted through runOnUiThread so loadingText is touched only on the main thread, whatever
        // thread calls this.
        runOnUiThread(() -> setTitleText(text));
    }

    public final void releaseAndExit() {
        releasePlayer();
        finish();
    }

    public final void setTitleText(String str) {
        binding.loadingText.setText(str);
    }

    /**
     * 启动视频播放
     */
    private void startPlayback(boolean seek) {
        // Playback must not start after the activity has begun closing, since the views and player
        // are being released.
        if (isFinishing() || isDestroyed()) {
            return;
        }
       
        // 重置错误处理标记
        errorHandled = false;

        // Show loading only
        binding.loading.setVisibility(View.VISIBLE);
        // Play button and bottom bar stay hidden until showPlayingUi runs from onPrepared.
        binding.playCenterBtn.setVisibility(View.GONE);
        binding.controller.getBottomLayout().setVisibility(View.GONE);
        // Focus goes to the gesture view because onKey is registered on it; without focus the
        // remote keys would not arrive there.
        binding.gestureView.requestFocus();
        binding.gestureView.setFocusable(true);
        binding.gestureView.setFocusableInTouchMode(true);


        // The URL actually played comes from the "url" entry of the SDK parameters, not from
        // videoUrl; onError drops the cache entry for this currentUrl.
        Map<String, String> params = videoApi.createPlayParams(playId, videoUrl);
        currentUrl = params.get("url");

        // Start monitoring timers
        playbackController.startInfoTimer();

        // Set player and decoding
        videoView.setPlayer(4);
        // Decode mode is read from PlayerManager each time, so changes by onError or
        // onDecodeModeChanged apply on the next start.
        videoView.decode(PlayerManager.getInstance().decodeMode);

        // Resize mode comes from the saved "sp_vod_video_ratio" preference, defaulting to 0.
        int ratio = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
        videoView.setResizeMode(ratio);


        // Create media source and load
        MediaSource mediaSource = new MediaSource(new HashMap<>(), Uri.parse(currentUrl));
       // Loading is asynchronous; the player reports back through onPrepared, onInfo, onError and
       // onCompletion.
       videoView.setMediaSourceLive(mediaSource);
    }

    /**
     * 显示播放状态UI
     */
    public final void showPlayingUi() {
        // Clears the loading indicator and presents the paused-state icon (pause image) that a
        // playing video needs.
        binding.loading.setVisibility(View.GONE);
        playbackPresenter.startProgress();
        playbackPresenter.updatePlayIcon(true);
        binding.playCenterBtn.setImageResource(R.mipmap.pause);
        binding.controller.getBottomLayout().setVisibility(View.VISIBLE);
        // The progress timer is stopped before it is started so only one runs, tagged with the
        // current playId.
        playbackController.stopSpeedTimer();
        playbackController.stopProgressTimer();
        playbackController.startProgressTimer(playId);
    }

    @Override
    public void onProgressSynced() {
        // Updates the resume position only for a positive position in playback state 3, so a
        // stopped or fresh player cannot overwrite the saved point with 0.
        if(videoView != null && videoView.getCurrentPosition() > 0 && videoView.getPlaybackState() == 3) {
            seekPosition = videoView.getCurrentPosition();
        }
    }

    /**
     * 重置播放器为默认状态
     */
    public final void resetPlayer() {
        // The view is stopped and released but kept; startPlayback loads a new source into it.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
            videoReady = false;
        }
        CacheManager.getInstance().trimCacheAsync();
        PlayerManager.getInstance().release();
        // The SDK play session for playId is deleted and then cleared, so the next startPlayback
        // requests fresh parameters.
        videoApi.deletePlay(playId);
        playId = null;
        resetState();
    }


    @Override
    public void onIdle() {

    }

    public final void readIntentExtras() {
        // Extras "play_id", "url" and "seekAtStart" (0 when absent) seed the first playback; the
        // center button starts with the play image.
        binding.playCenterBtn.setImageResource(R.mipmap.play);
        playId = getIntent().getStringExtra("play_id");
        videoUrl = getIntent().getStringExtra("url");
        seekPosition = getIntent().getIntExtra("seekAtStart", 0);
    }

    public final void postRtlLayout() {
        // Posted to run on a later pass of the main loop instead of during initViews.
        binding.gestureView.post(this::mirrorForArabic);
    }

    /**
     * Mirror controller and progress bar for Arabic so UI reads right-to-left.
     */
    public final void mirrorForArabic() {
        // Matches any language string containing "ar", such as "ar" or "ar-EG".
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            // A scaleX of -1 mirrors the back icon horizontally; the time bar gets the same flip
            // plus RTL direction so progress runs right to left.
            binding.controller.getIvBack().setScaleX(-1f);
            binding.gestureView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            android.view.View timeBar = binding.controller.getTimeBar();
            timeBar.setScaleX(-1f);
            timeBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void onStopRequest() {
        playbackPresenter.pause();
    }

    @Override
    public void onConfirmClick(int selectedSpeed) {
        // The argument is used as the resume position, not a speed: it becomes seekPosition and
        // playback restarts when a URL is known.
        Logger.getInstance().log("onConfirmClick: seek to: " + selectedSpeed);
        seekPosition = selectedSpeed;
        playCancelled = false;
        if (videoUrl != null && !videoUrl.isEmpty()) {
            startPlayback(true);
        }
    }

    @Override
    public void onSourceSelected(String url) {
        // Only the first URL is accepted; later calls while videoUrl is set are ignored.
        if (videoUrl == null || videoUrl.isEmpty()) {
            videoUrl = url;
            // The controller is rebuilt because the one from initData was created without a URL.
            initController();
            if (playCancelled) {
                return;
            }
            // Posted to the UI thread because startPlayback touches views.
            runOnUiThread(this::startPlaybackResume);
        }
    }

    @Override
    public void initData() {
        // The presenter must exist before initListeners registers it, and the controller before
        // startPlayback starts its timers.
        initPresenter();
        initController();
    }


    @Override
    public void onSingleTap(android.view.MotionEvent e) {
        // Toggle controller visibility
        playbackPresenter.toggleControls();
    }

    @Override
    public void onHidden() {

    }

    /**
     * 双击手势处理
     */
    @Override
    public void onDoubleTap2(MotionEvent e) {
        // A double tap toggles between play and pause through the presenter.
        playbackPresenter.togglePlayPause();
    }

    @Override
    public void initListeners() {
        // 设置播放器回调监听
        videoView.addListener(this);

        // 设置按键监听
        binding.gestureView.setOnKeyListener(this);
        binding.gestureView.setVideoGestureListener(this);

        // 设置Presenter回调
        playbackPresenter.setSourceChangeListener(this);

        binding.controller.getIvBack().setOnClickListener(this::onBackClick);
    }

    @Override
    public void onDecodeModeChanged(int mode) {
        // Returning early when the mode is unchanged avoids tearing down a working player.
        if(mode == PlayerManager.getInstance().decodeMode) {
            return;
        }
        // Stored on the shared PlayerManager, so startPlayback's decode call picks it up;
        // resetPlayer also clears playId, so fresh play parameters are requested.
        PlayerManager.getInstance().decodeMode = mode;
        resetPlayer();
        runOnUiThread(this::startPlaybackFresh);
    }

    @Override
    public void initViews() {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // 镜像处理
        postRtlLayout();
        
        // 读取Intent数据
        readIntentExtras();

        // 初始化视频播放器
        initVideoView();
    }

    @Override
    public void onStatusChanged(String state, int previousState) {

    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // Sizes are scaled against a 1920 by 1080 dp design.
        com.syvenor.view.autosize.AutoSizeConfig.getInstance()
                .setDesignWidthInDp(1920)
                .setDesignHeightInDp(1080);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PageTracker.trackPage("MobilePlaybackActivity");
        UiHelper.setupFullscreenWindow(this, null);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, long l) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, l);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, percent);
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo audioTrack) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(audioTrack);
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo subtitleTrack) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(subtitleTrack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes playback only when both the request and result codes are 100.
        if (requestCode == 100 && resultCode == 100) {
            playbackPresenter.play();
        }
    }

    @Override
    public void onCancelClick() {
        // Clearing playId and seekPosition restarts the current URL from the start under a new
        // play request.
        playCancelled = false;
        playId = null;
        Logger.getInstance().log("onCancelClick: seek at start reset to 0");
        seekPosition = 0;
        if (videoUrl != null && !videoUrl.isEmpty()) {
            if(videoView != null) {
                // The live view is also seeked to 0, in case it reports a position before the
                // restart reloads it.
                videoView.seekTo(0);
            }
            startPlayback(true);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // End of media closes the screen; releasing first lets onDestroy skip its own release.
        releasePlayer();
        finish();
    }

    @Override
    public void onDestroy() {
        // Back, exit and completion release before finish(); a system-initiated destroy does not.
        if (!isFinishing()) {
            releasePlayer();
        }
        super.onDestroy();
        // After super: the watcher registration, the shared videoInfo and the keep-screen flag are
        // all cleared.
        ActivityWatcher.getInstance().unregister(this);
        PlayerManager.getInstance().videoInfo = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onNextClick() {
        playbackPresenter.playNext();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int arg1, int arg2, String msg) {
        // Synchronized with onLog because both read and set errorHandled.
        synchronized (this) {
            // Extra code -666 is logged as a hardware decode error: decode mode drops to 0 and
            // playback retries without marking the error handled or showing a dialog.
            if(arg2 == -666){
                LogUtils.error("Hardware decode error, switching to software decode");
                PlayerManager.getInstance().decodeMode = 0;
                resetPlayer();
                runOnUiThread(this::retryPlayback);
                return true;
            }

            // The cache entry is dropped on every error, even one that will not show a dialog.
            CacheManager.getInstance().removeCacheAsync(currentUrl);
            // Only the first error of an attempt shows the retry dialog; startPlayback resets the
            // flag.
            if (errorHandled) {
                return true;
            }
            errorHandled = true;
            Logger.getInstance().log("play error: " + arg1 + " extra: " + arg2 + " url: " + currentUrl);
            NoticeDialogs.showRetryDialogOnUiThread(this, this);
            return true;
        }
    }

    @Override
    public void onRetry() {
        Logger.getInstance().log("onErrorConfirmClick: retry play");
        // resetPlayer clears playId, so the retry requests fresh parameters; seekPosition is kept,
        // so playback resumes at the last synced point.
        resetPlayer();
        startPlayback(true);
    }

    @Override
    public void onExitClick() {
        // Releases the player without finishing the activity.
        releasePlayer();
    }

    @Override
    public void onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

        // 701: buffering started
        if (what == 701) {
            // Loading shows only if buffering lasts past 200 ms, because a 702 or 10008 before
            // then removes the pending runnable. Example: start at 0 ms and end at 150 ms, so
            // nothing shows.
            handler.postDelayed(bufferingRunnable, 200);
        }
        // 702: buffering ended
        else if (what == 702 || what == 10008) {
            // Cancels a pending indicator, hides one already shown and stops the speed timer.
            handler.removeCallbacks(bufferingRunnable);
            binding.loading.setVisibility(View.GONE);
            playbackController.stopSpeedTimer();
            if(bufferingState != 702) {
                bufferingState = 702;
            }

        }
        // 3: rendering started
        else if (what == 3) {
            onVideoRendered2();
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Left and right are always consumed; when the duration is not positive they do
            // nothing.
            if (videoView.getDuration() <= 0) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                playbackPresenter.showControlsAndFocusTimeBar();
            }
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Center or Enter toggles play only while the controller is hidden; the key down is
            // consumed either way.
            if (binding.controller.getVisibility() != View.VISIBLE) {
                playbackPresenter.togglePlayPause();
            }
            return true;
        }
        // For any other key, if the controller is hidden, reveal it.
        else if (keyCode != KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && binding.controller.getVisibility() != View.VISIBLE) {
            playbackPresenter.toggleControls();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back hides visible controls; the next releases the player and closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.controller.getVisibility() == View.VISIBLE) {
                playbackPresenter.hideControls();
                return true;
            } else {
                releasePlayer();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLog(IMediaPlayer iMediaPlayer, String logLine) {
        if (logLine == null) return;
        if (logLine.contains("HTTP error")) {
            // Shares the errorHandled lock with onError, so one attempt never produces two dialogs
            // from both paths.
            synchronized (this) {
                if (errorHandled) {
                    return;
                }

                Logger.getInstance().logWithTag("ijkPlayer", logLine.trim().replace("kang ", "").replace("\n", ""));
                errorHandled = true;
                NoticeDialogs.showRetryDialogOnUiThread(this, this);
                // nextInt(10) yields 0 to 9 and only 0 and 5 pass the modulo test, so an upload is
                // attempted about 2 times in 10.
                if (new Random().nextInt(10) % 5 == 0) {
                    LogUploader.getInstance().uploadIfDue();
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBitrateChange(int what, long arg1, long arg2) {
        IMediaPlayer.Listener.super.onBitrateChange(what, arg1, arg2);
    }

    @Override
    public void onLoadedData(String tag, long arg1, int arg2, int arg3, int arg4, String arg5) {
        IMediaPlayer.Listener.super.onLoadedData(tag, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Sticky delivery means an event posted before this activity registered still arrives;
     * playback pauses and the login-expired dialog opens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder event) {
        playbackPresenter.pause();
        // 显示重新登录对话框
        DialogUtils.showLoginExpiredDialog(this, new PlaybackMobileCallback(this));
    }
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Logger.getInstance().log("onPrepared");
        // A cancelled play prepares without seeking or switching to the playing UI.
        if (playCancelled) {
            return;
        }
        startPlayWithSeek();
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes only in playback state 4 with a presenter present, starting from the current
        // position clamped to at least 0.
        if (videoView.getPlaybackState() == 4 && playbackPresenter != null){
            videoView.start(Math.max(videoView.getCurrentPosition(), 0));
            binding.playCenterBtn.setImageResource(R.mipmap.pause);
            playbackPresenter.updatePlayIcon(true);
            binding.playCenterBtn.setVisibility(View.GONE);
            playbackPresenter.play();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the activity is finishing, the release paths handle the player, so only a move to
        // the background pauses it.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // 暂停
        playbackPresenter.pause();
    }

    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
        IMediaPlayer.Listener.super.onTimedText(iMediaPlayer, ijkTimedText);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int what, int arg1, int arg2, int arg3) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(iMediaPlayer, what, arg1, arg2, arg3);
    }
    @Override
    public void onVideoTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(track);
        // Returns early once the activity is closing; nothing follows the check in either case.
        if (isFinishing() || isDestroyed()) {
            return;
        }

    }
}
