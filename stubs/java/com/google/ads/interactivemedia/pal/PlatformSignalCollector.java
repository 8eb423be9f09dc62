/*
 * Stand-in for PlatformSignalCollector of Google's PAL SDK (com.google.ads.interactivemedia.pal),
 * which is not served by Maven Central: collects a platform's ad signals on an executor.
 */
package com.google.ads.interactivemedia.pal;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutorService;

public interface PlatformSignalCollector {
    Task<String> collectSignals(Context applicationContext, ExecutorService executorService);
}
