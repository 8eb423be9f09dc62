package com.syvenor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public class CacheManager {
    public final String TAG = "CacheManager";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    public static volatile CacheManager instance;

    public Context context;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by init and ends with File.separator, so removeCache and trimCache append file names to
     * it directly.
     */
    public String cacheDir;
    public final int keepCount = 3;

    /**
     * Sorts ascending, so the oldest file comes first; if either file is null the pair counts as
     * equal.
     */
    public static int compareByLastModified(File f1, File f2) {
        if (f1 == null || f2 == null) return 0;
        return Long.compare(f1.lastModified(), f2.lastModified());
    }

    /**
     * Each call starts its own thread, and calls do not wait for or order against each other.
     */
    public void trimCacheAsync() {
        new Thread(() -> trimCache()).start();
    }

    public void removeCacheAsync(String url) {
        new Thread(() -> removeCache(url)).start();
    }

    // 生成缓存文件名
    public String getCacheKey(String url) {
        if (url.contains("turbo://") && url.split("turbo://").length > 1) {
            String cacheKey = url.split("turbo://")[1].split("&")[0];
            if (cacheKey.contains("/")) {
                String[] splitKeys = cacheKey.split("/");
                return splitKeys[splitKeys.length - 1];
            }
            return cacheKey;
        }
        // Returns null when the URL has no usable marker; removeCache then does nothing.
        return null;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context;
            // Any exception ends the remaining deletions without a log entry.
            try {
                this.cacheDir = context.getCacheDir() + File.separator + "ijk_cache" + File.separator;
                File cacheDir = new File(this.cacheDir);
                // On failure it returns before any database or JSON file is deleted, although
                // cacheDir is already set.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    Log.e(TAG, "Failed to create cache directory: " + this.cacheDir);
                    return;
                }

                File db1 = context.getDatabasePath("video.db");
                File db2 = context.getDatabasePath("video_en.db");
                File db3 = context.getDatabasePath("video_es.db");
                File db4 = context.getDatabasePath("video_pt.db");
                File db5 = context.getDatabasePath("video_ar.db");
                File db6 = context.getDatabasePath("video_fr.db");

                // 删除 cms json 文件
                File cacheCol = new File(context.getFilesDir(), "cms_collection.json");
                File cacheTag = new File(context.getFilesDir(), "cms_tag_list.json");
                if (cacheCol.exists()) {
                    cacheCol.delete();
                }
                if (cacheTag.exists()) {
                    cacheTag.delete();
                }

                // Delete results are ignored, and these files are removed again on every init
                // call.
                if (db1.exists()) {
                    db1.delete();
                }
                if (db2.exists()) {
                    db2.delete();
                }
                if (db3.exists()) {
                    db3.delete();
                }
                if (db4.exists()) {
                    db4.delete();
                }
                if (db5.exists()) {
                    db5.delete();
                }
                if (db6.exists()) {
                    db6.delete();
                }
            } catch (Exception ignored) { }
        }
    }

    public boolean hasEnoughMemory() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availableMem = memoryInfo.availMem;
        // 200 * 1024 * 1024 = 209,715,200 bytes, which still fits in an int.
        return availableMem > (200 * 1024 * 1024);
    }

    public final void removeCache(String url) {
        String cacheKey = getCacheKey(url);
        if (cacheKey == null) return;

        // Both files are handled on their own, so a missing .temp file does not stop the .map file
        // from being deleted.
        File cacheFile = new File(this.cacheDir + cacheKey + ".temp");
        File cacheFileMap = new File(this.cacheDir + cacheKey + ".map");
        if (cacheFile.exists()) {
            if (!cacheFile.delete()) {
                Log.e(TAG, "Failed to delete cache file: " + cacheKey);
            }
        } else {
            Log.w(TAG, "Cache file does not exist: " + cacheKey);
        }
        if (cacheFileMap.exists()) {
            if (!cacheFileMap.delete()) {
                Log.e(TAG, "Failed to delete cache map file: " + cacheKey);
            }
        } else {
            Log.w(TAG, "Cache map file does not exist: " + cacheKey);
        }
    }

    public final void trimCache() {
        File dir = new File(this.cacheDir);
        File[] files = dir.listFiles();
        // With fewer than keepCount * 2 (6) entries nothing is removed; with exactly 6, the loop
        // below runs zero times.
        if (files == null || files.length < keepCount * 2) return;

        // 按修改时间排序（最旧在前）
        Arrays.sort(files, (f1, f2) -> compareByLastModified(f1, f2));

        // 保留最新的 keepCount * 2 个，删除其余
        for (int i = 0; i < files.length - keepCount * 2; i++) {
            // Deletes all but the newest six. For example, with 10 entries indices 0 to 3 (the
            // four oldest) are removed, and failed deletions are ignored.
            files[i].delete();
        }
    }
}
