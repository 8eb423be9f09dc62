/*
 * Drives a video player screen: it binds the on-screen control buttons, loads the video's
 * metadata, episode list and playable sources, and hands the chosen URL to a PlayerListener that
 * does the actual playback. initPlayer must run first; it stores the views, wires every listener
 * and starts a background thread that runs loadVideoData, which either goes through a remote share
 * (loadRemoteVideo) or through cached or fetched metadata. Background work posts UI changes with
 * runOnUiThread, and most posts first check that the activity is still alive. Shared state
 * (seriesList, episodeIndex, currentSeason, seasons, videoInfo, subtitleDelay, hardwareAccel) is
 * read and changed by the episode, dialog and settings code alike. The controls hide themselves 5
 * seconds after the last scheduleAutoHide call, and release clears the listener and activity so
 * late callbacks skip their UI work.
 */
package com.syvenor.ui.player.controller;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvenor.MyApplication;
import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.ui.player.view.CustomSeekView;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CmsVideoSource;
import com.syvenor.utils.bean.PlayerSettingBean;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.smb.SmbConnectionManager;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.SelectDialog;

import app.binding.PlayerActivityBinding;
import app.binding.PopupVideoSettingBinding;
import app.binding.TvSettingDialogBinding;

import app.repository.VideoRepository;

import androidx.appcompat.content.res.AppCompatResources;

import player.PlayerManager;

import callback.DialogCallback;
import callback.EpisodeCallback;
import callback.PlayerListener;
import callback.SeekListener;
import callback.SourceCallback;
import androidx.media3.ui.TimeBar;

import adapter.SettingsAdapter;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;

import com.bumptech.glide.request.RequestOptions;

import xyz.rogue.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

/**
 * Implements the control view's listener so that focus moving between controls, as with D-pad
 * navigation, keeps restarting the auto-hide timer.
 */
public class PlayerController implements CustomSeekView.ControllerListener {
    /**
     * Decode modes are compared against the literal 1 in several places, so these two values must
     * stay 1 and 0.
     */
    private static final int DECODE_METHOD_HARDWARE = 1;
    private static final int DECODE_METHOD_SOFTWARE = 0;

    /**
     * Stored under "sp_subtitle_bg_enable"; readers test the stored value against the literal 1,
     * so this must stay 1.
     */
    private static final int SUBTITLE_ENABLED = 1;

    /**
     * Height and width of the TV settings dialog in dp, converted to pixels with AppUtils.dpToPx
     * when the dialog opens.
     */
    private static final int TV_SETTING_HEIGHT_DP = 660;

    private static final int TV_SETTING_WIDTH_DP = 1400;

    /**
     * The ratio dialog reads with this key but writes with the same string as a literal, so both
     * must change together.
     */
    private static final String RATIO_PREF_KEY = "sp_vod_video_ratio";
    /**
     * Replaced in initPlayer by PlayerManager's decodeMode, flipped by the popup switch or the TV
     * dialog, and passed on through playerListener.onDecodeModeChanged.
     */
    public int hardwareAccel = PlayerController.DECODE_METHOD_HARDWARE;

    IjkVideoView videoView;
    private CustomSeekView controlView;
    private PlayerActivityBinding binding;
    /**
     * Default for the subtitle background preference when nothing has been stored yet.
     */
    private final int SUBTITLE_DISABLED = 0;

    /**
     * The control button that opened a dialog, so cancelling the dialog can give focus back to it;
     * restoreFocus uses it only once, and the auto-hide runnable clears it.
     */
    private View focusedView;
    private static final int DEFAULT_SPEED_INDEX = 2;
    /**
     * Raw list of speed labels; each label must parse as a float once "x" and "(Normal)" are
     * removed.
     */
    private final List speedOptions = AppUtils.getPlaybackSpeedLabels();
    /**
     * Index of the selected label in speedOptions, used to preselect the row in the speed dialog;
     * starts at the third entry.
     */
    private int speedIndex = DEFAULT_SPEED_INDEX;
    Activity activity;

    public int videoId;
    private PlayerListener playerListener;
    /**
     * Subtitle offset rounded to one decimal; null is treated as 0 everywhere it is read.
     */
    public Double subtitleDelay;

    /**
     * Episodes of currentSeason only; replaced when playback moves on to the next season or when
     * the episode dialog returns another season's list.
     */
    public List<SeriesBean> seriesList;

    private final Handler handler = new Handler();
    /**
     * Position of the playing episode in seriesList; -1 until loadVideoData has located the
     * episode that matches videoId.
     */
    public int episodeIndex = -1;
    private int currentSeason;
    public VideoInfoBean videoInfo;
    private ImageView playIcon;
    private ShowcaseItems showcaseItems;
    public String coverUrl;
    /**
     * Season numbers sorted ascending, so the last entry is the final season and the entry after
     * currentSeason is the next one.
     */
    private List<Integer> seasons = new ArrayList<>();
    /**
     * Holds the source list and selectedIndex that the quality dialog reads and writes.
     */
    private QualitySelector sourceManager;

    /**
     * Only its textMode flag is read, to decide whether the TV dialog shows a subtitle delay row.
     */
    private SubtitleController subtitleController;

    /**
     * The fields are stored before bindControlListeners and the loader thread start, because both
     * read them. The loader calls playerListener.playUrl only if a listener is already set when it
     * gets that far, so setPlayerListener should be called right after this method.
     */
    public void initPlayer(Activity activity, PlayerActivityBinding binding, IjkVideoView videoView,
                           ImageView playIcon, int videoId, int seriesId, Double delay, ShowcaseItems show) {
        this.binding = binding;
        controlView = binding.controller;
        this.activity = activity;
        controlView.setVideoView(videoView);
        controlView.setControllerListener(this);

        this.videoView = videoView;
        subtitleDelay = delay;
        this.playIcon = playIcon;
        this.videoId = videoId;
        this.showcaseItems = show;
        // Takes the decode mode from the PlayerManager singleton, overriding the field's initial
        // hardware value.
        hardwareAccel = PlayerManager.getInstance().decodeMode;
        sourceManager = new QualitySelector(activity, controlView.getBtnQuality());

        // The back button is made visible only on tablets; on other devices its visibility stays
        // as the layout sets it.
        if (DeviceTypeDetector.getInstance().isTablet) {
            controlView.getIvBack().setVisibility(View.VISIBLE);
        }
        bindControlListeners();
        // Metadata, database and network lookups run off the main thread; their results come back
        // through runOnUiThread or the listener.
        new Thread(() -> loadVideoData(show, seriesId, videoId, activity, binding)).start();
    }

    public void setSourceCallback(SourceCallback callback) {
        // Called before initPlayer there is no selector yet, and the callback is dropped.
        if (sourceManager == null) {
            return;
        }

        sourceManager.setListener(callback);
    }

