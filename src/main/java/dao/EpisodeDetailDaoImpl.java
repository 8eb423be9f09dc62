/*
 * Maps EpisodeDetail objects to and from rows of the episode_detail table over SQLite. Each method
 * that overrides the DAO interface hands a lambda to DBUtil.performBlocking, which supplies a
 * connection. Writes ask for a writable connection inside a transaction, and reads ask for a
 * read-only one without a transaction. Inserts and updates go through adapters built once in the
 * constructor, which bind the sixteen entity fields by position in the column order of their SQL.
 * The static read helpers prepare SELECT * statements, resolve each column index by name, and turn
 * NULL columns into null fields. Beyond the database and the three adapters, no state is shared
 * between calls.
 */
package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.EpisodeDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Room-style data access for the episode_detail table. Every public method routes its work through
 * DBUtil.performBlocking with this database, and each helper opens and closes its own statement.
 */
public final class EpisodeDetailDaoImpl implements EpisodeDao {
    /**
     * Handed to each performBlocking call; the adapters do not keep it and instead receive a
     * connection on every call.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor and reused by insertEpisode, so every insert shares the same
     * SQL and the same binding.
     */
    public final EntityInsertAdapter insertAdapter;

    /**
     * Binds only the entity's id. A null id binds NULL, and because NULL never compares equal in
     * SQL, `id = NULL` matches no row.
     */
    public final EntityDeleteOrUpdateAdapter deleteAdapter;

    /**
     * Typed as EntityDeleteOrUpdateAdapter like deleteAdapter, but it holds the UPDATE statement below.
     * It binds 17 placeholders: the 16 SET values, then the id again for the WHERE clause.
     */
    public final EntityDeleteOrUpdateAdapter updateAdapter;

