/*
 * A lazily created singleton whose synchronized refresh is the only gate before
 * VideoApiClient.fetchConfigKey, so callers may call it on every error.
 */
package com.syvenor.utils;

import android.os.SystemClock;

import com.syvenor.api.VideoApiClient;

/**
 * Playback errors ask for the hosts again: the host and turbo settings live in the server config
 * (config/key, kept by CmsConfigUtils), which is fetched anew at most once a minute.
 */
public class HostManager {

    public static final long MIN_INTERVAL_MS = 60 * 1000L;

    public static volatile HostManager instance;

    public long lastRefresh = -1;

    public static HostManager getInstance() {
        if (instance == null) {
            synchronized (HostManager.class) {
                if (instance == null) {
                    instance = new HostManager();
                }
            }
        }
        return instance;
    }

    public synchronized void refresh() {
        long now = SystemClock.elapsedRealtime();
        // -1 means never refreshed, so the first call always fetches; elapsedRealtime is not moved
        // by changes to the wall clock.
        if (lastRefresh >= 0 && now - lastRefresh < MIN_INTERVAL_MS) {
            return;
        }
        // Stamped before the fetch, so a failed fetch still blocks retries until a minute has
        // passed.
        lastRefresh = now;
        VideoApiClient.getInstance().fetchConfigKey();
    }
}
