/*
 * Maps one row of resource_entity for Room: a file with its name, extension, size, path, URL and
 * the server and showcase it belongs to. The constructor takes the columns in the reverse of the
 * field order, from size down to name.
 */
package com.syvenor.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A file found on a server for a showcase item: a video or an image (resource_entity).
 * The constructor leaves id null, so Room generates it.
 */
@Entity(tableName = "resource_entity")
public class ResourceEntity {
    /**
     * Stays null after construction; only setId or Room's read path fills it.
     */
    @PrimaryKey(autoGenerate = true)
    Integer id;

    String name;

    String extension;

    @ColumnInfo(name = "update_at")
    Integer updateAt;

    @ColumnInfo(name = "season_number")
    Integer seasonNumber;

    @ColumnInfo(name = "episode_number")
    Integer episodeNumber;

    @ColumnInfo(name = "tmdb_id")
    Integer tmdbId;

    @ColumnInfo(name = "resource_type")
    String resourceType;

    String path;

    String url;

    @ColumnInfo(name = "server_id")
    Integer serverId;

    @ColumnInfo(name = "showcase_id")
    Integer showcaseId;

    /**
     * size is an Integer, so a value above 2147483647 cannot be held in it.
     */
    Integer size;

    /**
     * Arguments run opposite to the fields, size first and name last; url and path are both
     * Strings, so swapping them still compiles and stores each in the other's column.
     */
    public ResourceEntity(Integer size, Integer showcaseId, Integer serverId, String url, String path, String resourceType, Integer tmdbId, Integer episodeNumber, Integer seasonNumber, Integer updateAt, String extension, String name) {
        this.size = size;
        this.showcaseId = showcaseId;
        this.serverId = serverId;
        this.url = url;
        this.path = path;
        this.resourceType = resourceType;
        this.tmdbId = tmdbId;
        this.episodeNumber = episodeNumber;
        this.seasonNumber = seasonNumber;
        this.updateAt = updateAt;
        this.extension = extension;
        this.name = name;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Integer getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Integer updateAt) {
        this.updateAt = updateAt;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * episodeNumber, resourceType and showcaseId have no setters and keep their constructor
     * values.
     */
    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Integer getShowcaseId() {
        return showcaseId;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * Replaces the stored size; nothing checks it against the file on the server.
     */
    public void setSize(Integer size) {
        this.size = size;
    }
}
