package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.ServerEntity;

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
 * Room data access for the server_entity table. Writes call a_2.b with false, true and reads call
 * it with true, false; keep new methods in the same split. Each statement opened here is closed in
 * a finally block, so it is released even when binding or reading throws.
 */
public final class ServerDaoImpl implements ServerDao {
    public final RoomDatabase __db;

    public final d_2<ServerEntity> __insertionAdapterOfServerEntity;

    public final c_2<ServerEntity> __deletionAdapterOfServerEntity;

    public final c_2<ServerEntity> __updateAdapterOfServerEntity;

    public ServerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapters are built once per DAO and reused. The anonymous classes hold no fields,
        // only SQL text and bind steps, so no state is carried from one call to the next.
        this.__insertionAdapterOfServerEntity = new d_2<ServerEntity>() {
            @Override
            public String b() {
                // The column list and the placeholders must stay aligned with bind positions 1 to
                // 11 below; reordering one side without the other puts values in the wrong
                // columns. Under SQLite's OR ABORT, a constraint conflict fails this statement and
                // undoes its changes so far.
                return "INSERT OR ABORT INTO `server_entity` (`id`,`server_name`,`update_at`,`create_at`,`root_path`,`base_url`,`username`,`password`,`server_type`,`path_id`,`visible`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(e_2 statement2, ServerEntity entity) {
                // Each nullable field is checked first and takes a separate call when null, so the
                // non-null call never receives a null value.
                if (entity.getId() == null) {
                    statement2.i(1);
                } else {
                    statement2.f(1, entity.getId());
                }
                if (entity.getServerName() == null) {
                    statement2.i(2);
                } else {
                    statement2.z(2, entity.getServerName());
                }
                if (entity.getUpdateAt() == null) {
                    statement2.i(3);
                } else {
                    statement2.f(3, entity.getUpdateAt());
                }
                if (entity.getCreateAt() == null) {
                    statement2.i(4);
                } else {
                    statement2.f(4, entity.getCreateAt());
                }
                if (entity.getRootPath() == null) {
                    statement2.i(5);
                } else {
                    statement2.z(5, entity.getRootPath());
                }
                if (entity.getBaseUrl() == null) {
                    statement2.i(6);
                } else {
                    statement2.z(6, entity.getBaseUrl());
                }
                if (entity.getUsername() == null) {
                    statement2.i(7);
                } else {
                    statement2.z(7, entity.getUsername());
                }
                if (entity.getPassword() == null) {
                    statement2.i(8);
                } else {
                    statement2.z(8, entity.getPassword());
                }
                if (entity.getServerType() == null) {
                    statement2.i(9);
                } else {
                    statement2.f(9, entity.getServerType());
                }
                if (entity.getPathId() == null) {
                    statement2.i(10);
                } else {
                    statement2.z(10, entity.getPathId());
                }
                if (entity.getVisible() == null) {
                    statement2.i(11);
                } else {
                    statement2.f(11, entity.getVisible());
                }
            }
        };
        this.__deletionAdapterOfServerEntity = new c_2<ServerEntity>() {
            @Override
            public String b() {
                // Only the id decides which row is deleted; the entity's other fields are ignored.
                return "DELETE FROM `server_entity` WHERE `id` = ?";
            }

            @Override
            public void a(e_2 statement2, ServerEntity entity) {
                if (entity.getId() == null) {
                    statement2.i(1);
                } else {
                    statement2.f(1, entity.getId());
                }
            }
        };
        this.__updateAdapterOfServerEntity = new c_2<ServerEntity>() {
            @Override
            public String b() {
                // Every column appears in SET, so the stored row is replaced from the entity as a
                // whole and there is no partial update. The twelfth placeholder is the WHERE id.
                return "UPDATE OR ABORT `server_entity` SET `id` = ?,`server_name` = ?,`update_at` = ?,`create_at` = ?,`root_path` = ?,`base_url` = ?,`username` = ?,`password` = ?,`server_type` = ?,`path_id` = ?,`visible` = ? WHERE `id` = ?";
            }

            @Override
            public void a(e_2 statement2, ServerEntity entity) {
                if (entity.getId() == null) {
                    statement2.i(1);
                } else {
                    statement2.f(1, entity.getId());
                }
                if (entity.getServerName() == null) {
                    statement2.i(2);
                } else {
                    statement2.z(2, entity.getServerName());
                }
                if (entity.getUpdateAt() == null) {
                    statement2.i(3);
                } else {
                    statement2.f(3, entity.getUpdateAt());
                }
                if (entity.getCreateAt() == null) {
                    statement2.i(4);
                } else {
                    statement2.f(4, entity.getCreateAt());
                }
                if (entity.getRootPath() == null) {
                    statement2.i(5);
                } else {
                    statement2.z(5, entity.getRootPath());
                }
                if (entity.getBaseUrl() == null) {
                    statement2.i(6);
                } else {
                    statement2.z(6, entity.getBaseUrl());
                }
                if (entity.getUsername() == null) {
                    statement2.i(7);
                } else {
                    statement2.z(7, entity.getUsername());
                }
                if (entity.getPassword() == null) {
                    statement2.i(8);
                } else {
                    statement2.z(8, entity.getPassword());
                }
                if (entity.getServerType() == null) {
                    statement2.i(9);
                } else {
                    statement2.f(9, entity.getServerType());
                }
                if (entity.getPathId() == null) {
                    statement2.i(10);
                } else {
                    statement2.z(10, entity.getPathId());
                }
                if (entity.getVisible() == null) {
                    statement2.i(11);
                } else {
                    statement2.f(11, entity.getVisible());
                }
                // Position 12 reads getId() just as position 1 does, so SET id always equals the
                // matched id and an update can never move a row to a different id.
                if (entity.getId() == null) {
                    statement2.i(12);
                } else {
                    statement2.f(12, entity.getId());
                }
            }
        };
    }

    @Override
    public void delete(final ServerEntity server) {
        a_2.b(__db, false, true, _connection -> ServerDaoImpl.this.deleteInTx(server, ((b_2) _connection)));
    }

    @Override
    public long insertServer(final ServerEntity server) {
        // The Long from insertInTx is unboxed into the long result here.
        return a_2.b(__db, false, true, _connection -> ServerDaoImpl.this.insertInTx(server, ((b_2) _connection)));
    }

    @Override
    public void update(final ServerEntity server) {
        a_2.b(__db, false, true, _connection -> ServerDaoImpl.this.updateInTx(server, ((b_2) _connection)));
    }

    @Override
    public void deleteById(final Integer id) {
        a_2.b(__db, false, true, _connection -> ServerDaoImpl.runDeleteById(id, ((b_2) _connection)));
    }

    @Override
    public ServerEntity findById(final int cloudId) {
        // Returns null when no row has this id.
        return a_2.b(__db, true, false, _connection -> ServerDaoImpl.queryById(cloudId, ((b_2) _connection)));
    }

    @Override
    public ServerEntity findServer(final String serverName, final int serverType, final String rootPath) {
        // Returns one row or null; see queryByNameTypeAndPath for what happens with duplicates.
        return a_2.b(__db, true, false, _connection -> ServerDaoImpl.queryByNameTypeAndPath(serverName, serverType, rootPath, ((b_2) _connection)));
    }

    @Override
    public List<ServerEntity> findAll() {
        return a_2.b(__db, true, false, _connection -> ServerDaoImpl.queryAll(((b_2) _connection)));
    }

    @Override
    public List<ServerEntity> findAllActive() {
        // Active means visible equals 1 exactly. Rows with visible 0, any other number or NULL are
        // left out.
        return a_2.b(__db, true, false, _connection -> ServerDaoImpl.queryVisible(((b_2) _connection)));
    }

    @Override
    public List<ServerEntity> findAllByGroupId(final int serverType) {
        // The argument is compared with the server_type column.
        return a_2.b(__db, true, false, _connection -> ServerDaoImpl.queryByServerType(serverType, ((b_2) _connection)));
    }

    public static List<?> getEmptyList() {
        // Collections.emptyList() is immutable, so adding to the result throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    public final Long insertInTx(ServerEntity server, b_2 _connection) {
        return __insertionAdapterOfServerEntity.d(_connection, server);
    }

    /**
     * Returns null only because the lambda in delete must produce a value; nothing reads it.
     */
    public final Object deleteInTx(ServerEntity server, b_2 _connection) {
        __deletionAdapterOfServerEntity.c(_connection, server);
        return null;
    }

    /**
     * Same null return as deleteInTx; update discards it.
     */
    public final Object updateInTx(ServerEntity server, b_2 _connection) {
        __updateAdapterOfServerEntity.c(_connection, server);
        return null;
    }

    public static Object runDeleteById(Integer id, b_2 _connection) {
        // Uses plain SQL text instead of the deletion adapter, so only an id is needed, not a
        // whole entity.
        e_2 _stmt = _connection.g0("DELETE FROM server_entity WHERE id = ?");
        try {
            // Checked before id.intValue(), which would throw NullPointerException for a null id.
            if (id == null) {
                _stmt.i(1);
            } else {
                _stmt.f(1, id.intValue());
            }
            _stmt.b0();
        } finally {
            _stmt.close();
        }
        return null;
    }

    public static ServerEntity queryById(int cloudId, b_2 _connection) {
        final String _sql = "SELECT * FROM server_entity WHERE id = ?";
        e_2 _stmt = _connection.g0(_sql);
        int _argIndex = 1;
        try {
            // cloudId is a primitive int, so no null branch is needed.
            _stmt.f(_argIndex, cloudId);
            // All eleven positions are fetched up front, each by its column name, before any row
            // is read.
            final int _cursorIndexOfId = h_2.c(_stmt, "id");
            final int _cursorIndexOfServerName = h_2.c(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = h_2.c(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = h_2.c(_stmt, "create_at");
            final int _cursorIndexOfRootPath = h_2.c(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = h_2.c(_stmt, "base_url");
            final int _cursorIndexOfUsername = h_2.c(_stmt, "username");
            final int _cursorIndexOfPassword = h_2.c(_stmt, "password");
            final int _cursorIndexOfServerType = h_2.c(_stmt, "server_type");
            final int _cursorIndexOfPathId = h_2.c(_stmt, "path_id");
            final int _cursorIndexOfVisible = h_2.c(_stmt, "visible");
            final ServerEntity _result;
            // A single if rather than a loop, so at most one row becomes a ServerEntity, and null
            // is returned when this call yields false.
            if (_stmt.b0()) {
                final Integer _tmpId;
                if (_stmt.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    // This is a narrowing cast that keeps only the low 32 bits. A stored
                    // 4294967301 (2^32 + 5) reads back as 5. The same holds for every (int) cast
                    // below.
                    _tmpId = ((int) (_stmt.getLong(_cursorIndexOfId)));
                }
                final String _tmpServerName;
                if (_stmt.isNull(_cursorIndexOfServerName)) {
                    _tmpServerName = null;
                } else {
                    _tmpServerName = _stmt.H(_cursorIndexOfServerName);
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
                    _tmpRootPath = _stmt.H(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.H(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.H(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.H(_cursorIndexOfPassword);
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
                    _tmpPathId = _stmt.H(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                _result = new ServerEntity(_tmpId,_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    public static ServerEntity queryByNameTypeAndPath(String serverName, int serverType,
            String rootPath, b_2 _connection) {
        // Placeholders are in the order name, type, path, and _argIndex follows them as 1, 2, 3.
        final String _sql = "SELECT * FROM server_entity WHERE server_name = ? AND server_type = ? AND root_path = ?";
        e_2 _stmt = _connection.g0(_sql);
        int _argIndex = 1;
        try {
            // A null name or path takes the separate null branch instead of the string call.
            if (serverName == null) {
                _stmt.i(_argIndex);
            } else {
                _stmt.z(_argIndex, serverName);
            }
            _argIndex = 2;
            _stmt.f(_argIndex, serverType);
            _argIndex = 3;
            if (rootPath == null) {
                _stmt.i(_argIndex);
            } else {
                _stmt.z(_argIndex, rootPath);
            }
            final int _cursorIndexOfId = h_2.c(_stmt, "id");
            final int _cursorIndexOfServerName = h_2.c(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = h_2.c(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = h_2.c(_stmt, "create_at");
            final int _cursorIndexOfRootPath = h_2.c(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = h_2.c(_stmt, "base_url");
            final int _cursorIndexOfUsername = h_2.c(_stmt, "username");
            final int _cursorIndexOfPassword = h_2.c(_stmt, "password");
            final int _cursorIndexOfServerType = h_2.c(_stmt, "server_type");
            final int _cursorIndexOfPathId = h_2.c(_stmt, "path_id");
            final int _cursorIndexOfVisible = h_2.c(_stmt, "visible");
            final ServerEntity _result;
            // Only the first matching row is read. With duplicate name, type and path rows and no
            // ORDER BY, SQL does not define which one comes back.
            if (_stmt.b0()) {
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
                    _tmpServerName = _stmt.H(_cursorIndexOfServerName);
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
                    _tmpRootPath = _stmt.H(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.H(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.H(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.H(_cursorIndexOfPassword);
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
                    _tmpPathId = _stmt.H(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                _result = new ServerEntity(_tmpId,_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    public static List<ServerEntity> queryAll(b_2 _connection) {
        // Newest create_at comes first. SQLite sorts NULL below every value, so rows with NULL
        // create_at come last under DESC. Rows with equal create_at have no defined order.
        final String _sql = "SELECT * FROM server_entity ORDER BY create_at DESC";
        e_2 _stmt = _connection.g0(_sql);
        try {
            final int _cursorIndexOfId = h_2.c(_stmt, "id");
            final int _cursorIndexOfServerName = h_2.c(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = h_2.c(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = h_2.c(_stmt, "create_at");
            final int _cursorIndexOfRootPath = h_2.c(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = h_2.c(_stmt, "base_url");
            final int _cursorIndexOfUsername = h_2.c(_stmt, "username");
            final int _cursorIndexOfPassword = h_2.c(_stmt, "password");
            final int _cursorIndexOfServerType = h_2.c(_stmt, "server_type");
            final int _cursorIndexOfPathId = h_2.c(_stmt, "path_id");
            final int _cursorIndexOfVisible = h_2.c(_stmt, "visible");
            // With no rows this stays empty, so callers get an empty list, never null.
            final List<ServerEntity> _result = new ArrayList<ServerEntity>();
            // Loops over every row, reusing the positions fetched above for each one.
            while (_stmt.b0()) {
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
                    _tmpServerName = _stmt.H(_cursorIndexOfServerName);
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
                    _tmpRootPath = _stmt.H(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.H(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.H(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.H(_cursorIndexOfPassword);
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
                    _tmpPathId = _stmt.H(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                final ServerEntity _item = new ServerEntity(_tmpId.intValue(),_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    public static List<ServerEntity> queryVisible(b_2 _connection) {
        // Only rows whose visible column equals 1. There is no ORDER BY, so the order of results
        // is not defined.
        final String _sql = "SELECT * FROM server_entity WHERE visible = 1";
        e_2 _stmt = _connection.g0(_sql);
        try {
            final int _cursorIndexOfId = h_2.c(_stmt, "id");
            final int _cursorIndexOfServerName = h_2.c(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = h_2.c(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = h_2.c(_stmt, "create_at");
            final int _cursorIndexOfRootPath = h_2.c(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = h_2.c(_stmt, "base_url");
            final int _cursorIndexOfUsername = h_2.c(_stmt, "username");
            final int _cursorIndexOfPassword = h_2.c(_stmt, "password");
            final int _cursorIndexOfServerType = h_2.c(_stmt, "server_type");
            final int _cursorIndexOfPathId = h_2.c(_stmt, "path_id");
            final int _cursorIndexOfVisible = h_2.c(_stmt, "visible");
            // Empty, not null, when no row is visible.
            final List<ServerEntity> _result = new ArrayList<ServerEntity>();
            while (_stmt.b0()) {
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
                    _tmpServerName = _stmt.H(_cursorIndexOfServerName);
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
                    _tmpRootPath = _stmt.H(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.H(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.H(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.H(_cursorIndexOfPassword);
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
                    _tmpPathId = _stmt.H(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                final ServerEntity _item = new ServerEntity(_tmpId.intValue(),_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    public static List<ServerEntity> queryByServerType(int serverType,
            b_2 _connection) {
        // Newest update_at comes first. Rows with NULL update_at come last, as in queryAll.
        final String _sql = "SELECT * FROM server_entity WHERE server_type = ? ORDER BY update_at DESC";
        e_2 _stmt = _connection.g0(_sql);
        int _argIndex = 1;
        try {
            // serverType is a primitive int, so it is bound directly with no null branch.
            _stmt.f(_argIndex, serverType);
            final int _cursorIndexOfId = h_2.c(_stmt, "id");
            final int _cursorIndexOfServerName = h_2.c(_stmt, "server_name");
            final int _cursorIndexOfUpdateAt = h_2.c(_stmt, "update_at");
            final int _cursorIndexOfCreateAt = h_2.c(_stmt, "create_at");
            final int _cursorIndexOfRootPath = h_2.c(_stmt, "root_path");
            final int _cursorIndexOfBaseUrl = h_2.c(_stmt, "base_url");
            final int _cursorIndexOfUsername = h_2.c(_stmt, "username");
            final int _cursorIndexOfPassword = h_2.c(_stmt, "password");
            final int _cursorIndexOfServerType = h_2.c(_stmt, "server_type");
            final int _cursorIndexOfPathId = h_2.c(_stmt, "path_id");
            final int _cursorIndexOfVisible = h_2.c(_stmt, "visible");
            // Empty, not null, when no row has this server_type.
            final List<ServerEntity> _result = new ArrayList<ServerEntity>();
            while (_stmt.b0()) {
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
                    _tmpServerName = _stmt.H(_cursorIndexOfServerName);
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
                    _tmpRootPath = _stmt.H(_cursorIndexOfRootPath);
                }
                final String _tmpBaseUrl;
                if (_stmt.isNull(_cursorIndexOfBaseUrl)) {
                    _tmpBaseUrl = null;
                } else {
                    _tmpBaseUrl = _stmt.H(_cursorIndexOfBaseUrl);
                }
                final String _tmpUsername;
                if (_stmt.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _stmt.H(_cursorIndexOfUsername);
                }
                final String _tmpPassword;
                if (_stmt.isNull(_cursorIndexOfPassword)) {
                    _tmpPassword = null;
                } else {
                    _tmpPassword = _stmt.H(_cursorIndexOfPassword);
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
                    _tmpPathId = _stmt.H(_cursorIndexOfPathId);
                }
                final Integer _tmpVisible;
                if (_stmt.isNull(_cursorIndexOfVisible)) {
                    _tmpVisible = null;
                } else {
                    _tmpVisible = ((int) (_stmt.getLong(_cursorIndexOfVisible)));
                }
                final ServerEntity _item = new ServerEntity(_tmpId.intValue(),_tmpServerName,_tmpUpdateAt,_tmpCreateAt,_tmpRootPath,_tmpBaseUrl,_tmpUsername,_tmpPassword,_tmpServerType,_tmpPathId,_tmpVisible);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
