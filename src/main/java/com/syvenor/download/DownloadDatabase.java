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

    // Room generates the implementation of this accessor.
    public abstract DownloadRepository getRecordDao();

    // Each call builds a new Room instance over "local_video.db". Nothing here caches it.
    public static DownloadDatabase getInstance(Context context) {
        return Room.databaseBuilder(context,
                DownloadDatabase.class, "local_video.db").build();
    }

}
