/*
 * Plays one video or series episode and wraps the player with ads, subtitles, reporting, episode
 * switching and picture-in-picture. setupController fills the shared VideoController from the
 * launch intent. Controller callbacks such as onItemUpdated set playUrl and startPosition and call
 * loadMedia. loadMedia prepares the source, then either starts it at once or waits for an ad that
 * ends in resumePlayback; startPlayer then begins playback, loads subtitle tracks and starts
 * timers. Player callbacks (onInfo, onError, onCompletion) drive the buffering UI, reports,
 * retries and the next episode. playEpisode fetches sources on a worker thread, and switchEpisode
 * then reloads on the UI thread.
 */
package com.syvenor.mobile;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.SdkManager;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.mobile.view.MobileLogActivity;
import com.syvenor.mobile.view.NoticeDialogs;
import com.syvenor.plugin.VideoCloudPlugin;
import com.syvenor.ui.player.controller.PlaybackMonitor;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CacheManager;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.utils.bean.SubtitleBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.VideoGestureFrameLayout;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.autosize.AutoSizeConfig;
import com.syvenor.view.autosize.internal.CustomAdapt;
import com.syvenor.view.autosize.utils.ScreenUtils;
import com.syvenor.view.base.BaseActivity;

import ui.base.AppViewModel;

import pip.PipParams;
import pip.RemoteActions;

import app.repository.UserLibraryRepository;

import app.binding.ActivityVideoDetailBinding;

import app.download.DownloadManager;

import listener.ChannelSwitchListener;
import oe.PlaybackControlListener;
import listener.RetryListener;
import oe.SubtitlePopupListener;

import feature.callbacks.RangeListener;
import feature.callbacks.ResultListener;

import player.PlayerManager;

import app.ads.AdPlayerManager;

import com.annimon.stream.Stream;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * Acts as the listener for the player, the gesture layout, the controller and the subtitle popup,
 * so most of the methods below are callbacks rather than direct calls.
 */
