/*
 * Maps MovieDetail objects to and from rows of the movie_detail SQLite table through Room's
 * connection-based API. The constructor builds three statement adapters once; each holds fixed
 * INSERT, UPDATE or DELETE SQL and binds a MovieDetail's getters to positional parameters. The
 * public insert, update and delete methods run their adapter through DBUtil.performBlocking as a
 * writable transaction. Reads go through two static helpers. Each prepares a SELECT on tmdb_id,
 * resolves every column index by name, and copies rows back through the MovieDetail setters,
 * turning SQL NULL into Java null. Statements are prepared and closed within each call, so the
 * database handle is the only state shared between calls.
 */
package dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.syvenor.database.entity.MovieDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MovieDao for movie_detail, and every public operation blocks the calling thread until
 * Room has finished the SQL.
 */
public final class MovieDetailDaoImpl implements MovieDao {
    /**
     * Room database from which each performBlocking call takes its connection; it is set once in
     * the constructor and never replaced.
     */
    public final RoomDatabase database;
    /**
     * Writes one whole row: all 27 columns are bound from the entity, id included, so the caller's
     * id value (or NULL) is what gets stored.
     */
    public final EntityInsertAdapter<MovieDetail> insertAdapter;
    /**
     * Matches rows by id alone; every other field of the passed entity is ignored.
     */
    public final EntityDeleteOrUpdateAdapter<MovieDetail> deleteAdapter;
    /**
     * Rewrites all 27 columns of the row whose id equals the entity's id, using 28 parameters in
     * total.
     */
    public final EntityDeleteOrUpdateAdapter<MovieDetail> updateAdapter;

    /**
     * Builds the three adapters eagerly; they keep no per-call state, and each call supplies its
     * own connection.
     */
    public MovieDetailDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<MovieDetail>() {
            @Override
            public String createQuery() {
                // The column order here fixes the parameter positions used in bind below: the Nth
                // listed column takes index N, so adding or reordering a column means renumbering
                // every later bind call. OR ABORT makes a constraint conflict, such as a duplicate
                // key, fail just this statement with an exception instead of replacing the row.
                return "INSERT OR ABORT INTO `movie_detail` (`id`,`tmdb_id`,`locale`,`backdrop_path`,`genres`,`imdb_id`,`original_language`,`original_country`,`original_title`,`overview`,`poster_path`,`release_date`,`video_source`,`audios_type`,`subtitle_type`,`subtitle`,`cms_updated_at`,`title`,`runtime`,`vote_average`,`certification`,`cast`,`crew`,`logo`,`logo_aspect_ratio`,`play_count`,`tags`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement statement, MovieDetail detail) {
                if (detail.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // Integer getters are widened to long because the statement API binds integers
                    // only through bindLong; for example, id 42 binds as 42L.
                    statement.bindLong(1, (long) detail.getId());
                }

                if (detail.getTmdbId() == null) {
                    statement.bindNull(2);
                } else {
                    // tmdb_id is bound the same way as id; it is the column both SELECT helpers
                    // filter on.
                    statement.bindLong(2, (long) detail.getTmdbId());
                }

                if (detail.getLocale() == null) {
                    statement.bindNull(3);
                } else {
                    // Locale and the other String fields go in with bindText; an empty string is
                    // stored as empty text, which stays distinct from NULL.
                    statement.bindText(3, detail.getLocale());
                }

                if (detail.getBackdropPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, detail.getBackdropPath());
                }

                if (detail.getGenres() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, detail.getGenres());
                }

