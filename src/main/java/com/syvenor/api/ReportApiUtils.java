/*
 * Sends playback analytics events as JSON to a collector endpoint, each stamped with the play
 * session id, time, app key, user id and device kind. A player is bound through bindPlayer; each
 * report method builds a map, adds the player's current position when the weakly held view still
 * exists, and passes it to reportEvent, which queues postEvent on a shared three-thread pool.
 * Reporting and heartbeats run only when the brand is "netfly" and reporting was not disabled at
 * bind time. The heartbeat runs every heartbeatInterval seconds and hops to the main looper to
 * read the player; fetchHeartbeatIntervalAsync can change that interval.
 */
package com.syvenor.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PreferenceStore;

import java.lang.reflect.Type;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import com.syvenor.utils.AppUtils;

public class ReportApiUtils {
    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile ReportApiUtils instance;

    /**
     * Seconds between heartbeats; scheduleWithFixedDelay reads it only when the scheduler is
     * created, so a value fetched later applies after release and the next startHeartbeat.
     */
    public int heartbeatInterval = 10;
    public ScheduledExecutorService heartbeatExecutor;
    /**
     * Held weakly so this long-lived singleton does not keep a destroyed view alive; every reader
     * checks both the reference and get() before use.
     */
    public WeakReference<IjkVideoView> playerRef;
    /**
     * Empty until reportStart sets it; sent as play_id with every event, including those reported
     * before the next reportStart.
     */
    public String playId = "";
    public boolean disabled = false;

    /**
     * Shared by interval fetches and event posts; with three threads, events queued close together
     * may be posted out of order.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ReportApiUtils getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from each creating an
            // instance.
            synchronized (AppInitManager.class) {
                if (instance == null) {
                    instance = new ReportApiUtils();
                }
            }
        }
        return instance;
    }

    /**
     * noReport=true suppresses both reportEvent and startHeartbeat; rebinding does not stop a
     * heartbeat that is already running.
     */
    public void bindPlayer(IjkVideoView player, boolean noReport) {
        playerRef = new WeakReference<>(player);
        disabled = noReport;
    }

    public void startHeartbeat() {
        if (AppUtils.getBrand().equals("netfly") && !disabled) {
            // Creating a scheduler only when none is live keeps repeated calls from stacking
            // heartbeats; initial delay 0 sends the first one at once, and each later delay counts
            // from the end of the previous run.
            if (heartbeatExecutor == null || heartbeatExecutor.isShutdown()) {
                heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
                heartbeatExecutor.scheduleWithFixedDelay(
                        this::dispatchHeartbeat,
                        0,
                        heartbeatInterval,
                        TimeUnit.SECONDS
                );
            }
        }
    }

    /**
     * shutdownNow cancels pending heartbeats and nulling the field lets startHeartbeat create a
     * fresh scheduler; playId and disabled are left as they are.
     */
    public void release() {
        if (heartbeatExecutor != null) {
            heartbeatExecutor.shutdownNow();
            heartbeatExecutor = null;
        }
        if (playerRef != null) {
            playerRef.clear();
            playerRef = null;
        }
    }

    public void fetchHeartbeatIntervalAsync() {
        if (!AppUtils.getBrand().equals("netfly"))  return;
        executor.execute(this::fetchHeartbeatInterval);
    }

    /**
     * The result lands in heartbeatInterval only when the JSON holds a numeric heartbeat_interval;
     * otherwise the previous value stays.
     */
    public final void fetchHeartbeatInterval() {
        OkHttpUtil.getWithQuery("https://collector.example/events/heartbeat/interval", null, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    Type type = new TypeToken<Map<String, Object>>(){}.getType();
                    Map<String, Object> jsonMap = (Map<String, Object>) JsonUtils.getInstance().fromJson(responseBody, type);

                    if (jsonMap.containsKey("heartbeat_interval")) {
                        Object intervalObj = jsonMap.get("heartbeat_interval");
                        if (intervalObj instanceof Number) {
                            // intValue truncates, so a parsed 7.9 becomes 7 seconds.
                            heartbeatInterval = ((Number) intervalObj).intValue();
                        }
                    }
                } catch (Exception e) {
                    Logger.error("Invalid heartbeat interval: " + responseBody);
                }
            }

