/*
 * Provides Room data access for the iptv_entity table. Three adapters hold the SQL and parameter
 * binding for insert, delete by id and full-row update. The query methods run through
 * DBUtil.performBlocking against the shared RoomDatabase: one counts the rows for a server_id, two
 * list rows in ascending id order for one server_id or for the whole table, and one deletes every
 * row with a given server_id. Each query prepares its statement inside the blocking lambda and
 * closes it in a finally block, so the statement is released even when binding or stepping throws.
 */
package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.IptvEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

public final class IptvDaoImpl implements EpisodeDetailSource {
    /**
     * The database every performBlocking call runs on; the adapters only carry SQL text and
     * binding logic.
     */
    public final RoomDatabase __db;
    /**
     * The insert adapter binds all nine columns in table order to an INSERT OR ABORT, so a
     * constraint conflict such as a duplicate key aborts the statement instead of replacing the
     * row.
     */
    public final EntityInsertAdapter<IptvEntity> __insertionAdapterOfIptvEntity;
    /**
     * The delete adapter binds only id, so rows are matched by id and the entity's other fields
     * are ignored.
     */
    public final EntityDeleteOrUpdateAdapter<IptvEntity> __deletionAdapterOfIptvEntity;
    /**
     * The update adapter binds nine SET values and then the id again as a tenth parameter for the
     * WHERE clause.
     */
    public final EntityDeleteOrUpdateAdapter<IptvEntity> __updateAdapterOfIptvEntity;

    public IptvDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIptvEntity = new EntityInsertAdapter<IptvEntity>() {
            @Override
            public void bind(SQLiteStatement statement, IptvEntity entity) {
                // Parameters are 1-based and follow the column list in createQuery: id, name,
                // logo, url, group_title, extra, server_id, created_at, updated_at. Each null
                // field binds SQL NULL, because calling intValue or the typed binder on null would
                // throw.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }

                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }

                if (entity.getLogo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getLogo());
                }

