/*
 * Shows the detail page for one video and starts its playback. initViews reads the intent extras,
 * including an optional showcase entity that overrides the source type, and builds the list
 * adapters. initListeners wires keys, focus and clicks onto those adapters, so it must run after
 * initViews. initData must also come after initViews, because it uses the showcase entity and
 * source type to ask the view model for the video info. The result reaches onVideoInfoLoaded or
 * onVideoInfoReloaded, which fill the views through bindVideoInfo and request recommendations. For
 * source type 3, bindVideoInfo builds seasons and episodes; for other types it resolves videoPath
 * on a worker thread and prepares the shared PlayerManager. Each LiveData callback removes its own
 * observer first, so every request is handled once, and playback requests run on worker threads
 * that read the stored watch record before opening the player.
 */
package com.syvenor.ui.video_info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;
import app.binding.VideoInfoBinding;
import app.ui.detail.CastAdapter;
import app.ui.detail.EpisodeTitleAdapter;
import app.ui.detail.FinishAction;
import app.ui.detail.SeasonAdapter;
import app.ui.detail.SeriesAdapter;
import app.ui.detail.VideoInfoAction;
import app.events.BooleanHolder;
import app.events.CheckResultHolder;
import app.events.IntHolder;
import app.events.PlainHolder;
import player.PlayerManager;
import app.repository.UserLibraryRepository;
import app.repository.VideoRepository;

import com.syvenor.api.VideoApiClient;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.ui.main.adapter.TextItemAdapter;
import com.syvenor.ui.main.adapter.VideoJoinAdapter;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ActivityWatcher;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.Identicon;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.MyListUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.CmsCredits;
import com.syvenor.utils.bean.CmsTags;
import com.syvenor.utils.bean.SeasonCollectionBean;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.utils.smb.SmbConnectionManager;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.VideoInfoViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import com.annimon.stream.Stream;

import xyz.rogue.R;

public class VideoInfoActivity extends BaseActivity<VideoInfoViewModel, VideoInfoBinding> {

    /**
     * Created in initViews over recommendList. It must exist before initListeners attaches its
     * item listener.
     */
    public VideoJoinAdapter recommendAdapter;
    /**
     * Final so the adapter keeps the same list object. onRecommendationsLoaded clears and refills
     * it in place, and the click handler reads entries by adapter position.
     */
    public final List<VideoJoin> recommendList = new ArrayList<>();

    /**
     * Set in onSeasonsLoaded to the video id of the episode whose sources filled videoPath.
     * playEpisode passes videoPath to the player only when the chosen episode has this id.
     */
    public             int              currentVideoId;
    /**
     * Null until a load callback stores a non-null result. Event handlers, onResume and
     * finishIfBlocked check it before use.
     */
    public             VideoInfoBean    videoInfo;
    /**
     * Read from the "sourceType" extra and replaced by the showcase entity's value when one is
     * present. Value 2 plays videoInfo's own id and hides the episodes area; value 3 builds
     * seasons and episodes.
     */
    public             int              sourceType;
    /**
     * Written by loadPlayUrl on a worker thread and by onEpisodesLoaded on the main thread.
     * playEpisode and PlayerManager.preparePlayer read it.
     */
    public             String           videoPath;
    /**
     * Holds five null placeholders while episodes load, so the adapter and any code that indexes
     * it must accept null entries.
     */
    public final       List<SeriesBean> episodeList = new ArrayList<>();
    public             SeriesAdapter    episodeAdapter;
    /**
     * When true, the next onResume skips its watch-progress refresh. onResume resets it after
     * every call, so one assignment suppresses exactly one refresh.
     */
    public             boolean          skipResume   = false;
    /**
     * Comma-joined names built by bindActors. It stays empty when there are no actors, and every
     * info dialog receives it.
     */
    public             String           actorNames   = "";
    public             String           creatorNames = "";
    public             SeasonAdapter    seasonAdapter;
    /**
     * Built by setupSeasons in ascending season order. Its last entry becomes the default selected
     * season.
     */
    public final       List<SeasonCollectionBean> seasonList = new ArrayList<>();
    public             boolean          fromSearch   = false;
    /**
     * When non-null, initData loads the info locally instead of by id, and playback resolves a
     * stored resource instead of remote sources.
     */
    public             ShowcaseItems showcaseItems;
    /**
     * Rebuilt in bindVideoInfo with creators first, then actors. CastAdapter displays this same
     * list object.
     */
    public final       List<CmsCredits> creditList        = new ArrayList<>();
    public             CastAdapter      creditAdapter;

    /**
     * Matches a watch record to an episode by video id alone.
     */
    public static boolean isSameVideo(SeriesBean video, RecordEntity record) {
        return record.getVideoId() == video.getVideoId();
    }

    /**
     * Finds the row with indexOf, which relies on equals, so the bean passed in must still be an
     * element of episodeList.
     */
    public final void refreshEpisodeItem(SeriesBean seriesBean) {
        episodeAdapter.notifyItemChanged(episodeList.indexOf(seriesBean));
    }


