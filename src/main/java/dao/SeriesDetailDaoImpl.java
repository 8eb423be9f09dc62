/*
 * Maps SeriesDetail objects to and from rows of the series_detail table through Room's connection
 * helpers. The constructor builds three statement adapters once. Each adapter pairs an SQL string
 * with a bind method that fills its placeholders by position from the entity's getters, and
 * insert, delete and update each pass one adapter a connection inside DBUtil.performBlocking. The
 * two finders prepare the same SELECT filtered on tmdb_id, look up every column by name, and copy
 * each row into a new SeriesDetail through setters, keeping SQL NULL as Java null. The column
 * order in each SQL string and the positions in its bind method must change together, because a
 * mismatch silently binds a value to the wrong column.
 */
package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.SeriesDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

/**
 * Room-backed implementation of SeriesDetailDao for the series_detail table. Each write method
 * runs one prebuilt statement through DBUtil.performBlocking. Each read method prepares, binds, reads and closes
 * its own statement inside the same call.
 */
public final class SeriesDetailDaoImpl implements SeriesDetailDao {
    /**
     * The database that every statement in this class runs against. It is passed to DBUtil.performBlocking on each
     * call.
     */
    public final RoomDatabase __db;

    /**
     * Adapter behind insert. It holds the 23-column INSERT OR ABORT statement and the binder that
     * fills all 23 placeholders from one entity.
     */
    public final EntityInsertAdapter<SeriesDetail> __insertionAdapterOfSeriesDetail;

    /**
     * Adapter behind delete. Its statement matches rows by id, so its binder fills only the single
     * id placeholder.
     */
    public final EntityDeleteOrUpdateAdapter<SeriesDetail> __deletionAdapterOfSeriesDetail;

    /**
     * Adapter behind update. It binds all 23 columns for the SET list and then binds the id a
     * second time for the WHERE clause.
     */
    public final EntityDeleteOrUpdateAdapter<SeriesDetail> __updateAdapterOfSeriesDetail;

