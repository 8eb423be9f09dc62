/*
 * Maps `ShowcaseItems` objects to rows of the `showcase_items` table and back through Room's
 * SQLite driver API. Writes (insert, update, delete) go through three entity adapters built once
 * in the constructor. Each adapter pairs a fixed SQL string with a `bind` method that fills its
 * `?` placeholders from an entity. Reads prepare their own SELECT, look up column indices by name,
 * and rebuild entities row by row. Every public method runs its work inside
 * `DBUtil.performBlocking`, so it blocks the calling thread until the database work finishes.
 */
package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.ShowcaseItems;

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
 * Each public method opens its own connection scope through `DBUtil.performBlocking`, so calls are
 * independent and hold no state between them beyond the adapters.
 */
public final class ShowcaseItemsDaoImpl implements ShowcaseDao {

    /**
     * Shared by every method as the target of `performBlocking`, which supplies the connection
     * each query or adapter runs on.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every `insert` call; its SQL lists all fifteen
     * columns, including `id`.
     */
    public final EntityInsertAdapter insertAdapter;
    /**
     * Reused by every `delete` call; it matches rows by `id` only, so the other fields of the
     * passed entity play no part.
     */
    public final EntityDeleteOrUpdateAdapter deleteAdapter;
    /**
     * Reused by every `update` call; it rewrites all fifteen columns of the row whose `id` equals
     * the entity's id.
     */
    public final EntityDeleteOrUpdateAdapter updateAdapter;

    /**
     * All three adapters are anonymous subclasses created here. Each pairs `createQuery` with a
     * typed `bind` whose placeholder positions must line up with that query's column order.
     */
    public ShowcaseItemsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            public void bind(SQLiteStatement statement, Object item) {
                // Bridge from the adapter's untyped signature to the typed overload below. Passing
                // anything but a `ShowcaseItems` fails here with a ClassCastException before any
                // value is bound.
                bind(statement, (ShowcaseItems) item);
            }

