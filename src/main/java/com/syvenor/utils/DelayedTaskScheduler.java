/*
 * A single static main-thread Handler and one shared Runnable hold the timer, so each
 * rescheduleRelease call leaves exactly one release pending. Input handlers must keep calling
 * rescheduleRelease to push it back; when the delay passes without a call, release runs once on
 * the main thread.
 */
package com.syvenor.utils;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import app.events.PlainHolder;

/**
 * Locks the parental lock again after a spell without user input. Every key press or touch, the
 * start and a player coming to the top push the release back; when it runs, adult content is
 * locked (AppConfig.playing = false), screens are told through a sticky PlainHolder, and the
 * screens registered with ActivityWatcher close what they show.
 */
public class DelayedTaskScheduler {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static final long RELEASE_DELAY_MS = 30 * 60 * 1000L;

    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable instance is what lets removeCallbacks find and cancel the pending
     * post.
     */
    public static final Runnable releaseTask = DelayedTaskScheduler::release;

    public static void rescheduleRelease() {
        // postDelayed does not replace an earlier post, so without this removal each input would
        // queue another release.
        handler.removeCallbacks(releaseTask);
        handler.postDelayed(releaseTask, RELEASE_DELAY_MS);
    }

    public static void release() {
        // Returning early when already locked keeps repeated releases from posting extra sticky
        // events.
        if (!AppConfig.getInstance().playing) {
            return;
        }
        AppConfig.getInstance().playing = false;
        EventBus.getDefault().postSticky(new PlainHolder());
        ActivityWatcher.getInstance().dispatch();
    }
}
