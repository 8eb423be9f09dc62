/*
 * Drives a video detail and player screen: it fetches the video's details, resolves the episode to
 * play and its sources, and hands a start position and URL to the player through playerCallback.
 * init must run first. playerCallback should be set before init, because the downloaded-file path
 * in init only starts playback when it is already present. Loading runs on worker threads that
 * write shared fields (videoInfo, episodes, currentEpisode, seasons, playUrl); the UI reads them
 * in code posted back with runOnUiThread. The same object also runs the compact and full-screen
 * controls, the speed, quality, settings, season and episode popups, and downloads, and receives
 * download progress as a DownloadProgressListener.
 */
package com.syvenor.mobile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BoldTextAdapter;
import app.adapter.CastAdapter;
import app.adapter.ChoiceTextAdapter;
import app.adapter.EpisodeAdapter;
import app.adapter.FontTextAdapter;
import app.adapter.SelectionAdapter;
import app.adapter.VideoJoinAdapter;
import app.binding.ActivityVideoDetailBinding;
import app.binding.EpisodesPopupBinding;
import app.binding.PopupQualityBinding;
import app.binding.PopupSeasonBinding;
import app.binding.PopupVideoSettingBinding;
import app.binding.SpeedPopupBinding;
import app.download.DownloadManager;
import app.repository.UserLibraryRepository;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.SdkManager;
import com.syvenor.api.VideoApiClient;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.download.DownloadFile;
import com.syvenor.mobile.view.DownloadTipDialogs;
import com.syvenor.mobile.view.LoadingDialogManager;
import com.syvenor.mobile.view.SpacingItemDecoration;
import com.syvenor.mobile.view.VideoDetailControl;
import com.syvenor.mobile.view.VideoDetailFullControl;
import com.syvenor.ui.player.controller.SubtitleController;
import com.syvenor.ui.player.controller.ArtworkTarget;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.Identicon;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CmsCredits;
import com.syvenor.utils.bean.CmsTags;
import com.syvenor.utils.bean.CmsVideoSource;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.autosize.AutoSize;

import feature.callbacks.RangeListener;
import feature.callbacks.ResultListener;

import androidx.appcompat.content.res.AppCompatResources;

import listener.AudioSubtitleListener;
import listener.DownloadProgressListener;
import listener.QualityListener;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import ui.base.BaseListAdapter;
import ui.base.ItemListener;

import com.annimon.stream.Stream;
import com.bumptech.glide.request.RequestOptions;

import xyz.rogue.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Registers itself with DownloadManager in updateVideoInfo, so progress callbacks for any task
 * arrive in onProgressChanged and are filtered to the current videoId before the download button
 * changes.
 */
public class VideoController implements DownloadProgressListener {
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * controller must be constructed on the main thread for the auto-hide posts to reach the
     * views.
     */
    public final Handler handler = new Handler();
    public AppCompatActivity activity;
    public VideoDetailControl detailControl;
    public VideoDetailFullControl fullControl;
    public ActivityVideoDetailBinding binding;

    public IjkVideoView videoView;
    public VideoInfoBean videoInfo;
    /**
     * Value 3 selects the path with seasons, episodes and per-episode sources; updateCoverUrl and
     * loadPlaybackRecord treat 2 as the single-item path that reads sources straight from
     * videoInfo.
     */
    public int sourceType;
    public int videoId;
    /**
     * When zero or negative, findCurrentEpisode picks the newest season and the last played
     * record; otherwise it looks for the episode with this video id.
     */
    public int startVideoId;
    /**
     * 1 means on and 0 off; it is read from the play record (default 1), flipped in the settings
     * panel and passed to playerCallback.onIndexSelected.
     */
    public int hardwareDecode = 1;
    public RangeListener detailListener;

    /**
     * Passed to setupRelatedList as its source id and role id: a non-null extraParamA searches by
     * that id, otherwise extraParamB is parsed as a JSON list of roles.
     */
    public String extraParamA;
    public String extraParamB;


    public boolean fullScreen = false;
    /**
     * While true, taps only show or hide the frameLocked overlay and videoContainer stays
     * disabled; onLockClick sets it and unlockScreen clears it.
     */
    public boolean locked = false;
    /**
     * These two flags record whether the speed and quality popups were last opened or closed
     * through their toggle methods; each toggle acts first and then flips its flag.
     */
    public boolean speedPanelOpen = false;
    public boolean audioPanelOpen = false;
    public boolean downloadEnabled;
    /**
     * When true, init plays a finished download instead of loading details, and the back button
     * closes the activity instead of leaving full screen.
     */
    public boolean finishOnBack;

    /**
     * Index into AppUtils.getPlaybackSpeeds(); the speed seek bar and the speed list both write
     * it, and currentSpeedLabel reads it for the button text.
     */
    public int speedIndex = 2;
    /**
     * Cached once in init; exitFullScreen takes the smaller of the two as the width of the 16:9
     * inline player, so rotating later does not change that height.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Position of currentEpisode inside episodes, or -1 on the single-item path or when indexOf
     * finds no match.
     */
    public int currentEpisodeIndex = -1;
    public CastAdapter castAdapter;
    public EpisodeAdapter seasonAdapter;
    /**
     * Set on a worker thread by checkSeasonLoaded; updateVideoInfo, showSeason and
     * showEpisodePanel dereference it, so they depend on a series having finished loading.
     */
    public SeriesBean currentEpisode;
    /**
     * Holds a season number, not an index; it is looked up in seasons with indexOf to find the
     * neighbouring season.
     */
    public int currentSeasonNumber = 0;
    public int resumePosition = 0;
    public String playUrl;
    public String backdropPath;
    /**
     * Seconds in steps of 0.1; null is treated as 0 by every reader in this class.
     */
    public Double subtitleDelay;
    /**
     * These lists are final because the cast, related and episode adapters keep references to
     * them; they are cleared and refilled so those adapters see the new contents.
     */
    public final List<CmsCredits> castAndCrew = new ArrayList<>();
    public final List<VideoJoin> relatedItems = new ArrayList<>();
    public final List<SeriesBean> episodes = new ArrayList<>();
    /**
     * Raw list of season numbers, sorted ascending in loadVideoInfo, so index 0 is the lowest
     * season and the last index the highest; reads cast elements to int or Integer.
     */
    public ArrayList seasons;
    /**
     * Key of the play entry last registered with proxyServer; startProxy deletes it before it
     * registers a new one.
     */
    public String proxyKey;

    public ShowcaseItems showcase;
    public PopupWindow speedPopup;
    public PopupWindow audioPopup;
    public PopupWindow episodePopup;

    public AudioTrackManager audioController;
    public DownloadManager downloadManager;
    public ResultListener playerCallback;
    public SdkManager proxyServer;
    public SubtitleController subtitleController;
    public VideoSourceSelector qualityController;
    public ActivityResultLauncher<Intent> castLauncher;

    /**
     * Bound once so removeCallbacks can match the exact Runnable instance that postDelayed queued;
     * a fresh method reference at each call would not be removed.
     */
    public final Runnable hideControlsRunnable = this::hideControls;

    /**
     * Last status that updateDownloadUi accepted for this video; startDownload branches on it.
     */
    public int downloadStatus;

    /**
     * Entry point. It must run before any other method, because every other method reads the
     * activity, binding and control views stored here.
     */
    public void init(AppCompatActivity activity, ActivityVideoDetailBinding binding, int videoId,
                     int startVideoId, int sourceType, String extraParamA, String extraParamB, boolean downloadEnabled,
                     boolean finishOnBack, ActivityResultLauncher<Intent> castLauncher, ShowcaseItems items) {
        // With either argument null it returns before storing anything, so all later calls would
        // meet null fields.
        if (activity == null || binding == null) return;

        screenWidth = (int) AppUtils.getScreenWidth(activity);
        screenHeight = (int) AppUtils.getScreenHeight(activity);
        this.binding = binding;
        this.activity = activity;
        this.detailControl = binding.detailControl;
        this.fullControl = binding.fullControl;
        this.videoView = binding.videoView;
        this.videoId = videoId;
        this.startVideoId = startVideoId;
        this.sourceType = sourceType;
        this.extraParamA = extraParamA;
        this.extraParamB = extraParamB;
        this.castLauncher = castLauncher;
        this.downloadEnabled = downloadEnabled;
        this.finishOnBack = finishOnBack;
        this.showcase = items;

        // Both control layers drive the same player view, so seeking or speed changes from either
        // one act on one playback.
        detailControl.setVideoView(videoView);
        fullControl.setVideoView(videoView);

        // 初始化管理器
        downloadManager = DownloadManager.getInstance(activity);
        proxyServer = SdkManager.getInstance();
        audioController = new AudioTrackManager(activity, videoView);
        // The quality selector writes its current choice straight into the full-screen quality
        // button and label.
        qualityController = new VideoSourceSelector(activity, binding.fullControl.getBtnQuality(), binding.fullControl.getQualityText());

        // currentSpeedLabel takes the first line of the entry at speedIndex, so the default index
        // 2 shows the third speed entry in brackets.
        binding.fullControl.setSpeedText(activity.getString(R.string.speed) + "(" + currentSpeedLabel() + ")");
        binding.fullControl.setEpisodeText(activity.getString(R.string.episodes));
        binding.fullControl.setSubtitleText(activity.getString(R.string.audio) + " & " + activity.getString(R.string.subtitle));

        binding.downloadText.setText(activity.getString(R.string.download));
        binding.fullControl.setNextText(activity.getString(R.string.next) + " " + activity.getString(R.string.episode));
        binding.lockTopText.setText(activity.getString(R.string.lock_content_top));
        binding.lockBottomText.setText(activity.getString(R.string.lock_content_bottom));
        binding.myListText.setText(activity.getString(R.string.my_list));
        binding.shareText.setText(activity.getString(R.string.share));
        binding.feedbackText.setText(activity.getString(R.string.feedback));
        binding.similarText.setText(activity.getString(R.string.similar));
        binding.castAndCrewTitle.setText(activity.getString(R.string.cast_crew));

        // The normal path prepares the episode and cast lists and starts the background load,
        // which ends in onVideoInfoLoaded.
        if (!finishOnBack) {
            setupEpisodeList();
            setupCastList();
            showLoading();
        } else {
            // The local path plays a completed download; when no completed task matches,
            // getDownloadedPath returns null and the activity finishes.
            String downloadPath = getDownloadedPath();
            this.playUrl = downloadPath;
            if (playUrl == null || playUrl.isEmpty()) {
                activity.finish();
            } else {
                // A local file has no alternative sources, so the quality button is hidden.
                binding.fullControl.getBtnQuality().setVisibility(View.GONE);
                // Reads the stored play position off the main thread; playback starts only when
                // playerCallback was set before init.
                if (playerCallback != null)
                    new Thread(() -> loadResumeAsync(activity)).start();
            }
        }
        // Listeners are bound on both paths, including just after finish() has been requested.
        bindClickListeners();
    }

