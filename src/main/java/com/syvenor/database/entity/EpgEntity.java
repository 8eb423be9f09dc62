/*
 * Room maps this class to the epg_entity table; it reads and writes the package-private fields and
 * builds the rows it reads through the all-column constructor, whose parameters match the field
 * names.
 */
package com.syvenor.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached programme of a channel's guide (epg_entity), keyed by uni_key.
 */
@Entity(tableName = "epg_entity")
public class EpgEntity {
    @ColumnInfo(name = "epg_id")
    Integer epgId;

    /**
     * Never generated: callers must supply a distinct non-null key per programme, while epgId is a
     * plain column and may repeat.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "uni_key")
    String uniKey;

    String title;

    String description;

    /**
     * Start and end times are stored as text in whatever format the caller passes; they have no
     * setters, so outside this package they stay as constructed.
     */
    @ColumnInfo(name = "start_time")
    String startTime;

    @ColumnInfo(name = "end_time")
    String endTime;

    @ColumnInfo(name = "channel_id")
    Integer channelId;

    String date;

    String language;

    /**
     * Argument order differs from field order: uniKey comes first, then epgId.
     */
    public EpgEntity(String uniKey, Integer epgId, String title, String description, String startTime, String endTime, Integer channelId, String date, String language) {
        this.uniKey = uniKey;
        this.epgId = epgId;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channelId = channelId;
        this.date = date;
        this.language = language;
    }

    public Integer getEpgId() {
        return epgId;
    }

    public String getUniKey() {
        return uniKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