    /**
     * Runs on a worker thread started by startWatchProgressThread. It fetches every record for the
     * series id and copies each matching record's play time and total time into the episode bean.
     * Only updated rows are redrawn. For example, records for video ids 11 and 12 against episodes
     * 11, 12 and 13 refresh two rows. Any exception is logged and dropped, so a failed lookup
     * leaves the list unchanged instead of crashing the thread.
     */
    public final void refreshWatchProgress() {
        // Get last watch progress
        try {
            List<RecordEntity> recordList = UserLibraryRepository.getInstance().getRecordsByVideo(videoInfo.getId(), "");
            if (recordList == null || recordList.isEmpty()) {
                return;
            }
            for (SeriesBean video : episodeList) {
                // A linear search per episode that takes the first record with the same video id.
                // The cost grows as episodes times records.
                RecordEntity record = Stream.of(recordList).filter(r -> isSameVideo(video, r)).findFirst().orElse(null);
                if (record != null) {
                    int duration = record.getPlayTime();
                    video.setCurrentDuration(duration);
                    video.setRuntime(record.getTotalTime());
                    // Adapter notifications must run on the main thread, because this method runs
                    // on a worker.
                    runOnUiThread(() -> {
                        refreshEpisodeItem(video);
                    });
                }
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Ends the loading indicator shown in onActivityResult. Passing a null record makes the button
     * show the watch-now or connect label, never resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultHolder message) {
        UiHelper.dismissLoading();
        updateResumeButton(null);
    }

    @Override
    public Class<VideoInfoViewModel> getViewModelClass() {
        return VideoInfoViewModel.class;
    }

    @Override
    public VideoInfoBinding createBinding() {
        return VideoInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * A "videoId" extra of 0 means no id was given. In that case the info is built locally from
     * showcaseItems and goes to onVideoInfoReloaded; otherwise it is fetched by id and goes to
     * onVideoInfoLoaded. The loading indicator shown here is dismissed in either callback.
     */
    @Override
    public void initData() {
        int videoId = getIntent().getIntExtra("videoId", 0);
        UiHelper.showDefaultLoading(this);
        // 在数据重新加载后更新UI
        if (videoId == 0) {
            viewModel.loadVideoInfoLocalAsync(this, showcaseItems);
            viewModel.infoLiveData.observe(this, data -> onVideoInfoReloaded(data));
        } else {
            viewModel.fetchVideoInfo(this, videoId, sourceType);
            viewModel.infoLiveData.observe(this, data -> onVideoInfoLoaded(data));
        }
    }

    /**
     * Runs from a posted task, because getLineCount reports 0 until the text has been laid out. On
     * overflow the text is cut to one line. On phones the description block becomes focusable so
     * the D-pad can reach the full-text dialog.
     */
    public final void ellipsizeActors() {
        if (binding.starsText.getLineCount() > 1) {
            binding.starsText.setMaxLines(1);
            binding.starsText.setEllipsize(TextUtils.TruncateAt.END);
            if (!DeviceTypeDetector.getInstance().isTablet) {
                binding.descriptionLayout.setFocusable(true);
                binding.descriptionLayout.setBackgroundResource(R.drawable.selector_des);
                binding.descriptionLayout.setFocusableInTouchMode(true);
            }
            // The description block holds one click listener, so whichever ellipsize step runs
            // last sets it. All three open the same info dialog.
            binding.descriptionLayout.setOnClickListener(v -> onDescriptionClicked(v));
        }
    }

    public final void bindActors() {
        if (videoInfo.getActors() != null && !videoInfo.getActors().isEmpty()) {
            binding.preStars.setVisibility(View.VISIBLE);
            binding.starsText.setVisibility(View.VISIBLE);
            // The joined string is kept in actorNames for the info dialog as well as shown here.
            actorNames =
                    TextUtils.join(", ", Stream.of(videoInfo.getActors()).map(a -> a.getName()).toList());
            binding.starsText.setText(actorNames);
        } else {
            binding.preStars.setVisibility(View.GONE);
            binding.starsText.setVisibility(View.GONE);
        }
        // Posted so the line count is measured after this text change has been laid out.
        binding.starsText.post(() -> {
            ellipsizeActors();
        });
    }

    public final void bindCreators() {
        if (videoInfo.getCreators() != null && !videoInfo.getCreators().isEmpty()) {
            binding.preCreators.setVisibility(View.VISIBLE);
            binding.creatorsText.setVisibility(View.VISIBLE);
            creatorNames =
                    TextUtils.join(", ", Stream.of(videoInfo.getCreators()).map(c -> c.getName()).toList());
            binding.creatorsText.setText(creatorNames);
        } else {
            binding.preCreators.setVisibility(View.GONE);
            binding.creatorsText.setVisibility(View.GONE);
        }
        binding.creatorsText.post(() -> {
            ellipsizeCreators();
        });
    }


    /**
     * Opens the full description with the actor and creator lines that bindActors and bindCreators
     * stored.
     */
    public final void onDescriptionClicked(View v) {
        DialogUtils.showInfoDialog(this, videoInfo.getDescription(), actorNames, creatorNames);
    }

    /**
     * Same cut to one line as ellipsizeActors, but here the description block becomes focusable on
     * tablets too.
     */
    public final void ellipsizeCreators() {
        if (binding.creatorsText.getLineCount() > 1) {
            binding.creatorsText.setMaxLines(1);
            binding.creatorsText.setEllipsize(TextUtils.TruncateAt.END);
            binding.descriptionLayout.setFocusable(true);
            binding.descriptionLayout.setBackgroundResource(R.drawable.selector_des);
            binding.descriptionLayout.setFocusableInTouchMode(true);
            binding.descriptionLayout.setOnClickListener(v -> onCreatorDescriptionClicked(v));
        }
    }


    public final void onCreatorDescriptionClicked(View v) {
        DialogUtils.showInfoDialog(this, videoInfo.getDescription(), actorNames, creatorNames);
    }

    /**
     * Removes the observer first, so later values posted to infoLiveData do not bind the page
     * again. A null result shows a dialog whose action finishes the activity. A non-null result is
     * stored before bindVideoInfo and loadRecommendations read it.
     */
    public final void onVideoInfoLoaded(VideoInfoBean videoInfo) {
        viewModel.infoLiveData.removeObservers(this);
        UiHelper.dismissLoading();

        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            if (fromSearch) {
                // The search report runs on its own thread, off the main thread.
                new Thread(() -> reportFromSearch()).start();
            }
            bindVideoInfo();
            loadRecommendations();
        } else {
            DialogUtils.showMessageDialogCancelable(
                    this, getString(R.string.no_video_source), getString(R.string.exit), "", false, new FinishAction(this)
            );
        }
    }

    /**
     * Reports the video's TMDB id together with the current source type.
     */
    public final void reportFromSearch() {
        VideoApiClient.getInstance().reportSearch(videoInfo.getTmdbId(), sourceType);
    }

    /**
     * The local-load counterpart of onVideoInfoLoaded, with the same observer removal, null
     * handling and binding order.
     */
    public final void onVideoInfoReloaded(VideoInfoBean videoInfo) {
        viewModel.infoLiveData.removeObservers(this);
        UiHelper.dismissLoading();

        if (videoInfo != null) {
            this.videoInfo = videoInfo;
            if (fromSearch) {
                new Thread(() -> fetchTmdbDetail()).start();
            }
            bindVideoInfo();
            loadRecommendations();
        } else {
            DialogUtils.showMessageDialogCancelable(
                    this, getString(R.string.no_video_source), getString(R.string.exit), "", false, new FinishAction(this)
            );
        }
    }

    /**
     * Sends the same search report as reportFromSearch, with the TMDB id and source type.
     */
    public final void fetchTmdbDetail() {
        VideoApiClient.getInstance().reportSearch(videoInfo.getTmdbId(), sourceType);
    }

    /**
     * Null tags on videoInfo send an empty id list. Tag ids are sent as strings, for example tag 42
     * becomes "42".
     */
    public final void loadRecommendations() {
        // The search extras come from the intent and are passed through unchanged. Either may be
        // null when the page was not opened from search.
        String searchName = getIntent().getStringExtra("searchName");
        ArrayList<Integer> searchVideoIds = getIntent().getIntegerArrayListExtra("searchVideoList");
        List<String> tagIds = new ArrayList<>();
        if (videoInfo.getTags() != null) {
            for (CmsTags tag : videoInfo.getTags()) {
                tagIds.add(String.valueOf(tag.getId()));
            }
        }
        viewModel.loadVideoJoins(this, tagIds, sourceType, searchName, searchVideoIds);
        // The observer is attached after the request; onRecommendationsLoaded removes it on the
        // first value.
        viewModel.joinLiveData.observe(this, list -> onRecommendationsLoaded(list));
    }

    /**
     * A null list leaves the current recommendations on screen. Otherwise the list is rebuilt
     * without the current video, so the adapter never offers to reopen this page.
     */
    public final void onRecommendationsLoaded(List<VideoJoin> list) {
        viewModel.joinLiveData.removeObservers(this);
        if (list != null) {
            // The title's visibility follows the size of the received list, measured before the
            // current video is filtered out.
            binding.similarTitle.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            recommendList.clear();
            for (VideoJoin join : list) {
                // Skip the video that is currently shown
                if (join.getVideoId() == videoInfo.getId()) {
                    continue;
                }
                recommendList.add(join);
            }
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sticky, so when the activity is registered with EventBus it also receives the last
     * BooleanHolder posted before registration. The dialog's action finishes this page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder event) {
        DialogUtils.showLoginExpiredDialog(this, new FinishAction(this));
    }

    /**
     * Closes the page when the loaded video carries an adult tag. Nothing happens while videoInfo
     * is still null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlainHolder event) {
        if (videoInfo != null && CommonUtils.containsAdultTag(videoInfo.getTags())) {
            finish();
        }
    }

    // Handle activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK triggers the plan check. The CheckResultHolder
        // handler later dismisses the loading indicator shown here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            UiHelper.showDefaultLoading(this);
            CommonUtils.checkPlan(this);
        }
    }

    /**
     * Registers finishIfBlocked with ActivityWatcher on every start. onDestroy removes the
     * registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        ActivityWatcher.getInstance().register(this, () -> finishIfBlocked());
    }

    /**
     * The guard stops finish from running again on an activity that is already finishing or
     * destroyed. Only a loaded video with an adult tag closes the page.
     */
    public final void finishIfBlocked() {
        if (!isFinishing() && !isDestroyed()) {
            if (null != videoInfo && CommonUtils.containsAdultTag(videoInfo.getTags())) {
                finish();
            }
        }
    }

    /**
     * Releases the shared PlayerManager that loadPlayUrl or loadHardwareDecode prepared for this
     * page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityWatcher.getInstance().unregister(this);
        PlayerManager.getInstance().release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Only source type 3 with loaded info refreshes episode progress, on a worker thread, when
     * returning to the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoInfo != null && sourceType == 3 && !skipResume) {
            startWatchProgressThread();
        }
        skipResume = false;
    }

    public final void startWatchProgressThread() {
        new Thread(() -> refreshWatchProgress()).start();
    }


    /**
     * Checks for one specific brand value before anything else. That brand always shows the play
     * icon and picks resume or watch-now from whether a record exists. For every other brand, a
     * missing stored check result, or one whose expiredAt is below nowTs, shows the connect label
     * and hides the icon. For example, expiredAt 1000 with nowTs 1200 gives the connect label,
     * while equal values still count as active.
     */
    public final void updateResumeButton(RecordEntity record) {
        boolean hasRecord = record != null;

        if (AppUtils.getBrand().equals("zoku")) {
            binding.buttonText.setText(hasRecord ? R.string.resume : R.string.watch_now);

            binding.playIcon.setVisibility(View.VISIBLE);
        } else {

            CheckResultBean checkResult = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
            if (checkResult == null || checkResult.getExpiredAt() < checkResult.getNowTs()) {
                // No check data or subscription expired
                binding.buttonText.setText(R.string.connect_to_play);
                binding.playIcon.setVisibility(View.GONE);
                return;
            }

            binding.buttonText.setText(hasRecord ? R.string.resume : R.string.watch_now);

            binding.playIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs on a worker thread via playEpisodeAsync. Type 2 needs only loaded info. Type 3 needs a
     * real episode at the position: in range, not a placeholder, and with a non-zero video id.
     * Then the method reads the watch record, checks for a stored resource and adult-plan access,
     * and opens the player.
     */
    public final void playEpisode(int position) {

        if (sourceType == 2) {
            if (videoInfo == null) {
                return;
            }
        } else if (sourceType == 3) {
            if (episodeList.isEmpty() ||
                    position < 0 ||
                    position >= episodeList.size() ||
                    episodeList.get(position) == null ||
                    (episodeList.get(position)).getVideoId() == 0) {
                return;
            }
        }


        // Type 2 plays the series-level id itself; other types play the selected episode's id.
        int targetVideoId = sourceType == 2 ? videoInfo.getId() : episodeList.get(position).getVideoId();

        // Check watch progress
        RecordEntity record = UserLibraryRepository.getInstance().getRecord(targetVideoId, "");

        // Defaults used when no record exists: start at 0, no subtitle delay, decode mode 1. A
        // stored record overrides all three.
        int currentDuration = 0;
        Double deley = null;
        int decode = 1;

        if (null != record) {
            currentDuration = record.getPlayTime();
            deley = record.getSubtitleDelay();
            decode = record.getHardwareDecode();
        }

        String videoUrl;

        // With a showcase entity, a stored resource with a URL must exist before playback. Type 2
        // looks it up by id; other types by season and episode number. Otherwise a toast is shown
        // and playback stops.
        if (showcaseItems != null) {
            ResourceEntity resource = null;
            if (sourceType == 2) {
                resource = VideoRepository.getInstance().getResourceById(showcaseItems.getId());
            } else {
                resource = VideoRepository.getInstance().getResource(showcaseItems.getId(), episodeList.get(position).getSeasonNumber(),
                        episodeList.get(position).getEpisodeNumber());
            }

            if (resource == null || resource.getUrl() == null) {
                UiHelper.showToastOnMain(this, getString(R.string.no_video_source));
                return;
            }
        }

        // PlayerManager keeps the current videoInfo for the player screen to read.
        PlayerManager.getInstance().videoInfo = videoInfo;
        // The prepared videoPath is reused only for type 2 or for the episode whose sources were
        // loaded (currentVideoId). Any other episode is opened with an empty URL.
        videoUrl = sourceType == 2 || episodeList.get(position).getVideoId() == currentVideoId ? videoPath : "";

        // For adult-tagged videos, when the config requires adult VIP and the stored check
        // result's isVip is not 1, the wallet screen opens instead of the player.
        if (CommonUtils.containsAdultTag(this.videoInfo.getTags())) {
            boolean isAdultVip = CmsConfigUtils.getInstance().isAdultVip();
            CheckResultBean checkResult = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
            if (isAdultVip && checkResult.getIsVip() != 1) {
                WalletActivity.start(this,true);
                return;
            }
        }

        // For type 2 the argument after the target id is -1; for other types it is the series id
        // from videoInfo. The play id comes from PlayerManager.
        CommonUtils.openPlayer(
                this,
                videoUrl,
                targetVideoId,
                sourceType == 2 ? -1 : videoInfo.getId(),
                currentDuration,
                PlayerManager.getInstance().getPlayId(),
                deley,
                decode,
                showcaseItems);
    }

    /**
     * Keeps the repository lookups in playEpisode off the main thread.
     */
    public final void playEpisodeAsync(int position) {
        new Thread(() -> playEpisode(position)).start();
    }


    /**
     * Gaining focus scrolls the page back to the top. Icon tint and text color flip between
     * main_text and white with focus.
     */
    public final void onPlayFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.scrollView.smoothScrollTo(0, 0);
        }
        AppUtils.setTintedSvgPicture(
                binding.playIcon, R.drawable.play, hasFocus ? R.color.main_text : R.color.white);
        binding.buttonText.setTextColor(getResources().getColor(hasFocus ? R.color.main_text : R.color.white));
    }

    public final void onLikeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.scrollView.smoothScrollTo(0, 0);
        }
    }

    public final void onDislikeFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.scrollView.smoothScrollTo(0, 0);
        }
    }


    /**
     * Adds the id to the stored dislike list only if it is absent, so repeated dislikes never
     * duplicate entries. The sticky IntHolder is posted and the page finishes even when the id was
     * already listed.
     */
    public final void addToDislikeList() {
        List<Integer> dislikeIds = PreferenceStore.getInstance().getList("sp_dislike_list",
                Integer.class);
        if (dislikeIds == null) {
            dislikeIds = new ArrayList<>();
        }
        if (!dislikeIds.contains(videoInfo.getId())) {
            dislikeIds.add(videoInfo.getId());
            PreferenceStore.getInstance().putList("sp_dislike_list", dislikeIds);
        }
        EventBus.getDefault().postSticky(new IntHolder(videoInfo.getId()));
        finish();
    }

    /**
     * Forward presses are consumed, so focus cannot leave the play button that way. Up always
     * stays consumed, moving to the description only when an ellipsize step made it focusable.
     * Down, for type 3 with seasons, targets the episode title row or the current episode when
     * there is one season, and otherwise the selected season. If that view is not laid out,
     * findViewByPosition gives null and the key falls through to the default focus search.
     */
    public final boolean onPlayKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        // Handle up key
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.descriptionLayout.isFocusable()) {
                binding.descriptionLayout.requestFocus();
            }
            return true;
        }

        // Handle down key
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sourceType == 3 &&
                    episodeList != null &&
                    viewModel.episodeCollection.getSeasonCollections() != null &&
                    !viewModel.episodeCollection.getSeasonCollections().isEmpty()) {

                // Season numbers are listed in adapter order so a season number can be mapped to
                // its row. For example, seasons [1,2,3] with season 2 selected gives row 1.
                List<Integer> seasons = Stream.of(viewModel.episodeCollection.getSeasonCollections())
                        .map(s -> s.getSeasonNumber())
                        .toList();
                int titleIndex = viewModel.episodeCollection.getEpisodeTitleIndex();

                if (seasons.size() == 1) {
                    if (binding.episodesTitleList.getVisibility() == View.VISIBLE) {
                        View titleItem = Objects.requireNonNull(binding.episodesTitleList.getLayoutManager())
                                .findViewByPosition(titleIndex);
                        if (titleItem != null) {
                            titleItem.requestFocus();
                            return true;
                        }
                    } else {
                        View episodeItem = Objects.requireNonNull(binding.episodesList.getLayoutManager())
                                .findViewByPosition(viewModel.episodeCollection.getEpisodeIndex());
                        if (episodeItem != null) {
                            episodeItem.requestFocus();
                            return true;
                        }
                    }
                } else {
                    int seasonIndex = seasons.indexOf(viewModel.episodeCollection.getSeasonNumber());
                    View seasonItem = Objects.requireNonNull(binding.seasonList.getLayoutManager())
                            .findViewByPosition(seasonIndex);
                    if (seasonItem != null) {
                        seasonItem.requestFocus();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Traps forward, backward and Up presses so focus stays in the description block. Down sends
     * focus to the play button.
     */
    public final boolean onDescriptionKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            binding.playButtonLayout.requestFocus();
            return true;
        }

        return false;
    }

    /**
     * Same Up and Down routing as onPlayKey, without trapping forward or backward presses.
     */
    public final boolean onLikeKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.descriptionLayout.isFocusable()) {
                binding.descriptionLayout.requestFocus();
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sourceType == 3 &&
                    episodeList != null &&
                    viewModel.episodeCollection.getSeasonCollections() != null &&
                    !viewModel.episodeCollection.getSeasonCollections().isEmpty()) {

                List<Integer> seasons = Stream.of(viewModel.episodeCollection.getSeasonCollections())
                        .map(s -> s.getSeasonNumber())
                        .toList();
                int titleIdx = viewModel.episodeCollection.getEpisodeTitleIndex();

                if (seasons.size() == 1) {
                    if (binding.episodesTitleList.getVisibility() == View.VISIBLE) {
                        View titleView = Objects.requireNonNull(binding.episodesTitleList.getLayoutManager())
                                .findViewByPosition(titleIdx);
                        if (titleView != null) {
                            titleView.requestFocus();
                            return true;
                        }
                    } else {
                        View episodeView = Objects.requireNonNull(binding.episodesList.getLayoutManager())
                                .findViewByPosition(viewModel.episodeCollection.getEpisodeIndex());
                        if (episodeView != null) {
                            episodeView.requestFocus();
                            return true;
                        }
                    }
                } else {
                    int seasonIdx = seasons.indexOf(viewModel.episodeCollection.getSeasonNumber());
                    View seasonView = Objects.requireNonNull(binding.seasonList.getLayoutManager())
                            .findViewByPosition(seasonIdx);
                    if (seasonView != null) {
                        seasonView.requestFocus();
                        return true;
                    }
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Traps only backward presses; Up and Down follow the same routing as onPlayKey.
     */
    public final boolean onDislikeKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.descriptionLayout.isFocusable()) {
                binding.descriptionLayout.requestFocus();
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sourceType == 3 &&
                    episodeList != null &&
                    viewModel.episodeCollection.getSeasonCollections() != null &&
                    !viewModel.episodeCollection.getSeasonCollections().isEmpty()) {

                List<Integer> seasons = Stream.of(viewModel.episodeCollection.getSeasonCollections())
                        .map(s -> s.getSeasonNumber())
                        .toList();
                int titleIdx = viewModel.episodeCollection.getEpisodeTitleIndex();

                if (seasons.size() == 1) {
                    if (binding.episodesTitleList.getVisibility() == View.VISIBLE) {
                        View titleView = Objects.requireNonNull(binding.episodesTitleList.getLayoutManager())
                                .findViewByPosition(titleIdx);
                        if (titleView != null) {
                            titleView.requestFocus();
                            return true;
                        }
                    } else {
                        View episodeView = Objects.requireNonNull(binding.episodesList.getLayoutManager())
                                .findViewByPosition(viewModel.episodeCollection.getEpisodeIndex());
                        if (episodeView != null) {
                            episodeView.requestFocus();
                            return true;
                        }
                    }
                } else {
                    int seasonIdx = seasons.indexOf(viewModel.episodeCollection.getSeasonNumber());
                    View seasonView = Objects.requireNonNull(binding.seasonList.getLayoutManager())
                            .findViewByPosition(seasonIdx);
                    if (seasonView != null) {
                        seasonView.requestFocus();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Uses the view model's current episode index. For type 2, playEpisode ignores the position.
     */
    private void onPlayClicked(View v) {
        playEpisodeAsync(viewModel.episodeCollection.getEpisodeIndex());
    }

    /**
     * toggleMyList returns the new membership, which decides the icon shown.
     */
    private void onLikeClicked(View v) {
        boolean isInList = MyListUtils.toggleMyList(this, videoInfo);
        binding.likeIcon.setImageResource(isInList ? R.mipmap.icon_like : R.mipmap.icon_unlike);
    }

    /**
     * Opens a confirmation dialog whose action is a VideoInfoAction built on this activity.
     */
    private void onDislikeClicked(View v) {
        DialogUtils.showDefaultMessageDialog(
                this, getString(R.string.dislike_tip), new VideoInfoAction(this));
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Compares by season number against the view model's selected season.
     */
    public final boolean isMatchingSeason(SeasonCollectionBean seasonsBean) {
        return seasonsBean.getSeasonNumber() == viewModel.episodeCollection.getSeasonNumber();
    }

    /**
     * Fills episodeList with five null placeholders and notifies the adapter before the async
     * request. The firstLoad flag later loads the current episode's sources. When x is true, the
     * title row is hidden now and rebuilt in onSeasonsLoaded. The download flag is passed straight
     * to the view model. The request sends the episode title index plus one, so index 0 sends 1.
     */
    public final void loadEpisodes(boolean firstLoad, boolean x, boolean download) {
        episodeList.clear();
        // Placeholders shown while the episodes load
        for (int i = 0; i < 5; i++) {
            episodeList.add(null);
        }
        episodeAdapter.notifyDataSetChanged();
        if (x) {
            binding.episodesTitleList.setVisibility(View.GONE);
        }
        viewModel.loadEpisodesAsync(videoInfo.getId(),
                showcaseItems,
                viewModel.episodeCollection.getEpisodeTitleIndex() + 1,
                download);
        // The flags are captured here so onSeasonsLoaded receives the same values; the callback
        // removes this observer.
        viewModel.videoListLiveData.observe(this, r -> onSeasonsLoaded(x, firstLoad, r));
    }

    /**
     * Replaces the placeholders with the loaded episodes. The selected season row is the one
     * matching the view model's season number, or the first row when none matches. It is scrolled
     * near the center: with a 1080-pixel list and 95dp items at density 2, the offset is (1080 -
     * 190) / 2 = 445.
     */
    public final void onSeasonsLoaded(boolean visibleTitle, boolean firstLoad, List<SeriesBean> r) {
        viewModel.videoListLiveData.removeObservers(this);
        if (r != null) {
            episodeList.clear();
            episodeList.addAll(r);
            SeasonCollectionBean selectedSeasonBean =
                    Stream.of(viewModel.episodeCollection.getSeasonCollections())
                            .filter(s -> isMatchingSeason(s))
                            .findFirst()
                            .orElse(viewModel.episodeCollection.getSeasonCollections().get(0));
            int selectedSeasonIndex =
                    viewModel.episodeCollection.getSeasonCollections().indexOf(selectedSeasonBean);
            if (selectedSeasonIndex == -1) {
                selectedSeasonIndex = 0;
                viewModel.episodeCollection.setSeasonNumber(
                        viewModel.episodeCollection.getSeasonCollections().get(0).getSeasonNumber());
            }
            seasonAdapter.setSelectedIndex(selectedSeasonIndex);
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) binding.seasonList.getLayoutManager();
            if (layoutManager != null) {
                int totalWidth = binding.seasonList.getWidth();
                int itemWidth = AppUtils.dpToPx(95f);
                int centerOffset = (totalWidth - itemWidth) / 2;
                layoutManager.scrollToPositionWithOffset(selectedSeasonIndex, centerOffset);
            } else {
                binding.seasonList.scrollToPosition(selectedSeasonIndex);
            }
            if (visibleTitle) {
                showEpisodeTitles();
            }
            episodeAdapter.notifyDataSetChanged();
            // Only on the first load, the episode at the view model's episode index has its
            // sources fetched. That episode also becomes currentVideoId, so episodeList must reach
            // that index.
            if (firstLoad) {
                SeriesBean firstEpisode = episodeList.get(viewModel.episodeCollection.getEpisodeIndex());
                viewModel.loadVideoSources(videoInfo.getId(), firstEpisode, showcaseItems);
                currentVideoId = firstEpisode.getVideoId();
                viewModel.sourcesLiveData.observe(this, v -> onEpisodesLoaded(firstEpisode, v));
            }
        }
    }

    /**
     * A title index of -1 or past the end is clamped to 0 for scrolling only; the adapter still
     * gets the stored index. The row is shown only when there are at least two titles. The scroll
     * offset uses the season list's width; for example, 1080 pixels at density 2 gives 540 - 200 =
     * 340.
     */
    public final void showEpisodeTitles() {
        List<String> episodeTitles = viewModel.episodeCollection.getEpisodeTitles();
        int selectedTitleIdx = viewModel.episodeCollection.getEpisodeTitleIndex();
        if (selectedTitleIdx == -1 || selectedTitleIdx >= episodeTitles.size()) {
            selectedTitleIdx = 0;
        }
        binding.episodesTitleList.setVisibility(episodeTitles.size() > 1 ? View.VISIBLE : View.GONE);
        if (episodeTitles.size() > 1) {
            EpisodeTitleAdapter titleAdapter = new EpisodeTitleAdapter(
                    episodeTitles, this, viewModel.episodeCollection.getEpisodeTitleIndex());
            binding.episodesTitleList.setAdapter(titleAdapter);
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) binding.episodesTitleList.getLayoutManager();
            if (layoutManager != null) {
                int totalWidth = binding.seasonList.getWidth();
                int centerOffset = (totalWidth / 2) - AppUtils.dpToPx(100f);
                layoutManager.scrollToPositionWithOffset(selectedTitleIdx, centerOffset);
            } else {
                binding.episodesTitleList.scrollToPosition(selectedTitleIdx);
            }
            titleAdapter.setItemListener(new EpisodeListListener(this, episodeTitles, titleAdapter));
        }
    }

    /**
     * Sorts videoInfo's own season list in place, so the loop reading it again sees ascending
     * order. The highest season becomes the default; for example, [3,1,2] yields rows 1, 2, 3 with
     * season 3 selected. Season rows are focusable only when there are at least two. A null or
     * empty list hides the whole episodes area.
     */
    public final void setupSeasons() {
        seasonList.clear();
        List<Integer> seasonNumbers = videoInfo.getSeasons();
        if (seasonNumbers != null && !seasonNumbers.isEmpty()) {
            Collections.sort(seasonNumbers);
            for (Integer seasonNum : videoInfo.getSeasons()) {
                SeasonCollectionBean seasonBean = new SeasonCollectionBean();
                seasonBean.setSeasonNumber(seasonNum);
                seasonList.add(seasonBean);
            }
            viewModel.episodeCollection.setSeasonCollections(seasonList);
            viewModel.episodeCollection.setSeasonNumber(
                    seasonList.get(seasonList.size() - 1).getSeasonNumber());
            seasonAdapter.setFocusable2(seasonList.size() > 1);

            seasonAdapter.setItemListener(
                    new ItemListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            // Picking a season resets the episode and title indexes to 0, then
                            // reloads episodes without firstLoad, so the prepared player source is
                            // left unchanged.
                            viewModel.episodeCollection.setSeasonNumber(seasonList.get(position)
                                                                                  .getSeasonNumber());
                            viewModel.episodeCollection.setEpisodeIndex(0);
                            viewModel.episodeCollection.setEpisodeTitleIndex(0);
                            seasonAdapter.setSelectedIndex(position);
                            loadEpisodes(false, true, false);
                        }

                        @Override
                        public void onItemFocus(View v, int position) {
                            CommonUtils.scrollToViewDelayed(binding.scrollView, v);
                        }

                        @Override
                        public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                            // Backward on the last row and forward on the first row are consumed,
                            // so focus stays inside the season row.
                            if (CommonUtils.isBackwardKey(keyCode)
                                    && event.getAction() == KeyEvent.ACTION_DOWN && position == seasonList.size() - 1)
                                return true;
                            if (CommonUtils.isForwardKey(keyCode)
                                    && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) return true;

                            // Handle down key
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                    && event.getAction() == KeyEvent.ACTION_DOWN
                                    && viewModel.episodeCollection.getEpisodeTitles() != null
                                    && viewModel.episodeCollection.getEpisodeTitles().size() > 1) {
                                View titleView = Objects.requireNonNull(binding.episodesTitleList.getLayoutManager())
                                        .findViewByPosition(
                                                viewModel.episodeCollection.getEpisodeTitleIndex());
                                if (titleView != null) {
                                    titleView.requestFocus();
                                    return true;
                                }
                            }

                            // Handle up key
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                                binding.playButtonLayout.requestFocus();
                                binding.scrollView.smoothScrollTo(0, 0);
                                return true;
                            }
                            return false;
                        }
                    });
        } else {
            // Without seasons there is nothing to list, and loadEpisodes still runs after this for
            // type 3.
            binding.episodesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early if the activity is finishing or destroyed, because the load callback can
     * arrive after the user has left. The views are filled in order: header, description,
     * metadata, tags, people, credits, avatar, updated label, then content loading and images.
     */
    public final void bindVideoInfo() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Logger.getInstance().log("go video info page, videoId: " + videoInfo.getId() + " , sourceType: " + sourceType + " , imdbId: " + videoInfo.getImdbId());

        // Show info container
        binding.infoContainer.setVisibility(View.VISIBLE);
        // The skeleton and shimmer placeholders are hidden once the real content is shown.
        binding.infoSkeletonLayout.setVisibility(View.GONE);
        binding.shimmerContainer.setVisibility(View.GONE);

        // Set initial focus
        binding.playButtonLayout.requestFocus();

        // Update UI
        boolean isInList = MyListUtils.isInMyList(videoInfo.getId());

        // Adult-tagged videos hide the like icon, so they cannot be added to the list.
        if (CommonUtils.containsAdultTag(videoInfo.getTags())) {
            binding.likeIcon.setVisibility(View.GONE);
        } else {
            binding.likeIcon.setVisibility(View.VISIBLE);
            binding.likeIcon.setImageResource(isInList ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        }

        binding.subtitleIcon.setBackgroundResource(R.mipmap.subtitle_grey);
        binding.audioIcon.setBackgroundResource(R.mipmap.audio_grey);

        // Only an exact "ar" language value switches the user label to its right-side shape.
        if (AppConfig.getInstance().getLanguage().equals("ar")) {
            binding.userLayout.setBackgroundResource(R.drawable.shape_user_right);
        }

        // Set title
        binding.titleText.setText(videoInfo.getTitle());
        // Selected state is set on the title, which a TextView needs for its marquee scrolling.
        binding.titleText.setSelected(true);

        // Set description
        String description = (videoInfo.getDescription() == null || videoInfo.getDescription().isEmpty())
                ? getString(R.string.default_description) : videoInfo.getDescription();
        binding.descriptionText.setText(description);
        // Posted so ellipsizeDescription can read a measured line count.
        binding.descriptionText.post(() -> ellipsizeDescription());

        // Set year and certification
        CommonUtils.setYearText(binding.releaseYearText, videoInfo.getReleaseDate());
        CommonUtils.setRatingText(
                binding.certificationText, videoInfo.getCertificate(), videoInfo.getSourceType());

        // Set subtitles and audio
        CommonUtils.showSortedGenres(
                this,
                binding.subtitleText,
                binding.subtitleIcon,
                videoInfo.getSubtitles());
        CommonUtils.showGenres(
                this,
                binding.audioText,
                binding.audioIcon,
                videoInfo.getAudios());

        // Set tags
        if (videoInfo.getTags() != null && !videoInfo.getTags().isEmpty()) {
            // Null entries in the tag list are skipped, so the adapter receives only titles.
            binding.tagsList.setVisibility(View.VISIBLE);
            List<String> tagTitles = new ArrayList<>();
            for (CmsTags tag : videoInfo.getTags()) {
                if (tag != null) {
                    tagTitles.add(tag.getTitle());
                }
            }
            TextItemAdapter textItemAdapter = new TextItemAdapter(this, tagTitles);
            binding.tagsList.setAdapter(textItemAdapter);
        } else {
            binding.tagsList.setVisibility(View.GONE);
        }

        bindActors();
        bindCreators();

        // Cleared before refilling, so a second bind does not duplicate credits. The adapter is
        // notified only when the list is non-empty.
        creditList.clear();

        List<CmsCredits> creators = videoInfo.getCreators();
        if (creators != null && !creators.isEmpty()) {
            creditList.addAll(creators);
        }

        List<CmsCredits> actors = videoInfo.getActors();
        if (actors != null && !actors.isEmpty()) {
            creditList.addAll(actors);
        }

        if (creditList.isEmpty()) {
            binding.castAndCrewText.setVisibility(View.GONE);
            binding.castAndCrewList.setVisibility(View.GONE);
        } else {
            binding.castAndCrewText.setVisibility(View.VISIBLE);
            binding.castAndCrewList.setVisibility(View.VISIBLE);
            creditAdapter.notifyDataSetChanged();
        }

        // Load user avatar
        String posterImdb = "0x" + videoInfo.getImdbId();
        // The avatar is a generated identicon seeded from a string built from the IMDb id, drawn
        // on a worker thread and posted back to the main thread.
        new Thread(() -> loadPoster(posterImdb)).start();

        // Set user detail
        if (videoInfo.getUpdatedAt() != null && videoInfo.getUpdatedAt() > 0) {
            binding.updatedText.setText(CommonUtils.maskText(videoInfo.getImdbId()) + " · " + AppUtils.formatRelativeTime(this, videoInfo.getUpdatedAt()));
        } else {
            binding.userLayout.setVisibility(View.GONE);
        }

        // Set duration and rating
        binding.durationText.setText(AppUtils.formatRuntimeHm(videoInfo.getRuntime()));
        binding.ratingText.setText(videoInfo.getVoteAverage());

        // Load video content
        if (sourceType == 3) {
            setupSeasons();
            loadEpisodes(true, true, true);
        } else {
            new Thread(() -> loadPlayUrl()).start();
        }

        // Set image URLs
        binding.picImage.setImage(
                videoInfo.getVideoPic(),
                AppUtils.dpToPx(12f),
                AppUtils.dpToPx(440f),
                AppUtils.dpToPx(660f)
        );

        // Backdrop image
        binding.background.setImageNoBg(videoInfo.getBackdropPath(), ImageView.ScaleType.CENTER_CROP, null);
    }

    /**
     * Takes a raw List from sourcesLiveData. The chosen source URL becomes videoPath, and the
     * decode mode and player preparation run on a worker thread.
     */
    public final void onEpisodesLoaded(SeriesBean firstEpisode, List r) {
        viewModel.sourcesLiveData.removeObservers(this);
        if (r != null) {
            videoPath = CommonUtils.pickVideoSourceUrl(r);
            new Thread(() -> loadHardwareDecode(firstEpisode)).start();
        }
    }

    /**
     * Decode mode falls back to 1 when the episode has no record. Preparation starts at the bean's
     * current duration, which refreshWatchProgress may have filled in.
     */
    public final void loadHardwareDecode(SeriesBean firstEpisode) {
        RecordEntity record = UserLibraryRepository.getInstance().getRecord(firstEpisode.getVideoId(), "");
        PlayerManager.getInstance().decodeMode = record != null ? record.getHardwareDecode() : 1;
        runOnUiThread(() -> updateResumeLabel(record));
        PlayerManager.getInstance().preparePlayer(videoPath, firstEpisode.getCurrentDuration());
    }

    public final void updateResumeLabel(RecordEntity r) {
        updateResumeButton(r);
    }

    /**
     * More than two lines are cut to two. On phones the block becomes focusable and opens the full
     * text. The text is made visible in every case, after measuring.
     */
    public final void ellipsizeDescription() {
        if (binding.descriptionText.getLineCount() > 2) {
            binding.descriptionText.setMaxLines(2);
            binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
            if (!DeviceTypeDetector.getInstance().isTablet) {
                binding.descriptionLayout.setFocusable(true);
                binding.descriptionLayout.setBackgroundResource(R.drawable.selector_des);
                binding.descriptionLayout.setFocusableInTouchMode(true);
            }
            binding.descriptionLayout.setOnClickListener(v -> showFullDescription(v));
        }
        binding.descriptionText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the same info dialog as the other description clicks.
     */
    public final void showFullDescription(View v) {
        DialogUtils.showInfoDialog(this, videoInfo.getDescription(), actorNames, creatorNames);
    }

    /**
     * Runs on a worker thread. The stored record supplies the start position and decode mode, with
     * defaults of 0 and 1. With a showcase entity, the file path is the resource URL minus the
     * server's base URL, with only spaces encoded as %20. It is appended to the local server's URL
     * after "play/". For example, a resource of the base URL followed by "Big Film.mkv" gives
     * "play/Big%20Film.mkv". Otherwise a URL is picked from the remote video sources.
     */
    public final void loadPlayUrl() {
        RecordEntity entity =
                UserLibraryRepository.getInstance().getRecord(videoInfo.getId(), "");
        int duration = 0;
        if (entity != null) {
            duration = entity.getPlayTime();
            PlayerManager.getInstance().decodeMode = entity.getHardwareDecode();
        } else {
            PlayerManager.getInstance().decodeMode = 1;
        }

        // The resume label must be updated on the main thread, while the rest of this method stays
        // on the worker.
        runOnUiThread(() -> onResumeRecordLoaded(entity));

        if (showcaseItems != null) {
            ResourceEntity resource = VideoRepository.getInstance().getResourceById(showcaseItems.getId());
            ServerEntity server = VideoRepository.getInstance().getServerById(showcaseItems.getServerId());

            // If either lookup fails, videoPath keeps its previous value and the player is still
            // prepared with it.
            if (server != null && resource != null) {
                String sourceUrl = SmbConnectionManager.getInstance()
                        .startHttpServer(
                                server.getBaseUrl(),
                                server.getRootPath(),
                                server.getUsername(),
                                server.getPassword()
                        );

                String file = resource.getUrl().replace(server.getBaseUrl(), "").replace(" ", "%20");
                videoPath = sourceUrl + "play/" + file;
            }
        } else {
            videoPath = CommonUtils.pickVideoSourceUrl(videoInfo.getVideoSources());
        }

        PlayerManager.getInstance().preparePlayer(videoPath, duration);
    }

    public final void onResumeRecordLoaded(RecordEntity r) {
        updateResumeButton(r);
    }

    /**
     * The seed is the absolute hash of the string, so the same IMDb id always produces the same
     * avatar. A null bitmap leaves the avatar unchanged.
     */
    public final void loadPoster(String uId) {
        int colorSeed = Math.abs(uId.hashCode());
        Bitmap identicon = Identicon.createIdenticonBitmap(colorSeed);
        if (identicon != null) {
            runOnUiThread(() -> setPosterBitmap(identicon));
        }
    }


    public final void setPosterBitmap(Bitmap bitmap) {
        binding.userAvatar.setImageBitmap(bitmap);
    }

    /**
     * Reads the extras before building anything, because sourceType decides which lists get
     * adapters. Season and episode adapters exist only for type 3, so initListeners checks
     * episodeAdapter for null. On tablets the action buttons lose focusability and the back icon
     * appears, mirrored when the language contains "ar".
     */
    @Override
    public void initViews() {
        sourceType = getIntent().getIntExtra("sourceType", 0);
        fromSearch = getIntent().getBooleanExtra("isFromSearch", false);
        showcaseItems = getIntent().getParcelableExtra("showcaseEntity");
        if (showcaseItems != null) {
            sourceType = showcaseItems.getSourceType();
        }

        AppUtils.setTintedSvgPicture(
                binding.playIcon, R.drawable.play, R.color.main_text);

        // Setup recommendation list
        binding.similarList.setSelectedItemAtCentered(true);
        binding.similarList.setAnimation(null);

        // Recommendation, cast and episode rows share this spacing of a 10dp gap with 95dp edge
        // insets.
        HorizontalSpacingDecoration recommendItemDecoration =
                new HorizontalSpacingDecoration(AppUtils.dpToPx(10f), AppUtils.dpToPx(95f), AppUtils.dpToPx(95f));
        binding.similarList.addItemDecoration(recommendItemDecoration);
        recommendAdapter = new VideoJoinAdapter(this, recommendList, AppUtils.dpToPx(250f));
        binding.similarList.setAdapter(recommendAdapter);

        // Setup tags list
        LinearLayoutManager tagsLayoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        HorizontalSpacingDecoration tagsItemDecoration =
                new HorizontalSpacingDecoration(AppUtils.dpToPx(10f), 0, 0);
        binding.tagsList.addItemDecoration(tagsItemDecoration);
        binding.tagsList.setLayoutManager(tagsLayoutManager);

        // Setup episodes
        binding.episodesLayout.setVisibility(sourceType == 2 ? View.GONE : View.VISIBLE);

        HorizontalSpacingDecoration castCrewItemDecoration =
                new HorizontalSpacingDecoration(AppUtils.dpToPx(10f), AppUtils.dpToPx(95f), AppUtils.dpToPx(95f));
        binding.castAndCrewList.addItemDecoration(castCrewItemDecoration);
        binding.castAndCrewList.setSelectedItemAtCentered(true);
        binding.castAndCrewList.setAnimation(null);
        creditAdapter = new CastAdapter(creditList, this);
        binding.castAndCrewList.setAdapter(creditAdapter);

        if (sourceType == 3) {
            binding.seasonList.setSelectedItemAtCentered(true);
            binding.seasonList.setAnimation(null);
            seasonAdapter = new SeasonAdapter(seasonList, this);
            binding.seasonList.setAdapter(seasonAdapter);

            HorizontalSpacingDecoration seasonItemDecoration =
                    new HorizontalSpacingDecoration(AppUtils.dpToPx(10f), AppUtils.dpToPx(95f), AppUtils.dpToPx(95f));
            binding.episodesList.addItemDecoration(seasonItemDecoration);
            binding.episodesList.setSelectedItemAtCentered(true);
            binding.episodesList.setAnimation(null);
            episodeAdapter = new SeriesAdapter(episodeList, this);
            binding.episodesList.setAdapter(episodeAdapter);

            HorizontalSpacingDecoration episodesTitleDecoration =
                    new HorizontalSpacingDecoration(AppUtils.dpToPx(20f), AppUtils.dpToPx(95f), AppUtils.dpToPx(95f));
            binding.episodesTitleList.addItemDecoration(episodesTitleDecoration);
            binding.episodesTitleList.setSelectedItemAtCentered(true);
            binding.episodesTitleList.setAnimation(null);
        }

        binding.playButtonLayout.setBackgroundResource(R.drawable.selector_button2);

        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.playButtonLayout);
            UiHelper.disableFocus(binding.likeIcon);
            UiHelper.disableFocus(binding.dislikeIcon);
            binding.backIcon.setVisibility(View.VISIBLE);

            if (AppConfig.getInstance().getLanguage().contains("ar")) {
                binding.backIcon.setScaleX(-1);
            }

            binding.playButtonLayout.setBackgroundResource(R.drawable.shape_button_focus);
            binding.buttonText.setTextColor(getResources().getColor(R.color.main_text));
        }
    }

    @Override
    public void initListeners() {
        // Back button
        binding.backIcon.setOnClickListener(v -> onBackClicked(v));

        // Button focus listeners
        binding.playButtonLayout.setOnFocusChangeListener((v, h) -> onPlayFocusChanged(v, h));
        binding.likeIcon.setOnFocusChangeListener((v, h) -> onLikeFocusChanged(v, h));
        binding.dislikeIcon.setOnFocusChangeListener((v, h) -> onDislikeFocusChanged(v, h));

        // Dislike button
        binding.dislikeIcon.setOnClickListener(v -> onDislikeClicked(v));

        // Play button key
        binding.playButtonLayout.setOnKeyListener((v, k, e) -> onPlayKey(v, k, e));

        binding.descriptionLayout.setOnKeyListener((v, k, e) -> onDescriptionKey(v, k, e));
        binding.likeIcon.setOnKeyListener((v, k, e) -> onLikeKey(v, k, e));
        binding.dislikeIcon.setOnKeyListener((v, k, e) -> onDislikeKey(v, k, e));

        // Play button click
        binding.playButtonLayout.setOnClickListener(v -> onPlayClicked(v));

        // Like button click
        binding.likeIcon.setOnClickListener(v -> onLikeClicked(v));

        // Backward on the last credit and forward on the first are consumed, so focus cannot leave
        // the row sideways.
        creditAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemFocus(View v, int position) {
                ItemListener.super.onItemFocus(v, position);
                CommonUtils.scrollToViewDelayed(binding.scrollView, v);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                if (CommonUtils.isBackwardKey(keyCode)
                        && event.getAction() == KeyEvent.ACTION_DOWN && position == creditList.size() - 1)
                    return true;
                if (CommonUtils.isForwardKey(keyCode)
                        && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) return true;
                return ItemListener.super.onItemKey(v, keyCode, event, position);
            }
        });

        // Recommendations list item listener
        recommendAdapter.setListener(
                new ItemListener() {
                    // Scrolls to the largest offset, the content height minus the viewport height,
                    // floored at 0. For example, 3000 minus 1080 gives 1920, while content shorter
                    // than the viewport stays at 0.
                    private void scrollToBottom() {
                        View rootView = binding.scrollView.getChildAt(0);
                        if (rootView == null) return;
                        int totalHeight = rootView.getMeasuredHeight();
                        int viewHeight = binding.scrollView.getHeight();
                        int scrollDistance = totalHeight - viewHeight;
                        scrollDistance = scrollDistance < 0 ? 0 : scrollDistance;
                        binding.scrollView.smoothScrollTo(0, scrollDistance);
                    }

                    @Override
                    public void onItemClick(View v, int position) {
                        // This page finishes before the next detail page opens. The search extras
                        // are forwarded and the new page is not marked as from search.
                        finish();
                        CommonUtils.openVideoInfoDetail(
                                VideoInfoActivity.this,
                                recommendList.get(position).getVideoId(),
                                recommendList.get(position).getSourceType(),
                                getIntent().getStringExtra("searchName"),
                                getIntent().getIntegerArrayListExtra("searchVideoList"), false);
                    }

                    @Override
                    public void onItemFocus(View v, int position) {
                        // Only the first item scrolls the page to the bottom, posted so the scroll
                        // view has measured its content.
                        if (position == 0) {
                            binding.scrollView.post(() -> scrollToBottom());
                        }
                    }

                    @Override
                    public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                        if (CommonUtils.isBackwardKey(keyCode)
                                && event.getAction() == KeyEvent.ACTION_DOWN && position == recommendList.size() - 1)
                            return true;
                        if (CommonUtils.isForwardKey(keyCode)
                                && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) return true;
                        // Down is consumed because nothing lies below the recommendations.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                && event.getAction() == KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        return ItemListener.super.onItemKey(v, keyCode, event, position);
                    }
                });

        if (episodeAdapter != null) {
            episodeAdapter.setItemListener(
                    new ItemListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            // Resolves the index through indexOf of the item at that position
                            // before playing on a worker thread.
                            playEpisodeAsync(episodeList.indexOf(episodeList.get(position)));
                        }

                        @Override
                        public void onItemFocus(View v, int position) {
                            CommonUtils.scrollToViewDelayed(binding.scrollView, v);
                        }

                        @Override
                        public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                            if (CommonUtils.isBackwardKey(keyCode)
                                    && event.getAction() == KeyEvent.ACTION_DOWN && position == episodeList.size() - 1)
                                return true;
                            if (CommonUtils.isForwardKey(keyCode)
                                    && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) return true;
                            // Up moves to the title row when there are at least two titles. With
                            // one season or none it moves to the play button and scrolls to the
                            // top; otherwise it moves to the selected season. If the target row is
                            // not laid out, the key is not consumed.
                            if (viewModel.episodeCollection.getSeasonCollections() != null
                                    && !viewModel.episodeCollection.getSeasonCollections().isEmpty()) {
                                List<Integer> seasons =
                                        Stream.of(viewModel.episodeCollection.getSeasonCollections())
                                                .map(s -> s.getSeasonNumber())
                                                .toList();
                                List<String> titles = viewModel.episodeCollection.getEpisodeTitles();
                                int titlePosition = viewModel.episodeCollection.getEpisodeTitleIndex();
                                if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                                    if (titles != null && titles.size() > 1) {
                                        View titleView = Objects.requireNonNull(binding.episodesTitleList.getLayoutManager())
                                                .findViewByPosition(titlePosition);
                                        if (titleView != null) {
                                            titleView.requestFocus();
                                            return true;
                                        }
                                    } else if (seasons.size() <= 1) {
                                        binding.playButtonLayout.requestFocus();
                                        binding.scrollView.smoothScrollTo(0, 0);
                                        return true;
                                    } else {
                                        int idx = seasons.indexOf(viewModel.episodeCollection.getSeasonNumber());
                                        View seasonView =
                                                Objects.requireNonNull(binding.seasonList.getLayoutManager()).findViewByPosition(idx);
                                        if (seasonView != null) {
                                            seasonView.requestFocus();
                                            return true;
                                        }
                                    }
                                }
                            }
                            return false;
                        }
                    });
        }
    }
}
