/*
 * Shows a full-width popup at the bottom of the screen that holds an EPGView for the category of a
 * given channel. show dims the activity, displays and animates the window, then calls
 * loadChannels, which asks LiveManager for the category's channels. buildProgramLists collects
 * each channel's programs from EpgManager, fills gaps in them, and moves to the UI thread. There
 * onProgramsReady fills the EPGView and starts a one-minute timer that refreshes the time
 * indicator. Dismissing restores the window alpha and stops the timer. A single shared instance
 * holds the latest activity, binding and channel, so each show replaces the previous ones.
 */
package com.syvenor.ui.live.epg;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import app.binding.EpgTimelinePopupBinding;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.UiManager;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import xyz.rogue.R;

public class EpgPopup {

    /**
     * programLists is built in the same order as channels, one list per channel, as EPGView
     * expects.
     */
    public final List<LiveChannelBean> channels = new ArrayList<>();
    public final List<List<LiveEpgBean>> programLists = new ArrayList<>();
    public Activity activity;
    public EpgTimelinePopupBinding binding;
    public Timer timer;
    public LiveChannelBean channel;

    public static volatile EpgPopup instance;

    /**
     * Double-checked creation. The volatile field lets other threads see the instance once it is
     * fully built.
     */
    public static EpgPopup getInstance() {
        if (instance == null) {
            synchronized (EpgPopup.class) {
                if (instance == null) {
                    instance = new EpgPopup();
                }
            }
        }
        return instance;
    }

    /**
     * May run on the thread that delivers the LiveManager callback. Only the last step is moved to
     * the UI thread.
     */
    public final void buildProgramLists() {
        programLists.clear();
        for (LiveChannelBean channel : channels) {
            List<LiveEpgBean> epgs = EpgManager.getInstance().getPrograms(channel.getId());
            // A channel without programs gets one placeholder with id -1 that spans all of today,
            // so its row is not empty.
            if (epgs == null || epgs.isEmpty()) {
                epgs = new ArrayList<>();
                String start = DateUtils.formatStartOfToday("yyyy-MM-dd'T'HH:mm:ss");
                String end = DateUtils.formatEndOfToday("yyyy-MM-dd'T'HH:mm:ss");
                epgs.add(new LiveEpgBean(-1, activity.getString(R.string.no_epg), "", start, end));
            }
            epgs = EpgTimeFormatter.fillGaps(epgs);
            programLists.add(epgs);
        }
        activity.runOnUiThread(this::onProgramsReady);
    }

    public final void loadChannels() {
        binding.tvTime.setText(DateUtils.formatNow("EEE MMM dd, yyyy"));
        binding.loading.setVisibility(View.VISIBLE);

        LiveManager.getInstance().loadCategoryChannelsAsync(channel.getCategoryId(), new LiveManager.ChannelListCallback() {
            @Override
            public void onChannelsReady(List<LiveChannelBean> newChannels) {
                // A null or empty result leaves the loading indicator visible and builds nothing.
                if (newChannels != null && !newChannels.isEmpty()) {
                    channels.clear();
                    channels.addAll(newChannels);
                    buildProgramLists();
                }
            }

            @Override
            public void onChannelsUpdated(List<LiveCategoryBean> updatedChannels) {
                LiveManager.ChannelListCallback.super.onChannelsUpdated(updatedChannels);
            }
        });
    }

    public final void onProgramsReady() {
        binding.loading.setVisibility(View.GONE);
        // Passing the opening channel's id makes EPGView select that channel first.
        binding.epgView.setData(activity, channels, programLists, channel.getId());
        startRefreshTimer();
    }

    public final void onDismiss(Activity activity) {
        UiManager.getInstance().setWindowAlpha(activity, 1f);
        stopRefreshTimer();
    }

    public void show(Activity activity, LiveChannelBean channel) {
        this.activity = activity;
        this.channel = channel;
        binding = EpgTimelinePopupBinding.inflate(activity.getLayoutInflater());
        View contentView = binding.getRoot();
        int height = AppUtils.dpToPx(900.0F);
        // The width spans the parent and the height is fixed at 900 dp.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        UiManager.getInstance().setWindowAlpha(activity, 0.5f);
        popupWindow.setOnDismissListener(() -> onDismiss(activity));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The animation starts one parent height below its final place and slides up to it over
        // 200 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                1, Animation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        contentView.startAnimation(animation);
        // Loading starts only after the window is shown, so the loading indicator is visible while
        // channels are fetched.
        loadChannels();
    }

    public final void startRefreshTimer() {
        // Any earlier timer is cancelled so only one refresh cycle runs.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the view update is posted to the UI
                // thread.
                activity.runOnUiThread(this::updateTime);
            }

            public final void updateTime() {
                binding.epgView.updateTimeIndicator();
            }

        }, 0, 60000);
    }

    public final void stopRefreshTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