    public EpisodeDetailDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            public String createQuery() {
                // OR ABORT makes any violated table constraint abort this statement and throw, so
                // the insert fails rather than replacing or skipping the row. The sixteen
                // placeholders line up with the column list, and bind must follow that order.
                return "INSERT OR ABORT INTO `episode_detail` (`id`,`season_id`,`locale`,`series_id`,`episode_number`,`season_name`,`season_number`,`air_date`,`name`,`overview`,`still_path`,`video_source`,`subtitle_type`,`subtitle`,`vote_average`,`runtime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement statement, Object entity) {
                // Any entity that is not an EpisodeDetail throws ClassCastException here.
                EpisodeDetail episodeDetail = (EpisodeDetail) entity;
                // Each nullable boxed getter is checked first so a missing value is stored as SQL
                // NULL, because unboxing a null Integer into bindLong would throw
                // NullPointerException. Indices 1 to 16 follow the INSERT column list, so moving a
                // column there means moving its bind here too.
                if (episodeDetail.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, episodeDetail.getId());
                }
                if (episodeDetail.getSeasonId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, episodeDetail.getSeasonId());
                }
                if (episodeDetail.getLocale() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, episodeDetail.getLocale());
                }
                if (episodeDetail.getSeriesId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, episodeDetail.getSeriesId());
                }
                if (episodeDetail.getEpisodeNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, episodeDetail.getEpisodeNumber());
                }
                if (episodeDetail.getSeasonName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, episodeDetail.getSeasonName());
                }
                if (episodeDetail.getSeasonNumber() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, episodeDetail.getSeasonNumber());
                }
                if (episodeDetail.getAirDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, episodeDetail.getAirDate());
                }
                if (episodeDetail.getName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, episodeDetail.getName());
                }
                if (episodeDetail.getOverview() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, episodeDetail.getOverview());
                }
                if (episodeDetail.getStillPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, episodeDetail.getStillPath());
                }
                if (episodeDetail.getVideoSource() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, episodeDetail.getVideoSource());
                }
                if (episodeDetail.getSubtitleType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, episodeDetail.getSubtitleType());
                }
                if (episodeDetail.getSubtitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, episodeDetail.getSubtitle());
                }
                if (episodeDetail.getVoteAverage() == null) {
                    statement.bindNull(15);
                } else {
                    // vote_average is the only field bound as a double; the others are text or
                    // integers. This matches the getDouble read in the query helpers.
                    statement.bindDouble(15, episodeDetail.getVoteAverage());
                }
                if (episodeDetail.getRuntime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, episodeDetail.getRuntime());
                }
            }
        };
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            public String createQuery() {
                // Keyed on id, unlike deleteBySeriesId below, which removes rows by series_id.
                return "DELETE FROM `episode_detail` WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, Object entity) {
                EpisodeDetail episodeDetail = (EpisodeDetail) entity;
                if (episodeDetail.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, episodeDetail.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            public String createQuery() {
                // SET includes id itself, so the same id is written back. For an entity with a
                // null id, WHERE `id` = NULL matches nothing, and the update changes no row and
                // raises no error.
                return "UPDATE OR ABORT `episode_detail` SET `id` = ?,`season_id` = ?,`locale` = ?,`series_id` = ?,`episode_number` = ?,`season_name` = ?,`season_number` = ?,`air_date` = ?,`name` = ?,`overview` = ?,`still_path` = ?,`video_source` = ?,`subtitle_type` = ?,`subtitle` = ?,`vote_average` = ?,`runtime` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, Object entity) {
                EpisodeDetail episodeDetail = (EpisodeDetail) entity;
                // Binds 1 to 16 repeat the insert adapter's mapping exactly. Any column change
                // must be applied to both adapters and to all three read helpers.
                if (episodeDetail.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, episodeDetail.getId());
                }
                if (episodeDetail.getSeasonId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, episodeDetail.getSeasonId());
                }
                if (episodeDetail.getLocale() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, episodeDetail.getLocale());
                }
                if (episodeDetail.getSeriesId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, episodeDetail.getSeriesId());
                }
                if (episodeDetail.getEpisodeNumber() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, episodeDetail.getEpisodeNumber());
                }
                if (episodeDetail.getSeasonName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, episodeDetail.getSeasonName());
                }
                if (episodeDetail.getSeasonNumber() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, episodeDetail.getSeasonNumber());
                }
                if (episodeDetail.getAirDate() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, episodeDetail.getAirDate());
                }
                if (episodeDetail.getName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, episodeDetail.getName());
                }
                if (episodeDetail.getOverview() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, episodeDetail.getOverview());
                }
                if (episodeDetail.getStillPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, episodeDetail.getStillPath());
                }
                if (episodeDetail.getVideoSource() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, episodeDetail.getVideoSource());
                }
                if (episodeDetail.getSubtitleType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, episodeDetail.getSubtitleType());
                }
                if (episodeDetail.getSubtitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, episodeDetail.getSubtitle());
                }
                if (episodeDetail.getVoteAverage() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, episodeDetail.getVoteAverage());
                }
                if (episodeDetail.getRuntime() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, episodeDetail.getRuntime());
                }
                // Parameter 17 is the id in the WHERE clause
                if (episodeDetail.getId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, episodeDetail.getId());
                }
            }
        };
    }

    @Override
    public void insert(EpisodeDetail episodeDetail) {
        // The flags request a writable connection inside a transaction; the lambda's null result
        // is discarded.
        DBUtil.performBlocking(this.database, false, true, (connection) -> {
            return this.insertEpisode(episodeDetail, connection);
        });
    }

    @Override
    public void update(EpisodeDetail episodeDetail) {
        // Runs the update in its own transaction; whether any row matched is not reported to the
        // caller.
        DBUtil.performBlocking(this.database, false, true, (connection) -> {
                    return this.updateEpisode(episodeDetail, connection);
                }
        );
    }

    @Override

    public List<EpisodeDetail> queryEpisodesByRange(Integer seriesId, int seasonNumber) {
        // Read-only and without a transaction. Returns one season of one series sorted by
        // episode_number. A null seriesId yields an empty list, because `series_id = NULL` is
        // never true.
        return DBUtil.performBlocking(this.database, true, false, (connection) -> {
            return EpisodeDetailDaoImpl.querySeasonEpisodes(seriesId, seasonNumber, connection);
        });
    }

    @Override
    public List<EpisodeDetail> queryEpisodesByMovieId(int seriesId) {
        // The int is matched against series_id, returning every episode of that series in no
        // guaranteed order.
        return DBUtil.performBlocking(this.database, true, false, (connection) -> {
            return EpisodeDetailDaoImpl.queryBySeriesId(seriesId, connection);
        });
    }

    @Override
    public void deleteById(Integer seriesId) {
        // Removes all rows whose series_id equals the argument, not a single row by id. With a
        // null argument, nothing is deleted.
        DBUtil.performBlocking(this.database, false, true, (connection) -> {
            return deleteBySeriesId(seriesId, connection);
        });
    }

    @Override
    public EpisodeDetail queryById(int id) {
        // Resolves to the static queryById(int, SQLiteConnection) overload through its extra
        // parameter. Returns null when no row has this id.
        return DBUtil.performBlocking(this.database, true, false, (connection) -> {
                    return EpisodeDetailDaoImpl.queryById(id, connection);
                }
        );
    }

    /**
     * Returns Object only so it can serve as the lambda result for DBUtil.performBlocking. The value is always
     * null.
     */
    public final Object insertEpisode(EpisodeDetail episodeDetail, SQLiteConnection connection) {
        // insertAdapter.insert prepares the INSERT on this connection, binds the entity and steps
        // it. A constraint failure throws and propagates out through performBlocking.
        this.insertAdapter.insert(connection, episodeDetail);
        return null;
    }

    public final Object updateEpisode(EpisodeDetail episodeDetail, SQLiteConnection connection) {
        // handle returns the number of rows changed, and that count is dropped here. An entity
        // whose id has no row therefore updates nothing, and the caller gets no signal.
        this.updateAdapter.handle(connection, episodeDetail);
        return null;
    }

    /**
     * Static, so it needs only the connection; the lambda in deleteById calls it directly.
     */
    public static Object deleteBySeriesId(Integer seriesId, SQLiteConnection connection) {
        String sql = "DELETE FROM episode_detail WHERE series_id = ?";
        // Prepared outside the try, so a failing prepare leaves nothing to close. Once the
        // statement exists, the finally block releases it even if binding or step throws.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // seriesId is boxed and may be null. bindLong would throw on unboxing, so NULL is
            // bound instead, and that matches no row.
            if (seriesId == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, seriesId);
            }
            // A DELETE produces no result rows, so a single step executes it completely; the
            // affected-row count is never read.
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    /**
     * Returns the first row with this id as an EpisodeDetail, or null when the id is not present.
     */
    public static EpisodeDetail queryById(int episodeId, SQLiteConnection connection) {
        String sql = "SELECT * FROM episode_detail WHERE id = ?";
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // Binding before the column lookups is fine, because the column indexes come from the
            // shape of the prepared SELECT * result, not from any row.
            statement.bindLong(1, episodeId);
            // Each name is looked up once, before stepping. getColumnIndexOrThrow throws if the
            // result lacks the column, so a renamed column fails here instead of yielding wrong
            // data. Looking up by name also keeps this code independent of the column order in
            // SELECT *.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int seasonIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_id");
            int localeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locale");
            int seriesIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "series_id");
            int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_number");
            int seasonNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_name");
            int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_number");

            int airDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "air_date");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int overviewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overview");
            int stillPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "still_path");
            int videoSourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_source");
            int subtitleTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle_type");
            int subtitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle");
            int voteAverageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vote_average");
            int runtimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "runtime");

            // Stays null if step finds no row, which is how an unknown id is reported to the
            // caller.
            EpisodeDetail result = null;
            // An if rather than a while: if several rows share the id, only the first is read.
            if (statement.step()) {

                // isNull is checked first because getLong on a NULL column gives 0, which would
                // turn a missing value into a real-looking 0. The (int) cast keeps only the low 32
                // bits, so a stored 4294967297 (2^32 + 1) reads back as 1.
                Integer id = statement.isNull(idIndex) ? null : (int) statement.getLong(idIndex);
                Integer seasonId = statement.isNull(seasonIdIndex) ? null : (int) statement.getLong(seasonIdIndex);
                String locale = statement.isNull(localeIndex) ? null : statement.getText(localeIndex);
                Integer seriesId = statement.isNull(seriesIdIndex) ? null : (int) statement.getLong(seriesIdIndex);
                Integer episodeNumber = statement.isNull(episodeNumberIndex) ? null : (int) statement.getLong(episodeNumberIndex);
                String seasonName = statement.isNull(seasonNameIndex) ? null : statement.getText(seasonNameIndex);
                Integer seasonNumber = statement.isNull(seasonNumberIndex) ? null : (int) statement.getLong(seasonNumberIndex);
                String airDate = statement.isNull(airDateIndex) ? null : statement.getText(airDateIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String overview = statement.isNull(overviewIndex) ? null : statement.getText(overviewIndex);
                String stillPath = statement.isNull(stillPathIndex) ? null : statement.getText(stillPathIndex);
                String videoSource = statement.isNull(videoSourceIndex) ? null : statement.getText(videoSourceIndex);
                String subtitleType = statement.isNull(subtitleTypeIndex) ? null : statement.getText(subtitleTypeIndex);
                String subtitle = statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex);
                // getDouble mirrors the bindDouble used when vote_average is written.
                Double voteAverage = statement.isNull(voteAverageIndex) ? null : statement.getDouble(voteAverageIndex);
                Integer runtime = statement.isNull(runtimeIndex) ? null : (int) statement.getLong(runtimeIndex);

                // Arguments are passed in the table's column order. Swapping two fields of the
                // same type, such as name and overview, would still compile but put values in the
                // wrong fields.
                result = new EpisodeDetail(id, seasonId, locale, seriesId, episodeNumber, seasonName, seasonNumber, airDate, name, overview, stillPath, videoSource, subtitleType, subtitle, voteAverage, runtime);
            }
            return result;
        } finally {
            // Runs on every exit, including the return and any exception thrown by step or a
            // getter.
            statement.close();
        }
    }

    /**
     * Uses the same row mapping as queryById, but loops over every row of one season and keeps the
     * order SQL returns.
     */
    public static List<EpisodeDetail> querySeasonEpisodes(Integer seriesId, int seasonNumber, SQLiteConnection connection) {
        // ORDER BY episode_number ASC sorts the list. Rows with a NULL episode_number come first,
        // because SQLite sorts NULL below any value.
        SQLiteStatement statement = connection.prepare("SELECT * FROM episode_detail WHERE series_id = ? AND season_number = ? ORDER BY episode_number ASC");
        try {
            if (seriesId == null) {
                statement.bindNull(1);
            } else {
                statement.bindLong(1, seriesId);
            }
            // seasonNumber is a primitive int, so it cannot be null and needs no NULL branch.
            statement.bindLong(2, seasonNumber);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int seasonIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_id");
            int localeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locale");
            int seriesIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "series_id");
            int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_number");
            int seasonNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_name");
            int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_number");

            int airDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "air_date");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int overviewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overview");
            int stillPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "still_path");
            int videoSourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_source");
            int subtitleTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle_type");
            int subtitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle");
            int voteAverageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vote_average");
            int runtimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "runtime");

            // This list stays empty when nothing matches, so callers get an empty list rather than
            // null.
            List<EpisodeDetail> result = new ArrayList<>();
            // step returns false after the last row, which ends the loop; each true step exposes
            // one row to the getters below.
            while (statement.step()) {
                Integer id = statement.isNull(idIndex) ? null : (int) statement.getLong(idIndex);
                Integer seasonId = statement.isNull(seasonIdIndex) ? null : (int) statement.getLong(seasonIdIndex);
                String locale = statement.isNull(localeIndex) ? null : statement.getText(localeIndex);
                // The names seriesIdValue and seasonNumberValue carry a suffix because locals
                // named seriesId or seasonNumber would clash with the parameters and fail to
                // compile.
                Integer seriesIdValue = statement.isNull(seriesIdIndex) ? null : (int) statement.getLong(seriesIdIndex);
                Integer episodeNumber = statement.isNull(episodeNumberIndex) ? null : (int) statement.getLong(episodeNumberIndex);
                String seasonName = statement.isNull(seasonNameIndex) ? null : statement.getText(seasonNameIndex);
                Integer seasonNumberValue = statement.isNull(seasonNumberIndex) ? null : (int) statement.getLong(seasonNumberIndex);
                String airDate = statement.isNull(airDateIndex) ? null : statement.getText(airDateIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                String overview = statement.isNull(overviewIndex) ? null : statement.getText(overviewIndex);
                String stillPath = statement.isNull(stillPathIndex) ? null : statement.getText(stillPathIndex);
                String videoSource = statement.isNull(videoSourceIndex) ? null : statement.getText(videoSourceIndex);
                String subtitleType = statement.isNull(subtitleTypeIndex) ? null : statement.getText(subtitleTypeIndex);
                String subtitle = statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex);
                Double voteAverage = statement.isNull(voteAverageIndex) ? null : statement.getDouble(voteAverageIndex);
                Integer runtime = statement.isNull(runtimeIndex) ? null : (int) statement.getLong(runtimeIndex);

                EpisodeDetail episode = new EpisodeDetail(id, seasonId, locale, seriesIdValue, episodeNumber, seasonName, seasonNumberValue, airDate, name, overview, stillPath, videoSource, subtitleType, subtitle, voteAverage, runtime);
                // The list keeps episodes in the order step produced them, which is the ORDER BY
                // order.
                result.add(episode);
            }
            return result;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns every episode of a series. There is no ORDER BY, so the list order is whatever
     * SQLite produces and should not be relied on.
     */
    public static List<EpisodeDetail> queryBySeriesId(int seriesId, SQLiteConnection connection) {
        String sql = "SELECT * FROM episode_detail WHERE series_id = ?";
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // The id is a primitive int here, so, unlike querySeasonEpisodes, no NULL branch is
            // needed.
            statement.bindLong(1, seriesId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int seasonIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_id");
            int localeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locale");
            int seriesIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "series_id");
            int episodeNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_number");
            int seasonNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_name");
            int seasonNumberIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_number");

            int airDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "air_date");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int overviewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overview");
            int stillPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "still_path");
            int videoSourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_source");
            int subtitleTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle_type");
            int subtitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle");
            int voteAverageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vote_average");
            int runtimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "runtime");

            List<EpisodeDetail> result = new ArrayList<>();
            while (statement.step()) {
                // Builds the entity inline with the same null checks and int casts as the other
                // readers. Java evaluates the arguments left to right, so the columns are read in
                // table order.
                EpisodeDetail item = new EpisodeDetail(
                        statement.isNull(idIndex) ? null : (int) statement.getLong(idIndex),
                        statement.isNull(seasonIdIndex) ? null : (int) statement.getLong(seasonIdIndex),
                        statement.isNull(localeIndex) ? null : statement.getText(localeIndex),
                        statement.isNull(seriesIdIndex) ? null : (int) statement.getLong(seriesIdIndex),
                        statement.isNull(episodeNumberIndex) ? null : (int) statement.getLong(episodeNumberIndex),
                        statement.isNull(seasonNameIndex) ? null : statement.getText(seasonNameIndex),
                        statement.isNull(seasonNumberIndex) ? null : (int) statement.getLong(seasonNumberIndex),
                        statement.isNull(airDateIndex) ? null : statement.getText(airDateIndex),
                        statement.isNull(nameIndex) ? null : statement.getText(nameIndex),
                        statement.isNull(overviewIndex) ? null : statement.getText(overviewIndex),
                        statement.isNull(stillPathIndex) ? null : statement.getText(stillPathIndex),
                        statement.isNull(videoSourceIndex) ? null : statement.getText(videoSourceIndex),
                        statement.isNull(subtitleTypeIndex) ? null : statement.getText(subtitleTypeIndex),
                        statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex),
                        statement.isNull(voteAverageIndex) ? null : statement.getDouble(voteAverageIndex),
                        statement.isNull(runtimeIndex) ? null : (int) statement.getLong(runtimeIndex)
                );
                result.add(item);
            }
            // Empty rather than null when the series has no rows.
            return result;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the shared immutable empty list from Collections, so adding to it throws
     * UnsupportedOperationException. The raw List type gives callers no element type checking.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
