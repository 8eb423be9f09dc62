/*
 * Stores and loads DownloadFile rows in the download_file SQLite table through a Room database, as
 * the DownloadRepository implementation. The constructor builds three statement adapters once:
 * insert, delete by id, and update by id. Each adapter's bind method copies the entity's nineteen
 * properties, or only its id, into positional placeholders. The three write methods each run an
 * internal helper inside DBUtil.performBlocking on a writable connection within a transaction. The
 * two read methods prepare a SELECT on a read-only connection, look up column positions by name,
 * and turn each row into a new DownloadFile. Every column is treated as nullable both ways: a null
 * property is bound as SQL NULL, and a NULL column is read back as a null field.
 */
package app.download;

import androidx.room.RoomDatabase;

import com.syvenor.download.DownloadFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

public final class DownloadFileDaoImpl implements DownloadRepository {
  /**
   * The Room database shared by all five public operations; every read and write borrows a
   * connection from it through DBUtil.performBlocking and holds none between calls.
   */
  public final RoomDatabase db;

  /**
   * Built once in the constructor and reused for each addTask call; its SQL names all nineteen
   * columns in a fixed order, and its bind method must follow that order placeholder by
   * placeholder.
   */
  public final EntityInsertAdapter __insertAdapter;

  /**
   * Removes a row by primary key only, so the entity's other properties play no part in which row
   * is deleted.
   */
  public final EntityDeleteOrUpdateAdapter __deleteAdapter;

  /**
   * Rewrites every column of the row whose id matches; it binds twenty values, nineteen for SET
   * and the id once more for WHERE.
   */
  public final EntityDeleteOrUpdateAdapter __updateAdapter;

