/*
 * Stores, changes, removes and reads server_entity rows for ServerDao by running each operation on
 * a connection that DBUtil.performBlocking hands out. Each public method only wraps one call.
 * Writes go through instance helpers that use the three adapters built in the constructor. Reads
 * and the delete by id go through static helpers that prepare a statement, bind arguments, step it
 * and map the result columns to ServerEntity. The database and the adapters are the only state,
 * and both are fixed at construction. Every read maps eleven columns by name and turns SQL NULL
 * into a null field.
 */
package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.ServerEntity;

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
 * Room data access for the server_entity table. Writes call DBUtil.performBlocking with false, true and reads call
 * it with true, false; keep new methods in the same split. Each statement opened here is closed in
 * a finally block, so it is released even when binding or reading throws.
 */
public final class ServerDaoImpl implements ServerDao {
    /**
     * Database passed to every performBlocking call; the adapters only ever see the connection
     * that call supplies.
     */
    public final RoomDatabase __db;

    /**
     * Built once per DAO and reused by every insertServer call; its bind order must match the
     * eleven placeholders of its INSERT.
     */
    public final EntityInsertAdapter<ServerEntity> __insertionAdapterOfServerEntity;

    /**
     * Deletes by primary key only, so no field other than id affects which row goes.
     */
    public final EntityDeleteOrUpdateAdapter<ServerEntity> __deletionAdapterOfServerEntity;

    /**
     * Rewrites every column of the row whose id matches the entity's id, binding twelve values in
     * total.
     */
    public final EntityDeleteOrUpdateAdapter<ServerEntity> __updateAdapterOfServerEntity;

