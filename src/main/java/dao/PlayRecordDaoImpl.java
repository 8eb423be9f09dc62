/*
 * Stores, changes and reads rows of the play_record table through Room's connection-based SQLite
 * API. Each public DAO method hands one helper to DBUtil.performBlocking on the shared database.
 * The three whole-entity writes go through adapters built once in the constructor. The two
 * filtered deletes and every read prepare their own statement, bind the arguments, step it and
 * close it in a finally block. All five reads map the same seventeen columns, looked up by name,
 * into RecordEntity objects, with SQL NULL becoming a Java null. Every filter compares with `=`,
 * so a null argument binds SQL NULL and matches no row.
 */
package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.RecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Implements RecordDao. The only state is the database and the three adapters, all final and
 * assigned once in the constructor, so every call reuses the same adapter objects.
 */
public final class PlayRecordDaoImpl implements RecordDao {
    /**
     * Shared by every method below. Each call passes it to DBUtil.performBlocking together with the work to run on
     * the connection.
     */
    public final RoomDatabase database;

    /**
     * Turns one RecordEntity into an INSERT OR ABORT on play_record; within this class only
     * executeInsert uses it. Under OR ABORT a constraint violation ends that statement with an
     * error, which reaches the caller of insertRecord as an exception, so an existing row is never
     * overwritten.
     */
    public final EntityInsertAdapter insertAdapter;

    /**
     * Deletes by the entity's id alone. Every other field of the RecordEntity passed in is
     * ignored, so an object carrying only the right id is enough to remove the row.
     */
    public final EntityDeleteOrUpdateAdapter deleteAdapter;

    /**
     * Rewrites all seventeen columns of the row whose id equals the entity's id. With OR REPLACE,
     * if the new values would break a uniqueness constraint held by another row, SQLite deletes
     * that other row rather than failing the update.
     */
    public final EntityDeleteOrUpdateAdapter updateAdapter;

    /**
     * Only stores the database reference and creates the three adapter objects; no SQL is executed
     * while the DAO is being built.
     */
    public PlayRecordDaoImpl(RoomDatabase db) {
        database = db;
        // Built once per DAO and reused for every insert. The SQL from createQuery() and the positions used
        // in a() must always change together.
        insertAdapter = new EntityInsertAdapter<RecordEntity>() {
            // The column list and the seventeen placeholders are positional: placeholder n
            // receives whatever bind writes to index n. Adding a column therefore means extending
            // the column list, the VALUES tuple and bind, all in the same order.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `play_record` (`id`,`video_id`,`series_id`,`title`,`play_time`,`source_type`,`update_date`,`total_time`,`season_number`,`episode_number`,`video_pic`,`role_id`,`imdb_id`,`subtitle_delay`,`hardware_decode`,`server_id`,`showcase_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 17 in the column order of createQuery. Each nullable getter
            // is checked first because unboxing a null Integer or Double for bindLong or
            // bindDouble would throw a NullPointerException; a null becomes SQL NULL instead.
            @Override
            public void bind(SQLiteStatement stmt, RecordEntity value) {
                // A null id is bound as SQL NULL rather than left out, so the statement always
                // carries all seventeen values.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }

                if (value.getVideoId() == null) {
                    stmt.bindNull(2);
                } else {
                    // An Integer widens to long for bindLong without loss, so a video id of 42 is
                    // bound as 42L.
                    stmt.bindLong(2, value.getVideoId());
                }

                if (value.getSeriesId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSeriesId());
                }

                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    // String fields such as title go through bindText; an empty string is stored
                    // as empty text, distinct from the NULL bound when the getter returns null.
                    stmt.bindText(4, value.getTitle());
                }

                if (value.getPlayTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getPlayTime());
                }

