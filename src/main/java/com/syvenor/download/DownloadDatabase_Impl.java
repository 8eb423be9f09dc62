/*
 * Implements DownloadDatabase the way Room expects: createOpenDelegate supplies the SQL to create,
 * drop and check the download_file table, and Room calls it when the database file is opened or
 * its version changes. After opening, the invalidation tracker is set up over that one table so
 * observers learn of writes. The CREATE statement, the column map and the identity hash must
 * change together, or schema validation fails on open.
 */
package com.syvenor.download;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.download.DownloadFileDaoImpl;
import app.download.DownloadRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of DownloadDatabase (schema version 1, one table), in the form Room 2.7
 * generates it: Room.databaseBuilder finds it by the name DownloadDatabase_Impl. The CREATE
 * statement and the column map in onValidateSchema describe the DownloadFile entity.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {
  /**
   * volatile so a DAO assigned under the lock is seen fully built by threads that read it without
   * the lock.
   */
  public volatile DownloadRepository downloadRepository;

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // Version 1, with the same hash given as both the current and the legacy identity hash; Room
    // compares it to the value saved in room_master_table to tell whether the stored schema is
    // this one.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "4e092891e2de65c50844906094440c41", "4e092891e2de65c50844906094440c41") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // IF NOT EXISTS makes this harmless on a file that already has the table; every column
        // except the key is nullable and has no default.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `download_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER, `episode_id` INTEGER, `download_id` TEXT, `download_url` TEXT, `file_path` TEXT, `file_name` TEXT, `status` INTEGER, `source_type` INTEGER, `progress` INTEGER, `episode_pic` TEXT, `total_bytes` INTEGER, `current_bytes` INTEGER, `episode_runtime` INTEGER, `backdrop_path` TEXT, `title` TEXT, `duration` TEXT, `created_at` INTEGER, `role_id` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash; INSERT OR REPLACE keeps a single row even if this runs
        // again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e092891e2de65c50844906094440c41')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Drops only download_file, the one table of this schema; Room calls it when it rebuilds
        // the database instead of migrating.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `download_file`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Sets the invalidation tracker up on this connection; without it, observers of
        // download_file would not be told of changes.
        DownloadDatabase_Impl.this.internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
        // Room's standard clean-up after a migration; this schema has no FTS table, so no trigger
        // of its own is affected.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public ValidationResult onValidateSchema(final SQLiteConnection connection) {
        // Expected layout: 19 columns, id at primary-key position 1 and every other column at 0,
        // none NOT NULL and none with a default, matching the CREATE statement above.
        final Map<String, TableInfo.Column> _columnsDownloadFile = new HashMap<String, TableInfo.Column>(19);
        _columnsDownloadFile.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("episode_id", new TableInfo.Column("episode_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("download_id", new TableInfo.Column("download_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("episode_pic", new TableInfo.Column("episode_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("total_bytes", new TableInfo.Column("total_bytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("current_bytes", new TableInfo.Column("current_bytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("episode_runtime", new TableInfo.Column("episode_runtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDownloadFile = new TableInfo("download_file", _columnsDownloadFile, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDownloadFile = TableInfo.read(connection, "download_file");
        // Any difference from the layout read from the file, such as a renamed column or a changed
        // type, fails validation with both layouts in the message, and Room reports it as an error
        // when opening.
        if (!_infoDownloadFile.equals(_existingDownloadFile)) {
          return new ValidationResult(false, "download_file(com.syvenor.download.DownloadFile).\n"
                  + " Expected:\n" + _infoDownloadFile + "\n"
                  + " Found:\n" + _existingDownloadFile);
        }
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views; only download_file is tracked.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "download_file");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear there are no foreign keys to account for while it deletes the rows
    // of download_file.
    super.performClear(false, "download_file");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations and no specs: version 1 has nothing to migrate from.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks this map against the converters given to its builder; the list for
    // DownloadRepository comes from DownloadFileDaoImpl.getEmptyList().
    final Map<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoMap.put(DownloadRepository.class, DownloadFileDaoImpl.getEmptyList());
    return _daoMap;
  }

  @Override
  public DownloadRepository getRecordDao() {
    // Fast path: after the first call the cached DAO is returned without taking the lock.
    if (downloadRepository != null) {
      return downloadRepository;
    } else {
      // Checked again under the lock so two threads arriving together build only one
      // DownloadFileDaoImpl, since both may have seen null above.
      synchronized(this) {
        if(downloadRepository == null) {
          downloadRepository = new DownloadFileDaoImpl(this);
        }
        return downloadRepository;
      }
    }
  }
}
