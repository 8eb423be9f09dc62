/*
 * Drives the on-screen controls of a live TV player, using either the phone/TV control layout or
 * the tablet one, chosen on each call by DeviceTypeDetector. bindPlayer must run first: it stores
 * the views, clears track and EPG state, sets up the EPG strip and wires every click, key and
 * focus listener, then starts the clock on a background thread. updateTracks fills the video,
 * audio and subtitle lists that the selection dialogs read, and inserts an "auto" entry at index 0
 * of the video list. setEpgList and updateCurrentEpg keep the now/next strip current, and
 * showEpgPopup builds a day-by-day guide from the same epgList. Shown controls hide themselves
 * through one delayed task on a Handler; focus changes and dialog closes reschedule that task.
 */
package com.syvenor.ui.live.tv;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.EpgPopupBinding;
import app.binding.LivePlayerBinding;
import app.repository.UserLibraryRepository;
import app.ui.callback.LiveControlListener;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.database.entity.LiveHistory;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.ui.live.epg.EpgPopup;
import com.syvenor.ui.live.epg.EpgTimeFormatter;
import com.syvenor.ui.live.tablet.CustomLivePadControl;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.EpgGroupBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.SelectDialog;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;
import com.syvenor.view.tvrecyclerview.V7LinearLayoutManager;
import com.syvenor.viewmodel.LiveViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import ui.base.ItemListener;
import ui.livetv.EpgGroupAdapter;
import ui.livetv.EpgListAdapter;
import ui.livetv.LiveEpgAdapter;

import com.annimon.stream.Stream;

import xyz.rogue.R;

import callback.DialogCallback;
import com.syvenor.view.UiHelper;

/**
 * One instance keeps some state across channel switches: channel, channelList and lastChannelId
 * outlive bindPlayer and release. The track lists, EPG lists and selection indices are cleared on
 * every bind.
 */
public class LiveController {
    private CustomLiveControl phoneControl;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the controller, and
     * hideControlsTask runs on that looper.
     */
    private final Handler handler = new Handler();
    private AppCompatActivity activity;
    private IjkVideoView videoView;
    private LiveViewModel viewModel;
    private LiveChannelBean channel;
    /**
     * Read from the repository in bindPlayer and flipped by toggleLike. It is pushed to the
     * controls by updateControlData and by onLikeFocus.
     */
    private boolean liked;
    private LinearLayout overlayLayout;
    private int channelIndex;
    private LiveControlListener listener;
    /**
     * Indexes videoTracks, where position 0 is the inserted auto entry whenever more than one real
     * video track exists. release sets all three indices to -1, and bindPlayer puts them back to
     * 0.
     */
    private int qualityIndex = 0; // 当前选择的视频轨道索引
    private int audioIndex = 0; // 当前选择的音频轨道索引
    private int subtitleIndex = 0; // 当前选择的字幕轨道索引
    /**
     * Filled only by updateTracks: video from track type 2, audio from type 1 and subtitles from
     * type 3.
     */
    private final List<ITrackInfo> videoTracks = new ArrayList<>(); // 视频轨道列表
    private final List<ITrackInfo> audioTracks = new ArrayList<>(); // 音频轨道列表
    private final List<ITrackInfo> subtitleTracks = new ArrayList<>(); // 字幕轨道列表
    /**
     * Full guide for the current channel as last passed to setEpgList. It is the source of the
     * now/next strip, the "today" group of the popup and the groups built by EpgTimeFormatter.
     */
    private final List<LiveEpgBean> epgList = new ArrayList<>();
    /**
     * Holds at most two entries, the programme playing now and the one after it in epgList. It
     * backs epgListAdapter in the control bar.
     */
    private final List<LiveEpgBean> currentEpgList = new ArrayList<>();
    /**
     * Rebuilt each time showEpgPopup opens. loadEpgForGroup and scrollToCurrentEpg call it, so
     * they only work after a popup has been created.
     */
    private LiveEpgAdapter epgAdapter;
    private EpgListAdapter epgListAdapter;
    /**
     * Filled by onChannelsLoaded. Its order decides which channel is "next" or "previous", with
     * wrap-around at both ends.
     */
    private final List<LiveChannelBean> channelList = new ArrayList<>(); // 频道列表
    private LivePlayerBinding binding;
    /**
     * Read by toggleControls to choose between hiding and showing. It is set by showControls and
     * cleared by hideControls.
     */
    private boolean controlsVisible = false; // 控制栏是否可见
    // 隐藏控制栏
    private final Runnable hideControlsTask = this::hideControls;
    /**
     * Set to -1 whenever the popup opens, so no group counts as loaded yet. Asynchronous EPG
     * results compare it with the index they were requested for and drop themselves if the user
     * has moved to another day.
     */
    private int selectedGroupPosition = -1; // 当前选中的分组位置
    /**
     * Backing list of epgAdapter inside the popup. Its contents are swapped for each selected day
     * rather than a new list being created.
     */
    private final List<LiveEpgBean> epgItems = new ArrayList<>();
    /**
     * Non-null only while the quality dialog is open. updateQualityOption uses it to relabel the
     * auto row live.
     */
    private SelectDialog optionsPopup;
    private CustomLivePadControl padControl;
    /**
     * Read from the wall clock once in startClock, then advanced by exactly 1000 ms on each timer
     * tick. showEpgPopup passes it to EpgTimeFormatter to build the day groups.
     */
    private Date currentTime;
    /**
     * Created once by the first startClock call and only cancelled and nulled in release.
     */
    private Timer clockTimer;
    /**
     * Finds the entry in channelList whose id equals the given channel's id and returns the one
     * after it, wrapping to the start. Example: ids [5, 7, 9] with current 9 gives index 2, which
     * equals size-1, so channel 5 comes back. An unknown current channel also gets the first
     * entry. An empty list gives null. currentChannel must be non-null whenever the list has
     * entries, because the filter dereferences it.
     */
    public LiveChannelBean findNextChannel(LiveChannelBean currentChannel) {
        if (channelList.isEmpty()) {
            return null; // 没有频道时返回null
        }

        LiveChannelBean nextChannel = Stream.of(channelList)
                                                .filter(p -> isSameChannelId(currentChannel, p))
                                                .findFirstOrElse(null);
        // A null here means no id matched, which falls through to the first channel.
        if (nextChannel != null) {
            int index = channelList.indexOf(nextChannel);
            if (index < channelList.size() - 1) {
                // 如果有下一个，返回下一个频道
                nextChannel = channelList.get(index + 1);
            } else {
                // 如果没有下一个，返回第一个频道
                nextChannel = channelList.get(0);
            }
        } else {
            // 如果当前频道不在列表中，返回第一个频道
            nextChannel = channelList.get(0);
        }
        return nextChannel;
    }
    /**
     * Ids are compared with Objects.equals, so two null ids also count as a match.
     */
    private static boolean isSameChannelId(LiveChannelBean currentChannel, LiveChannelBean p) {
        return Objects.equals(p.getId(), currentChannel.getId());
    }

