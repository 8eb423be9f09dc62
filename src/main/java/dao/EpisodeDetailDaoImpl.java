package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.EpisodeDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o3.EntityDeletionAdapter;
import o3.EntityInsertionAdapter;

import u3.CursorUtil;
import u3.DBUtil;

import w3.DatabaseConnection;
import w3.SQLiteStatement;

/**
 * Room-style data access for the episode_detail table. Every public method routes its work through
 * DBUtil.b with this database, and each helper opens and closes its own statement.
 */
public final class EpisodeDetailDaoImpl implements EpisodeDao {
    public final RoomDatabase database;

    /**
     * Binds all sixteen columns. Every SQL string in this class writes them in the same order, and
     * each column keeps the same placeholder position throughout.
     */
    public final EntityInsertionAdapter insertAdapter;

    public final EntityDeletionAdapter deleteAdapter;

    /**
     * Typed as EntityDeletionAdapter like deleteAdapter, but it holds the UPDATE statement below.
     * It binds 17 placeholders: the 16 SET values, then the id again for the WHERE clause.
     */
    public final EntityDeletionAdapter updateAdapter;

    public EpisodeDetailDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter() {
            @Override
            public String b() {
                // OR ABORT means a constraint conflict fails this statement instead of replacing
                // the existing row. The column list and the sixteen placeholders must stay the
                // same length and in the same order as the bindings below.
                return "INSERT OR ABORT INTO `episode_detail` (`id`,`season_id`,`locale`,`series_id`,`episode_number`,`season_name`,`season_number`,`air_date`,`name`,`overview`,`still_path`,`video_source`,`subtitle_type`,`subtitle`,`vote_average`,`runtime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(SQLiteStatement statement, Object entity) {
                EpisodeDetail episodeDetail = (EpisodeDetail) entity;
                // Every nullable field is checked before binding, because unboxing a null Integer
                // or Double would throw NullPointerException. A null field goes to the null branch
                // for its placeholder instead.
                if (episodeDetail.getId() == null) {
                    statement.i(1);
                } else {
                    statement.f(1, episodeDetail.getId());
                }
                if (episodeDetail.getSeasonId() == null) {
                    statement.i(2);
                } else {
                    statement.f(2, episodeDetail.getSeasonId());
                }
                if (episodeDetail.getLocale() == null) {
                    statement.i(3);
                } else {
                    statement.z(3, episodeDetail.getLocale());
                }
                if (episodeDetail.getSeriesId() == null) {
                    statement.i(4);
                } else {
                    statement.f(4, episodeDetail.getSeriesId());
                }
                if (episodeDetail.getEpisodeNumber() == null) {
                    statement.i(5);
                } else {
                    statement.f(5, episodeDetail.getEpisodeNumber());
                }
                if (episodeDetail.getSeasonName() == null) {
                    statement.i(6);
                } else {
                    statement.z(6, episodeDetail.getSeasonName());
                }
                if (episodeDetail.getSeasonNumber() == null) {
                    statement.i(7);
                } else {
                    statement.f(7, episodeDetail.getSeasonNumber());
                }
                if (episodeDetail.getAirDate() == null) {
                    statement.i(8);
                } else {
                    statement.z(8, episodeDetail.getAirDate());
                }
                if (episodeDetail.getName() == null) {
                    statement.i(9);
                } else {
                    statement.z(9, episodeDetail.getName());
                }
                if (episodeDetail.getOverview() == null) {
                    statement.i(10);
                } else {
                    statement.z(10, episodeDetail.getOverview());
                }
                if (episodeDetail.getStillPath() == null) {
                    statement.i(11);
                } else {
                    statement.z(11, episodeDetail.getStillPath());
                }
                if (episodeDetail.getVideoSource() == null) {
                    statement.i(12);
                } else {
                    statement.z(12, episodeDetail.getVideoSource());
                }
                if (episodeDetail.getSubtitleType() == null) {
                    statement.i(13);
                } else {
                    statement.z(13, episodeDetail.getSubtitleType());
                }
                if (episodeDetail.getSubtitle() == null) {
                    statement.i(14);
                } else {
                    statement.z(14, episodeDetail.getSubtitle());
                }
                // vote_average is the only floating-point column. It is read back with getDouble;
                // every other numeric column is read as a long.
                if (episodeDetail.getVoteAverage() == null) {
                    statement.i(15);
                } else {
                    statement.d(15, episodeDetail.getVoteAverage());
                }
                if (episodeDetail.getRuntime() == null) {
                    statement.i(16);
                } else {
                    statement.f(16, episodeDetail.getRuntime());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionAdapter() {
            @Override
            public String b() {
                // Matches on id alone. An entity with a null id deletes nothing, because in SQL
                // `id = NULL` is never true.
                return "DELETE FROM `episode_detail` WHERE `id` = ?";
            }

            @Override
            public void a(SQLiteStatement statement, Object entity) {
                EpisodeDetail episodeDetail = (EpisodeDetail) entity;
                if (episodeDetail.getId() == null) {
                    statement.i(1);
                } else {
                    statement.f(1, episodeDetail.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionAdapter() {
            @Override
            public String b() {
                // The id is both set and matched, so a matching row keeps its id and only the
                // other fifteen columns change. A null id updates no row. OR ABORT fails the
                // statement on a constraint conflict.
                return "UPDATE OR ABORT `episode_detail` SET `id` = ?,`season_id` = ?,`locale` = ?,`series_id` = ?,`episode_number` = ?,`season_name` = ?,`season_number` = ?,`air_date` = ?,`name` = ?,`overview` = ?,`still_path` = ?,`video_source` = ?,`subtitle_type` = ?,`subtitle` = ?,`vote_average` = ?,`runtime` = ? WHERE `id` = ?";
            }

            @Override
            public void a(SQLiteStatement statement, Object entity) {
                EpisodeDetail episodeDetail = (EpisodeDetail) entity;
                if (episodeDetail.getId() == null) {
                    statement.i(1);
                } else {
                    statement.f(1, episodeDetail.getId());
                }
                if (episodeDetail.getSeasonId() == null) {
                    statement.i(2);
                } else {
                    statement.f(2, episodeDetail.getSeasonId());
                }
                if (episodeDetail.getLocale() == null) {
                    statement.i(3);
                } else {
                    statement.z(3, episodeDetail.getLocale());
                }
                if (episodeDetail.getSeriesId() == null) {
                    statement.i(4);
                } else {
                    statement.f(4, episodeDetail.getSeriesId());
                }
                if (episodeDetail.getEpisodeNumber() == null) {
                    statement.i(5);
                } else {
                    statement.f(5, episodeDetail.getEpisodeNumber());
                }
                if (episodeDetail.getSeasonName() == null) {
                    statement.i(6);
                } else {
                    statement.z(6, episodeDetail.getSeasonName());
                }
                if (episodeDetail.getSeasonNumber() == null) {
                    statement.i(7);
                } else {
                    statement.f(7, episodeDetail.getSeasonNumber());
                }
                if (episodeDetail.getAirDate() == null) {
                    statement.i(8);
                } else {
                    statement.z(8, episodeDetail.getAirDate());
                }
                if (episodeDetail.getName() == null) {
                    statement.i(9);
                } else {
                    statement.z(9, episodeDetail.getName());
                }
                if (episodeDetail.getOverview() == null) {
                    statement.i(10);
                } else {
                    statement.z(10, episodeDetail.getOverview());
                }
                if (episodeDetail.getStillPath() == null) {
                    statement.i(11);
                } else {
                    statement.z(11, episodeDetail.getStillPath());
                }
                if (episodeDetail.getVideoSource() == null) {
                    statement.i(12);
                } else {
                    statement.z(12, episodeDetail.getVideoSource());
                }
                if (episodeDetail.getSubtitleType() == null) {
                    statement.i(13);
                } else {
                    statement.z(13, episodeDetail.getSubtitleType());
                }
                if (episodeDetail.getSubtitle() == null) {
                    statement.i(14);
                } else {
                    statement.z(14, episodeDetail.getSubtitle());
                }
                if (episodeDetail.getVoteAverage() == null) {
                    statement.i(15);
                } else {
                    statement.d(15, episodeDetail.getVoteAverage());
                }
                if (episodeDetail.getRuntime() == null) {
                    statement.i(16);
                } else {
                    statement.f(16, episodeDetail.getRuntime());
                }
                // Parameter 17 is the id in the WHERE clause
                if (episodeDetail.getId() == null) {
                    statement.i(17);
                } else {
                    statement.f(17, episodeDetail.getId());
                }
            }
        };
    }

    @Override
    public void insert(EpisodeDetail episodeDetail) {
        // The lambda must return a value, which is why insertEpisode returns null.
        DBUtil.b(this.database, false, true, (connection) -> {
            return this.insertEpisode(episodeDetail, connection);
        });
    }

    @Override
    public void update(EpisodeDetail episodeDetail) {
        DBUtil.b(this.database, false, true, (connection) -> {
                    return this.updateEpisode(episodeDetail, connection);
                }
        );
    }

    @Override

    public List<EpisodeDetail> queryEpisodesByRange(Integer seriesId, int seasonNumber) {
        // Despite the name, this is an exact match on one series and one season. A null seriesId
        // returns an empty list, because `series_id = NULL` never matches.
        return (List<EpisodeDetail>) DBUtil.b(this.database, true, false, (connection) -> {
            return EpisodeDetailDaoImpl.querySeasonEpisodes(seriesId, seasonNumber, connection);
        });
    }

    @Override
    public List<EpisodeDetail> queryEpisodesByMovieId(int seriesId) {
        // Despite the name, the argument is compared against series_id.
        return (List<EpisodeDetail>) DBUtil.b(this.database, true, false, (connection) -> {
            return EpisodeDetailDaoImpl.queryBySeriesId(seriesId, connection);
        });
    }

    @Override
    public void deleteById(Integer seriesId) {
        // Despite the name, this removes every episode whose series_id matches, not a single
        // episode by its id.
        DBUtil.b(this.database, false, true, (connection) -> {
            return deleteBySeriesId(seriesId, connection);
        });
    }

    @Override
    public EpisodeDetail queryById(int id) {
        return (EpisodeDetail) DBUtil.b(this.database, true, false, (connection) -> {
                    return EpisodeDetailDaoImpl.queryById(id, connection);
                }
        );
    }

    /**
     * Returns Object only so it can serve as the lambda result for DBUtil.b. The value is always
     * null.
     */
    public final Object insertEpisode(EpisodeDetail episodeDetail, DatabaseConnection connection) {
        this.insertAdapter.c(connection, episodeDetail);
        return null;
    }

    public final Object updateEpisode(EpisodeDetail episodeDetail, DatabaseConnection connection) {
        this.updateAdapter.c(connection, episodeDetail);
        return null;
    }

    public static Object deleteBySeriesId(Integer seriesId, DatabaseConnection connection) {
        // A null seriesId deletes no rows, since `series_id = NULL` is never true in SQL.
        String sql = "DELETE FROM episode_detail WHERE series_id = ?";
        SQLiteStatement statement = connection.g0(sql);
        try {
            if (seriesId == null) {
                statement.i(1);
            } else {
                statement.f(1, seriesId);
            }
            statement.b0();
        } finally {
            // Closing in finally releases the statement even when binding or execution throws.
            statement.close();
        }
        return null;
    }

    /**
     * Returns null when no row has this id. If several rows matched, only the first is read.
     */
    public static EpisodeDetail queryById(int episodeId, DatabaseConnection connection) {
        String sql = "SELECT * FROM episode_detail WHERE id = ?";
        SQLiteStatement statement = connection.g0(sql);
        try {
            statement.f(1, episodeId);
            // Columns are looked up by name once, before any row is read, so the order of columns
            // in SELECT * does not matter.
            int idIndex = CursorUtil.c(statement, "id");
            int seasonIdIndex = CursorUtil.c(statement, "season_id");
            int localeIndex = CursorUtil.c(statement, "locale");
            int seriesIdIndex = CursorUtil.c(statement, "series_id");
            int episodeNumberIndex = CursorUtil.c(statement, "episode_number");
            int seasonNameIndex = CursorUtil.c(statement, "season_name");
            int seasonNumberIndex = CursorUtil.c(statement, "season_number");

            int airDateIndex = CursorUtil.c(statement, "air_date");
            int nameIndex = CursorUtil.c(statement, "name");
            int overviewIndex = CursorUtil.c(statement, "overview");
            int stillPathIndex = CursorUtil.c(statement, "still_path");
            int videoSourceIndex = CursorUtil.c(statement, "video_source");
            int subtitleTypeIndex = CursorUtil.c(statement, "subtitle_type");
            int subtitleIndex = CursorUtil.c(statement, "subtitle");
            int voteAverageIndex = CursorUtil.c(statement, "vote_average");
            int runtimeIndex = CursorUtil.c(statement, "runtime");

            EpisodeDetail result = null;
            if (statement.b0()) {

                // Narrowing the long to int keeps only the low 32 bits. For example, 4294967297
                // (2^32 + 1) would come back as 1.
                Integer id = statement.isNull(idIndex) ? null : (int) statement.getLong(idIndex);
                Integer seasonId = statement.isNull(seasonIdIndex) ? null : (int) statement.getLong(seasonIdIndex);
                String locale = statement.isNull(localeIndex) ? null : statement.H(localeIndex);
                Integer seriesId = statement.isNull(seriesIdIndex) ? null : (int) statement.getLong(seriesIdIndex);
                Integer episodeNumber = statement.isNull(episodeNumberIndex) ? null : (int) statement.getLong(episodeNumberIndex);
                String seasonName = statement.isNull(seasonNameIndex) ? null : statement.H(seasonNameIndex);
                Integer seasonNumber = statement.isNull(seasonNumberIndex) ? null : (int) statement.getLong(seasonNumberIndex);
                String airDate = statement.isNull(airDateIndex) ? null : statement.H(airDateIndex);
                String name = statement.isNull(nameIndex) ? null : statement.H(nameIndex);
                String overview = statement.isNull(overviewIndex) ? null : statement.H(overviewIndex);
                String stillPath = statement.isNull(stillPathIndex) ? null : statement.H(stillPathIndex);
                String videoSource = statement.isNull(videoSourceIndex) ? null : statement.H(videoSourceIndex);
                String subtitleType = statement.isNull(subtitleTypeIndex) ? null : statement.H(subtitleTypeIndex);
                String subtitle = statement.isNull(subtitleIndex) ? null : statement.H(subtitleIndex);
                Double voteAverage = statement.isNull(voteAverageIndex) ? null : statement.getDouble(voteAverageIndex);
                Integer runtime = statement.isNull(runtimeIndex) ? null : (int) statement.getLong(runtimeIndex);

                result = new EpisodeDetail(id, seasonId, locale, seriesId, episodeNumber, seasonName, seasonNumber, airDate, name, overview, stillPath, videoSource, subtitleType, subtitle, voteAverage, runtime);
            }
            return result;
        } finally {
            statement.close();
        }
    }

    public static List<EpisodeDetail> querySeasonEpisodes(Integer seriesId, int seasonNumber, DatabaseConnection connection) {
        // Episodes come back ordered by episode_number, lowest first. Rows with a NULL
        // episode_number sort before the others, as SQLite orders NULL first in ASC.
        SQLiteStatement statement = connection.g0("SELECT * FROM episode_detail WHERE series_id = ? AND season_number = ? ORDER BY episode_number ASC");
        try {
            // The series id is nullable here while seasonNumber is a primitive, so only
            // placeholder 1 needs a null branch.
            if (seriesId == null) {
                statement.i(1);
            } else {
                statement.f(1, seriesId);
            }
            statement.f(2, seasonNumber);
            int idIndex = CursorUtil.c(statement, "id");
            int seasonIdIndex = CursorUtil.c(statement, "season_id");
            int localeIndex = CursorUtil.c(statement, "locale");
            int seriesIdIndex = CursorUtil.c(statement, "series_id");
            int episodeNumberIndex = CursorUtil.c(statement, "episode_number");
            int seasonNameIndex = CursorUtil.c(statement, "season_name");
            int seasonNumberIndex = CursorUtil.c(statement, "season_number");

            int airDateIndex = CursorUtil.c(statement, "air_date");
            int nameIndex = CursorUtil.c(statement, "name");
            int overviewIndex = CursorUtil.c(statement, "overview");
            int stillPathIndex = CursorUtil.c(statement, "still_path");
            int videoSourceIndex = CursorUtil.c(statement, "video_source");
            int subtitleTypeIndex = CursorUtil.c(statement, "subtitle_type");
            int subtitleIndex = CursorUtil.c(statement, "subtitle");
            int voteAverageIndex = CursorUtil.c(statement, "vote_average");
            int runtimeIndex = CursorUtil.c(statement, "runtime");

            // The result list is never null. When no row matches, it is a new empty ArrayList that
            // the caller may modify.
            List<EpisodeDetail> result = new ArrayList<>();
            while (statement.b0()) {
                Integer id = statement.isNull(idIndex) ? null : (int) statement.getLong(idIndex);
                Integer seasonId = statement.isNull(seasonIdIndex) ? null : (int) statement.getLong(seasonIdIndex);
                String locale = statement.isNull(localeIndex) ? null : statement.H(localeIndex);
                // The name differs from the parameter seriesId because Java does not allow a local
                // variable to redeclare a parameter name in the same method.
                Integer seriesIdValue = statement.isNull(seriesIdIndex) ? null : (int) statement.getLong(seriesIdIndex);
                Integer episodeNumber = statement.isNull(episodeNumberIndex) ? null : (int) statement.getLong(episodeNumberIndex);
                String seasonName = statement.isNull(seasonNameIndex) ? null : statement.H(seasonNameIndex);
                Integer seasonNumberValue = statement.isNull(seasonNumberIndex) ? null : (int) statement.getLong(seasonNumberIndex);
                String airDate = statement.isNull(airDateIndex) ? null : statement.H(airDateIndex);
                String name = statement.isNull(nameIndex) ? null : statement.H(nameIndex);
                String overview = statement.isNull(overviewIndex) ? null : statement.H(overviewIndex);
                String stillPath = statement.isNull(stillPathIndex) ? null : statement.H(stillPathIndex);
                String videoSource = statement.isNull(videoSourceIndex) ? null : statement.H(videoSourceIndex);
                String subtitleType = statement.isNull(subtitleTypeIndex) ? null : statement.H(subtitleTypeIndex);
                String subtitle = statement.isNull(subtitleIndex) ? null : statement.H(subtitleIndex);
                Double voteAverage = statement.isNull(voteAverageIndex) ? null : statement.getDouble(voteAverageIndex);
                Integer runtime = statement.isNull(runtimeIndex) ? null : (int) statement.getLong(runtimeIndex);

                EpisodeDetail episode = new EpisodeDetail(id, seasonId, locale, seriesIdValue, episodeNumber, seasonName, seasonNumberValue, airDate, name, overview, stillPath, videoSource, subtitleType, subtitle, voteAverage, runtime);
                result.add(episode);
            }
            return result;
        } finally {
            statement.close();
        }
    }

    public static List<EpisodeDetail> queryBySeriesId(int seriesId, DatabaseConnection connection) {
        // There is no ORDER BY, so the row order is whatever SQLite returns and should not be
        // relied on.
        String sql = "SELECT * FROM episode_detail WHERE series_id = ?";
        SQLiteStatement statement = connection.g0(sql);
        try {
            statement.f(1, seriesId);
            int idIndex = CursorUtil.c(statement, "id");
            int seasonIdIndex = CursorUtil.c(statement, "season_id");
            int localeIndex = CursorUtil.c(statement, "locale");
            int seriesIdIndex = CursorUtil.c(statement, "series_id");
            int episodeNumberIndex = CursorUtil.c(statement, "episode_number");
            int seasonNameIndex = CursorUtil.c(statement, "season_name");
            int seasonNumberIndex = CursorUtil.c(statement, "season_number");

            int airDateIndex = CursorUtil.c(statement, "air_date");
            int nameIndex = CursorUtil.c(statement, "name");
            int overviewIndex = CursorUtil.c(statement, "overview");
            int stillPathIndex = CursorUtil.c(statement, "still_path");
            int videoSourceIndex = CursorUtil.c(statement, "video_source");
            int subtitleTypeIndex = CursorUtil.c(statement, "subtitle_type");
            int subtitleIndex = CursorUtil.c(statement, "subtitle");
            int voteAverageIndex = CursorUtil.c(statement, "vote_average");
            int runtimeIndex = CursorUtil.c(statement, "runtime");

            List<EpisodeDetail> result = new ArrayList<>();
            // Builds each entity inline with the same column-to-argument order as the other
            // queries. The constructor arguments must follow that order.
            while (statement.b0()) {
                EpisodeDetail item = new EpisodeDetail(
                        statement.isNull(idIndex) ? null : (int) statement.getLong(idIndex),
                        statement.isNull(seasonIdIndex) ? null : (int) statement.getLong(seasonIdIndex),
                        statement.isNull(localeIndex) ? null : statement.H(localeIndex),
                        statement.isNull(seriesIdIndex) ? null : (int) statement.getLong(seriesIdIndex),
                        statement.isNull(episodeNumberIndex) ? null : (int) statement.getLong(episodeNumberIndex),
                        statement.isNull(seasonNameIndex) ? null : statement.H(seasonNameIndex),
                        statement.isNull(seasonNumberIndex) ? null : (int) statement.getLong(seasonNumberIndex),
                        statement.isNull(airDateIndex) ? null : statement.H(airDateIndex),
                        statement.isNull(nameIndex) ? null : statement.H(nameIndex),
                        statement.isNull(overviewIndex) ? null : statement.H(overviewIndex),
                        statement.isNull(stillPathIndex) ? null : statement.H(stillPathIndex),
                        statement.isNull(videoSourceIndex) ? null : statement.H(videoSourceIndex),
                        statement.isNull(subtitleTypeIndex) ? null : statement.H(subtitleTypeIndex),
                        statement.isNull(subtitleIndex) ? null : statement.H(subtitleIndex),
                        statement.isNull(voteAverageIndex) ? null : statement.getDouble(voteAverageIndex),
                        statement.isNull(runtimeIndex) ? null : (int) statement.getLong(runtimeIndex)
                );
                result.add(item);
            }
            return result;
        } finally {
            statement.close();
        }
    }

    /**
     * Collections.emptyList is immutable, so callers that try to add to the result get
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