            @Override
            public void onProgress(int progress) {
                OkHttpUtil.ResponseCallback.super.onProgress(progress);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Logger.error("Failed to fetch heartbeat interval: " + e.getMessage());
            }
        });
    }

    /** ======== event reporting ======== */
    public void reportEvent(String eventType, Map params) {
        // params is filled and serialized later on a pool thread, so callers should not reuse the
        // map after this call.
        if (AppUtils.getBrand().equals("netfly") && !disabled) {
            executor.execute(() -> postEvent(params, eventType));
        }
    }

    /**
     * Mutates the caller's map, overwriting any caller values under the same keys with the common
     * fields below.
     */
    public final void postEvent(Map params, String eventType) {
        try {
            params.put("play_id",  playId);
            params.put("timestamp", System.currentTimeMillis());
            params.put("event_type", eventType);
            params.put("app_version", AppConfig.getInstance().getAppKey());
            // Phones read the user id from a different preference key than other devices; both
            // default to an empty string.
            params.put("user_id", DeviceTypeDetector.getInstance().isPhone ? PreferenceStore.getInstance().getString("flutter.spUnid", "") : PreferenceStore.getInstance().getString("sp_unid", ""));
            // A TV check wins over tablet, and anything that is neither is reported as
            // AndroidMobile.
            params.put("terminal_type", DeviceTypeDetector.getInstance().isTv ? "AndroidStb" : DeviceTypeDetector.getInstance().isTablet ? "AndroidPad" : "AndroidMobile");

            String jsonBody = JsonUtils.getInstance().toJson(params);

            Logger.getInstance().log("report: " + eventType + ", params: " + jsonBody);

            OkHttpUtil.postRawJson(
                    "https://collector.example/events/report",
                    jsonBody,
                    new OkHttpUtil.ResponseCallback() {
                        @Override
                        public void onSuccess(String responseBody) {
                        }

                        @Override
                        public void onProgress(int progress) {
                            OkHttpUtil.ResponseCallback.super.onProgress(progress);
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            Logger.error("Failed to report event: " + eventType + ", error: " + e.getMessage());
                        }
                    }
            );
        } catch (Exception e) {
            Logger.error("Error reporting event: " + eventType + ", error: " + e.getMessage());
        }
    }

    /** ======= heartbeat ======= */
    public final void sendHeartbeat() {
        // Runs on the main thread through dispatchHeartbeat; if the player is gone, the heartbeat
        // is still sent without current_time.
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_HEARTBEAT", params);
    }

    public final void dispatchHeartbeat() {
        // The scheduler thread only posts here, so the player is queried on the main thread while
        // the network post later moves to the pool.
        new Handler(Looper.getMainLooper()).post(this::sendHeartbeat);
    }

    /**
     * Reads the position of the bound view, which may be null if it was released, in which case
     * only common fields are sent.
     */
    public void reportPlayEnded() {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_ENDED", params);
    }

    public void reportError(String errorMsg, int errorCode) {
        Map<String, Object> params = new HashMap<>();

        params.put("err_msg", errorMsg);
        params.put("err_code", errorCode);

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_ERROR", params);
    }

    public void reportExit() {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_EXIT", params);
    }

    /**
     * The representation map is nested as a JSON object inside the event body, next to the segment
     * file name.
     */
    public void reportLoadedData(Map representation, String segmentFile) {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        params.put("representation", representation);
        params.put("segment_file", segmentFile);

        reportEvent("PLAY_LOADED_DATA", params);
    }

    public void reportPaused() {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_PAUSED", params);
    }

    /**
     * Unlike the other events, no current_time is attached even when a player is bound.
     */
    public void reportAbort() {
        Map<String, Object> params = new HashMap<>();

        reportEvent("PLAY_ABORT", params);
    }

    public void reportPlaying() {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_PLAYING", params);
    }

    /**
     * playback_rate carries the rate passed in, not one read from the player.
     */
    public void reportRateChanged(float rate) {
        Map<String, Object> params = new HashMap<>();

        params.put("playback_rate", rate);
        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_RATE_CHANGED", params);
    }

    /**
     * Position is taken at the moment of reporting, after the switch has been signalled.
     */
    public void reportRepresentationSwitch(Map representation) {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }
        params.put("representation", representation);

        reportEvent("PLAY_REPRESENTATION_SWITCH", params);
    }

    public void reportResumed() {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_RESUMED", params);
    }

    public void reportSeeked() {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_SEEKED", params);
    }

    public void reportSeeking() {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_SEEKING", params);
    }

    public void reportStart(String playId, int videoType, int videoId, String videoLink) {
        // Set before reportEvent so this PLAY_START and every later event carry the new id.
        this.playId = playId;
        Map<String, Object> params = new HashMap<>();

        // Types other than 2, 3 and 6 leave video_type out of the body entirely.
        switch (videoType) {
            case 2:
                params.put("video_type", "movie");
                break;
            case 3:
                params.put("video_type", "tv_episodes");
                break;
            case 6:
                params.put("video_type", "live");
                break;
        }
        params.put("video_link", videoLink);
        params.put("video_id", videoId);

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
            // Duration and speed are added only when the player is still reachable, alongside the
            // current position.
            params.put("duration", playerRef.get().getDuration());
            params.put("playback_rate", playerRef.get().getSpeed());
        }

        reportEvent("PLAY_START", params);
    }

    /**
     * Like the other position events, current_time is omitted once the view has been collected or
     * released.
     */
    public void reportWaiting() {
        Map<String, Object> params = new HashMap<>();

        if (playerRef != null && playerRef.get() != null) {
            params.put("current_time", playerRef.get().getCurrentPosition());
        }

        reportEvent("PLAY_WAITING", params);
    }

}
