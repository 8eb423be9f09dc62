/*
 * Room maps this class to live_favorite, one favourite channel per row, with every field a column
 * and the rows it reads built through the nineteen-argument constructor, matched to fields by
 * parameter name. Fields are package-private and nearly all have setters, so a stored favourite
 * can be changed in memory without rebuilding it; roleId alone has only a getter.
 */
package com.syvenor.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite live channel (live_favorite). Same columns as LiveHistory.
 */
@Entity(tableName = "live_favorite")
public class LiveFavorite {
    /**
     * Taken by the constructor: null lets SQLite assign a new id on insert, while an existing id
     * addresses that row.
     */
    @PrimaryKey(autoGenerate = true)
    Integer id;

    /**
     * channelId is the channel's own id and has no unique index here, so nothing in this table
     * stops the same channel from being saved twice.
     */
    @ColumnInfo(name = "channel_id")
    Integer channelId;

    @ColumnInfo(name = "tvg_name")
    String tvgName;

    @ColumnInfo(name = "tvg_logo")
    String tvgLogo;

    /**
     * groupId and groupTitle are stored copies of the group; nothing here links them to another
     * table.
     */
    @ColumnInfo(name = "group_id")
    Integer groupId;

    @ColumnInfo(name = "group_title")
    String groupTitle;

    String extra;

    String region;

    String url;

    /**
     * updatedAt (Integer) and updateDate (String) are separate columns, and neither is filled
     * automatically.
     */
    @ColumnInfo(name = "updated_at")
    Integer updatedAt;

    @ColumnInfo(name = "role_id")
    String roleId;

    @ColumnInfo(name = "update_date")
    String updateDate;

    /**
     * The column default applies only where an INSERT leaves the column out, such as rows that
     * existed when the column was added; an entity saved with a null field stores null, not 0.
     */
    @ColumnInfo(name = "is_premium", defaultValue = "0")
    Integer isPremium;

    @ColumnInfo(name = "is_iptv", defaultValue = "0")
    Integer isIptv;

    @ColumnInfo(name = "protocol", defaultValue = "0")
    Integer protocol;

    @ColumnInfo(name = "content_rating")
    String contentRating;

    @ColumnInfo(name = "backup_turbo_url")
    String backupTurboUrl;

    @ColumnInfo(name = "epg_url")
    String epgUrl;

    @ColumnInfo(name = "category_property")
    String categoryProperty;

    /**
     * Argument order differs from field order: contentRating follows isIptv and protocol comes
     * after epgUrl. Same-typed neighbours such as isPremium, isIptv and protocol still compile
     * when swapped, so pass them by exact position.
     */
    public LiveFavorite(Integer id, Integer channelId, String tvgName, String tvgLogo, Integer groupId, String groupTitle, String extra, String region, String url, Integer updatedAt, String roleId, String updateDate, Integer isPremium, Integer isIptv, String contentRating, String backupTurboUrl, String epgUrl, Integer protocol, String categoryProperty) {
        this.id = id;
        this.channelId = channelId;
        this.tvgName = tvgName;
        this.tvgLogo = tvgLogo;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.extra = extra;
        this.region = region;
        this.url = url;
        this.updatedAt = updatedAt;
        this.roleId = roleId;
        this.updateDate = updateDate;
        this.isPremium = isPremium;
        this.isIptv = isIptv;
        this.contentRating = contentRating;
        this.backupTurboUrl = backupTurboUrl;
        this.epgUrl = epgUrl;
        this.protocol = protocol;
        this.categoryProperty = categoryProperty;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getTvgName() {
        return tvgName;
    }

    public void setTvgName(String tvgName) {
        this.tvgName = tvgName;
    }

    public String getTvgLogo() {
        return tvgLogo;
    }

    public void setTvgLogo(String tvgLogo) {
        this.tvgLogo = tvgLogo;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Integer isPremium) {
        this.isPremium = isPremium;
    }

    public Integer getIsIptv() {
        return isIptv;
    }

    public void setIsIptv(Integer isIptv) {
        this.isIptv = isIptv;
    }

    public Integer getProtocol() {
        return protocol;
    }

    public void setProtocol(Integer protocol) {
        this.protocol = protocol;
    }

    public String getContentRating() {
        return contentRating;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public String getBackupTurboUrl() {
        return backupTurboUrl;
    }

    public void setBackupTurboUrl(String backupTurboUrl) {
        this.backupTurboUrl = backupTurboUrl;
    }

    public String getEpgUrl() {
        return epgUrl;
    }

    public void setEpgUrl(String epgUrl) {
        this.epgUrl = epgUrl;
    }

    public String getCategoryProperty() {
        return categoryProperty;
    }

    public void setCategoryProperty(String categoryProperty) {
        this.categoryProperty = categoryProperty;
    }
}