            @Override
            public String createQuery() {
                // `OR ABORT` makes a constraint conflict, such as a duplicate key, abort this
                // statement with an error instead of replacing or skipping the row. Column order
                // here fixes the bind positions: position 1 is `id` and position 15 is
                // `server_id`.
                return "INSERT OR ABORT INTO `showcase_items` (`id`,`title`,`poster_path`,`backdrop_path`,`update_at`,`cms_updated_at`,`source_type`,`seasons`,`season_count`,`play_count`,`tmdb_id`,`release_date`,`scratch_name`,`path`,`server_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable field is bound as SQL NULL when absent, and otherwise as text or a
            // 64-bit integer by its Java type. For example, an item whose `seasons` is null binds
            // NULL at position 8, while `season_count` 3 binds the long 3 at position 9.
            public void bind(SQLiteStatement statement, ShowcaseItems item) {
                // `id` is included even when null, so the value stored for a new row depends on
                // how the table defines `id`.
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getTitle() == null) statement.bindNull(2);
                else statement.bindText(2, item.getTitle());
                if (item.getPosterPath() == null) statement.bindNull(3);
                else statement.bindText(3, item.getPosterPath());
                if (item.getBackdropPath() == null) statement.bindNull(4);
                else statement.bindText(4, item.getBackdropPath());
                if (item.getUpdateAt() == null) statement.bindNull(5);
                else statement.bindLong(5, item.getUpdateAt());
                if (item.getCmsUpdatedAt() == null) statement.bindNull(6);
                else statement.bindLong(6, item.getCmsUpdatedAt());
                if (item.getSourceType() == null) statement.bindNull(7);
                else statement.bindLong(7, item.getSourceType());
                if (item.getSeasons() == null) statement.bindNull(8);
                else statement.bindText(8, item.getSeasons());
                if (item.getSeasonCount() == null) statement.bindNull(9);
                else statement.bindLong(9, item.getSeasonCount());
                if (item.getPlayCount() == null) statement.bindNull(10);
                else statement.bindLong(10, item.getPlayCount());
                if (item.getTmdbId() == null) statement.bindNull(11);
                else statement.bindLong(11, item.getTmdbId());
                if (item.getReleaseDate() == null) statement.bindNull(12);
                else statement.bindText(12, item.getReleaseDate());
                if (item.getScratchName() == null) statement.bindNull(13);
                else statement.bindText(13, item.getScratchName());
                if (item.getPath() == null) statement.bindNull(14);
                else statement.bindText(14, item.getPath());
                // Last placeholder. Adding a column means extending both the query above and this
                // sequence at the same position.
                if (item.getServerId() == null) statement.bindNull(15);
                else statement.bindLong(15, item.getServerId());
            }
        };
        // Same bridging pattern as the insert adapter, used by `delete` to remove one row by
        // primary key.
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            public void bind(SQLiteStatement statement, Object item) {
                bind(statement, (ShowcaseItems) item);
            }

            @Override
            public String createQuery() {
                // When the bound id is NULL, `id = NULL` is never true in SQL, so deleting an
                // entity with no id removes nothing.
                return "DELETE FROM `showcase_items` WHERE `id` = ?";
            }

            // Only the id is bound, since the DELETE query has a single placeholder.
            public void bind(SQLiteStatement statement, ShowcaseItems item) {
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
            }
        };
        // Used by `update`. The entity's current id selects the row, and every column of that row
        // is then overwritten from the entity's fields.
        this.updateAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            public void bind(SQLiteStatement statement, Object item) {
                bind(statement, (ShowcaseItems) item);
            }

            @Override
            public String createQuery() {
                // Sixteen placeholders: fifteen for the SET list in table order, and the sixteenth
                // for the WHERE clause. `OR ABORT` stops the statement on a constraint conflict
                // rather than silently resolving it.
                return "UPDATE OR ABORT `showcase_items` SET `id` = ?,`title` = ?,`poster_path` = ?,`backdrop_path` = ?,`update_at` = ?,`cms_updated_at` = ?,`source_type` = ?,`seasons` = ?,`season_count` = ?,`play_count` = ?,`tmdb_id` = ?,`release_date` = ?,`scratch_name` = ?,`path` = ?,`server_id` = ? WHERE `id` = ?";
            }

            // Binds every column, then the id again for the WHERE clause.
            public void bind(SQLiteStatement statement, ShowcaseItems item) {
                if (item.getId() == null) statement.bindNull(1);
                else statement.bindLong(1, item.getId());
                if (item.getTitle() == null) statement.bindNull(2);
                else statement.bindText(2, item.getTitle());
                if (item.getPosterPath() == null) statement.bindNull(3);
                else statement.bindText(3, item.getPosterPath());
                if (item.getBackdropPath() == null) statement.bindNull(4);
                else statement.bindText(4, item.getBackdropPath());
                if (item.getUpdateAt() == null) statement.bindNull(5);
                else statement.bindLong(5, item.getUpdateAt());
                if (item.getCmsUpdatedAt() == null) statement.bindNull(6);
                else statement.bindLong(6, item.getCmsUpdatedAt());
                if (item.getSourceType() == null) statement.bindNull(7);
                else statement.bindLong(7, item.getSourceType());
                if (item.getSeasons() == null) statement.bindNull(8);
                else statement.bindText(8, item.getSeasons());
                if (item.getSeasonCount() == null) statement.bindNull(9);
                else statement.bindLong(9, item.getSeasonCount());
                if (item.getPlayCount() == null) statement.bindNull(10);
                else statement.bindLong(10, item.getPlayCount());
                if (item.getTmdbId() == null) statement.bindNull(11);
                else statement.bindLong(11, item.getTmdbId());
                if (item.getReleaseDate() == null) statement.bindNull(12);
                else statement.bindText(12, item.getReleaseDate());
                if (item.getScratchName() == null) statement.bindNull(13);
                else statement.bindText(13, item.getScratchName());
                if (item.getPath() == null) statement.bindNull(14);
                else statement.bindText(14, item.getPath());
                if (item.getServerId() == null) statement.bindNull(15);
                else statement.bindLong(15, item.getServerId());
                // Because positions 1 and 16 receive the same value, the `id` column is set to the
                // value it already has. The key itself cannot be changed through this adapter; a
                // null id matches no row.
                if (item.getId() == null) statement.bindNull(16);
                else statement.bindLong(16, item.getId());
            }
        };
    }

    /**
     * No type converters are needed because every column maps directly to text or an integer.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Runs as a write inside a transaction, since the `false, true` flags mean not read-only and
     * transactional. The adapter's result, the count of affected rows, is discarded here.
     */
    @Override
    public void update(ShowcaseItems item) {
        // The lambda must return a value for `performBlocking`, so it returns null.
        DBUtil.performBlocking(this.database, false, true, (connection) -> {
            this.updateAdapter.handle(connection, item);
            return null;
        });
    }

    /**
     * Finds at most one item by its `path` and `scratch_name` pair. It returns null when no row
     * matches.
     */
    @Override
    public ShowcaseItems findByPath(String path, String scratchName) {
        // Runs read-only and outside a transaction, as set by the `true, false` flags.
        return DBUtil.performBlocking(this.database, true, false, (connection) -> {
            // `LIMIT 1` keeps only the first match when several rows share the same pair; which
            // row comes first is not fixed by an ORDER BY.
            String sql = "SELECT * FROM showcase_items WHERE path = ? AND scratch_name = ? LIMIT 1";
            SQLiteStatement statement = connection.prepare(sql);
            try {
                // A null argument binds SQL NULL. `path = NULL` is never true in SQL, so a null
                // `path` or `scratchName` always yields no row and a null result.
                if (path == null) statement.bindNull(1);
                else statement.bindText(1, path);
                if (scratchName == null) statement.bindNull(2);
                else statement.bindText(2, scratchName);
                // Indices are resolved by name before stepping, so the order of columns in `SELECT
                // *` does not matter. If any expected column is missing from the result, the
                // lookup throws.
                int columnId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int columnTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                int columnPoster = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "poster_path");
                int columnBackdrop = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backdrop_path");
                int columnUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_at");
                int columnCmsUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cms_updated_at");
                int columnSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_type");
                int columnSeasons = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seasons");
                int columnSeasonCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_count");
                int columnPlayCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "play_count");
                int columnTmdbId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tmdb_id");
                int columnReleaseDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "release_date");
                int columnScratchName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scratch_name");
                int columnPath = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
                int columnServerId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
                // Stays null unless a row is read, and that null is what callers receive for "not
                // found".
                ShowcaseItems item = null;
                // Called once: at most one row is consumed.
                if (statement.step()) {
                    String nullableTitle = statement.isNull(columnTitle) ? null : statement.getText(columnTitle);
                    String nullablePoster = statement.isNull(columnPoster) ? null : statement.getText(columnPoster);
                    String nullableBackdrop = statement.isNull(columnBackdrop) ? null : statement.getText(columnBackdrop);
                    // Integer columns are read as long and narrowed to int to fit the entity's
                    // `Integer` fields. `isNull` is checked first so a NULL column becomes a Java
                    // null rather than 0.
                    Integer nullableUpdateAt = statement.isNull(columnUpdateAt) ? null : (int) statement.getLong(columnUpdateAt);
                    Integer nullableCmsUpdatedAt = statement.isNull(columnCmsUpdatedAt) ? null : (int) statement.getLong(columnCmsUpdatedAt);
                    Integer nullableSourceType = statement.isNull(columnSourceType) ? null : (int) statement.getLong(columnSourceType);
                    String nullableSeasons = statement.isNull(columnSeasons) ? null : statement.getText(columnSeasons);
                    Integer nullableSeasonCount = statement.isNull(columnSeasonCount) ? null : (int) statement.getLong(columnSeasonCount);
                    Integer nullablePlayCount = statement.isNull(columnPlayCount) ? null : (int) statement.getLong(columnPlayCount);
                    Integer nullableTmdbId = statement.isNull(columnTmdbId) ? null : (int) statement.getLong(columnTmdbId);
                    String nullableReleaseDate = statement.isNull(columnReleaseDate) ? null : statement.getText(columnReleaseDate);
                    String nullableScratchName = statement.isNull(columnScratchName) ? null : statement.getText(columnScratchName);
                    String nullablePath = statement.isNull(columnPath) ? null : statement.getText(columnPath);
                    Integer nullableServerId = statement.isNull(columnServerId) ? null : (int) statement.getLong(columnServerId);
                    // The constructor takes every field except the id, so the id is read and
                    // assigned separately just after.
                    ShowcaseItems query = new ShowcaseItems(nullableTitle, nullablePoster, nullableBackdrop, nullableUpdateAt, nullableCmsUpdatedAt, nullableSourceType, nullableSeasons, nullableSeasonCount, nullablePlayCount, nullableTmdbId, nullableReleaseDate, nullableScratchName, nullablePath, nullableServerId);
                    // The id goes through the same NULL check as the other integer columns and is
                    // set on the entity after construction.
                    Integer nullableId = statement.isNull(columnId) ? null : (int) statement.getLong(columnId);
                    query.setId(nullableId);
                    item = query;
                }
                return item;
            } finally {
                // Closing in `finally` releases the prepared statement even when binding, column
                // lookup or reading throws.
                statement.close();
            }
        });
    }

    /**
     * Transactional write through the delete adapter. The number of rows removed is not returned.
     */
    @Override
    public void delete(ShowcaseItems item) {
        DBUtil.performBlocking(this.database, false, true, (connection) -> {
            this.deleteAdapter.handle(connection, item);
            return null;
        });
    }

    /**
     * Returns every row whose `server_id` matches, in no guaranteed order. An empty list means no
     * match, never null.
     */
    @Override
    public List findByServerId(int serverId) {
        return DBUtil.performBlocking(this.database, true, false, (connection) -> {
            String sql = "SELECT * FROM showcase_items WHERE server_id = ?";
            SQLiteStatement statement = connection.prepare(sql);
            try {
                // The parameter is a primitive int, so NULL can never be bound here, unlike in
                // `countByServerId`.
                statement.bindLong(1, serverId);
                int columnId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int columnTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                int columnPoster = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "poster_path");
                int columnBackdrop = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backdrop_path");
                int columnUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_at");
                int columnCmsUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cms_updated_at");
                int columnSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_type");
                int columnSeasons = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seasons");
                int columnSeasonCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_count");
                int columnPlayCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "play_count");
                int columnTmdbId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tmdb_id");
                int columnReleaseDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "release_date");
                int columnScratchName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scratch_name");
                int columnPath = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
                int columnServerId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
                // A raw `ArrayList` whose elements are all `ShowcaseItems` built in the loop
                // below.
                ArrayList items = new ArrayList();
                // Each `step` advances to the next row and returns false once the result set is
                // exhausted, which ends the loop.
                while (statement.step()) {
                    String nullableTitle = statement.isNull(columnTitle) ? null : statement.getText(columnTitle);
                    String nullablePoster = statement.isNull(columnPoster) ? null : statement.getText(columnPoster);
                    String nullableBackdrop = statement.isNull(columnBackdrop) ? null : statement.getText(columnBackdrop);
                    Integer nullableUpdateAt = statement.isNull(columnUpdateAt) ? null : (int) statement.getLong(columnUpdateAt);
                    Integer nullableCmsUpdatedAt = statement.isNull(columnCmsUpdatedAt) ? null : (int) statement.getLong(columnCmsUpdatedAt);
                    Integer nullableSourceType = statement.isNull(columnSourceType) ? null : (int) statement.getLong(columnSourceType);
                    String nullableSeasons = statement.isNull(columnSeasons) ? null : statement.getText(columnSeasons);
                    Integer nullableSeasonCount = statement.isNull(columnSeasonCount) ? null : (int) statement.getLong(columnSeasonCount);
                    Integer nullablePlayCount = statement.isNull(columnPlayCount) ? null : (int) statement.getLong(columnPlayCount);
                    Integer nullableTmdbId = statement.isNull(columnTmdbId) ? null : (int) statement.getLong(columnTmdbId);
                    String nullableReleaseDate = statement.isNull(columnReleaseDate) ? null : statement.getText(columnReleaseDate);
                    String nullableScratchName = statement.isNull(columnScratchName) ? null : statement.getText(columnScratchName);
                    String nullablePath = statement.isNull(columnPath) ? null : statement.getText(columnPath);
                    Integer nullableServerId = statement.isNull(columnServerId) ? null : (int) statement.getLong(columnServerId);
                    ShowcaseItems item = new ShowcaseItems(nullableTitle, nullablePoster, nullableBackdrop, nullableUpdateAt, nullableCmsUpdatedAt, nullableSourceType, nullableSeasons, nullableSeasonCount, nullablePlayCount, nullableTmdbId, nullableReleaseDate, nullableScratchName, nullablePath, nullableServerId);
                    Integer nullableId = statement.isNull(columnId) ? null : (int) statement.getLong(columnId);
                    item.setId(nullableId);
                    // Each row gets a fresh entity, so the list holds independent objects.
                    items.add(item);
                }
                return items;
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Counts the rows for one server without loading them. Unlike `findByServerId`, it takes a
     * nullable `Integer`.
     */
    @Override
    public int countByServerId(Integer serverId) {
        return DBUtil.performBlocking(this.database, true, false, (connection) -> {
            String sql = "SELECT COUNT(*) FROM showcase_items WHERE server_id = ?";
            SQLiteStatement statement = connection.prepare(sql);
            try {
                // A null `serverId` binds NULL, and `server_id = NULL` matches no row, so the
                // count is 0 rather than a count of rows whose server_id is NULL.
                if (serverId == null) statement.bindNull(1);
                else statement.bindLong(1, serverId);
                // The default of 0 applies only if no row comes back.
                int result = 0;
                // `COUNT(*)` produces exactly one row, so `step` succeeds and column 0 holds the
                // count. For example, three matching rows give 3.
                if (statement.step()) result = (int) statement.getLong(0);
                return result;
            } finally {
                statement.close();
            }
        });
    }

    /**
     * Looks up one item by primary key and returns null when no row has that id.
     */
    @Override
    public ShowcaseItems findById(int id) {
        return DBUtil.performBlocking(this.database, true, false, (connection) -> {
            // There is no LIMIT here. Only the first row is read because `step` is called once
            // below.
            String sql = "SELECT * FROM showcase_items WHERE id = ?";
            SQLiteStatement statement = connection.prepare(sql);
            try {
                statement.bindLong(1, id);
                int columnId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int columnTitle = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
                int columnPoster = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "poster_path");
                int columnBackdrop = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "backdrop_path");
                int columnUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "update_at");
                int columnCmsUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cms_updated_at");
                int columnSourceType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_type");
                int columnSeasons = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seasons");
                int columnSeasonCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season_count");
                int columnPlayCount = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "play_count");
                int columnTmdbId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tmdb_id");
                int columnReleaseDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "release_date");
                int columnScratchName = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scratch_name");
                int columnPath = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
                int columnServerId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "server_id");
                ShowcaseItems item = null;
                // A single `step` means that if several rows shared this id, only the first would
                // be returned.
                if (statement.step()) {
                    String nullableTitle = statement.isNull(columnTitle) ? null : statement.getText(columnTitle);
                    String nullablePoster = statement.isNull(columnPoster) ? null : statement.getText(columnPoster);
                    String nullableBackdrop = statement.isNull(columnBackdrop) ? null : statement.getText(columnBackdrop);
                    Integer nullableUpdateAt = statement.isNull(columnUpdateAt) ? null : (int) statement.getLong(columnUpdateAt);
                    Integer nullableCmsUpdatedAt = statement.isNull(columnCmsUpdatedAt) ? null : (int) statement.getLong(columnCmsUpdatedAt);
                    Integer nullableSourceType = statement.isNull(columnSourceType) ? null : (int) statement.getLong(columnSourceType);
                    String nullableSeasons = statement.isNull(columnSeasons) ? null : statement.getText(columnSeasons);
                    Integer nullableSeasonCount = statement.isNull(columnSeasonCount) ? null : (int) statement.getLong(columnSeasonCount);
                    Integer nullablePlayCount = statement.isNull(columnPlayCount) ? null : (int) statement.getLong(columnPlayCount);
                    Integer nullableTmdbId = statement.isNull(columnTmdbId) ? null : (int) statement.getLong(columnTmdbId);
                    String nullableReleaseDate = statement.isNull(columnReleaseDate) ? null : statement.getText(columnReleaseDate);
                    String nullableScratchName = statement.isNull(columnScratchName) ? null : statement.getText(columnScratchName);
                    String nullablePath = statement.isNull(columnPath) ? null : statement.getText(columnPath);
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

    /**
     * Transactional insert that returns the row id the adapter reports for the new row.
     */
    @Override
    public long insert(ShowcaseItems item) {
        return DBUtil.performBlocking(this.database, false, true, (connection) -> {
            // `OR ABORT` in the insert SQL makes a conflicting row raise an error from this call
            // instead of returning an id.
            Long id = this.insertAdapter.insertAndReturnId(connection, item);
            return id;
        });
    }

    /**
     * Removes every row for a server in one statement and runs inside a transaction.
     */
    @Override
    public void deleteByServerId(int serverId) {
        DBUtil.performBlocking(this.database, false, true, (connection) -> {
            String sql = "DELETE FROM showcase_items WHERE server_id = ?";
            SQLiteStatement statement = connection.prepare(sql);
            try {
                statement.bindLong(1, serverId);
                // A single `step` executes the DELETE; no result rows are produced, so its return
                // value is ignored.
                statement.step();
            } finally {
                statement.close();
            }
            // The return value exists only to satisfy the lambda's return type; the method itself
            // returns nothing.
            return null;
        });
    }
}
