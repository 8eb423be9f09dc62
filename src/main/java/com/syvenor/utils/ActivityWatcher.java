package com.syvenor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Screens that may show adult content register a check here; when the parental lock closes again
 * (DelayedTaskScheduler.release) every registered check runs, and each screen finishes itself if
 * it shows locked content. An activity registers again on each start; the latest check replaces
 * the earlier one.
 */
public class ActivityWatcher {

    public static volatile ActivityWatcher instance;

    public final Map<Activity, Runnable> checks = new LinkedHashMap<>();

    public static ActivityWatcher getInstance() {
        if (instance == null) {
            synchronized (ActivityWatcher.class) {
                if (instance == null) {
                    instance = new ActivityWatcher();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Activity activity, Runnable check) {
        checks.put(activity, check);
    }

    public synchronized void unregister(Activity activity) {
        checks.remove(activity);
    }

    /**
     * Runs the checks on a copy, since a check that finishes its activity may unregister it.
     */
    public void dispatch() {
        List<Runnable> copy;
        synchronized (this) {
            copy = new ArrayList<>(checks.values());
        }
        for (Runnable check : copy) {
            check.run();
        }
    }
}