                if (detail.getImdbId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, detail.getImdbId());
                }

                if (detail.getOriginalLanguage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, detail.getOriginalLanguage());
                }

                if (detail.getOriginalCountry() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, detail.getOriginalCountry());
                }

                if (detail.getOriginalTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, detail.getOriginalTitle());
                }

                if (detail.getOverview() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, detail.getOverview());
                }

                if (detail.getPosterPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, detail.getPosterPath());
                }

                if (detail.getReleaseDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, detail.getReleaseDate());
                }

                if (detail.getVideoSource() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, detail.getVideoSource());
                }

                if (detail.getAudiosType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, detail.getAudiosType());
                }

                if (detail.getSubtitleType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, detail.getSubtitleType());
                }

                if (detail.getSubtitle() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, detail.getSubtitle());
                }

                if (detail.getCmsUpdatedAt() == null) {
                    statement.bindNull(17);
                } else {
                    // cms_updated_at is stored as an integer column through the same widening to
                    // long.
                    statement.bindLong(17, (long) detail.getCmsUpdatedAt());
                }

                if (detail.getTitle() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, detail.getTitle());
                }

                if (detail.getRuntime() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, (long) detail.getRuntime());
                }

                if (detail.getVoteAverage() == null) {
                    statement.bindNull(20);
                } else {
                    // vote_average and logo_aspect_ratio are the only two columns bound with
                    // bindDouble; the boxed value is unboxed inside the else branch, so the null
                    // check must stay in front of the call.
                    statement.bindDouble(20, detail.getVoteAverage());
                }

                if (detail.getCertification() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, detail.getCertification());
                }

                if (detail.getCast() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindText(22, detail.getCast());
                }

                if (detail.getCrew() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, detail.getCrew());
                }

                if (detail.getLogo() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindText(24, detail.getLogo());
                }

                if (detail.getLogoAspectRatio() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindDouble(25, detail.getLogoAspectRatio());
                }

                if (detail.getPlayCount() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, (long) detail.getPlayCount());
                }

                if (detail.getTags() == null) {
                    statement.bindNull(27);
                } else {
                    // tags fills the 27th and last placeholder, which matches the 27 columns
                    // listed in createQuery.
                    statement.bindText(27, detail.getTags());
                }
            }
        };

        this.deleteAdapter = new EntityDeleteOrUpdateAdapter<MovieDetail>() {
            @Override
            public String createQuery() {
                // Deletes by id alone; a null id binds NULL, and since `id` = NULL is never true
                // in SQL, no row is removed.
                return "DELETE FROM `movie_detail` WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, MovieDetail detail) {
                if (detail.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) detail.getId());
                }
            }
        };

        this.updateAdapter = new EntityDeleteOrUpdateAdapter<MovieDetail>() {
            @Override
            public String createQuery() {
                // SETs every column, id included, then matches on id through a 28th parameter;
                // because the same id is bound at positions 1 and 28, the row keeps its key. OR
                // ABORT turns a constraint conflict into an exception for this statement.
                return "UPDATE OR ABORT `movie_detail` SET `id` = ?,`tmdb_id` = ?,`locale` = ?,`backdrop_path` = ?,`genres` = ?,`imdb_id` = ?,`original_language` = ?,`original_country` = ?,`original_title` = ?,`overview` = ?,`poster_path` = ?,`release_date` = ?,`video_source` = ?,`audios_type` = ?,`subtitle_type` = ?,`subtitle` = ?,`cms_updated_at` = ?,`title` = ?,`runtime` = ?,`vote_average` = ?,`certification` = ?,`cast` = ?,`crew` = ?,`logo` = ?,`logo_aspect_ratio` = ?,`play_count` = ?,`tags` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, MovieDetail detail) {
                if (detail.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) detail.getId());
                }

                if (detail.getTmdbId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, (long) detail.getTmdbId());
                }

                if (detail.getLocale() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, detail.getLocale());
                }

                if (detail.getBackdropPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, detail.getBackdropPath());
                }

                if (detail.getGenres() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, detail.getGenres());
                }

                if (detail.getImdbId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, detail.getImdbId());
                }

                if (detail.getOriginalLanguage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, detail.getOriginalLanguage());
                }

                if (detail.getOriginalCountry() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, detail.getOriginalCountry());
                }

                if (detail.getOriginalTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, detail.getOriginalTitle());
                }

                if (detail.getOverview() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, detail.getOverview());
                }

                if (detail.getPosterPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindText(11, detail.getPosterPath());
                }

                if (detail.getReleaseDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, detail.getReleaseDate());
                }

                if (detail.getVideoSource() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, detail.getVideoSource());
                }

                if (detail.getAudiosType() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, detail.getAudiosType());
                }

                if (detail.getSubtitleType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, detail.getSubtitleType());
                }

                if (detail.getSubtitle() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, detail.getSubtitle());
                }

                if (detail.getCmsUpdatedAt() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, (long) detail.getCmsUpdatedAt());
                }

                if (detail.getTitle() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, detail.getTitle());
                }

                if (detail.getRuntime() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, (long) detail.getRuntime());
                }

                if (detail.getVoteAverage() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindDouble(20, detail.getVoteAverage());
                }

                if (detail.getCertification() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, detail.getCertification());
                }

                if (detail.getCast() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindText(22, detail.getCast());
                }

                if (detail.getCrew() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindText(23, detail.getCrew());
                }

                if (detail.getLogo() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindText(24, detail.getLogo());
                }

                if (detail.getLogoAspectRatio() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindDouble(25, detail.getLogoAspectRatio());
                }

                if (detail.getPlayCount() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, (long) detail.getPlayCount());
                }

                if (detail.getTags() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindText(27, detail.getTags());
                }

                // id for the WHERE clause
                if (detail.getId() == null) {
                    // With a null id the WHERE test becomes `id` = NULL, which matches nothing, so
                    // the update changes zero rows and raises no error.
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, (long) detail.getId());
                }
            }
        };
    }

    /**
     * Returns the first movie_detail row whose tmdb_id equals the argument, or null. The two
     * booleans request a read-only block without a transaction, and the call blocks until the
     * query finishes.
     */
    @Override
    public MovieDetail queryById(int tmdbId) {
        return DBUtil.performBlocking(this.database, true, false,
                it -> MovieDetailDaoImpl.queryDetailByTmdbId(tmdbId, it));
    }

    /**
     * Prepares, runs and closes one SELECT on the given connection and maps at most one row.
     * Further matches are left unread, and with no ORDER BY, SQLite decides which matching row
     * comes first.
     */
    public static MovieDetail queryDetailByTmdbId(int tmdbId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM movie_detail WHERE tmdb_id = ?");
        try {
            // The int argument is widened to long to fill the single tmdb_id placeholder.
            statement.bindLong(1, tmdbId);

            // Column positions are looked up by name rather than assumed from SELECT *, so the
            // table's column order does not matter; a column missing from the result makes
            // getColumnIndexOrThrow throw before any row is read.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int tmdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tmdb_id");
            int localeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locale");
            int backdropIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backdrop_path");
            int genresIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "genres");
            int imdbIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "imdb_id");
            int originalLanguageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_language");
            int originalCountryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_country");
            int originalTitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_title");
            int overviewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overview");
            int posterPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "poster_path");
            int releaseDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "release_date");
            int videoSourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_source");
            int audiosTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "audios_type");
            int subtitleTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle_type");
            int subtitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle");
            int cmsUpdatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cms_updated_at");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int runtimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "runtime");
            int voteAverageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vote_average");
            int certificationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "certification");
            int castIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cast");
            int crewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "crew");
            int logoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "logo");
            int logoAspectRatioIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "logo_aspect_ratio");
            int playCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "play_count");
            int tagsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tags");

            // step() moves to the first result row and returns false when nothing matched, which
            // leads to the null return below.
            if (statement.step()) {
                MovieDetail detail = new MovieDetail();
                // Each integer column is read as a long and narrowed with (int); for example, a
                // stored runtime of 128 becomes Integer 128, and a NULL column becomes null
                // without getLong being called. The one Integer variable is reused for tmdb_id,
                // cms_updated_at, runtime and play_count.
                Integer id = statement.isNull(idIndex) ? null : (int) statement.getLong(idIndex);
                detail.setId(id);
                id = statement.isNull(tmdbIdIndex) ? null : (int) statement.getLong(tmdbIdIndex);
                detail.setTmdbId(id);
                // Text columns follow the same pattern: isNull is checked first, so a NULL column
                // always maps to Java null.
                String strValue = statement.isNull(localeIndex) ? null : statement.getText(localeIndex);
                detail.setLocale(strValue);
                strValue = statement.isNull(backdropIndex) ? null : statement.getText(backdropIndex);
                detail.setBackdropPath(strValue);
                strValue = statement.isNull(genresIndex) ? null : statement.getText(genresIndex);
                detail.setGenres(strValue);
                strValue = statement.isNull(imdbIndex) ? null : statement.getText(imdbIndex);
                detail.setImdbId(strValue);
                strValue = statement.isNull(originalLanguageIndex) ? null : statement.getText(originalLanguageIndex);
                detail.setOriginalLanguage(strValue);
                strValue = statement.isNull(originalCountryIndex) ? null : statement.getText(originalCountryIndex);
                detail.setOriginalCountry(strValue);
                strValue = statement.isNull(originalTitleIndex) ? null : statement.getText(originalTitleIndex);
                detail.setOriginalTitle(strValue);
                strValue = statement.isNull(overviewIndex) ? null : statement.getText(overviewIndex);
                detail.setOverview(strValue);
                strValue = statement.isNull(posterPathIndex) ? null : statement.getText(posterPathIndex);
                detail.setPosterPath(strValue);
                strValue = statement.isNull(releaseDateIndex) ? null : statement.getText(releaseDateIndex);
                detail.setReleaseDate(strValue);
                strValue = statement.isNull(videoSourceIndex) ? null : statement.getText(videoSourceIndex);
                detail.setVideoSource(strValue);
                strValue = statement.isNull(audiosTypeIndex) ? null : statement.getText(audiosTypeIndex);
                detail.setAudiosType(strValue);
                strValue = statement.isNull(subtitleTypeIndex) ? null : statement.getText(subtitleTypeIndex);
                detail.setSubtitleType(strValue);
                strValue = statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex);
                detail.setSubtitle(strValue);
                // cms_updated_at goes through the same (int) narrowing, so a stored value above
                // 2147483647 comes back holding only its low 32 bits.
                id = statement.isNull(cmsUpdatedAtIndex) ? null : (int) statement.getLong(cmsUpdatedAtIndex);
                detail.setCmsUpdatedAt(id);
                strValue = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                detail.setTitle(strValue);
                id = statement.isNull(runtimeIndex) ? null : (int) statement.getLong(runtimeIndex);
                detail.setRuntime(id);
                // REAL columns are boxed with Double.valueOf after the null check; a stored 7.8
                // yields Double 7.8, and NULL yields null.
                Double doubleValue = statement.isNull(voteAverageIndex) ? null : Double.valueOf(statement.getDouble(voteAverageIndex));
                detail.setVoteAverage(doubleValue);
                strValue = statement.isNull(certificationIndex) ? null : statement.getText(certificationIndex);
                detail.setCertification(strValue);
                strValue = statement.isNull(castIndex) ? null : statement.getText(castIndex);
                detail.setCast(strValue);
                strValue = statement.isNull(crewIndex) ? null : statement.getText(crewIndex);
                detail.setCrew(strValue);
                strValue = statement.isNull(logoIndex) ? null : statement.getText(logoIndex);
                detail.setLogo(strValue);
                doubleValue = statement.isNull(logoAspectRatioIndex) ? null : Double.valueOf(statement.getDouble(logoAspectRatioIndex));
                detail.setLogoAspectRatio(doubleValue);
                id = statement.isNull(playCountIndex) ? null : (int) statement.getLong(playCountIndex);
                detail.setPlayCount(id);
                strValue = statement.isNull(tagsIndex) ? null : statement.getText(tagsIndex);
                detail.setTags(strValue);
                return detail;
            }
            // When no row matches, the result is null rather than an empty MovieDetail.
            return null;
        } finally {
            // Closing in finally releases the prepared statement even when binding, the index
            // lookup or a getter throws.
            statement.close();
        }
    }

    /**
     * Inserts one row inside a writable transaction (read-only false, in-transaction true); an
     * exception raised by the adapter ends the transaction and reaches the caller.
     */
    @Override
    public void insert(MovieDetail detail) {
        DBUtil.performBlocking(this.database, false, true, it -> MovieDetailDaoImpl.this.insertDetail(detail, it));
    }

    /**
     * Uses the same transaction setup as insert; the row is located by the entity's id, and a null
     * id or one with no stored row changes nothing.
     */
    @Override
    public void update(MovieDetail detail) {
        DBUtil.performBlocking(this.database, false, true, it -> MovieDetailDaoImpl.this.updateDetail(detail, it));
    }

    /**
     * Deletes the row with the entity's id inside a writable transaction; the entity's other
     * fields need not match the stored row.
     */
    @Override
    public void delete(MovieDetail detail) {
        DBUtil.performBlocking(this.database, false, true, it -> MovieDetailDaoImpl.this.deleteDetail(detail, it));
    }

    /**
     * Returns every movie_detail row whose tmdb_id equals the argument, as a raw List of
     * MovieDetail; the result is an empty list, never null, when nothing matches. It runs
     * read-only and without a transaction.
     */
    @Override
    public List queryListByCategory(int tmdbId) {
        return DBUtil.performBlocking(this.database, true, false, it -> MovieDetailDaoImpl.queryListByTmdbId(tmdbId, it));
    }

    /**
     * Uses the same SELECT, index lookup and null handling as queryDetailByTmdbId, but steps
     * through all rows and builds a fresh MovieDetail for each. For example, three rows that share
     * tmdb_id 550 yield a three-element list in SQLite's result order.
     */
    public static List queryListByTmdbId(int tmdbId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM movie_detail WHERE tmdb_id = ?");
        try {
            statement.bindLong(1, tmdbId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int tmdbIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tmdb_id");
            int localeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locale");
            int backdropIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backdrop_path");
            int genresIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "genres");
            int imdbIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "imdb_id");
            int originalLanguageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_language");
            int originalCountryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_country");
            int originalTitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "original_title");
            int overviewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "overview");
            int posterPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "poster_path");
            int releaseDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "release_date");
            int videoSourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_source");
            int audiosTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "audios_type");
            int subtitleTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle_type");
            int subtitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle");
            int cmsUpdatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cms_updated_at");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int runtimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "runtime");
            int voteAverageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vote_average");
            int certificationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "certification");
            int castIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cast");
            int crewIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "crew");
            int logoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "logo");
            int logoAspectRatioIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "logo_aspect_ratio");
            int playCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "play_count");
            int tagsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tags");
            // Created before stepping, so a query with no matches still returns an empty, mutable
            // ArrayList.
            ArrayList resultList = new ArrayList();
            while (statement.step()) {
                MovieDetail detail = new MovieDetail();
                Integer idValue = statement.isNull(idIndex) ? null : (int) statement.getLong(idIndex);
                detail.setId(idValue);
                idValue = statement.isNull(tmdbIdIndex) ? null : (int) statement.getLong(tmdbIdIndex);
                detail.setTmdbId(idValue);
                String strValue = statement.isNull(localeIndex) ? null : statement.getText(localeIndex);
                detail.setLocale(strValue);
                strValue = statement.isNull(backdropIndex) ? null : statement.getText(backdropIndex);
                detail.setBackdropPath(strValue);
                strValue = statement.isNull(genresIndex) ? null : statement.getText(genresIndex);
                detail.setGenres(strValue);
                strValue = statement.isNull(imdbIndex) ? null : statement.getText(imdbIndex);
                detail.setImdbId(strValue);
                strValue = statement.isNull(originalLanguageIndex) ? null : statement.getText(originalLanguageIndex);
                detail.setOriginalLanguage(strValue);
                strValue = statement.isNull(originalCountryIndex) ? null : statement.getText(originalCountryIndex);
                detail.setOriginalCountry(strValue);
                strValue = statement.isNull(originalTitleIndex) ? null : statement.getText(originalTitleIndex);
                detail.setOriginalTitle(strValue);
                strValue = statement.isNull(overviewIndex) ? null : statement.getText(overviewIndex);
                detail.setOverview(strValue);
                strValue = statement.isNull(posterPathIndex) ? null : statement.getText(posterPathIndex);
                detail.setPosterPath(strValue);
                strValue = statement.isNull(releaseDateIndex) ? null : statement.getText(releaseDateIndex);
                detail.setReleaseDate(strValue);
                strValue = statement.isNull(videoSourceIndex) ? null : statement.getText(videoSourceIndex);
                detail.setVideoSource(strValue);
                strValue = statement.isNull(audiosTypeIndex) ? null : statement.getText(audiosTypeIndex);
                detail.setAudiosType(strValue);
                strValue = statement.isNull(subtitleTypeIndex) ? null : statement.getText(subtitleTypeIndex);
                detail.setSubtitleType(strValue);
                strValue = statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex);
                detail.setSubtitle(strValue);
                idValue = statement.isNull(cmsUpdatedAtIndex) ? null : (int) statement.getLong(cmsUpdatedAtIndex);
                detail.setCmsUpdatedAt(idValue);
                strValue = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                detail.setTitle(strValue);
                idValue = statement.isNull(runtimeIndex) ? null : (int) statement.getLong(runtimeIndex);
                detail.setRuntime(idValue);
                Double doubleValue = statement.isNull(voteAverageIndex) ? null : Double.valueOf(statement.getDouble(voteAverageIndex));
                detail.setVoteAverage(doubleValue);
                strValue = statement.isNull(certificationIndex) ? null : statement.getText(certificationIndex);
                detail.setCertification(strValue);
                strValue = statement.isNull(castIndex) ? null : statement.getText(castIndex);
                detail.setCast(strValue);
                strValue = statement.isNull(crewIndex) ? null : statement.getText(crewIndex);
                detail.setCrew(strValue);
                strValue = statement.isNull(logoIndex) ? null : statement.getText(logoIndex);
                detail.setLogo(strValue);
                // A separate Double variable holds logo_aspect_ratio here; it behaves the same as
                // reusing doubleValue would.
                Double doubleValue2 = statement.isNull(logoAspectRatioIndex) ? null : Double.valueOf(statement.getDouble(logoAspectRatioIndex));
                detail.setLogoAspectRatio(doubleValue2);
                idValue = statement.isNull(playCountIndex) ? null : (int) statement.getLong(playCountIndex);
                detail.setPlayCount(idValue);
                strValue = statement.isNull(tagsIndex) ? null : statement.getText(tagsIndex);
                detail.setTags(strValue);
                resultList.add(detail);
            }
            // Reached once step() reports that no rows remain.
            return resultList;
        } finally {
            statement.close();
        }
    }

    /**
     * Runs inside the transaction that insert opens: the adapter prepares its createQuery SQL on
     * this connection, binds the entity and executes it. It returns null because the block passed
     * to performBlocking has to produce a value.
     */
    public final Object insertDetail(MovieDetail detail, SQLiteConnection connection) {
        this.insertAdapter.insert(connection, detail);
        return null;
    }

    /**
     * Runs the update adapter on the transaction's connection; any row count that handle reports
     * is dropped, and null is returned.
     */
    public final Object updateDetail(MovieDetail detail, SQLiteConnection connection) {
        this.updateAdapter.handle(connection, detail);
        return null;
    }

    /**
     * Has the same shape as updateDetail, but for the DELETE statement.
     */
    public final Object deleteDetail(MovieDetail detail, SQLiteConnection connection) {
        this.deleteAdapter.handle(connection, detail);
        return null;
    }

    /**
     * Returns the shared immutable empty list from Collections, so calling add on it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