    /**
     * One-shot: focusedView is cleared after use, so the next call falls back to the play button.
     */
    public void restoreFocus() {
        if (focusedView != null) {
            focusedView.requestFocus();
            focusedView = null;
        } else {
            controlView.getBtnPlay().requestFocus();
        }
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Safe to call from background threads because it posts to the UI thread; after release the
     * activity is null and nothing happens.
     */
    public void updateArtwork(String url) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(() -> loadArtwork(url));
        }
    }

    public void setSubtitleController(SubtitleController controller) {
        this.subtitleController = controller;
    }

    /**
     * Uses the episode's own cover and falls back to the series backdrop when the cover is null or
     * empty. It needs seriesList, a valid episodeIndex and videoInfo.
     */
    public void updateCover() {
        coverUrl = (seriesList.get(episodeIndex).getCover() == null
                || seriesList.get(episodeIndex).getCover().isEmpty())
                ? videoInfo.getBackdropPath() : seriesList.get(episodeIndex).getCover();
    }

    /**
     * Plays seriesList[position] on a new thread. A position past the end moves to the next
     * season. For example, with seasons [1, 2, 3], currentSeason 2 and position equal to the list
     * size, season 3 is loaded and its first episode plays. If currentSeason is already the last
     * season, a toast appears and nothing plays.
     */
    public void playEpisode(int position) {
        // Restarts the auto-hide timer even on the paths that return without playing anything.
        scheduleAutoHide();

        // Returns without doing anything when the requested episode is the one whose id equals the
        // videoId field.
        if (seriesList != null && position < seriesList.size()
                && videoId == seriesList.get(position).getVideoId()) {
            return;
        }

        if (seriesList == null || seriesList.isEmpty()) {
            return;
        } else {
            if (position >= seriesList.size()) {
                // Because seasons is sorted, its last element is the highest season number.
                if (currentSeason == seasons.get(seasons.size() - 1)) {
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        activity.runOnUiThread(this::showLastVideoToast);
                    }
                    return;
                }

                // If currentSeason is not found in seasons, nextSeason stays 0 and season 0 is
                // requested.
                int nextSeason = 0;
                for (int i = 0; i < seasons.size(); i++) {
                    if (seasons.get(i) == currentSeason) {
                        if (i >= seasons.size() - 1) {
                            continue;
                        }
                        nextSeason = seasons.get(i + 1);
                        break;
                    }
                }
                List<SeriesBean> seriesBeans = CommonUtils.loadEpisodesWithProgress(videoInfo.getId(), 0, nextSeason,
                        showcaseItems);
                // When the next season has no episodes, a toast appears and the current season's
                // state stays unchanged.
                if (seriesBeans == null || seriesBeans.isEmpty()) {
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        activity.runOnUiThread(this::showNoVideoSourceToast);
                    }
                    return;
                }

                // List, index and season are swapped together so that the label code and later
                // next-episode steps stay consistent.
                this.seriesList = seriesBeans;
                this.episodeIndex = 0;
                this.currentSeason = nextSeason;
                position = 0;
            }

        }

        // Copied to an effectively final local so the lambda can capture it.
        int fp = position;
        new Thread(() -> loadEpisodeSource(fp)).start();
    }

    /**
     * Nulling activity makes the pending background steps skip their UI posts, since each one
     * checks for a null activity first. sourceManager is only created in initPlayer, so this must
     * run after initPlayer.
     */
    public void release() {
        playerListener = null;
        activity = null;
        sourceManager.reset();
    }

    /**
     * Turns the asynchronous API call into a blocking one and returns null on error, on an empty
     * response or on interrupt. It is called from the loader thread through resolveVideoInfo. The
     * response data is an untyped Object, so it is written back to JSON and parsed as a
     * VideoInfoBean.
     */
    public VideoInfoBean fetchVideoInfoSync(int videoId, int videoType) {
        // A one-element array lets the anonymous callback hand the result back to this method.
        final VideoInfoBean[] result = new VideoInfoBean[1];
        CountDownLatch latch = new CountDownLatch(1);

        VideoApiClient.getInstance().getVideoInfo(videoId, videoType,
                new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel model) {
                        // Every callback path must count down, or await below never returns.
                        if (model == null || model.getData() == null) {
                            latch.countDown();
                            return;
                        }
                        Object data = model.getData();
                        VideoInfoBean bean = JsonUtils.getInstance()
                                .fromJson(JsonUtils.getInstance().toJson(data), VideoInfoBean.class);
                        result[0] = bean;
                        latch.countDown();
                    }

                    @Override
                    public void onError(String msg) {
                        latch.countDown();
                    }
                });

        try {
            // Waits without a timeout until one of the callbacks counts the latch down.
            latch.await();
        } catch (InterruptedException e) {
            LogUtils.debug(e.getMessage());
            return null;
        }

        return result[0];
    }

    @Override
    public void onControlFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            scheduleAutoHide();
        }
    }

    /**
     * Only starts the control view's progress updates; it does not hide anything and leaves the
     * auto-hide timer as it is.
     */
    public void hideControlsImmediately() { controlView.startProgressUpdates(); }

    public void cancelAutoHide() {
        handler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * Removing the pending runnable first keeps at most one hide queued, so the controls hide 5000
     * ms after the last call.
     */
    public void scheduleAutoHide() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000L);
    }

    public void hideControls() {
        // Cancels any pending auto-hide so that it cannot fire again after the controls are
        // already hidden.
        handler.removeCallbacks(hideControlsRunnable);
        controlView.hide();
    }

    public void toggleControlsVisibility() {
        if (controlView == null) {
            return;
        }
        if (controlView.getVisibility() == View.VISIBLE) {
            hideControls();
            return;
        }
        // The controls are shown only when the playback state is above 0; at state 0 this call
        // does nothing.
        if (videoView.getPlaybackState() > 0) {
            showControlsAndRestoreFocus();
        }
    }

    public void showControlsFocusTimeBar() {
        scheduleAutoHide();
        controlView.show();
        // Focuses the time bar instead of the remembered button, so that seeking keys act at once.
        controlView.getTimeBar().requestFocus();
    }

    public void showControlsAndRestoreFocus() {
        scheduleAutoHide();
        controlView.show();
        restoreFocus();
    }

    public void togglePlayPause() {
        // Play and pause are ignored while the playback state is 2 or lower.
        if (videoView.getPlaybackState() <= 2) {
            return;
        }
        if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    /**
     * Updates both the large centre icon and the control bar's play button. For showcase playback,
     * meaning showcaseItems is set, nothing is reported to ReportApiUtils.
     */
    public void resumePlayback() {
        videoView.start();
        playIcon.setImageResource(R.mipmap.pause);
        setPlayButtonIcon2(true);
        playIcon.setVisibility(View.GONE);
        scheduleAutoHide();
        if (showcaseItems != null) {
            return;
        }
        ReportApiUtils.getInstance().reportResumed();
    }

    public void pausePlayback() {
        videoView.pause();
        playIcon.setImageResource(R.mipmap.play);
        setPlayButtonIcon2(false);
        playIcon.setVisibility(View.VISIBLE);
        // The auto-hide timer is cancelled so the controls stay up while playback is paused.
        cancelAutoHide();
        if (showcaseItems != null) {
            return;
        }
        ReportApiUtils.getInstance().reportPaused();
    }

    public void setPlayButtonIcon2(boolean isPlaying) {
        controlView.setPlayButtonIcon(isPlaying);
    }

    public void setTitle(String title, String secondTitle) {
        controlView.getTitleView().setText(title);
        // A null or empty second title hides the view but leaves its old text in place.
        if (secondTitle != null && !secondTitle.isEmpty()) {
            controlView.getSecondTitleView().setVisibility(View.VISIBLE);
            controlView.getSecondTitleView()
                    .setText(secondTitle);
        } else {
            controlView.getSecondTitleView().setVisibility(View.GONE);
        }
    }

    /**
     * Looks only at the current season's list. For the last episode of a season it returns true
     * even when later seasons exist, so the next button stops there.
     */
    public boolean isLastEpisode() {
        return seriesList == null || seriesList.isEmpty()
                || episodeIndex == seriesList.size() - 1;
    }

    public boolean isSeriesListEmpty() {
        return seriesList == null || seriesList.isEmpty();
    }

    /**
     * The episode label shown as the second title, e.g. "S1.E2 · Name"; empty for a single video.
     */
    public String getEpisodeName() {
        return controlView.getSecondTitleView().getText().toString();
    }

    public String getImdbId() {
        if (videoInfo == null) {
            return "";
        }
        // Returns whatever the bean holds, which can be null; the empty string is returned only
        // when there is no videoInfo.
        return videoInfo.getImdbId();
    }

    /**
     * Posted by scheduleAutoHide and removed by cancelAutoHide, hideControls and the scrub-start
     * handler; as a field initializer it exists before any method can post it.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
            // Dòng bên dưới để reset lại focus cho lần sau lên nút play/pause
            focusedView = null;
        }
    };

    /**
     * Runs on the loader thread. Showcase items take the remote-share path. Everything else needs
     * video info: source type 2 plays as a single video with the next button hidden, and any other
     * type loads the episode list, locates the current episode and plays its sources.
     */
    private void loadVideoData(ShowcaseItems show, int seriesId, int videoId, Activity activity,
                               PlayerActivityBinding binding) {
        if (show != null) {
            loadRemoteVideo();
            return;
        }

        videoInfo = resolveVideoInfo(seriesId, videoId);
        if (videoInfo == null) {
            Logger.getInstance().log("VideoDetailInfo is null, videoId: " + videoId);
            return;
        }

        // Prefers the wide backdrop and falls back to the regular one when the wide one is null or
        // empty.
        coverUrl = (videoInfo.getWideBackdropPath() == null
                || videoInfo.getWideBackdropPath().isEmpty())
                ? videoInfo.getBackdropPath() : videoInfo.getWideBackdropPath();

        // The play report is sent for both branches, before any source is chosen.
        VideoApiClient.getInstance().reportPlay(videoInfo.getTmdbId(), videoInfo.getSourceType());
        if (videoInfo.getSourceType() == 2) {
            // In this branch, loading the sources and calling playUrl are also inside the activity
            // check, so nothing plays once the activity is gone or released.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(this::hideNextButton);
                sourceManager.loadSources(videoInfo.getVideoSources());
                if (null != playerListener) {
                    playerListener.playUrl(CommonUtils.pickVideoSourceUrl(videoInfo.getVideoSources()));
                }
            }

        } else {
            // On a null or empty list the method returns: episodeIndex stays -1, no URL is played
            // and the series buttons stay hidden.
            seriesList = CommonUtils.loadEpisodesWithProgress(videoInfo.getId(), videoId, null, null);
            if (seriesList == null || seriesList.isEmpty()) {
                LogUtils.debug("SeriesBean list is null or empty, seriesId: " + seriesId
                        + ", videoId: " + videoId);
                return;
            }

            // The season is taken from the first entry.
            currentSeason = seriesList.get(0).getSeasonNumber();
            seasons = videoInfo.getSeasons();
            // Sorted so that playEpisode can treat the last element as the final season and step
            // to the next one.
            Collections.sort(seasons);

            // get() needs a match; if no episode has this videoId it throws and the loader thread
            // ends before anything plays.
            episodeIndex = Stream.of(seriesList).findIndexed(
                    (i, episode) -> episode.getVideoId() == videoId).get().getFirst();

            // Sources come from the episode's own videoId, which after the lookup above equals the
            // videoId argument.
            List<CmsVideoSource> sources =
                    CommonUtils.fetchVideoSources(videoInfo.getId(), seriesList.get(episodeIndex).getVideoId());
            sourceManager.loadSources(sources);

            if (null != playerListener) {
                playerListener.playUrl(CommonUtils.pickVideoSourceUrl(sources));
            }

            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> showSeriesAndNext(binding));
            }
        }
    }

    /**
     * Starts a local HTTP bridge to the showcase's share server and gets back its base URL. It
     * then picks a resource: types 2 and 99 are looked up directly by showcase id through
     * different repository methods, and any other type goes through the episode list by season and
     * episode number. The result is handed to playResource on the UI thread.
     */
    private void loadRemoteVideo() {
        ServerEntity server = VideoRepository.getInstance().getServerById(showcaseItems.getServerId());
        String url = SmbConnectionManager.getInstance()
                .startHttpServer(server.getBaseUrl(), server.getRootPath(), server.getUsername(),
                        server.getPassword());
        // With no bridge URL, nothing can be played, so the method logs and returns.
        if (url == null || url.isEmpty()) {
            Logger.getInstance().log("Failed to init SMB server, showcaseId: " + showcaseItems.getId());
            return;
        }

        ResourceEntity resource = null;
        if (showcaseItems.getSourceType() == 2 || showcaseItems.getSourceType() == 99) {
            if (showcaseItems.getSourceType() == 99) {
                resource = VideoRepository.getInstance().getResourceEntity(showcaseItems.getId());
            } else {
                resource = VideoRepository.getInstance().getResourceById(showcaseItems.getId());
            }

        } else {
            seriesList = CommonUtils.loadEpisodesWithProgress(showcaseItems.getTmdbId(), videoId, null, showcaseItems);
            LogUtils.debug("handleRemoteVideo videoList size: " + (seriesList == null ? 0 : seriesList.size()));
            if (seriesList == null || seriesList.isEmpty()) {
                LogUtils.debug(
                        "SeriesBean list is null or empty, seriesId: " + showcaseItems.getTmdbId() + ", videoId: "
                                + videoId);
                return;
            }

            currentSeason = seriesList.get(0).getSeasonNumber();
            // This path reads the seasons from PlayerManager's videoInfo rather than this
            // controller's videoInfo, so that shared instance must already be set.
            seasons = PlayerManager.getInstance().videoInfo.getSeasons();
            Collections.sort(seasons);

            IntPair<SeriesBean> series = Stream.of(seriesList).findIndexed(
                    (i, episode) -> episode.getVideoId() == videoId).get();
            episodeIndex = series.getFirst();
            // The season and the episode number of the located episode pick the resource row.
            resource = VideoRepository.getInstance().getResource(showcaseItems.getId(), currentSeason,
                    seriesList.get(episodeIndex).getEpisodeNumber());
        }

        ResourceEntity finalResource = resource;
        String finalUrl = url;
        // The activity is read once into a local, so the alive check and the post use the same
        // reference.
        Activity currentActivity = activity;
        if (currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(() -> playResource(finalResource, finalUrl, server));
        }
    }

    /**
     * Order of lookup: the current field if it has an id, then PlayerManager's cached info, which
     * is returned as is, then a blocking fetch. A positive seriesId means a lookup of type 3 by
     * seriesId; otherwise type 2 by videoId. For example, seriesId 0 and videoId 57 give
     * fetchVideoInfoSync(57, 2).
     */
    private VideoInfoBean resolveVideoInfo(int seriesId, int videoId) {
        if (videoInfo != null && videoInfo.getId() != null) {
            return videoInfo;
        }

        int resolvedVideoId = seriesId > 0 ? seriesId : videoId;
        int videoType = seriesId > 0 ? 3 : 2;
        VideoInfoBean cachedVideoInfo = PlayerManager.getInstance().videoInfo;
        if (cachedVideoInfo == null) {
            return fetchVideoInfoSync(resolvedVideoId, videoType);
        }

        return cachedVideoInfo;
    }

    /**
     * Both the large centre icon and the bar's play button toggle playback. The settings button
     * opens the side popup and the TV setting button opens the D-pad dialog.
     */
    private void bindControlListeners() {
        playIcon.setOnClickListener(this::onPlayIconClick);
        controlView.getBtnPlay().setOnClickListener(this::onPlayButtonClick);
        controlView.getBtnSubtitle().setOnClickListener(this::onSubtitleButtonClick);
        controlView.getBtnAudio().setOnClickListener(this::onAudioButtonClick);
        controlView.getBtnNext().setOnClickListener(this::onNextButtonClick);
        controlView.getBtnSeries().setOnClickListener(this::onSeriesButtonClick);
        controlView.getBtnQuality().setOnClickListener(this::onQualityButtonClick);
        controlView.getBtnSpeed().setOnClickListener(this::onSpeedButtonClick);
        controlView.getBtnRatio().setOnClickListener(this::onRatioButtonClick);
        controlView.getBtnFeedback().setOnClickListener(this::onFeedbackButtonClick);
        controlView.getBtnSetting().setOnClickListener(this::onSettingButtonClick);
        controlView.getBtnTvSetting().setOnClickListener(this::onTvSettingButtonClick);
        controlView.setSeekListener(new SeekListener() {
            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                scheduleAutoHide();

                if (showcaseItems != null) {
                    return;
                }
                // report seek when user has finished dragging timeline.
                ReportApiUtils.getInstance().reportSeeking();
            }

            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                // remove delay auto hide when user starts dragging timeline.
                handler.removeCallbacks(hideControlsRunnable);
            }
        });
    }

    private void onPlayIconClick(View view) {
        togglePlayPause();
    }

    private void onPlayButtonClick(View view) {
        togglePlayPause();
    }

    /**
     * Subtitle and audio clicks go straight to playerListener without a null check, so the
     * listener must be set before these buttons can be used.
     */
    private void onSubtitleButtonClick(View view) {
        playerListener.OnBtnSubtitleClickListener(view);
    }

    private void onAudioButtonClick(View view) {
        playerListener.OnBtnAudioClickListener(view);
    }

    private void onNextButtonClick(View view) { playNextOrNotify(); }

    private void onSeriesButtonClick(View view) {
        // The clicked button is remembered so that cancelling the dialog returns focus here
        // instead of to the play button.
        focusedView = view;
        showSeriesDialog();
    }

    private void onQualityButtonClick(View view) {
        focusedView = view;
        showQualityDialog();
    }

    private void onSpeedButtonClick(View view) {
        focusedView = view;
        showSpeedDialog();
    }

    private void onRatioButtonClick(View view) {
        focusedView = view;
        showRatioDialog();
    }

    private void onFeedbackButtonClick(View view) {
        focusedView = view;
        openFeedback();
    }

    private void onSettingButtonClick(View view) {
        // The settings popup and the TV dialog do not record focusedView, so focus later falls
        // back to the play button.
        showPlayerSettingsPopup();
    }

    private void onTvSettingButtonClick(View view) { showSubtitleSettingsDialog(); }

    /**
     * Plays the episode after the current one in seriesList. For example, with episodeIndex 3 in a
     * 10-episode list, playEpisode(4) runs. It shows a toast instead when there is no list or the
     * current episode is the last one in the season.
     */
    private void playNextOrNotify() {
        hideControls();
        if (isSeriesListEmpty()) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(this::showNoVideoSourceMessage);
            }
            return;
        }

        if (isLastEpisode()) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(this::showLastVideoNotice);
            }
            return;
        }

        playEpisode(episodeIndex + 1);
    }

    /**
     * Unnamed sources are labelled by their 1-based position in the selector's list; for example,
     * the third unnamed source becomes "Source - 3". indexOf uses equals, so equal entries share
     * the first one's number.
     */
    private String getQualityLabel(CmsVideoSource source) {
        String quality = source.getSourceQuality();
        return (quality == null || quality.isEmpty()) ? "Source - " + (sourceManager.sources.indexOf(source) + 1) : quality;
    }

    private void openFeedback() {
        hideControls();
        DialogUtils.showQrHelpDialog(activity);
    }

    /**
     * Runs on the UI thread through updateArtwork. Artwork is set only while the playback state is
     * 1 or lower. An empty path falls back to a bundled drawable.
     */
    private void loadArtwork(String pathOrUrl) {
        if (videoView == null) {
            return;
        }

        if (pathOrUrl == null || pathOrUrl.isEmpty()) {
            if (videoView.getPlaybackState() <= 1) {
                videoView.setDrawableArtwork(AppCompatResources.getDrawable(activity, R.mipmap.bg_login));
            }
            return;
        }

        if (videoView.getPlaybackState() <= 1) {
            RequestOptions options = new RequestOptions();
            // Skips the memory cache, caches everything on disk and decodes as RGB_565, which uses
            // 2 bytes per pixel instead of 4.
            options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565);

            // Relative paths are served from the TMDB image host.
            Glide.with(activity).load(!pathOrUrl.startsWith("http")
                            ? "https://image.tmdb.org/t/p/w500" + pathOrUrl : pathOrUrl)
                    .apply(options).into(new ArtworkTarget(this));
        }
    }

    /**
     * Applies a TV dialog row by id: 1 is the delay, 2 the size, 3 the background and 4 the
     * decoding. Size and background are stored in PreferenceStore and pushed to both the subtitle
     * view and videoView. Decoding is only passed to the listener, and the delay only changes the
     * field.
     */
    private void applySetting(PlayerSettingBean item) {
        if (item.getId() == 2) {
            int size = 0;
            // Small maps to 43, medium to 48, and any other label to 53.
            if (item.getDefaultValue().equals(this.activity.getString(R.string.small))) {
                size = 43;
            } else if (item.getDefaultValue().equals(this.activity.getString(R.string.medium))) {
                size = 48;
            } else {
                size = 53;
            }
            PreferenceStore.getInstance().putInt("sp_subtitle_size", size);
            binding.subtitleView.setTextSize(size);
            videoView.setSubtitleSize(size);
        } else if (item.getId() == 3) {
            if (item.getDefaultValue().equals(this.activity.getString(R.string.on))) {
                PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", 1);
                binding.subtitleView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.subtitle_bg));
                videoView.setSubtitleBgEnable(true);
            } else {
                PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", 0);
                binding.subtitleView.setBackgroundColor(
                        ContextCompat.getColor(this.activity, android.R.color.transparent));
                videoView.setSubtitleBgEnable(false);
            }

        } else if (item.getId() == 4) {
            hardwareAccel = item.getDefaultValue().equals(this.activity.getString(R.string.on))
                    ? 1 : 0;
            if (playerListener != null) {
                playerListener.onDecodeModeChanged(hardwareAccel);
            }

        } else if (item.getId() == 1) {
            try {
                // The label is parsed back into a number. For example, "- 0.3 s" becomes " 0.3",
                // which parses as 0.3 because surrounding whitespace is ignored, and the "-" check
                // turns it into -0.3. Commas become dots so labels with decimal commas still
                // parse.
                String raw = item.getDefaultValue().replace(" s", "").replace("+", "").replace("-", "").replace(",", ".");
                double value = Double.parseDouble(raw);
                if (item.getDefaultValue().contains("-")) value = -value;
                // Rounded to one decimal with Locale.US, so the separator is a dot that
                // Double.valueOf accepts.
                subtitleDelay = Double.valueOf(String.format(Locale.US, "%.1f", value));

            } catch (NumberFormatException e) {
                LogUtils.debug(e.getMessage());
            }
        }
    }

    /**
     * Runs on a background thread started by playEpisode. If no playable URL is found, a toast
     * appears and episodeIndex keeps pointing at the current episode.
     */
    private void loadEpisodeSource(int index) {
        List<CmsVideoSource> sources =
                CommonUtils.fetchVideoSources(videoInfo.getId(), seriesList.get(index).getVideoId());
        String url = CommonUtils.pickVideoSourceUrl(sources);
        if (url == null || url.isEmpty()) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() ->  showNoVideoSourceNotice());
            }
            return;
        }

        // Position and duration are read from the video that is about to be replaced, before
        // anything switches.
        int hours = videoView.getCurrentPosition();
        int minutes = videoView.getDuration();
        // Updated before updateEpisodeLabel, because the label reads episodeIndex.
        episodeIndex = index;
        int videoId = seriesList.get(index).getVideoId();
        updateEpisodeLabel();

        // Passes the new id and URL, the outgoing video's position and duration, and the saved
        // progress of the new episode.
        playerListener.switchEpisode(videoId, url, hours, minutes,
                seriesList.get(index).getCurrentDuration());
    }

    /**
     * Builds "S{season}.E{n} · {name}", where n is the list position plus 1, not the episode
     * number field. For example, season 2, index 0 and name "Pilot" give "S2.E1 · Pilot". An
     * out-of-range index gives an empty label, which setTitle hides.
     */
    private void updateEpisodeLabel() {
        if (seriesList == null || seriesList.isEmpty()) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(this::setTitleOnly);
            }
        } else {
            StringBuilder label = new StringBuilder();
            if (episodeIndex >= 0 && episodeIndex < seriesList.size()) {
                label.append("S")
                        .append(seriesList.get(episodeIndex).getSeasonNumber())
                        .append(".")
                        .append("E").append(episodeIndex + 1)
                        .append(" · ")
                        .append(seriesList.get(episodeIndex).getName() == null ? ""
                                : seriesList.get(episodeIndex).getName());
            }
            // On the series branch this early return also skips the artwork update below.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

            StringBuilder finalLabel = label;
            activity.runOnUiThread(() -> setTitleWithEpisodeInfo(finalLabel));
        }
        // Uses coverUrl as it currently stands; this method does not call updateCover.
        updateArtwork(coverUrl);
    }

    /**
     * Builds the bridge URL by removing the server's base from the resource path and appending the
     * rest after "play/", with spaces turned into %20. For example, a base B and a resource B +
     * "Show/Ep 1.mkv" give the bridge URL + "play/Show/Ep%201.mkv".
     */
    private void playResource(ResourceEntity resource, String baseUrl, ServerEntity server) {
        if (resource == null) {
            Logger.getInstance().log("ResourceEntity is null, showcaseId: " + showcaseItems.getId());
            return;
        }

        if (playerListener != null) {
            playerListener.playUrl(baseUrl + "play/" + resource.getUrl()
                    .replace(server.getBaseUrl(), "").replace(" ", "%20"));
        }
        setTitle(showcaseItems.getTitle(), "");
    }

    private void setTitleWithEpisodeInfo(StringBuilder label) {
        setTitle(videoInfo.getTitle(), label.toString());
    }

    private void setTitleOnly() {
        setTitle(videoInfo.getTitle(), "");
    }

    /**
     * Runs on the UI thread once an episode list exists; it shows the series and next buttons,
     * then the episode label.
     */
    private void showSeriesAndNext(PlayerActivityBinding binding) {
        binding.controller.getBtnSeries().setVisibility(View.VISIBLE);
        binding.controller.getBtnNext().setVisibility(View.VISIBLE);
        updateEpisodeLabel();
    }

    /**
     * Cancelling re-shows the controls; picking a speed does not. A label such as "1.5x" becomes
     * "1.5", which is parsed and applied as 1.5f, and the rate is reported except for showcase
     * playback.
     */
    private void showSpeedDialog() {
        hideControls();
        new SelectDialog(activity,
                speedOptions,
                speedIndex,
                new DialogCallback() {
                    @Override
                    public void onCancel() {
                        DialogCallback.super.onCancel();
                        showControlsAndRestoreFocus();
                    }

                    @Override
                    public void onItemSelected(int position) {
                        speedIndex = position;
                        // The cast is needed because speedOptions is a raw List.
                        String speedValue = ((String) speedOptions.get(position))
                                .replace("x", "").replace("(Normal)", "");
                        float rateValue = Float.parseFloat(speedValue);
                        videoView.setSpeed(rateValue);

                        if (showcaseItems != null) {
                            return;
                        }

                        ReportApiUtils.getInstance().reportRateChanged(rateValue);
                    }
                });
    }

    private void showQualityDialog() {
        hideControls();
        List<String> values = Stream.of(sourceManager.sources).map(e -> (getQualityLabel(e))).toList();
        new SelectDialog(activity,
                values,
                sourceManager.selectedIndex,
                new DialogCallback() {
                    @Override
                    public void onCancel() {
                        DialogCallback.super.onCancel();
                        showControlsAndRestoreFocus();
                    }

                    @Override
                    public void onItemSelected(int position) {
                        // Picking the source that is already selected does nothing, so playback is
                        // not restarted.
                        if (sourceManager.selectedIndex == position) {
                            return;
                        }

                        sourceManager.selectedIndex = position;
                        CmsVideoSource source = sourceManager.sources.get(position);
                        controlView.getBtnQuality().setText(
                                (source.getSourceQuality() != null
                                        && !source.getSourceQuality().isEmpty()) ? source.getSourceQuality() :
                                        "Source - "
                                                + (sourceManager.selectedIndex + 1));
                        // The quality label is stored rather than the index, and an empty string
                        // is stored for unnamed sources.
                        PreferenceStore.getInstance().putString("sp_vod_bitrate",
                                (source.getSourceQuality() != null && !source.getSourceQuality().isEmpty())
                                        ? source.getSourceQuality() : "");
                        if (videoView != null) {
                            videoView.switchSource(source.getVideoSource());
                        }
                    }
                });
    }

    /**
     * Labels follow the map's iteration order. The saved ratio key, 0 when unset, is turned into
     * its label and then into a row index, which is -1 if the saved key is not in the map.
     */
    private void showRatioDialog() {
        hideControls();
        Map<Integer, String> options = CommonUtils.getAspectRatioOptions(activity);
        List<String> labels = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : options.entrySet()) {
            labels.add(entry.getValue());
        }

        int selectedIndex = labels.indexOf(
                options.get(PreferenceStore.getInstance().getInt(RATIO_PREF_KEY, 0)));
        new SelectDialog(activity,
                labels,
                selectedIndex,
                new DialogCallback() {
                    @Override
                    public void onCancel() {
                        DialogCallback.super.onCancel();
                        showControlsAndRestoreFocus();
                    }

                    @Override
                    public void onItemSelected(int position) {
                        // The key is recovered by position from keySet, which iterates in the same
                        // order as the entrySet used for the labels. For example, with keys [0, 3,
                        // 4], position 2 gives ratio 4.
                        Integer selectedRatio = options.keySet().toArray(new Integer[0])[position];
                        // Same string as RATIO_PREF_KEY.
                        PreferenceStore.getInstance().putInt("sp_vod_video_ratio", selectedRatio);
                        videoView.setResizeMode(selectedRatio);
                    }
                });
    }

    /**
     * Before the dialog opens, the current position and duration are saved into the playing
     * episode's bean so the dialog can show its progress. The dialog can return another season's
     * list, which replaces seriesList before playEpisode runs.
     */
    private void showSeriesDialog() {
        if (isSeriesListEmpty()) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(PlayerController::showNoVideoSourceAppToast);
            }
            return;
        }

        hideControls();

        int currentDuration = videoView.getCurrentPosition();
        int videoDuration = videoView.getDuration();
        seriesList.get(episodeIndex).setCurrentDuration(currentDuration);
        seriesList.get(episodeIndex).setRuntime(videoDuration);

        DialogUtils.showEpisodeDialog(activity, videoInfo.getId(), seasons, currentSeason,
                seriesList, episodeIndex, showcaseItems,
                new EpisodeCallback() {
                    @Override
                    public void onCancel() {
                        EpisodeCallback.super.onCancel();
                        showControlsAndRestoreFocus();
                    }

                    @Override
                    public void onEpisodeSelected(List r, SeriesBean episode) {
                        seriesList = r;
                        currentSeason = episode.getSeasonNumber();

                        List<SeriesBean> series = seriesList;
                        // get() needs the chosen episode to be in the returned list.
                        int index = Stream.of(series).findIndexed(
                                (i, item) -> item.getVideoId() == episode.getVideoId()).get().getFirst();
                        // playEpisode returns at once if the chosen episode is the one already
                        // playing.
                        playEpisode(index);
                    }
                });
    }

    /**
     * The toast helpers use the application context for the toast but read their text from the
     * activity, so the activity must still be set when the posted runnable runs.
     */
    private void showLastVideoToast() {
        Toast.makeText(MyApplication.getAppContext(), activity.getString(R.string.last_video), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Static and uses literal text, so it needs no activity at all.
     */
    private static void showNoVideoSourceAppToast() {
        Toast.makeText(MyApplication.getAppContext(), "No video source", Toast.LENGTH_SHORT)
                .show();
    }

    private void showLastVideoNotice() {
        Toast.makeText(MyApplication.getAppContext(), activity.getString(R.string.last_video), Toast.LENGTH_SHORT)
                .show();
    }

    private void showNoVideoSourceNotice() {
        Toast.makeText(MyApplication.getAppContext(), activity.getString(R.string.no_video_source), Toast.LENGTH_SHORT)
                .show();
    }

    private void showNoVideoSourceToast() {
        Toast.makeText(MyApplication.getAppContext(), activity.getString(R.string.no_video_source), Toast.LENGTH_SHORT)
                .show();
    }

    private void showNoVideoSourceMessage() {
        Toast.makeText(MyApplication.getAppContext(), activity.getString(R.string.no_video_source), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Used on the single-video path; with no seriesList the label step sets only the main title.
     */
    private void hideNextButton() {
        controlView.getBtnNext().setVisibility(View.GONE);
        updateEpisodeLabel();
    }

    /**
     * Opens a side popup 40% of the screen wide. The activity window is dimmed to half alpha until
     * the popup is dismissed. The popup holds controls for subtitle delay, size and background,
     * and for hardware decoding; each applies its change as soon as it is clicked.
     */
    private void showPlayerSettingsPopup() {
        hideControls();

        PopupVideoSettingBinding viewBinding = PopupVideoSettingBinding.inflate(activity.getLayoutInflater());
        // For example, a 1366 px wide display gives 546.4, which the cast truncates to 546.
        int popupWidth = (int) (binding.getRoot().getResources().getDisplayMetrics().widthPixels * 0.4);

        PopupWindow popupWindow = new PopupWindow(viewBinding.getRoot(), popupWidth, -1, true);
        popupWindow.showAtLocation(binding.getRoot(), 8388613, 0, 0);
        popupWindow.setOutsideTouchable(true);
        // Color 0 is fully transparent, so only the popup's own layout shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5F;
        activity.getWindow().setAttributes(params);
        // Alpha is restored whichever way the popup is dismissed.
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);

        viewBinding.getRoot().setSystemUiVisibility(6);
        showSubtitleDelay(viewBinding.delayText);

        // Delay changes made here update only the field; nothing is written to PreferenceStore.
        viewBinding.minusButton.setOnClickListener(v -> decreaseSubtitleDelay(viewBinding, v));
        viewBinding.plusButton.setOnClickListener(v -> increaseSubtitleDelay(viewBinding, v));

        updateSubtitleSizeButtons(viewBinding);
        // Each size has two click targets, the circle and its text, and both do the same thing.
        viewBinding.smallDivider.setOnClickListener(v -> selectSmallSubtitleSize(viewBinding, v));
        viewBinding.smallText.setOnClickListener(v -> selectSmallSubtitleSizeButton(viewBinding, v));
        viewBinding.mediumDivider.setOnClickListener(v -> selectMediumSubtitleSize(viewBinding, v));
        viewBinding.mediumText.setOnClickListener(v -> selectMediumSubtitleSizeButton(viewBinding, v));
        viewBinding.largeDivider.setOnClickListener(v -> selectLargeSubtitleSize(viewBinding, v));
        viewBinding.largeText.setOnClickListener(v -> selectLargeSubtitleSizeButton(viewBinding, v));

        int bgEnable = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", SUBTITLE_DISABLED);
        viewBinding.subtitleBgIcon.setImageResource(
                (bgEnable == 1) ? R.mipmap.switch_on : R.mipmap.switch_off);
        viewBinding.subtitleBgIcon.setOnClickListener(v -> toggleSubtitleBackground(viewBinding, v));

        viewBinding.hardwareIcon.setImageResource(
                hardwareAccel == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        viewBinding.hardwareIcon.setOnClickListener(v -> toggleHardwareAcceleration(viewBinding, v));
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0F;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Produces the "sign value s" format that applySetting and the TV dialog parse back. For
     * example, 0.3 gives "+ 0.3 s", -0.3 gives "- 0.3 s", and 0 gives " 0.0 s" with a leading
     * space.
     */
    private void showSubtitleDelay(TextView delayText) {
        double delayValue = (subtitleDelay == null) ? 0.0 : subtitleDelay;
        String prefix = (delayValue > 0.0) ? "+" : (delayValue == 0.0) ? "" : "-";
        delayText.setText(String.format(Locale.US, "%s %s s", prefix, Math.abs(delayValue)));
    }

    private void decreaseSubtitleDelay(PopupVideoSettingBinding viewBinding, View v) {
        double delayValue = (subtitleDelay == null) ? 0.0 : subtitleDelay;
        // Rounding through a one-decimal string removes floating drift; for example, 0.3 - 0.1 is
        // 0.19999999999999998, which is stored as 0.2.
        delayValue -= 1.0 / 10.0;
        subtitleDelay = Double.valueOf(String.format(Locale.US, "%.1f", delayValue));
        showSubtitleDelay(viewBinding.delayText);
    }

    private void increaseSubtitleDelay(PopupVideoSettingBinding viewBinding, View v) {
        double delayValue = (subtitleDelay == null) ? 0.0 : subtitleDelay;
        // For example, 0.2 + 0.1 is 0.30000000000000004, which is rounded and stored as 0.3.
        delayValue += 1.0 / 10.0;
        subtitleDelay = Double.valueOf(String.format(Locale.US, "%.1f", delayValue));
        showSubtitleDelay(viewBinding.delayText);
    }

    /**
     * Each size handler writes the preference, refreshes the highlight and sets the text size on
     * binding.subtitleView.
     */
    private void selectSmallSubtitleSize(PopupVideoSettingBinding viewBinding, View v) {
        PreferenceStore.getInstance().putInt("sp_subtitle_size", 43);
        updateSubtitleSizeButtons(viewBinding);
        binding.subtitleView.setTextSize(43);
    }

    private void selectSmallSubtitleSizeButton(PopupVideoSettingBinding viewBinding, View v) {
        PreferenceStore.getInstance().putInt("sp_subtitle_size", 43);
        updateSubtitleSizeButtons(viewBinding);
        binding.subtitleView.setTextSize(43);
    }

    private void selectMediumSubtitleSize(PopupVideoSettingBinding viewBinding, View v) {
        PreferenceStore.getInstance().putInt("sp_subtitle_size", 48);
        updateSubtitleSizeButtons(viewBinding);
        binding.subtitleView.setTextSize(48);
    }

    private void selectMediumSubtitleSizeButton(PopupVideoSettingBinding viewBinding, View v) {
        PreferenceStore.getInstance().putInt("sp_subtitle_size", 48);
        updateSubtitleSizeButtons(viewBinding);
        binding.subtitleView.setTextSize(48);
    }

    private void selectLargeSubtitleSize(PopupVideoSettingBinding viewBinding, View v) {
        PreferenceStore.getInstance().putInt("sp_subtitle_size", 53);
        updateSubtitleSizeButtons(viewBinding);
        binding.subtitleView.setTextSize(53);
    }

    private void selectLargeSubtitleSizeButton(PopupVideoSettingBinding viewBinding, View v) {
        PreferenceStore.getInstance().putInt("sp_subtitle_size", 53);
        updateSubtitleSizeButtons(viewBinding);
        binding.subtitleView.setTextSize(53);
    }

    /**
     * Unset means 48. Any stored value other than 43 or 48 highlights the large option.
     */
    private void updateSubtitleSizeButtons(PopupVideoSettingBinding viewBinding) {
        int currentSize = PreferenceStore.getInstance().getInt("sp_subtitle_size", 48);
        if (currentSize == 43) {
            viewBinding.smallDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            viewBinding.mediumDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            viewBinding.largeDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            viewBinding.smallText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            viewBinding.mediumText.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
            viewBinding.largeText.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
            return;
        }
        if (currentSize == 48) {
            viewBinding.smallDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            viewBinding.mediumDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            viewBinding.largeDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            viewBinding.smallText.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
            viewBinding.mediumText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            viewBinding.largeText.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
            return;
        }
        viewBinding.smallDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
        viewBinding.mediumDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
        viewBinding.largeDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
        viewBinding.smallText.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
        viewBinding.mediumText.setTextColor(ContextCompat.getColor(this.activity, R.color.black_9));
        viewBinding.largeText.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
    }

    private void toggleSubtitleBackground(PopupVideoSettingBinding viewBinding, View v) {
        // Flips the stored flag and applies the matching background to the subtitle view right
        // away.
        int bgEnable = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", SUBTITLE_DISABLED);
        if (bgEnable == 1) {
            PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", SUBTITLE_DISABLED);
            viewBinding.subtitleBgIcon.setImageResource(R.mipmap.switch_off);
            binding.subtitleView.setBackgroundColor(ContextCompat.getColor(this.activity, android.R.color.transparent));
        } else {
            PreferenceStore.getInstance().putInt("sp_subtitle_bg_enable", SUBTITLE_ENABLED);
            binding.subtitleView.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.subtitle_bg));
            viewBinding.subtitleBgIcon.setImageResource(R.mipmap.switch_on);
        }
    }

    /**
     * Not stored here; the new mode lives in the field and goes to the listener.
     */
    private void toggleHardwareAcceleration(PopupVideoSettingBinding viewBinding, View v) {
        hardwareAccel = hardwareAccel == DECODE_METHOD_HARDWARE ? DECODE_METHOD_SOFTWARE : DECODE_METHOD_HARDWARE;
        viewBinding.hardwareIcon.setImageResource(
                hardwareAccel == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        if (playerListener != null) {
            playerListener.onDecodeModeChanged(hardwareAccel);
        }
    }

    /**
     * TV variant of the settings. A RecyclerView of rows is changed with D-pad up and down, each
     * change applies at once through applySetting, and back, centre or enter closes the dialog.
     * The delay row appears only when a subtitleController exists and is not in textMode.
     */
    private void showSubtitleSettingsDialog() {
        hideControls();
        // Controls are hidden even when the activity is finishing and the dialog is not shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        TvSettingDialogBinding dialogBinding =
                TvSettingDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
        builder.setView(dialogBinding.getRoot());
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.show();
        if (dialog.getWindow() == null) {
            return;
        }

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUtils.dpToPx(TV_SETTING_WIDTH_DP);
        params.height = AppUtils.dpToPx(TV_SETTING_HEIGHT_DP);
        dialog.getWindow().setAttributes(params);

        View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(4102);
        // Reapplies the same flags every time the system changes them, so that they persist while
        // the dialog is open.
        decorView.setOnSystemUiVisibilityChangeListener(
                visibility -> PlayerController.setSystemUiFlags(decorView, 4102, visibility));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 10 dp horizontal spacing between setting rows.
        int spacing = AppUtils.dpToPx(10.0F);
        HorizontalSpacingDecoration decoration =
                new HorizontalSpacingDecoration(spacing, 0, 0);
        dialogBinding.rvSettings.addItemDecoration(decoration);
        dialogBinding.rvSettings.setSelectedItemAtCentered(true);
        dialogBinding.rvSettings.setAnimation(null);
        List<PlayerSettingBean> settings = new ArrayList<>();

        if (subtitleController != null && !subtitleController.textMode) {
            Double delayValue = subtitleDelay;
            double delay = (delayValue == null) ? 0.0 : delayValue;
            String displaySign = (delay > 0.0) ? "+" : (delay == 0.0) ? "" : "-";
            // Same format as showSubtitleDelay, so the key handler and applySetting can parse it
            // back.
            String delayLabel = String.format(Locale.US, "%s %s s", displaySign, Math.abs(delay));
            // This local shadows the subtitleDelay field; it holds only the row's title.
            String subtitleDelay = activity.getString(R.string.subtitle_delay);
            settings.add(new PlayerSettingBean(1, null, delayLabel, subtitleDelay));
        }

        // The size label maps 43 to small, 48 (also the unset default) to medium, and anything
        // else to large.
        int subtitleSize = PreferenceStore.getInstance().getInt("sp_subtitle_size", 48);
        List<String> values = new ArrayList<>();
        values.add(activity.getString(R.string.small));
        values.add(activity.getString(R.string.medium));
        values.add(activity.getString(R.string.large));
        String sizeLabel = activity.getString(R.string.large);
        if (subtitleSize == 43) {
            sizeLabel = activity.getString(R.string.small);
        } else if (subtitleSize == 48) {
            sizeLabel = activity.getString(R.string.medium);
        }
        String subtitleSize1 = activity.getString(R.string.subtitle_size);
        settings.add(new PlayerSettingBean(2, values, sizeLabel, subtitleSize1));

        List<String> bgValues = new ArrayList<>();
        bgValues.add(activity.getString(R.string.off));
        bgValues.add(activity.getString(R.string.on));
        String bgLabel = PreferenceStore.getInstance().getInt("sp_subtitle_bg_enable", 0) == 1
                ? activity.getString(R.string.on) : activity.getString(R.string.off);
        String subtitleBg = activity.getString(R.string.subtitle_bg);
        settings.add(new PlayerSettingBean(3, bgValues, bgLabel, subtitleBg));

        List<String> decodeValues = new ArrayList<>();
        decodeValues.add(activity.getString(R.string.off));
        decodeValues.add(activity.getString(R.string.on));
        String decodeLabel = hardwareAccel == 1
                ? activity.getString(R.string.on) : activity.getString(R.string.off);
        String hardware = activity.getString(R.string.hardware_acceleration);
        settings.add(new PlayerSettingBean(4, decodeValues, decodeLabel, hardware));

        SettingsAdapter adapter = new SettingsAdapter(settings, this.activity);
        dialogBinding.rvSettings.setAdapter(adapter);
        // Posted so it runs after the RecyclerView lays out; before layout, findViewByPosition
        // returns null and no row gets focus.
        dialogBinding.rvSettings.post(() -> requestFirstItemFocus(dialogBinding));

        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            // Up and down change the focused row, apply it at once and, for the decoding row,
            // close the dialog. Those presses then still fall through to the default onItemKey.
            // Back, centre and enter close the dialog and consume the key.
            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                PlayerSettingBean item = settings.get(position);
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (item.getId() == 1) {
                        try {
                            // For example, "+ 0.2 s" becomes " 0.2", then 0.2; adding 0.1 gives
                            // 0.30000000000000004, which is rounded to 0.3 and shown as "+ 0.3 s".
                            String raw = item.getDefaultValue().replace(" s", "").replace("+", "").replace("-", "")
                                    .replace(",", ".");
                            double value = Double.parseDouble(raw);
                            if (item.getDefaultValue().contains("-")) {
                                value = -value;
                            }
                            value += (1.0 / 10.0);
                            value = Double.parseDouble(String.format(Locale.US, "%.1f", value));
                            String displaySign = (value > 0.0) ? "+" : (value == 0.0) ? "" : "-";
                            item.setDefaultValue(String.format(Locale.US, "%s %s s", displaySign, Math.abs(value)));
                            adapter.notifyItemChanged(position);
                        } catch (NumberFormatException ex) {
                            LogUtils.debug(ex.getMessage());
                        }
                    } else {
                        List<String> values = item.getValues();
                        int selectedIndex = values.indexOf(item.getDefaultValue());
                        // Up steps to the previous value and wraps from the first to the last. For
                        // example, on [Off, On] with Off selected it moves to On; an unmatched
                        // label (index -1) also moves to the last value.
                        int nextIndex = (selectedIndex > 0) ? (selectedIndex - 1) : (values.size() - 1);
                        item.setDefaultValue(values.get(nextIndex));
                        adapter.notifyItemChanged(position);
                    }

                    applySetting(item);
                    // Changing the decoding mode closes the dialog right after the listener has
                    // been told.
                    if (item.getId() == 4) {
                        dialog.dismiss();
                    }
                }

                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (item.getId() == 1) {
                        try {
                            String raw = item.getDefaultValue().replace(" s", "").replace("+", "").replace("-", "")
                                    .replace(",", ".");
                            double value = Double.parseDouble(raw);
                            if (item.getDefaultValue().contains("-")) {
                                value = -value;
                            }
                            // Mirrors the up branch; for example, "+ 0.1 s" steps to 0.0 and is
                            // shown as " 0.0 s".
                            value -= (1.0 / 10.0);
                            value = Double.parseDouble(String.format(Locale.US, "%.1f", value));
                            String displaySign = (value > 0.0) ? "+" : (value == 0.0) ? "" : "-";
                            item.setDefaultValue(String.format(Locale.US, "%s %s s", displaySign, Math.abs(value)));
                            adapter.notifyItemChanged(position);
                        } catch (Exception ex) {
                            LogUtils.debug(ex.getMessage());
                        }
                    } else {
                        List<String> values = item.getValues();
                        int selectedIndex = values.indexOf(item.getDefaultValue());
                        // Down steps to the next value and wraps from the last to the first; an
                        // unmatched label (index -1) moves to index 0.
                        int nextIndex = (selectedIndex < values.size() - 1) ? (selectedIndex + 1) : 0;
                        item.setDefaultValue(values.get(nextIndex));
                        adapter.notifyItemChanged(position);
                    }

                    applySetting(item);
                    if (item.getId() == 4) {
                        dialog.dismiss();
                    }
                }

                if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                        || ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    dialog.dismiss();
                    return true;
                }
                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
    }

    /**
     * The reported visibility is ignored; the given flags are simply set again.
     */
    private static void setSystemUiFlags(View view, int flags, int visibility) {
        view.setSystemUiVisibility(flags);
    }

    /**
     * requireNonNull throws if the list has no layout manager; if row 0 has not been laid out yet,
     * no focus is requested.
     */
    private static void requestFirstItemFocus(TvSettingDialogBinding binding) {
        RecyclerView.LayoutManager layoutManager = binding.rvSettings.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        View view = layoutManager.findViewByPosition(0);
        if (view != null) {
            view.requestFocus();
        }
    }
}
