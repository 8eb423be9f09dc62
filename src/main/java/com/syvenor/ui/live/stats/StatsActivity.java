/*
 * Shows a landscape, full-window playback statistics screen for the shared ExoPlayer. initViews
 * stamps the date, starts a one-second java.util.Timer, and then takes the player from
 * ExoPlayerUtils. The timer thread only advances currentDate and posts text updates to the main
 * looper. On the main thread, updateStats reads buffer figures from the player and bitrate figures
 * from AbrController and LiveStatsReporter. onDestroy cancels the timer so no further ticks are
 * scheduled.
 */
package com.syvenor.ui.live.stats;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.media3.exoplayer.ExoPlayer;

import app.binding.StatsBinding;

import com.syvenor.utils.DateUtils;
import com.syvenor.view.base.BaseActivity;

import ui.base.AppViewModel;

import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.ui.AbrController;
import tv.danmaku.ijk.media.player.ui.ExoPlayerUtils;

import reporting.LiveStatsReporter;

public class StatsActivity extends BaseActivity<AppViewModel, StatsBinding> {
    /**
     * Clock shown in tvTime. startStatsTimer reseeds it from the system clock, and each tick then
     * adds exactly 1000 ms, so it counts ticks rather than rereading the wall clock.
     */
    public Date currentDate = new Date();
    public Timer statsTimer;
    public ExoPlayer player;

    @Override
    public void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding.tvDate.setText(DateUtils.formatNowWith("yyyy-MM-dd"));
        startStatsTimer();
        // Assigned after the timer starts. If initViews runs on the main thread, the first
        // updateStats, which is posted to the main looper, cannot run before this assignment.
        player = ExoPlayerUtils.getInstance().exoPlayer;
    }


    private void startStatsTimer() {
        currentDate = new Date();
        String time = DateUtils.formatWithLocale(currentDate, "HH:mm:ss", Locale.getDefault());
        // Shows the starting time at once. The timer's first tick has delay 0 and moves the time
        // on by a second, so a start at 10:00:00 shows 10:00:00 and then 10:00:01.
        new Handler(Looper.getMainLooper()).post(() -> updateTimeText(time));
        // The null guard keeps a single timer, so a repeated call only reseeds currentDate and
        // repaints the time.
        if (statsTimer == null) {
            statsTimer = new Timer();

            // Every second: advance the displayed clock and refresh the playback stats on the main thread
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, so views are touched only through the
                    // main-looper post below.
                    currentDate = new Date(currentDate.getTime() + 1000);
                    String time = DateUtils.formatWithLocale(currentDate, "HH:mm:ss", Locale.getDefault());
                    String finalTime = time;
                    new Handler(Looper.getMainLooper()).post(() -> updateStats(finalTime));
                }

                public final void updateStats(String finalTime) {
                    binding.tvBufferDuration.setText("Total Buffer Duration: " + player.getTotalBufferedDuration() + " ms");
                    binding.tvBufferPercentage.setText("Buffer Percentage: " + player.getBufferedPercentage() + " %");
                    // rawEstimate is divided by 1000.0, so a raw value of 2500000 shows as 2500.0
                    // kbps.
                    binding.tvBandwidthEstimation.setText("Bitrate Estimate: " + AbrController.getInstance().rawEstimate / 1000.0 + " kbps");
                    binding.tvDownloadBitrate.setText("Downloading Bitrate: " + AbrController.getInstance().getDownloadBitrateStr());
                    LiveStatsReporter reporter=LiveStatsReporter.getInstance();
                    binding.tvPlayBitrate.setText("Playing Bitrate: " + reporter.getPlayingBitrate());
                    binding.tvChannelName.setText(reporter.channelName);
                    binding.tvTime.setText(finalTime);
                }
            }, 0, 1000);
        }
    }

    public final void updateTimeText(String currentTime) {
        binding.tvTime.setText(currentTime);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Stretches the window to fill the screen, centred.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.gravity = Gravity.CENTER;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;


        getWindow().setAttributes(params);
    }

    @Override
    public StatsBinding createBinding() {

        return StatsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks. Nulling lets a later startStatsTimer create a fresh
        // timer, because a cancelled Timer cannot schedule again.
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }
}
