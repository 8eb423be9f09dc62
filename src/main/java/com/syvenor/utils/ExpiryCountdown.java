/*
 * A lazily created singleton drives one main-thread Handler loop: start or refresh cancels any
 * pending tick and runs onTick at once, and each onTick reposts itself TICK_MS later. Every tick
 * reads the stored plan, posts the badge label and, once per expiry, calls CommonUtils.checkPlan.
 * The loop ends when the held activity is gone, finishing or destroyed, because onTick then
 * returns without reposting. The activity is held through a WeakReference, and all plan times are
 * epoch seconds.
 */
package com.syvenor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvenor.utils.bean.CheckResultBean;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import app.events.NameHolder;
import xyz.rogue.R;

/**
 * Counts down to the plan's expiry from the stored check data (flutter.object_checkData) and puts
 * the remaining time in the title bars' badge through a sticky NameHolder. While started it ticks
 * once a minute; when the plan runs out it asks the server for the plan again (checkPlan), which
 * stores the new state and tells the screens.
 */
public class ExpiryCountdown {

    public static final long TICK_MS = 60 * 1000L;
    /**
     * 7 × 86,400 = 604,800 seconds; the badge shows only when at most this much time remains.
     */
    public static final int SHOW_WITHIN_SECONDS = 7 * 24 * 60 * 60;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile ExpiryCountdown instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = this::onTick;
    public WeakReference<Activity> activityRef;
    /** Set once checkPlan was asked for the current plan's expiry, so it is asked only once. */
    public boolean expiryReported;

    public static ExpiryCountdown getInstance() {
        if (instance == null) {
            synchronized (ExpiryCountdown.class) {
                if (instance == null) {
                    instance = new ExpiryCountdown();
                }
            }
        }
        return instance;
    }

    /**
     * Starts ticking for the activity, or moves the running countdown to it.
     */
    public void start(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Removing the pending tick before running one keeps a single loop alive when start is
        // called repeatedly.
        handler.removeCallbacks(tick);
        onTick();
    }

    /**
     * Starts over from newly stored check data, so a renewed plan is watched again.
     */
    public void refresh(Activity activity) {
        // Clearing the flag lets a newly stored plan trigger checkPlan again once it expires.
        expiryReported = false;
        start(activity);
    }

    public void updateCountdown(Activity activity) {
        if (activity != null) {
            // Divides by 1000 because plan times are in seconds.
            EventBus.getDefault().postSticky(new NameHolder(getLabel(activity, System.currentTimeMillis() / 1000)));
        }
    }

    public final void onTick() {
        Activity activity = activityRef == null ? null : activityRef.get();
        // Not reposting here is what ends the loop; start must be called again to resume it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        updateCountdown(activity);
        // The flag is set before checkPlan runs, so later ticks do not ask again while the plan
        // stays expired.
        if (!expiryReported && isExpired(readPlan(), System.currentTimeMillis() / 1000)) {
            expiryReported = true;
            CommonUtils.checkPlan(activity);
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public static CheckResultBean readPlan() {
        return PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
    }

    /**
     * The clock never counts as earlier than the server time stored with the plan, so setting the
     * device date back does not extend the plan.
     */
    public static long now(CheckResultBean plan, long deviceNowSeconds) {
        // A missing server time counts as 0, leaving the device clock to decide; device 1000 with
        // server 1200 gives 1200.
        long serverNow = plan.getNowTs() == null ? 0 : plan.getNowTs();
        return Math.max(deviceNowSeconds, serverNow);
    }

    /**
     * A stored plan whose expiry time (seconds) has passed. No plan, or an expiry of 0 (no end),
     * is not an expiry.
     */
    public static boolean isExpired(CheckResultBean plan, long deviceNowSeconds) {
        if (plan == null || plan.getExpiredAt() == null || plan.getExpiredAt() == 0) {
            return false;
        }
        // An expiry equal to now already counts as expired.
        return plan.getExpiredAt() <= now(plan, deviceNowSeconds);
    }

    /**
     * "Service expired" once expired; the time left in whole days, else hours, else minutes, in the
     * last seven days; "" (badge hidden) otherwise.
     */
    public static String getLabel(Context context, long deviceNowSeconds) {
        CheckResultBean plan = readPlan();
        if (plan == null || plan.getExpiredAt() == null || plan.getExpiredAt() == 0) {
            return "";
        }
        if (isExpired(plan, deviceNowSeconds)) {
            return context.getString(R.string.service_expired);
        }
        // Positive here, since a non-expired plan has an expiry after now.
        long left = plan.getExpiredAt() - now(plan, deviceNowSeconds);
        if (left > SHOW_WITHIN_SECONDS) {
            return "";
        }
        // Units are floored: 90,000 s left gives 1 day, 7,199 s gives 1 hour, and 119 s gives 1
        // minute.
        if (left >= 24 * 60 * 60) {
            long days = left / (24 * 60 * 60);
            return days + " " + context.getString(days == 1 ? R.string.day : R.string.days);
        }
        if (left >= 60 * 60) {
            long hours = left / (60 * 60);
            return hours + " " + context.getString(hours == 1 ? R.string.hour : R.string.hours);
        }
        // Less than a minute still shows 1 minute, since max(1, 59 / 60 = 0) is 1, so the badge
        // never reads 0 while time remains.
        long minutes = Math.max(1, left / 60);
        return minutes + " " + context.getString(minutes == 1 ? R.string.minute : R.string.minutes);
    }
}