    /**
     * On the first call, while episodes is still empty, it sets a horizontal layout and spacing.
     * Later calls only clear the list, so the decoration is not added again.
     */
    public final void setupEpisodeList() {
        if (episodes.isEmpty()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.episodesList.setLayoutManager(layoutManager);

            // For a language containing "ar" the 30 spacing goes to the start side (start 30, end
            // 0); otherwise it goes to the end side (start 0, end 30).
            int startSpacing = AppConfig.getInstance().getLanguage().contains("ar") ? 30 : 0;
            int endSpacing = AppConfig.getInstance().getLanguage().contains("ar") ? 0 : 30;
            SpacingItemDecoration decoration = new SpacingItemDecoration(0, 0, startSpacing, endSpacing);
            binding.episodesList.addItemDecoration(decoration);
        } else {
            episodes.clear();
        }
    }

    public final void bindClickListeners() {
        binding.description.setOnClickListener(this::toggleDescription);
        binding.llSeason.setOnClickListener(this::onSeasonClick);
        binding.llEpisodes.setOnClickListener(this::onEpisodesClick);
        binding.llDownload.setOnClickListener(this::onDownloadClick);

        binding.fullControl.getSetting().setOnClickListener(this::onSettingsClick);
        binding.fullControl.getNext().setOnClickListener(this::onNextClick);
        binding.fullControl.getVideoRatio().setOnClickListener(this::onRatioClick);
        binding.fullControl.getSubtitle().setOnClickListener(this::onSubtitleClick);
        binding.fullControl.getEpisode().setOnClickListener(this::onEpisodeListClick);
        binding.fullControl.getBtnQuality().setOnClickListener(this::onQualityClick);

        detailControl.getBtnFullScreen().setOnClickListener(this::onFullScreenClick);

        fullControl.getBtnBack().setOnClickListener(this::onBackClick);

        detailControl.getBtnPre().setOnClickListener(this::onRewindClick);
        detailControl.getBtnNext().setOnClickListener(this::onForwardClick);

        fullControl.getBtnPre().setOnClickListener(this::onRewindFullClick);
        fullControl.getBtnNext().setOnClickListener(this::onForwardFullClick);
        fullControl.getLock().setOnClickListener(this::onLockClick);
        fullControl.getSpeed().setOnClickListener(this::onSpeedClick);
    }

    /**
     * Takes the clicked view only so it fits a click-listener lambda; it just dismisses the given
     * popup.
     */
    public static void dismissPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    public final void onBackClick(View view) {
        if (finishOnBack) {
            activity.finish();
        } else exitFullScreen();
    }

    /**
     * loadVideoInfo blocks on a latch, so the whole load runs on a new thread while the loading
     * dialog is shown.
     */
    public final void showLoading() {
        LoadingDialogManager.getInstance().showLoadingAsync(activity, activity.getString(R.string.loading));
        new Thread(() -> loadVideoInfoAsync()).start();
    }

    /**
     * Steps run in a fixed order: details, then the current episode (series only), then the cover,
     * then sources and record on another thread, then the UI fill. A failed step returns early
     * after finishing the activity.
     */
    public final void loadVideoInfoAsync() {
        if (!loadVideoInfo()) {
            return;
        }
        if (sourceType == 3 && !checkSeasonLoaded()) {
            return;
        }
        updateCoverUrl();
        loadPlaybackAsync();
        activity.runOnUiThread(this::onVideoInfoLoaded);
    }

