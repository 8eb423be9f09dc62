/*
 * Turns page names and parameter maps into Bundles and hands each to log, the single place that
 * calls Firebase.
 */
package com.syvenor.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvenor.MyApplication;

import java.util.Map;

/**
 * Analytics events through Firebase Analytics (AppConfig.init sets its user id). A failure is only
 * logged, so tracking never breaks a screen.
 */
public class PageTracker {

    /**
     * A screen view named after the page, e.g. "HomePage".
     */
    public static void trackPage(String page) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, page);
        // Name and class get the same value, so the page shows under one label in both fields.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, page);
        log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public static void track(String event) {
        log(event, new Bundle());
    }

    public static void track(String event, Map<String, ?> params) {
        trackEvent(event, params);
    }

    /**
     * Each parameter is sent as text; a null map sends the event alone.
     */
    public static void trackEvent(String event, Map<String, ?> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Values become text through String.valueOf, so a null value is sent as "null" and
                // numbers lose their type.
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        log(event, bundle);
    }

    public static void log(String event, Bundle bundle) {
        try {
            // The analytics instance is fetched with the application context on every call; any
            // exception is logged with the event name and goes no further.
            FirebaseAnalytics.getInstance(MyApplication.getAppContext()).logEvent(event, bundle);
        } catch (Exception e) {
            LogUtils.error("PageTracker " + event + ": " + e.getMessage());
        }
    }
}