                if (entity.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getUrl());
                }

                if (entity.getGroupTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getGroupTitle());
                }

                if (entity.getExtra() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getExtra());
                }

                if (entity.getServerId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getServerId().intValue());
                }

                if (entity.getCreatedAt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreatedAt().intValue());
                }

                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getUpdatedAt().intValue());
                }

            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `iptv_entity` (`id`,`name`,`logo`,`url`,`group_title`,`extra`,`server_id`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfIptvEntity = new EntityDeleteOrUpdateAdapter<IptvEntity>() {
            @Override
            public void bind(SQLiteStatement statement, IptvEntity entity) {
                // A null id binds NULL, and since id = NULL is never true in SQL, such an entity
                // deletes no row.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }

            }

            @Override
            public String createQuery() {
                return "DELETE FROM `iptv_entity` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfIptvEntity = new EntityDeleteOrUpdateAdapter<IptvEntity>() {
            @Override
            public void bind(SQLiteStatement statement, IptvEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }

                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getName());
                }

                if (entity.getLogo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getLogo());
                }

                if (entity.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getUrl());
                }

                if (entity.getGroupTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getGroupTitle());
                }

                if (entity.getExtra() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getExtra());
                }

                if (entity.getServerId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getServerId().intValue());
                }

                if (entity.getCreatedAt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCreatedAt().intValue());
                }

                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getUpdatedAt().intValue());
                }

                // Parameter 10 feeds WHERE id = ? with the same id as parameter 1, so the row
                // keeps its key; a null id matches no row and nothing is updated.
                if (entity.getId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getId().intValue());
                }

            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `iptv_entity` SET `id` = ?,`name` = ?,`logo` = ?,`url` = ?,`group_title` = ?,`extra` = ?,`server_id` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public Integer getSeriesIdOf(final int seriesIdVal) {
        // Counts the rows whose server_id equals the argument. The flags mark the call as
        // read-only and outside a transaction, the same pair the list reads pass, while
        // removeSeries asks for a writable transaction.
        return DBUtil.performBlocking(this.__db, true, false, __connection -> {
            SQLiteStatement stmt = __connection.prepare("SELECT COUNT(*) FROM iptv_entity WHERE server_id = ?");

            Integer result;
            try {
                int __argIndex = 1;
                long _tmp = (long) seriesIdVal;

                stmt.bindLong(__argIndex, _tmp);
                // COUNT(*) without GROUP BY yields exactly one row, so for example three matching
                // rows give 3 and none give 0; the null branch only guards against a step with no
                // row or a NULL value.
                if (!stmt.step() || stmt.isNull(0)) {
                    result = null;
                    return result;
                }

                // The count is read as a long and narrowed to int for the Integer result.
                result = (int) stmt.getLong(0);
                return result;
            } finally {
                stmt.close();
            }

        });
    }

    @Override
    public List listSeriesEpisodes(final int seriesIdVal) {
        // Lists every row with one server_id in ascending id order; if no row matches, the result
        // is an empty ArrayList rather than null.
        return (List) DBUtil.performBlocking(this.__db, true, false, __connection -> {
            String sql = "SELECT * FROM iptv_entity WHERE server_id = ? ORDER BY id ASC";
            SQLiteStatement stmt = __connection.prepare(sql);

            List<IptvEntity> list;
            try {
                int __argIndex = 1;
                // Once the single parameter is bound, __argIndex is reused to hold the id column's
                // index, which is read at the end of each row.
                stmt.bindLong(__argIndex, seriesIdVal);
                // Column indexes are looked up by name once, before stepping, and
                // getColumnIndexOrThrow fails if the result lacks a name, so the SELECT * layout
                // must keep these column names.
                __argIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name");
                int _cursorIndexOfLogo = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "logo");
                int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "url");
                int _cursorIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "group_title");
                int _cursorIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "extra");
                int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "server_id");
                int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "created_at");
                int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "updated_at");
                List<IptvEntity> _result = new ArrayList();

                while (stmt.step()) {
                    String _tmpName;
                    // Each column is checked with isNull before reading, so SQL NULL becomes a
                    // Java null instead of the zero that SQLite returns for a NULL read as an
                    // integer.
                    if (stmt.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = stmt.getText(_cursorIndexOfName);
                    }

                    String _tmpLogo;
                    if (stmt.isNull(_cursorIndexOfLogo)) {
                        _tmpLogo = null;
                    } else {
                        _tmpLogo = stmt.getText(_cursorIndexOfLogo);
                    }

                    String _tmpUrl;
                    if (stmt.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = stmt.getText(_cursorIndexOfUrl);
                    }

                    String _tmpGroupTitle;
                    if (stmt.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = stmt.getText(_cursorIndexOfGroupTitle);
                    }

                    String _tmpExtra;
                    if (stmt.isNull(_cursorIndexOfExtra)) {
                        _tmpExtra = null;
                    } else {
                        _tmpExtra = stmt.getText(_cursorIndexOfExtra);
                    }

                    Integer _tmpServerId;
                    if (stmt.isNull(_cursorIndexOfServerId)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = (int) stmt.getLong(_cursorIndexOfServerId);
                    }

                    Integer _tmpCreatedAt;
                    if (stmt.isNull(_cursorIndexOfCreatedAt)) {
                        _tmpCreatedAt = null;
                    } else {
                        _tmpCreatedAt = (int) stmt.getLong(_cursorIndexOfCreatedAt);
                    }

                    Integer _tmpUpdatedAt;
                    if (stmt.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        _tmpUpdatedAt = (int) stmt.getLong(_cursorIndexOfUpdatedAt);
                    }

                    // The constructor takes every field except id, so the id is read separately
                    // and applied with setId after construction.
                    IptvEntity _item = new IptvEntity(_tmpName, _tmpLogo, _tmpUrl, _tmpGroupTitle, _tmpExtra, _tmpServerId, _tmpCreatedAt, _tmpUpdatedAt);
                    Integer _tmpId;
                    if (stmt.isNull(__argIndex)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) stmt.getLong(__argIndex);
                    }

                    _item.setId(_tmpId);
                    _result.add(_item);
                }

                list = _result;
                return list;
            } finally {
                stmt.close();
            }

        });
    }

    @Override
    public void removeSeries(final Integer seriesKey) {
        // Deletes all rows with the given server_id inside a writable transaction; a null key
        // binds NULL, which matches no row because server_id = NULL is never true.
        DBUtil.performBlocking(this.__db, false, true, __connection -> {
            SQLiteStatement stmt = __connection.prepare("DELETE FROM iptv_entity WHERE server_id = ?");

            try {
                int __argIndex = 1;
                if (seriesKey == null) {
                    stmt.bindNull(__argIndex);
                } else {
                    stmt.bindLong(__argIndex, seriesKey.intValue());
                }

                // One step runs the DELETE, and the block returns null because there is no result
                // to pass back.
                stmt.step();
                return null;
            } finally {
                stmt.close();
            }

        });
    }

    @Override
    public List listAll() {
        // Uses the same per-row mapping as listSeriesEpisodes, but has no WHERE clause and keeps a
        // dedicated id index variable, so it returns the whole table in ascending id order.
        return (List) DBUtil.performBlocking(this.__db, true, false, __connection -> {
            String sql = "SELECT * FROM iptv_entity ORDER BY id ASC";
            SQLiteStatement stmt = __connection.prepare(sql);

            List<IptvEntity> list;
            try {
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name");
                int _cursorIndexOfLogo = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "logo");
                int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "url");
                int _cursorIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "group_title");
                int _cursorIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "extra");
                int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "server_id");
                int _cursorIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "created_at");
                int _cursorIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "updated_at");
                List<IptvEntity> _result = new ArrayList();

                while (stmt.step()) {
                    String _tmpName;
                    if (stmt.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = stmt.getText(_cursorIndexOfName);
                    }

                    String _tmpLogo;
                    if (stmt.isNull(_cursorIndexOfLogo)) {
                        _tmpLogo = null;
                    } else {
                        _tmpLogo = stmt.getText(_cursorIndexOfLogo);
                    }

                    String _tmpUrl;
                    if (stmt.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = stmt.getText(_cursorIndexOfUrl);
                    }

                    String _tmpGroupTitle;
                    if (stmt.isNull(_cursorIndexOfGroupTitle)) {
                        _tmpGroupTitle = null;
                    } else {
                        _tmpGroupTitle = stmt.getText(_cursorIndexOfGroupTitle);
                    }

                    String _tmpExtra;
                    if (stmt.isNull(_cursorIndexOfExtra)) {
                        _tmpExtra = null;
                    } else {
                        _tmpExtra = stmt.getText(_cursorIndexOfExtra);
                    }

                    Integer _tmpServerId;
                    if (stmt.isNull(_cursorIndexOfServerId)) {
                        _tmpServerId = null;
                    } else {
                        _tmpServerId = (int) stmt.getLong(_cursorIndexOfServerId);
                    }

                    Integer _tmpCreatedAt;
                    if (stmt.isNull(_cursorIndexOfCreatedAt)) {
                        _tmpCreatedAt = null;
                    } else {
                        _tmpCreatedAt = (int) stmt.getLong(_cursorIndexOfCreatedAt);
                    }

                    Integer _tmpUpdatedAt;
                    if (stmt.isNull(_cursorIndexOfUpdatedAt)) {
                        _tmpUpdatedAt = null;
                    } else {
                        _tmpUpdatedAt = (int) stmt.getLong(_cursorIndexOfUpdatedAt);
                    }

                    IptvEntity _item = new IptvEntity(_tmpName, _tmpLogo, _tmpUrl, _tmpGroupTitle, _tmpExtra, _tmpServerId, _tmpCreatedAt, _tmpUpdatedAt);
                    Integer _tmpId;
                    if (stmt.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = (int) stmt.getLong(_cursorIndexOfId);
                    }

                    // The id is set after construction here too, because the IptvEntity
                    // constructor has no id parameter.
                    _item.setId(_tmpId);
                    _result.add(_item);
                }

                list = _result;
                return list;
            } finally {
                stmt.close();
            }

        });
    }

    /**
     * Returns the shared empty list from Collections, which is immutable, so add or remove calls
     * on it throw.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }
}
