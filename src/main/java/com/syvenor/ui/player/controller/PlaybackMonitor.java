/*
 * Runs three separate periodic jobs for a playing video: a one-second network speed report, a
 * one-second progress upload and a five-minute info tick, each on its own single-thread scheduler.
 * Results go to a ChannelSwitchListener. Both the listener and the IjkVideoView are held weakly,
 * so a tick does nothing once either has been collected or cleared by release. The progress path
 * crosses threads: the scheduler posts to the main looper to read the player, a new thread uploads
 * through SdkManager, and the main looper then receives onProgressSynced. Each start method does
 * nothing while its scheduler is still running.
 */
package com.syvenor.ui.player.controller;

import android.os.Handler;
import android.os.Looper;

import com.syvenor.api.SdkManager;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.FormatUtils;
import com.syvenor.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import listener.ChannelSwitchListener;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class PlaybackMonitor {
    public ScheduledExecutorService speedExecutor;
    public ScheduledExecutorService progressExecutor;
    public ScheduledExecutorService infoExecutor;
    public WeakReference<IjkVideoView> videoViewRef;
    public WeakReference<ChannelSwitchListener> listenerRef;
    /**
     * Read by the speed and progress jobs to tell local sources from remote ones; setUrl changes
     * it without restarting any timer.
     */
    public String url;
    public PlaybackMonitor(IjkVideoView videoView, String videoUrl) {
        this.videoViewRef = new WeakReference<>(videoView);
        this.url = videoUrl;
    }
    public void setUrl(String videoUrl) {
        this.url = videoUrl;
    }
    public void setListener(ChannelSwitchListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }
    public void startSpeedTimer() {
        // Speed is only tracked for known remote sources
        if (url == null || url.startsWith("/storage") || url.startsWith("/data")) return;
        if (speedExecutor != null && !speedExecutor.isShutdown()) return;
        speedExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first report runs at once; with a fixed delay, each later one starts one second
        // after the previous report finishes.
        speedExecutor.scheduleWithFixedDelay(this::reportSpeed, 0, 1, TimeUnit.SECONDS);
    }
    public final void reportSpeed() {
        ChannelSwitchListener channelSwitchListener = listenerRef != null ? listenerRef.get() : null;
        if (channelSwitchListener == null) return;
        IjkVideoView videoView = videoViewRef != null ? videoViewRef.get() : null;
        if (videoView == null) return;
        long tcpSpeed = videoView.getTcpSpeed();
        String speed;
        // A zero reading is shown with FormatUtils' zero-speed text instead of formatted bytes.
        if (tcpSpeed != 0) {
            speed = FormatUtils.formatBytes(tcpSpeed) + "/s";
        } else {
            speed = FormatUtils.getZeroSpeed();
        }
        Logger.getInstance().log("speed = " + speed);
        channelSwitchListener.updateSpeed(speed);
    }
    public void stopSpeedTimer() {
        // A timer started for a remote url stops even after setUrl moved to a local file.
        if (speedExecutor == null) return;
        speedExecutor.shutdownNow();
        speedExecutor = null;
    }
    public void startProgressTimer(String channelId) {
        if (progressExecutor != null && !progressExecutor.isShutdown()) return;
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleWithFixedDelay(() -> postProgressTask(channelId), 0, 1, TimeUnit.SECONDS);
    }
    public final void postProgressTask(String channelId) {
        // A main-looper Handler lets the player be read on the main thread, and the same handler
        // later brings the sync callback back there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> reportProgress(channelId, handler));
    }
    public final void reportProgress(String channelId, Handler handler) {
        ChannelSwitchListener channelSwitchListener = listenerRef != null ? listenerRef.get() : null;
        if (channelSwitchListener == null) return;
        if (url == null || url.startsWith("/storage") || url.startsWith("/data") || url.startsWith("smb://")) {
            channelSwitchListener.onProgressSynced();
            return;
        }
        IjkVideoView videoView = videoViewRef != null ? videoViewRef.get() : null;
        if (videoView == null) return;
        // Progress is sampled only while the playback state is 3; in any other state this tick
        // sends nothing.
        if (videoView.getPlaybackState() == 3) {
            int currentTime = videoView.getCurrentPosition();
            int bufferedTime = (int) videoView.getBufferedPosition();
            int totalTime = videoView.getDuration();
            // The upload runs on a new thread so that the SdkManager call runs off the main
            // thread.
            new Thread(() -> postProgress(channelId, currentTime, bufferedTime, totalTime, handler, channelSwitchListener)).start();
        }
    }
    public final void postProgress(
            String channelId,
            int currentTime,
            int bufferedTime,
            int totalTime,
            Handler handler,
            ChannelSwitchListener channelSwitchListener
    ) {
        // If the timer is stopped between sampling and this thread starting, the upload is
        // dropped, because stopProgressTimer sets the executor to null.
        if (progressExecutor == null) return;
        if (channelId == null) return;
        // Times are sent as a JSON object with current_time, buffer_time and total_time, in the
        // units the view returns.
        Map<String, Object> params = new HashMap<>();
        params.put("current_time", currentTime);
        params.put("buffer_time", bufferedTime);
        params.put("total_time", totalTime);
        SdkManager.getInstance().postPlay(channelId, JsonUtils.getInstance().toJson(params));
        handler.post(channelSwitchListener::onProgressSynced);
    }
    public void stopProgressTimer() {
        if (progressExecutor == null) return;
        progressExecutor.shutdownNow();
        progressExecutor = null;
    }
    public void startInfoTimer() {
        if (infoExecutor != null && !infoExecutor.isShutdown()) return;
        infoExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first info tick comes after five minutes, and each later tick comes five minutes
        // after the previous one finished.
        infoExecutor.scheduleWithFixedDelay(this::reportBufferInfo, 5, 5, TimeUnit.MINUTES);
    }
    public final void reportBufferInfo() {
        ChannelSwitchListener channelSwitchListener = listenerRef != null ? listenerRef.get() : null;
        if (channelSwitchListener == null) return;
        channelSwitchListener.onInfoTick();
    }
    public void stopInfoTimer() {
        if (infoExecutor == null) return;
        infoExecutor.shutdownNow();
        infoExecutor = null;
    }
    public void stopAll() {
        stopSpeedTimer();
        stopProgressTimer();
        stopInfoTimer();
    }
    /**
     * After release, any start method still schedules jobs, but their ticks return at once because
     * both references are null.
     */
    public void release() {
        stopAll();
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        if (videoViewRef != null) {
            videoViewRef.clear();
            videoViewRef = null;
        }
    }
}
