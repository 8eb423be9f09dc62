/*
 * Sets up the whole process when it starts. It stores the application context, loads the gojni
 * native library, initializes preferences and app setup, installs a crash handler, reschedules a
 * delayed release task and watches when the app moves to the background. The context is stored
 * first so that code run later in onCreate can use getAppContext. The crash handler logs the
 * message and stack trace, uploads logs for main-thread crashes, then passes the crash to the
 * previous handler or kills the process.
 */
package com.syvenor;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppInitializer;
import com.syvenor.utils.DelayedTaskScheduler;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PreferenceStore;

import java.io.File;
import java.util.Arrays;

public class MyApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs; getAppContext returns it as-is.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void handleUncaughtException(Thread thread, Throwable e) {
        // Every exception raised while logging is swallowed, so reporting cannot throw on top of
        // the crash being handled.
        try {
            StringBuilder crashInfo = new StringBuilder();
            crashInfo.append(e.getMessage() == null ? "null" : e.getMessage());
            crashInfo.append("\n");
            crashInfo.append(Arrays.toString(e.getStackTrace()));
            Logger.getInstance().log(crashInfo.toString());

            // Only crashes on the main thread trigger an upload; background-thread crashes are
            // only logged.
            if (Looper.getMainLooper().getThread() == thread) {
                LogUploader.getInstance().uploadIfDue();
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Prefers a libgojni.so stored under files/<abi> and falls back to the packaged library for
     * other ABIs, a missing file or a failure while loading.
     */
    public void loadNativeLibrary() {
        String[] abis = Build.SUPPORTED_ABIS;
        String abi = "";
        // ABIs are checked in the device's preference order, and the first ARM match wins. For
        // example, the list ["arm64-v8a","armeabi-v7a"] selects arm64-v8a. The match uses
        // contains, not equals.
        for (String supportedABI : abis) {
            if (supportedABI.contains("armeabi-v7a")) {
                abi = "armeabi-v7a";
                break;
            } else if (supportedABI.contains("arm64-v8a")) {
                abi = "arm64-v8a";
                break;
            }
        }

        if (!abi.isEmpty()) {
            File nativeLibraryDir = new File(getFilesDir() + File.separator + abi);
            if (!nativeLibraryDir.exists()) {
                nativeLibraryDir.mkdirs();
            }
            File nativeLibraryFile = new File(nativeLibraryDir.getAbsolutePath() + File.separator + "libgojni.so");
            if (nativeLibraryFile.exists()) {
                try {
                    System.load(nativeLibraryFile.getAbsolutePath());
                    nativeLibraryFile.getAbsolutePath();
                    return;
                } catch (Exception | UnsatisfiedLinkError e) {
                    System.loadLibrary("gojni");
                    e.printStackTrace();
                    return;
                }
            }
        }

        System.loadLibrary("gojni");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        loadNativeLibrary();

        PreferenceStore.getInstance().init(this);

        AppInitializer.initialize(this);

        // The existing handler is captured before it is replaced, so the crash still reaches it
        // after logging.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            handleUncaughtException(thread, e);
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, e);
            } else {
                // With no earlier handler, the process is killed so the crashed state does not
                // continue.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        DelayedTaskScheduler.rescheduleRelease();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
                // Process-level onStop fires when the app as a whole, not a single activity, goes
                // to the background.
                AppConfig.getInstance().onTopActivityChanged();
            }

            @Override
            public void onStart(LifecycleOwner owner) {}
        });

    }
}