                if (value.getSourceType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getSourceType());
                }

                if (value.getUpdateDate() == null) {
                    stmt.bindNull(7);
                } else {
                    // update_date is written as text exactly as the entity holds it. Three of the
                    // read queries sort on this column, so the format of these strings decides the
                    // order those queries return rows in.
                    stmt.bindText(7, value.getUpdateDate());
                }

                if (value.getTotalTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getTotalTime());
                }

                if (value.getSeasonNumber() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getSeasonNumber());
                }

                if (value.getEpisodeNumber() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getEpisodeNumber());
                }

                if (value.getVideoPic() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindText(11, value.getVideoPic());
                }

                if (value.getRoleId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindText(12, value.getRoleId());
                }

                if (value.getImdbId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindText(13, value.getImdbId());
                }

                if (value.getSubtitleDelay() == null) {
                    stmt.bindNull(14);
                } else {
                    // subtitle_delay is the only floating-point column and the only one bound with
                    // bindDouble; a delay of 1.5 is bound as the double 1.5.
                    stmt.bindDouble(14, value.getSubtitleDelay());
                }

                if (value.getHardwareDecode() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getHardwareDecode());
                }

                if (value.getServerId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getServerId());
                }

                if (value.getShowcaseId() == null) {
                    stmt.bindNull(17);
                } else {
                    // showcase_id fills the seventeenth and last placeholder; getRecords filters
                    // on this column.
                    stmt.bindLong(17, value.getShowcaseId());
                }
            }
        };
        deleteAdapter = new EntityDeleteOrUpdateAdapter<RecordEntity>() {
            @Override
            public String createQuery() {
                // Only `id` decides which row goes. A row with the same video_id and role_id but a
                // different id is left in place.
                return "DELETE FROM `play_record` WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement stmt, RecordEntity value) {
                // With a null id the test becomes `id = NULL`, which SQL never treats as true, so
                // nothing is deleted and no error is raised.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        updateAdapter = new EntityDeleteOrUpdateAdapter<RecordEntity>() {
            @Override
            public String createQuery() {
                // The first seventeen placeholders are the new values; the eighteenth, in the
                // WHERE clause, locates the row. Both id slots are bound from the same getter, so
                // an entity with id 7 rewrites row 7 and leaves its id at 7.
                return "UPDATE OR REPLACE `play_record` SET `id` = ?,`video_id` = ?,`series_id` = ?,`title` = ?,`play_time` = ?,`source_type` = ?,`update_date` = ?,`total_time` = ?,`season_number` = ?,`episode_number` = ?,`video_pic` = ?,`role_id` = ?,`imdb_id` = ?,`subtitle_delay` = ?,`hardware_decode` = ?,`server_id` = ?,`showcase_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement stmt, RecordEntity value) {
                // Positions 1 to 17 follow the SET list in createQuery, which uses the same column
                // order as the insert binding.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }

                if (value.getVideoId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getVideoId());
                }

                if (value.getSeriesId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSeriesId());
                }

                if (value.getTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindText(4, value.getTitle());
                }

                if (value.getPlayTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getPlayTime());
                }

                if (value.getSourceType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getSourceType());
                }

                if (value.getUpdateDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindText(7, value.getUpdateDate());
                }

                if (value.getTotalTime() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getTotalTime());
                }

                if (value.getSeasonNumber() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getSeasonNumber());
                }

                if (value.getEpisodeNumber() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getEpisodeNumber());
                }

                if (value.getVideoPic() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindText(11, value.getVideoPic());
                }

                if (value.getRoleId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindText(12, value.getRoleId());
                }

                if (value.getImdbId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindText(13, value.getImdbId());
                }

                if (value.getSubtitleDelay() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindDouble(14, value.getSubtitleDelay());
                }

                if (value.getHardwareDecode() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getHardwareDecode());
                }

                if (value.getServerId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getServerId());
                }

                if (value.getShowcaseId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getShowcaseId());
                }

                // Position 18 binds the id again, for the WHERE clause. A null id makes that test
                // `id = NULL`, so the update changes no row, and it never inserts a new one.
                if (value.getId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getId());
                }
            }
        };
    }

    /**
     * The flags false, true ask performBlocking for a writable connection with the block inside a
     * transaction, so a failure in the delete rolls back. The calling thread waits until the work
     * ends, and the number of rows removed is not reported.
     */
    @Override
    public void delete(final RecordEntity record) {
        DBUtil.performBlocking(database, false, true, (__connection) -> {
            return executeDelete(record, __connection);
        });
    }

    /**
     * Returns null only because the performBlocking block has to produce a value; whatever handle
     * reports is dropped.
     */
    public final Object executeDelete(final RecordEntity record,
            final SQLiteConnection __connection) {
        deleteAdapter.handle(__connection, record);
        return null;
    }

    /**
     * Adds one row holding every field of record. A duplicate key or any other constraint error is
     * raised from this call, because the insert uses OR ABORT.
     */
    @Override
    public void insertRecord(final RecordEntity record) {
        // Writes pass false, true to DBUtil.performBlocking and reads pass true, false. A new method should follow
        // the same pairing.
        DBUtil.performBlocking(database, false, true, (__connection) -> {
            return executeInsert(record, __connection);
        });
    }

    /**
     * Expects the connection that performBlocking supplies, as insertRecord passes it.
     * insertAdapter.insert binds record through the adapter's bind on that connection, and the
     * null return carries no meaning.
     */
    public final Object executeInsert(final RecordEntity record,
            final SQLiteConnection __connection) {
        insertAdapter.insert(__connection, record);
        return null;
    }

    /**
     * Overwrites the stored row that has record's id with all of record's fields, nulls included.
     * A partly filled entity therefore clears every column whose getter returns null.
     */
    @Override
    public void updateRecord(final RecordEntity record) {
        DBUtil.performBlocking(database, false, true, (__connection) -> {
            return executeUpdate(record, __connection);
        });
    }

    /**
     * An instance method because it needs updateAdapter. The static query helpers below, by
     * contrast, can run with nothing but a connection.
     */
    public final Object executeUpdate(final RecordEntity record,
            final SQLiteConnection __connection) {
        updateAdapter.handle(__connection, record);
        return null;
    }

    /**
     * Removes every row whose series_id equals seriesId, possibly many, in a single statement
     * inside a write transaction. Passing null removes nothing, since `series_id = NULL` is never
     * true.
     */
    @Override
    public void deleteRecord(final Integer seriesId) {
        DBUtil.performBlocking(database, false, true, (__connection) -> {
            return executeDeleteBySeriesId(seriesId, __connection);
        });
    }

    /**
     * Static because only the connection is needed. The statement is prepared fresh on each call
     * and closed in finally, so an exception from binding or stepping still releases it.
     */
    public static Object executeDeleteBySeriesId(final Integer seriesId,
            final SQLiteConnection __connection) {
        final SQLiteStatement __stmt1 = __connection.prepare("DELETE FROM play_record WHERE series_id = ?");
        try {
            // SQLite placeholders are numbered from 1, so the single argument goes to index 1.
            int __argIndex = 1;
            if (seriesId == null) {
                __stmt1.bindNull(__argIndex);
            } else {
                __stmt1.bindLong(__argIndex, seriesId);
            }
            // A single step runs the DELETE to completion. Its boolean result is ignored because a
            // DELETE yields no row.
            __stmt1.step();
            return null;
        } finally {
            __stmt1.close();
        }
    }

    /**
     * Matches the server_id column rather than id. For example, deleteRecordById(3) removes all
     * rows with server_id 3 and keeps a row whose id is 3 but whose server_id is different.
     */
    @Override
    public void deleteRecordById(final Integer sid) {
        DBUtil.performBlocking(database, false, true, (__connection) -> {
            return executeDeleteByServerId(sid, __connection);
        });
    }

    /**
     * Same steps as executeDeleteBySeriesId, with server_id as the filter; a null sid again
     * matches nothing and deletes nothing.
     */
    public static Object executeDeleteByServerId(final Integer sid,
            final SQLiteConnection __connection) {
        final SQLiteStatement __stmt1 = __connection.prepare("DELETE FROM play_record WHERE server_id = ?");
        try {
            int __argIndex = 1;
            if (sid == null) {
                __stmt1.bindNull(__argIndex);
            } else {
                __stmt1.bindLong(__argIndex, sid);
            }
            __stmt1.step();
            return null;
        } finally {
            __stmt1.close();
        }
    }

    /**
     * Reads with the flags true, false: a read-only connection and no transaction. Returns one
     * record, or null when no row matches.
     */
    @Override
    public RecordEntity findRecord(final int videoId, final String roleId) {
        return DBUtil.performBlocking(database, true, false, (__connection) -> {
            return queryByVideoIdAndRoleId(videoId, roleId, __connection);
        });
    }

    /**
     * Only the first row of the ordered result is read. When several rows share videoId and
     * roleId, the one whose update_date sorts highest is returned and the others are ignored.
     */
    public static RecordEntity queryByVideoIdAndRoleId(final int videoId,
            final String roleId, final SQLiteConnection __connection) {
        final SQLiteStatement __stmt1 = __connection.prepare("SELECT * FROM play_record WHERE video_id = ? AND role_id = ? ORDER BY update_date DESC");
        try {
            int __argIndex = 1;
            // videoId is a primitive int, so it can never be null and binds straight to index 1;
            // only roleId needs a null check.
            __stmt1.bindLong(__argIndex, videoId);
            __argIndex = 2;
            // A null roleId binds SQL NULL, and `role_id = NULL` is never true, so the method
            // returns null even when rows with a NULL role_id exist.
            if (roleId == null) {
                __stmt1.bindNull(__argIndex);
            } else {
                __stmt1.bindText(__argIndex, roleId);
            }
            // Indexes are resolved by column name before any row is read, so the order of columns
            // under SELECT * does not matter. If a name is missing, getColumnIndexOrThrow throws
            // here, and the finally block still closes the statement.
            final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "id");
            final int videoIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_id");
            final int seriesIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "series_id");
            final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "title");
            final int playTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "play_time");
            final int sourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "source_type");
            final int updateDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "update_date");
            final int totalTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "total_time");
            final int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "season_number");
            final int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "episode_number");
            final int videoPicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_pic");
            final int roleIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "role_id");
            final int imdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "imdb_id");
            final int subtitleDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "subtitle_delay");
            final int hardwareDecodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "hardware_decode");
            final int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "server_id");
            final int showcaseIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "showcase_id");
            final RecordEntity _result;
            // step() is called only once: true means a first row is ready, and further rows are
            // never fetched.
            if (__stmt1.step()) {
                final Integer _tmpId;
                if (__stmt1.isNull(idIndex)) {
                    _tmpId = null;
                } else {
                    // getLong reads the full 64-bit value, and the (int) cast keeps only its low
                    // 32 bits. A stored 4294967297 therefore reads back as 1, while any value
                    // within int range passes through unchanged.
                    _tmpId = (int) __stmt1.getLong(idIndex);
                }
                final Integer _tmpVideoId;
                if (__stmt1.isNull(videoIdIndex)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = (int) __stmt1.getLong(videoIdIndex);
                }
                final Integer _tmpSeriesId;
                if (__stmt1.isNull(seriesIdIndex)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = (int) __stmt1.getLong(seriesIdIndex);
                }
                final String _tmpTitle;
                if (__stmt1.isNull(titleIndex)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = __stmt1.getText(titleIndex);
                }
                final Integer _tmpPlayTime;
                if (__stmt1.isNull(playTimeIndex)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = (int) __stmt1.getLong(playTimeIndex);
                }
                final Integer _tmpSourceType;
                if (__stmt1.isNull(sourceTypeIndex)) {
                    _tmpSourceType = null;
                } else {
                    _tmpSourceType = (int) __stmt1.getLong(sourceTypeIndex);
                }
                final String _tmpUpdateDate;
                if (__stmt1.isNull(updateDateIndex)) {
                    _tmpUpdateDate = null;
                } else {
                    // update_date is read back as text, mirroring the bindText used by both
                    // adapters.
                    _tmpUpdateDate = __stmt1.getText(updateDateIndex);
                }
                final Integer _tmpTotalTime;
                if (__stmt1.isNull(totalTimeIndex)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = (int) __stmt1.getLong(totalTimeIndex);
                }
                final Integer _tmpSeasonNumber;
                if (__stmt1.isNull(seasonNumberIndex)) {
                    _tmpSeasonNumber = null;
                } else {
                    _tmpSeasonNumber = (int) __stmt1.getLong(seasonNumberIndex);
                }
                final Integer _tmpEpisodeNumber;
                if (__stmt1.isNull(episodeNumberIndex)) {
                    _tmpEpisodeNumber = null;
                } else {
                    _tmpEpisodeNumber = (int) __stmt1.getLong(episodeNumberIndex);
                }
                final String _tmpVideoPic;
                if (__stmt1.isNull(videoPicIndex)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = __stmt1.getText(videoPicIndex);
                }
                final String _tmpRoleId;
                if (__stmt1.isNull(roleIdIndex)) {
                    _tmpRoleId = null;
                } else {
                    _tmpRoleId = __stmt1.getText(roleIdIndex);
                }
                final String _tmpImdbId;
                if (__stmt1.isNull(imdbIdIndex)) {
                    _tmpImdbId = null;
                } else {
                    _tmpImdbId = __stmt1.getText(imdbIdIndex);
                }
                final Double _tmpSubtitleDelay;
                if (__stmt1.isNull(subtitleDelayIndex)) {
                    _tmpSubtitleDelay = null;
                } else {
                    // isNull is tested first so that a NULL column becomes a Java null, not
                    // whatever number getDouble would report for it.
                    _tmpSubtitleDelay = __stmt1.getDouble(subtitleDelayIndex);
                }
                final Integer _tmpHardwareDecode;
                if (__stmt1.isNull(hardwareDecodeIndex)) {
                    _tmpHardwareDecode = null;
                } else {
                    _tmpHardwareDecode = (int) __stmt1.getLong(hardwareDecodeIndex);
                }
                final Integer _tmpServerId;
                if (__stmt1.isNull(serverIdIndex)) {
                    _tmpServerId = null;
                } else {
                    _tmpServerId = (int) __stmt1.getLong(serverIdIndex);
                }
                final Integer _tmpShowcaseId;
                if (__stmt1.isNull(showcaseIdIndex)) {
                    _tmpShowcaseId = null;
                } else {
                    _tmpShowcaseId = (int) __stmt1.getLong(showcaseIdIndex);
                }
                // Arguments follow RecordEntity's constructor order, not the column order: title
                // is second and sourceType tenth. All five read helpers repeat this mapping, so a
                // schema change has to be made in each of them.
                _result = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode,_tmpServerId,_tmpShowcaseId);
            } else {
                // No matching row yields null rather than an exception, so callers of findRecord
                // must check the result.
                _result = null;
            }
            return _result;
        } finally {
            __stmt1.close();
        }
    }

    /**
     * The parameter is named videoId but is compared with the `id` column. findRecordById(5)
     * returns the row whose id is 5, whatever its video_id.
     */
    @Override
    public RecordEntity findRecordById(final int videoId) {
        return DBUtil.performBlocking(database, true, false, (__connection) -> {
            return queryById(videoId, __connection);
        });
    }

    public static RecordEntity queryById(final int videoId,
            final SQLiteConnection __connection) {
        // This query has no ORDER BY. If more than one row carried the same id, the first one
        // step() yields would be returned.
        final SQLiteStatement __stmt1 = __connection.prepare("SELECT * FROM play_record WHERE id = ?");
        try {
            int __argIndex = 1;
            // Like findRecord's video id, this int cannot be null, so there is no null branch.
            __stmt1.bindLong(__argIndex, videoId);
            final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "id");
            final int videoIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_id");
            final int seriesIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "series_id");
            final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "title");
            final int playTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "play_time");
            final int sourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "source_type");
            final int updateDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "update_date");
            final int totalTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "total_time");
            final int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "season_number");
            final int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "episode_number");
            final int videoPicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_pic");
            final int roleIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "role_id");
            final int imdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "imdb_id");
            final int subtitleDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "subtitle_delay");
            final int hardwareDecodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "hardware_decode");
            final int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "server_id");
            final int showcaseIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "showcase_id");
            final RecordEntity _result;
            // As in queryByVideoIdAndRoleId, only the first row is read, and an empty result
            // yields null.
            if (__stmt1.step()) {
                final Integer _tmpId;
                if (__stmt1.isNull(idIndex)) {
                    _tmpId = null;
                } else {
                    _tmpId = (int) __stmt1.getLong(idIndex);
                }
                final Integer _tmpVideoId;
                if (__stmt1.isNull(videoIdIndex)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = (int) __stmt1.getLong(videoIdIndex);
                }
                final Integer _tmpSeriesId;
                if (__stmt1.isNull(seriesIdIndex)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = (int) __stmt1.getLong(seriesIdIndex);
                }
                final String _tmpTitle;
                if (__stmt1.isNull(titleIndex)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = __stmt1.getText(titleIndex);
                }
                final Integer _tmpPlayTime;
                if (__stmt1.isNull(playTimeIndex)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = (int) __stmt1.getLong(playTimeIndex);
                }
                final Integer _tmpSourceType;
                if (__stmt1.isNull(sourceTypeIndex)) {
                    _tmpSourceType = null;
                } else {
                    _tmpSourceType = (int) __stmt1.getLong(sourceTypeIndex);
                }
                final String _tmpUpdateDate;
                if (__stmt1.isNull(updateDateIndex)) {
                    _tmpUpdateDate = null;
                } else {
                    _tmpUpdateDate = __stmt1.getText(updateDateIndex);
                }
                final Integer _tmpTotalTime;
                if (__stmt1.isNull(totalTimeIndex)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = (int) __stmt1.getLong(totalTimeIndex);
                }
                final Integer _tmpSeasonNumber;
                if (__stmt1.isNull(seasonNumberIndex)) {
                    _tmpSeasonNumber = null;
                } else {
                    _tmpSeasonNumber = (int) __stmt1.getLong(seasonNumberIndex);
                }
                final Integer _tmpEpisodeNumber;
                if (__stmt1.isNull(episodeNumberIndex)) {
                    _tmpEpisodeNumber = null;
                } else {
                    _tmpEpisodeNumber = (int) __stmt1.getLong(episodeNumberIndex);
                }
                final String _tmpVideoPic;
                if (__stmt1.isNull(videoPicIndex)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = __stmt1.getText(videoPicIndex);
                }
                final String _tmpRoleId;
                if (__stmt1.isNull(roleIdIndex)) {
                    _tmpRoleId = null;
                } else {
                    _tmpRoleId = __stmt1.getText(roleIdIndex);
                }
                final String _tmpImdbId;
                if (__stmt1.isNull(imdbIdIndex)) {
                    _tmpImdbId = null;
                } else {
                    _tmpImdbId = __stmt1.getText(imdbIdIndex);
                }
                final Double _tmpSubtitleDelay;
                if (__stmt1.isNull(subtitleDelayIndex)) {
                    _tmpSubtitleDelay = null;
                } else {
                    _tmpSubtitleDelay = __stmt1.getDouble(subtitleDelayIndex);
                }
                final Integer _tmpHardwareDecode;
                if (__stmt1.isNull(hardwareDecodeIndex)) {
                    _tmpHardwareDecode = null;
                } else {
                    _tmpHardwareDecode = (int) __stmt1.getLong(hardwareDecodeIndex);
                }
                final Integer _tmpServerId;
                if (__stmt1.isNull(serverIdIndex)) {
                    _tmpServerId = null;
                } else {
                    _tmpServerId = (int) __stmt1.getLong(serverIdIndex);
                }
                final Integer _tmpShowcaseId;
                if (__stmt1.isNull(showcaseIdIndex)) {
                    _tmpShowcaseId = null;
                } else {
                    _tmpShowcaseId = (int) __stmt1.getLong(showcaseIdIndex);
                }
                // Uses the same constructor argument order as the other four mappers, so the
                // resulting objects are interchangeable with theirs.
                _result = new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode,_tmpServerId,_tmpShowcaseId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            __stmt1.close();
        }
    }

    /**
     * Returns every row matching both seriesId and roleId, ordered by update_date descending. When
     * nothing matches the result is an empty list, never null.
     */
    @Override
    public List<RecordEntity> findRecords(final int seriesId, final String roleId) {
        return DBUtil.performBlocking(database, true, false, (__connection) -> {
            return queryBySeriesIdAndRoleId(seriesId, roleId, __connection);
        });
    }

    public static List<RecordEntity> queryBySeriesIdAndRoleId(final int seriesId,
            final String roleId, final SQLiteConnection __connection) {
        // The WHERE clause and ordering match queryByVideoIdAndRoleId, except that series_id
        // replaces video_id and all rows are returned, not just the first.
        final SQLiteStatement __stmt1 = __connection.prepare("SELECT * FROM play_record WHERE series_id = ? AND role_id = ? ORDER BY update_date DESC");
        try {
            int __argIndex = 1;
            __stmt1.bindLong(__argIndex, seriesId);
            __argIndex = 2;
            // A null roleId binds SQL NULL, so this query returns an empty list for it.
            if (roleId == null) {
                __stmt1.bindNull(__argIndex);
            } else {
                __stmt1.bindText(__argIndex, roleId);
            }
            final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "id");
            final int videoIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_id");
            final int seriesIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "series_id");
            final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "title");
            final int playTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "play_time");
            final int sourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "source_type");
            final int updateDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "update_date");
            final int totalTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "total_time");
            final int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "season_number");
            final int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "episode_number");
            final int videoPicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_pic");
            final int roleIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "role_id");
            final int imdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "imdb_id");
            final int subtitleDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "subtitle_delay");
            final int hardwareDecodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "hardware_decode");
            final int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "server_id");
            final int showcaseIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "showcase_id");
            // The list is created before stepping, so a query with no matches still returns an
            // empty ArrayList.
            final List<RecordEntity> _result = new ArrayList<RecordEntity>();
            // Each step() advances one row until it returns false; the column indexes resolved
            // above stay valid for every row of the statement.
            while (__stmt1.step()) {
                final Integer _tmpId;
                if (__stmt1.isNull(idIndex)) {
                    _tmpId = null;
                } else {
                    _tmpId = (int) __stmt1.getLong(idIndex);
                }
                final Integer _tmpVideoId;
                if (__stmt1.isNull(videoIdIndex)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = (int) __stmt1.getLong(videoIdIndex);
                }
                final Integer _tmpSeriesId;
                if (__stmt1.isNull(seriesIdIndex)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = (int) __stmt1.getLong(seriesIdIndex);
                }
                final String _tmpTitle;
                if (__stmt1.isNull(titleIndex)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = __stmt1.getText(titleIndex);
                }
                final Integer _tmpPlayTime;
                if (__stmt1.isNull(playTimeIndex)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = (int) __stmt1.getLong(playTimeIndex);
                }
                final Integer _tmpSourceType;
                if (__stmt1.isNull(sourceTypeIndex)) {
                    _tmpSourceType = null;
                } else {
                    _tmpSourceType = (int) __stmt1.getLong(sourceTypeIndex);
                }
                final String _tmpUpdateDate;
                if (__stmt1.isNull(updateDateIndex)) {
                    _tmpUpdateDate = null;
                } else {
                    _tmpUpdateDate = __stmt1.getText(updateDateIndex);
                }
                final Integer _tmpTotalTime;
                if (__stmt1.isNull(totalTimeIndex)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = (int) __stmt1.getLong(totalTimeIndex);
                }
                final Integer _tmpSeasonNumber;
                if (__stmt1.isNull(seasonNumberIndex)) {
                    _tmpSeasonNumber = null;
                } else {
                    _tmpSeasonNumber = (int) __stmt1.getLong(seasonNumberIndex);
                }
                final Integer _tmpEpisodeNumber;
                if (__stmt1.isNull(episodeNumberIndex)) {
                    _tmpEpisodeNumber = null;
                } else {
                    _tmpEpisodeNumber = (int) __stmt1.getLong(episodeNumberIndex);
                }
                final String _tmpVideoPic;
                if (__stmt1.isNull(videoPicIndex)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = __stmt1.getText(videoPicIndex);
                }
                final String _tmpRoleId;
                if (__stmt1.isNull(roleIdIndex)) {
                    _tmpRoleId = null;
                } else {
                    _tmpRoleId = __stmt1.getText(roleIdIndex);
                }
                final String _tmpImdbId;
                if (__stmt1.isNull(imdbIdIndex)) {
                    _tmpImdbId = null;
                } else {
                    _tmpImdbId = __stmt1.getText(imdbIdIndex);
                }
                final Double _tmpSubtitleDelay;
                if (__stmt1.isNull(subtitleDelayIndex)) {
                    _tmpSubtitleDelay = null;
                } else {
                    _tmpSubtitleDelay = __stmt1.getDouble(subtitleDelayIndex);
                }
                final Integer _tmpHardwareDecode;
                if (__stmt1.isNull(hardwareDecodeIndex)) {
                    _tmpHardwareDecode = null;
                } else {
                    _tmpHardwareDecode = (int) __stmt1.getLong(hardwareDecodeIndex);
                }
                final Integer _tmpServerId;
                if (__stmt1.isNull(serverIdIndex)) {
                    _tmpServerId = null;
                } else {
                    _tmpServerId = (int) __stmt1.getLong(serverIdIndex);
                }
                final Integer _tmpShowcaseId;
                if (__stmt1.isNull(showcaseIdIndex)) {
                    _tmpShowcaseId = null;
                } else {
                    _tmpShowcaseId = (int) __stmt1.getLong(showcaseIdIndex);
                }
                // A new RecordEntity is built for each row, so the list holds separate objects in
                // the order the query returned them.
                _result.add(new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode,_tmpServerId,_tmpShowcaseId));
            }
            // The caller receives a mutable ArrayList; the statement behind it is closed by the
            // finally block before the list is used.
            return _result;
        } finally {
            __stmt1.close();
        }
    }

    /**
     * key is compared with role_id only. For example, key "a" returns every row whose role_id
     * equals "a", across all series and videos, ordered by update_date descending.
     */
    @Override
    public List<RecordEntity> findRecordsByKey(final String key) {
        return DBUtil.performBlocking(database, true, false, (__connection) -> {
            return queryByRoleId(key, __connection);
        });
    }

    public static List<RecordEntity> queryByRoleId(final String key,
            final SQLiteConnection __connection) {
        // The trailing space in the SQL text has no effect on the query.
        final SQLiteStatement __stmt1 = __connection.prepare("SELECT * FROM play_record WHERE role_id = ? ORDER BY update_date DESC ");
        try {
            int __argIndex = 1;
            // A null key binds SQL NULL and yields an empty list, never the rows whose role_id is
            // NULL.
            if (key == null) {
                __stmt1.bindNull(__argIndex);
            } else {
                __stmt1.bindText(__argIndex, key);
            }
            final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "id");
            final int videoIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_id");
            final int seriesIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "series_id");
            final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "title");
            final int playTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "play_time");
            final int sourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "source_type");
            final int updateDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "update_date");
            final int totalTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "total_time");
            final int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "season_number");
            final int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "episode_number");
            final int videoPicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_pic");
            final int roleIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "role_id");
            final int imdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "imdb_id");
            final int subtitleDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "subtitle_delay");
            final int hardwareDecodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "hardware_decode");
            final int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "server_id");
            final int showcaseIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "showcase_id");
            final List<RecordEntity> _result = new ArrayList<RecordEntity>();
            // Same row loop as queryBySeriesIdAndRoleId: one step per row until step() returns
            // false.
            while (__stmt1.step()) {
                final Integer _tmpId;
                if (__stmt1.isNull(idIndex)) {
                    _tmpId = null;
                } else {
                    _tmpId = (int) __stmt1.getLong(idIndex);
                }
                final Integer _tmpVideoId;
                if (__stmt1.isNull(videoIdIndex)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = (int) __stmt1.getLong(videoIdIndex);
                }
                final Integer _tmpSeriesId;
                if (__stmt1.isNull(seriesIdIndex)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = (int) __stmt1.getLong(seriesIdIndex);
                }
                final String _tmpTitle;
                if (__stmt1.isNull(titleIndex)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = __stmt1.getText(titleIndex);
                }
                final Integer _tmpPlayTime;
                if (__stmt1.isNull(playTimeIndex)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = (int) __stmt1.getLong(playTimeIndex);
                }
                final Integer _tmpSourceType;
                if (__stmt1.isNull(sourceTypeIndex)) {
                    _tmpSourceType = null;
                } else {
                    _tmpSourceType = (int) __stmt1.getLong(sourceTypeIndex);
                }
                final String _tmpUpdateDate;
                if (__stmt1.isNull(updateDateIndex)) {
                    _tmpUpdateDate = null;
                } else {
                    _tmpUpdateDate = __stmt1.getText(updateDateIndex);
                }
                final Integer _tmpTotalTime;
                if (__stmt1.isNull(totalTimeIndex)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = (int) __stmt1.getLong(totalTimeIndex);
                }
                final Integer _tmpSeasonNumber;
                if (__stmt1.isNull(seasonNumberIndex)) {
                    _tmpSeasonNumber = null;
                } else {
                    _tmpSeasonNumber = (int) __stmt1.getLong(seasonNumberIndex);
                }
                final Integer _tmpEpisodeNumber;
                if (__stmt1.isNull(episodeNumberIndex)) {
                    _tmpEpisodeNumber = null;
                } else {
                    _tmpEpisodeNumber = (int) __stmt1.getLong(episodeNumberIndex);
                }
                final String _tmpVideoPic;
                if (__stmt1.isNull(videoPicIndex)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = __stmt1.getText(videoPicIndex);
                }
                final String _tmpRoleId;
                if (__stmt1.isNull(roleIdIndex)) {
                    _tmpRoleId = null;
                } else {
                    _tmpRoleId = __stmt1.getText(roleIdIndex);
                }
                final String _tmpImdbId;
                if (__stmt1.isNull(imdbIdIndex)) {
                    _tmpImdbId = null;
                } else {
                    _tmpImdbId = __stmt1.getText(imdbIdIndex);
                }
                final Double _tmpSubtitleDelay;
                if (__stmt1.isNull(subtitleDelayIndex)) {
                    _tmpSubtitleDelay = null;
                } else {
                    _tmpSubtitleDelay = __stmt1.getDouble(subtitleDelayIndex);
                }
                final Integer _tmpHardwareDecode;
                if (__stmt1.isNull(hardwareDecodeIndex)) {
                    _tmpHardwareDecode = null;
                } else {
                    _tmpHardwareDecode = (int) __stmt1.getLong(hardwareDecodeIndex);
                }
                final Integer _tmpServerId;
                if (__stmt1.isNull(serverIdIndex)) {
                    _tmpServerId = null;
                } else {
                    _tmpServerId = (int) __stmt1.getLong(serverIdIndex);
                }
                final Integer _tmpShowcaseId;
                if (__stmt1.isNull(showcaseIdIndex)) {
                    _tmpShowcaseId = null;
                } else {
                    _tmpShowcaseId = (int) __stmt1.getLong(showcaseIdIndex);
                }
                // Each row becomes its own RecordEntity, built with the same argument order as the
                // other mappers.
                _result.add(new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode,_tmpServerId,_tmpShowcaseId));
            }
            return _result;
        } finally {
            __stmt1.close();
        }
    }

    /**
     * The parameter named row is compared with showcase_id, so getRecords(4) returns every row
     * with showcase_id 4. Unlike the other list queries there is no ORDER BY, so the order of the
     * list is whatever SQLite produces.
     */
    @Override
    public List<RecordEntity> getRecords(final Integer row) {
        return DBUtil.performBlocking(database, true, false, (__connection) -> {
            return queryByShowcaseId(row, __connection);
        });
    }

    public static List<RecordEntity> queryByShowcaseId(final Integer row,
            final SQLiteConnection __connection) {
        // Because this is the only list query without an ORDER BY, callers that need a stable
        // order have to sort the returned list themselves.
        final SQLiteStatement __stmt1 = __connection.prepare("SELECT * FROM play_record WHERE showcase_id = ?");
        try {
            int __argIndex = 1;
            // A null row binds SQL NULL, and `showcase_id = NULL` is never true, so the result is
            // an empty list.
            if (row == null) {
                __stmt1.bindNull(__argIndex);
            } else {
                __stmt1.bindLong(__argIndex, row);
            }
            final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "id");
            final int videoIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_id");
            final int seriesIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "series_id");
            final int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "title");
            final int playTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "play_time");
            final int sourceTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "source_type");
            final int updateDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "update_date");
            final int totalTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "total_time");
            final int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "season_number");
            final int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "episode_number");
            final int videoPicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "video_pic");
            final int roleIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "role_id");
            final int imdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "imdb_id");
            final int subtitleDelayIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "subtitle_delay");
            final int hardwareDecodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "hardware_decode");
            final int serverIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "server_id");
            final int showcaseIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(__stmt1, "showcase_id");
            // The list starts empty and grows by one entry per row returned.
            final List<RecordEntity> _result = new ArrayList<RecordEntity>();
            while (__stmt1.step()) {
                final Integer _tmpId;
                if (__stmt1.isNull(idIndex)) {
                    _tmpId = null;
                } else {
                    _tmpId = (int) __stmt1.getLong(idIndex);
                }
                final Integer _tmpVideoId;
                if (__stmt1.isNull(videoIdIndex)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = (int) __stmt1.getLong(videoIdIndex);
                }
                final Integer _tmpSeriesId;
                if (__stmt1.isNull(seriesIdIndex)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = (int) __stmt1.getLong(seriesIdIndex);
                }
                final String _tmpTitle;
                if (__stmt1.isNull(titleIndex)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = __stmt1.getText(titleIndex);
                }
                final Integer _tmpPlayTime;
                if (__stmt1.isNull(playTimeIndex)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = (int) __stmt1.getLong(playTimeIndex);
                }
                final Integer _tmpSourceType;
                if (__stmt1.isNull(sourceTypeIndex)) {
                    _tmpSourceType = null;
                } else {
                    _tmpSourceType = (int) __stmt1.getLong(sourceTypeIndex);
                }
                final String _tmpUpdateDate;
                if (__stmt1.isNull(updateDateIndex)) {
                    _tmpUpdateDate = null;
                } else {
                    _tmpUpdateDate = __stmt1.getText(updateDateIndex);
                }
                final Integer _tmpTotalTime;
                if (__stmt1.isNull(totalTimeIndex)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = (int) __stmt1.getLong(totalTimeIndex);
                }
                final Integer _tmpSeasonNumber;
                if (__stmt1.isNull(seasonNumberIndex)) {
                    _tmpSeasonNumber = null;
                } else {
                    _tmpSeasonNumber = (int) __stmt1.getLong(seasonNumberIndex);
                }
                final Integer _tmpEpisodeNumber;
                if (__stmt1.isNull(episodeNumberIndex)) {
                    _tmpEpisodeNumber = null;
                } else {
                    _tmpEpisodeNumber = (int) __stmt1.getLong(episodeNumberIndex);
                }
                final String _tmpVideoPic;
                if (__stmt1.isNull(videoPicIndex)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = __stmt1.getText(videoPicIndex);
                }
                final String _tmpRoleId;
                if (__stmt1.isNull(roleIdIndex)) {
                    _tmpRoleId = null;
                } else {
                    _tmpRoleId = __stmt1.getText(roleIdIndex);
                }
                final String _tmpImdbId;
                if (__stmt1.isNull(imdbIdIndex)) {
                    _tmpImdbId = null;
                } else {
                    _tmpImdbId = __stmt1.getText(imdbIdIndex);
                }
                final Double _tmpSubtitleDelay;
                if (__stmt1.isNull(subtitleDelayIndex)) {
                    _tmpSubtitleDelay = null;
                } else {
                    _tmpSubtitleDelay = __stmt1.getDouble(subtitleDelayIndex);
                }
                final Integer _tmpHardwareDecode;
                if (__stmt1.isNull(hardwareDecodeIndex)) {
                    _tmpHardwareDecode = null;
                } else {
                    _tmpHardwareDecode = (int) __stmt1.getLong(hardwareDecodeIndex);
                }
                final Integer _tmpServerId;
                if (__stmt1.isNull(serverIdIndex)) {
                    _tmpServerId = null;
                } else {
                    _tmpServerId = (int) __stmt1.getLong(serverIdIndex);
                }
                final Integer _tmpShowcaseId;
                if (__stmt1.isNull(showcaseIdIndex)) {
                    _tmpShowcaseId = null;
                } else {
                    _tmpShowcaseId = (int) __stmt1.getLong(showcaseIdIndex);
                }
                // Built in the same argument order as the other four mappers.
                _result.add(new RecordEntity(_tmpId,_tmpTitle,_tmpVideoId,_tmpSeriesId,_tmpPlayTime,_tmpUpdateDate,_tmpTotalTime,_tmpVideoPic,_tmpRoleId,_tmpSourceType,_tmpImdbId,_tmpSubtitleDelay,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpHardwareDecode,_tmpServerId,_tmpShowcaseId));
            }
            // Returned after the loop ends; the finally block then closes the statement.
            return _result;
        } finally {
            __stmt1.close();
        }
    }

    // This DAO uses no type converters.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList() is immutable, so a caller that tries to add to the returned list
        // gets an UnsupportedOperationException.
        return Collections.emptyList();
    }
}
