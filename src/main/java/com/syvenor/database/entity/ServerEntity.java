/*
 * Maps one row of server_entity for Room. The constructor is the only way to set the name, paths,
 * URL, login fields, server type and pathId, since those have getters only; id, the two timestamps
 * and visible also have setters.
 */
package com.syvenor.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A media source: an SMB share or an IPTV playlist (server_entity).
 */
@Entity(tableName = "server_entity")
public class ServerEntity {
    /**
     * null for a new server; SQLite assigns the AUTOINCREMENT value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    Integer id;

    @ColumnInfo(name = "server_name")
    String serverName;

    @ColumnInfo(name = "update_at")
    Integer updateAt;

    @ColumnInfo(name = "create_at")
    Integer createAt;

    @ColumnInfo(name = "root_path")
    String rootPath;

    @ColumnInfo(name = "base_url")
    String baseUrl;

    String username;

    String password;

    @ColumnInfo(name = "server_type")
    Integer serverType;

    @ColumnInfo(name = "path_id")
    String pathId;

    /**
     * visible is an Integer, so it can hold null or any number; nothing here limits its values.
     */
    Integer visible;

    /**
     * Takes every column including id, so passing null as id asks for a new key and passing an
     * existing id refers to that row.
     */
    public ServerEntity(Integer id, String serverName, Integer updateAt, Integer createAt, String rootPath, String baseUrl, String username, String password, Integer serverType, String pathId, Integer visible) {
        this.id = id;
        this.serverName = serverName;
        this.updateAt = updateAt;
        this.createAt = createAt;
        this.rootPath = rootPath;
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
        this.serverType = serverType;
        this.pathId = pathId;
        this.visible = visible;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getServerName() {
        return serverName;
    }

    public Integer getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Integer updateAt) {
        this.updateAt = updateAt;
    }

    public Integer getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Integer createAt) {
        this.createAt = createAt;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public Integer getServerType() {
        return serverType;
    }

    public String getPathId() {
        return pathId;
    }

    public Integer getVisible() {
        return visible;
    }

    /**
     * Changes visible on this object only; the row keeps its old value until the object is written
     * back.
     */
    public void setVisible(Integer visible) {
        this.visible = visible;
    }
}
