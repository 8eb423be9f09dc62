/*
 * Maps ResourceEntity objects to rows of the resource_entity table and back, using Room's SQLite
 * driver API. The constructor builds three statement adapters once. Each pairs an SQL string with
 * a binder that copies entity getters into numbered placeholders, and insert, delete and update
 * pass one entity to the matching adapter inside a writable transaction. The three finders prepare
 * a SELECT on a read-only connection, bind their int arguments, resolve column positions by name
 * and turn each row into a new entity whose id is set after construction. Every prepared query
 * statement is closed in a finally block before its result leaves the connection callback.
 */
package dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.syvenor.database.entity.ResourceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The adapter fields are declared with raw types, so the insert and handle calls made through them
 * are unchecked; this suppression silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class ResourceDaoImpl implements ResourceDao {
  /**
   * Every method borrows a connection from this database through DBUtil.performBlocking; nothing
   * in this class opens or closes it.
   */
  public final RoomDatabase database;

  /**
   * Built once in the constructor and reused by every insert call. Its thirteen placeholders
   * follow the column list in createQuery, so bind must fill positions 1 to 13 in exactly that
   * order.
   */
  public final EntityInsertAdapter insertAdapter;

  /**
   * Reused by every delete call; it binds only the id, so all other fields of the passed entity
   * are ignored.
   */
  public final EntityDeleteOrUpdateAdapter deleteAdapter;

  /**
   * Reused by every update call; it binds fourteen values, the thirteen SET columns followed by
   * the id a second time for the WHERE clause.
   */
  public final EntityDeleteOrUpdateAdapter updateAdapter;

  /**
   * Only stores the database and builds the adapters; no SQL runs until one of the DAO methods is
   * called.
   */
  public ResourceDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertAdapter<ResourceEntity>() {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate id, abort this statement and
        // surface as an exception that propagates out of insert.
        return "INSERT OR ABORT INTO `resource_entity` (`id`,`name`,`extension`,`update_at`,`season_number`,`episode_number`,`tmdb_id`,`resource_type`,`path`,`url`,`server_id`,`showcase_id`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable getter is checked before binding, because passing a null boxed number to
      // bindLong would throw a NullPointerException on unboxing. Text columns use bindText and
      // numeric columns use bindLong, which widens an int such as 42 to 42L.
      @Override
      public void bind(SQLiteStatement stmt, ResourceEntity value) {
        // A null id is written as SQL NULL, so the table's own column definition decides what key
        // the new row receives.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // A null name becomes NULL in the row, not an empty string, and reads back as null in the
        // finders.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, value.getName());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, value.getExtension());
        }
        if (value.getUpdateAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdateAt());
        }
        // Season and episode are stored independently; either may be NULL, and findByEpisode then
        // never matches that row.
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSeasonNumber());
        }
        if (value.getEpisodeNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEpisodeNumber());
        }
        if (value.getTmdbId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTmdbId());
        }
        if (value.getResourceType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindText(8, value.getResourceType());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindText(9, value.getPath());
        }
        // Path and url are separate text columns, each bound on its own, so one may be set while
        // the other is NULL.
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindText(10, value.getUrl());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getServerId());
        }
        if (value.getShowcaseId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getShowcaseId());
        }
        if (value.getSize() == null) {
          stmt.bindNull(13);
        } else {
          // Position 13 must remain the last placeholder; adding a column means extending both the
          // SQL column list and this chain of binds in the same order.
          stmt.bindLong(13, value.getSize());
        }
      }
    };
    this.deleteAdapter = new EntityDeleteOrUpdateAdapter<ResourceEntity>() {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. In SQL, comparing with NULL using = is never true, so an
        // entity whose id is null deletes no row and raises no error.
        return "DELETE FROM `resource_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SQLiteStatement stmt, ResourceEntity value) {
        // Binding NULL here is allowed and simply makes the WHERE clause match nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeleteOrUpdateAdapter<ResourceEntity>() {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id equals the entity's id, so any field left null
        // in the entity overwrites the stored value with NULL. Setting id to the same value leaves
        // the key unchanged, and a missing row is not an error: zero rows change.
        return "UPDATE OR ABORT `resource_entity` SET `id` = ?,`name` = ?,`extension` = ?,`update_at` = ?,`season_number` = ?,`episode_number` = ?,`tmdb_id` = ?,`resource_type` = ?,`path` = ?,`url` = ?,`server_id` = ?,`showcase_id` = ?,`size` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SQLiteStatement stmt, ResourceEntity value) {
        // Positions 1 to 13 mirror the insert binder exactly; only position 14 differs.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindText(2, value.getName());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindText(3, value.getExtension());
        }
        if (value.getUpdateAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdateAt());
        }
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSeasonNumber());
        }
        if (value.getEpisodeNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEpisodeNumber());
        }
        if (value.getTmdbId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTmdbId());
        }
        if (value.getResourceType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindText(8, value.getResourceType());
        }
        if (value.getPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindText(9, value.getPath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindText(10, value.getUrl());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getServerId());
        }
        if (value.getShowcaseId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getShowcaseId());
        }
        if (value.getSize() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSize());
        }
        // The fourteenth placeholder feeds the WHERE clause and must carry the same id as position
        // 1; a null id matches nothing because id = NULL is never true.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getId());
        }
      }
    };
  }

  /**
   * Blocks the calling thread until done. The false and true arguments request a writable
   * connection inside a transaction, so the insert either commits as a whole or not at all.
   */
  @Override
  public void insert(final ResourceEntity item) {
    DBUtil.performBlocking(database, false, true, new Function1<SQLiteConnection, Object>() {
      @Override
      public Object invoke(SQLiteConnection _connection_) {
        // The new row id is neither returned nor written back into item, so item keeps whatever id
        // it already had, null included.
        insertAdapter.insert(_connection_, item);
        return null;
      }
    });
  }

  /**
   * Uses the same blocking, writable, transactional call as insert; an entity with no matching row
   * leaves the table unchanged.
   */
  @Override
  public void delete(final ResourceEntity item) {
    DBUtil.performBlocking(database, false, true, new Function1<SQLiteConnection, Object>() {
      @Override
      public Object invoke(SQLiteConnection _connection_) {
        // The count of affected rows returned by handle is discarded, so the caller cannot tell
        // whether a row was actually removed.
        deleteAdapter.handle(_connection_, item);
        return null;
      }
    });
  }

  /**
   * Returns every row whose showcase_id equals the argument, in whatever order SQLite produces
   * them, since the query has no ORDER BY. No match yields an empty, mutable ArrayList rather than
   * null.
   */
  @Override
  public List<ResourceEntity> findByShowcaseId(final int showcaseId) {
    // The true and false arguments select a read-only connection without a transaction, which is
    // enough for a single SELECT.
    return DBUtil.performBlocking(database, true, false, new Function1<SQLiteConnection, List<ResourceEntity>>() {
      @Override
      public List<ResourceEntity> invoke(SQLiteConnection _connection_) {
        final String _sql = "SELECT * FROM resource_entity WHERE showcase_id = ?";
        // Prepared on every call and closed in the finally block below, so an exception during
        // binding or reading still releases the statement.
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
          int _argIndex = 1;
          // showcaseId is widened to long; placeholders are numbered from 1, so the single ? is
          // index 1.
          _stmt.bindLong(_argIndex, showcaseId);
          // Positions are looked up by name once, before stepping, so the mapping does not depend
          // on the column order of SELECT *. A column missing from the table makes
          // getColumnIndexOrThrow throw instead of reading the wrong slot.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
          final int _columnIndexOfUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_at");
          final int _columnIndexOfSeasonNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "season_number");
          final int _columnIndexOfEpisodeNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_number");
          final int _columnIndexOfTmdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tmdb_id");
          final int _columnIndexOfResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_type");
          final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
          final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
          final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
          final int _columnIndexOfShowcaseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showcase_id");
          final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
          // Created before the loop so that a query with no matching rows still returns an empty
          // list.
          final List<ResourceEntity> _result = new ArrayList<>();
          // step advances one row and returns false after the last one, so the body runs once per
          // matching row and zero times when nothing matches.
          while (_stmt.step()) {
            final ResourceEntity _item;
            final String _tmpName;
            // isNull is tested before each read because getText and getLong do not return a Java
            // null for a NULL cell (getLong gives 0); this check keeps NULL columns as null
            // fields.
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final String _tmpExtension;
            if (_stmt.isNull(_columnIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _stmt.getText(_columnIndexOfExtension);
            }
            final Integer _tmpUpdateAt;
            if (_stmt.isNull(_columnIndexOfUpdateAt)) {
              _tmpUpdateAt = null;
            } else {
              // The long is narrowed to int, so only the low 32 bits survive: a stored 4294967297
              // comes back as 1. Every numeric column in this mapping is read this way.
              _tmpUpdateAt = (int) (_stmt.getLong(_columnIndexOfUpdateAt));
            }
            final Integer _tmpSeasonNumber;
            if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = (int) (_stmt.getLong(_columnIndexOfSeasonNumber));
            }
            final Integer _tmpEpisodeNumber;
            if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = (int) (_stmt.getLong(_columnIndexOfEpisodeNumber));
            }
            final Integer _tmpTmdbId;
            if (_stmt.isNull(_columnIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = (int) (_stmt.getLong(_columnIndexOfTmdbId));
            }
            final String _tmpResourceType;
            if (_stmt.isNull(_columnIndexOfResourceType)) {
              _tmpResourceType = null;
            } else {
              _tmpResourceType = _stmt.getText(_columnIndexOfResourceType);
            }
            final String _tmpPath;
            if (_stmt.isNull(_columnIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _stmt.getText(_columnIndexOfPath);
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }
            final Integer _tmpServerId;
            if (_stmt.isNull(_columnIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = (int) (_stmt.getLong(_columnIndexOfServerId));
            }
            final Integer _tmpShowcaseId;
            if (_stmt.isNull(_columnIndexOfShowcaseId)) {
              _tmpShowcaseId = null;
            } else {
              _tmpShowcaseId = (int) (_stmt.getLong(_columnIndexOfShowcaseId));
            }
            final Integer _tmpSize;
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null;
            } else {
              // Size is read into an Integer like the other numbers, so a size above 2147483647
              // does not keep its stored value.
              _tmpSize = (int) (_stmt.getLong(_columnIndexOfSize));
            }
            // the constructor takes the columns from last to first
            _item = new ResourceEntity(_tmpSize,_tmpShowcaseId,_tmpServerId,_tmpUrl,_tmpPath,_tmpResourceType,_tmpTmdbId,_tmpEpisodeNumber,_tmpSeasonNumber,_tmpUpdateAt,_tmpExtension,_tmpName);
            // The id is read after construction because the constructor takes no id; setId gives
            // the returned entity the row's key so that it can be passed back to update or delete.
            final Integer _tmpId;
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            }
            _item.setId(_tmpId);
            // Each row produces a fresh entity object, so no instance is shared between list
            // entries.
            _result.add(_item);
          }
          // The list is fully built before close runs in the finally block, so it does not depend
          // on the statement afterwards.
          return _result;
        } finally {
          _stmt.close();
        }
      }
    });
  }

  /**
   * Uses the same writable, transactional blocking call as insert and delete.
   */
  @Override
  public void update(final ResourceEntity item) {
    DBUtil.performBlocking(database, false, true, new Function1<SQLiteConnection, Object>() {
      @Override
      public Object invoke(SQLiteConnection _connection_) {
        // The affected row count is discarded, so updating an entity whose id matches no row
        // completes silently.
        updateAdapter.handle(_connection_, item);
        return null;
      }
    });
  }

  /**
   * Matches on all three columns at once. For example, arguments 7, 1 and 3 return only the rows
   * of showcase 7 with season 1 and episode 3, and a row whose season_number or episode_number is
   * NULL never matches.
   */
  @Override
  public List<ResourceEntity> findByEpisode(final int showcaseId, final int seasonNumber,
      final int episodeNumber) {
    // Read-only connection without a transaction, mapped column by column the same way as
    // findByShowcaseId.
    return DBUtil.performBlocking(database, true, false, new Function1<SQLiteConnection, List<ResourceEntity>>() {
      @Override
      public List<ResourceEntity> invoke(SQLiteConnection _connection_) {
        // The three placeholders are bound in the order showcase, season, episode, matching their
        // order in the WHERE clause.
        final String _sql = "SELECT * FROM resource_entity WHERE showcase_id = ? AND season_number = ? AND episode_number = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
          // Each argument goes to its own position; swapping two indexes would not fail but would
          // silently filter on the wrong column.
          int _argIndex = 1;
          _stmt.bindLong(_argIndex, showcaseId);
          _argIndex = 2;
          _stmt.bindLong(_argIndex, seasonNumber);
          _argIndex = 3;
          _stmt.bindLong(_argIndex, episodeNumber);
          // Uses the same name-based lookup as the other finders, and the mapping below must stay
          // in step with them and with the insert column list.
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
          final int _columnIndexOfUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_at");
          final int _columnIndexOfSeasonNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "season_number");
          final int _columnIndexOfEpisodeNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_number");
          final int _columnIndexOfTmdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tmdb_id");
          final int _columnIndexOfResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_type");
          final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
          final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
          final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
          final int _columnIndexOfShowcaseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showcase_id");
          final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
          // Stays empty, and is still returned, when no episode matches.
          final List<ResourceEntity> _result = new ArrayList<>();
          while (_stmt.step()) {
            final ResourceEntity _item;
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final String _tmpExtension;
            if (_stmt.isNull(_columnIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _stmt.getText(_columnIndexOfExtension);
            }
            final Integer _tmpUpdateAt;
            if (_stmt.isNull(_columnIndexOfUpdateAt)) {
              _tmpUpdateAt = null;
            } else {
              _tmpUpdateAt = (int) (_stmt.getLong(_columnIndexOfUpdateAt));
            }
            final Integer _tmpSeasonNumber;
            if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = (int) (_stmt.getLong(_columnIndexOfSeasonNumber));
            }
            final Integer _tmpEpisodeNumber;
            if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = (int) (_stmt.getLong(_columnIndexOfEpisodeNumber));
            }
            final Integer _tmpTmdbId;
            if (_stmt.isNull(_columnIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = (int) (_stmt.getLong(_columnIndexOfTmdbId));
            }
            final String _tmpResourceType;
            if (_stmt.isNull(_columnIndexOfResourceType)) {
              _tmpResourceType = null;
            } else {
              _tmpResourceType = _stmt.getText(_columnIndexOfResourceType);
            }
            final String _tmpPath;
            if (_stmt.isNull(_columnIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _stmt.getText(_columnIndexOfPath);
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }
            final Integer _tmpServerId;
            if (_stmt.isNull(_columnIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = (int) (_stmt.getLong(_columnIndexOfServerId));
            }
            final Integer _tmpShowcaseId;
            if (_stmt.isNull(_columnIndexOfShowcaseId)) {
              _tmpShowcaseId = null;
            } else {
              _tmpShowcaseId = (int) (_stmt.getLong(_columnIndexOfShowcaseId));
            }
            final Integer _tmpSize;
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = (int) (_stmt.getLong(_columnIndexOfSize));
            }
            // Arguments follow the same reversed column order as in findByShowcaseId, with id
            // excluded.
            _item = new ResourceEntity(_tmpSize,_tmpShowcaseId,_tmpServerId,_tmpUrl,_tmpPath,_tmpResourceType,_tmpTmdbId,_tmpEpisodeNumber,_tmpSeasonNumber,_tmpUpdateAt,_tmpExtension,_tmpName);
            final Integer _tmpId;
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            }
            // The id is applied last, exactly as in the other finders.
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on both normal return and exception, so the statement never outlives this call.
          _stmt.close();
        }
      }
    });
  }

  /**
   * Follows the same pattern keyed on server_id. Rows with a NULL server_id are never returned,
   * and the result is an empty list when none match.
   */
  @Override
  public List<ResourceEntity> findByServerId(final int serverId) {
    return DBUtil.performBlocking(database, true, false, new Function1<SQLiteConnection, List<ResourceEntity>>() {
      @Override
      public List<ResourceEntity> invoke(SQLiteConnection _connection_) {
        // No ORDER BY clause, so callers must not rely on row order.
        final String _sql = "SELECT * FROM resource_entity WHERE server_id = ?";
        final SQLiteStatement _stmt = _connection_.prepare(_sql);
        try {
          int _argIndex = 1;
          // serverId is widened to long for binding; any int value is accepted, including
          // negatives, which simply match no row unless stored.
          _stmt.bindLong(_argIndex, serverId);
          final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
          final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
          final int _columnIndexOfExtension = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extension");
          final int _columnIndexOfUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_at");
          final int _columnIndexOfSeasonNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "season_number");
          final int _columnIndexOfEpisodeNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episode_number");
          final int _columnIndexOfTmdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tmdb_id");
          final int _columnIndexOfResourceType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resource_type");
          final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
          final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
          final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
          final int _columnIndexOfShowcaseId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showcase_id");
          final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
          // Each call returns a new list, so callers may modify it without affecting later
          // results.
          final List<ResourceEntity> _result = new ArrayList<>();
          while (_stmt.step()) {
            final ResourceEntity _item;
            final String _tmpName;
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName);
            }
            final String _tmpExtension;
            if (_stmt.isNull(_columnIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _stmt.getText(_columnIndexOfExtension);
            }
            final Integer _tmpUpdateAt;
            if (_stmt.isNull(_columnIndexOfUpdateAt)) {
              _tmpUpdateAt = null;
            } else {
              _tmpUpdateAt = (int) (_stmt.getLong(_columnIndexOfUpdateAt));
            }
            final Integer _tmpSeasonNumber;
            if (_stmt.isNull(_columnIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = (int) (_stmt.getLong(_columnIndexOfSeasonNumber));
            }
            final Integer _tmpEpisodeNumber;
            if (_stmt.isNull(_columnIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = (int) (_stmt.getLong(_columnIndexOfEpisodeNumber));
            }
            final Integer _tmpTmdbId;
            if (_stmt.isNull(_columnIndexOfTmdbId)) {
              _tmpTmdbId = null;
            } else {
              _tmpTmdbId = (int) (_stmt.getLong(_columnIndexOfTmdbId));
            }
            final String _tmpResourceType;
            if (_stmt.isNull(_columnIndexOfResourceType)) {
              _tmpResourceType = null;
            } else {
              _tmpResourceType = _stmt.getText(_columnIndexOfResourceType);
            }
            final String _tmpPath;
            if (_stmt.isNull(_columnIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _stmt.getText(_columnIndexOfPath);
            }
            final String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }
            final Integer _tmpServerId;
            if (_stmt.isNull(_columnIndexOfServerId)) {
              _tmpServerId = null;
            } else {
              _tmpServerId = (int) (_stmt.getLong(_columnIndexOfServerId));
            }
            final Integer _tmpShowcaseId;
            if (_stmt.isNull(_columnIndexOfShowcaseId)) {
              _tmpShowcaseId = null;
            } else {
              _tmpShowcaseId = (int) (_stmt.getLong(_columnIndexOfShowcaseId));
            }
            final Integer _tmpSize;
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = (int) (_stmt.getLong(_columnIndexOfSize));
            }
            // The constructor takes the twelve non-id columns in reverse order; inserting a field
            // here means changing every finder's call consistently.
            _item = new ResourceEntity(_tmpSize,_tmpShowcaseId,_tmpServerId,_tmpUrl,_tmpPath,_tmpResourceType,_tmpTmdbId,_tmpEpisodeNumber,_tmpSeasonNumber,_tmpUpdateAt,_tmpExtension,_tmpName);
            final Integer _tmpId;
            if (_stmt.isNull(_columnIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
            }
            // Without this call the entity's id would stay unset, and a later update or delete on
            // it would match no row.
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here also frees the statement when getColumnIndexOrThrow throws before any row
          // is read.
          _stmt.close();
        }
      }
    });
  }

  /**
   * Returns the immutable, shared empty list from java.util.Collections; adding to it throws
   * UnsupportedOperationException, unlike the ArrayLists returned by the finders.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }

}
