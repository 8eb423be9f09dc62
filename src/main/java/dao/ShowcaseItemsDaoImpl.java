package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.ShowcaseItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o3.c_2;
import o3.d_2;

import u3.a_2;
import u3.h_2;

import w3.b_2;
import w3.e_2;

/**
 * Implements ShowcaseDao over the showcase_items table. Every statement and row read here uses the
 * same 15 columns, so adding or renaming a column means changing the SQL strings, all three bind
 * methods and all three row readers together.
 */
public final class ShowcaseItemsDaoImpl implements ShowcaseDao {

    public final RoomDatabase database;
    public final d_2 insertAdapter;
    public final c_2 deleteAdapter;
    public final c_2 updateAdapter;

    public ShowcaseItemsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new d_2() {
            @Override
            public void a(e_2 statement, Object item) {
                bind(statement, (ShowcaseItems) item);
            }

            @Override
            public String b() {
                // The column list and the 15 placeholders are positional. Parameter N takes the
                // value bound at index N in bind below. Under INSERT OR ABORT, a constraint
                // conflict aborts this statement rather than replacing the existing row.
                return "INSERT OR ABORT INTO `showcase_items` (`id`,`title`,`poster_path`,`backdrop_path`,`update_at`,`cms_updated_at`,`source_type`,`seasons`,`season_count`,`play_count`,`tmdb_id`,`release_date`,`scratch_name`,`path`,`server_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Indexes 1 to 15 follow the column order of the INSERT string. Swapping two lines
            // here silently stores a value in the wrong column instead of failing. Each nullable
            // field is checked first, so a null takes its own branch and is never unboxed.
            public void bind(e_2 statement, ShowcaseItems item) {
                if (item.getId() == null) statement.i(1);
                else statement.f(1, item.getId());
                if (item.getTitle() == null) statement.i(2);
                else statement.z(2, item.getTitle());
                if (item.getPosterPath() == null) statement.i(3);
                else statement.z(3, item.getPosterPath());
                if (item.getBackdropPath() == null) statement.i(4);
                else statement.z(4, item.getBackdropPath());
                if (item.getUpdateAt() == null) statement.i(5);
                else statement.f(5, item.getUpdateAt());
                if (item.getCmsUpdatedAt() == null) statement.i(6);
                else statement.f(6, item.getCmsUpdatedAt());
                if (item.getSourceType() == null) statement.i(7);
                else statement.f(7, item.getSourceType());
                if (item.getSeasons() == null) statement.i(8);
                else statement.z(8, item.getSeasons());
                if (item.getSeasonCount() == null) statement.i(9);
                else statement.f(9, item.getSeasonCount());
                if (item.getPlayCount() == null) statement.i(10);
                else statement.f(10, item.getPlayCount());
                if (item.getTmdbId() == null) statement.i(11);
                else statement.f(11, item.getTmdbId());
                if (item.getReleaseDate() == null) statement.i(12);
                else statement.z(12, item.getReleaseDate());
                if (item.getScratchName() == null) statement.i(13);
                else statement.z(13, item.getScratchName());
                if (item.getPath() == null) statement.i(14);
                else statement.z(14, item.getPath());
                if (item.getServerId() == null) statement.i(15);
                else statement.f(15, item.getServerId());
            }
        };
        this.deleteAdapter = new c_2() {
            @Override
            public void a(e_2 statement, Object item) {
                bind(statement, (ShowcaseItems) item);
            }

            @Override
            public String b() {
                // Only the id identifies the row to delete. Every other field of the item is
                // ignored, so an item whose id matches no row deletes nothing.
                return "DELETE FROM `showcase_items` WHERE `id` = ?";
            }

            public void bind(e_2 statement, ShowcaseItems item) {
                if (item.getId() == null) statement.i(1);
                else statement.f(1, item.getId());
            }
        };
        this.updateAdapter = new c_2() {
            @Override
            public void a(e_2 statement, Object item) {
                bind(statement, (ShowcaseItems) item);
            }

            @Override
            public String b() {
                // There are 16 placeholders: 15 for the SET list in the INSERT order, then one for
                // the WHERE clause. Under UPDATE OR ABORT, a constraint conflict aborts the
                // statement instead of overwriting another row.
                return "UPDATE OR ABORT `showcase_items` SET `id` = ?,`title` = ?,`poster_path` = ?,`backdrop_path` = ?,`update_at` = ?,`cms_updated_at` = ?,`source_type` = ?,`seasons` = ?,`season_count` = ?,`play_count` = ?,`tmdb_id` = ?,`release_date` = ?,`scratch_name` = ?,`path` = ?,`server_id` = ? WHERE `id` = ?";
            }

            // Binds every column, then the id again for the WHERE clause.
            public void bind(e_2 statement, ShowcaseItems item) {
                if (item.getId() == null) statement.i(1);
                else statement.f(1, item.getId());
                if (item.getTitle() == null) statement.i(2);
                else statement.z(2, item.getTitle());
                if (item.getPosterPath() == null) statement.i(3);
                else statement.z(3, item.getPosterPath());
                if (item.getBackdropPath() == null) statement.i(4);
                else statement.z(4, item.getBackdropPath());
                if (item.getUpdateAt() == null) statement.i(5);
                else statement.f(5, item.getUpdateAt());
                if (item.getCmsUpdatedAt() == null) statement.i(6);
                else statement.f(6, item.getCmsUpdatedAt());
                if (item.getSourceType() == null) statement.i(7);
                else statement.f(7, item.getSourceType());
                if (item.getSeasons() == null) statement.i(8);
                else statement.z(8, item.getSeasons());
                if (item.getSeasonCount() == null) statement.i(9);
                else statement.f(9, item.getSeasonCount());
                if (item.getPlayCount() == null) statement.i(10);
                else statement.f(10, item.getPlayCount());
                if (item.getTmdbId() == null) statement.i(11);
                else statement.f(11, item.getTmdbId());
                if (item.getReleaseDate() == null) statement.i(12);
                else statement.z(12, item.getReleaseDate());
                if (item.getScratchName() == null) statement.i(13);
                else statement.z(13, item.getScratchName());
                if (item.getPath() == null) statement.i(14);
                else statement.z(14, item.getPath());
                if (item.getServerId() == null) statement.i(15);
                else statement.f(15, item.getServerId());
                // Index 16 is the WHERE id, so the row changed is the one whose id equals the
                // item's current id. Setting id at index 1 therefore writes back the same value.
                if (item.getId() == null) statement.i(16);
                else statement.f(16, item.getId());
            }
        };
    }

