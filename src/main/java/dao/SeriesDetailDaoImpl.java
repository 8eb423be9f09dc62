package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.SeriesDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o3.c_2;
import o3.d_2;

import u3.a_2;
import u3.h_2;

import w3.e_2;

/**
 * Room-backed implementation of SeriesDetailDao for the series_detail table. Each write method
 * runs one prebuilt statement through a_2.b. Each read method prepares, binds, reads and closes
 * its own statement inside the same call.
 */
public final class SeriesDetailDaoImpl implements SeriesDetailDao {
    /**
     * The database that every statement in this class runs against. It is passed to a_2.b on each
     * call.
     */
    public final RoomDatabase __db;

    /**
     * Holds the INSERT text and the binder for all 23 columns. The same instance is reused for
     * every insert call.
     */
    public final d_2<SeriesDetail> __insertionAdapterOfSeriesDetail;

    /**
     * Removes the row matched by id only; no other column takes part in the match.
     */
    public final c_2<SeriesDetail> __deletionAdapterOfSeriesDetail;

    /**
     * Rewrites every column of the row whose id equals the entity's id, including id itself.
     */
    public final c_2<SeriesDetail> __updateAdapterOfSeriesDetail;

    /**
     * All three adapters are built once here. Their SQL text and binders must stay in step with
     * the series_detail columns and with each other.
     */
    public SeriesDetailDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSeriesDetail = new d_2<SeriesDetail>() {
            @Override
            public String b() {
                // With INSERT OR ABORT, a row that breaks a uniqueness or not-null constraint
                // makes SQLite abort this statement, undo its change and report an error, so
                // insert never replaces an existing row. The order of the column list fixes
                // placeholder positions 1 to 23 used by the binder below.
                return "INSERT OR ABORT INTO `series_detail` (`id`,`tmdb_id`,`locale`,`backdrop_path`,`genres`,`imdb_id`,`original_language`,`original_country`,`original_title`,`overview`,`poster_path`,`release_date`,`title`,`runtime`,`vote_average`,`certification`,`cast`,`crew`,`logo`,`logo_aspect_ratio`,`cms_updated_at`,`play_count`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds entity fields to the placeholders by position. Every field may be null: a null
            // field goes through i, any other through the call used for its column's kind. Adding,
            // removing or reordering a column means changing the SQL text and every index here
            // together, or values land in the wrong columns.
            @Override
            public void a(final e_2 statement,
                          final SeriesDetail entity) {
                // A null id is still bound, as NULL, rather than skipped, so that later positions
                // stay aligned with the column list.
                if (entity.getId() == null) {
                    statement.i(1);
                } else {
                    statement.f(1, entity.getId());
                }
                if (entity.getTmdbId() == null) {
                    statement.i(2);
                } else {
                    statement.f(2, entity.getTmdbId());
                }
                if (entity.getLocale() == null) {
                    statement.i(3);
                } else {
                    statement.z(3, entity.getLocale());
                }
                if (entity.getBackdropPath() == null) {
                    statement.i(4);
                } else {
                    statement.z(4, entity.getBackdropPath());
                }
                if (entity.getGenres() == null) {
                    statement.i(5);
                } else {
                    statement.z(5, entity.getGenres());
                }
                if (entity.getImdbId() == null) {
                    statement.i(6);
                } else {
                    statement.z(6, entity.getImdbId());
                }
                if (entity.getOriginalLanguage() == null) {
                    statement.i(7);
                } else {
                    statement.z(7, entity.getOriginalLanguage());
                }
                if (entity.getOriginalCountry() == null) {
                    statement.i(8);
                } else {
                    statement.z(8, entity.getOriginalCountry());
                }
                if (entity.getOriginalTitle() == null) {
                    statement.i(9);
                } else {
                    statement.z(9, entity.getOriginalTitle());
                }
                if (entity.getOverview() == null) {
                    statement.i(10);
                } else {
                    statement.z(10, entity.getOverview());
                }
                if (entity.getPosterPath() == null) {
                    statement.i(11);
                } else {
                    statement.z(11, entity.getPosterPath());
                }
                if (entity.getReleaseDate() == null) {
                    statement.i(12);
                } else {
                    statement.z(12, entity.getReleaseDate());
                }
                if (entity.getTitle() == null) {
                    statement.i(13);
                } else {
                    statement.z(13, entity.getTitle());
                }
                if (entity.getRuntime() == null) {
                    statement.i(14);
                } else {
                    statement.f(14, entity.getRuntime());
                }
                // vote_average and logo_aspect_ratio are the only fractional fields; they take d
                // where the whole-number fields take f.
                if (entity.getVoteAverage() == null) {
                    statement.i(15);
                } else {
                    statement.d(15, entity.getVoteAverage());
                }
                if (entity.getCertification() == null) {
                    statement.i(16);
                } else {
                    statement.z(16, entity.getCertification());
                }
                if (entity.getCast() == null) {
                    statement.i(17);
                } else {
                    statement.z(17, entity.getCast());
                }
                if (entity.getCrew() == null) {
                    statement.i(18);
                } else {
                    statement.z(18, entity.getCrew());
                }
                if (entity.getLogo() == null) {
                    statement.i(19);
                } else {
                    statement.z(19, entity.getLogo());
                }
                if (entity.getLogoAspectRatio() == null) {
                    statement.i(20);
                } else {
                    statement.d(20, entity.getLogoAspectRatio());
                }
                if (entity.getCmsUpdatedAt() == null) {
                    statement.i(21);
                } else {
                    statement.f(21, entity.getCmsUpdatedAt());
                }
                if (entity.getPlayCount() == null) {
                    statement.i(22);
                } else {
                    statement.f(22, entity.getPlayCount());
                }
                if (entity.getTags() == null) {
                    statement.i(23);
                } else {
                    statement.z(23, entity.getTags());
                }
            }
        };
        this.__deletionAdapterOfSeriesDetail = new c_2<SeriesDetail>() {
            @Override
            public String b() {
                // `id = ?` never matches when the bound value is NULL, because NULL = NULL is not
                // true in SQL. Deleting an entity whose id is null therefore removes nothing and
                // raises no error.
                return "DELETE FROM `series_detail` WHERE `id` = ?";
            }

            @Override
            public void a(final e_2 statement,
                          final SeriesDetail entity) {
                if (entity.getId() == null) {
                    statement.i(1);
                } else {
                    statement.f(1, entity.getId());
                }
            }
        };
        this.__updateAdapterOfSeriesDetail = new c_2<SeriesDetail>() {
            @Override
            public String b() {
                // UPDATE OR ABORT with 24 placeholders: 23 for the SET list and a last one for the
                // WHERE clause. A constraint violation aborts the statement and undoes its change.
                // If the entity's id is null, the WHERE clause matches no row and nothing changes.
                return "UPDATE OR ABORT `series_detail` SET `id` = ?,`tmdb_id` = ?,`locale` = ?,`backdrop_path` = ?,`genres` = ?,`imdb_id` = ?,`original_language` = ?,`original_country` = ?,`original_title` = ?,`overview` = ?,`poster_path` = ?,`release_date` = ?,`title` = ?,`runtime` = ?,`vote_average` = ?,`certification` = ?,`cast` = ?,`crew` = ?,`logo` = ?,`logo_aspect_ratio` = ?,`cms_updated_at` = ?,`play_count` = ?,`tags` = ? WHERE `id` = ?";
            }

            @Override
            public void a(final e_2 statement,
                          final SeriesDetail entity) {
                // Positions 1 to 23 follow the SET list in the same order as the insert binder. A
                // change to one binder has to be mirrored in the other.
                if (entity.getId() == null) {
                    statement.i(1);
                } else {
                    statement.f(1, entity.getId());
                }
                if (entity.getTmdbId() == null) {
                    statement.i(2);
                } else {
                    statement.f(2, entity.getTmdbId());
                }
                if (entity.getLocale() == null) {
                    statement.i(3);
                } else {
                    statement.z(3, entity.getLocale());
                }
                if (entity.getBackdropPath() == null) {
                    statement.i(4);
                } else {
                    statement.z(4, entity.getBackdropPath());
                }
                if (entity.getGenres() == null) {
                    statement.i(5);
                } else {
                    statement.z(5, entity.getGenres());
                }
                if (entity.getImdbId() == null) {
                    statement.i(6);
                } else {
                    statement.z(6, entity.getImdbId());
                }
                if (entity.getOriginalLanguage() == null) {
                    statement.i(7);
                } else {
                    statement.z(7, entity.getOriginalLanguage());
                }
                if (entity.getOriginalCountry() == null) {
                    statement.i(8);
                } else {
                    statement.z(8, entity.getOriginalCountry());
                }
                if (entity.getOriginalTitle() == null) {
                    statement.i(9);
                } else {
                    statement.z(9, entity.getOriginalTitle());
                }
                if (entity.getOverview() == null) {
                    statement.i(10);
                } else {
                    statement.z(10, entity.getOverview());
                }
                if (entity.getPosterPath() == null) {
                    statement.i(11);
                } else {
                    statement.z(11, entity.getPosterPath());
                }
                if (entity.getReleaseDate() == null) {
                    statement.i(12);
                } else {
                    statement.z(12, entity.getReleaseDate());
                }
                if (entity.getTitle() == null) {
                    statement.i(13);
                } else {
                    statement.z(13, entity.getTitle());
                }
                if (entity.getRuntime() == null) {
                    statement.i(14);
                } else {
                    statement.f(14, entity.getRuntime());
                }
                if (entity.getVoteAverage() == null) {
                    statement.i(15);
                } else {
                    statement.d(15, entity.getVoteAverage());
                }
                if (entity.getCertification() == null) {
                    statement.i(16);
                } else {
                    statement.z(16, entity.getCertification());
                }
                if (entity.getCast() == null) {
                    statement.i(17);
                } else {
                    statement.z(17, entity.getCast());
                }
                if (entity.getCrew() == null) {
                    statement.i(18);
                } else {
                    statement.z(18, entity.getCrew());
                }
                if (entity.getLogo() == null) {
                    statement.i(19);
                } else {
                    statement.z(19, entity.getLogo());
                }
                if (entity.getLogoAspectRatio() == null) {
                    statement.i(20);
                } else {
                    statement.d(20, entity.getLogoAspectRatio());
                }
                if (entity.getCmsUpdatedAt() == null) {
                    statement.i(21);
                } else {
                    statement.f(21, entity.getCmsUpdatedAt());
                }
                if (entity.getPlayCount() == null) {
                    statement.i(22);
                } else {
                    statement.f(22, entity.getPlayCount());
                }
                if (entity.getTags() == null) {
                    statement.i(23);
                } else {
                    statement.z(23, entity.getTags());
                }
                // The id is bound a second time at position 24 for the WHERE clause. Both bindings
                // read the same entity, so SET id = ? writes back the value the row is matched by.
                // Changing a row's id therefore takes a delete followed by an insert.
                if (entity.getId() == null) {
                    statement.i(24);
                } else {
                    statement.f(24, entity.getId());
                }
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections. Calling add on it throws
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final SeriesDetail item) {
        a_2.b(__db, false, true, (__connection) -> {
            // The lambda returns null only because it must yield a value. No row id reaches the
            // caller of insert.
            __insertionAdapterOfSeriesDetail.c(__connection, item);
            return null;
        });
    }

    @Override
    public void delete(final SeriesDetail item) {
        a_2.b(__db, false, true, (__connection) -> {
            // No affected-row count is returned, so the caller cannot tell whether a row was
            // removed.
            __deletionAdapterOfSeriesDetail.c(__connection, item);
            return null;
        });
    }

    @Override
    public void update(final SeriesDetail item) {
        a_2.b(__db, false, true, (__connection) -> {
            // No affected-row count is returned, so an update that matched no row looks the same
            // to the caller as one that did.
            __updateAdapterOfSeriesDetail.c(__connection, item);
            return null;
        });
    }

    @Override
    public SeriesDetail findById(final int id) {
        // The argument is matched against tmdb_id. The id column plays no part in this lookup, and
        // the query text is the same as in findBySeriesId.
        final String _sql = "SELECT * FROM series_detail WHERE tmdb_id = ?";
        return a_2.b(__db, true, false, (_connection) -> {
            final e_2 _stmt = _connection.g0(_sql);
            try {
                int _argIndex = 1;
                _stmt.f(_argIndex, id);
                // Column positions are resolved by name once, before any row is read. This way the
                // method does not depend on the order in which SELECT * returns columns.
                final int _columnIndexOfId = h_2.c(_stmt, "id");
                final int _columnIndexOfTmdbId = h_2.c(_stmt, "tmdb_id");
                final int _columnIndexOfLocale = h_2.c(_stmt, "locale");
                final int _columnIndexOfBackdropPath = h_2.c(_stmt, "backdrop_path");
                final int _columnIndexOfGenres = h_2.c(_stmt, "genres");
                final int _columnIndexOfImdbId = h_2.c(_stmt, "imdb_id");
                final int _columnIndexOfOriginalLanguage = h_2.c(_stmt, "original_language");
                final int _columnIndexOfOriginalCountry = h_2.c(_stmt, "original_country");
                final int _columnIndexOfOriginalTitle = h_2.c(_stmt, "original_title");
                final int _columnIndexOfOverview = h_2.c(_stmt, "overview");
                final int _columnIndexOfPosterPath = h_2.c(_stmt, "poster_path");
                final int _columnIndexOfReleaseDate = h_2.c(_stmt, "release_date");
                final int _columnIndexOfTitle = h_2.c(_stmt, "title");
                final int _columnIndexOfRuntime = h_2.c(_stmt, "runtime");
                final int _columnIndexOfVoteAverage = h_2.c(_stmt, "vote_average");
                final int _columnIndexOfCertification = h_2.c(_stmt, "certification");
                final int _columnIndexOfCast = h_2.c(_stmt, "cast");
                final int _columnIndexOfCrew = h_2.c(_stmt, "crew");
                final int _columnIndexOfLogo = h_2.c(_stmt, "logo");
                final int _columnIndexOfLogoAspectRatio = h_2.c(_stmt, "logo_aspect_ratio");
                final int _columnIndexOfCmsUpdatedAt = h_2.c(_stmt, "cms_updated_at");
                final int _columnIndexOfPlayCount = h_2.c(_stmt, "play_count");
                final int _columnIndexOfTags = h_2.c(_stmt, "tags");
                final SeriesDetail _result;
                // Only the first row is read. When several rows share a tmdb_id, which one is
                // returned is not fixed, because the query has no ORDER BY. When no row matches,
                // the result is null.
                if (_stmt.b0()) {
                    _result = new SeriesDetail();
                    final Integer _tmpId;
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null;
                    } else {
                        // The (int) cast keeps only the low 32 bits of the stored long. For
                        // example, a stored 2147483648 comes back as -2147483648, and 4294967297
                        // comes back as 1. The same holds for tmdb_id, runtime, cms_updated_at and
                        // play_count.
                        _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    }
                    _result.setId(_tmpId);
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
                        _tmpLocale = _stmt.H(_columnIndexOfLocale);
                    }
                    _result.setLocale(_tmpLocale);
                    final String _tmpBackdropPath;
                    if (_stmt.isNull(_columnIndexOfBackdropPath)) {
                        _tmpBackdropPath = null;
                    } else {
                        _tmpBackdropPath = _stmt.H(_columnIndexOfBackdropPath);
                    }
                    _result.setBackdropPath(_tmpBackdropPath);
                    final String _tmpGenres;
                    if (_stmt.isNull(_columnIndexOfGenres)) {
                        _tmpGenres = null;
                    } else {
                        _tmpGenres = _stmt.H(_columnIndexOfGenres);
                    }
                    _result.setGenres(_tmpGenres);
                    final String _tmpImdbId;
                    if (_stmt.isNull(_columnIndexOfImdbId)) {
                        _tmpImdbId = null;
                    } else {
                        _tmpImdbId = _stmt.H(_columnIndexOfImdbId);
                    }
                    _result.setImdbId(_tmpImdbId);
                    final String _tmpOriginalLanguage;
                    if (_stmt.isNull(_columnIndexOfOriginalLanguage)) {
                        _tmpOriginalLanguage = null;
                    } else {
                        _tmpOriginalLanguage = _stmt.H(_columnIndexOfOriginalLanguage);
                    }
                    _result.setOriginalLanguage(_tmpOriginalLanguage);
                    final String _tmpOriginalCountry;
                    if (_stmt.isNull(_columnIndexOfOriginalCountry)) {
                        _tmpOriginalCountry = null;
                    } else {
                        _tmpOriginalCountry = _stmt.H(_columnIndexOfOriginalCountry);
                    }
                    _result.setOriginalCountry(_tmpOriginalCountry);
                    final String _tmpOriginalTitle;
                    if (_stmt.isNull(_columnIndexOfOriginalTitle)) {
                        _tmpOriginalTitle = null;
                    } else {
                        _tmpOriginalTitle = _stmt.H(_columnIndexOfOriginalTitle);
                    }
                    _result.setOriginalTitle(_tmpOriginalTitle);
                    final String _tmpOverview;
                    if (_stmt.isNull(_columnIndexOfOverview)) {
                        _tmpOverview = null;
                    } else {
                        _tmpOverview = _stmt.H(_columnIndexOfOverview);
                    }
                    _result.setOverview(_tmpOverview);
                    final String _tmpPosterPath;
                    if (_stmt.isNull(_columnIndexOfPosterPath)) {
                        _tmpPosterPath = null;
                    } else {
                        _tmpPosterPath = _stmt.H(_columnIndexOfPosterPath);
                    }
                    _result.setPosterPath(_tmpPosterPath);
                    final String _tmpReleaseDate;
                    if (_stmt.isNull(_columnIndexOfReleaseDate)) {
                        _tmpReleaseDate = null;
                    } else {
                        _tmpReleaseDate = _stmt.H(_columnIndexOfReleaseDate);
                    }
                    _result.setReleaseDate(_tmpReleaseDate);
                    final String _tmpTitle;
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.H(_columnIndexOfTitle);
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
                        // Fractional columns are read as Double with no cast, so no narrowing
                        // applies to them.
                        _tmpVoteAverage = _stmt.getDouble(_columnIndexOfVoteAverage);
                    }
                    _result.setVoteAverage(_tmpVoteAverage);
                    final String _tmpCertification;
                    if (_stmt.isNull(_columnIndexOfCertification)) {
                        _tmpCertification = null;
                    } else {
                        _tmpCertification = _stmt.H(_columnIndexOfCertification);
                    }
                    _result.setCertification(_tmpCertification);
                    final String _tmpCast;
                    if (_stmt.isNull(_columnIndexOfCast)) {
                        _tmpCast = null;
                    } else {
                        _tmpCast = _stmt.H(_columnIndexOfCast);
                    }
                    _result.setCast(_tmpCast);
                    final String _tmpCrew;
                    if (_stmt.isNull(_columnIndexOfCrew)) {
                        _tmpCrew = null;
                    } else {
                        _tmpCrew = _stmt.H(_columnIndexOfCrew);
                    }
                    _result.setCrew(_tmpCrew);
                    final String _tmpLogo;
                    if (_stmt.isNull(_columnIndexOfLogo)) {
                        _tmpLogo = null;
                    } else {
                        _tmpLogo = _stmt.H(_columnIndexOfLogo);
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
                        _tmpTags = _stmt.H(_columnIndexOfTags);
                    }
                    _result.setTags(_tmpTags);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // The finally block closes the statement on every path, including when binding, a
                // read or a setter throws.
                _stmt.close();
            }
        });
    }

