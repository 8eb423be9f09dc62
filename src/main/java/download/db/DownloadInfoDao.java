/*
 * Stores download records in the SQLite table "download_info", one row per id holding URL, file
 * path, size, download location and status, and maps rows to FileInfo objects and back. A lazily
 * created shared instance keeps one writable database handle, and every operation first calls
 * ensureOpen, which reopens it through DownloadDbHelper when it is missing or closed. save is an
 * upsert: an existsById query chooses between update and insert. getById treats a record whose
 * file is gone from disk as stale: it deletes the row and returns null.
 */
package download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvenor.download.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadInfoDao {
    /**
     * Volatile together with the double check below lets other threads see a fully built instance.
     * Later calls ignore the context they pass and get the first one created.
     */
    public static volatile DownloadInfoDao instance;

    public final Context context;
    /**
     * Replaced by ensureOpen whenever the handle is null or has been closed.
     */
    public SQLiteDatabase database;

    public DownloadInfoDao(Context context) {
        this.context = context;
        ensureOpen();
    }

    public static DownloadInfoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInfoDao.class) {
                if (instance == null) {
                    instance = new DownloadInfoDao(context);
                }
            }
        }
        return instance;
    }

    public void save(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        ensureOpen();
        ContentValues values = toContentValues(fileInfo);
        // The id decides the case: an existing row is overwritten in place, otherwise a new row is
        // added.
        if (existsById(fileInfo.getId())) {
            database.update("download_info", values, "id = ?", new String[]{fileInfo.getId()});
        } else {
            database.insert("download_info", null, values);
        }
    }

    /**
     * Changes only the status column. If no row has this id, nothing is updated and no row is
     * created.
     */
    public void updateStatus(String id, int status) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ensureOpen();
        ContentValues values = new ContentValues();
        values.put("downloadStatus", status);
        database.update("download_info", values, "id = ?", new String[]{id});
    }

    public FileInfo getById(String id) {
        ensureOpen();
        // If several rows match, each one is read and the last one wins.
        Cursor cursor = database.query("download_info", null, " id = ? ", new String[]{id}, null, null, null);
        FileInfo fileInfo = null;
        while (cursor.moveToNext()) {
            fileInfo = new FileInfo();
            fileInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
            fileInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
            fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
            fileInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            fileInfo.setDownloadLocation(cursor.getLong(cursor.getColumnIndex("downloadLocation")));
            int status = cursor.getInt(cursor.getColumnIndex("downloadStatus"));
            fileInfo.setDownloadStatus(status);
            // A missing file makes the record stale. The row is removed and null is returned, so
            // callers see the same result as for an unknown id.
            File file = new File(fileInfo.getFilePath());
            if (!file.exists()) {
                deleteById(id);
                cursor.close();
                return null;
            }
        }
        cursor.close();
        return fileInfo;
    }

    /**
     * Returns every row as stored. Unlike getById, it does not check whether the files still
     * exist.
     */
    public List getAll() {
        ensureOpen();
        List list = new ArrayList();
        Cursor cursor = database.query("download_info", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
            fileInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
            fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
            fileInfo.setSize(cursor.getLong(cursor.getColumnIndex("size")));
            fileInfo.setDownloadLocation(cursor.getLong(cursor.getColumnIndex("downloadLocation")));
            int status = cursor.getInt(cursor.getColumnIndex("downloadStatus"));
            fileInfo.setDownloadStatus(status);
            list.add(fileInfo);
        }
        cursor.close();
        return list;
    }

    public final boolean existsById(String id) {
        ensureOpen();
        Cursor cursor = database.query("download_info", null, " id = ? ", new String[]{id}, null, null, null);
        // True when the query returns at least one row.
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }

    public void deleteById(String id) {
        ensureOpen();
        if (existsById(id)) {
            database.delete("download_info", "id = ?", new String[]{id});
        }
    }

    public void ensureOpen() {
        if (database == null || !database.isOpen()) {
            database = (new DownloadDbHelper(context)).getWritableDatabase();
        }
    }

    /**
     * The keys must match the column names read back in getById and getAll, or those fields come
     * back empty.
     */
    public static ContentValues toContentValues(FileInfo fileInfo) {
        ContentValues values = new ContentValues();
        values.put("id", fileInfo.getId());
        values.put("downloadUrl", fileInfo.getDownloadUrl());
        values.put("filePath", fileInfo.getFilePath());
        values.put("size", fileInfo.getSize());
        values.put("downloadLocation", fileInfo.getDownloadLocation());
        values.put("downloadStatus", fileInfo.getDownloadStatus());
        return values;
    }
}
