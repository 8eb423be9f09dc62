/*
 * Room maps this class to iptv_entity; the constructor omits id, which Room fills on insert and
 * sets through setId on the rows it reads.
 */
package com.syvenor.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One channel of an IPTV playlist (iptv_entity). The constructor leaves id null, so Room generates it.
 */
@Entity(tableName = "iptv_entity")
public class IptvEntity {
    /**
     * A boxed Integer, so null counts as unset and SQLite assigns the next rowid; a non-null id
     * names the row to update or replace.
     */
    @PrimaryKey(autoGenerate = true)
    Integer id;

    String name;

    String logo;

    String url;

    @ColumnInfo(name = "group_title")
    String groupTitle;

    String extra;

    @ColumnInfo(name = "server_id")
    Integer serverId;

    /**
     * Both timestamps are Integer columns whose unit the caller decides; createdAt has no setter,
     * so outside this package it stays as constructed, while updatedAt can be changed.
     */
    @ColumnInfo(name = "created_at")
    Integer createdAt;

    @ColumnInfo(name = "updated_at")
    Integer updatedAt;

    /**
     * Argument order follows the field order, without id.
     */
    public IptvEntity(String name, String logo, String url, String groupTitle, String extra, Integer serverId, Integer createdAt, Integer updatedAt) {
        this.name = name;
        this.logo = logo;
        this.url = url;
        this.groupTitle = groupTitle;
        this.extra = extra;
        this.serverId = serverId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