    /**
     * Mirror of findNextChannel that steps backwards. Example: ids [5, 7, 9] with current 5 gives
     * index 0, so channel 9, the last entry, comes back. When the current channel is not in the
     * list the first entry is returned, not the last.
     */
    public LiveChannelBean findPreviousChannel(LiveChannelBean currentChannel) {
        if (channelList.isEmpty()) {
            return null; // 没有频道时返回null
        }

        LiveChannelBean prevChannel = Stream.of(channelList)
                                                .filter(p -> matchesChannelId(currentChannel, p))
                                                .findFirstOrElse(null);
        if (prevChannel != null) {
            int index = channelList.indexOf(prevChannel);
            if (index > 0) {
                // 如果有上一个，返回上一个频道
                prevChannel = channelList.get(index - 1);
            } else {
                // 如果没有上一个，返回最后一个频道
                prevChannel = channelList.get(channelList.size() - 1);
            }
        } else {
            // 如果当前频道不在列表中，返回第一个频道
            prevChannel = channelList.get(0);
        }
        return prevChannel;
    }
    private static boolean matchesChannelId(LiveChannelBean currentChannel, LiveChannelBean p) {
        return Objects.equals(p.getId(), currentChannel.getId());
    }




    /**
     * Removes every pending Handler message first, so a scheduled hide cannot run against the
     * views being dropped. After this, hideControls, showControls and toggleControls return early
     * because the control fields are null. channel, channelList and lastChannelId are left as they
     * are.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null); // 清除所有延迟任务
        videoView = null; // 释放视频播放器
        phoneControl = null; // 释放控制器
        padControl = null; // 释放控制器
        binding = null; // 释放绑定对象
        epgList.clear(); // 清空EPG列表
        currentEpgList.clear(); // 清空当前EPG列表
        qualityIndex = -1; // 重置索引
        audioIndex = -1; // 重置索引
        subtitleIndex = -1; // 重置索引
        // Cancelling the timer stops the once-a-second clock posts. Nulling it lets a later
        // startClock create a fresh timer.
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
    }
    /**
     * Rebinds the controller to a player screen. Views are stored and all track and EPG state is
     * cleared before the null-channel check, so a null channel leaves an emptied controller with
     * no listeners wired. The EPG strip is configured only the first time, while epgListAdapter is
     * still null, so the spacing decoration is not added twice on later binds.
     */
    public void bindPlayer(AppCompatActivity activity, LiveViewModel viewModel, LivePlayerBinding binding, LiveChannelBean channel
            , LinearLayout overlayLayout
            , TextView clockTimeView
            , TextView clockDateView
            ,int channelIndex) {
        this.binding = binding;
        this.phoneControl =  binding.customController; // 获取视频播放器控制器
        this.padControl = binding.customPadController; // 获取视频播放器控制器
        this.activity = activity; // 获取当前活动
        this.videoView =  binding.videoView; // 获取视频播放器

        this.viewModel = viewModel; // 获取直播视图模型
        this.overlayLayout = overlayLayout; // 获取覆盖布局
        this.channelIndex = channelIndex; // 频道索引
        this.qualityIndex = 0; // 重置清晰度索引
        this.audioIndex = 0; // 重置音频索引
        this.subtitleIndex = 0; // 重置字幕索引
        videoTracks.clear();
        audioTracks.clear();
        subtitleTracks.clear();
        epgList.clear();
        currentEpgList.clear();
        // With no channel nothing below may run, since the button visibility and updateControlData
        // both read channel fields.
        if(channel == null){
            return;
        }
        // A channel with the same id keeps the earlier bean object. Only a different id replaces
        // it.
        if(this.channel == null || !Objects.equals(this.channel.getId(), channel.getId())){
             this.channel = channel;
        }
        // These stay hidden until updateTracks finds more than one track of each kind, or at least
        // one subtitle track for updateSubtitleButton.
        getQualityButton().setVisibility(View.GONE);
        getAudioButton().setVisibility(View.GONE);
        getSubtitleButton().setVisibility(View.GONE);
        // Channels with getIsAdult() equal to 1 get no like button. saveHistoryAsync skips the
        // same channels.
        if(channel.getIsAdult() == 1){
            getLikeButton().setVisibility(View.GONE);
        }else {
            getLikeButton().setVisibility(View.VISIBLE);
        }
        // The empty second argument matches the one removeFavoriteAsync receives in toggleLike, so
        // the check and the removal address the same entry.
        liked = UserLibraryRepository.getInstance().hasFavorite(channel.getId(),"");
        if(epgListAdapter == null) {
            TvRecyclerView rvEpg = phoneControl.getRvEpg();
            rvEpg.setVisibility(View.VISIBLE); // 显示EPG列表
            LinearLayoutManager layoutManager = new V7LinearLayoutManager(activity);
            // Adds 10 dp of vertical spacing between rows of the now/next strip.
            rvEpg.addItemDecoration(new VerticalSpacingDecoration(AppUtils.dpToPx(10.0F), 0, 0));
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 设置为垂直布局
            rvEpg.setLayoutManager(layoutManager);
            epgListAdapter = new EpgListAdapter(currentEpgList, activity);
            rvEpg.setAdapter(epgListAdapter); // 设置适配器
            epgListAdapter.setShowExtras(false);
        }
        // Safe to call here only because the null-channel return above has already run.
        updateControlData(); // 更新控制器数据
        bindControlListeners();
        // On tablets the back arrow finishes the hosting activity directly.
        if (DeviceTypeDetector.getInstance().isTablet) {
            padControl.getIvBack().setVisibility(View.VISIBLE);
            padControl.getIvBack().setOnClickListener(v -> closeActivity(activity, v));
        }

        // updateChannelInfo runs off the main thread. It posts its TextView updates to the main
        // looper itself, and it creates the clock timer on first use.
        new Thread(() -> updateChannelInfo(clockTimeView, clockDateView, channel)).start();

    }



    public void setListener(LiveControlListener listener) {
        this.listener = listener;
    }

    /**
     * Ratio, feedback, previous and next are wired only on the tablet layout, and the key and
     * focus listeners only on the phone layout. Quality, like, EPG, audio and subtitle clicks go
     * to whichever layout the getXButton helpers pick. Each setter replaces the earlier listener,
     * so binding again does not stack handlers.
     */
    private void bindControlListeners() {
        // 屏幕比例
        padControl.getRatio().setOnClickListener(this::onRatioClick);
        // 清晰度
        getQualityButton().setOnClickListener(this::onQualityClick);

        // 喜欢频道
        getLikeButton().setOnClickListener(this::onLikeClick);

        getEpgButton().setOnClickListener(this::onEpgClick);

        getAudioButton().setOnClickListener(this::onAudioClick);

        getSubtitleButton().setOnClickListener(this::onSubtitleClick);

        padControl.getBtnFeedback().setOnClickListener(this::onFeedbackClick);
        padControl.getBtnPreview().setOnClickListener(this::onPreviousChannelClick);
        phoneControl.getBtnLike().setOnKeyListener(this::onLikeKey);
        phoneControl.getBtnQuality().setOnKeyListener(this::onQualityKey);
        phoneControl.getBtnEpg().setOnKeyListener(this::onEpgKey);
        phoneControl.getBtnAudio().setOnKeyListener(this::onAudioKey);
        phoneControl.getBtnSubtitle().setOnKeyListener(this::onSubtitleKey);
        padControl.getBtnNext().setOnClickListener(this::onNextChannelClick);
        // 列表
        phoneControl.getChannelList().setOnFocusChangeListener(this::onChannelListFocus);

        phoneControl.getBtnQuality().setOnFocusChangeListener(this::onQualityFocus);

        phoneControl.getBtnLike().setOnFocusChangeListener(this::onLikeFocus);

        phoneControl.getBtnEpg().setOnFocusChangeListener(this::onEpgFocus);

        phoneControl.getBtnAudio().setOnFocusChangeListener(this::onAudioFocus);

        phoneControl.getBtnSubtitle().setOnFocusChangeListener(this::onSubtitleFocus);

    }