    public ServerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Adapter behind insertInTx. The column list in createQuery and the bind indexes below
        // must stay aligned one to one.
        this.__insertionAdapterOfServerEntity = new EntityInsertAdapter<ServerEntity>() {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as a duplicate id, stop this
                // statement and raise an error. Because writes run in a transaction, that error
                // reaches the insertServer caller and nothing from this insert is kept.
                return "INSERT OR ABORT INTO `server_entity` (`id`,`server_name`,`update_at`,`create_at`,`root_path`,`base_url`,`username`,`password`,`server_type`,`path_id`,`visible`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement statement2, ServerEntity entity) {
                // Each nullable field is checked before binding: null becomes SQL NULL and a value
                // goes through the typed binder. Index 1 is id, index 2 server_name, and so on in
                // the order of the column list.
                if (entity.getId() == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindLong(1, entity.getId());
                }
                if (entity.getServerName() == null) {
                    statement2.bindNull(2);
                } else {
                    statement2.bindText(2, entity.getServerName());
                }
                // The Integer timestamps widen to long for bindLong; no range change happens on
                // the way in.
                if (entity.getUpdateAt() == null) {
                    statement2.bindNull(3);
                } else {
                    statement2.bindLong(3, entity.getUpdateAt());
                }
                if (entity.getCreateAt() == null) {
                    statement2.bindNull(4);
                } else {
                    statement2.bindLong(4, entity.getCreateAt());
                }
                if (entity.getRootPath() == null) {
                    statement2.bindNull(5);
                } else {
                    statement2.bindText(5, entity.getRootPath());
                }
                if (entity.getBaseUrl() == null) {
                    statement2.bindNull(6);
                } else {
                    statement2.bindText(6, entity.getBaseUrl());
                }
                if (entity.getUsername() == null) {
                    statement2.bindNull(7);
                } else {
                    statement2.bindText(7, entity.getUsername());
                }
                if (entity.getPassword() == null) {
                    statement2.bindNull(8);
                } else {
                    statement2.bindText(8, entity.getPassword());
                }
                if (entity.getServerType() == null) {
                    statement2.bindNull(9);
                } else {
                    statement2.bindLong(9, entity.getServerType());
                }
                if (entity.getPathId() == null) {
                    statement2.bindNull(10);
                } else {
                    statement2.bindText(10, entity.getPathId());
                }
                // The eleventh and last placeholder. Adding a column means adding it to the query
                // and binding it at index 12 here.
                if (entity.getVisible() == null) {
                    statement2.bindNull(11);
                } else {
                    statement2.bindLong(11, entity.getVisible());
                }
            }
        };
        // Adapter behind deleteInTx.
        this.__deletionAdapterOfServerEntity = new EntityDeleteOrUpdateAdapter<ServerEntity>() {
            @Override
            public String createQuery() {
                return "DELETE FROM `server_entity` WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement2, ServerEntity entity) {
                // A null id binds NULL, and "id = NULL" is never true in SQL, so such an entity
                // deletes no row and raises no error.
                if (entity.getId() == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindLong(1, entity.getId());
                }
            }
        };
        // Adapter behind updateInTx. Placeholders 1 to 11 are the SET values and 12 is the WHERE
        // key.
        this.__updateAdapterOfServerEntity = new EntityDeleteOrUpdateAdapter<ServerEntity>() {
            @Override
            public String createQuery() {
                // id is both set and matched from the same getter, so this statement rewrites id
                // with its own value and cannot move a row to a new id.
                return "UPDATE OR ABORT `server_entity` SET `id` = ?,`server_name` = ?,`update_at` = ?,`create_at` = ?,`root_path` = ?,`base_url` = ?,`username` = ?,`password` = ?,`server_type` = ?,`path_id` = ?,`visible` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement2, ServerEntity entity) {
                // The SET part repeats the insert binding exactly, at indexes 1 to 11.
                if (entity.getId() == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindLong(1, entity.getId());
                }
                if (entity.getServerName() == null) {
                    statement2.bindNull(2);
                } else {
                    statement2.bindText(2, entity.getServerName());
                }
                if (entity.getUpdateAt() == null) {
                    statement2.bindNull(3);
                } else {
                    statement2.bindLong(3, entity.getUpdateAt());
                }
                if (entity.getCreateAt() == null) {
                    statement2.bindNull(4);
                } else {
                    statement2.bindLong(4, entity.getCreateAt());
                }
                if (entity.getRootPath() == null) {
                    statement2.bindNull(5);
                } else {
                    statement2.bindText(5, entity.getRootPath());
                }
                if (entity.getBaseUrl() == null) {
                    statement2.bindNull(6);
                } else {
                    statement2.bindText(6, entity.getBaseUrl());
                }
                if (entity.getUsername() == null) {
                    statement2.bindNull(7);
                } else {
                    statement2.bindText(7, entity.getUsername());
                }
                if (entity.getPassword() == null) {
                    statement2.bindNull(8);
                } else {
                    statement2.bindText(8, entity.getPassword());
                }
                if (entity.getServerType() == null) {
                    statement2.bindNull(9);
                } else {
                    statement2.bindLong(9, entity.getServerType());
                }
                if (entity.getPathId() == null) {
                    statement2.bindNull(10);
                } else {
                    statement2.bindText(10, entity.getPathId());
                }
                if (entity.getVisible() == null) {
                    statement2.bindNull(11);
                } else {
                    statement2.bindLong(11, entity.getVisible());
                }
                // The WHERE key comes last. A null id here matches no row, so the update changes
                // nothing and does not fail.
                if (entity.getId() == null) {
                    statement2.bindNull(12);
                } else {
                    statement2.bindLong(12, entity.getId());
                }
            }
        };
    }

    /**
     * Runs deleteInTx inside a write transaction. A missing row is not an error.
     */
    @Override
    public void delete(final ServerEntity server) {
        DBUtil.performBlocking(__db, false, true, _connection -> ServerDaoImpl.this.deleteInTx(server, _connection));
    }

    /**
     * Returns the row id that the insertion adapter reports; the Long from insertInTx is unboxed
     * into the long result.
     */
    @Override
    public long insertServer(final ServerEntity server) {
        return DBUtil.performBlocking(__db, false, true, _connection -> ServerDaoImpl.this.insertInTx(server, _connection));
    }

    /**
     * Replaces all fields of the row with the entity's id. If no row has that id, nothing changes
     * and no error is raised.
     */
    @Override
    public void update(final ServerEntity server) {
        DBUtil.performBlocking(__db, false, true, _connection -> ServerDaoImpl.this.updateInTx(server, _connection));
    }

    /**
     * Deletes by key without needing an entity; the statement is prepared per call in
     * runDeleteById.
     */
    @Override
    public void deleteById(final Integer id) {
        DBUtil.performBlocking(__db, false, true, _connection -> ServerDaoImpl.runDeleteById(id, _connection));
    }

    /**
     * Read-only and outside a transaction. Returns null when no row has the id.
     */
    @Override
    public ServerEntity findById(final int cloudId) {
        return DBUtil.performBlocking(__db, true, false, _connection -> ServerDaoImpl.queryById(cloudId, _connection));
    }

    /**
     * All three values must match exactly. A null name or path finds nothing, because SQL equality
     * with NULL is never true.
     */
    @Override
    public ServerEntity findServer(final String serverName, final int serverType, final String rootPath) {
        return DBUtil.performBlocking(__db, true, false, _connection -> ServerDaoImpl.queryByNameTypeAndPath(serverName, serverType, rootPath, _connection));
    }

    /**
     * Returns an empty list, never null, when the table has no rows.
     */
    @Override
    public List<ServerEntity> findAll() {
        return DBUtil.performBlocking(__db, true, false, _connection -> ServerDaoImpl.queryAll(_connection));
    }

    /**
     * Only rows whose visible column is exactly 1.
     */
    @Override
    public List<ServerEntity> findAllActive() {
        return DBUtil.performBlocking(__db, true, false, _connection -> ServerDaoImpl.queryVisible(_connection));
    }

    /**
     * The parameter filters on server_type, and results are ordered by update_at.
     */
    @Override
    public List<ServerEntity> findAllByGroupId(final int serverType) {
        return DBUtil.performBlocking(__db, true, false, _connection -> ServerDaoImpl.queryByServerType(serverType, _connection));
    }

    /**
     * Returns the immutable shared empty list from Collections; adding to it throws.
     */
    public static List<Class<?>> getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Must be called with a connection that is already inside a write transaction, as insertServer
     * arranges.
     */
    public final Long insertInTx(ServerEntity server, SQLiteConnection _connection) {
        return __insertionAdapterOfServerEntity.insertAndReturnId(_connection, server);
    }

    /**
     * The adapter runs the DELETE. Null is returned only so the lambda has a result for
     * performBlocking; any count the adapter reports is dropped.
     */
    public final Object deleteInTx(ServerEntity server, SQLiteConnection _connection) {
        __deletionAdapterOfServerEntity.handle(_connection, server);
        return null;
    }

    /**
     * Same shape as deleteInTx: the UPDATE runs and a null result satisfies performBlocking.
     */
    public final Object updateInTx(ServerEntity server, SQLiteConnection _connection) {
        __updateAdapterOfServerEntity.handle(_connection, server);
        return null;
    }

    /**
     * Removes every row whose id equals the argument; a null id removes none. Always returns null
     * for the performBlocking lambda.
     */
    public static Object runDeleteById(Integer id, SQLiteConnection _connection) {
        SQLiteStatement _stmt = _connection.prepare("DELETE FROM server_entity WHERE id = ?");
        try {
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                // The Integer is unboxed and widened to long; e.g. id 7 binds 7L.
                _stmt.bindLong(1, id.intValue());
            }
            // A DELETE returns no rows, so one step runs it to completion.
            _stmt.step();
        } finally {
            // Runs whether binding or stepping threw, so the prepared statement is always
            // released.
            _stmt.close();
        }
        return null;
    }

    /**
     * Maps at most one row, the first one stepped. The id is kept boxed, so a NULL id arrives as a
     * null field.
     */
    public static ServerEntity queryById(int cloudId, SQLiteConnection _connection) {
        final String _sql = "SELECT * FROM server_entity WHERE id = ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        // Parameters are 1-based; this query has a single one.
        int _argIndex = 1;
        try {
            _stmt.bindLong(_argIndex, cloudId);
            // Indexes are looked up by name once before stepping, so the mapping does not depend
            // on the column order of SELECT *. A missing column throws before any row is read.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_at");
            final int _cursorIndexOfRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "base_url");
            final int _cursorIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
            final int _cursorIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
            final int _cursorIndexOfServerType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_type");
            final int _cursorIndexOfPathId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path_id");
            final int _cursorIndexOfVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visible");
            final ServerEntity _result;
            // step is called only once. Any further matching rows are ignored, and no rows means
            // null.
            if (_stmt.step()) {
                final Integer _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    // Integer columns are read as long and cast to int, which keeps only the low
                    // 32 bits: a stored 3000000000 comes back as -1294967296.
                    _tmpId = ((int) (_stmt.getLong(_cursorIndexOfId)));
                }
                final String _tmpServerName;
                if (_stmt.isNull(_cursorIndexOfServerName)) {
                    _tmpServerName = null;
                } else {
                    _tmpServerName = _stmt.getText(_cursorIndexOfServerName);
                }
                final Integer _tmpUpdateAt;
                if (_stmt.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = ((int) (_stmt.getLong(_cursorIndexOfUpdateAt)));
                }
                final Integer _tmpCreateAt;
                if (_stmt.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = ((int) (_stmt.getLong(_cursorIndexOfCreateAt)));
                }
                final String _tmpRootPath;
                if (_stmt.isNull(_cursorIndexOfRootPath)) {
                    _tmpRootPath = null;
                } else {
                    _tmpRootPath = _stmt.getText(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.getText(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.getText(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.getText(_cursorIndexOfPassword);
                }
                final Integer _tmpServerType;
                if (_stmt.isNull(_cursorIndexOfServerType)) {
                    _tmpServerType = null;
                } else {
                    _tmpServerType = ((int) (_stmt.getLong(_cursorIndexOfServerType)));
                }
                final String _tmpPathId;
                if (_stmt.isNull(_cursorIndexOfPathId)) {
                    _tmpPathId = null;
                } else {
                    _tmpPathId = _stmt.getText(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                // Argument order must match the ServerEntity constructor: id, name, update_at,
                // create_at, root_path, base_url, username, password, server_type, path_id,
                // visible.
                _result = new ServerEntity(_tmpId,_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
            } else {
                // No matching row, so the caller gets null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Finds one row by exact name, type and root path. Used by findServer.
     */
    public static ServerEntity queryByNameTypeAndPath(String serverName, int serverType,
            String rootPath, SQLiteConnection _connection) {
        final String _sql = "SELECT * FROM server_entity WHERE server_name = ? AND server_type = ? AND root_path = ?";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        try {
            // Null is bound as NULL, which can never satisfy "=", so a null serverName always
            // yields a null result.
            if (serverName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, serverName);
            }
            // The index is advanced by hand, so the binding order here must follow the placeholder
            // order in _sql.
            _argIndex = 2;
            // serverType is a primitive, so it is always bound and never NULL.
            _stmt.bindLong(_argIndex, serverType);
            _argIndex = 3;
            // Same NULL rule as the name: a null rootPath matches no row.
            if (rootPath == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, rootPath);
            }
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_at");
            final int _cursorIndexOfRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "base_url");
            final int _cursorIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
            final int _cursorIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
            final int _cursorIndexOfServerType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_type");
            final int _cursorIndexOfPathId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path_id");
            final int _cursorIndexOfVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visible");
            final ServerEntity _result;
            // Without ORDER BY, which row comes first among duplicates of the same triple is up to
            // SQLite; only that first row is mapped.
            if (_stmt.step()) {
                final Integer _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = ((int) (_stmt.getLong(_cursorIndexOfId)));
                }
                final String _tmpServerName;
                if (_stmt.isNull(_cursorIndexOfServerName)) {
                    _tmpServerName = null;
                } else {
                    _tmpServerName = _stmt.getText(_cursorIndexOfServerName);
                }
                final Integer _tmpUpdateAt;
                if (_stmt.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = ((int) (_stmt.getLong(_cursorIndexOfUpdateAt)));
                }
                final Integer _tmpCreateAt;
                if (_stmt.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = ((int) (_stmt.getLong(_cursorIndexOfCreateAt)));
                }
                final String _tmpRootPath;
                if (_stmt.isNull(_cursorIndexOfRootPath)) {
                    _tmpRootPath = null;
                } else {
                    _tmpRootPath = _stmt.getText(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.getText(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.getText(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.getText(_cursorIndexOfPassword);
                }
                final Integer _tmpServerType;
                if (_stmt.isNull(_cursorIndexOfServerType)) {
                    _tmpServerType = null;
                } else {
                    _tmpServerType = ((int) (_stmt.getLong(_cursorIndexOfServerType)));
                }
                final String _tmpPathId;
                if (_stmt.isNull(_cursorIndexOfPathId)) {
                    _tmpPathId = null;
                } else {
                    _tmpPathId = _stmt.getText(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                // Built from boxed values, so every field, including id, may be null.
                _result = new ServerEntity(_tmpId,_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads every row into a new list. Used by findAll.
     */
    public static List<ServerEntity> queryAll(SQLiteConnection _connection) {
        // DESC puts the largest create_at first, e.g. 300, 200, 100. SQLite sorts NULL below every
        // value, so rows with a null create_at come last.
        final String _sql = "SELECT * FROM server_entity ORDER BY create_at DESC";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_at");
            final int _cursorIndexOfRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "base_url");
            final int _cursorIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
            final int _cursorIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
            final int _cursorIndexOfServerType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_type");
            final int _cursorIndexOfPathId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path_id");
            final int _cursorIndexOfVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visible");
            // Created before the loop, so an empty table yields an empty list rather than null.
            final List<ServerEntity> _result = new ArrayList<ServerEntity>();
            // Each step advances to the next row until it returns false after the last one.
            while (_stmt.step()) {
                final Integer _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = ((int) (_stmt.getLong(_cursorIndexOfId)));
                }
                final String _tmpServerName;
                if (_stmt.isNull(_cursorIndexOfServerName)) {
                    _tmpServerName = null;
                } else {
                    _tmpServerName = _stmt.getText(_cursorIndexOfServerName);
                }
                final Integer _tmpUpdateAt;
                if (_stmt.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = ((int) (_stmt.getLong(_cursorIndexOfUpdateAt)));
                }
                final Integer _tmpCreateAt;
                if (_stmt.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    // The same int narrowing as in queryById applies to every integer column in
                    // the list readers.
                    _tmpCreateAt = ((int) (_stmt.getLong(_cursorIndexOfCreateAt)));
                }
                final String _tmpRootPath;
                if (_stmt.isNull(_cursorIndexOfRootPath)) {
                    _tmpRootPath = null;
                } else {
                    _tmpRootPath = _stmt.getText(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.getText(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.getText(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.getText(_cursorIndexOfPassword);
                }
                final Integer _tmpServerType;
                if (_stmt.isNull(_cursorIndexOfServerType)) {
                    _tmpServerType = null;
                } else {
                    _tmpServerType = ((int) (_stmt.getLong(_cursorIndexOfServerType)));
                }
                final String _tmpPathId;
                if (_stmt.isNull(_cursorIndexOfPathId)) {
                    _tmpPathId = null;
                } else {
                    _tmpPathId = _stmt.getText(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                // intValue requires a non-null id in every row; a NULL id would throw
                // NullPointerException while the list is being built.
                final ServerEntity _item = new ServerEntity(_tmpId.intValue(),_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads the rows flagged visible. Used by findAllActive.
     */
    public static List<ServerEntity> queryVisible(SQLiteConnection _connection) {
        // Only the exact value 1 passes: rows with visible 0, 2 or NULL are left out. No ORDER BY,
        // so the list order is whatever SQLite returns.
        final String _sql = "SELECT * FROM server_entity WHERE visible = 1";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_at");
            final int _cursorIndexOfRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "base_url");
            final int _cursorIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
            final int _cursorIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
            final int _cursorIndexOfServerType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_type");
            final int _cursorIndexOfPathId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path_id");
            final int _cursorIndexOfVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visible");
            // Starts empty, so no visible rows gives an empty list.
            final List<ServerEntity> _result = new ArrayList<ServerEntity>();
            while (_stmt.step()) {
                final Integer _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = ((int) (_stmt.getLong(_cursorIndexOfId)));
                }
                final String _tmpServerName;
                if (_stmt.isNull(_cursorIndexOfServerName)) {
                    _tmpServerName = null;
                } else {
                    _tmpServerName = _stmt.getText(_cursorIndexOfServerName);
                }
                final Integer _tmpUpdateAt;
                if (_stmt.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = ((int) (_stmt.getLong(_cursorIndexOfUpdateAt)));
                }
                final Integer _tmpCreateAt;
                if (_stmt.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = ((int) (_stmt.getLong(_cursorIndexOfCreateAt)));
                }
                final String _tmpRootPath;
                if (_stmt.isNull(_cursorIndexOfRootPath)) {
                    _tmpRootPath = null;
                } else {
                    _tmpRootPath = _stmt.getText(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.getText(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.getText(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.getText(_cursorIndexOfPassword);
                }
                final Integer _tmpServerType;
                if (_stmt.isNull(_cursorIndexOfServerType)) {
                    _tmpServerType = null;
                } else {
                    _tmpServerType = ((int) (_stmt.getLong(_cursorIndexOfServerType)));
                }
                final String _tmpPathId;
                if (_stmt.isNull(_cursorIndexOfPathId)) {
                    _tmpPathId = null;
                } else {
                    _tmpPathId = _stmt.getText(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                // Same non-null id rule as queryAll.
                final ServerEntity _item = new ServerEntity(_tmpId.intValue(),_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads all rows of one server_type. Used by findAllByGroupId.
     */
    public static List<ServerEntity> queryByServerType(int serverType,
            SQLiteConnection _connection) {
        // Most recently updated first. Rows with a null update_at sort last under DESC.
        final String _sql = "SELECT * FROM server_entity WHERE server_type = ? ORDER BY update_at DESC";
        SQLiteStatement _stmt = _connection.prepare(_sql);
        int _argIndex = 1;
        try {
            // The only parameter, bound as long from the int argument.
            _stmt.bindLong(_argIndex, serverType);
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "create_at");
            final int _cursorIndexOfRootPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "base_url");
            final int _cursorIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
            final int _cursorIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
            final int _cursorIndexOfServerType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_type");
            final int _cursorIndexOfPathId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path_id");
            final int _cursorIndexOfVisible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visible");
            final List<ServerEntity> _result = new ArrayList<ServerEntity>();
            while (_stmt.step()) {
                final Integer _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = ((int) (_stmt.getLong(_cursorIndexOfId)));
                }
                final String _tmpServerName;
                if (_stmt.isNull(_cursorIndexOfServerName)) {
                    _tmpServerName = null;
                } else {
                    _tmpServerName = _stmt.getText(_cursorIndexOfServerName);
                }
                final Integer _tmpUpdateAt;
                if (_stmt.isNull(_cursorIndexOfUpdateAt)) {
                    _tmpUpdateAt = null;
                } else {
                    _tmpUpdateAt = ((int) (_stmt.getLong(_cursorIndexOfUpdateAt)));
                }
                final Integer _tmpCreateAt;
                if (_stmt.isNull(_cursorIndexOfCreateAt)) {
                    _tmpCreateAt = null;
                } else {
                    _tmpCreateAt = ((int) (_stmt.getLong(_cursorIndexOfCreateAt)));
                }
                final String _tmpRootPath;
                if (_stmt.isNull(_cursorIndexOfRootPath)) {
                    _tmpRootPath = null;
                } else {
                    _tmpRootPath = _stmt.getText(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.getText(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.getText(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.getText(_cursorIndexOfPassword);
                }
                final Integer _tmpServerType;
                if (_stmt.isNull(_cursorIndexOfServerType)) {
                    _tmpServerType = null;
                } else {
                    _tmpServerType = ((int) (_stmt.getLong(_cursorIndexOfServerType)));
                }
                final String _tmpPathId;
                if (_stmt.isNull(_cursorIndexOfPathId)) {
                    _tmpPathId = null;
                } else {
                    _tmpPathId = _stmt.getText(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                // The id is unboxed here as well, so every row of this type must have a non-null
                // id.
                final ServerEntity _item = new ServerEntity(_tmpId.intValue(),_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
                _result.add(_item);
            }
            // Empty when no row has the given type.
            return _result;
        } finally {
            // The statement is closed after the list is fully built, since the values are read
            // from it while it is still open.
            _stmt.close();
        }
    }
}