    @Override
    public List<SeriesDetail> findBySeriesId(final int seriesId) {
        // Same query as findById, but every matching row is returned rather than only the first.
        final String _sql = "SELECT * FROM series_detail WHERE tmdb_id = ?";
        return a_2.b(__db, true, false, (_connection) -> {
            final e_2 _stmt = _connection.g0(_sql);
            try {
                int _argIndex = 1;
                _stmt.f(_argIndex, seriesId);
                final int _columnIndexOfId = h_2.c(_stmt, "id");
                final int _columnIndexOfTmdbId = h_2.c(_stmt, "tmdb_id");
                final int _columnIndexOfLocale = h_2.c(_stmt, "locale");
                final int _columnIndexOfBackdropPath = h_2.c(_stmt, "backdrop_path");
                final int _columnIndexOfGenres = h_2.c(_stmt, "genres");
                final int _columnIndexOfImdbId = h_2.c(_stmt, "imdb_id");
                final int _columnIndexOfOriginalLanguage = h_2.c(_stmt, "original_language");
                final int _columnIndexOfOriginalCountry = h_2.c(_stmt, "original_country");
                final int _columnIndexOfOriginalTitle = h_2.c(_stmt, "original_title");
                final int _columnIndexOfOverview = h_2.c(_stmt, "overview");
                final int _columnIndexOfPosterPath = h_2.c(_stmt, "poster_path");
                final int _columnIndexOfReleaseDate = h_2.c(_stmt, "release_date");
                final int _columnIndexOfTitle = h_2.c(_stmt, "title");
                final int _columnIndexOfRuntime = h_2.c(_stmt, "runtime");
                final int _columnIndexOfVoteAverage = h_2.c(_stmt, "vote_average");
                final int _columnIndexOfCertification = h_2.c(_stmt, "certification");
                final int _columnIndexOfCast = h_2.c(_stmt, "cast");
                final int _columnIndexOfCrew = h_2.c(_stmt, "crew");
                final int _columnIndexOfLogo = h_2.c(_stmt, "logo");
                final int _columnIndexOfLogoAspectRatio = h_2.c(_stmt, "logo_aspect_ratio");
                final int _columnIndexOfCmsUpdatedAt = h_2.c(_stmt, "cms_updated_at");
                final int _columnIndexOfPlayCount = h_2.c(_stmt, "play_count");
                final int _columnIndexOfTags = h_2.c(_stmt, "tags");
                // A new list is built on each call. With no matching rows it is returned empty,
                // never null.
                final List<SeriesDetail> _result = new ArrayList<>();
                // One SeriesDetail is built per iteration while b0 reports true. Rows appear in
                // the order SQLite yields them, which the query does not fix.
                while (_stmt.b0()) {
                    final SeriesDetail _item;
                    _item = new SeriesDetail();
                    final Integer _tmpId;
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null;
                    } else {
                        // The same 32-bit truncation as in findById applies to every Integer
                        // column here.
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
                        _tmpLocale = _stmt.H(_columnIndexOfLocale);
                    }
                    _item.setLocale(_tmpLocale);
                    final String _tmpBackdropPath;
                    if (_stmt.isNull(_columnIndexOfBackdropPath)) {
                        _tmpBackdropPath = null;
                    } else {
                        _tmpBackdropPath = _stmt.H(_columnIndexOfBackdropPath);
                    }
                    _item.setBackdropPath(_tmpBackdropPath);
                    final String _tmpGenres;
                    if (_stmt.isNull(_columnIndexOfGenres)) {
                        _tmpGenres = null;
                    } else {
                        _tmpGenres = _stmt.H(_columnIndexOfGenres);
                    }
                    _item.setGenres(_tmpGenres);
                    final String _tmpImdbId;
                    if (_stmt.isNull(_columnIndexOfImdbId)) {
                        _tmpImdbId = null;
                    } else {
                        _tmpImdbId = _stmt.H(_columnIndexOfImdbId);
                    }
                    _item.setImdbId(_tmpImdbId);
                    final String _tmpOriginalLanguage;
                    if (_stmt.isNull(_columnIndexOfOriginalLanguage)) {
                        _tmpOriginalLanguage = null;
                    } else {
                        _tmpOriginalLanguage = _stmt.H(_columnIndexOfOriginalLanguage);
                    }
                    _item.setOriginalLanguage(_tmpOriginalLanguage);
                    final String _tmpOriginalCountry;
                    if (_stmt.isNull(_columnIndexOfOriginalCountry)) {
                        _tmpOriginalCountry = null;
                    } else {
                        _tmpOriginalCountry = _stmt.H(_columnIndexOfOriginalCountry);
                    }
                    _item.setOriginalCountry(_tmpOriginalCountry);
                    final String _tmpOriginalTitle;
                    if (_stmt.isNull(_columnIndexOfOriginalTitle)) {
                        _tmpOriginalTitle = null;
                    } else {
                        _tmpOriginalTitle = _stmt.H(_columnIndexOfOriginalTitle);
                    }
                    _item.setOriginalTitle(_tmpOriginalTitle);
                    final String _tmpOverview;
                    if (_stmt.isNull(_columnIndexOfOverview)) {
                        _tmpOverview = null;
                    } else {
                        _tmpOverview = _stmt.H(_columnIndexOfOverview);
                    }
                    _item.setOverview(_tmpOverview);
                    final String _tmpPosterPath;
                    if (_stmt.isNull(_columnIndexOfPosterPath)) {
                        _tmpPosterPath = null;
                    } else {
                        _tmpPosterPath = _stmt.H(_columnIndexOfPosterPath);
                    }
                    _item.setPosterPath(_tmpPosterPath);
                    final String _tmpReleaseDate;
                    if (_stmt.isNull(_columnIndexOfReleaseDate)) {
                        _tmpReleaseDate = null;
                    } else {
                        _tmpReleaseDate = _stmt.H(_columnIndexOfReleaseDate);
                    }
                    _item.setReleaseDate(_tmpReleaseDate);
                    final String _tmpTitle;
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _stmt.H(_columnIndexOfTitle);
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
                        _tmpCertification = _stmt.H(_columnIndexOfCertification);
                    }
                    _item.setCertification(_tmpCertification);
                    final String _tmpCast;
                    if (_stmt.isNull(_columnIndexOfCast)) {
                        _tmpCast = null;
                    } else {
                        _tmpCast = _stmt.H(_columnIndexOfCast);
                    }
                    _item.setCast(_tmpCast);
                    final String _tmpCrew;
                    if (_stmt.isNull(_columnIndexOfCrew)) {
                        _tmpCrew = null;
                    } else {
                        _tmpCrew = _stmt.H(_columnIndexOfCrew);
                    }
                    _item.setCrew(_tmpCrew);
                    final String _tmpLogo;
                    if (_stmt.isNull(_columnIndexOfLogo)) {
                        _tmpLogo = null;
                    } else {
                        _tmpLogo = _stmt.H(_columnIndexOfLogo);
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
                        _tmpTags = _stmt.H(_columnIndexOfTags);
                    }
                    _item.setTags(_tmpTags);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closed on every path, as in findById, so a failed read does not leave the
                // statement open.
                _stmt.close();
            }
        });
    }
}