    /**
     * This list is empty because every column is bound and read as either text or an integer, with
     * no type converter involved.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void update(ShowcaseItems item) {
        a_2.b(this.database, false, true, (connection) -> {
            this.updateAdapter.c(connection, item);
            return null;
        });
    }

    @Override
    public ShowcaseItems getByPathAndScratchName(String path, String scratchName) {
        return a_2.b(this.database, true, false, (connection) -> {
            // A null argument matches no row, since `= NULL` is never true in SQL, and null is
            // then returned. With no ORDER BY, LIMIT 1 picks an unspecified row when several share
            // the same path and scratch name.
            String sql = "SELECT * FROM showcase_items WHERE path = ? AND scratch_name = ? LIMIT 1";
            e_2 statement = connection.g0(sql);
            try {
                if (path == null) statement.i(1);
                else statement.z(1, path);
                if (scratchName == null) statement.i(2);
                else statement.z(2, scratchName);
                // Each index is taken by column name rather than by position in SELECT *, so the
                // reads below follow the names even if the table's column order changes.
                int columnId = h_2.c(statement, "id");
                int columnTitle = h_2.c(statement, "title");
                int columnPoster = h_2.c(statement, "poster_path");
                int columnBackdrop = h_2.c(statement, "backdrop_path");
                int columnUpdateAt = h_2.c(statement, "update_at");
                int columnCmsUpdatedAt = h_2.c(statement, "cms_updated_at");
                int columnSourceType = h_2.c(statement, "source_type");
                int columnSeasons = h_2.c(statement, "seasons");
                int columnSeasonCount = h_2.c(statement, "season_count");
                int columnPlayCount = h_2.c(statement, "play_count");
                int columnTmdbId = h_2.c(statement, "tmdb_id");
                int columnReleaseDate = h_2.c(statement, "release_date");
                int columnScratchName = h_2.c(statement, "scratch_name");
                int columnPath = h_2.c(statement, "path");
                int columnServerId = h_2.c(statement, "server_id");
                // This stays null when no row matches. Callers must handle a null result.
                ShowcaseItems item = null;
                if (statement.b0()) {
                    String nullableTitle = statement.isNull(columnTitle) ? null : statement.H(columnTitle);
                    String nullablePoster = statement.isNull(columnPoster) ? null : statement.H(columnPoster);
                    String nullableBackdrop = statement.isNull(columnBackdrop) ? null : statement.H(columnBackdrop);
                    // Integer columns are read as long and narrowed with a Java cast, which keeps
                    // only the low 32 bits. For example, a stored 4294967297 comes back as 1.
                    Integer nullableUpdateAt = statement.isNull(columnUpdateAt) ? null : (int) statement.getLong(columnUpdateAt);
                    Integer nullableCmsUpdatedAt = statement.isNull(columnCmsUpdatedAt) ? null : (int) statement.getLong(columnCmsUpdatedAt);
                    Integer nullableSourceType = statement.isNull(columnSourceType) ? null : (int) statement.getLong(columnSourceType);
                    String nullableSeasons = statement.isNull(columnSeasons) ? null : statement.H(columnSeasons);
                    Integer nullableSeasonCount = statement.isNull(columnSeasonCount) ? null : (int) statement.getLong(columnSeasonCount);
                    Integer nullablePlayCount = statement.isNull(columnPlayCount) ? null : (int) statement.getLong(columnPlayCount);
                    Integer nullableTmdbId = statement.isNull(columnTmdbId) ? null : (int) statement.getLong(columnTmdbId);
                    String nullableReleaseDate = statement.isNull(columnReleaseDate) ? null : statement.H(columnReleaseDate);
                    String nullableScratchName = statement.isNull(columnScratchName) ? null : statement.H(columnScratchName);
                    String nullablePath = statement.isNull(columnPath) ? null : statement.H(columnPath);
                    Integer nullableServerId = statement.isNull(columnServerId) ? null : (int) statement.getLong(columnServerId);
                    // The id is not a constructor argument, so it is read separately and applied
                    // with setId once the object exists.
                    ShowcaseItems query = new ShowcaseItems(nullableTitle, nullablePoster, nullableBackdrop, nullableUpdateAt, nullableCmsUpdatedAt, nullableSourceType, nullableSeasons, nullableSeasonCount, nullablePlayCount, nullableTmdbId, nullableReleaseDate, nullableScratchName, nullablePath, nullableServerId);
                    Integer nullableId = statement.isNull(columnId) ? null : (int) statement.getLong(columnId);
                    query.setId(nullableId);
                    item = query;
                }
                return item;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public void delete(ShowcaseItems item) {
        a_2.b(this.database, false, true, (connection) -> {
            this.deleteAdapter.c(connection, item);
            return null;
        });
    }

    @Override
    public List getByServerId(int serverId) {
        return a_2.b(this.database, true, false, (connection) -> {
            String sql = "SELECT * FROM showcase_items WHERE server_id = ?";
            e_2 statement = connection.g0(sql);
            try {
                // serverId is a primitive int here, so this query never receives a null. Compare
                // countByServerId, which accepts a null.
                statement.f(1, serverId);
                int columnId = h_2.c(statement, "id");
                int columnTitle = h_2.c(statement, "title");
                int columnPoster = h_2.c(statement, "poster_path");
                int columnBackdrop = h_2.c(statement, "backdrop_path");
                int columnUpdateAt = h_2.c(statement, "update_at");
                int columnCmsUpdatedAt = h_2.c(statement, "cms_updated_at");
                int columnSourceType = h_2.c(statement, "source_type");
                int columnSeasons = h_2.c(statement, "seasons");
                int columnSeasonCount = h_2.c(statement, "season_count");
                int columnPlayCount = h_2.c(statement, "play_count");
                int columnTmdbId = h_2.c(statement, "tmdb_id");
                int columnReleaseDate = h_2.c(statement, "release_date");
                int columnScratchName = h_2.c(statement, "scratch_name");
                int columnPath = h_2.c(statement, "path");
                int columnServerId = h_2.c(statement, "server_id");
                // When no rows match, the result is an empty list, never null.
                ArrayList items = new ArrayList();
                while (statement.b0()) {
                    String nullableTitle = statement.isNull(columnTitle) ? null : statement.H(columnTitle);
                    String nullablePoster = statement.isNull(columnPoster) ? null : statement.H(columnPoster);
                    String nullableBackdrop = statement.isNull(columnBackdrop) ? null : statement.H(columnBackdrop);
                    Integer nullableUpdateAt = statement.isNull(columnUpdateAt) ? null : (int) statement.getLong(columnUpdateAt);
                    Integer nullableCmsUpdatedAt = statement.isNull(columnCmsUpdatedAt) ? null : (int) statement.getLong(columnCmsUpdatedAt);
                    Integer nullableSourceType = statement.isNull(columnSourceType) ? null : (int) statement.getLong(columnSourceType);
                    String nullableSeasons = statement.isNull(columnSeasons) ? null : statement.H(columnSeasons);
                    Integer nullableSeasonCount = statement.isNull(columnSeasonCount) ? null : (int) statement.getLong(columnSeasonCount);
                    Integer nullablePlayCount = statement.isNull(columnPlayCount) ? null : (int) statement.getLong(columnPlayCount);
                    Integer nullableTmdbId = statement.isNull(columnTmdbId) ? null : (int) statement.getLong(columnTmdbId);
                    String nullableReleaseDate = statement.isNull(columnReleaseDate) ? null : statement.H(columnReleaseDate);
                    String nullableScratchName = statement.isNull(columnScratchName) ? null : statement.H(columnScratchName);
                    String nullablePath = statement.isNull(columnPath) ? null : statement.H(columnPath);
                    Integer nullableServerId = statement.isNull(columnServerId) ? null : (int) statement.getLong(columnServerId);
                    // A new object is built for each row. Rows appear in whatever order SQLite
                    // returns them, since the SQL has no ORDER BY.
                    ShowcaseItems item = new ShowcaseItems(nullableTitle, nullablePoster, nullableBackdrop, nullableUpdateAt, nullableCmsUpdatedAt, nullableSourceType, nullableSeasons, nullableSeasonCount, nullablePlayCount, nullableTmdbId, nullableReleaseDate, nullableScratchName, nullablePath, nullableServerId);
                    Integer nullableId = statement.isNull(columnId) ? null : (int) statement.getLong(columnId);
                    item.setId(nullableId);
                    items.add(item);
                }
                return items;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public int countByServerId(Integer serverId) {
        return a_2.b(this.database, true, false, (connection) -> {
            String sql = "SELECT COUNT(*) FROM showcase_items WHERE server_id = ?";
            e_2 statement = connection.g0(sql);
            try {
                // A null serverId makes `server_id = NULL`, which matches nothing, so the count is
                // 0 rather than the number of rows whose server_id is null.
                if (serverId == null) statement.i(1);
                else statement.f(1, serverId);
                int result = 0;
                // COUNT(*) yields exactly one row, and index 0 is its only column. The default of
                // 0 covers the case where no row is read.
                if (statement.b0()) result = (int) statement.getLong(0);
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public ShowcaseItems getById(int id) {
        return a_2.b(this.database, true, false, (connection) -> {
            String sql = "SELECT * FROM showcase_items WHERE id = ?";
            e_2 statement = connection.g0(sql);
            try {
                // Because id is a primitive int, a missing row, not a null argument, is the only
                // way this method returns null.
                statement.f(1, id);
                int columnId = h_2.c(statement, "id");
                int columnTitle = h_2.c(statement, "title");
                int columnPoster = h_2.c(statement, "poster_path");
                int columnBackdrop = h_2.c(statement, "backdrop_path");
                int columnUpdateAt = h_2.c(statement, "update_at");
                int columnCmsUpdatedAt = h_2.c(statement, "cms_updated_at");
                int columnSourceType = h_2.c(statement, "source_type");
                int columnSeasons = h_2.c(statement, "seasons");
                int columnSeasonCount = h_2.c(statement, "season_count");
                int columnPlayCount = h_2.c(statement, "play_count");
                int columnTmdbId = h_2.c(statement, "tmdb_id");
                int columnReleaseDate = h_2.c(statement, "release_date");
                int columnScratchName = h_2.c(statement, "scratch_name");
                int columnPath = h_2.c(statement, "path");
                int columnServerId = h_2.c(statement, "server_id");
                ShowcaseItems item = null;
                if (statement.b0()) {
                    String nullableTitle = statement.isNull(columnTitle) ? null : statement.H(columnTitle);
                    String nullablePoster = statement.isNull(columnPoster) ? null : statement.H(columnPoster);
                    String nullableBackdrop = statement.isNull(columnBackdrop) ? null : statement.H(columnBackdrop);
                    Integer nullableUpdateAt = statement.isNull(columnUpdateAt) ? null : (int) statement.getLong(columnUpdateAt);
                    Integer nullableCmsUpdatedAt = statement.isNull(columnCmsUpdatedAt) ? null : (int) statement.getLong(columnCmsUpdatedAt);
                    Integer nullableSourceType = statement.isNull(columnSourceType) ? null : (int) statement.getLong(columnSourceType);
                    String nullableSeasons = statement.isNull(columnSeasons) ? null : statement.H(columnSeasons);
                    Integer nullableSeasonCount = statement.isNull(columnSeasonCount) ? null : (int) statement.getLong(columnSeasonCount);
                    Integer nullablePlayCount = statement.isNull(columnPlayCount) ? null : (int) statement.getLong(columnPlayCount);
                    Integer nullableTmdbId = statement.isNull(columnTmdbId) ? null : (int) statement.getLong(columnTmdbId);
                    String nullableReleaseDate = statement.isNull(columnReleaseDate) ? null : statement.H(columnReleaseDate);
                    String nullableScratchName = statement.isNull(columnScratchName) ? null : statement.H(columnScratchName);
                    String nullablePath = statement.isNull(columnPath) ? null : statement.H(columnPath);
                    Integer nullableServerId = statement.isNull(columnServerId) ? null : (int) statement.getLong(columnServerId);
                    ShowcaseItems query = new ShowcaseItems(nullableTitle, nullablePoster, nullableBackdrop, nullableUpdateAt, nullableCmsUpdatedAt, nullableSourceType, nullableSeasons, nullableSeasonCount, nullablePlayCount, nullableTmdbId, nullableReleaseDate, nullableScratchName, nullablePath, nullableServerId);
                    Integer nullableId = statement.isNull(columnId) ? null : (int) statement.getLong(columnId);
                    query.setId(nullableId);
                    item = query;
                }
                return item;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public long insert(ShowcaseItems item) {
        return a_2.b(this.database, false, true, (connection) -> {
            // The Long is unboxed into the method's long result, so a null value here would throw
            // a NullPointerException.
            Long id = this.insertAdapter.d(connection, item);
            return id;
        });
    }

    @Override
    public void deleteByServerId(int serverId) {
        a_2.b(this.database, false, true, (connection) -> {
            String sql = "DELETE FROM showcase_items WHERE server_id = ?";
            e_2 statement = connection.g0(sql);
            try {
                statement.f(1, serverId);
                // This runs the DELETE. Its result is not read, and the number of removed rows is
                // not reported to the caller.
                statement.b0();
            } finally {
                statement.close();
            }
            return null;
        });
    }
}