    /**
     * The five button key listeners all delegate to handleDpadKey, so up and down behave the same
     * on every phone control button.
     */
    private boolean onLikeKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    private boolean onQualityKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    private boolean onEpgKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    private boolean onAudioKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    private boolean onSubtitleKey(View v, int keyCode, KeyEvent event) {
        return handleDpadKey(keyCode, event);
    }

    /**
     * listener must have been set through setListener before this runs. With an empty channelList
     * nothing happens.
     */
    private void onNextChannelClick(View v) {
        LiveChannelBean nextChannel = findNextChannel(this.channel);
        if (nextChannel != null) {
            // 切换到下一个频道
            listener.onChannelSelected(nextChannel);
        }
    }

    /**
     * Tints the channel-list icon with the main text colour while focused and white otherwise.
     */
    private void onChannelListFocus(View v, boolean hasFocus) {
        Drawable drawable = AppUtils.getSvgDrawable(R.drawable.ic_channels, hasFocus ? R.color.main_text : R.color.white);
        phoneControl.getChannelList().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Gaining focus restarts the five-second hide timer, so the bar stays up while the user moves
     * between buttons. Losing focus only recolours the icon.
     */
    private void onQualityFocus(View v, boolean b) {
        if (b) {
            scheduleHideControls(); // 重新安排自动隐藏控制栏任务
        }
        Drawable drawable = AppUtils.getSvgDrawable(R.drawable.live_hq, b ? R.color.main_text : R.color.white);
        phoneControl.getBtnQuality().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Unlike the other buttons, the like icon is not tinted here. setLiked redraws it from the
     * current liked flag.
     */
    private void onLikeFocus(View v, boolean b) {
        if (b) {
            scheduleHideControls(); // 重新安排自动隐藏控制栏任务
        }
        phoneControl.setLiked(liked); // 更新喜欢状态
    }

    private void onEpgFocus(View v, boolean b) {
        if (b) {
            scheduleHideControls(); // 重新安排自动隐藏控制栏任务
        }
        Drawable drawable = AppUtils.getSvgDrawable(R.drawable.live_epg, b ? R.color.main_text : R.color.white);
        phoneControl.getBtnEpg().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    private void onAudioFocus(View v, boolean b) {
        if (b) {
            scheduleHideControls(); // 重新安排自动隐藏控制栏任务
        }
        Drawable drawable = AppUtils.getSvgDrawable(R.drawable.audio_white, b ? R.color.main_text : R.color.white);
        phoneControl.getBtnAudio().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    private void onSubtitleFocus(View v, boolean b) {
        if (b) {
            scheduleHideControls(); // 重新安排自动隐藏控制栏任务
        }
        Drawable drawable = AppUtils.getSvgDrawable(R.drawable.subtitle_white, b ? R.color.main_text : R.color.white);
        phoneControl.getBtnSubtitle().setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    private void onRatioClick(View v) {
        // 切换屏幕比例
        showRatioDialog();
    }

    private void onQualityClick(View v) {
        // 清晰度
        showQualityDialog();
    }

    private void onLikeClick(View v) {
        // 喜欢频道
        toggleLike();
    }

    /**
     * Builds for which AppUtils.isSpecialBuild() is true use the shared EpgPopup. All other builds
     * use the local popup built in showEpgPopup. Both paths hide the controls first.
     */
    private void onEpgClick(View v) {
        // EPG
        if (AppUtils.isSpecialBuild()) {
            hideControls();
            EpgPopup.getInstance().show(activity, channel);
        } else {
            showEpgPopup(); // 显示EPG弹窗
        }
    }

    private void onAudioClick(View v) {
        // 音频
        showAudioDialog();
    }

    private void onSubtitleClick(View v) {
        // 字幕
        showSubtitleDialog();
    }

    private void onFeedbackClick(View v) {
        DialogUtils.showQrHelpDialog(activity);
    }

    /**
     * Runs on the thread started by saveHistoryAsync. The timestamp is whole seconds since the
     * epoch, narrowed to int. The stored "flutter.selectRoles" string is copied in, or "" when
     * absent.
     */
    private void saveHistory() {
        LiveHistory history = new LiveHistory(null, channel.getId(), channel.getName(), channel.getLogo(), channel.getCategoryId()
                , null, channel.getExtra(),
                null,
                CommonUtils.getChannelUrl(channel), (int) (System.currentTimeMillis() / 1000), PreferenceStore.getInstance().getString("flutter.selectRoles", "")
                , DateUtils.currentDateText(), channel.getIsPremium(), channel.getIsIptv()
                , "", channel.getBackupTurboUrl(), channel.getEpgUrl(), channel.getProtocol(),
                channel.getCategoryProperty());
        UserLibraryRepository.getInstance().saveHistory(history);
    }

    /**
     * Highlights and scrolls to the first programme in epgList that is playing now. Its index is
     * valid for the popup list because the today branch of loadEpgForGroup copies epgList whole
     * into epgItems. When nothing is playing now, the list is left unscrolled.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void scrollToCurrentEpg(EpgPopupBinding binding) {
        LiveEpgBean currentLiveEpgBean = Stream.of(epgList).filter(LiveController::isCurrentEpg).findFirst().orElse(null);
        if (currentLiveEpgBean != null) {
            int selectedPosition = epgList.indexOf(currentLiveEpgBean);
            epgAdapter.setSelectedPosition(selectedPosition);
            CommonUtils.scrollToPosition(binding.rvEpgContent, selectedPosition);
            // 确保重新布局完成后选中对应项
            binding.rvEpgContent.post(() -> focusEpgItem(binding, selectedPosition));
        }
    }

    private static void focusEpgItem(EpgPopupBinding binding, int selectedPosition) {
        // requireNonNull throws if the list has no layout manager. A row that is still not laid
        // out is skipped silently.
        View targetView = Objects.requireNonNull(binding.rvEpgContent.getLayoutManager()).findViewByPosition(selectedPosition);
        if (targetView != null) {
            targetView.requestFocus(); // 获取焦点
        }
    }

    private static boolean isCurrentEpg(LiveEpgBean p) {
        return EpgTimeFormatter.isPlayingNow(p.getStartTime(), p.getEndTime());
    }

    /**
     * Runs when the popup is dismissed. It undoes the 0.5 window dimming that showEpgPopup
     * applies.
     */
    private void restoreWindowAlpha() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f; // 恢复透明度
        activity.getWindow().setAttributes(params);

    }

    /**
     * The today group is found by its shown name matching the localized R.string.today text, not
     * by comparing dates.
     */
    private boolean isTodayGroup(EpgGroupBean bean) {
        return bean.getShowName().equals(activity.getString(R.string.today));
    }
    /**
     * The first TextView receives dateText and the second receives time. startClock passes its
     * timeView first and its dayView second.
     */
    private static void setTimeTexts(TextView binding, String dateText, TextView timeView, String time) {
        binding.setText(dateText);
        timeView.setText(time);
    }
    /**
     * Runs in a post after the group adapter is attached. It first lets the tab row take focus
     * again, since showEpgPopup blocked it. Without a today group it shows the empty state and
     * leaves selectedGroupPosition at -1. Otherwise it loads today's list before recording the
     * selection, which works because the today branch of loadEpgForGroup never checks
     * selectedGroupPosition.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initEpgGroups(EpgPopupBinding binding, List<EpgGroupBean> epgGroups, EpgGroupAdapter groupAdapter) {
        binding.rvEpgTitle.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS); // 允许子项获取焦点
        EpgGroupBean todayGroup = Stream.of(epgGroups).filter(this::isTodayGroup) // 查找今天的分组
                                            .findFirst().orElse(null);
        if (todayGroup == null) {
            binding.noContent.setVisibility(View.VISIBLE); // 没有今天的分组
            return;
        }
        int todayIndex = epgGroups.indexOf(todayGroup); // 找到今天的分组索引
        binding.rvEpgTitle.post(() -> focusGroupItem(binding, todayIndex)); // 聚焦到今天的分组项
        loadEpgForGroup(epgGroups, todayIndex, binding); // 加载今天的EPG数据
        selectedGroupPosition = todayIndex; // 设置选中分组位置
        groupAdapter.setSelectedPosition(todayIndex); // 设置选中项
    }

    /**
     * getChildAt counts attached child views, not adapter positions. When no view sits at that
     * child index, nothing takes focus.
     */
    private static void focusGroupItem(EpgPopupBinding binding, int todayIndex) {
        View v = binding.rvEpgTitle.getChildAt(todayIndex);
        if (v != null) {
            v.requestFocus(); // 获取焦点
        }
    }


    private static void closeActivity(AppCompatActivity activity, View view) {
        activity.finish(); // 关闭当前活动
    }

    /**
     * Posted from hideControls on the phone layout, so focus moves off the hidden buttons onto the
     * gesture layer.
     */
    private void focusRootView() {
        // 让内容布局获取焦点
        binding.gestureLayout.requestFocus();
    }

    /**
     * Syncs audioIndex with the player's selected audio track by matching both track index and
     * group index. If nothing matches, audioIndex keeps its last value. Tracks with no language
     * name are labelled as the audio string plus a 1-based position; for example, an unknown
     * second track shows as that string followed by 2. Both cancel and selection restart the hide
     * timer.
     */
    private void showAudioDialog() {
        cancelHideControls();
        int currentAudioTrackIndex = videoView.getSelectedTrack(1);
        int currentAudioTrackGroupIndex = videoView.getSelectedGroupTrack(1);
        for (ITrackInfo item : audioTracks) {
            if (item.getIndex() == currentAudioTrackIndex && item.getGroupIndex() == currentAudioTrackGroupIndex) {
                audioIndex = audioTracks.indexOf(item);
            }
        }
        List<String> items = new ArrayList<>();
        for (ITrackInfo track : audioTracks) {
            String language = LanguageUtils.getInstance().getLanguageName(track.getLanguage());
            if (language.isEmpty()) {
                language = activity.getString(R.string.audio) + " " + (audioTracks.indexOf(track) + 1);
            }
            items.add(language);
        }

        final List<String> finalItems = items;
        new SelectDialog(activity, finalItems, audioIndex, new DialogCallback() {
            @Override
            public void onCancel() {
                scheduleHideControls();
            }

            @Override
            public void onItemSelected(int index) {
                audioIndex = index; // 更新选中的音频轨道索引
                if (DeviceTypeDetector.getInstance().isTablet) {
                    padControl.setAudioText(finalItems.get(index));
                } else {
                    phoneControl.setAudioText(finalItems.get(index)); // 更新音频按钮文本
                }
                // The dialog index maps one-to-one onto audioTracks, because items were built from
                // that list in the same order.
                videoView.selectGroupTrack(
                        audioTracks.get(index).getTrackType(),
                        audioTracks.get(index).getGroupIndex(),
                        audioTracks.get(index).getIndex()
                ); // 切换音频轨道
                scheduleHideControls(); // 重新安排自动隐藏控制栏任务
            }
        });
    }

    /**
     * Same flow as showAudioDialog for track type 3. Here the labels have no numbered fallback, so
     * each item is exactly what getLanguageName returns.
     */
    private void showSubtitleDialog() {
        cancelHideControls();
        int currentSubtitleTrackIndex = videoView.getSelectedTrack(3);
        int currentSubtitleTrackGroupIndex = videoView.getSelectedGroupTrack(3);
        for (ITrackInfo item : subtitleTracks) {
            if (item.getIndex() == currentSubtitleTrackIndex && item.getGroupIndex() == currentSubtitleTrackGroupIndex) {
                subtitleIndex = subtitleTracks.indexOf(item);
            }
        }
        List<String> items = new ArrayList<>();
        for (ITrackInfo track : subtitleTracks) {
            items.add(LanguageUtils.getInstance().getLanguageName(track.getLanguage()));
        }

        new SelectDialog(activity, items, subtitleIndex, new DialogCallback() {
            @Override
            public void onCancel() {
                scheduleHideControls();
            }

            @Override
            public void onItemSelected(int index) {
                subtitleIndex = index; // 更新选中的字幕轨道索引
                if (DeviceTypeDetector.getInstance().isTablet) {
                    padControl.setSubtitleText(items.get(index));
                } else {
                    phoneControl.setSubtitleText(items.get(index)); // 更新字幕按钮文本
                }
                videoView.selectGroupTrack(
                        subtitleTracks.get(index).getTrackType(),
                        subtitleTracks.get(index).getGroupIndex(),
                        subtitleTracks.get(index).getIndex()
                ); // 切换字幕轨道
                scheduleHideControls(); // 重新安排自动隐藏控制栏任务
            }
        });
    }

    /**
     * This and the other getXButton helpers return the tablet or phone view for the same control,
     * so callers never branch on device type themselves.
     */
    private View getAudioButton(){
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnAudio();
        } else {
            return phoneControl.getBtnAudio();
        }
    }

    /**
     * Flips liked before anything else, so the icon updates at once while the repository save or
     * asynchronous removal follows. Only adding shows a toast. The listener's onClose is called
     * after both additions and removals.
     */
    private void toggleLike() {
        liked = !liked; // 切换喜欢状态
        if (DeviceTypeDetector.getInstance().isTablet) {
            padControl.setLiked(liked);
        } else {
            phoneControl.setLiked(liked);
        }

        if (liked) {
            UserLibraryRepository.getInstance().saveChannel(channel);
            UiHelper.showToast(activity, activity.getString(R.string.add_like_success));
        } else {
            UserLibraryRepository.getInstance().removeFavoriteAsync(channel.getId(), "");
        }
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    /**
     * Picks the row to preselect. While sp_live_bitrate still holds its -100 default, that row is
     * 0, the auto entry. Otherwise findClosestTrackIndex targets the playing track's bitrate when
     * the VIP level is above 0, or the stored bitrate otherwise. Labels come from videoTracks in
     * order, so row n of the dialog is videoTracks[n].
     */
    private void showQualityDialog() {
        cancelHideControls();
        int vip = CommonUtils.getVipLevel(channel);
        if(PreferenceStore.getInstance().getInt("sp_live_bitrate",-100) == -100){
            qualityIndex = 0;
        }else {
            qualityIndex = findClosestTrackIndex(vip > 0 ? videoView.getSelectVideoTrackInfo().getBitrate() : PreferenceStore.getInstance().getInt("sp_live_bitrate",-100));
        }

        List<String> items = new ArrayList<>();
        for (ITrackInfo track : videoTracks) {
            String title;
            // A negative group index marks the auto entry, which updateTracks inserts with group
            // -100. It is labelled with the playing track in brackets, read at selected track + 1
            // because auto occupies position 0. Example: the player reports track 1, so the
            // bracket shows the title of videoTracks[2].
            if (track.getGroupIndex() < 0) {
                int trackIndex = videoView.getSelectedTrack(2);
                if (qualityIndex == 0) {
                    title = track.getTitle() + " (" + videoTracks.get(trackIndex + 1).getTitle() + ")";
                } else {
                    title = track.getTitle();
                }
            } else {
                // When the VIP level is above 0, tracks 720 pixels high or taller get the "(VIP)"
                // suffix. Choosing one of them opens WalletActivity instead of switching tracks.
                String vipStr = (vip > 0 && track.getHeight() >= 720) ? "(VIP)" : "";
                if (track.getTitle() == null) {
                    title = track.getWidth() + "x" + track.getHeight() + vipStr;
                } else {
                    title = track.getTitle() + vipStr;
                }
            }
            items.add(title);
        }

        final List<String> finalItems = items;
        optionsPopup = new SelectDialog(activity, vip > 0,finalItems, qualityIndex, new DialogCallback() {
            @Override
            public void onCancel() {
                scheduleHideControls();
                optionsPopup = null;
            }

            @Override
            public void onItemSelected(int index) {
                // 清晰度
                if (vip > 0 && finalItems.get(index).contains("(VIP)")) {
                    WalletActivity.start(activity, true);
                    return;
                }

                qualityIndex = index;
                if (DeviceTypeDetector.getInstance().isTablet) {
                    padControl.setQualityText(finalItems.get(index));
                } else {
                    phoneControl.setQualityText(finalItems.get(index)); // 更新清晰度按钮文本
                }

                // The playing track is read before switching. The indicator stays hidden when auto
                // is chosen, or when the chosen row equals that track shifted by the auto offset.
                // Example: track 2 is playing, so picking row 3 hides it and picking row 1 shows
                // it.
                int trackIndex = videoView.getSelectedTrack(2);
                videoView.selectGroupTrack(
                        videoTracks.get(index).getTrackType(),
                        videoTracks.get(index).getGroupIndex(),
                        videoTracks.get(index).getIndex()
                ); // 切换视频轨道
                optionsPopup = null;
                if (index == 0 || trackIndex == index - 1) {
                    binding.switchBitrate.getRoot().setVisibility(View.GONE); // 隐藏清晰度指示
                } else {
                    binding.switchBitrate.getRoot().setVisibility(View.VISIBLE); // 显示清晰度指示
                }
                hideControls();
            }
        });
    }

    /**
     * Dialog rows follow the entry order of the ratio map, and onItemSelected maps a row back
     * through keySet in that same order. Key 4 is the default when no ratio is stored. If the
     * stored key is missing from the map, indexOf gets null and the dialog receives -1 as its
     * default row.
     */
    private void showRatioDialog() {
        cancelHideControls();
        Map<Integer, String> ratios = CommonUtils.getRatioOptions(activity);
        List<String> items = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : ratios.entrySet()) {
            items.add(entry.getValue());
        }
        Integer ratio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4);
        String currentRatio = ratios.get(ratio);
        int defaultIndex = items.indexOf(currentRatio);

        new SelectDialog(activity, items, defaultIndex, new DialogCallback() {
            @Override
            public void onCancel() {
                DialogCallback.super.onCancel();
                scheduleHideControls();
            }

            @Override
            public void onItemSelected(int index) {
                Integer selectedRatio = ratios.keySet().toArray(new Integer[0])[index];
                PreferenceStore.getInstance().putInt("sp_live_video_ratio", selectedRatio);
                videoView.setResizeMode(selectedRatio);
                // Only the tablet layout shows a ratio label, so only its text is refreshed.
                padControl.getRatioText().setText(ratios.get(selectedRatio)); // 更新比例按钮文本
                scheduleHideControls(); // 重新安排自动隐藏控制栏任务
            }
        });
    }

    /**
     * Returns the first row in videoTracks whose bitrate is non-zero and not above the target;
     * otherwise it returns the last row. Zero bitrates are skipped so entries without one cannot
     * match every target. Example: bitrates [0, 4000000, 2000000, 800000] with a target of 2500000
     * gives row 2, and a target of 500000 matches nothing, so row 3 comes back. An empty list
     * yields -1.
     */
    private int findClosestTrackIndex(long bitrate) {
        if (bitrate <=  1) {
            return 0; // 如果比特率小于或等于1，直接返回0(自动)
        }
        try {
                for (int i = 0; i < videoTracks.size(); i++) {
                    if (videoTracks.get(i).getBitrate() != 0 && videoTracks.get(i).getBitrate() <= bitrate) {
                        return i;
                    }
                }
                return videoTracks.size() - 1; // 如果没有找到合适的轨道，返回最后一个轨道
            } catch (Exception e) {
                LogUtils.error("findClosestTrackIndex error: " + e.getMessage());
                return videoTracks.size() - 1; // 如果发生异常，返回最后一个轨道
            }
    }


    private View getQualityButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnQuality();
        } else {
            return phoneControl.getBtnQuality();
        }
    }   private View getLikeButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnLike();
        } else {
            return phoneControl.getBtnLike();
        }
    }
    private View getEpgButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnEpg();
        } else {
            return phoneControl.getBtnEpg();
        }
    }
    private View getSubtitleButton() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            return padControl.getBtnSubtitle();
        } else {
            return phoneControl.getBtnSubtitle();
        }
    }

    /**
     * Called as each selection dialog opens, so the controls stay up behind it until cancel or
     * selection reschedules the hide.
     */
    public void cancelHideControls() {
        handler.removeCallbacks(hideControlsTask); // 取消自动隐藏控制栏任务
    }

    /**
     * Skips a missing channel and channels with getIsAdult() equal to 1. The database write then
     * runs on a new plain thread.
     */
    public void saveHistoryAsync() {
        if (channel == null) {
            return; // 如果频道为空，直接返回
        }
        if(this.channel.getIsAdult() == 1){
            return;
        }
        new Thread(this::saveHistory).start(); // 在后台线程中保存历史记录
    }

    public void focusEpgButton() {
        // 聚焦到EPG按钮
        phoneControl.getBtnEpg().requestFocus();
    }

    /**
     * Falls back to the channel-list button when the like button is hidden, as it is for channels
     * with getIsAdult() equal to 1. focusFirstControl uses the same rule.
     */
    public void focusDefaultButton() {
        // 聚焦到默认按钮(收藏或列表)
        View defaultButton = phoneControl.getBtnLike().getVisibility() == View.VISIBLE ? phoneControl.getBtnLike() : phoneControl.getChannelList();
        defaultButton.requestFocus();
    }

    /**
     * Removing the task before posting keeps at most one hide pending, so each call restarts the
     * full 5000 ms countdown.
     */
    public void scheduleHideControls() {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    /**
     * Requires a bound non-null channel. Each call asks the view model for the list at
     * channelIndex and adds an observer, and onChannelsLoaded removes it again on the first
     * delivery.
     */
    public void loadChannelList() {
        if(this.channel.getCategoryId() == null) {
            return; // 如果频道没有分类，直接返回
        }
        viewModel.loadChannelList(this.channelIndex, 0);
        viewModel.channelListLive.observe(activity, this::onChannelsLoaded); // 加载频道列表
    }

    private void onChannelsLoaded(List<LiveChannelBean> channels) {
        // This removes every observer the activity has on channelListLive, so only the first
        // delivery after loadChannelList is applied.
        viewModel.channelListLive.removeObservers(activity); // 移除观察者
        // A null or empty result keeps the previous channelList, so next and previous still work
        // with the older list.
        if (channels != null && !channels.isEmpty()) {
            channelList.clear(); // 清空旧的频道列表
            channelList.addAll(channels); // 添加新的频道列表
        }
    }

    public void focusFirstControl() {
        // 聚焦到第一个控制按钮
        View firstButton = phoneControl.getBtnLike().getVisibility() == View.VISIBLE ? phoneControl.getBtnLike() : phoneControl.getChannelList();
        firstButton.requestFocus();
    }

    /**
     * Only ACTION_DOWN of up and down is consumed. Up calls the listener's onError2 and down calls
     * its onFinish. The event is consumed even when no listener is set, while the matching
     * ACTION_UP and all other keys return false for default handling.
     */
    private boolean handleDpadKey(int keyCode, KeyEvent event) {
        // 处理方向键事件
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (this.listener != null) {
                    this.listener.onError2();
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (this.listener != null) {
                    this.listener.onFinish();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by bitrate alone and returns the row just before the first match. Example: a match
     * at row 3 returns videoTracks[2], while a match at row 1 or row 0 returns currentTrack
     * itself. Without a player, without tracks or without a match, currentTrack comes back
     * unchanged.
     */
    public ITrackInfo findMatchingTrack(ITrackInfo currentTrack) {
        if (videoView == null) {
            return currentTrack;  // 如果视频播放器为空，直接返回当前轨道
        }
      if (videoTracks.isEmpty()) {
          return currentTrack; // 如果视频轨道列表为空，直接返回当前轨道
      }
        for (int i = 0; i < videoTracks.size(); i++) {
            if (videoTracks.get(i).getBitrate() == currentTrack.getBitrate()) {
                // 返回前一个轨道，前一个是自动项时返回当前轨道
                return i - 1 > 0 ? videoTracks.get(i - 1) : currentTrack;
            }
        }
        // 如果没有找到匹配的轨道，返回当前轨道
        return currentTrack;
    }

    /**
     * The tablet layout gets id and name joined by a space in one string. The phone layout gets
     * the name and id separately. Both need a non-null channel.
     */
    public void updateControlData() {
        if (DeviceTypeDetector.getInstance().isTablet) {
            padControl.setData(channel.getId()+" "+channel.getName(), channel.getLogo(), liked);
        } else {
            phoneControl.setData(channel.getName(), channel.getId().toString(), channel.getLogo(), liked); // 更新控制器数据
        }
    }

    /**
     * Clears the popup list at once so the previous day's rows disappear while loading. Today is
     * served from the already-known epgList and then scrolled to the live programme. Any other day
     * is fetched for the channel id and loaded asynchronously. Every callback path hides the
     * spinner, and the guard on selectedGroupPosition ensures a slow reply cannot overwrite a
     * newer selection.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void loadEpgForGroup(List<EpgGroupBean> epgGroups, int index, EpgPopupBinding binding) {
        binding.noContent.setVisibility(View.GONE);
        epgItems.clear();
        epgAdapter.notifyDataSetChanged();
        EpgGroupBean group = epgGroups.get(index);
        if (group.getShowName().equals(activity.getString(R.string.today))) {
            if (epgList.isEmpty()) {
                binding.noContent.setVisibility(View.VISIBLE);
                return;
            }else {
                epgItems.addAll(epgList);
            }
            epgAdapter.notifyDataSetChanged();
            binding.rvEpgContent.post(() -> scrollToCurrentEpg(binding));
        } else {
            binding.liveLoadingImage.setVisibility(View.VISIBLE); // 显示加载动画
            // The request date is the first 10 characters of the group's start time, so
            // getStartTime must be at least that long or substring throws.
            EpgManager.getInstance().loadEpg(channel.getId(),epgGroups.get(index).getStartTime().substring(0, 10), new ResultCallback() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onSuccess(Object obj) {
                    // Serialising to JSON and parsing back turns whatever object the callback
                    // delivers into typed LiveEpgBean items. A null result becomes an empty list.
                    @SuppressWarnings("unchecked")
                    List<LiveEpgBean> list = obj != null ? JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(obj), new TypeToken<List<LiveEpgBean>>() {
                    }.getType()) : new ArrayList<>();

                    binding.liveLoadingImage.post(() -> {
                        binding.liveLoadingImage.setVisibility(View.GONE);
                        // The index was captured when this request was made. If the user has since
                        // selected another day, this reply is dropped.
                        if (selectedGroupPosition != index) {
                            return;
                        }
                        if (list.isEmpty()) {
                            binding.noContent.setVisibility(View.VISIBLE);
                            return;
                        }
                        binding.rvEpgContent.post(() -> {
                            epgItems.clear();
                            epgItems.addAll(list);
                            epgAdapter.notifyDataSetChanged();
                            // Other days show no highlighted row and start from the top instead of
                            // the live programme.
                            epgAdapter.setSelectedPosition(-1); // 清除选中项
                            // 滚动到顶部
                            binding.rvEpgContent.scrollToPosition(0);
                        });
                    });
                }

                @Override
                public void onError(String error) {
                    binding.liveLoadingImage.post(() -> {
                        binding.liveLoadingImage.setVisibility(View.GONE);
                        if (selectedGroupPosition != index) {
                            return;
                        }
                        // 仍是当前分组时显示无内容
                        binding.noContent.setVisibility(View.VISIBLE);
                    });
                }
            });

        }
    }

    /**
     * Returns early once release has nulled the controls. The pending hide is also removed, so a
     * manual hide does not leave a stale task queued.
     */
    public void hideControls() {
        if(phoneControl == null || padControl == null) {
            return;
        }
        if (this.overlayLayout != null) {
            this.overlayLayout.setVisibility(View.GONE);
        }
        controlsVisible = false;
        handler.removeCallbacks(hideControlsTask);
        if (DeviceTypeDetector.getInstance().isTablet) {
            padControl.hideSlidePanels();
        } else {
            phoneControl.hide();
            this.phoneControl.post(this::focusRootView);
        }
    }

    /**
     * Ignored until bindPlayer has built epgListAdapter, which only happens for a non-null
     * channel. The strip is cleared and redrawn first, so null or empty input leaves it empty. The
     * now entry is the first programme playing now, followed by its successor. Example: with four
     * programmes and the live one at index 3, only that one is shown.
     */
    public void setEpgList(List<LiveEpgBean> epgs) {
        if (epgListAdapter == null) return;

        epgList.clear();
        currentEpgList.clear();
        epgListAdapter.notifyDataSetChanged();

        if (epgs == null || epgs.isEmpty()) return;

        epgList.addAll(epgs);

        // 寻找当前播放节目
        LiveEpgBean current = null;
        for (LiveEpgBean epg : epgs) {
            if (EpgTimeFormatter.isPlayingNow(epg.getStartTime(), epg.getEndTime())) {
                current = epg;
                break;
            }
        }

        // No programme is on air, so the strip stays empty; the earlier notify has already redrawn
        // it.
        if (current == null) return;

        currentEpgList.add(current);
        int index = epgs.indexOf(current);
        if (index >= 0 && index < epgs.size() - 1) {
            currentEpgList.add(epgs.get(index + 1));
        }

        // 更新适配器显示内容
        epgListAdapter.notifyDataSetChanged();
    }


    // 定义方法：显示控制项
    public void showControls() {
        // Returns early after release. updateCurrentEpg runs before showing so the strip reflects
        // any programme change since setEpgList.
        if(phoneControl == null || padControl == null){
            return;
        }
        if(overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
        }
        updateCurrentEpg(); // 更新当前EPG信息
        controlsVisible = true;
        scheduleHideControls(); // 安排自动隐藏控制栏
        if (DeviceTypeDetector.getInstance().isTablet) {
            padControl.showControls();
        } else {
            phoneControl.show();
        }
    }

    /**
     * Hides the controls, then opens an 800 dp focusable popup at the bottom and dims the window
     * to half alpha until dismissal. Day groups come from currentTime and epgList. A fresh adapter
     * wraps the shared epgItems. Tab focus is blocked until initEpgGroups runs in a post, picks
     * today and loads its programmes.
     */
    private void showEpgPopup() {
        hideControls();
        EpgPopupBinding binding = EpgPopupBinding.inflate(activity.getLayoutInflater());
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(800.0F), true);
        popupWindow.showAtLocation(this.binding.getRoot(), Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f; // 设置透明度
        activity.getWindow().setAttributes(params);
        AppUtils.setTintedSvgPicture(binding.ivNoContent,R.drawable.cloud_no_content,R.color.main_color);
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        binding.getRoot().setSystemUiVisibility(0x00000002 | // HIDE_NAVIGATION
                0x00000004);  // FULLSCREEN
        List<EpgGroupBean> epgGroups = EpgTimeFormatter.buildGroups(activity, currentTime, epgList);
        // Reset so that initEpgGroups, or the first click on any tab, counts as a new selection
        // and triggers a load.
        selectedGroupPosition = -1;
        binding.rvEpgContent.setSelectedItemAtCentered(true);
        epgAdapter = new LiveEpgAdapter(epgItems, activity);
        binding.rvEpgContent.setAdapter(epgAdapter);

        epgAdapter.setItemListener(new ItemListener() {
            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                // Up on the first row moves focus to the selected day tab. When no tab is
                // selected, getChildAt(-1) yields null and only the event is consumed.
                if(keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(position == 0) {
                        // 如果是第一个项目，焦点移动到分组Tab
                        View groupView = binding.rvEpgTitle.getChildAt(selectedGroupPosition);
                        if (groupView != null) {
                            groupView.requestFocus();
                        }
                        // 特殊处理：确保返回true阻止事件继续传播
                        return true;
                    }
                } if(CommonUtils.isDpadRight(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN){
                    return true;
                }if(CommonUtils.isDpadLeft(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN){
                    return true;
                }if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN){
                    if (position == epgAdapter.getItemCount() - 1) {
                        // 禁止继续向下滚动
                        return true;
                    }
                }
                return ItemListener.super.onItemKey(itemView, keyCode, event, position);
            }
        });

        EpgGroupAdapter groupAdapter = new EpgGroupAdapter(epgGroups, activity);
        binding.rvEpgTitle.setSelectedItemAtCentered(true);
        binding.rvEpgTitle.setAdapter(groupAdapter);
            // initEpgGroups switches this back to FOCUS_AFTER_DESCENDANTS once today's tab is
            // known, so the first focus lands there.
            binding.rvEpgTitle.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); // 暂时阻止子项获取焦点
            groupAdapter.setItemListener(new ItemListener() {
                @Override
                public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                    // Right on the last tab and left on the first are consumed, keeping focus
                    // inside the tab row. Up is always consumed.
                    if(CommonUtils.isDpadRight(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (position == epgGroups.size() - 1) {
                            // 禁止移动到下一个Item
                            return true;
                        }
                    }
                    if(CommonUtils.isDpadLeft(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (position == 0) {
                            return true;
                        }
                    }
                    if(keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 禁止焦点向上移动
                        return true;
                    }
                    return ItemListener.super.onItemKey(itemView, keyCode, event, position);
                }

                public void onItemClick(View v, int pos) {
                    ItemListener.super.onItemClick(v, pos);
                    // Clicking the tab that is already selected does nothing. The new position is
                    // stored before loading, because loadEpgForGroup's asynchronous replies
                    // compare against it.
                    if (selectedGroupPosition == pos) {
                        return;
                    }
                    selectedGroupPosition = pos; // 设置选中分组位置
                    loadEpgForGroup(epgGroups, pos, binding);
                    if (DeviceTypeDetector.getInstance().isTablet) {
                        groupAdapter.setSelectedPosition(pos);
                    }
                }
            });
            // Posted so the tab row has laid out its children before initEpgGroups looks for
            // today's tab.
            binding.rvEpgTitle.post(() -> initEpgGroups(binding, epgGroups, groupAdapter));
    }

    // 切换控制项显示/隐藏
    public void toggleControls() {
        // Does nothing after release. Controls are only shown while the player reports a positive
        // playback state, and hiding is always allowed.
        if(phoneControl == null || padControl == null) {
            return;
        }
        if (controlsVisible) {
            hideControls(); // 如果可见，则隐藏
        } else {
            if (videoView.getPlaybackState() > 0){
               showControls(); // 如果不可见，则显示
            }
        }
    }

    /**
     * Runs on the thread started by bindPlayer. The clock is refreshed on every bind. The channel
     * play is reported only when the id differs from the last reported one, so rebinding the same
     * channel sends nothing.
     */
    private void updateChannelInfo(TextView clockTimeView, TextView clockDateView, LiveChannelBean channel) {
        startClock(clockTimeView, clockDateView); // 启动时钟

        // The channel id is unboxed for this comparison with the int field.
        if (lastChannelId == channel.getId()) {
            return; // 如果频道ID没有变化，直接返回
        }
        lastChannelId = channel.getId();
        // 更新频道信息
       VideoApiClient.getInstance().reportChannelPlay(this.lastChannelId);
    }

    /**
     * Recomputes now/next from epgList by the current time. The adapter is only notified when the
     * live programme changed, judged by start time, end time and title. When nothing is on air the
     * strip is emptied and then redrawn.
     */
    private void updateCurrentEpg() {
        if (epgListAdapter == null) return;
        if (this.epgList.isEmpty()) return;

        LiveEpgBean current = Stream.of(epgList)
                                        .filter(LiveController::isCurrentEpg)
                                        .findFirstOrElse(null);

        if (current == null) {
            currentEpgList.clear();
        } else {
            // 如果列表中已经有当前节目且和新的是同一节目，则跳过更新
            if (currentEpgList.isEmpty()
                    || !current.getStartTime().equals(currentEpgList.get(0).getStartTime())
                    || !current.getEndTime().equals(currentEpgList.get(0).getEndTime())
                    || !current.getTitle().equals(currentEpgList.get(0).getTitle())) {
                currentEpgList.clear();
                currentEpgList.add(current);

                // The successor is added only when the live programme is not the last entry of
                // epgList.
                int index = epgList.indexOf(current);
                if (index >= 0 && index < epgList.size() - 1) {
                    LiveEpgBean next = epgList.get(index + 1);
                    currentEpgList.add(next);
                }
            } else {
                // 不需要更新
                return;
            }
        }

        epgListAdapter.notifyDataSetChanged();
    }


    /**
     * Starts at -1 and survives release, so the play report is skipped only for a channel reported
     * earlier in this controller's life.
     */
    private int lastChannelId = -1;  // 用于记录上一次的频道ID

    @SuppressLint("SetTextI18n")
    private void startClock(TextView dayView, TextView timeView) {
        // Null views skip the clock entirely, and then currentTime is never set.
        if(dayView == null || timeView == null) {
            return;
        }
        String nowDate = DateUtils.currentDayText();
        currentTime = new Date();
        String formattedTime = DateUtils.format(currentTime, "dd/MM/yyyy HH:mm:ss",Locale.getDefault());
        // TextViews may only be touched on the main thread, so both the first paint and every tick
        // post through a main-looper Handler.
        new Handler(Looper.getMainLooper()).post(() -> setTimeTexts(timeView, formattedTime,dayView,nowDate));
        // The timer is created once. Later calls repaint the first texts and reset currentTime,
        // but ticks keep writing to the timeView captured when the timer was created.
        if(clockTimer == null) {
            clockTimer = new Timer();
            // A delay of 0 makes the first tick run at once, so currentTime is one second ahead of
            // the first paint right away.
            clockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    currentTime = new Date(currentTime.getTime() + 1000); // 每秒更新一次时间
                    String formattedTime = DateUtils.format(currentTime,
                            "dd/MM/yyyy HH:mm:ss",Locale.getDefault());
                    new Handler(Looper.getMainLooper()).post(() -> timeView.setText(formattedTime));
                }
            }, 0, 1000);
        }
    }

    // 根据播放器轨道刷新清晰度、音频和字幕按钮
    public void updateTracks() {
        // Rebuilds all three track lists from the player. Each button is shown only when its list
        // is large enough, and its label is set to the track now playing.
        List<ITrackInfo> trackInfo = videoView.getTrackInfo();
        videoTracks.clear();
        audioTracks.clear();
        subtitleTracks.clear();
        if (trackInfo != null && !trackInfo.isEmpty()) {
            for (ITrackInfo track : trackInfo) {
                if (track.getTrackType() == 2) {
                    videoTracks.add(track);
                } else if (track.getTrackType() == 1) {
                    audioTracks.add(track);
                } else if (track.getTrackType() == 3) {
                    subtitleTracks.add(track);
                }
            }
        }
        if (videoTracks.size() > 1) {
            // Auto is added only when there are at least two real video tracks. With one track
            // there is no auto entry and the button stays hidden.
            videoTracks.add(0, new ExoTrackInfo(2, -100, -100, activity.getString(R.string.auto))); // 添加自动项
            getQualityButton().setVisibility(View.VISIBLE);
            if(PreferenceStore.getInstance().getInt("sp_live_bitrate",-100) == -100){
                qualityIndex = 0;
            }else {
                // Same preselection rule as showQualityDialog. The label is then read at
                // qualityIndex, which includes the auto offset.
                qualityIndex = findClosestTrackIndex(CommonUtils.getVipLevel(channel) > 0 ? videoView.getSelectVideoTrackInfo().getBitrate() : PreferenceStore.getInstance().getInt("sp_live_bitrate",-100));
            }
            if (DeviceTypeDetector.getInstance().isTablet) {
                padControl.setQualityText(videoTracks.get(qualityIndex).getTitle());
            } else {
                phoneControl.setQualityText(videoTracks.get(qualityIndex).getTitle());
            }
        } else {
            getQualityButton().setVisibility(View.GONE);
        }
        if (audioTracks.size() > 1) {
            getAudioButton().setVisibility(View.VISIBLE);
            int currentAudioTrackIndex = videoView.getSelectedTrack(1);
            int currentAudioTrackGroupIndex = videoView.getSelectedGroupTrack(1);
            // Stops at the first track matching the player's selection by index and group. Unnamed
            // tracks get the audio string plus a 1-based position.
            for (ITrackInfo track : audioTracks) {
                if (track.getIndex() == currentAudioTrackIndex && track.getGroupIndex() == currentAudioTrackGroupIndex) {
                    audioIndex = audioTracks.indexOf(track);
                    String language = LanguageUtils.getInstance().getLanguageName(track.getLanguage());
                    String text = language.isEmpty() ? activity.getString(R.string.audio) + " " + (audioTracks.indexOf(track) + 1) : language;
                    if (DeviceTypeDetector.getInstance().isTablet) {
                        padControl.setAudioText(text);
                    } else {
                        phoneControl.setAudioText(text);
                    }
                    break;
                }
            }
        } else {
            getAudioButton().setVisibility(View.GONE);
        }
        // Subtitles also depend on the sp_live_subtitle_enable preference, which defaults to true.
        // The returns skip the hiding line at the end whenever the button is shown, whether or not
        // a track matched.
        boolean subtitleEnabled = PreferenceStore.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE);
        if (subtitleTracks.size() > 1 && subtitleEnabled) {
            getSubtitleButton().setVisibility(View.VISIBLE);
            int currentSubtitleTrackIndex = videoView.getSelectedTrack(3);
            int currentSubtitleTrackGroupIndex = videoView.getSelectedGroupTrack(3);
            for (ITrackInfo track : subtitleTracks) {
                if (track.getIndex() == currentSubtitleTrackIndex && track.getGroupIndex() == currentSubtitleTrackGroupIndex) {
                    subtitleIndex = subtitleTracks.indexOf(track);
                    String language = LanguageUtils.getInstance().getLanguageName(track.getLanguage());
                    String text = language.isEmpty() ? activity.getString(R.string.subtitle) + " " + (subtitleTracks.indexOf(track) + 1) : language;
                    if (DeviceTypeDetector.getInstance().isTablet) {
                        padControl.setSubtitleText(text);
                    } else {
                        phoneControl.setSubtitleText(text);
                    }
                    return;
                }
            }
            return;
        }
        getSubtitleButton().setVisibility(View.GONE);
    }

    /**
     * Shows the subtitle button when subtitles are enabled and at least one subtitle track exists.
     * The label is left as it was.
     */
    public void updateSubtitleButton() {
        int visibility;
        if (PreferenceStore.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE) && !subtitleTracks.isEmpty()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        getSubtitleButton().setVisibility(visibility);
    }

    /**
     * Relabels the auto row of the open quality dialog after the player changes track. It only
     * acts while the dialog is open, tracks exist and auto is in effect. Example: the player
     * reports track 0, so the auto row reads auto followed by the title of videoTracks[1] in
     * brackets. qualityIndex is overwritten as a side effect.
     */
    public void updateQualityOption() {
        if(optionsPopup == null) return; // 如果没有选择对话框，直接返回
        if(videoTracks.isEmpty()) return; // 如果没有视频轨道，直接返回
        if(PreferenceStore.getInstance().getInt("sp_live_bitrate",-100) == -100){
            qualityIndex = 0;
        }else {
            // With a bitrate stored, this is 0 only when the player reports -1, so the relabelling
            // below normally runs in auto mode alone.
            qualityIndex = videoView.getSelectedTrack(2) + 1;
        }

        if (qualityIndex != 0) return; // 如果不是自动模式，直接返回
        List<String> items = new ArrayList<>();
        for (ITrackInfo track : videoTracks) {
            String title;
            if (track.getGroupIndex() < 0) {
                int trackIndex = videoView.getSelectedTrack(2);
                if (qualityIndex == 0) {
                    title = track.getTitle() + " (" + videoTracks.get(trackIndex + 1).getTitle() + ")";
                } else {
                    title = track.getTitle();
                }
            } else {
                // Only the auto row is rebuilt, so items holds at most the auto label.
                continue; // 不是自动项，跳过
            }
            items.add(title);
        }
        if(items.isEmpty()) return; // 如果没有视频轨道，直接返回
        optionsPopup.updateFirstItem(items.get(0)); // 更新自动项文本
    }

    /**
     * Mirror of onNextChannelClick for the tablet previous button, wrapping from the first channel
     * to the last.
     */
    private void onPreviousChannelClick(View view) {
        LiveChannelBean prevChannel = findPreviousChannel(this.channel);
        if (prevChannel != null) {
            // 切换到上一个频道
            listener.onChannelSelected(prevChannel);
        }
    }
}
