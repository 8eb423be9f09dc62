/*
 * Room database holding the download_file table of DownloadFile rows, reached through
 * getRecordDao, with one shared instance per process built lazily by getInstance.
 */
package com.syvenor.download;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.download.DownloadRepository;

/**
 * 本地媒体库的数据库
 */
@Database(
        entities =
                {
                        DownloadFile.class,
                },
        version = 1, exportSchema = false)
public abstract class DownloadDatabase extends RoomDatabase {

    public abstract DownloadRepository getRecordDao();

    // Volatile so the double-checked null test sees a fully built instance across threads.
    private static volatile DownloadDatabase sInstance;

    // The first call builds the Room instance over "local_video.db"; later calls reuse it.
    public static DownloadDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadDatabase.class) {
                if (sInstance == null) {
                    // The application context is used so the shared instance holds no
                    // shorter-lived context.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            DownloadDatabase.class, "local_video.db").build();
                }
            }
        }
        return sInstance;
    }

}