    /**
     * Stores the database and builds the three adapters. Building them runs no SQL; each adapter
     * is used later, when its write method hands it a connection.
     */
    public SeriesDetailDaoImpl(final RoomDatabase __db) {
        // Assigned before the adapters so that every later method can pass this instance to
        // DBUtil.performBlocking to obtain a connection.
        this.__db = __db;
        this.__insertionAdapterOfSeriesDetail = new EntityInsertAdapter<SeriesDetail>() {
            @Override
            public String createQuery() {
                // The 23 column names and the 23 placeholders pair up in order, so position n in
                // bind below is the nth name here; for example, position 14 is runtime and
                // position 20 is logo_aspect_ratio. Under OR ABORT, a constraint conflict such as
                // a duplicate key stops this statement with an error and leaves the table as it
                // was, rather than replacing the row.
                return "INSERT OR ABORT INTO `series_detail` (`id`,`tmdb_id`,`locale`,`backdrop_path`,`genres`,`imdb_id`,`original_language`,`original_country`,`original_title`,`overview`,`poster_path`,`release_date`,`title`,`runtime`,`vote_average`,`certification`,`cast`,`crew`,`logo`,`logo_aspect_ratio`,`cms_updated_at`,`play_count`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills positions 1 to 23 in the same order as the column list. A null getter result
            // becomes bindNull, so the column stores SQL NULL rather than a default such as 0 or
            // an empty string. Whole numbers go through bindLong, the two fractional fields at
            // positions 15 and 20 go through bindDouble, and every other field goes through
            // bindText.
            @Override
            public void bind(final SQLiteStatement statement,
                          final SeriesDetail entity) {
                // The null test must come before bindLong, because passing a null boxed value to a
                // long parameter would throw a NullPointerException during unboxing.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getTmdbId() == null) {
                    // tmdb_id at position 2 is the column that both finders filter on, so the
                    // value bound here decides which lookups return this row later.
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getTmdbId());
                }
                if (entity.getLocale() == null) {
                    statement.bindNull(3);
                } else {
                    // Position 3 starts the text columns. bindText stores the String as SQL TEXT,
                    // and an empty string is stored as an empty string, which stays distinct from
                    // NULL.
                    statement.bindText(3, entity.getLocale());
                }
                if (entity.getBackdropPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getBackdropPath());
                }
                if (entity.getGenres() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getGenres());
                }
                if (entity.getImdbId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getImdbId());
                }
                if (entity.getOriginalLanguage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getOriginalLanguage());
                }
                if (entity.getOriginalCountry() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getOriginalCountry());
                }
                if (entity.getOriginalTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getOriginalTitle());
                }
                if (entity.getOverview() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getOverview());
                }
                if (entity.getPosterPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getPosterPath());
                }
                if (entity.getReleaseDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getReleaseDate());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getTitle());
                }
                // runtime at position 14 is stored as an integer. Its read counterpart narrows the
                // value back to int.
                if (entity.getRuntime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getRuntime());
                }
                // vote_average at position 15 is bound as a double and read back with getDouble,
                // so fractional values round-trip as doubles.
                if (entity.getVoteAverage() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, entity.getVoteAverage());
                }
                if (entity.getCertification() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, entity.getCertification());
                }
                if (entity.getCast() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, entity.getCast());
                }
                if (entity.getCrew() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, entity.getCrew());
                }
                if (entity.getLogo() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, entity.getLogo());
                }
                // logo_aspect_ratio at position 20 is the second floating-point column, alongside
                // vote_average.
                if (entity.getLogoAspectRatio() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindDouble(20, entity.getLogoAspectRatio());
                }
                // cms_updated_at at position 21 is bound with bindLong. The finders read it back
                // through an int cast, so a stored value comes back unchanged only while it lies
                // within int range.
                if (entity.getCmsUpdatedAt() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getCmsUpdatedAt());
                }
                if (entity.getPlayCount() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getPlayCount());
                }
                // tags fills the last placeholder, 23. A new column has to be appended in three
                // places: the column list, the VALUES placeholders and a new bind here at position
                // 24.
                if (entity.getTags() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, entity.getTags());
                }
            }
        };
        this.__deletionAdapterOfSeriesDetail = new EntityDeleteOrUpdateAdapter<SeriesDetail>() {
            @Override
            public String createQuery() {
                // Only id appears in the WHERE clause. If the bound id is null, id = NULL is never
                // true in SQL, so the statement deletes zero rows and raises no error. An id with
                // no matching row also deletes nothing, without any error.
                return "DELETE FROM `series_detail` WHERE `id` = ?";
            }

            @Override
            public void bind(final SQLiteStatement statement,
                          final SeriesDetail entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // The value goes to position 1 because this statement has exactly one
                    // placeholder.
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        this.__updateAdapterOfSeriesDetail = new EntityDeleteOrUpdateAdapter<SeriesDetail>() {
            @Override
            public String createQuery() {
                // The SET list names the same 23 columns in the same order as the insert
                // statement, and WHERE id = ? is the 24th placeholder. Under OR ABORT, a
                // constraint conflict caused by the new values stops the statement with an error
                // and leaves the row unchanged.
                return "UPDATE OR ABORT `series_detail` SET `id` = ?,`tmdb_id` = ?,`locale` = ?,`backdrop_path` = ?,`genres` = ?,`imdb_id` = ?,`original_language` = ?,`original_country` = ?,`original_title` = ?,`overview` = ?,`poster_path` = ?,`release_date` = ?,`title` = ?,`runtime` = ?,`vote_average` = ?,`certification` = ?,`cast` = ?,`crew` = ?,`logo` = ?,`logo_aspect_ratio` = ?,`cms_updated_at` = ?,`play_count` = ?,`tags` = ? WHERE `id` = ?";
            }

            // Positions 1 to 23 are bound exactly as in the insert adapter. Position 24 carries
            // the key that selects the row to change.
            @Override
            public void bind(final SQLiteStatement statement,
                          final SeriesDetail entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getTmdbId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getTmdbId());
                }
                if (entity.getLocale() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getLocale());
                }
                if (entity.getBackdropPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getBackdropPath());
                }
                if (entity.getGenres() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getGenres());
                }
                if (entity.getImdbId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getImdbId());
                }
                if (entity.getOriginalLanguage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getOriginalLanguage());
                }
                if (entity.getOriginalCountry() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getOriginalCountry());
                }
                if (entity.getOriginalTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getOriginalTitle());
                }
                if (entity.getOverview() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getOverview());
                }
                if (entity.getPosterPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, entity.getPosterPath());
                }
                if (entity.getReleaseDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getReleaseDate());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getTitle());
                }
                if (entity.getRuntime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getRuntime());
                }
                if (entity.getVoteAverage() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, entity.getVoteAverage());
                }
                if (entity.getCertification() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, entity.getCertification());
                }
                if (entity.getCast() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, entity.getCast());
                }
                if (entity.getCrew() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, entity.getCrew());
                }
                if (entity.getLogo() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, entity.getLogo());
                }
                if (entity.getLogoAspectRatio() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindDouble(20, entity.getLogoAspectRatio());
                }
                if (entity.getCmsUpdatedAt() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getCmsUpdatedAt());
                }
                if (entity.getPlayCount() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getPlayCount());
                }
                if (entity.getTags() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, entity.getTags());
                }
                // Position 24 binds the same id again for the WHERE clause, so SET id = ? writes
                // back the value the row already holds. The row is found by the entity's id, and a
                // null id matches no row, so nothing is updated.
                if (entity.getId() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, entity.getId());
                }
            }
        };
    }

    /**
     * Returns Collections.emptyList(), the shared immutable empty list. It is raw-typed, so
     * assigning it to a parameterized List gives an unchecked warning, and adding to it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Runs the insert adapter on a writable connection inside a transaction: the second argument
     * false means not read-only and the third, true, means the block runs in a transaction. The
     * calling thread blocks until the insert finishes, and any SQL error, such as the ABORT on a
     * conflict, propagates out of this call.
     */
    @Override
    public void insert(final SeriesDetail item) {
        DBUtil.performBlocking(__db, false, true, (__connection) -> {
            // The adapter prepares createQuery's SQL on this connection, calls bind with item, and
            // executes the statement. This method returns no row id to its caller.
            __insertionAdapterOfSeriesDetail.insert(__connection, item);
            // The method is void, but the block passed to performBlocking must yield a value, so
            // it returns null.
            return null;
        });
    }

    /**
     * Uses the same writable, transactional call as insert. handle returns the number of rows
     * affected, and this method drops that count, so a caller cannot tell whether any row matched.
     */
    @Override
    public void delete(final SeriesDetail item) {
        DBUtil.performBlocking(__db, false, true, (__connection) -> {
            __deletionAdapterOfSeriesDetail.handle(__connection, item);
            return null;
        });
    }

    /**
     * Runs the full-row update with the same flags as the other writes. Because the affected-row
     * count is dropped, an entity whose id is absent from the table goes unnoticed.
     */
    @Override
    public void update(final SeriesDetail item) {
        DBUtil.performBlocking(__db, false, true, (__connection) -> {
            __updateAdapterOfSeriesDetail.handle(__connection, item);
            return null;
        });
    }

    /**
     * Returns at most one entity: the first row whose tmdb_id equals the argument, or null when no
     * row matches. The flags true and false request a read-only connection without a transaction.
     */
    @Override
    public SeriesDetail findById(final int id) {
        // The filter column is tmdb_id. The query has no ORDER BY, so when several rows share a
        // tmdb_id, SQLite decides which one comes first.
        final String _sql = "SELECT * FROM series_detail WHERE tmdb_id = ?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            // prepare compiles the SQL on this connection. Everything after it sits in the try
            // block, so the finally clause closes the statement even when binding or mapping
            // throws.
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // Placeholders are numbered from 1, and the int argument widens to long; for
                // example, 42 is bound as 42L.
                _stmt.bindLong(_argIndex, id);
                // getColumnIndexOrThrow finds each column by name in the result, so these indexes
                // stay correct whatever order SELECT * returns the columns in. If a named column
                // is missing, it throws before any row is read.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfTmdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tmdb_id");
                final int _columnIndexOfLocale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locale");
                final int _columnIndexOfBackdropPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backdrop_path");
                final int _columnIndexOfGenres = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genres");
                final int _columnIndexOfImdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imdb_id");
                final int _columnIndexOfOriginalLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_language");
                final int _columnIndexOfOriginalCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_country");
                final int _columnIndexOfOriginalTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_title");
                final int _columnIndexOfOverview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overview");
                final int _columnIndexOfPosterPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poster_path");
                final int _columnIndexOfReleaseDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "release_date");
                final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
                final int _columnIndexOfRuntime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "runtime");
                final int _columnIndexOfVoteAverage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vote_average");
                final int _columnIndexOfCertification = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certification");
                final int _columnIndexOfCast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cast");
                final int _columnIndexOfCrew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crew");
                final int _columnIndexOfLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo");
                final int _columnIndexOfLogoAspectRatio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo_aspect_ratio");
                final int _columnIndexOfCmsUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cms_updated_at");
                final int _columnIndexOfPlayCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_count");
                final int _columnIndexOfTags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tags");
                // Declared final and assigned exactly once, on one branch or the other of the step
                // test below.
                final SeriesDetail _result;
                // step moves to the first row and returns false when no row matches. It is called
                // only once here, so any further matching rows are never read.
                if (_stmt.step()) {
                    // The entity is built with the no-argument constructor and then filled by one
                    // setter per column, in the same order the insert binds them.
                    _result = new SeriesDetail();
                    final Integer _tmpId;
                    // isNull is checked first because reading NULL with getLong yields 0, which
                    // could not be told apart from a stored 0. The check keeps the field null
                    // instead.
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null;
                    } else {
                        // getLong returns a 64-bit value, and the cast keeps its low 32 bits. For
                        // example, 7 becomes 7, while 4294967297 becomes 1.
                        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    }
                    _result.setId(_tmpId);
                    // tmdb_id is read back the same way as id: a null check, then narrowing from
                    // long.
                    final Integer _tmpTmdbId;
                    if (_stmt.isNull(_columnIndexOfTmdbId)) {
                        _tmpTmdbId = null;
                    } else {
                        _tmpTmdbId = (int) (_stmt.getLong(_columnIndexOfTmdbId));
                    }
                    _result.setTmdbId(_tmpTmdbId);
                    final String _tmpLocale;
                    if (_stmt.isNull(_columnIndexOfLocale)) {
                        _tmpLocale = null;
                    } else {
                        _tmpLocale = _stmt.getText(_columnIndexOfLocale);
                    }
                    _result.setLocale(_tmpLocale);
                    final String _tmpBackdropPath;
                    if (_stmt.isNull(_columnIndexOfBackdropPath)) {
                        _tmpBackdropPath = null;
                    } else {
                        _tmpBackdropPath = _stmt.getText(_columnIndexOfBackdropPath);
                    }
                    _result.setBackdropPath(_tmpBackdropPath);
                    final String _tmpGenres;
                    if (_stmt.isNull(_columnIndexOfGenres)) {
                        _tmpGenres = null;
                    } else {
                        _tmpGenres = _stmt.getText(_columnIndexOfGenres);
                    }
                    _result.setGenres(_tmpGenres);
                    final String _tmpImdbId;
                    if (_stmt.isNull(_columnIndexOfImdbId)) {
                        _tmpImdbId = null;
                    } else {
                        _tmpImdbId = _stmt.getText(_columnIndexOfImdbId);
                    }
                    _result.setImdbId(_tmpImdbId);
                    final String _tmpOriginalLanguage;
                    if (_stmt.isNull(_columnIndexOfOriginalLanguage)) {
                        _tmpOriginalLanguage = null;
                    } else {
                        _tmpOriginalLanguage = _stmt.getText(_columnIndexOfOriginalLanguage);
                    }
                    _result.setOriginalLanguage(_tmpOriginalLanguage);
                    final String _tmpOriginalCountry;
                    if (_stmt.isNull(_columnIndexOfOriginalCountry)) {
                        _tmpOriginalCountry = null;
                    } else {
                        _tmpOriginalCountry = _stmt.getText(_columnIndexOfOriginalCountry);
                    }
                    _result.setOriginalCountry(_tmpOriginalCountry);
                    final String _tmpOriginalTitle;
                    if (_stmt.isNull(_columnIndexOfOriginalTitle)) {
                        _tmpOriginalTitle = null;
                    } else {
                        _tmpOriginalTitle = _stmt.getText(_columnIndexOfOriginalTitle);
                    }
                    _result.setOriginalTitle(_tmpOriginalTitle);
                    final String _tmpOverview;
                    if (_stmt.isNull(_columnIndexOfOverview)) {
                        _tmpOverview = null;
                    } else {
                        _tmpOverview = _stmt.getText(_columnIndexOfOverview);
                    }
                    _result.setOverview(_tmpOverview);
                    final String _tmpPosterPath;
                    if (_stmt.isNull(_columnIndexOfPosterPath)) {
                        _tmpPosterPath = null;
                    } else {
                        _tmpPosterPath = _stmt.getText(_columnIndexOfPosterPath);
                    }
                    _result.setPosterPath(_tmpPosterPath);
                    final String _tmpReleaseDate;
                    if (_stmt.isNull(_columnIndexOfReleaseDate)) {
                        _tmpReleaseDate = null;
                    } else {
                        _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate);
                    }
                    _result.setReleaseDate(_tmpReleaseDate);
                    final String _tmpTitle;
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                    }
                    _result.setTitle(_tmpTitle);
                    final Integer _tmpRuntime;
                    if (_stmt.isNull(_columnIndexOfRuntime)) {
                        _tmpRuntime = null;
                    } else {
                        _tmpRuntime = (int) (_stmt.getLong(_columnIndexOfRuntime));
                    }
                    _result.setRuntime(_tmpRuntime);
                    final Double _tmpVoteAverage;
                    if (_stmt.isNull(_columnIndexOfVoteAverage)) {
                        _tmpVoteAverage = null;
                    } else {
                        // vote_average is read with getDouble and no cast, so the Double field
                        // receives the stored floating-point value as is.
                        _tmpVoteAverage = _stmt.getDouble(_columnIndexOfVoteAverage);
                    }
                    _result.setVoteAverage(_tmpVoteAverage);
                    final String _tmpCertification;
                    if (_stmt.isNull(_columnIndexOfCertification)) {
                        _tmpCertification = null;
                    } else {
                        _tmpCertification = _stmt.getText(_columnIndexOfCertification);
                    }
                    _result.setCertification(_tmpCertification);
                    final String _tmpCast;
                    if (_stmt.isNull(_columnIndexOfCast)) {
                        _tmpCast = null;
                    } else {
                        _tmpCast = _stmt.getText(_columnIndexOfCast);
                    }
                    _result.setCast(_tmpCast);
                    final String _tmpCrew;
                    if (_stmt.isNull(_columnIndexOfCrew)) {
                        _tmpCrew = null;
                    } else {
                        _tmpCrew = _stmt.getText(_columnIndexOfCrew);
                    }
                    _result.setCrew(_tmpCrew);
                    final String _tmpLogo;
                    if (_stmt.isNull(_columnIndexOfLogo)) {
                        _tmpLogo = null;
                    } else {
                        _tmpLogo = _stmt.getText(_columnIndexOfLogo);
                    }
                    _result.setLogo(_tmpLogo);
                    final Double _tmpLogoAspectRatio;
                    if (_stmt.isNull(_columnIndexOfLogoAspectRatio)) {
                        _tmpLogoAspectRatio = null;
                    } else {
                        _tmpLogoAspectRatio = _stmt.getDouble(_columnIndexOfLogoAspectRatio);
                    }
                    _result.setLogoAspectRatio(_tmpLogoAspectRatio);
                    final Integer _tmpCmsUpdatedAt;
                    if (_stmt.isNull(_columnIndexOfCmsUpdatedAt)) {
                        _tmpCmsUpdatedAt = null;
                    } else {
                        // cms_updated_at is narrowed into an Integer by the same cast as the other
                        // whole-number columns.
                        _tmpCmsUpdatedAt = (int) (_stmt.getLong(_columnIndexOfCmsUpdatedAt));
                    }
                    _result.setCmsUpdatedAt(_tmpCmsUpdatedAt);
                    final Integer _tmpPlayCount;
                    if (_stmt.isNull(_columnIndexOfPlayCount)) {
                        _tmpPlayCount = null;
                    } else {
                        _tmpPlayCount = (int) (_stmt.getLong(_columnIndexOfPlayCount));
                    }
                    _result.setPlayCount(_tmpPlayCount);
                    final String _tmpTags;
                    if (_stmt.isNull(_columnIndexOfTags)) {
                        _tmpTags = null;
                    } else {
                        _tmpTags = _stmt.getText(_columnIndexOfTags);
                    }
                    // After tags, all 23 columns have been copied onto the entity.
                    _result.setTags(_tmpTags);
                } else {
                    // No matching row gives null rather than an empty entity, so callers must
                    // check for null before using the result.
                    _result = null;
                }
                return _result;
            } finally {
                // Each call prepares a new statement, so closing it here on both success and
                // failure keeps statements from accumulating on the connection.
                _stmt.close();
            }
        });
    }

    /**
     * Returns every row whose tmdb_id equals seriesId. Each row is mapped column by column exactly
     * as in findById, on a read-only connection without a transaction.
     */
    @Override
    public List<SeriesDetail> findBySeriesId(final int seriesId) {
        // Same SQL as findById. The two methods differ only in reading every row instead of just
        // the first.
        final String _sql = "SELECT * FROM series_detail WHERE tmdb_id = ?";
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // seriesId is bound to the single placeholder at position 1, widened from int to
                // long.
                _stmt.bindLong(_argIndex, seriesId);
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfTmdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tmdb_id");
                final int _columnIndexOfLocale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locale");
                final int _columnIndexOfBackdropPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backdrop_path");
                final int _columnIndexOfGenres = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "genres");
                final int _columnIndexOfImdbId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imdb_id");
                final int _columnIndexOfOriginalLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_language");
                final int _columnIndexOfOriginalCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_country");
                final int _columnIndexOfOriginalTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_title");
                final int _columnIndexOfOverview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overview");
                final int _columnIndexOfPosterPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "poster_path");
                final int _columnIndexOfReleaseDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "release_date");
                final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
                final int _columnIndexOfRuntime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "runtime");
                final int _columnIndexOfVoteAverage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vote_average");
                final int _columnIndexOfCertification = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "certification");
                final int _columnIndexOfCast = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cast");
                final int _columnIndexOfCrew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "crew");
                final int _columnIndexOfLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo");
                final int _columnIndexOfLogoAspectRatio = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "logo_aspect_ratio");
                final int _columnIndexOfCmsUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cms_updated_at");
                final int _columnIndexOfPlayCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "play_count");
                final int _columnIndexOfTags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tags");
                // The list is created before stepping, so a query with no matches returns an empty
                // list, never null.
                final List<SeriesDetail> _result = new ArrayList<>();
                // Each step advances one row and returns false after the last row, which ends the
                // loop. Rows arrive in SQLite's order, since the query has no ORDER BY.
                while (_stmt.step()) {
                    final SeriesDetail _item;
                    // Each row gets its own new entity, so no two list elements share state.
                    _item = new SeriesDetail();
                    final Integer _tmpId;
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    }
                    _item.setId(_tmpId);
                    final Integer _tmpTmdbId;
                    if (_stmt.isNull(_columnIndexOfTmdbId)) {
                        _tmpTmdbId = null;
                    } else {
                        _tmpTmdbId = (int) (_stmt.getLong(_columnIndexOfTmdbId));
                    }
                    _item.setTmdbId(_tmpTmdbId);
                    final String _tmpLocale;
                    if (_stmt.isNull(_columnIndexOfLocale)) {
                        _tmpLocale = null;
                    } else {
                        _tmpLocale = _stmt.getText(_columnIndexOfLocale);
                    }
                    _item.setLocale(_tmpLocale);
                    final String _tmpBackdropPath;
                    if (_stmt.isNull(_columnIndexOfBackdropPath)) {
                        _tmpBackdropPath = null;
                    } else {
                        _tmpBackdropPath = _stmt.getText(_columnIndexOfBackdropPath);
                    }
                    _item.setBackdropPath(_tmpBackdropPath);
                    final String _tmpGenres;
                    if (_stmt.isNull(_columnIndexOfGenres)) {
                        _tmpGenres = null;
                    } else {
                        _tmpGenres = _stmt.getText(_columnIndexOfGenres);
                    }
                    _item.setGenres(_tmpGenres);
                    final String _tmpImdbId;
                    if (_stmt.isNull(_columnIndexOfImdbId)) {
                        _tmpImdbId = null;
                    } else {
                        _tmpImdbId = _stmt.getText(_columnIndexOfImdbId);
                    }
                    _item.setImdbId(_tmpImdbId);
                    final String _tmpOriginalLanguage;
                    if (_stmt.isNull(_columnIndexOfOriginalLanguage)) {
                        _tmpOriginalLanguage = null;
                    } else {
                        _tmpOriginalLanguage = _stmt.getText(_columnIndexOfOriginalLanguage);
                    }
                    _item.setOriginalLanguage(_tmpOriginalLanguage);
                    final String _tmpOriginalCountry;
                    if (_stmt.isNull(_columnIndexOfOriginalCountry)) {
                        _tmpOriginalCountry = null;
                    } else {
                        _tmpOriginalCountry = _stmt.getText(_columnIndexOfOriginalCountry);
                    }
                    _item.setOriginalCountry(_tmpOriginalCountry);
                    final String _tmpOriginalTitle;
                    if (_stmt.isNull(_columnIndexOfOriginalTitle)) {
                        _tmpOriginalTitle = null;
                    } else {
                        _tmpOriginalTitle = _stmt.getText(_columnIndexOfOriginalTitle);
                    }
                    _item.setOriginalTitle(_tmpOriginalTitle);
                    final String _tmpOverview;
                    if (_stmt.isNull(_columnIndexOfOverview)) {
                        _tmpOverview = null;
                    } else {
                        _tmpOverview = _stmt.getText(_columnIndexOfOverview);
                    }
                    _item.setOverview(_tmpOverview);
                    final String _tmpPosterPath;
                    if (_stmt.isNull(_columnIndexOfPosterPath)) {
                        _tmpPosterPath = null;
                    } else {
                        _tmpPosterPath = _stmt.getText(_columnIndexOfPosterPath);
                    }
                    _item.setPosterPath(_tmpPosterPath);
                    final String _tmpReleaseDate;
                    if (_stmt.isNull(_columnIndexOfReleaseDate)) {
                        _tmpReleaseDate = null;
                    } else {
                        _tmpReleaseDate = _stmt.getText(_columnIndexOfReleaseDate);
                    }
                    _item.setReleaseDate(_tmpReleaseDate);
                    final String _tmpTitle;
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final Integer _tmpRuntime;
                    if (_stmt.isNull(_columnIndexOfRuntime)) {
                        _tmpRuntime = null;
                    } else {
                        _tmpRuntime = (int) (_stmt.getLong(_columnIndexOfRuntime));
                    }
                    _item.setRuntime(_tmpRuntime);
                    final Double _tmpVoteAverage;
                    if (_stmt.isNull(_columnIndexOfVoteAverage)) {
                        _tmpVoteAverage = null;
                    } else {
                        _tmpVoteAverage = _stmt.getDouble(_columnIndexOfVoteAverage);
                    }
                    _item.setVoteAverage(_tmpVoteAverage);
                    final String _tmpCertification;
                    if (_stmt.isNull(_columnIndexOfCertification)) {
                        _tmpCertification = null;
                    } else {
                        _tmpCertification = _stmt.getText(_columnIndexOfCertification);
                    }
                    _item.setCertification(_tmpCertification);
                    final String _tmpCast;
                    if (_stmt.isNull(_columnIndexOfCast)) {
                        _tmpCast = null;
                    } else {
                        _tmpCast = _stmt.getText(_columnIndexOfCast);
                    }
                    _item.setCast(_tmpCast);
                    final String _tmpCrew;
                    if (_stmt.isNull(_columnIndexOfCrew)) {
                        _tmpCrew = null;
                    } else {
                        _tmpCrew = _stmt.getText(_columnIndexOfCrew);
                    }
                    _item.setCrew(_tmpCrew);
                    final String _tmpLogo;
                    if (_stmt.isNull(_columnIndexOfLogo)) {
                        _tmpLogo = null;
                    } else {
                        _tmpLogo = _stmt.getText(_columnIndexOfLogo);
                    }
                    _item.setLogo(_tmpLogo);
                    final Double _tmpLogoAspectRatio;
                    if (_stmt.isNull(_columnIndexOfLogoAspectRatio)) {
                        _tmpLogoAspectRatio = null;
                    } else {
                        _tmpLogoAspectRatio = _stmt.getDouble(_columnIndexOfLogoAspectRatio);
                    }
                    _item.setLogoAspectRatio(_tmpLogoAspectRatio);
                    final Integer _tmpCmsUpdatedAt;
                    if (_stmt.isNull(_columnIndexOfCmsUpdatedAt)) {
                        _tmpCmsUpdatedAt = null;
                    } else {
                        // Uses the same long-to-int narrowing as findById, so both finders return
                        // identical field values for the same row.
                        _tmpCmsUpdatedAt = (int) (_stmt.getLong(_columnIndexOfCmsUpdatedAt));
                    }
                    _item.setCmsUpdatedAt(_tmpCmsUpdatedAt);
                    final Integer _tmpPlayCount;
                    if (_stmt.isNull(_columnIndexOfPlayCount)) {
                        _tmpPlayCount = null;
                    } else {
                        _tmpPlayCount = (int) (_stmt.getLong(_columnIndexOfPlayCount));
                    }
                    _item.setPlayCount(_tmpPlayCount);
                    final String _tmpTags;
                    if (_stmt.isNull(_columnIndexOfTags)) {
                        _tmpTags = null;
                    } else {
                        _tmpTags = _stmt.getText(_columnIndexOfTags);
                    }
                    _item.setTags(_tmpTags);
                    // The entity is appended only after all 23 setters have run, so the list never
                    // holds a half-filled entity.
                    _result.add(_item);
                }
                // Returns a mutable ArrayList that is created fresh on each call, so changes the
                // caller makes to it do not affect the database.
                return _result;
            } finally {
                // Closes the statement on both the normal path and the exception path, as in
                // findById.
                _stmt.close();
            }
        });
    }
}