    public final boolean loadVideoInfo() {
        // The latch turns the callback API into a blocking call: this worker thread waits until
        // onSuccess or onError counts it down.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<VideoInfoBean> result = new AtomicReference<>();
        VideoApiClient.getInstance().getVideoInfo(videoId, sourceType, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                if (baseModel != null && baseModel.getData() != null) {
                    // The generic data is serialized to JSON and parsed again to turn it into a
                    // typed VideoInfoBean.
                    String json = JsonUtils.getInstance().toJson(baseModel.getData());
                    VideoInfoBean temp = JsonUtils.getInstance().fromJson(json, VideoInfoBean.class);
                    result.set(temp);
                } else {
                    result.set(null);
                }
                // Counting down on every branch, including empty data and errors, is what keeps
                // latch.await from blocking forever.
                latch.countDown();
            }

            @Override
            public void onError(String errorMsg) {
                result.set(null);
                latch.countDown();
            }
        });
        try {
            latch.await();
            videoInfo = result.get();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
            return false;
        }
        // A missing result shows a toast and finishes the activity on the UI thread, because this
        // method runs on a worker thread.
        if (videoInfo == null) {
            activity.runOnUiThread(() -> {
                Toast.makeText(activity, activity.getString(R.string.no_video_source), Toast.LENGTH_SHORT).show();
                activity.finish();
            });
            return false;
        }
        loadCastList();
        // A play report is sent on every successful load; the search report is sent only when
        // downloadEnabled is true.
        VideoApiClient.getInstance().reportPlay(videoInfo.getTmdbId(), videoInfo.getSourceType());
        if (downloadEnabled) {
            VideoApiClient.getInstance().reportSearch(videoInfo.getTmdbId(), videoInfo.getSourceType());
        }
        // Sorting gives the ascending order that playNextEpisode, playPreviousEpisode and
        // findCurrentEpisode rely on when they use the first and last entries as the lowest and
        // highest season.
        if (videoInfo.getSourceType() == 3 && videoInfo.getSeasons() != null) {
            this.seasons = (ArrayList) videoInfo.getSeasons();
            Collections.sort(seasons);
        }
        return true;

    }

    /**
     * Creators come first and actors after them in castAndCrew; null or empty lists are skipped,
     * and the cast adapter shows the same list instance.
     */
    public final void loadCastList() {
        castAndCrew.clear();
        List<CmsCredits> temp = this.videoInfo.getCreators();
        if (temp != null && !temp.isEmpty()) {
            castAndCrew.addAll(temp);
        }
        List<CmsCredits> temp2 = this.videoInfo.getActors();
        if (temp2 != null && !temp2.isEmpty()) {
            castAndCrew.addAll(temp2);
        }
    }

    /**
     * Series only. The season-arrow update is posted to the UI thread, while the episode search
     * runs here on the worker thread.
     */
    public final boolean checkSeasonLoaded() {
        activity.runOnUiThread(this::updateSeasonVisibility);

        // findCurrentEpisode also fills episodes as a side effect; null means no episode list
        // could be loaded, so the screen closes.
        SeriesBean currentEpisode = findCurrentEpisode();
        if (currentEpisode == null) {
            activity.finish();
            return false;
        }
        this.currentEpisode = currentEpisode;
        // videoId now holds the episode's id, so record lookups, download matching and progress
        // filtering from here on use the episode rather than the show.
        this.videoId = currentEpisode.getVideoId();
        return true;
    }

    /**
     * For sourceType 2 it uses the backdrop and falls back to the wide backdrop. Otherwise it uses
     * the episode cover, then the wide backdrop, then the backdrop. It runs on the worker thread,
     * and loadCover posts the image work to the UI thread.
     */
    public final void updateCoverUrl() {
        String coverUrl;
        if (sourceType == 2) {
            currentEpisodeIndex = -1;
            backdropPath = videoInfo.getBackdropPath() != null && !videoInfo.getBackdropPath().isEmpty() ? videoInfo.getBackdropPath() : videoInfo.getWideBackdropPath();
            coverUrl = backdropPath;
        } else {
            // If no element matches, findFirst yields null and indexOf(null) returns -1.
            currentEpisodeIndex = episodes.indexOf(
                    Stream.of(episodes)
                            .filter(item -> matchesCurrentEpisode(item))
                            .findFirst().orElse(null)
            );

            coverUrl = currentEpisode.getCover();
            if (coverUrl == null || coverUrl.isEmpty()) {
                coverUrl = videoInfo.getWideBackdropPath();
                if (coverUrl == null || coverUrl.isEmpty()) {
                    coverUrl = videoInfo.getBackdropPath();
                }
            }
        }
        loadCover(coverUrl);
    }

    public final boolean matchesCurrentEpisode(SeriesBean item) {
        return item.getVideoId() == currentEpisode.getVideoId();
    }

    /**
     * The season picker arrow appears only when there are at least two seasons; showSeasonPicker
     * applies the same limit.
     */
    public final void updateSeasonVisibility() {
        if (this.seasons.size() > 1) binding.ivSeason.setVisibility(View.VISIBLE);
        else binding.ivSeason.setVisibility(View.GONE);
    }

    public final void loadPlaybackAsync() {
        new Thread(() -> loadPlaybackRecord()).start();
    }

    /**
     * Runs on its own thread. The selectRoles preference acts as a profile key, so each profile
     * has its own record.
     */
    public final void loadPlaybackRecord() {
        String sp_filter_profile_name = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        // 获取播放记录
        RecordEntity record = UserLibraryRepository.getInstance().getRecord(videoId, sp_filter_profile_name);

        // No record means start at 0, no subtitle offset and hardware decoding on (1).
        resumePosition = record != null ? record.getPlayTime().intValue() : 0;
        subtitleDelay = record != null ? record.getSubtitleDelay() : null;
        hardwareDecode = record == null || record.getHardwareDecode() == null ? 1 : record.getHardwareDecode();
        // 视频源
        List<CmsVideoSource> sources;
        if (sourceType == 2) {
            sources = videoInfo.getVideoSources();
        } else {
            // The series path fetches sources for the current episode, using the show id and the
            // episode's video id.
            sources = CommonUtils.fetchVideoSources(videoInfo.getId(), currentEpisode.getVideoId());
        }
        // The quality selector gets the full list, while playUrl takes the one source that
        // CommonUtils.pickVideoSourceUrl chooses from it.
        qualityController.loadSourcesAsync(sources);
        this.playUrl = CommonUtils.pickVideoSourceUrl(sources);
        activity.runOnUiThread(this::applyResumePosition);
    }

    /**
     * Posted to the UI thread after the sources are ready; it passes the resume position and URL
     * to the player.
     */
    public final void applyResumePosition() {
        if (playerCallback != null) {
            playerCallback.onItemUpdated(resumePosition, playUrl);
        }
    }

    /**
     * onReset is called whatever the activity state; the dialog and views are touched only while
     * the activity is alive, because this arrives asynchronously.
     */
    public final void onVideoInfoLoaded() {
        if (playerCallback != null) playerCallback.onReset();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            LoadingDialogManager.getInstance().dismissAsync();
            updateVideoInfo();
        }
    }

    /**
     * Fills the details area from videoInfo. It runs on the UI thread after loading, and for a
     * series currentEpisode must already be set.
     */
    public final void updateVideoInfo() {
        AutoSize.autoConvertDensityOfGlobal(activity);

        binding.titleText.setText(activity.getString(R.string.mobile_home));
        binding.videoTitle.setText(videoInfo.getTitle());
        backdropPath = videoInfo.getBackdropPath() != null && !videoInfo.getBackdropPath().isEmpty() ? videoInfo.getBackdropPath() : videoInfo.getWideBackdropPath();

        // For a series with season 2 and episode 5 and title "Title", the full-screen title
        // becomes "S2.E5 · Title"; otherwise it is the bare title.
        setTitleText(videoInfo.getSourceType() == 2 ? binding.videoTitle.getText().toString() : "S" + currentEpisode.getSeasonNumber() + ".E" + currentEpisode.getEpisodeNumber() + " · " + binding.videoTitle.getText().toString());

        // A vote average of "7.456" shows as "7.5", formatted with Locale.US so a dot is used; a
        // value that does not parse shows "0.0".
        try {
            float tempValues = Float.parseFloat(videoInfo.getVoteAverage());
            String ratingText = String.format(Locale.US, "%.1f", tempValues);
            binding.rating.setText(ratingText);
        } catch (Exception e) {
            binding.rating.setText("0.0");
        }

        binding.description.setText(videoInfo.getDescription());
        // Keeps the part before the first dash, so "2020-05-01" shows "2020".
        binding.releaseDateText.setText(videoInfo.getReleaseDate().split("-")[0]);
        binding.videoDuration.setText(AppUtils.formatRuntimeHm(videoInfo.getRuntime()));
        // An empty certificate falls back to "PG" for sourceType 2 and "TV-PG" otherwise.
        binding.certificationText.setText(videoInfo.getCertificate() != null && !videoInfo.getCertificate().isEmpty() ? videoInfo.getCertificate() : (videoInfo.getSourceType() == 2 ? "PG" : "TV-PG"));

        // A non-empty episode list switches on the series widgets and selects the current
        // episode's season. The download status lookup below runs only on the other branch.
        if (!episodes.isEmpty()) {
            binding.fullControl.getEpisode().setVisibility(View.VISIBLE);
            binding.fullControl.getNext().setVisibility(View.VISIBLE);
            binding.llSeries.setVisibility(View.VISIBLE);
            binding.episodesList.setVisibility(View.VISIBLE);
            showSeason(currentEpisode.getSeasonNumber());
        } else {
            binding.llSeries.setVisibility(View.GONE);
            binding.episodesList.setVisibility(View.GONE);

            binding.fullControl.getEpisode().setVisibility(View.GONE);
            binding.fullControl.getNext().setVisibility(View.GONE);

            // On the single-item path the controller listens for progress and shows the state of
            // any existing task for this videoId at once.
            downloadManager.setListener(this);
            List<DownloadFile> tasks = downloadManager.queryTasks(false);
            if (tasks != null && !tasks.isEmpty()) {
                DownloadFile find = Stream.of(tasks).filter(item -> matchesVideo(item)).findFirst().orElse(null);
                if (find != null) {
                    onDownloadProgress(find.getVideoId(), find.getStatus(), find.getProgress());
                }
            }
        }
        updateTitleInfo();
        // The server icon is an identicon built from the absolute hash of the IMDb id and loaded
        // into Glide as a base64 PNG data URI.
        String identiconBase64 = null;
        if (videoInfo.getImdbId() != null) {
            int key = Math.abs(videoInfo.getImdbId().hashCode());
            identiconBase64 = Identicon.createIdenticonBase64(key);
        }

        // The activity may have finished while loading, so the Glide and view work is skipped in
        // that case.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            Glide.with(binding.ivServer).load("data:image/png;base64," + identiconBase64).into(binding.ivServer);
            binding.castAndCrewTitle.setVisibility(castAndCrew != null && !castAndCrew.isEmpty() ? View.VISIBLE : View.GONE);
            binding.castAndCrewList.setVisibility(castAndCrew != null && !castAndCrew.isEmpty() ? View.VISIBLE : View.GONE);

            castAdapter.notifyDataSetChanged();

            // Shows the label whose key equals the saved ratio, which defaults to 0; if no key
            // matches, the ratio text is left unchanged.
            Map<Integer, String> options = CommonUtils.getAspectRatioOptions(activity);
            int saveRatio = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
            for (Map.Entry<Integer, String> following : options.entrySet()) {
                if (saveRatio == following.getKey()) {
                    binding.fullControl.setRatioText(following.getValue());
                    break;
                }
            }
            setupRelatedList(extraParamA, extraParamB);
        }
    }

    /**
     * updatedAt is multiplied by 1000, so it is read as seconds and formatted in UTC as yyyyMMdd.
     * The label joins a fixed prefix with the database version, that date and a file name with
     * slashes.
     */
    public final void updateTitleInfo() {
        String dbVersion = AppConfig.getInstance().getDbVersion();
        String updateTime = DateUtils.formatMillisUtc((long) videoInfo.getUpdatedAt() * 1000, "yyyyMMdd");
        String name;
        if (sourceType == 3) {
            // For a series with title "Title", season 1 and episode 3, the name is
            // "Title_S1.E3.mp4".
            name = videoInfo.getTitle() + "_S" + currentEpisode.getSeasonNumber() + ".E" + currentEpisode.getEpisodeNumber() + ".mp4";
        } else {
            name = videoInfo.getTitle() + ".mp4";
        }
        binding.serverNameText.setText("spiderman_" + dbVersion + "/" + updateTime + "/" + name);
        binding.serverDurationText.setText(AppUtils.formatRuntimeHms(videoInfo.getRuntime()));
    }

    /**
     * Builds the horizontal cast list and its adapter on the first call; later calls clear the
     * shared list and refresh the adapter.
     */
    public final void setupCastList() {
        if (castAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            HorizontalSpacingDecoration decoration = new HorizontalSpacingDecoration(AppUtils.dpToPx(30f), 0, 0);
            binding.castAndCrewList.addItemDecoration(decoration);
            binding.castAndCrewList.setLayoutManager(layoutManager);

            castAdapter = new CastAdapter(castAndCrew, activity);
            binding.castAndCrewList.setAdapter(castAdapter);
            castAdapter.setOnItemClickListener(this::onCastClick);
        } else {
            castAndCrew.clear();
            castAdapter.notifyDataSetChanged();
        }
    }

    public void cancelAutoHide() {
        handler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * Callers such as updateCoverUrl run on a worker thread, so the artwork load is posted to the
     * UI thread.
     */
    public void loadCover(String coverUrl) {
        activity.runOnUiThread(() -> loadArtwork(coverUrl));
    }

    /**
     * Sets the still image shown in the player before playback. It is skipped without a player
     * view, for a dying activity, and once the player state is above 1.
     */
    public final void loadArtwork(String path) {
        if (videoView == null) return;
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (videoView.getPlaybackState() > 1) return;

        // An empty or null path shows the bundled fallback image instead.
        if (path == null || path.isEmpty()) {
            videoView.setDrawableArtwork(AppCompatResources.getDrawable(activity, R.mipmap.bg_login));
            return;
        }
        // The decoded bitmap skips the memory cache but is cached on disk. RGB_565 uses 2 bytes
        // per pixel instead of 4, halving bitmap memory.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_RGB_565);
        // Paths that do not start with "http" are treated as relative and appended to a fixed
        // image base URL.
        String url = path.startsWith("http") ? path : "https://image.tmdb.org/t/p/w500" + path;
        Glide.with(activity).load(url).apply(options).into(new ArtworkTarget(this));
    }

    /**
     * Toggles between three lines and no limit, so a tap expands a collapsed text and collapses an
     * expanded one.
     */
    public final void toggleDescription(View view) {
        TextView descriptions = binding.description;
        if (descriptions.getMaxLines() == 3) {
            descriptions.setMaxLines(Integer.MAX_VALUE);
        } else {
            descriptions.setMaxLines(3);
        }
    }

    public final void onSeasonClick(View view) {
        showSeasonPicker();
    }

    public final void onEpisodesClick(View view) {
        showEpisodePanel(false);
    }

    /**
     * A series opens the episode grid in download mode so episodes can be picked; otherwise the
     * single item downloads directly.
     */
    public final void onDownloadClick(View view) {
        if (videoInfo == null) return;
        if (videoInfo.getSourceType() == 3) {
            showEpisodePanel(true);
        } else {
            startDownload();
        }
    }

    public final void onSettingsClick(View view) {
        showSettingsPanel();
    }

    public final void onNextClick(View view) {
        playNextEpisode();
    }

    public final void onRatioClick(View view) {
        showRatioPicker();
    }

    public final void onSubtitleClick(View view) {
        showAudioSubtitlePicker();
    }

    public final void onEpisodeListClick(View view) {
        openEpisodeList();
    }

    /**
     * The quality button toggles the popup that holds the source-quality list (showAudioPanel and
     * setupQualityList).
     */
    public final void onQualityClick(View view) {
        toggleAudioPanel();
    }

    public final void onFullScreenClick(View view) {
        toggleFullScreen();
    }

    /**
     * The normal controls are hidden while locked is still false, so hideControls takes the
     * unlocked branch. After locking, toggleControls shows the lock overlay and starts its
     * auto-hide.
     */
    public final void onLockClick(View view) {
        hideControls();
        locked = true;
        binding.videoContainer.setEnable(false);
        toggleControls();
    }

    public final void onSpeedClick(View view) {
        toggleSpeedPanel();
    }

    /**
     * Jumps forward 15000 in the player's position units, clamped to the duration: at position
     * 3000 with duration 10000 the seek lands at 10000.
     */
    public final void onForwardClick(View view) {
        int currentPosition = videoView.getCurrentPosition();
        ReportApiUtils.getInstance().reportSeeking();
        videoView.seekTo(Math.min(currentPosition + 15000, videoView.getDuration()));
    }

    public final void onForwardFullClick(View view) {
        int currentPosition = videoView.getCurrentPosition();
        ReportApiUtils.getInstance().reportSeeking();
        videoView.seekTo(Math.min(currentPosition + 15000, videoView.getDuration()));
    }

    /**
     * Jumps back 15000, clamped at 0, so a position of 4000 seeks to 0. Every seek button reports
     * a seek first.
     */
    public final void onRewindClick(View view) {
        int currentPosition = videoView.getCurrentPosition();
        ReportApiUtils.getInstance().reportSeeking();
        videoView.seekTo(Math.max(currentPosition - 15000, 0));
    }

    public final void onRewindFullClick(View view) {
        int currentPosition = videoView.getCurrentPosition();
        ReportApiUtils.getInstance().reportSeeking();
        videoView.seekTo(Math.max(currentPosition - 15000, 0));
    }

    /**
     * The chosen credit is put in the intent as a Parcelable, which needs CmsCredits to implement
     * Parcelable; the screen is opened through the activity result launcher passed to init.
     */
    public final void onCastClick(View view, int index) {
        Intent intent = new Intent(activity, CastAndCrewDetailActivity.class);
        intent.putExtra("cast_crew", (Parcelable) castAndCrew.get(index));
        castLauncher.launch(intent);
    }

    /**
     * Grid layout and spacing are added only while relatedItems is empty. The grid does not scroll
     * vertically, so the surrounding scroll view scrolls it. A new adapter is attached on every
     * call.
     */
    public final void setupRelatedList(String sourceId, String roleId) {
        if (relatedItems.isEmpty()) {
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            GridSpacingDecoration decoration = new GridSpacingDecoration(3, 30, false);
            binding.similarList.setLayoutManager(layoutManager);
            binding.similarList.addItemDecoration(decoration);
        }

        VideoJoinAdapter adapter = new VideoJoinAdapter(relatedItems, activity);
        binding.similarList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onRelatedClick);
        new Thread(() -> loadRelatedItems(sourceId, adapter, roleId)).start();
    }

    /**
     * Passes the related item's video id and source type to the detail listener, which decides
     * what to open.
     */
    public final void onRelatedClick(View view, int position) {
        if (detailListener != null)
            detailListener.onRangeChanged(relatedItems.get(position).getVideoId(), relatedItems.get(position).getSourceType());
    }

    /**
     * Runs on a worker thread. A non-null sourceId searches by that id. Otherwise the related list
     * is filtered either by roles or by tags.
     */
    public final void loadRelatedItems(String sourceId, VideoJoinAdapter adapter, String selectedRole) {
        if (sourceId != null) {
            VideoApiClient.getInstance().searchVideo(sourceId, new RelatedByIdCallback(this, adapter));
        } else {
            // Tag ids are sent as strings; without tags an empty list is used.
            List<CmsTags> value = videoInfo.getTags();
            List<String> tags = value != null ? Stream.of(value)
                    .map(item -> tagIdToString(item))
                    .toList() : new ArrayList<>();
            List<String> roles = JsonUtils.getInstance().fromJsonByType(selectedRole, new TagListType(this).getType());

            // When the parsed role list is non-empty, roles are sent and tags are null. Otherwise
            // tags are sent and roles are null, so exactly one filter is used.
            VideoApiClient.getInstance().getVideosByFilter(roles != null && !roles.isEmpty() ? null : tags, sourceType, roles == null || roles.isEmpty() ? null : roles, new RelatedByTagCallback(this, adapter));
        }
    }

    public static String tagIdToString(CmsTags item) {
        return String.valueOf(item.getId());
    }

    /**
     * The speed list and the seek bar both show speedIndex. Picking in the list moves the seek
     * bar, and moving the seek bar highlights the list and changes the speed.
     */
    public void setupSpeedList(RecyclerView recyclerView, SeekBar seekBar) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);

        ChoiceTextAdapter adapter = new ChoiceTextAdapter(AppUtils.getPlaybackSpeeds(), speedIndex, activity);

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAnimation(null);
        adapter.setOnItemClickListener((view, pos) -> onSpeedSelected(seekBar, view, pos));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void applySpeed(int progress, ChoiceTextAdapter adapter) {
                speedIndex = progress;
                adapter.setSelectedPosition(progress);
                // The label is turned into a number by removing "x" and "\nNormal", so an entry
                // such as "1.5x" becomes 1.5.
                String text = AppUtils.getPlaybackSpeeds().get(progress).replace("x", "").replace("\nNormal", "");
                float currentIndex = Float.parseFloat(text);
                ReportApiUtils.getInstance().reportRateChanged(currentIndex);
                videoView.setSpeed(currentIndex);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The speed change is posted to the UI thread; unlike applySpeedIndex, this path
                // also reports the new rate.
                activity.runOnUiThread(() -> applySpeed(progress, adapter));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Setting the seek bar progress fires its change listener when the value differs, which then
     * highlights the list item and reports the rate.
     */
    public final void applySpeedIndex(int index, SeekBar seekBar) {
        this.speedIndex = index;
        seekBar.setProgress(index);
        videoView.setSpeed(Float.parseFloat(AppUtils.getPlaybackSpeeds().get(index).replace("x", "").replace("\nNormal", "")));
    }

    public final void onSpeedSelected(SeekBar seekBar, View view, int index) {
        activity.runOnUiThread(() -> applySpeedIndex(index, seekBar));
    }

    /**
     * The names and the selected index come from the quality selector that init created.
     */
    public void setupQualityList(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        BoldTextAdapter adapter = new BoldTextAdapter(qualityController.getSourceNames(), qualityController.getSelectedIndex(), activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAnimation(null);
        adapter.setOnItemClickListener(this::onQualitySelected);
    }

    public final void onQualitySelected(View view, int position) {
        activity.runOnUiThread(() -> setQualityIndex(position));
    }

    /**
     * After the source switches, toggleAudioPanel closes the popup, because its flag is true while
     * the popup is open.
     */
    public final void setQualityIndex(int position) {
        qualityController.selectSource(position);
        toggleAudioPanel();
    }

    /**
     * Removing the pending callback first keeps only one hide queued, so each call restarts the
     * 5000 ms countdown.
     */
    public void scheduleAutoHide() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    /**
     * Plays the next episode, crossing into the next season when the current episode is last. With
     * an empty list it resets the play icon and shows the controls.
     */
    public void playNextEpisode() {
        if (episodes.isEmpty()) {
            updatePlayIcon(false);
            restoreControls();
            return;
        }
        currentEpisodeIndex = episodes.indexOf(
                Stream.of(episodes)
                        .filter(item -> matchesCurrentEpisode(item))
                        .findFirst().orElse(null)
        );
        int nextIndex = currentEpisodeIndex + 1;
        // Example: with 10 episodes and the current one at index 9, season 3 of seasons [1,2,3]
        // stops playback. Season 2 instead loads season 3 and plays its first episode.
        if (currentEpisodeIndex == episodes.size() - 1) {
            if (currentSeasonNumber == (int) seasons.get(seasons.size() - 1)) {
                updatePlayIcon(false);
                restoreControls();
                return;
            } else {
                // seasons is a raw list, so indexOf boxes the int to an Integer and matches it
                // with equals.
                int currentSeasonIndex = seasons.indexOf(currentSeasonNumber);
                binding.loadingView.setVisibility(View.VISIBLE);
                new Thread(() -> {
                    // The next season is loaded on a worker thread. An empty result only resets
                    // the controls, leaving currentSeasonNumber and episodes unchanged.
                    List<SeriesBean> temp = CommonUtils.loadEpisodesWithProgress(videoInfo.getId(), null, (Integer) seasons.get(currentSeasonIndex + 1), showcase);
                    activity.runOnUiThread(() -> {
                        binding.loadingView.setVisibility(View.GONE);
                        if (temp == null || temp.isEmpty()) {
                            updatePlayIcon(false);
                            restoreControls();
                        } else {
                            currentSeasonNumber = (int) seasons.get(currentSeasonIndex + 1);
                            episodes.clear();
                            episodes.addAll(temp);
                            if (playerCallback != null) {
                                playerCallback.onCountChanged(episodes.get(0).getVideoId());
                            }
                        }
                    });
                }).start();
                return;
            }
        }
        // When the current episode is not found the index is -1, so nextIndex 0 plays the first
        // episode of the list.
        int videoId = episodes.get(nextIndex).getVideoId();
        if (playerCallback != null) {
            playerCallback.onCountChanged(videoId);
        }
    }

    /**
     * Mirrors playNextEpisode. An index of 0, or -1 when the current episode is not found, moves
     * to the previous season, and the last episode of that season is played.
     */
    public void playPreviousEpisode() {
        if (episodes.isEmpty()) {
            updatePlayIcon(false);
            restoreControls();
            return;
        }

        currentEpisodeIndex = episodes.indexOf(
                Stream.of(episodes)
                        .filter(item -> matchesCurrentEpisode(item))
                        .findFirst().orElse(null)
        );
        int preIndex = currentEpisodeIndex - 1;
        if (currentEpisodeIndex <= 0) {
            if (currentSeasonNumber == (int) seasons.get(0)) {
                updatePlayIcon(false);
                restoreControls();
                return;
            } else {
                int currentSeasonIndex = seasons.indexOf(currentSeasonNumber);
                binding.loadingView.setVisibility(View.VISIBLE);
                new Thread(() -> {
                    List<SeriesBean> temp = CommonUtils.loadEpisodesWithProgress(videoInfo.getId(), null, (Integer) seasons.get(currentSeasonIndex - 1), showcase);
                    activity.runOnUiThread(() -> {
                        binding.loadingView.setVisibility(View.GONE);
                        if (temp == null || temp.isEmpty()) {
                            updatePlayIcon(false);
                            restoreControls();
                        } else {
                            currentSeasonNumber = (int) seasons.get(currentSeasonIndex - 1);
                            episodes.clear();
                            episodes.addAll(temp);
                            if (playerCallback != null) {
                                playerCallback.onCountChanged(episodes.get(episodes.size() - 1).getVideoId());
                            }
                        }
                    });
                }).start();
                return;
            }
        }
        int videoId = episodes.get(preIndex).getVideoId();
        if (playerCallback != null) {
            playerCallback.onCountChanged(videoId);
        }
    }

    public void toggleFullScreen() {
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /**
     * Forces landscape and hides the system bars with the insets API on API 30 and up, or with the
     * legacy immersive flags below it. The bars come back briefly on a swipe.
     */
    public void enterFullScreen() {
        AutoSize.autoConvertDensityOfGlobal(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            if (controller != null) {
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                controller.hide(WindowInsets.Type.systemBars());
            }
            activity.getWindow().setDecorFitsSystemWindows(false);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // -1 is MATCH_PARENT, so the player, the ad player and the frame fill the screen, centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        videoView.setLayoutParams(layoutParams);
        binding.adPlayer.setLayoutParams(layoutParams);
        binding.videoFrame.setLayoutParams(layoutParams);

        detailControl.setVisibility(View.GONE);

        binding.llToolbar.setVisibility(View.GONE);
        binding.llInformation.setVisibility(View.GONE);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
        binding.videoContainer.setLayoutParams(containerParams);

        // Subtitle size depends on the player's measured size, so it is read 150 ms later, after
        // the new layout has been applied.
        videoView.postDelayed(() -> updateSubtitleSize(), 150);

        fullScreen = true;
    }

    /**
     * Subtitle text is the player's shorter side times the stored fraction, converted to dp: a
     * 1080 px side at 0.053 gives 57.24 px before pxToDp.
     */
    public final void updateSubtitleSize() {
        binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * getSubtitleSize()));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * getSubtitleSize()));
    }

    /**
     * Forces portrait and restores the system bars. The inline player height is the smaller screen
     * side times 9/16 in integer maths, so 1080 gives 607.
     */
    public void exitFullScreen() {
        AutoSize.autoConvertDensityOfGlobal(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // View.VISIBLE is 0, so passing it clears every legacy system UI flag that enterFullScreen
        // set.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.black_1));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, Math.min(screenHeight, screenWidth) * 9 / 16);
        videoView.setLayoutParams(layoutParams);
        binding.adPlayer.setLayoutParams(layoutParams);

        layoutParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController controller2 = activity.getWindow().getInsetsController();
            if (controller2 != null) {
                controller2.show(WindowInsets.Type.systemBars());
            }
            activity.getWindow().setDecorFitsSystemWindows(true);
        }

        binding.videoFrame.setLayoutParams(layoutParams);

        // Hides the full-screen controls. The compact controls are not shown again until the next
        // toggle.
        fullControl.setVisibility(View.GONE);
        binding.llInformation.setVisibility(View.VISIBLE);
        binding.llToolbar.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, Math.min(screenHeight, screenWidth) * 9 / 16);
        binding.videoContainer.setLayoutParams(containerParams);

        videoView.postDelayed(() -> refreshSubtitleSize(), 150);
        fullScreen = false;
    }

    public final void refreshSubtitleSize() {
        binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * getSubtitleSize()));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * getSubtitleSize()));
    }

    /**
     * Removes the lock overlay and re-enables the container. toggleControls then shows the normal
     * controls if the player state is 3 or higher.
     */
    public void unlockScreen() {
        binding.frameLocked.setVisibility(View.GONE);
        locked = false;
        binding.videoContainer.setEnable(true);
        toggleControls();
    }

    /**
     * Opens the quality popup when the flag is false and closes it when true, then flips the flag.
     */
    public void toggleAudioPanel() {
        if (!audioPanelOpen) {
            showAudioPanel();
        } else {
            dismissAudioPopup();
        }
        audioPanelOpen = !audioPanelOpen;
    }

    public void toggleSpeedPanel() {
        if (!speedPanelOpen) {
            showSpeedPanel();
        } else {
            dismissSpeedPopup();
        }
        speedPanelOpen = !speedPanelOpen;
    }

    /**
     * subtitleController must be set with setSubtitleController before this runs, because its list
     * and index are read here. The selected indexes come back through the listener.
     */
    public final void showAudioSubtitlePicker() {
        hideControls();
        AudioAndSubtitleActivity.start(activity,
                activity.getString(R.string.audio),
                activity.getString(R.string.subtitle),
                Stream.of(audioController.getAudioTracks()).map(item -> item.getTitle()).toList(),
                Stream.of(subtitleController.subtitleList).map(item -> item.getTitle()).toList(),
                audioController.getSelectedIndex(),
                subtitleController.getSelectedIndex(),
                new AudioSubtitleListener() {
                    @Override
                    public void onSubtitleSelected(int indexValue) {
                        subtitleController.selectSubtitle(indexValue, false);
                    }

                    @Override
                    public void onAudioSelected(int index) {
                        // Switching passes the track list, the current index and the new index, so
                        // the audio manager can move from one track to the other.
                        audioController.switchAudioTrack(audioController.getAudioTracks(), audioController.getSelectedIndex(), index, true);
                    }
                });
    }

    /**
     * Opens the episode browser for the current lists. Its callback replaces episodes with the
     * chosen list, selects that list's season and passes the second value on to playerCallback.
     */
    public final void openEpisodeList() {
        hideControls();
        if (episodes.isEmpty()) {
            Toast.makeText(activity, R.string.no_video_source, Toast.LENGTH_SHORT).show();
            return;
        }
        cancelAutoHide();
        EpisodesActivity.start2(activity,
                episodes,
                seasons,
                videoInfo.getId(),
                currentEpisodeIndex,
                showcase,
                (value, index) -> {
                    episodes.clear();
                    episodes.addAll(value);
                    showSeason(((SeriesBean) value.get(0)).getSeasonNumber());
                    if (playerCallback != null)
                        playerCallback.onCountChanged(index);
                });
    }

    /**
     * Labels follow the map's iteration order, and the saved ratio selects the position of its
     * label, which is -1 when the saved key is missing.
     */
    public void showRatioPicker() {
        Map<Integer, String> options = CommonUtils.getAspectRatioOptions(activity);
        int saveRatio = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
        List<String> list = new ArrayList<>(options.values());
        int selectedPosition = list.indexOf(options.get(saveRatio));
        DialogUtils.showSeasonPicker(activity, list, selectedPosition, new EpisodeSelectCallback(this, options, list));
    }

    /**
     * keySet and values of one unchanged map iterate in matching order, so position index pairs
     * each label with its ratio key; that key is saved, shown and applied as the resize mode.
     */
    public final void applyRatio(Map map, List list, int index) {
        int ratio = (Integer) map.keySet().toArray()[index];
        PreferenceStore.getInstance().putInt("sp_vod_video_ratio", ratio);
        binding.fullControl.setRatioText((String) list.get(index));
        videoView.setResizeMode(ratio);
    }

    /**
     * Does nothing with fewer than two seasons. The labels read "Season N" in the same sorted
     * order as seasons.
     */
    public final void showSeasonPicker() {
        if (seasons == null || seasons.isEmpty() || seasons.size() == 1) return;
        AutoSize.autoConvertDensityOfGlobal(activity);
        PopupSeasonBinding seasonBinding = PopupSeasonBinding.inflate(activity.getLayoutInflater());
        FrameLayout layoutParams = seasonBinding.getRoot();
        PopupWindow popupWindow = AppUtils.showDimmedPopup(activity, layoutParams, binding.videoContainer, AppUtils.dpToPx(800));
        seasonBinding.tvSeasonTitle.setText(activity.getString(R.string.choose_season));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        seasonBinding.rvSeason.setLayoutManager(linearLayoutManager);
        int selectedPosition = seasons.indexOf(currentSeasonNumber);
        List<String> temp = Stream.of(seasons)
                .map(item -> seasonLabel((Integer) item))
                .toList();
        BaseListAdapter adapter = new FontTextAdapter(temp, activity, selectedPosition);
        seasonBinding.rvSeason.setAdapter(adapter);
        // The scroll is posted so it runs after the list has laid out its items.
        if (selectedPosition != -1)
            seasonBinding.rvSeason.post(() -> scrollSeasonListTo(seasonBinding, selectedPosition));
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                seasonBinding.flLoading.setVisibility(View.VISIBLE);

                // The chosen season loads on a worker thread while the loading overlay shows. On
                // success the episodes are replaced, the season is shown and the popup closes.
                new Thread(() -> {
                    List<SeriesBean> temp = CommonUtils.loadEpisodesWithProgress(videoInfo.getId(), null, (Integer) seasons.get(position), showcase);
                    activity.runOnUiThread(() -> {
                        if (temp != null && !temp.isEmpty()) {
                            episodes.clear();
                            episodes.addAll(temp);
                            showSeason((Integer) seasons.get(position));
                            popupWindow.dismiss();
                        }
                    });
                }).start();
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int position, KeyEvent event, int key) {
                return ItemListener.super.onItemKey(view, position, event, key);
            }
        });
        seasonBinding.ivSeasonClose.setOnClickListener(view -> dismissPopup(popupWindow, view));
    }

    public static void scrollSeasonListTo(PopupSeasonBinding binding, int position) {
        binding.rvSeason.scrollToPosition(position);
    }

    /**
     * Sets the visible season and highlights currentEpisode in episodes. The position is -1 when
     * the playing episode belongs to another season. The adapter is created once and updated after
     * that.
     */
    public void showSeason(int seasonNumber) {
        this.currentSeasonNumber = seasonNumber;
        int currentIndex = Stream
                .of(episodes)
                .map(item -> item.getVideoId())
                .toList()
                .indexOf(currentEpisode.getVideoId());
        if (seasonAdapter == null) {
            seasonAdapter = new EpisodeAdapter(episodes, currentIndex, seasonNumber, null, activity);
            binding.episodesList.setAdapter(seasonAdapter);
        } else {
            seasonAdapter.setEpisodes(episodes);
            seasonAdapter.setSelectedSeason(seasonNumber);
            seasonAdapter.setSelectedPosition(currentIndex);
            seasonAdapter.setCheckedVideoIds(null);
            seasonAdapter.notifyItemRangeChanged(0, episodes.size());
        }
        binding.episodesList.post(() -> scrollEpisodesTo(currentIndex));
        // The click listener is set again on every call, which also covers a newly created
        // adapter.
        seasonAdapter.setOnItemClickListener(this::onEpisodeClick);
        binding.seasonText.setText(activity.getString(R.string.season) + " " + seasonNumber);
        binding.episodesText.setText(activity.getString(R.string.episodes) + " " + episodes.size());
    }

    public final String seasonLabel(Integer season) {
        return activity.getString(R.string.season) + " " + season;
    }

    public final void scrollEpisodesTo(int position) {
        binding.episodesList.scrollToPosition(position);
    }

    /**
     * Runs on a worker thread. Each id gets its sources; ids without sources are skipped. The
     * source with isDefault 1 is used if there is one, otherwise the first.
     */
    public final void downloadEpisodes(List<Integer> videoIds) {
        for (Integer videoId : videoIds) {
            List<CmsVideoSource> list = CommonUtils.fetchVideoSources(videoInfo.getId(), videoId);
            if (list == null || list.isEmpty()) continue;
            CmsVideoSource find;
            boolean isFind = Stream.of(list).anyMatch(item -> isDefaultSource(item));
            if (isFind) {
                find = Stream.of(list).filter(item -> isDefaultSourceFlag(item)).findFirst().get();
            } else {
                find = list.get(0);
            }
            String videoSource = find.getVideoSource();
            // Each id must be present in episodes, because get() on an empty Optional throws.
            SeriesBean series = Stream.of(episodes)
                    .filter(item -> matchesVideoId(videoId, item))
                    .findFirst().get();
            // For title "Title", season 1 and episode 3 the file name is "TitleS1E3".
            String fileName = videoInfo.getTitle() + "S" + series.getSeasonNumber() + "E" + series.getEpisodeNumber();
            String selectRoles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
            activity.runOnUiThread(() -> enqueueEpisodeDownload(videoId, series, videoSource, fileName, selectRoles));
        }
    }

    public static boolean matchesVideoId(int videoId, SeriesBean item) {
        return item.getVideoId() == videoId;
    }

    public static boolean isDefaultSourceFlag(CmsVideoSource item) {
        return item.getIsDefault() == 1;
    }

    public static boolean isDefaultSource(CmsVideoSource item) {
        return item.getIsDefault() == 1;
    }

    /**
     * On Android 13 and later the notification permission is requested if missing. The request is
     * asynchronous, so the download is created whatever the user answers.
     */
    public final void enqueueEpisodeDownload(int videoId, SeriesBean series, String videoSource, String fileName, String selectRoles) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1001);
        }
        downloadManager.createDownload(videoInfo, videoId, series.getCover(), series.getRuntime(), String.valueOf(series.getRuntime()), videoSource, videoInfo.getTitle(), fileName, selectRoles);
    }

    /**
     * The season list selection moves only when a player callback exists to switch episodes.
     */
    public final void onEpisodeClick(View view, int index) {
        if (playerCallback != null) {
            seasonAdapter.setSelectedPosition(index);
            playerCallback.onCountChanged(episodes.get(index).getVideoId());
        }
    }

    public final void onAudioPanelClick(View view) {
        toggleAudioPanel();
    }

    public final void onSpeedPanelClick(View view) {
        toggleSpeedPanel();
    }

    public final void dismissAudioPopup() {
        hideControls();
        if (audioPopup != null && audioPopup.isShowing()) {
            audioPopup.dismiss();
        }
    }

    /**
     * Inflates the quality layout into a dimmed popup over the player and fills it with the source
     * list. Its close button toggles the flag back as well.
     */
    public final void showAudioPanel() {
        hideControls();
        AutoSize.autoConvertDensityOfGlobal(activity);
        PopupQualityBinding binding = PopupQualityBinding.inflate(activity.getLayoutInflater());
        FrameLayout rootView = binding.getRoot();
        audioPopup = AppUtils.showDimmedPopup(activity, rootView, this.binding.videoContainer, AppUtils.dpToPx(220));
        setupQualityList(binding.rvQuality);
        binding.ivSpeedClose.setOnClickListener(this::onAudioPanelClick);
    }

    /**
     * Same pattern as the quality popup, with the speed list and seek bar.
     */
    public final void showSpeedPanel() {
        hideControls();
        AutoSize.autoConvertDensityOfGlobal(activity);
        SpeedPopupBinding binding = SpeedPopupBinding.inflate(activity.getLayoutInflater());
        FrameLayout rootView = binding.getRoot();
        speedPopup = AppUtils.showDimmedPopup(activity, rootView, this.binding.videoContainer, AppUtils.dpToPx(220));
        setupSpeedList(binding.rvSpeed, binding.seekSpeed);
        binding.ivSpeedClose.setOnClickListener(this::onSpeedPanelClick);
    }

    public final void dismissSpeedPopup() {
        hideControls();
        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
        }
    }

    /**
     * The settings panel slides in from the end at 40% of the screen width, so a 2400 px screen
     * gives 960 px, and it takes the full height. The window is dimmed to alpha 0.5 until the
     * panel is dismissed.
     */
    public final void showSettingsPanel() {
        hideControls();
        PopupVideoSettingBinding binding = PopupVideoSettingBinding.inflate(activity.getLayoutInflater());
        int width = (int) (this.binding.getRoot().getResources().getDisplayMetrics().widthPixels * 0.4);
        PopupWindow popup = new PopupWindow(binding.getRoot(), width, -1, true);
        popup.setAnimationStyle(R.style.PopupRightAnimation);
        popup.showAtLocation(this.binding.getRoot(), Gravity.END, 0, 0);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        popup.setOnDismissListener(this::restoreWindowAlpha);
        binding.getRoot().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Subtitle delay controls are hidden when there is no subtitle controller or when it is in
        // text mode.
        if (subtitleController == null || subtitleController.textMode) {
            binding.subtitleDelayLayout.setVisibility(View.GONE);
            binding.delayTipText.setVisibility(View.GONE);
        } else {
            binding.subtitleDelayLayout.setVisibility(View.VISIBLE);
            binding.delayTipText.setVisibility(View.VISIBLE);
        }

        updateSubtitleDelayText(binding.delayText);
        binding.minusButton.setOnClickListener(view -> decreaseSubtitleDelay(binding, view));
        binding.plusButton.setOnClickListener(view -> increaseSubtitleDelay(binding, view));
        updateSubtitleSizeButtons(binding);
        // Each of the six size targets stores its own fraction through one of the setSubtitleSize
        // handlers below.
        binding.smallDivider.setOnClickListener(view -> setSubtitleSizeSmall(binding, view));
        binding.smallText.setOnClickListener(view -> setSubtitleSizeMedium(binding, view));
        binding.mediumDivider.setOnClickListener(view -> setSubtitleSizeLarge(binding, view));
        binding.mediumText.setOnClickListener(view -> setSubtitleSizeXL(binding, view));
        binding.largeDivider.setOnClickListener(view -> setSubtitleSizeXXL(binding, view));
        binding.largeText.setOnClickListener(view -> setSubtitleSizeHuge(binding, view));

        boolean subtitleBgOn = PreferenceStore.getInstance().getBoolean("flutter.subtitleBackground", false);
        binding.subtitleBgIcon.setImageResource(subtitleBgOn ? R.mipmap.switch_on : R.mipmap.switch_off);
        binding.subtitleBgIcon.setOnClickListener(view -> toggleSubtitleBackground(binding, view));
        // The switch icon shows the current hardwareDecode value: on for 1, off for anything else.
        binding.hardwareIcon.setImageResource(hardwareDecode == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        binding.hardwareIcon.setOnClickListener(view -> toggleHardwareDecode(binding, view));
    }

    /**
     * Undoes the dimming applied in showSettingsPanel when the panel is dismissed.
     */
    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Formatting to one decimal and parsing back removes floating-point drift: 0.3 - 0.1 gives
     * 0.19999999999999998, which is stored as 0.2.
     */
    public final void decreaseSubtitleDelay(PopupVideoSettingBinding binding, View view) {
        double delay = subtitleDelay == null ? 0 : subtitleDelay;
        delay -= 0.1;
        subtitleDelay = Double.valueOf(String.format(Locale.US, "%.1f", delay));
        updateSubtitleDelayText(binding.delayText);
    }

    public final void increaseSubtitleDelay(PopupVideoSettingBinding binding, View view) {
        double delay = subtitleDelay == null ? 0 : subtitleDelay;
        delay += 0.1;
        subtitleDelay = Double.valueOf(String.format(Locale.US, "%.1f", delay));
        updateSubtitleDelayText(binding.delayText);
    }

    /**
     * The sign is added separately from the absolute value, so -0.5 shows "- 0.5 s", 0.5 shows "+
     * 0.5 s" and 0 shows " 0.0 s".
     */
    public final void updateSubtitleDelayText(TextView textView) {
        double delay = subtitleDelay == null ? 0 : subtitleDelay;
        String prefix = delay == 0 ? "" : (delay > 0 ? "+" : "-");
        textView.setText(String.format(Locale.US, "%s %s s", prefix, Math.abs(delay)));
    }

    /**
     * Highlights the option that matches the stored fraction. Exact float comparison works because
     * values are stored with String.valueOf of the same constants. Any other value highlights the
     * large option, and a parse failure falls back to 0.053.
     */
    public final void updateSubtitleSizeButtons(PopupVideoSettingBinding binding) {
        float size;
        try {
            size = Float.parseFloat(PreferenceStore.getInstance().getString("flutter.subtitleSize2", String.valueOf(0.053F)));
        } catch (Exception e) {
            LogUtils.error("setSubtitleSizeMode: " + e.getMessage());
            size = 0.053F;
        }
        if (size == 0.04f) {
            binding.smallDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            binding.mediumDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.largeDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.smallText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.mediumText.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.largeText.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
        } else if (size == 0.053f) {
            binding.smallDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.mediumDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            binding.largeDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.smallText.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.mediumText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.largeText.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
        } else {
            binding.smallDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.mediumDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_unselect);
            binding.largeDivider.setBackgroundResource(R.drawable.shape_circle_subtitle_select);
            binding.smallText.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.mediumText.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            binding.largeText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    /**
     * Flips between 1 and 0, updates the icon and passes the new value to the player callback.
     */
    public final void toggleHardwareDecode(PopupVideoSettingBinding binding, View view) {
        hardwareDecode = hardwareDecode == 1 ? 0 : 1;
        binding.hardwareIcon.setImageResource(hardwareDecode == 1 ? R.mipmap.switch_on : R.mipmap.switch_off);
        if (playerCallback != null)
            playerCallback.onIndexSelected(hardwareDecode);
    }

    /**
     * Each of these handlers stores a fraction in flutter.subtitleSize2, refreshes the highlighted
     * option and resizes both subtitle views at once with the shorter-side formula of
     * updateSubtitleSize.
     */
    public final void setSubtitleSizeSmall(PopupVideoSettingBinding binding, View view) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.04F));
        updateSubtitleSizeButtons(binding);
        this.binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.04F));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.04F));
    }

    public final void setSubtitleSizeMedium(PopupVideoSettingBinding binding, View view) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.04F));
        updateSubtitleSizeButtons(binding);
        this.binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.04F));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.04F));
    }

    public final void setSubtitleSizeLarge(PopupVideoSettingBinding binding, View view) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.053F));
        updateSubtitleSizeButtons(binding);
        this.binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.053F));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.053F));
    }

    public final void setSubtitleSizeXL(PopupVideoSettingBinding binding, View view) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.053F));
        updateSubtitleSizeButtons(binding);
        this.binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.053F));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.053F));
    }

    public final void setSubtitleSizeXXL(PopupVideoSettingBinding binding, View view) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.067F));
        updateSubtitleSizeButtons(binding);
        this.binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.067F));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.067F));
    }

    public final void setSubtitleSizeHuge(PopupVideoSettingBinding binding, View view) {
        PreferenceStore.getInstance().putString("flutter.subtitleSize2", String.valueOf(0.067F));
        updateSubtitleSizeButtons(binding);
        this.binding.subtitleView.setTextSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.067F));
        videoView.setSubtitleSize(AppUtils.pxToDp(Math.min(videoView.getHeight(), videoView.getWidth()) * 0.067F));
    }

    /**
     * Flips the stored flag and applies it at once to the subtitle text view (transparent or
     * subtitle_bg colour) and to the player's own subtitle background.
     */
    public final void toggleSubtitleBackground(PopupVideoSettingBinding binding, View view) {
        boolean enable = PreferenceStore.getInstance().getBoolean("flutter.subtitleBackground", false);
        if (enable) {
            PreferenceStore.getInstance().putBoolean("flutter.subtitleBackground", false);
            binding.subtitleBgIcon.setImageResource(R.mipmap.switch_off);
            this.binding.subtitleView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
            videoView.setSubtitleBgEnable(false);
        } else {
            PreferenceStore.getInstance().putBoolean("flutter.subtitleBackground", true);
            this.binding.subtitleView.setBackgroundColor(ContextCompat.getColor(activity, R.color.subtitle_bg));
            binding.subtitleBgIcon.setImageResource(R.mipmap.switch_on);
            videoView.setSubtitleBgEnable(true);
        }
    }

    /**
     * When locked, taps only toggle the lock overlay. Otherwise the control for the current mode
     * is hidden if visible, or shown only when the player state is 3 or higher.
     */
    public void toggleControls() {
        if (locked) {
            if (binding.frameLocked.getVisibility() == View.VISIBLE) {
                binding.frameLocked.setVisibility(View.GONE);
            } else {
                binding.frameLocked.setVisibility(View.VISIBLE);
                scheduleAutoHide();
            }
        } else {
            boolean compactVisible = detailControl.getVisibility() == View.VISIBLE && !fullScreen;
            boolean fullVisible = fullControl.getVisibility() == View.VISIBLE && fullScreen;
            if (compactVisible || fullVisible) {
                hideControls();
            } else if (videoView.getPlaybackState() >= 3) {
                showControls();
            }
        }
    }

    /**
     * Showing always restarts the 5000 ms auto-hide, whether the lock overlay or the normal
     * controls appear.
     */
    public void showControls() {
        scheduleAutoHide();
        if (locked) {
            binding.frameLocked.setVisibility(View.VISIBLE);
        } else {
            if (fullScreen) {
                fullControl.setVisibility(View.VISIBLE);
                fullControl.show();
            } else {
                detailControl.setVisibility(View.VISIBLE);
                detailControl.show();
            }
        }
    }

    /**
     * The locked branch hides the overlay without removing a pending hide callback; the unlocked
     * branch cancels it first.
     */
    public void hideControls() {
        if (locked) {
            binding.frameLocked.setVisibility(View.GONE);
        } else {
            handler.removeCallbacks(hideControlsRunnable);
            if (fullScreen) {
                fullControl.setVisibility(View.GONE);
                fullControl.hide();
            } else {
                detailControl.setVisibility(View.GONE);
                detailControl.hide();
            }
        }
    }

    /**
     * Sets the same icon on both control bars, so switching modes keeps the play state shown.
     */
    public void updatePlayIcon(boolean playing) {
        int icon = playing ? R.mipmap.pause_circle : R.mipmap.play_circle;
        detailControl.getBtnPlay().setImageDrawable(AppCompatResources.getDrawable(activity, icon));
        fullControl.getBtnPlay().setImageDrawable(AppCompatResources.getDrawable(activity, icon));
    }

    /**
     * Shows the control for the current mode without scheduling auto-hide, so it stays until the
     * next toggle.
     */
    public void restoreControls() {
        if (fullScreen) {
            fullControl.setVisibility(View.VISIBLE);
            fullControl.show();
        } else {
            detailControl.setVisibility(View.VISIBLE);
            detailControl.show();
        }
    }

    public void restoreAlphaAndHideBoth() {
        detailControl.startUpdates();
        fullControl.startUpdates();
    }

    /**
     * True for a non-empty path starting with "http", "/storage" or "/data", so "/storage/x.mp4"
     * is used as it is.
     */
    public boolean isRemoteOrLocalPath(String path) {
        return path != null && !path.isEmpty() && (path.startsWith("http") || path.startsWith("/storage") || path.startsWith("/data"));
    }

    /**
     * Status 46 is the one shown as done, so nothing happens. Status 44 pauses the running task.
     * Any other status starts a new download, after a tip dialog when AppUtils.canDownload returns
     * false.
     */
    public void startDownload() {
        if (downloadStatus == 46) return;
        if (downloadStatus == 44) {
            downloadManager.pauseDownload(videoId);
        } else {
            if (!AppUtils.canDownload(activity)) {
                DownloadTipDialogs.showDownloadTipDialog(activity, this::startDownloadNow);
            } else {
                startDownloadNow();
            }
        }
    }

    /**
     * Only the first request for this show raises the success dialog; the task list is checked by
     * show id. The button shows a preparing state before the task is queued on a worker thread.
     */
    public final void startDownloadNow() {
        boolean exists = false;
        List<DownloadFile> files = downloadManager.queryTasks(false);
        if (files != null && !files.isEmpty()) {
            for (DownloadFile item : files) {
                if (Objects.equals(item.getVideoId(), videoInfo.getId())) {
                    exists = true;
                    break;
                }
            }
        }
        if (!exists) {
            DialogUtils.showSuccessDialog(activity, activity.getString(R.string.add_download_list));
        }
        binding.ivDownload.setVisibility(View.GONE);
        binding.downloadText.setText(activity.getString(R.string.preparing));
        binding.layoutDownloadProgress.setVisibility(View.GONE);
        new Thread(this::startDownloadTask).start();
    }

    /**
     * Picks the play URL from the item's sources with the same chooser as playback and uses the
     * title as the file name.
     */
    public final void startDownloadTask() {
        List<CmsVideoSource> list = videoInfo.getVideoSources();
        String url = CommonUtils.pickVideoSourceUrl(list);
        String filename = videoInfo.getTitle();
        String selectRoles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");

        activity.runOnUiThread(() -> enqueueDownload(url, filename, selectRoles));
    }

    public final void enqueueDownload(String url, String fileName, String selectRoles) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1001);
        }

        // Creates a single-item task with no episode id, cover or display title, passing the
        // runtime and the chosen URL.
        downloadManager.createDownload(videoInfo, null, null, null, videoInfo.getRuntime(), url, null, fileName, selectRoles);
    }

    public final void cacheUrlAsync(String playUrl) {
        new Thread(() -> downloadFromUrl(playUrl)).start();
    }

    /**
     * Sends a HEAD request for the URL's Content-Length header on a worker thread; the result goes
     * to TimeCallback.
     */
    public final void downloadFromUrl(String url) {
        OkHttpUtil.head2(url, "Content-Length", new TimeCallback(this));
    }

    /**
     * Replaces any earlier proxy entry with one under a fresh random key, starts the header
     * request for the new proxy URL and returns it for playback.
     */
    public final String startProxy(String url) {
        if (proxyKey != null && !proxyKey.isEmpty()) proxyServer.deletePlay(proxyKey);
        proxyKey = UUID.randomUUID().toString();
        String proxyUrl = proxyServer.buildPlayUrl(proxyKey, url);
        cacheUrlAsync(proxyUrl);
        return proxyUrl;
    }

    /**
     * Opens the episode grid for playing or, with downloadMode, for picking downloads. The popup
     * is taller in download mode and taller again when more than 24 episodes add a page row.
     */
    public final void showEpisodePanel(boolean downloadMode) {

        int currentEpisode = this.currentEpisode.getEpisodeNumber();
        AutoSize.autoConvertDensityOfGlobal(activity);
        EpisodesPopupBinding binding = EpisodesPopupBinding.inflate(activity.getLayoutInflater());
        LinearLayout rootView = binding.getRoot();

        float height;
        if (episodes.size() > 24) {
            height = downloadMode ? 1215 : 1020;
        } else {
            height = downloadMode ? 1100 : 900;
        }
        episodePopup = AppUtils.showDimmedPopup(activity, rootView, this.binding.videoContainer, AppUtils.dpToPx(height));
        binding.tvEpisodeTitle.setText(activity.getString(downloadMode ? R.string.download : R.string.episodes));

        if (downloadMode) {
            binding.llDownload.setVisibility(View.VISIBLE);
            binding.tvSpace.setVisibility(View.VISIBLE);
            binding.downloadAll.setText(activity.getString(R.string.download_all));
            binding.downloadSelected.setText(activity.getString(R.string.download_selected));
            // Fills the {1} and {2} placeholders with used and total storage in GB.
            binding.tvSpace.setText(activity.getString(R.string.used).replace("{1}", AppUtils.getUsedStorageGb()).replace("{2}", AppUtils.getTotalStorageGb()));
            binding.downloadAll.setOnClickListener(this::onDownloadAllClick);
        } else {
            binding.llDownload.setVisibility(View.GONE);
            binding.tvSpace.setVisibility(View.GONE);
        }

        // Six columns with vertical scrolling off, so the grid is measured to show all its items
        // inside the popup.
        GridLayoutManager manager = new GridLayoutManager(activity, 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridSpacingDecoration decoration = new GridSpacingDecoration(6, 30, false);
        binding.rvEpisode.addItemDecoration(decoration);
        binding.rvEpisode.setLayoutManager(manager);
        int pageSelectIndex = 0;
        List<SeriesBean> subList = episodes;
        RecyclerView recyclerView;
        TextView textView;
        // Lists longer than 24 are paged in groups of 20. Example: with 45 episodes and the
        // current one at position 27, page 1 (27 / 20) opens and shows positions 20 to 39.
        if (episodes.size() > 24) {
            binding.rvEpisodeIndex.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.rvEpisodeIndex.setLayoutManager(layoutManager);

            int startSpacing = AppConfig.getInstance().getLanguage().contains("ar") ? 30 : 0;
            int endSpacing = AppConfig.getInstance().getLanguage().contains("ar") ? 0 : 30;
            SpacingItemDecoration spacing = new SpacingItemDecoration(0, 0, startSpacing, endSpacing);
            binding.rvEpisodeIndex.addItemDecoration(spacing);

            List<String> rangeList = buildEpisodeRanges(episodes);

            int currentEpisodePosition = Stream.of(episodes)
                    .map(item -> item.getVideoId())
                    .toList()
                    .indexOf(this.currentEpisode.getVideoId());

            int ranges = 20;
            int currnetRangePosition = currentEpisodePosition / ranges;
            SelectionAdapter adapter = new SelectionAdapter(rangeList, currnetRangePosition, activity);
            binding.rvEpisodeIndex.setAdapter(adapter);

            int finalCurrentEpisode = currentEpisode;
            // A page click shows episodes from position * 20 up to the list size, so page 2 of 45
            // episodes shows positions 40 to 44.
            adapter.setOnItemClickListener((view, position) ->
            {
                adapter.setSelectedPosition(position);
                int start = position * ranges;
                int end = Math.min(episodes.size(), (position + 1) * ranges);
                List<SeriesBean> ranges1 = episodes.subList(start, end);

                bindEpisodeGrid(binding.rvEpisode, binding.downloadSelected, ranges1, finalCurrentEpisode, position, downloadMode);
            });
            // Passes the episode position, because scrollEpisodesStatic divides it by 20 itself to
            // find the page row.
            binding.rvEpisodeIndex.post(() -> scrollEpisodesStatic(binding, currentEpisodePosition));
            subList = episodes.subList(currnetRangePosition * ranges, Math.min(episodes.size(), (currnetRangePosition + 1) * ranges));
            recyclerView = binding.rvEpisode;
            textView = binding.downloadSelected;
            pageSelectIndex = currnetRangePosition;
        } else {
            binding.rvEpisodeIndex.setVisibility(View.GONE);
            recyclerView = binding.rvEpisode;
            textView = binding.downloadSelected;
        }

        bindEpisodeGrid(recyclerView, textView, subList, currentEpisode, pageSelectIndex, downloadMode);
        binding.ivEpisodeClose.setOnClickListener(this::onEpisodePopupClose);
    }

    public static void scrollEpisodesStatic(EpisodesPopupBinding binding, int position) {
        binding.rvEpisodeIndex.scrollToPosition(position / 20);
    }

    /**
     * Page labels use the episode numbers at the page edges: 45 episodes numbered 1 to 45 give
     * "1-20", "21-40" and "41-45", and a page with one episode shows a single number.
     */
    public final List<String> buildEpisodeRanges(List<SeriesBean> episodes) {
        int range = 20;
        List<String> list = new ArrayList<>();
        int size = episodes.size();
        if (size == 0) {
            return list;
        }
        // Ceiling division: 45 episodes give (45 + 19) / 20 = 3 pages, and 0 episodes has already
        // returned an empty list.
        int pages = (size + range - 1) / range;
        for (int i = 0; i < pages; i++) {
            int start = i * range;
            int end = Math.min(start + range - 1, size - 1);
            int startNumber = episodes.get(start).getEpisodeNumber();
            int endNumber = episodes.get(end).getEpisodeNumber();
            list.add(start == end ? String.valueOf(startNumber) : startNumber + "-" + endNumber);
        }
        return list;
    }

    /**
     * Builds one grid page. The playing episode is highlighted by episode number, not position, so
     * it is found on whichever page holds it.
     */
    public final void bindEpisodeGrid(RecyclerView recyclerView, TextView textView, List<SeriesBean> subList, int currentEpisode,
                                      int currnetRangePosition, boolean downloadMode) {
        List<Integer> selectList = new ArrayList<>();

        // Download mode first marks episodes of this show that already have tasks, using each
        // task's episode id, so they start checked.
        if (downloadMode) {
            List<DownloadFile> list = downloadManager.queryTasks(false);
            if (list != null && !list.isEmpty()) {
                for (DownloadFile file : list) {
                    if (Objects.equals(file.getVideoId(), videoInfo.getId())) {
                        selectList.add(file.getEpisodeId());
                    }
                }
            }
        }
        int currentEpisodePosition = Stream.of(subList)
                .map(item -> item.getEpisodeNumber())
                .toList()
                .indexOf(currentEpisode);
        EpisodeAdapter adapter = new EpisodeAdapter(subList, currentEpisodePosition, currentSeasonNumber, selectList, activity);
        recyclerView.setAdapter(adapter);
        // choiceList collects only episodes picked in this grid page, and the download-selected
        // button sends that list.
        List<Integer> choiceList = new ArrayList<>();
        textView.setOnClickListener(v -> onAddToListClick(choiceList, v));
        adapter.setOnItemClickListener((view, itemPosition) ->
                onEpisodeSelected(downloadMode, selectList, subList, choiceList, adapter, textView,
                        currnetRangePosition, view, itemPosition));
    }

    public final void onAddToListClick(List<Integer> selectList, View view) {
        addToDownloads(selectList);
    }

    /**
     * An empty selection does nothing. When AppUtils.canDownload returns false, the tip dialog
     * runs the same queue-and-confirm steps as its continuation.
     */
    public final void addToDownloads(List<Integer> selectList) {
        if (selectList != null && !selectList.isEmpty()) {
            if (!AppUtils.canDownload(activity)) {
                DownloadTipDialogs.showDownloadTipDialog(activity, () -> addDownloadsAndNotify(selectList));
            } else {
                downloadSelectedAsync(selectList);
                episodePopup.dismiss();
                DialogUtils.showSuccessDialog(activity, activity.getString(R.string.add_download_list));
            }
        }
    }

    public final void addDownloadsAndNotify(List<Integer> selectList) {
        downloadSelectedAsync(selectList);
        episodePopup.dismiss();
        DialogUtils.showSuccessDialog(activity, activity.getString(R.string.add_download_list));
    }

    public void downloadSelectedAsync(List<Integer> videoIds) {
        new Thread(() -> downloadEpisodes(videoIds)).start();
    }

    /**
     * Queues every episode of the loaded season by video id; the popup is dismissed here as well
     * as inside addToDownloads.
     */
    public final void onDownloadAllClick(View v) {
        List<Integer> ids = Stream.of(episodes)
                .map(item -> item.getVideoId())
                .toList();
        addToDownloads(ids);
        episodePopup.dismiss();
    }

    /**
     * In download mode a tap only adds: an episode already checked, or already downloading, is
     * ignored, and nothing is unchecked. Otherwise it plays the episode and closes the popup.
     */
    public final void onEpisodeSelected(boolean downloadMode, List<Integer> initList, List<SeriesBean> subList,
                                        List<Integer> selectList, EpisodeAdapter adapter, TextView textView,
                                        int pageIndex, View view, int itemPosition) {

        if (downloadMode) {
            if (!initList.contains(subList.get(itemPosition).getVideoId())) {
                initList.add(subList.get(itemPosition).getVideoId());
                selectList.add(subList.get(itemPosition).getVideoId());
                adapter.setCheckedVideoIds(initList);
                // The button shows the running count, so a third pick reads "Download
                // selected(3)".
                textView.setText(activity.getString(R.string.download_selected) + "(" + selectList.size() + ")");
                textView.setBackgroundResource(R.drawable.shape_radius_red_select_12);
                textView.setTextColor(activity.getResources().getColor(R.color.main_text));
            }
        } else {
            if (playerCallback != null) {
                adapter.setSelectedPosition(itemPosition);
                // Page positions are mapped back to the whole list by adding 20 per page: item 4
                // on page 1 selects position 24 in the season list.
                binding.episodesList.scrollToPosition(itemPosition + 20 * pageIndex);
                seasonAdapter.setSelectedPosition(itemPosition + 20 * pageIndex);
                playerCallback.onCountChanged(subList.get(itemPosition).getVideoId());
            }
            episodePopup.dismiss();
        }
    }

    public final void onEpisodePopupClose(View view) {
        episodePopup.dismiss();
    }

    /**
     * May be called off the UI thread, so the work is passed to onDownloadProgress, which posts
     * it.
     */
    @Override
    public void onProgressChanged(int videoId, int status, int progress) {
        onDownloadProgress(videoId, status, progress);
    }

    /**
     * Progress for a finishing or destroyed activity is dropped before any view is touched.
     */
    public final void onDownloadProgress(int videoId, int status, int progress) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(() -> updateDownloadUi(videoId, status, progress));
    }

    /**
     * Updates for other video ids are ignored. Status 46 shows the done state; 42, 43 and 44 show
     * downloading with progress; 45 and 47 show paused with progress; any other value shows the
     * plain download icon.
     */
    public final void updateDownloadUi(int videoId, int status, int progress) {
        if (this.videoId != videoId) return;
        downloadStatus = status;
        if (status == 46) {
            binding.ivDownload.setImageResource(R.mipmap.downloaded);
            binding.ivDownload.setVisibility(View.VISIBLE);
            binding.downloadText.setText(activity.getString(R.string.done));
        } else if (status == 42 || status == 44 || status == 43) {
            binding.ivDownload.setVisibility(View.GONE);
            binding.downloadText.setText(activity.getString(R.string.downloading));
            binding.layoutDownloadProgress.setVisibility(View.VISIBLE);
            binding.ivDownloadProgressCenter.setPadding(8, 8, 8, 8);
            binding.ivDownloadProgressCenter.setImageResource(R.mipmap.download_start);
            binding.downloadProgress.setProgress(progress);
            // The two progress branches return early so the progress ring stays visible; the
            // others fall through and hide it.
            return;
        } else if (status == 45 || status == 47) {
            binding.ivDownload.setVisibility(View.GONE);
            binding.downloadText.setText(activity.getString(R.string.pause));
            binding.layoutDownloadProgress.setVisibility(View.VISIBLE);
            binding.ivDownloadProgressCenter.setPadding(5, 0, 0, 0);
            binding.ivDownloadProgressCenter.setImageResource(R.mipmap.download_pause);
            binding.downloadProgress.setProgress(progress);
            return;
        } else {
            binding.ivDownload.setImageResource(R.mipmap.icon_download_white);
            binding.ivDownload.setVisibility(View.VISIBLE);
        }

        binding.layoutDownloadProgress.setVisibility(View.GONE);
    }

    /**
     * Integer.equals with the boxed int matches by value, so ids above the small Integer cache
     * still match.
     */
    public final boolean matchesVideo(DownloadFile item) {
        return item.getVideoId().equals(videoId);
    }

    /**
     * Returns the stored subtitle fraction, or 0.053 when it cannot be parsed.
     */
    public float getSubtitleSize() {
        try {
            return Float.parseFloat(PreferenceStore.getInstance().getString("flutter.subtitleSize2", String.valueOf(0.053F)));
        } catch (Exception ignore) {
        }
        return 0.053F;
    }

    /**
     * Finds a completed task (status 46) whose download URL equals the given URL, reports its file
     * path to the player callback and returns it; otherwise null.
     */
    public final String findLocalFilePath(String videoUrl) {
        List<DownloadFile> tasks = downloadManager.queryTasks(false);
        if (tasks != null && !tasks.isEmpty()) {
            DownloadFile find = Stream
                    .of(tasks)
                    .filter(item -> matchesUrl(videoUrl, item))
                    .findFirst().orElse(null);
            if (find != null && find.getStatus() == 46) {
                if (playerCallback != null) playerCallback.onTextInput(find.getFilePath());
                return find.getFilePath();
            }
        }
        return null;
    }

    public static boolean matchesUrl(String videoUrl, DownloadFile item) {
        return item.getDownloadUrl().equals(videoUrl);
    }

    /**
     * Order of choice: null gives "", a remote or local path is used as it is, then a completed
     * download of that URL, and otherwise a new proxy URL.
     */
    public String resolvePlayUrl(String videoUrl) {
        if (videoUrl == null) return "";
        binding.fullControl.getBtnAirplay().setVisibility(View.GONE);
        if (isRemoteOrLocalPath(videoUrl)) {
            return videoUrl;
        }
        String localFilePath = findLocalFilePath(videoUrl);
        if (localFilePath != null) return localFilePath;
        return startProxy(videoUrl);
    }

    /**
     * Same lookup as findLocalFilePath, but matched by the current episode or video id instead of
     * URL.
     */
    public final String getDownloadedPath() {
        List<DownloadFile> tasks = downloadManager.queryTasks(false);
        if (tasks != null && !tasks.isEmpty()) {
            DownloadFile find = Stream
                    .of(tasks)
                    .filter(item -> matchesDownloadedFile(item))
                    .findFirst().orElse(null);
            if (find != null && find.getStatus() == 46) {
                if (playerCallback != null) playerCallback.onTextInput(find.getFilePath());
                return find.getFilePath();
            }
        }
        return null;
    }

    public final boolean matchesDownloadedFile(DownloadFile item) {
        // For a series the episode id is compared, and a task without one never matches; otherwise
        // the task's video id is compared.
        return sourceType == 3 ? item.getEpisodeId() != null && item.getEpisodeId() == videoId : item.getVideoId() == videoId;
    }

    /**
     * Runs on a worker thread for the downloaded-file path and reads the saved position under the
     * selected profile, with 0 when no record exists.
     */
    public final void loadResumeAsync(AppCompatActivity activity) {
        String selectRoles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        RecordEntity record = UserLibraryRepository.getInstance().getRecord(videoId, selectRoles);
        int position = record != null ? record.getPlayTime().intValue() : 0;
        activity.runOnUiThread(() -> startLocalPlayback(position));
    }

    /**
     * Reached only from init after a non-null check on playerCallback, so the callback is used
     * without another check.
     */
    public final void startLocalPlayback(int position) {
        playerCallback.onItemUpdated(position, playUrl);
        playerCallback.onReset();
    }

    /**
     * Runs on a worker thread and fills episodes. Without a start id it loads the highest season
     * and returns the episode of the first record, or that season's first episode when the record
     * is in another season or there is none.
     */
    public final SeriesBean findCurrentEpisode() {
        if (startVideoId <= 0) {
            String sp_filter_profile_name = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
            List<RecordEntity> recordList = UserLibraryRepository.getInstance().getRecordsByVideo(videoId, sp_filter_profile_name);
            int lastSeason = (int) seasons.get(seasons.size() - 1);
            List<SeriesBean> seriesList = CommonUtils.loadEpisodesWithProgress(videoInfo.getId(), null, lastSeason, showcase);
            if (seriesList != null && !seriesList.isEmpty()) {
                episodes.clear();
                episodes.addAll(seriesList);
                SeriesBean series = episodes.get(0);
                if (recordList != null && !recordList.isEmpty()) {
                    RecordEntity latest = recordList.get(0);
                    SeriesBean find = Stream.of(episodes)
                            .filter(item -> matchesRecord(latest, item))
                            .findFirst()
                            .orElse(series);
                    return find;
                }
                return series;
            }
        } else {
            episodes.clear();
            // With a start id, episodes are loaded around that video id with no season number, and
            // the match falls back to the first episode returned.
            List<SeriesBean> seriesList = CommonUtils.loadEpisodesWithProgress(videoInfo.getId(), startVideoId, null, showcase);
            if (seriesList != null && !seriesList.isEmpty()) {
                episodes.addAll(seriesList);
                SeriesBean series = episodes.get(0);
                SeriesBean find = Stream.of(episodes)
                        .filter(item -> matchesStartVideo(item))
                        .findFirst()
                        .orElse(series);
                return find;
            }
        }
        return null;
    }

    public final boolean matchesStartVideo(SeriesBean item) {
        return item.getVideoId() == startVideoId;
    }

    public static boolean matchesRecord(RecordEntity latest, SeriesBean item) {
        return item.getVideoId() == latest.getVideoId();
    }

    public void setPlayerCallback(ResultListener callback) {
        this.playerCallback = callback;
    }

    public void setTitleText(String title) {
        fullControl.getTitle().setText(title);
    }

    public void setDetailListener(RangeListener listener) {
        this.detailListener = listener;
    }

    public void setSubtitleController(SubtitleController controller) {
        this.subtitleController = controller;
    }

    public void setQualityListener(QualityListener listener) {
        qualityController.setListener(listener);
    }

    /**
     * Takes the label's first line, so an entry carrying a second "Normal" line shows only its
     * speed.
     */
    public String currentSpeedLabel() {
        return AppUtils.getPlaybackSpeeds().get(speedIndex).split("\n")[0];
    }

}