public class VideoDetailActivity extends BaseActivity<AppViewModel, ActivityVideoDetailBinding> implements ChannelSwitchListener, VideoGestureFrameLayout.VideoGestureListener,
        IMediaPlayer.Listener, RangeListener,
        RetryListener, PlaybackControlListener, ResultListener, CustomAdapt, SubtitlePopupListener {

    /**
     * Registered in initViews before setupController runs, because the controller's init receives
     * it; its results come back through handleActivityResult.
     */
    public ActivityResultLauncher activityResultLauncher;
    /**
     * Null until onItemUpdated creates it for a source URL; its speed, progress and info timers
     * are started and stopped around loading, buffering and playback.
     */
    public PlaybackMonitor playbackController;
    /**
     * The source URL as the controller or episode lookup supplied it; mediaUrl is derived from it,
     * and loadEpisodeSource compares against it to skip reloading the same file.
     */
    public String playUrl;
    /**
     * Millisecond position handed to the player on the next loadMedia. It is set from the current
     * position on a source change, from the saved record when switching episodes, and from
     * onItemUpdated's first argument.
     */
    public int startPosition;
    public IjkVideoView videoView;
    public SubtitleController subtitleController;
    /**
     * URL actually given to the player. Local "/data" paths keep their form; any other path gets
     * the "ijkio:cache:ffio:" prefix, and that prefixed value is what handleError removes from the
     * cache.
     */
    public String mediaUrl;
    public OrientationEventListener orientationListener;
    /**
     * Created anew and registered in each onStart, and unregistered in onDestroy; it carries the
     * PiP remote-action broadcasts.
     */
    public PipActionReceiver pipReceiver;
    public ShowcaseItems showcaseItems;
    /**
     * Set by onError before any handling, so the later handleError, showPlayError and
     * writeErrorLog all see the last error codes.
     */
    public int errorWhat;
    public int errorExtra;
    public final VideoController videoController = new VideoController();
    /**
     * Uptime string taken at the end of each loadMedia; the first-frame, playing and finish
     * reports all send it as their load start.
     */
    public String loadStartTime = "";
    /**
     * Makes reportPlayStart send the first-frame report once per load; loadMedia and
     * loadEpisodeSource reset it.
     */
    public boolean playStartReported = false;
    public boolean inMyList = false;
    /**
     * Starts at -1, which the listener never produces, so the first recognised orientation always
     * counts as a change.
     */
    public int lastOrientation = -1; // 1=竖屏, 2=横屏
    /**
     * Set only when the user pauses through togglePlayPause and cleared by startPlayback;
     * onRestart resumes automatically only while it is false.
     */
    public boolean pausedByUser = false;
    /**
     * Ensures the player is bound to the reporting API at most once, and never when the screen was
     * opened from downloads.
     */
    public boolean playerBound = false;
    /**
     * Becomes true when the ad flow calls resumePlayback; after that, loadMedia starts streamed
     * sources directly and no longer attaches the ad player.
     */
    public boolean adPlayed = false;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity.
     */
    public final Handler bufferingHandler = new Handler();
    /**
     * Posted 200 ms after a buffering-start event and removed on buffering end, so stalls shorter
     * than 200 ms never show the spinner or send a waiting report.
     */
    public final Runnable bufferingRunnable = new Runnable() {
        @Override
        public void run() {
            // Once waiting has been reported, later buffering-start events send nothing more until
            // onInfo records a buffering end.
            if (bufferState == IMediaPlayer.MEDIA_INFO_BUFFERING_START) return;
            bufferState = IMediaPlayer.MEDIA_INFO_BUFFERING_START;

            ReportApiUtils.getInstance().reportWaiting();

            // The subtitles are hidden while the spinner is shown and made visible again in onInfo
            // when buffering ends.
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.subtitleView.setVisibility(View.GONE);
            if (playbackController != null) {
                playbackController.startSpeedTimer();
            }
        }
    };
    /**
     * Alternates between the buffering-start and buffering-end info codes, so reportWaiting and
     * reportResumed each fire once per stall rather than once per event; -1 means neither has
     * happened yet.
     */
    public int bufferState = -1;
    /**
     * Set by enterPipModel and cleared by onStop. When PiP mode ends while it is still true, it is
     * reset and playback continues; when it is false, the activity finishes.
     */
    public boolean enteringPip = false; // 是否在小窗口播放

    private void pausePlayback() {
        // The guard means a pause report is sent only when playback really stops, so calling this
        // twice, or while stopped, reports nothing.
        if (videoView == null || !videoView.isPlaying()) return;
        videoView.pause();
        // 停止播放时，上报信息
        ReportApiUtils.getInstance().reportPaused();
        videoController.updatePlayIcon(false);
        videoController.cancelAutoHide();
    }

    /**
     * Removes the listener first so that stop and release cannot call back into this activity,
     * stops the timers, then frees the player, reports the stop on a worker thread, drops the
     * streaming proxy entry and frees subtitles.
     */
    private void releasePlayer() {
        if (videoView != null) {
            videoView.removeListener();
        }
        if (playbackController != null) {
            playbackController.stopSpeedTimer();
            playbackController.stopProgressTimer();
        }
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
        reportPlaybackStop();
        // Proxy and cache cleanup applies only to streamed sources; "/storage" and "/data" paths
        // were played from local files and have no proxy entry to delete.
        if (videoController != null && videoController.proxyKey != null && !this.mediaUrl.startsWith("/storage") && !this.playUrl.startsWith("/data")) {
            CacheManager.getInstance().trimCacheAsync();
            SdkManager.getInstance().deletePlay(videoController.proxyKey);
        }
        if (subtitleController != null) {
            subtitleController.release();
        }
    }

    /**
     * Resume path used after a pause; it restarts the heartbeat and clears pausedByUser, so
     * onRestart may auto-resume again later.
     */
    private void startPlayback() {
        if (videoView == null) return;
        videoView.start();
        ReportApiUtils.getInstance().startHeartbeat();
        pausedByUser = false;
        videoController.updatePlayIcon(true);
        videoController.showControls();
    }

    /**
     * Returning true consumes the long press, so no normal click fires as well; it opens the log
     * viewer.
     */
    public final boolean onTitleLongClick(View view) {
        startActivity(new Intent(this, MobileLogActivity.class));
        return true;
    }

    public final void onPlayButtonClick(View view) {
        togglePlayPause();
    }

    /**
     * PiP is only available from API 26, so on older versions this click does nothing.
     */
    public final void onEnterPipClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPipModel();
        }
    }

    /**
     * Keeps the current position so the new source resumes where the old one stopped; force is
     * false, so no new start report with a fresh UUID is sent.
     */
    @Override
    public void onSourceChanged(String url) {
        playUrl = url;
        startPosition = videoView.getCurrentPosition();
        ReportApiUtils.getInstance().reportRepresentationSwitch(new HashMap<>());
        loadMedia(false);
    }

    public final void onPipButtonClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoController.toggleFullScreen();
            // Enters PiP 300 ms after the full-screen toggle rather than in the same frame.
            new Handler().postDelayed(this::enterPipModel, 300);
        }
    }

    public final void onFeedbackClick(View view) {
        NoticeDialogs.showFeedDialog(this);
    }

    /**
     * Stops the progress timer before handing over the new URL, so no tick runs against the old
     * one.
     */
    @Override
    public void onTextInput(String text) {
        if (playbackController != null) {
            playbackController.stopProgressTimer();
            playbackController.setUrl(text);
        }
    }

    public final void onMenuClick(View view) {
        videoController.unlockScreen();
    }

    public final void onAirplayGuideClick(View view) {
        startActivity(new Intent(this, AirplayGuideActivity.class));
    }

    public final void onFeedbackPopClick(View view) {
        Intent intent = new Intent(this, FeedbackPopActivity.class);
        // Nothing opens until video info has loaded, because the extras below read from it.
        if (videoController.videoInfo != null) {
            intent.putExtra("id", String.valueOf(getIntent().getIntExtra("id", 0)));
            // Movies (sourceType 2) send the bare title; any other type appends season and
            // episode, for example "Title" with season 1, episode 3 gives "Title S1E3".
            intent.putExtra("title", videoController.videoInfo.getTitle() + (videoController.sourceType == 2 ? "" : " S" + videoController.currentEpisode.getSeasonNumber() + "E" + videoController.currentEpisode.getEpisodeNumber()));
            intent.putExtra("imdbId", videoController.videoInfo.getImdbId());
            startActivity(intent);
        }
    }

    @Override
    public void onIndexSelected(int selectedIndex) {
        // Ignores the selected index itself and reloads the current playUrl without a new start
        // report.
        if (videoView == null) {
            return;
        }
        videoView.stop();
        videoView.release();
        loadMedia(false);
    }

    public final void onFavoriteClick(View view) {
        if (videoController.videoInfo == null) {
            return;
        }
        // The local flag flips after the plugin call whatever the outcome, and the icon follows
        // it, so the icon reflects the requested state.
        if (inMyList) {
            VideoCloudPlugin.getInstance().removeFromMyList(videoController.videoInfo.getId());
        } else {
            // The confirmation tip is shown only when adding, not when removing.
            DialogUtils.showErrorTip(this, getString(xyz.rogue.R.string.add_to_favorite));
            VideoCloudPlugin.getInstance().addToMyList(
                    videoController.videoInfo.getId(),
                    playUrl,
                    videoController.videoInfo.getVideoPic(),
                    videoController.videoInfo.getBackdropPath(),
                    videoController.sourceType,
                    videoController.videoInfo.getTitle());
        }
        inMyList = !inMyList;
        binding.ivMyList.setImageResource(inMyList ? xyz.rogue.R.mipmap.icon_my_list_remove : xyz.rogue.R.mipmap.icon_my_list_add);
    }

    /**
     * Only OK results that carry data are used; missing extras arrive as -1 and are passed to
     * onRangeChanged unchanged.
     */
    public final void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            int videoId = data.getIntExtra("videoId", -1);
            int sourceType = data.getIntExtra("sourceType", -1);
            onRangeChanged(videoId, sourceType);
        }
    }

    public final void updateSubtitleProgress(int progress, String provider) {
        // Progress below 100 shows "provider N%" with any "(AI)" tag removed, so "Foo(AI)" at 40
        // shows "Foo 40%"; at 100 or more the label is hidden.
        if (progress < 100) {
            binding.fullControl.getSubtitleProgressView().setVisibility(View.VISIBLE);
            provider = provider.replace("(AI)", "");
            binding.fullControl.getSubtitleProgressView().setText(provider + " " + progress + "%");
        } else {
            binding.fullControl.getSubtitleProgressView().setVisibility(View.GONE);
        }

    }

    /**
     * Runs 500 ms after a configuration change. It tells AutoSize the screen size with width and
     * height swapped in landscape, and resizes the subtitle view and player for PiP or the normal
     * layout.
     */
    public final void adjustLayoutForConfig(Configuration newConfig) {
        binding.subtitleView.setVisibility(View.VISIBLE);
        int[] screenSizeArray = ScreenUtils.getScreenSize(this);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AutoSizeConfig.getInstance().setScreenWidth(screenSizeArray[0]);
            AutoSizeConfig.getInstance().setScreenHeight(screenSizeArray[1]);
        } else {
            AutoSizeConfig.getInstance().setScreenWidth(screenSizeArray[1]);
            AutoSizeConfig.getInstance().setScreenHeight(screenSizeArray[0]);
        }
        FrameLayout.LayoutParams params;
        // In PiP both the subtitle view and the video are sized to the screen-size array.
        // Otherwise only the subtitles fill the parent, lifted by a 20 dp bottom margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode()) {
            params = new FrameLayout.LayoutParams(screenSizeArray[0], screenSizeArray[1]);
            binding.subtitleView.setLayoutParams(params);
            videoView.setLayoutParams(params);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = AppUtils.dpToPx(20f);
            binding.subtitleView.setLayoutParams(params);
        }
    }

    @Override
    public void onSubtitleReset(SubtitleBean selectedSubtitle) {
        // The index is the subtitle's position in the full track list, as stored by
        // loadSubtitleTracks, so the player can pick the embedded track directly.
        this.videoView.setInnerSubtitleView(selectedSubtitle.getIndex());
    }

    /**
     * Periodic playing report, sent from a worker thread on each onInfoTick with the player state
     * name and the shown title.
     */
    public final void reportPlayEnd() {
        PlaybackReporter.reportVodPlaying(AppUtils.getPlayerStateName(videoView.getPlaybackState()),
                videoController.videoInfo.getId(),
                videoController.videoInfo.getImdbId(),
                binding.fullControl.getTitle().getText().toString(),
                loadStartTime);
    }

    public final void sendPlaybackStopReport() {
        // Runs on a worker thread started from reportPlaybackStop, so it rechecks that the player
        // and video info still exist before reading them.
        if (this.videoView == null || videoController == null || videoController.videoInfo == null) {
            return;
        }
        PlaybackReporter.reportPlayFinish(AppUtils.getPlayerStateName(this.videoView.getPlaybackState()),
                videoController.videoInfo.getId(),
                videoController.videoInfo.getImdbId(),
                binding.fullControl.getTitle().getText().toString(),
                AppUtils.formatFileSize(this.videoView.getTotalByte()), loadStartTime);
    }

    /**
     * Matches an episode to the current one by video id only.
     */
    public final boolean isSameSeries(SeriesBean seriesBean) {
        return seriesBean.getVideoId() == videoController.currentEpisode.getVideoId();
    }

    /**
     * Callback for the end of the ad. Error state -1 goes to the error path, and states 2 and
     * above start at once. For lower states it does nothing: with the ad no longer active,
     * onPrepared starts playback when the source is ready.
     */
    public final void resumePlayback() {
        adPlayed = true;
        if (videoView.getPlaybackState() == -1) {
            handleError();
        } else if (videoView.getPlaybackState() >= 2) {
            startPlayer();
        }
    }

    /**
     * Forced reload, used as a runnable so handleError can post it to the UI thread.
     */
    public final void reloadMedia() {
        loadMedia(true);
    }

    @Override
    public void onSubtitleChanged(String id) {
    }

    /**
     * Builds "Key: value" lines in insertion order through the LinkedHashMap, for example "Error
     * Code: -10000". Without video info the builder stays empty and an empty string is logged.
     */
    public final void writeErrorLog() {
        Map<String, String> errorMap = new LinkedHashMap<>();
        StringBuilder builder = new StringBuilder();
        if (videoController != null && videoController.videoInfo != null) {
            errorMap.put("🚨Type", videoController.sourceType == 2 ? "Movie" : "Series");
            errorMap.put("VideoID", String.valueOf(getIntent().getIntExtra("id", 0)));
            // Same naming rule as the feedback title: movies give just the title, other types
            // append "S<season>E<episode>".
            errorMap.put("Name", videoController.videoInfo.getTitle() + (videoController.sourceType == 2 ? "" : " S" + videoController.currentEpisode.getSeasonNumber() + "E" + videoController.currentEpisode.getEpisodeNumber()));
            errorMap.put("ImdbId", videoController.videoInfo.getImdbId() != null ? videoController.videoInfo.getImdbId() : "");
            errorMap.put("Message", "Play Error");
            errorMap.put("Error Code", String.valueOf(errorExtra));
            errorMap.put("Time", DateUtils.formatNowUtc("yyyy-MM-dd HH:mm:ss") + " [UTC]");
            errorMap.put("AndroidId", AppConfig.getInstance().getDeviceId());
            errorMap.put("Device", DeviceTypeDetector.getInstance().isTv ? "TV" : (DeviceTypeDetector.getInstance().isTablet ? "PAD" : "PHONE"));
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
            }
        }
        Logger.getInstance().log(builder.toString());
    }

    /**
     * The log is written on its own thread so that formatting and logging stay off the UI thread;
     * retrying from the dialog comes back through onRetry, which calls loadMedia(true).
     */
    public final void showPlayError() {
        new Thread(this::writeErrorLog).start();
        NoticeDialogs.showRetryDialogOnUiThread(this, this);
        LogUtils.logError("play error: " + errorWhat + " extra: " + errorExtra + " url: " + mediaUrl);
    }

    public final void updateSubtitleSize() {
        // Text size is the shorter side of the video view times the controller's size factor,
        // converted from px to dp; for example, 1080 px × 0.05 gives 54 px before conversion.
        // startPlayer posts this so the view already has its measured size.
        binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * videoController.getSubtitleSize()));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * videoController.getSubtitleSize()));
    }

    @Override
    public void onAiRequested() {
        pausePlayback();
    }

    @Override
    public void onProgressSynced() {
        // The delay is held in seconds and converted to milliseconds: a 1.5 s delay at position
        // 60000 seeks subtitles to 58500; a null delay means no shift.
        Double subtitleDelay = videoController.subtitleDelay;
        int delay = subtitleDelay == null ? 0 : (int) (subtitleDelay * 1000);
        subtitleController.seekSubtitle(videoView.getCurrentPosition() - delay);
    }

    @Override
    public void onSeekForward() {
        // Same delay arithmetic as onProgressSynced, so a forward seek leaves subtitles aligned
        // the same way.
        Double subtitleDelay = videoController.subtitleDelay;
        int delay = subtitleDelay == null ? 0 : (int) (subtitleDelay * 1000);
        subtitleController.seekSubtitle(videoView.getCurrentPosition() - delay);
    }

    /**
     * Runs the finish report on a new thread so the network call never blocks the caller, which is
     * often the UI thread.
     */
    public final void reportPlaybackStop() {
        new Thread(this::sendPlaybackStopReport).start();
    }

    public final void reportPlayStart() {
        // The flag is set only after a report is actually sent, so a first frame that arrives
        // before video info is loaded can still be reported on a later rendering-start event.
        if (!playStartReported) {
            String now = DateUtils.formatUptime();
            if (videoController != null && videoController.videoInfo != null) {
                PlaybackReporter.reportFirstFrame(videoController.videoInfo.getId(), videoController.videoInfo.getImdbId(), loadStartTime, now, AppUtils.formatFileSize(videoView.getTotalByte()), binding.fullControl.getTitle().getText().toString());
                playStartReported = true;
                Map<String, Object> map1 = new LinkedHashMap<>();
                // Reports the decoded frame size alongside the first-frame event.
                map1.put("width", videoView.getVideoWidth());
                map1.put("height", videoView.getVideoHeight());
                ReportApiUtils.getInstance().reportLoadedData(map1, "");
            }
        }
    }

    public final void savePlayRecord() {
        // Nothing is saved without video info or for content whose tags contain an adult tag.
        if (videoController == null || videoController.videoInfo == null
                || CommonUtils.containsAdultTag(videoController.videoInfo.getTags())) {
            return;
        }
        final int finishTime = videoView.getCurrentPosition();
        if (finishTime == videoView.getDuration() || finishTime >= 0) {
            String key = videoController.videoInfo.getTitle();
            int seasonNumber = -1;
            int episodeNumber = -1;
            // Series (sourceType 3) key their record by title, season and episode, for example
            // "Show_2_5" with season 2 and episode 5. Without an episode list nothing is saved;
            // without a match the key falls back to the bare title with season and episode -1.
            if (videoController.sourceType == 3) {
                List<SeriesBean> episodes = videoController.episodes;
                if (episodes == null || episodes.isEmpty()) {
                    return;
                }
                SeriesBean seriesModel = Stream.of(episodes).filter(item -> this.isSameSeries(item)).findFirst().orElse(null);
                if (seriesModel != null) {
                    key = videoController.videoInfo.getTitle() + "_" + seriesModel.getSeasonNumber() + "_" + seriesModel.getEpisodeNumber();
                    seasonNumber = seriesModel.getSeasonNumber();
                    episodeNumber = seriesModel.getEpisodeNumber();
                }
            }
            VideoCloudPlugin.getInstance().recordPlayback(key,
                    videoController.videoId,
                    videoController.sourceType == 2 ? 0 : videoController.videoInfo.getId(),
                    videoView.getCurrentPosition(),
                    videoView.getDuration(),
                    videoController.backdropPath,
                    videoController.sourceType,
                    videoController.videoInfo.getImdbId(),
                    videoController.subtitleDelay,
                    seasonNumber,
                    episodeNumber,
                    videoController.hardwareDecode,
                    showcaseItems);
        }
    }

    /**
     * Common load path. force true also sends a start report with a fresh UUID, which source
     * changes and index reloads skip. The previous native player is always released before the new
     * source is set.
     */
    public final void loadMedia(boolean force) {
        // Stops loads posted or retried after the activity began finishing from touching released
        // views.
        if (isFinishing() || isDestroyed()) return;
        binding.subtitleView.setVisibility(View.GONE);
        playStartReported = false;
        binding.loadingView.setVisibility(View.VISIBLE);
        // Resize mode comes from a stored preference, with 0 when none is set.
        int videoRatio = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
        videoView.setResizeMode(videoRatio);
        videoView.release();
        videoView.setPlayer(1);
        // Applies the controller's decode choice, which loadEpisodeSource may have restored from a
        // saved record.
        videoView.decode(videoController.hardwareDecode);
        mediaUrl = videoController.resolvePlayUrl(playUrl);
        if (force) {
            VideoInfoBean video = videoController.videoInfo;
            if (video != null && video.getSourceType() != null) {
                final String uuid = UUID.randomUUID().toString();
                ReportApiUtils.getInstance().reportStart(uuid, videoController.videoInfo.getSourceType(), videoController.videoInfo.getId(), playUrl);
            }
        }
        // In this mode the screen goes straight to full screen and the orientation listener is
        // turned off, so rotation cannot leave full screen.
        if (videoController.finishOnBack) {
            videoController.enterFullScreen();
            orientationListener.disable();
        }
        // Paths under "/data" are opened as a local file with the SDK secret; this branch never
        // attaches the ad player and leaves starting to onPrepared.
        if (mediaUrl.startsWith("/data")) {
            String cid = SdkManager.getInstance().getSecret();
            File file = new File(mediaUrl);
            videoView.setMediaSourceStart(file, cid, startPosition, CommonUtils.getAudioLanguage());
        } else {
            mediaUrl = "ijkio:cache:ffio:" + mediaUrl;
            videoView.setMediaSource(mediaUrl, startPosition, CommonUtils.getAudioLanguage());
            // The first streamed load after launch waits for the ad; resumePlayback then sets
            // adPlayed, so later reloads start directly.
            if (adPlayed) {
                startPlayer();
            } else {
                AdPlayerManager.getInstance().attach(binding.adPlayer, binding.loadingView, this::resumePlayback);
            }
        }
        // The listener is added after the source is set, and removed again in releasePlayer.
        videoView.addListener(this);
        // Taken after setup, so load timing in reports measures from here to the first frame.
        loadStartTime = DateUtils.formatUptime();
        if (playbackController != null) {
            playbackController.startSpeedTimer();
            playbackController.startInfoTimer();
        }
    }

    @Override
    public void onUnlockConfirmed() {
        startPlayback();
    }

    /**
     * Error code -666 switches PlayerManager's decode mode to 0 and reloads instead of showing an
     * error. Any other code drops the cached copy of mediaUrl and shows the retry dialog after one
     * second on the main looper.
     */
    public final void handleError() {
        if (isFinishing() || isDestroyed()) return;
        ReportApiUtils.getInstance().reportError("Play Error", errorExtra);
        if (errorExtra == -666) {
            PlayerManager.getInstance().decodeMode = 0;
            videoView.stop();
            videoView.release();
            // Posted with runOnUiThread because this can be reached from a player callback or the
            // ad callback rather than from a UI event.
            runOnUiThread(this::reloadMedia);
            return;
        }
        CacheManager.getInstance().removeCacheAsync(mediaUrl);

        new Handler(Looper.getMainLooper()).postDelayed(this::showPlayError, 1000);
    }

    /**
     * Starts playback after the source is prepared or the ad has finished, then refreshes subtitle
     * tracks, hides the loading view and controls, and resets the timers.
     */
    public final void startPlayer() {
        if (videoView == null) return;
        videoView.start();
        loadSubtitleTracks();
        binding.loadingView.setVisibility(View.GONE);
        videoController.restoreAlphaAndHideBoth();
        videoController.updatePlayIcon(true);
        // Posted so the view has its laid-out width and height before the subtitle size is
        // computed from them.
        videoView.post(this::updateSubtitleSize);
        binding.subtitleView.setVisibility(View.VISIBLE);
        if (playbackController != null) {
            // Both timers are stopped before the progress timer is started again, so only one
            // progress timer runs, keyed to the current proxyKey.
            playbackController.stopSpeedTimer();
            playbackController.stopProgressTimer();
            playbackController.startProgressTimer(videoController.proxyKey);
        }
        videoController.audioController.selectCurrentTrack();
    }

    public final void togglePlayPause() {
        // Does nothing while the playback state is 2 or lower, so taps during loading cannot start
        // or pause.
        if (videoView.getPlaybackState() <= 2) return;
        if (videoView.isPlaying()) {
            videoController.showControls();
            // Marks the pause as the user's so that returning from the background does not resume
            // on its own.
            pausedByUser = true;
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * Rebuilds the PiP buttons after play or pause: [pause] for most types, and [previous, pause,
     * next] when the launch intent's sourceType is 3, because the previous action is inserted at
     * index 0.
     */
    public final void updatePipActions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        int sourceType = getIntent().getIntExtra("sourceType", 0);
        List<RemoteAction> actions = new ArrayList<>();
        // 始终添加播放/暂停按钮
        actions.add(createPauseAction());
        if (sourceType == 3) {
            actions.add(0, createPreAction());
            actions.add(createNextAction());
        }

        PictureInPictureParams.Builder builder = PipParams.createBuilder();
        builder.setActions(actions);
        setPictureInPictureParams(builder.build());
    }

    /**
     * Stores the first argument as startPosition and builds a fresh PlaybackMonitor for the new
     * URL before a forced load.
     */
    @Override
    public void onItemUpdated(int videoId, String url) {
        startPosition = videoId;
        playUrl = url;
        playbackController = new PlaybackMonitor(this.videoView, url);
        playbackController.setListener(this);
        this.loadMedia(true);
    }

    @Override
    public void onInfoTick() {
        // Guards before starting the thread, because reportPlayEnd reads the video info without
        // checking it.
        if (videoView != null && videoController != null && videoController.videoInfo != null) {
            new Thread(this::reportPlayEnd).start();
        }
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        videoController.toggleControls();
    }

    /**
     * An id missing from the list gives index -1, which loadEpisodeSource turns into 0. The stop
     * report for the old episode goes out before the lookup runs on a worker thread.
     */
    public final void playEpisode(int videoId) {
        List<SeriesBean> episodes = videoController.episodes;
        // Reads episodes without a null check, unlike savePlayRecord.
        if (episodes.isEmpty()) return;
        List<Integer> episodeIds = Stream.of(episodes).map(item -> item.getVideoId()).toList();
        int index = episodeIds.indexOf(videoId);
        reportPlaybackStop();
        new Thread(() -> {
            loadEpisodeSource(videoId, index, episodes);
        }).start();
    }

    @Override
    public void onRetry() {
        // Retry reloads with force true, so a new start report and UUID follow each retry.
        loadMedia(true);
    }

    public final void enterPipModel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // No PiP until the video size is known; this also keeps the ratio below from dividing by
        // zero.
        if (videoView.getVideoWidth() == 0 || videoView.getVideoHeight() == 0) return;
        try {
            // Set before the attempt so that when PiP later ends, onPictureInPictureModeChanged
            // treats the return as coming from PiP and keeps the activity.
            enteringPip = true;
            Rational aspectRatio;
            // Android rejects PiP ratios beyond about 2.39:1 or narrower than 1:2.39. 3840×1600
            // (2.4) becomes 16:9, 720×1920 (0.375) becomes 9:16, and 2560×1080 (2.37) keeps its
            // own ratio.
            if ((double) videoView.getVideoWidth() / videoView.getVideoHeight() > 2.38 || (double) videoView.getVideoWidth() / videoView.getVideoHeight() < 0.42) {
                aspectRatio = new Rational(videoView.getVideoWidth() > videoView.getVideoHeight() ? 16 : 9, videoView.getVideoWidth() > videoView.getVideoHeight() ? 9 : 16);
            } else {
                // 使用视频真实比例
                aspectRatio = new Rational(videoView.getVideoWidth(), videoView.getVideoHeight());
            }
            // Builds the same action list as updatePipActions so the window opens with the right
            // buttons.
            int sourceType = getIntent().getIntExtra("sourceType", 0);
            final List<RemoteAction> actions = new ArrayList<>();
            actions.add(createPauseAction());
            if (sourceType == 3) {
                actions.add(0, createPreAction());
                actions.add(createNextAction());
            }
            PictureInPictureParams.Builder builder = PipParams.createBuilder();
            builder.setAspectRatio(aspectRatio);
            builder.setActions(actions);
            enterPictureInPictureMode(builder.build());
        } catch (Exception e) {
            LogUtils.logError("enterPipModel error: " + e.getMessage());
        }
    }

    public final void loadSubtitleTracks() {
        // Track type 3 is handled here as subtitles. Each SubtitleBean keeps its index i in the
        // full track list, not its position among subtitles, since onSubtitleReset hands that
        // index back to the player.
        if (videoView.haveTrack(3)) {
            List<ITrackInfo> subtitleTracks = videoView.getTrackInfo();
            List<SubtitleBean> extraSubtitleList = new ArrayList<>();
            for (int i = 0; i < subtitleTracks.size(); i++) {
                if (subtitleTracks.get(i).getTrackType() == 3) {
                    String language = LanguageUtils.getInstance().normalizeLanguage(subtitleTracks.get(i).getLanguage());
                    // An empty normalised value falls back to the raw language tag reported by the
                    // track.
                    if (language.isEmpty()) {
                        language = subtitleTracks.get(i).getLanguage();
                    }
                    SubtitleBean subtitle = new SubtitleBean(language, i, 1, null);
                    extraSubtitleList.add(subtitle);
                }
            }
            CommonUtils.sortByProvider(extraSubtitleList);
            subtitleController.setExtraSubtitles(extraSubtitleList);
        } else {
            // An empty list replaces the previous source's embedded subtitles, so none carry over.
            subtitleController.setExtraSubtitles(new ArrayList<>());
        }
    }

    public final RemoteAction createNextAction() {
        // Shares request code 1 with the previous action, but the two intents have different
        // actions, so Android keeps them as separate PendingIntents.
        PendingIntent nextIntent = PendingIntent.getBroadcast(this, 1, new Intent("com.syvenor.action.pip_next"), PendingIntent.FLAG_IMMUTABLE);
        return RemoteActions.createRemoteAction(Icon.createWithResource(this, xyz.rogue.R.mipmap.pip_next), "Next Episode", "Next Episode", nextIntent);
    }

    @Override
    public void onRangeChanged(int videoId, int sourceType) {
        // Frees the current player before the controller is re-initialised for another title; -1
        // and the false flags give a plain start without search or download context.
        releasePlayer();
        videoController.init(this, binding, videoId, -1, sourceType, null, null, false, false, activityResultLauncher, null);
    }

    public final RemoteAction createPauseAction() {
        // Request code 0 and its own action keep this distinct from the episode buttons; the icon
        // stays the pause image whatever the state.
        PendingIntent centerIntent = PendingIntent.getBroadcast(
                this, 0, new Intent("com.syvenor.action.pip_center"), PendingIntent.FLAG_IMMUTABLE);
        return RemoteActions.createRemoteAction(
                Icon.createWithResource(this, xyz.rogue.R.mipmap.pause),
                "Pause/Play", "Pause/Play", centerIntent);
    }

    @Override
    public void onSubtitlePopupClosed() {
        SubtitlePopupListener.super.onSubtitlePopupClosed();
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    public final RemoteAction createPreAction() {
        PendingIntent pre = PendingIntent.getBroadcast(
                this, 1, new Intent("com.syvenor.action.pip_pre"), PendingIntent.FLAG_IMMUTABLE);
        return RemoteActions.createRemoteAction(
                Icon.createWithResource(this, xyz.rogue.R.mipmap.pip_pre),
                "Pre Episode", "Pre Episode", pre);
    }

    @Override
    public void onAudioTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onAudioTrackSelect(track);
    }

    @Override
    public void onBitrateChange(int bitrate, long currentStream, long subsValue) {
        IMediaPlayer.Listener.super.onBitrateChange(bitrate, currentStream, subsValue);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(player, percent);
    }

    @Override
    public void onLoadedData(String uuid, long bytesLoaded, int totalDownloadTimeMs, int downloadTimeMs, int importantDownloadTimeMs, String errorMsg) {
        IMediaPlayer.Listener.super.onLoadedData(uuid, bytesLoaded, totalDownloadTimeMs, downloadTimeMs, importantDownloadTimeMs, errorMsg);
    }

    @Override
    public void onSubtitleTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onSubtitleTrackSelect(track);
    }

    @Override
    public void onTimedText(IMediaPlayer player, IjkTimedText ijkTimedText) {
        IMediaPlayer.Listener.super.onTimedText(player, ijkTimedText);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(player, width, height, sarNum, sarDen);
    }

    @Override
    public void onVideoTrackSelect(ITrackInfo track) {
        IMediaPlayer.Listener.super.onVideoTrackSelect(track);
    }

    @Override
    public void onReset() {
        // Each reset takes a fresh SubtitleController. In the finishOnBack mode subtitles are
        // looked up next to the file, so "/data/x/movie.mp4" uses "/data/x"; otherwise they go to
        // the per-title folder from buildSubtitlePath.
        this.subtitleController = SubtitleController.getInstance();
        String path;
        if (videoController.finishOnBack) {
            path = playUrl.substring(0, playUrl.lastIndexOf("/"));
        } else {
            path = buildSubtitlePath();
        }
        subtitleController.initWithOptions(this, videoController.finishOnBack, videoController.videoId, true, path);
        subtitleController.attachView(this, binding.subtitleView, binding.subtitleLoadingText);
        subtitleController.setListener(this);
        videoController.setSubtitleController(subtitleController);
        VideoInfoBean video = videoController.videoInfo;
        // The my-list entry is hidden for content with an adult tag, matching savePlayRecord,
        // which keeps no history for it.
        if (video != null && CommonUtils.containsAdultTag(video.getTags())) {
            binding.llMyList.setVisibility(View.GONE);
        }
    }

    /**
     * 构建保存路径
     */
    public final String buildSubtitlePath() {
        // Movies (sourceType 2) give files/video/Title. Other types give
        // files/video/Title/TitleS1E2 for season 1, episode 2, so each episode has its own folder
        // under its series.
        final String path;
        final String dir;
        if (videoController.sourceType == 2) {
            dir = videoController.videoInfo.getTitle();
            path = getFilesDir().getAbsolutePath() + "/video/";
        } else {
            SeriesBean seriesBean = videoController.currentEpisode;
            dir = videoController.videoInfo.getTitle() + "S" + seriesBean.getSeasonNumber() + "E" + seriesBean.getEpisodeNumber();
            path = getFilesDir().getAbsolutePath() + "/video/" + videoController.videoInfo.getTitle() + File.separator;
        }
        return path + dir;
    }

    @Override
    public void onDoubleTap2(MotionEvent event) {
        togglePlayPause();
    }

    @Override
    public void initListeners() {
        binding.videoContainer.setVideoGestureListener(this);
        binding.detailControl.getBtnPlay().setOnClickListener(this::onPlayClick);
        binding.fullControl.getBtnPlay().setOnClickListener(this::onPlayButtonClick);
        binding.ivPip.setOnClickListener(this::onEnterPipClick);
        binding.fullControl.getBtnPip().setOnClickListener(this::onPipButtonClick);
        binding.fullControl.getBtnFeed().setOnClickListener(this::onFeedbackClick);
        binding.btnLocked.setOnClickListener(this::onMenuClick);
        binding.ivAirplay.setOnClickListener(this::onAirplayGuideClick);
        binding.ivFeedback.setOnClickListener(this::onFeedbackPopClick);
        binding.llMyList.setOnClickListener(this::onFavoriteClick);
        binding.ivBack.setOnClickListener(this::onCloseClick);
        binding.llShare.setOnClickListener(this::onRotateClick);
        binding.layoutDownloadProgress.setOnClickListener(this::onOrientationClick);
        binding.titleText.setOnClickListener(this::onBackClick);
        binding.titleText.setOnLongClickListener(this::onTitleLongClick);
    }

    @Override
    public ActivityVideoDetailBinding createBinding() {
        return ActivityVideoDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // The share, server-info and AirPlay entries appear only for one specific brand value.
        binding.llShare.setVisibility(AppUtils.getBrand().equals("netfly") ? View.VISIBLE : View.GONE);
        binding.llServerInfo.setVisibility(AppUtils.getBrand().equals("netfly") ? View.VISIBLE : View.GONE);
        binding.ivAirplay.setVisibility(AppUtils.getBrand().equals("netfly") ? View.VISIBLE : View.GONE);
        showcaseItems = getIntent().getParcelableExtra("showcaseEntity");
        // Must be registered while the activity is being created, as registerForActivityResult
        // requires, and before setupController passes it on.
        activityResultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
        // For Arabic the back arrows are mirrored horizontally to suit right-to-left layouts.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.ivFullBack.setScaleX(-1f);
            binding.ivBack.setScaleX(-1f);
        }
        AppUtils.applyRtlLayouts(new View[]{binding.rootContainer, binding.titleText, binding.detailControl.getSeekBar(), binding.fullControl.getSeekBar()});
        // The inline player height is 9/16 of the shorter screen side, so a 1080 px wide portrait
        // screen gives a 607 px tall 16:9 area; the video, ad player and frame share these params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (Math.min(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)) * 9.0 / 16));
        params.gravity = Gravity.CENTER;
        binding.videoView.setLayoutParams(params);
        binding.adPlayer.setLayoutParams(params);
        binding.videoFrame.setLayoutParams(params);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (Math.min(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)) * 9.0 / 16));
        binding.videoContainer.setLayoutParams(wrapParams);
        binding.videoContainer.attachPlayer(this, binding.videoView);
        binding.videoContainer.setScrollEnable(true);
        // videoView is assigned here, so anything that touches it must run after initViews.
        videoView = binding.videoView;
        if (!playerBound && !getIntent().getBooleanExtra("isFromDownload", false)) {
            playerBound = true;
            ReportApiUtils.getInstance().bindPlayer(videoView, false);
        }
        inMyList = getIntent().getBooleanExtra("isMyList", false);
        binding.ivMyList.setImageResource(inMyList ? xyz.rogue.R.mipmap.icon_my_list_remove : xyz.rogue.R.mipmap.icon_my_list_add);
        boolean canDownload = getIntent().getBooleanExtra("canDownload", false);
        binding.llDownload.setVisibility(canDownload ? View.VISIBLE : View.GONE);
        // Runs after videoView is set, because setupController configures its subtitle background.
        setupController();
        // 初始化方向监听器
        orientationListener = new OrientationEventListener(this) {
            // Re-enables the listener 1.5 s after a rotation-triggered toggle, but only while it
            // still exists and the device can detect orientation.
            public final void restoreOrientation() {
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            }

            public final void restoreOrientationDelayed() {
                if (orientationListener != null && orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            }

            @Override
            public void onOrientationChanged(int rotation) {
                // Angles between the accepted bands, such as 45 or 135 degrees, return without
                // changing lastOrientation, so tilting halfway never toggles.
                if (rotation == ORIENTATION_UNKNOWN) return;
                int orientation;
                // 判断当前是横屏还是竖屏（允许 30 度偏差，其余角度忽略）
                if ((rotation >= 330 || rotation <= 30) || // 0度（正向）
                        (rotation >= 150 && rotation <= 210)) { // 180度（倒置）
                    orientation = 1; // 竖屏
                } else if ((rotation >= 60 && rotation <= 120) || // 90度（左横）
                        (rotation >= 240 && rotation <= 300)) { // 270度（右横）
                    orientation = 2; // 横屏
                } else {
                    return;
                }
                // 只在方向真正改变时才处理
                if (orientation != lastOrientation) {
                    lastOrientation = orientation;
                    boolean isFullscreen = videoController.fullScreen;
                    if (orientation == 1) {// 切换到竖屏但当前是全屏 -> 应该退出全屏
                        // A locked screen stays in full screen even when the device is turned
                        // upright.
                        if (!isFullscreen || videoController.locked) {
                            return;
                        }
                        // 退出全屏
                        videoController.toggleFullScreen();
                        // Disabling the listener for 1.5 s keeps readings taken right after the
                        // toggle from toggling again.
                        orientationListener.disable();
                        new Handler().postDelayed(this::restoreOrientation, 1500);
                    } else { // 切换到横屏但当前不是全屏 -> 应该进入全屏
                        if (isFullscreen) {
                            return;
                        }
                        // 进入全屏
                        videoController.toggleFullScreen();
                        orientationListener.disable();
                        new Handler().postDelayed(this::restoreOrientationDelayed, 1500);
                    }
                }
            }
        };

        // 系统方向锁定时不监听方向
        boolean rotationLocked = AppUtils.isRotationLocked(this);
        if (!rotationLocked) {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } else {
            orientationListener.disable();
        }
    }

    /**
     * The player callback is set before init, so callbacks raised during init already reach this
     * activity.
     */
    public final void setupController() {
        videoController.setPlayerCallback(this);
        videoController.init(this,
                binding,
                getIntent().getIntExtra("id", 0),
                getIntent().getIntExtra("lastPlayId", 0),
                getIntent().getIntExtra("sourceType", 0),
                getIntent().getStringExtra("searchName"),
                getIntent().getStringExtra("videoIds"),
                getIntent().getBooleanExtra("isFromSearch", false),
                getIntent().getBooleanExtra("isFromDownload", false),
                activityResultLauncher,
                showcaseItems);

        videoController.setDetailListener(this);
        videoController.setQualityListener(this);
        // The subtitle background preference applies both to the player's embedded subtitles and
        // to the external subtitle view.
        boolean b = PreferenceStore.getInstance()
                .getBoolean("flutter.subtitleBackground", false);
        videoView.setSubtitleBgEnable(b);
        if (b) binding.subtitleView.setBackgroundColor(ContextCompat.getColor(this, xyz.rogue.R.color.subtitle_bg));
    }

    /**
     * Runs on the UI thread after loadEpisodeSource has set playUrl and currentEpisodeIndex. The
     * record is saved first, while currentEpisode still names the old episode, so its position is
     * kept before the player stops.
     */
    public final void switchEpisode(List<SeriesBean> seriesBeans, int videoId) {
        videoController.hideControls();
        savePlayRecord();
        this.videoView.stop();
        this.videoView.release();
        if (videoController.proxyKey != null && !this.mediaUrl.startsWith("/storage") && !this.playUrl.startsWith("/data")) {
            CacheManager.getInstance().trimCacheAsync();
            SdkManager.getInstance().deletePlay(videoController.proxyKey);
        }
        this.playbackController.stopSpeedTimer();
        this.playbackController.stopProgressTimer();
        videoController.currentEpisode = seriesBeans.get(videoController.currentEpisodeIndex);
        // For example, season 2, episode 4 with episode text "Pilot" gives "S2.E4 · Pilot".
        this.videoController.setTitleText("S" + videoController.currentEpisode.getSeasonNumber() + ".E" + videoController.currentEpisode.getEpisodeNumber() + " · " + binding.episodeTitleText.getText().toString());
        videoController.videoId = videoController.currentEpisode.getVideoId();
        videoController.showSeason(seriesBeans.get(videoController.currentEpisodeIndex).getSeasonNumber());
        // A non-empty controller backdrop is replaced by the wide backdrop, or else the regular
        // one; an empty or null backdrop is passed on unchanged.
        String backdropPath = videoController.backdropPath;
        if (backdropPath != null && !backdropPath.isEmpty()) {
            backdropPath = videoController.videoInfo.getWideBackdropPath();
            if (backdropPath == null || backdropPath.isEmpty()) {
                backdropPath = videoController.videoInfo.getBackdropPath();
            }
        }
        videoController.loadCover(backdropPath);
        // The old subtitle controller is released before a fresh one is set up for the new
        // episode's id and folder.
        this.subtitleController.release();
        subtitleController = SubtitleController.getInstance();
        subtitleController.initWithOptions(this, videoController.finishOnBack, videoId, true, buildSubtitlePath());
        subtitleController.attachView(this, binding.subtitleView, binding.subtitleLoadingText);
        subtitleController.setListener(this);
        videoController.setSubtitleController(subtitleController);
        this.loadMedia(true);
    }

    @Override
    public void onSubtitleProgress(String text, int progress) {
        // Progress can arrive off the UI thread, so the label update is posted to it.
        runOnUiThread(() -> updateSubtitleProgress(progress, text));
    }

    public final void showNoSourceToast() {
        Toast.makeText(getApplicationContext(), xyz.rogue.R.string.no_video_source, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // The design size must be set before the content is inflated, so AutoSize scales layouts
        // against 1080×1920 dp.
        AutoSizeConfig.getInstance().setDesignWidthInDp(1080).setDesignHeightInDp(1920);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PageTracker.trackPage("MobilePlayActivity");
        AppUtils.setupImmersiveStatusBar(this);
    }

    /**
     * Runs on a worker thread. The source list goes to the quality controller before the empty
     * check, so an empty result also clears its choices, and the user sees a toast on the UI
     * thread.
     */
    public final void loadEpisodeSource(final int videoId, final int index, final List<SeriesBean> seriesBeans) {
        List sources = CommonUtils.fetchVideoSources(videoController.videoInfo.getId(), videoId);
        videoController.qualityController.loadSourcesAsync(sources);
        if (sources == null || sources.isEmpty()) {
            runOnUiThread(this::showNoSourceToast);
            return;
        }
        playStartReported = false;
        // An episode missing from the list falls back to index 0.
        videoController.currentEpisodeIndex = index == -1 ? 0 : index;
        String selectRoles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        RecordEntity record = UserLibraryRepository.getInstance().getRecord(videoId, selectRoles);
        // Resets to the start unless a saved record exists; a record also restores the decode mode
        // and subtitle delay for that episode.
        startPosition = 0;
        if (record != null) {
            startPosition = record.getPlayTime();
            videoController.hardwareDecode = record.getHardwareDecode();
            videoController.subtitleDelay = record.getSubtitleDelay();
        }
        String fileUrl = CommonUtils.pickVideoSourceUrl(sources);
        if (fileUrl == null || fileUrl.isEmpty()) {
            return;
        }
        // The same URL means the same file, so no switch happens.
        if (this.playUrl.equals(fileUrl)) return;
        playUrl = fileUrl;
        runOnUiThread(() -> switchEpisode(seriesBeans, videoId));
    }

    @Override
    public void onCountChanged(int index) {
        playEpisode(index);
    }

    public final void onPlayClick(View view) {
        togglePlayPause();
    }

    public final void onCloseClick(View view) {
        finish();
    }

    public final void onRotateClick(View view) {
        AppUtils.shareApp(this);
    }

    public final void onOrientationClick(View view) {
        // State 45 starts a new download; any other state pauses the existing one.
        if (videoController.downloadStatus == 45) {
            videoController.startDownload();
        } else {
            DownloadManager.getInstance(this).pauseDownload(videoController.videoId);
        }
    }

    public final void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, long position) {
        IMediaPlayer.Listener.super.onBufferingUpdate(player, position);
    }

    @Override
    public float getSizeInDp() {
        return 1080f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void onCompletion(final IMediaPlayer iMediaPlayer) {
        // Stops the subtitle view before the controller moves to the next episode.
        binding.subtitleView.setStop();
        ReportApiUtils.getInstance().reportPlayEnded();
        videoController.playNextEpisode();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        binding.subtitleView.setVisibility(View.GONE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> adjustLayoutForConfig(newConfig), 500);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // All teardown sits in one try, so a failure is logged and super.onDestroy still runs; any
        // step after the failure is skipped.
        try {
            AdPlayerManager.getInstance().releasePlayers();
            orientationListener.disable();
            orientationListener = null;
            if (playbackController != null) {
                playbackController.release();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            DownloadManager.getInstance(this).clearListener();
            if (pipReceiver != null) {
                unregisterReceiver(pipReceiver);
                pipReceiver = null;
            }
            // A playback state below 2 here means playback never got going, so an abort is
            // reported before the exit.
            if (videoView != null && videoView.getPlaybackState() < 2) {
                ReportApiUtils.getInstance().reportAbort();
            }
            ReportApiUtils.getInstance().reportExit();
            ReportApiUtils.getInstance().release();
            releasePlayer();
        } catch (Exception e) {
            LogUtils.logError("onDestroy error: " + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(final IMediaPlayer iMediaPlayer, final int what, final int extra, final String s) {
        this.errorWhat = what;
        this.errorExtra = extra;
        if (AdPlayerManager.getInstance().adActive) {
            return true;
        }
        handleError();
        return true;
    }

    @Override
    public void onInfo(final IMediaPlayer player, final int info, final int extra) {
        if (info == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Buffering start only schedules the delayed runnable; the spinner and waiting report
            // come 200 ms later if buffering has not ended by then.
            bufferingHandler.postDelayed(bufferingRunnable, 200);
        } else if (info == IMediaPlayer.MEDIA_INFO_BUFFERING_END || info == 10008) {
            if (bufferState != IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                bufferState = IMediaPlayer.MEDIA_INFO_BUFFERING_END;
                ReportApiUtils.getInstance().reportResumed();
            }
            if (info == 10008) {
                ReportApiUtils.getInstance().reportSeeked();
            }
            // Cancels a pending buffering runnable so a short stall never shows the spinner.
            bufferingHandler.removeCallbacks(bufferingRunnable);
            binding.loadingView.setVisibility(View.GONE);
            if (playbackController != null) {
                playbackController.stopSpeedTimer();
            }
            binding.subtitleView.setVisibility(View.VISIBLE);
        } else if (info == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // The PiP buttons appear only once frames render, matching enterPipModel's need for a
            // known video size.
            binding.ivPip.setVisibility(View.VISIBLE);
            binding.fullControl.getBtnPip().setVisibility(View.VISIBLE);
            binding.subtitleView.setVisibility(View.VISIBLE);
            ReportApiUtils.getInstance().reportPlaying();
            reportPlayStart();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back closes things in a fixed order: speed panel, then audio panel, then the
        // locked-state controls, then full screen, and only then the screen itself. Each back
        // press undoes one layer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (videoController.speedPanelOpen) {
                videoController.toggleSpeedPanel();
                return true;
            }
            if (videoController.audioPanelOpen) {
                videoController.toggleAudioPanel();
                return true;
            }
            if (videoController.locked) {
                videoController.toggleControls();
                return true;
            }
            if (videoController.fullScreen) {
                videoController.toggleFullScreen();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLog(IMediaPlayer iMediaPlayer, String s) {
        if (s == null) {
            return;
        }
        // Strips a fixed prefix and any newlines so that each player message is logged on one
        // line.
        s = s.trim().replace("kang ", "");
        s = s.replace("\n", "");
        Logger.getInstance().logWithTag("ijkPlayer", s);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // In PiP only the video stays visible; the orientation listener is off so rotation cannot
        // toggle full screen in the small window.
        if (isInPictureInPictureMode) {
            orientationListener.disable();
            videoController.hideControls();
            binding.controlLayout.setVisibility(View.GONE);
            binding.detailLayout.setVisibility(View.GONE);
        } else {
            // Back from PiP the video fills its container again, and the orientation listener
            // follows the system rotation lock as in initViews.
            videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            binding.controlLayout.setVisibility(View.VISIBLE);
            binding.detailLayout.setVisibility(View.VISIBLE);
            // 系统方向锁定
            boolean rotationLocked = AppUtils.isRotationLocked(this);
            if (!rotationLocked) {
                if (orientationListener.canDetectOrientation()) {
                    orientationListener.enable();
                }
            } else {
                orientationListener.disable();
            }
            // If enteringPip has been cleared (onStop ran while in PiP), the exit finishes the
            // activity; otherwise the flag is reset and playback continues in the restored window.
            if (!enteringPip) {
                finish();
            } else {
                enteringPip = false;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(final boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // While an ad is active, preparation does not start the video; the ad's end calls
        // resumePlayback, which starts it.
        if (AdPlayerManager.getInstance().adActive) return;
        startPlayer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-applies global density scaling after the app returns to the foreground.
        AutoSize.autoConvertDensityOfGlobal(this);
        // State 0 reloads the source with force true; state 4 resumes only when the pause was not
        // the user's own.
        if (videoView.getPlaybackState() == 0) {
            loadMedia(true);
        }
        if (videoView.getPlaybackState() == 4 && !pausedByUser) {
            startPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int[] screenSizeArray = ScreenUtils.getScreenSize(this);
        // In full screen the width and height are swapped when passed to AutoSize, as
        // adjustLayoutForConfig does for landscape.
        if (videoController != null && videoController.fullScreen) {
            AutoSizeConfig.getInstance().setScreenWidth(screenSizeArray[1]);
            AutoSizeConfig.getInstance().setScreenHeight(screenSizeArray[0]);
        } else {
            AutoSizeConfig.getInstance().setScreenWidth(screenSizeArray[0]);
            AutoSizeConfig.getInstance().setScreenHeight(screenSizeArray[1]);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 重新进入前台时先注销旧的接收器，避免重复注册
        if (pipReceiver != null) {
            unregisterReceiver(pipReceiver);
        }
        pipReceiver = new PipActionReceiver(this);
        IntentFilter filter = new IntentFilter("com.syvenor.action.pip_center");
        filter.addAction("com.syvenor.action.pip_pre");
        filter.addAction("com.syvenor.action.pip_next");
        // From API 33 a runtime receiver must state whether it is exported; it is exported here
        // because PiP actions arrive as broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pipReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(pipReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving here records the position whenever the screen leaves view, including into the
        // background.
        savePlayRecord();
        // Cleared so that a later end of PiP finishes the activity rather than restoring it.
        enteringPip = false;
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Enter PIP mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPipModel();
        }
    }

    /**
     * The weak reference lets onReceive detect an activity that is already gone and ignore the
     * broadcast.
     */
    public class PipActionReceiver extends BroadcastReceiver {
        public final WeakReference<VideoDetailActivity> activityRef;

        public final void handlePlayPause() {
            if (videoView == null) return;
            if (videoView.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
            // Refreshes the PiP buttons after each play or pause toggle.
            updatePipActions();
        }

        public PipActionReceiver(VideoDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                final VideoDetailActivity activity = activityRef.get();
                if (activity == null) return;
                // The three actions are checked separately; previous and next act only when the
                // controller's sourceType is 3.
                if ("com.syvenor.action.pip_center".equals(intent.getAction())) {
                    activity.runOnUiThread(() -> {
                        PipActionReceiver.this.handlePlayPause();
                    });
                }
                if ("com.syvenor.action.pip_pre".equals(intent.getAction())) {
                    if (videoController.sourceType == 3) {
                        videoController.playPreviousEpisode();
                    }
                }
                if ("com.syvenor.action.pip_next".equals(intent.getAction())) {
                    if (videoController.sourceType == 3) {
                        videoController.playNextEpisode();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