  /**
   * Takes the database and prepares the three adapters; no SQL runs here, only when a write method
   * hands an adapter a connection.
   */
  public DownloadFileDaoImpl(final RoomDatabase db) {
    this.db = db;
    this.__insertAdapter = new EntityInsertAdapter<DownloadFile>() {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a second row with an id already in the
        // table, fail with an error instead of replacing or skipping the row; addTask then passes
        // that failure to its caller as an exception.
        return "INSERT OR ABORT INTO `download_file` (`id`,`video_id`,`episode_id`,`download_id`,`download_url`,`file_path`,`file_name`,`status`,`source_type`,`progress`,`total_bytes`,`current_bytes`,`backdrop_path`,`episode_pic`,`episode_runtime`,`title`,`duration`,`role_id`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement, final DownloadFile entity) {
        // Placeholder numbers follow the column list above: status is the eighth column, so it
        // goes to index 8, and created_at, the last, goes to index 19. The null check comes first
        // because unboxing a null wrapper value for bindLong would throw NullPointerException; a
        // null property is bound as SQL NULL instead.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getVideoId());
        }
        if (entity.getEpisodeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEpisodeId());
        }
        if (entity.getDownloadId() == null) {
          statement.bindNull(4);
        } else {
          // download_id is a text column bound with bindText, unlike the three numeric ids before
          // it, so a change to its property type must change this call and both read paths.
          statement.bindText(4, entity.getDownloadId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDownloadUrl());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFilePath());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getFileName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getStatus());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSourceType());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getProgress());
        }
        if (entity.getTotalBytes() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTotalBytes());
        }
        if (entity.getCurrentBytes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCurrentBytes());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBackdropPath());
        }
        if (entity.getEpisodePic() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getEpisodePic());
        }
        if (entity.getEpisodeRuntime() == null) {
          statement.bindNull(15);
        } else {
          // episode_runtime is bound as a number, while duration at index 17 is bound as text; the
          // read methods mirror this with getLong and getText.
          statement.bindLong(15, entity.getEpisodeRuntime());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getTitle());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDuration());
        }
        if (entity.getRoleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getRoleId());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getCreatedAt());
        }
      }
    };
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<DownloadFile>() {
      @Override
      public String createQuery() {
        // Only the primary key selects the row; with a null id the clause compares id = NULL,
        // which SQL never treats as true, so nothing is deleted and no error is raised.
        return "DELETE FROM `download_file` WHERE `id` = ?";
      }

      @Override
      public void bind(final SQLiteStatement statement, final DownloadFile entity) {
        // Binds only the single placeholder, from the entity's id; any other fields set on the
        // entity have no effect on the delete.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapter = new EntityDeleteOrUpdateAdapter<DownloadFile>() {
      @Override
      public String createQuery() {
        // OR REPLACE covers conflicts caused by the new values: if the changed row would clash
        // with a unique constraint held by another row, SQLite deletes that other row and
        // completes the update instead of failing.
        return "UPDATE OR REPLACE `download_file` SET `id` = ?,`video_id` = ?,`episode_id` = ?,`download_id` = ?,`download_url` = ?,`file_path` = ?,`file_name` = ?,`status` = ?,`source_type` = ?,`progress` = ?,`total_bytes` = ?,`current_bytes` = ?,`backdrop_path` = ?,`episode_pic` = ?,`episode_runtime` = ?,`title` = ?,`duration` = ?,`role_id` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SQLiteStatement statement, final DownloadFile entity) {
        // Indexes 1 to 19 mirror the insert adapter exactly, so a column added to one list must go
        // in at the same position in the other, in this SET clause and in both read methods.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getVideoId());
        }
        if (entity.getEpisodeId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getEpisodeId());
        }
        if (entity.getDownloadId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDownloadId());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getDownloadUrl());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFilePath());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getFileName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getStatus());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSourceType());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getProgress());
        }
        if (entity.getTotalBytes() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getTotalBytes());
        }
        if (entity.getCurrentBytes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCurrentBytes());
        }
        if (entity.getBackdropPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getBackdropPath());
        }
        if (entity.getEpisodePic() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getEpisodePic());
        }
        if (entity.getEpisodeRuntime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getEpisodeRuntime());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getTitle());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getDuration());
        }
        if (entity.getRoleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getRoleId());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getCreatedAt());
        }
        // Index 20 fills the WHERE placeholder with the same id as index 1: for an entity with id
        // 7 the statement becomes SET id = 7, ... WHERE id = 7, so the row keeps its key. A null
        // id binds NULL here, matches no row, and the update changes nothing without an error.
        if (entity.getId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getId());
        }
      }
    };
  }

  @Override
  public void addTask(final DownloadFile entity) {
    // The arguments mean writable (read-only false) and inside a transaction (true); the call
    // blocks the calling thread until the insert commits or throws.
    DBUtil.performBlocking(db, false, true, (_connection) -> {insertInternal(entity, _connection);
      return null;});
  }

  /**
   * Performs the insert on a connection the caller already holds and opens no transaction of its
   * own; it returns null only so it can serve as the value of the performBlocking lambda.
   */
  public final Object insertInternal(final DownloadFile entity, final SQLiteConnection _connection) {
    __insertAdapter.insert(_connection, entity);
    return null;
  }

  @Override
  public void updateTask(final DownloadFile entity) {
    // Uses the same writable, transactional and blocking pattern as addTask; if no row has the
    // entity's id, the update changes nothing and raises no error.
    DBUtil.performBlocking(db, false, true, (_connection) -> {updateInternal(entity, _connection);
      return null;});
  }

  public final Object updateInternal(final DownloadFile entity, final SQLiteConnection _connection) {
    // The adapter reports how many rows changed, but this helper returns null whatever that count
    // is.
    __updateAdapter.handle(_connection, entity);
    return null;
  }

  @Override
  public void removeTask(final DownloadFile entity) {
    // Deletes by the entity's id inside a write transaction; an entity with only its id set is
    // enough, since no other property is bound.
    DBUtil.performBlocking(db, false, true, (_connection) -> {deleteInternal(entity, _connection);
      return null;});
  }

  public final Object deleteInternal(final DownloadFile entity, final SQLiteConnection _connection) {
    // Hands the connection and the entity to the delete adapter; like the other internal helpers,
    // it expects to run inside performBlocking.
    __deleteAdapter.handle(_connection, entity);
    return null;
  }

  @Override
  public DownloadFile findByUrl(final String url) {
    // Runs read-only and without a transaction (true, false), since one SELECT needs no atomic
    // grouping; the finally block closes the statement even when a column lookup or step throws.
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM download_file WHERE download_url = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null url binds NULL, and download_url = NULL is never true in SQL, so a null argument
        // always returns null, even for rows whose URL column is NULL.
        if (url == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, url);
        }
        // Column positions are looked up by name once, before stepping, because SELECT * fixes no
        // order in code; a missing column makes getColumnIndexOrThrow throw before any row is
        // read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_id");
        final int _columnIndexOfEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_id");
        final int _columnIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_id");
        final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_url");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfTotalBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_bytes");
        final int _columnIndexOfCurrentBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_bytes");
        final int _columnIndexOfBackdropPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backdrop_path");
        final int _columnIndexOfEpisodePic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_pic");
        final int _columnIndexOfEpisodeRuntime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_runtime");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        final DownloadFile _result;
        // Only the first matching row is read; if several rows share the URL, the rest are
        // ignored, and which row comes first depends on SQLite's scan order because the query has
        // no ORDER BY.
        if (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            // Numbers are read as long and cast to int, which keeps only the low 32 bits: a stored
            // 5,000,000,000 comes back as 705,032,704. The same narrowing applies to every numeric
            // column in both read methods.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Integer _tmpVideoId;
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null;
          } else {
            _tmpVideoId = (int) (_stmt.getLong(_columnIndexOfVideoId));
          }
          final Integer _tmpEpisodeId;
          if (_stmt.isNull(_columnIndexOfEpisodeId)) {
            _tmpEpisodeId = null;
          } else {
            _tmpEpisodeId = (int) (_stmt.getLong(_columnIndexOfEpisodeId));
          }
          final String _tmpDownloadId;
          if (_stmt.isNull(_columnIndexOfDownloadId)) {
            _tmpDownloadId = null;
          } else {
            // The isNull check comes before getText, so a NULL column becomes a null field rather
            // than whatever getText would return for it.
            _tmpDownloadId = _stmt.getText(_columnIndexOfDownloadId);
          }
          final String _tmpDownloadUrl;
          if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final Integer _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          }
          final Integer _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = (int) (_stmt.getLong(_columnIndexOfSourceType));
          }
          final Integer _tmpProgress;
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null;
          } else {
            _tmpProgress = (int) (_stmt.getLong(_columnIndexOfProgress));
          }
          final Integer _tmpTotalBytes;
          if (_stmt.isNull(_columnIndexOfTotalBytes)) {
            _tmpTotalBytes = null;
          } else {
            _tmpTotalBytes = (int) (_stmt.getLong(_columnIndexOfTotalBytes));
          }
          final Integer _tmpCurrentBytes;
          if (_stmt.isNull(_columnIndexOfCurrentBytes)) {
            _tmpCurrentBytes = null;
          } else {
            _tmpCurrentBytes = (int) (_stmt.getLong(_columnIndexOfCurrentBytes));
          }
          final String _tmpBackdropPath;
          if (_stmt.isNull(_columnIndexOfBackdropPath)) {
            _tmpBackdropPath = null;
          } else {
            _tmpBackdropPath = _stmt.getText(_columnIndexOfBackdropPath);
          }
          final String _tmpEpisodePic;
          if (_stmt.isNull(_columnIndexOfEpisodePic)) {
            _tmpEpisodePic = null;
          } else {
            _tmpEpisodePic = _stmt.getText(_columnIndexOfEpisodePic);
          }
          final Integer _tmpEpisodeRuntime;
          if (_stmt.isNull(_columnIndexOfEpisodeRuntime)) {
            _tmpEpisodeRuntime = null;
          } else {
            _tmpEpisodeRuntime = (int) (_stmt.getLong(_columnIndexOfEpisodeRuntime));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getText(_columnIndexOfDuration);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
          }
          final Integer _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = (int) (_stmt.getLong(_columnIndexOfCreatedAt));
          }
          // All nineteen values are passed by position, so a new column needs its value added at
          // the matching constructor position here and in getAllTasks.
          _result = new DownloadFile(_tmpId,_tmpVideoId,_tmpEpisodeId,_tmpDownloadId,_tmpDownloadUrl,_tmpFilePath,_tmpFileName,_tmpStatus,_tmpSourceType,_tmpProgress,_tmpTotalBytes,_tmpCurrentBytes,_tmpBackdropPath,_tmpEpisodePic,_tmpEpisodeRuntime,_tmpTitle,_tmpDuration,_tmpCreatedAt,_tmpRoleId);
        } else {
          // No matching row gives null rather than an exception, so callers have to check the
          // result for null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List getAllTasks() {
    // Follows the same read-only, non-transactional pattern as findByUrl but maps every row of the
    // table; an empty table yields an empty, mutable ArrayList, never null.
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM download_file";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "video_id");
        final int _columnIndexOfEpisodeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_id");
        final int _columnIndexOfDownloadId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_id");
        final int _columnIndexOfDownloadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "download_url");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source_type");
        final int _columnIndexOfProgress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress");
        final int _columnIndexOfTotalBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "total_bytes");
        final int _columnIndexOfCurrentBytes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "current_bytes");
        final int _columnIndexOfBackdropPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backdrop_path");
        final int _columnIndexOfEpisodePic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_pic");
        final int _columnIndexOfEpisodeRuntime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_runtime");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
        final int _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
        // The list exists before stepping, so an empty result needs no separate branch; rows are
        // appended in the order SQLite returns them, which is not specified without ORDER BY.
        final List<DownloadFile> _result = new ArrayList<DownloadFile>();
        // Each step moves to the next row and returns false after the last one, ending the loop;
        // the column indexes found above are reused for every row.
        while (_stmt.step()) {
          final DownloadFile _item;
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final Integer _tmpVideoId;
          if (_stmt.isNull(_columnIndexOfVideoId)) {
            _tmpVideoId = null;
          } else {
            _tmpVideoId = (int) (_stmt.getLong(_columnIndexOfVideoId));
          }
          final Integer _tmpEpisodeId;
          if (_stmt.isNull(_columnIndexOfEpisodeId)) {
            _tmpEpisodeId = null;
          } else {
            _tmpEpisodeId = (int) (_stmt.getLong(_columnIndexOfEpisodeId));
          }
          final String _tmpDownloadId;
          if (_stmt.isNull(_columnIndexOfDownloadId)) {
            _tmpDownloadId = null;
          } else {
            _tmpDownloadId = _stmt.getText(_columnIndexOfDownloadId);
          }
          final String _tmpDownloadUrl;
          if (_stmt.isNull(_columnIndexOfDownloadUrl)) {
            _tmpDownloadUrl = null;
          } else {
            _tmpDownloadUrl = _stmt.getText(_columnIndexOfDownloadUrl);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final Integer _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = (int) (_stmt.getLong(_columnIndexOfStatus));
          }
          final Integer _tmpSourceType;
          if (_stmt.isNull(_columnIndexOfSourceType)) {
            _tmpSourceType = null;
          } else {
            _tmpSourceType = (int) (_stmt.getLong(_columnIndexOfSourceType));
          }
          final Integer _tmpProgress;
          if (_stmt.isNull(_columnIndexOfProgress)) {
            _tmpProgress = null;
          } else {
            _tmpProgress = (int) (_stmt.getLong(_columnIndexOfProgress));
          }
          final Integer _tmpTotalBytes;
          if (_stmt.isNull(_columnIndexOfTotalBytes)) {
            _tmpTotalBytes = null;
          } else {
            _tmpTotalBytes = (int) (_stmt.getLong(_columnIndexOfTotalBytes));
          }
          final Integer _tmpCurrentBytes;
          if (_stmt.isNull(_columnIndexOfCurrentBytes)) {
            _tmpCurrentBytes = null;
          } else {
            _tmpCurrentBytes = (int) (_stmt.getLong(_columnIndexOfCurrentBytes));
          }
          final String _tmpBackdropPath;
          if (_stmt.isNull(_columnIndexOfBackdropPath)) {
            _tmpBackdropPath = null;
          } else {
            _tmpBackdropPath = _stmt.getText(_columnIndexOfBackdropPath);
          }
          final String _tmpEpisodePic;
          if (_stmt.isNull(_columnIndexOfEpisodePic)) {
            _tmpEpisodePic = null;
          } else {
            _tmpEpisodePic = _stmt.getText(_columnIndexOfEpisodePic);
          }
          final Integer _tmpEpisodeRuntime;
          if (_stmt.isNull(_columnIndexOfEpisodeRuntime)) {
            _tmpEpisodeRuntime = null;
          } else {
            _tmpEpisodeRuntime = (int) (_stmt.getLong(_columnIndexOfEpisodeRuntime));
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpDuration;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _stmt.getText(_columnIndexOfDuration);
          }
          final String _tmpRoleId;
          if (_stmt.isNull(_columnIndexOfRoleId)) {
            _tmpRoleId = null;
          } else {
            _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
          }
          final Integer _tmpCreatedAt;
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = (int) (_stmt.getLong(_columnIndexOfCreatedAt));
          }
          // A new DownloadFile is built for each row, so entries in the list share no objects with
          // one another.
          _item = new DownloadFile(_tmpId,_tmpVideoId,_tmpEpisodeId,_tmpDownloadId,_tmpDownloadUrl,_tmpFilePath,_tmpFileName,_tmpStatus,_tmpSourceType,_tmpProgress,_tmpTotalBytes,_tmpCurrentBytes,_tmpBackdropPath,_tmpEpisodePic,_tmpEpisodeRuntime,_tmpTitle,_tmpDuration,_tmpCreatedAt,_tmpRoleId);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even if mapping a row throws partway
        // through the loop.
        _stmt.close();
      }
    });
  }

  /**
   * Returns Collections.emptyList(), a shared immutable list: calling add or remove on it throws
   * UnsupportedOperationException, unlike the ArrayList returned by getAllTasks.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }
}
