/*
 * Runs three independent periodic jobs during playback, each on its own single-thread executor,
 * and reports their results to a ChannelSwitchListener on the main thread. The progress job reads
 * InfoUtils text every second and passes it to updateSpeed; it is skipped for local paths under
 * /storage or /data. The turbo job hops to the main thread every second and, for remote paths
 * containing "turbo", sends the video view's position and buffer to SdkManager. The heartbeat job
 * fires onInfoTick every five minutes. Each start method is a no-op while its executor is alive,
 * and each stop method shuts the executor down and clears it so a later start can rebuild it.
 */
package app.live;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvenor.api.SdkManager;
import com.syvenor.utils.InfoUtils;
import com.syvenor.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import listener.ChannelSwitchListener;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class PlaybackReporter {
    
    
    public final  IjkVideoView videoView;
    public final Activity activity;
    
    public String path;
    /**
     * The main-looper handler means every listener call runs on the main thread, even though the
     * executors run their tasks on their own threads.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScheduledThreadPoolExecutor progressExecutor;
    public ScheduledThreadPoolExecutor turboExecutor;
    public ScheduledThreadPoolExecutor heartbeatExecutor;
    
    public ChannelSwitchListener callback;
    
    /**
     * Order does not matter here: each stop method does nothing when its executor is already null.
     */
    public void stopAll() {
        stopProgressTask();
        stopTurboTask();
        stopHeartbeatTask();
    }
    
    public void stopProgressTask() {
        // 本地文件不会启动进度任务
        if (path.startsWith("/storage")||path.startsWith("/data")) {
        
        }
        else {
            if (progressExecutor == null) return;
            // shutdownNow cancels the periodic task. Clearing the field lets startProgressTask
            // create a fresh executor later.
            progressExecutor.shutdownNow();
            progressExecutor = null;
        }
        
    }
    
    /**
     * path must be non-null, because the start and stop methods and sendTurboReport call
     * startsWith on it.
     */
    public PlaybackReporter(Activity activity, IjkVideoView videoView, String path) {
        this.activity = activity;
        this.videoView = videoView;
        this.path=path;
    }
    
    public void stopTurboTask() {
        if (turboExecutor == null) return;
        turboExecutor.shutdownNow();
        turboExecutor = null;
    }
    
    public void stopHeartbeatTask() {
        if (heartbeatExecutor == null) return;
        heartbeatExecutor.shutdownNow();
        heartbeatExecutor = null;
    }
    
    /**
     * One worker thread per job. Cancelled tasks are dropped from the queue, and periodic tasks do
     * not keep running once the executor is shut down.
     */
    public final ScheduledThreadPoolExecutor createExecutor() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.setRemoveOnCancelPolicy(true);
        executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        return executor;
    }
    
   
    
    public final void notifyCallbackInfo(String info) {
        if (callback != null) callback.updateSpeed(info);
    }
    
    /**
     * Runs on the progress executor thread. The text is read there and only the callback is posted
     * to the main thread. Nothing is reported once the activity is finishing or destroyed, or
     * while no callback is set.
     */
    public final void reportProgress() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (callback == null) return;
        String info = InfoUtils.getInfoText();
        handler.post(() -> notifyCallbackInfo(info));
    }
    
    /**
     * Three outcomes. A local path, or a remote path without "turbo", only signals
     * onProgressSynced. A turbo path whose playback state is not 3, or whose activity is ending,
     * returns with no callback. Otherwise the position and buffer are sent and then synced. For
     * example, position 12000 and buffer 15000 become JSON with current_time 12000 and buffer_time
     * 15000.
     */
    public final void sendTurboReport(String info) {
        if (!path.startsWith("/storage")&&!path.startsWith("/data")) {
        if (!path.contains("turbo")) {
            if (callback != null) callback.onProgressSynced();
            return;
        }
        if (videoView.getPlaybackState() != 3 || activity.isFinishing() || activity.isDestroyed())
        {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("current_time", videoView.getCurrentPosition());
        params.put("buffer_time", (int) videoView.getBufferedPosition());
        String data = JsonUtils.getInstance().toJson(params);
        SdkManager.getInstance().addLiveChannel(info, data);
        if (callback != null) callback.onProgressSynced();
        }
        else {
            if (callback != null) callback.onProgressSynced();
        }
    }
    
  
    
  
    
    /**
     * Called on the turbo executor thread. It defers to the main thread so that sendTurboReport
     * reads the video view there.
     */
    public final void scheduleTurboReport(String info) {
        handler.post(() -> sendTurboReport(info));
    }
    
    public final void onHeartbeat() {
        if (callback == null) return;
        handler.post(() -> {
            // callback is checked again because it can be cleared by setCallback between the post
            // and the run.
            if (callback != null) callback.onInfoTick();
        });
    }
    
    public void startProgressTask() {
        if (path.startsWith("/storage")||path.startsWith("/data")) {
        
        }
        else {
            // A live executor makes this a no-op, so repeated starts do not stack tasks. After
            // stopProgressTask has cleared the field, a new executor is built.
            if (progressExecutor != null && !progressExecutor.isShutdown()) return;
            progressExecutor = createExecutor();
            // The first report runs immediately. Each later report starts one second after the
            // previous one finishes, because the delay is fixed rather than the rate.
            progressExecutor.scheduleWithFixedDelay(this::reportProgress, 0, 1, TimeUnit.SECONDS);
        }
      
    }
    
    public void setCallback(ChannelSwitchListener callback) {
        this.callback = callback;
    }
    
    public void startTurboTask(String info) {
        if (turboExecutor != null && !turboExecutor.isShutdown()) return;
        turboExecutor = createExecutor();
        // The info string is captured once, and the same value goes with every report until the
        // task is restarted.
        turboExecutor.scheduleWithFixedDelay(() -> scheduleTurboReport(info), 0, 1, TimeUnit.SECONDS);
    }
    
    public void startHeartbeatTask() {
        if (heartbeatExecutor != null && !heartbeatExecutor.isShutdown()) return;
        heartbeatExecutor = createExecutor();
        // The first heartbeat comes five minutes after the start, not immediately.
        heartbeatExecutor.scheduleWithFixedDelay(this::onHeartbeat, 5, 5, TimeUnit.MINUTES);
    }
}
