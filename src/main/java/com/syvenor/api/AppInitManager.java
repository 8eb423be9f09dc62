/*
 * Runs app start-up, update checks and the trending-row export off the main thread, and delivers
 * their results back through ResultCallback. initApp, checkAppUpdate and updateVersionAsync each
 * hand one worker method to a shared three-thread pool. That method does blocking work and posts
 * its outcome to a main-looper Handler through one of the static deliver helpers, so every
 * callback runs on the main thread. pushTrending uses its own thread and reports nothing back. One
 * instance is shared through getInstance.
 */
package com.syvenor.api;

import android.os.Handler;
import android.os.Looper;

import com.syvenor.MyApplication;
import com.syvenor.SplashActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceLocaleAndId;
import com.syvenor.utils.FileUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.TvChannelManager;
import com.syvenor.utils.UpdateManager;
import com.syvenor.utils.bean.CheckUpdateBean;
import com.syvenor.utils.bean.ProgramBean;
import com.syvenor.utils.bean.VideoInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.UpdateCallback;

import xyz.rogue.R;

public class AppInitManager {
    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand another thread a
     * partly built instance.
     */
    public static volatile AppInitManager instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by initApp, checkAppUpdate and updateVersionAsync, so at most three of these jobs run
     * at once and any further ones wait in the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static AppInitManager getInstance() {
        if (instance == null) {
            synchronized (AppInitManager.class) {
                if (instance == null) {
                    instance = new AppInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * The deliver helpers only call the callback. They are always reached through
     * mainHandler.post, which is what puts onSuccess and onError on the main thread.
     */
    public static void deliverUpdateInfo(ResultCallback callback, CheckUpdateBean info) {
        callback.onSuccess(info);
    }

    public static void deliverUnknownError(ResultCallback callback) {
        callback.onError("Unknown error!");
    }

    public static void deliverInitFailure(ResultCallback callback) {
        callback.onError("Database initialization failed!");
    }

    public static void deliverInitSuccess(ResultCallback callback) {
        callback.onSuccess(true);
    }

    public static void deliverUpdateSuccess(ResultCallback callback) {
        callback.onSuccess(true);
    }

    public static void deliverUpdateFailure(ResultCallback callback) {
        callback.onError("App update failed!");
    }

    /**
     * A null or empty list returns at once, so no thread is started and no channel is touched.
     */
    public void pushTrending(List videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        new Thread(() -> sendTrending(videos)).start();
    }

    public void checkAppUpdate(ResultCallback callback) {
        executor.execute(() -> loadUpdateInfo(callback));
    }

    /**
     * Every element must be a VideoInfoBean, or the cast throws ClassCastException. When called
     * from sendTrending, that exception is caught and dropped.
     */
    public final List toProgramBeans(List videos) {
        List beans = new ArrayList<>();
        for (Object obj : videos) {
            VideoInfoBean v = (VideoInfoBean) obj;
            beans.add(new ProgramBean(v.getId(), v.getSourceType(),
                    v.getTitle(), v.getDescription(), v.getVideoPic(),
                    v.getBackdropPath()));
        }
        return beans;
    }

    public void initApp(ResultCallback callback) {
        executor.execute(() -> initAppInternal(callback));
    }

    public final void sendTrending(List videos) {
        try {
            // The brand chooses between exporting the row as channel JSON and creating a TV
            // channel. Both use the same beans, the localized trending title, and SplashActivity
            // as the launch target.
            if (AppUtils.getBrand().equals("zoku")) {
                TvChannelManager.getInstance(MyApplication.getAppContext())
                        .exportChannelJson(toProgramBeans(videos),
                                MyApplication.getAppContext().getString(R.string.trending_now),
                                SplashActivity.class);
            } else {
                TvChannelManager.getInstance(MyApplication.getAppContext())
                        .createChannel(toProgramBeans(videos),
                                MyApplication.getAppContext().getString(R.string.trending_now),
                                SplashActivity.class);
            }
        } catch (Exception e) {
            // skip
        }
    }

    /**
     * Blocks on the update check, so it runs only on the executor. A null result is reported as
     * the generic "Unknown error!" rather than as "no update".
     */
    public final void loadUpdateInfo(ResultCallback callback) {
        CheckUpdateBean info = UpdateManager.getInstance()
                .checkAppUpdate(AppConfig.getInstance().getAppKey());
        if (info != null) {
            mainHandler.post(() -> deliverUpdateInfo(callback, info));
        } else {
            mainHandler.post(() -> deliverUnknownError(callback));
        }
    }

    public final void initAppInternal(ResultCallback callback) {
        // The config key and the data cache are set up before the language is read. The stored
        // language falls back to the device language when the preference is unset.
        VideoApiClient.getInstance().fetchConfigKey();
        ApiDataCacheUtils.getInstance().init();
        String language = PreferenceStore.getInstance().getString("sp_language",
                DeviceLocaleAndId.getLanguageCode());
        AppConfig.getInstance().setLanguage(language);
        // The local channel directory sits under the app's private files dir. Only a failed mkdirs
        // aborts start-up, which then sends the "Database initialization failed!" error.
        File channelDir = new File(MyApplication.getAppContext().getFilesDir().getAbsolutePath() + "/local");
        if (!channelDir.exists()) {
            if (!channelDir.mkdirs()) {
                mainHandler.post(() -> deliverInitFailure(callback));
                return;
            }
        }
        // The trailing separator lets later code append file names straight onto the stored
        // channel path.
        AppConfig.getInstance().setChannel(channelDir.getAbsolutePath() + File.separator);
        if (AppUtils.getBrand().equals("zoku")) {
            File videoDb = MyApplication.getAppContext().getDatabasePath("video.db");
            try {
                // The bundled database is copied only when it is absent, so an existing copy is
                // never overwritten. A copy failure is logged, and start-up still reports success.
                if (!videoDb.exists()) {
                    FileUtils.copyAssetToFile(MyApplication.getAppContext(), "video.db",
                            MyApplication.getAppContext().getDatabasePath("video.db").getAbsolutePath());
                }
            } catch (Exception e) {
                LogUtils.error("init database failed:" + e.getMessage());
            }
        }
        mainHandler.post(() -> deliverInitSuccess(callback));
    }

    /**
     * Blocks until updateVersionApp returns, and maps its boolean straight to the success or
     * failure callback on the main thread.
     */
    public final void runUpdate(boolean force, UpdateCallback updateInfo, ResultCallback callback) {
        if (UpdateManager.getInstance().updateVersionApp(force, updateInfo)) {
            mainHandler.post(() -> deliverUpdateSuccess(callback));
        } else {
            mainHandler.post(() -> deliverUpdateFailure(callback));
        }
    }

    public void updateVersionAsync(boolean force, UpdateCallback info, ResultCallback callback) {
        executor.execute(() -> runUpdate(force, info, callback));
    }
}
