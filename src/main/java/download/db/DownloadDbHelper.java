/*
 * SQLite helper for the download_info.db file at schema version 1. onCreate makes the
 * download_info table the first time the file is opened. id is a text primary key, so each
 * download id has one row.
 */
package download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the file that holds the "download_info" table of DownloadInfoDao, with the columns that
 * DownloadInfoDao writes and reads.
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "download_info.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS download_info (" +
                "id TEXT PRIMARY KEY, " +
                "downloadUrl TEXT, " +
                "filePath TEXT, " +
                "size INTEGER, " +
                "downloadLocation INTEGER, " +
                "downloadStatus INTEGER" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
