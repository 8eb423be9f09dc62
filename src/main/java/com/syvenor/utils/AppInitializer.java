package com.syvenor.utils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import xyz.rogue.R;

/**
 * Application start-up plus the process state that tells a normal start from a restored one.
 * The state stays -1 until SplashActivity sets it, so an activity that the system recreates after
 * the process was killed sees -1 and restarts the app from the splash. The count is the number of
 * activities created and not yet destroyed.
 */
public class AppInitializer {

    public static volatile AppInitializer instance;

    public int state = -1;
    public int count = 0;

    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Prepares what every screen reads before the splash has run: the device type, the log file's
     * context, the download notification channel and the activity registry in
     * AppConfig.activityRefs.
     */
    public static void initialize(Application app) {
        DeviceTypeDetector.getInstance().init(app);
        Logger.getInstance().setContext(app);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
            if (manager != null) {
                // DownloadManager posts its progress notifications on this channel.
                manager.createNotificationChannel(new NotificationChannel("download_channel",
                        app.getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
            }
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                getInstance().count++;
                AppConfig.getInstance().activityRefs.put(System.identityHashCode(activity), new WeakReference<>(activity));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                getInstance().count--;
                AppConfig.getInstance().activityRefs.remove(System.identityHashCode(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getCount() {
        return count;
    }
}
