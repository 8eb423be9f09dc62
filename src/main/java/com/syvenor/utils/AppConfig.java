/*
 * Holds process-wide app settings and identity in one lazily created instance. init stores the
 * context and credentials, reads the Android ID, hands the context to Logger and CacheManager,
 * saves device identifiers and registers with Firebase. The device ID and language getters refill
 * empty values on demand, and getDbVersion falls back to a default when no app info is set.
 * activityRefs keeps weak references to activities in insertion order, and onTopActivityChanged
 * reads it to decide whether playback stays alive or is reported as stopped.
 */
package com.syvenor.utils;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syvenor.utils.bean.AppInfoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.events.PlainHolder;

import org.greenrobot.eventbus.EventBus;

public class AppConfig {

    public static volatile AppConfig instance;

    public String appId = "";
    public String appKey = "";
    public String deviceId = ""; // 设备ID
    public String appSecret = "";
    public String language = "en-US";
    public String channel = "";
    public AppInfoBean appInfo;
    public boolean playing = false;

    public Context context;

    /**
     * Values are WeakReference<Activity>; because a LinkedHashMap keeps insertion order, the last
     * live value counts as the top screen.
     */
    public final Map activityRefs = new LinkedHashMap<>();

    /**
     * With no live activity the name stays empty and goes to the else branch, so playing is
     * cleared and a sticky PlainHolder is posted, which later subscribers also receive.
     */
    public void onTopActivityChanged() {
        String shortName = "";
        final List<Activity> liveActivities = getLiveActivities();
        if (!liveActivities.isEmpty()) {
            shortName = liveActivities.get(liveActivities.size() - 1).getClass().getSimpleName();
        }

        if (shortName.equals("PlayerActivity") || shortName.equals("VideoDetailActivity")
                || shortName.equals("LiveActivity") || shortName.equals("LivePlayActivity")) {
            DelayedTaskScheduler.rescheduleRelease();
        } else {
            AppConfig.getInstance().playing = false;
            EventBus.getDefault().postSticky(new PlainHolder());
        }
    }

    /**
     * Skips references whose activity has been collected, so the list can be shorter than
     * activityRefs; stale entries are not removed here.
     */
    public List getLiveActivities() {
        ArrayList aliveActivities = new ArrayList();
        Iterator i = this.activityRefs.values().iterator();
        while (i.hasNext()) {
            Activity activity = (Activity) ((WeakReference) i.next()).get();
            if (activity != null) {
                aliveActivities.add(activity);
            }
        }
        return aliveActivities;
    }

    /**
     * Double-checked locking on the volatile field yields a single instance even when threads race
     * on first use.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        // context is assigned first because the device ID lookup and the calls below all need it.
        this.deviceId = DeviceLocaleAndId.getAndroidId(context);
        // 初始化 Logger
        Logger.getInstance().setContext(context);
        CacheManager.getInstance().init(context);
        FileUtils.saveDeviceId(context);
        FileUtils.saveMacAddress(context);
        // Firebase failures are swallowed so init still completes.
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            instance.setUserId(deviceId);
            FirebaseMessaging.getInstance().subscribeToTopic("video");
        } catch (Exception e) {
        }
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        // Retries the lookup when init has not run or returned an empty ID, and caches the result
        // in deviceId.
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = DeviceLocaleAndId.getAndroidId(context);
        }
        return deviceId;
    }

    public String getDbVersion() {
        if (appInfo != null) {
            return appInfo.getDbVersion();
        }
        return "1.0";
    }

    public String getLanguage() {
        if (language == null || language.isEmpty()) {
            language = DeviceLocaleAndId.getLanguageCode();
        }
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * The version passed to init as appKey, e.g. "1.1.3".
     */
    public String getStandardVersion() {
        return appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
