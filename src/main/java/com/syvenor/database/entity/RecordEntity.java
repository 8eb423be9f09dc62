/*
 * Describes one row of play_record for Room, holding how far a video or episode was played along
 * with values such as subtitle delay and hardware decoding. New rows come from make(), which
 * leaves id null so the key is generated on insert. Several columns have only getters, so once the
 * object is built they cannot change through this class.
 */
package com.syvenor.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Play history and resume position of one video or episode (play_record).
 * The constructor order differs from the column order; PlayRecordDaoImpl builds rows through it.
 */
@Entity(tableName = "play_record")
public class RecordEntity {
    /**
     * null until inserted; an object from make() keeps id null unless setId is called.
     */
    @PrimaryKey(autoGenerate = true)
    Integer id;

    @ColumnInfo(name = "video_id")
    Integer videoId;

    @ColumnInfo(name = "series_id")
    Integer seriesId;

    String title;

    /**
     * playTime and totalTime are separate Integers, so any progress fraction is computed by the
     * caller; for example playTime 600 and totalTime 2400 give 0.25, while a null or zero
     * totalTime gives no fraction.
     */
    @ColumnInfo(name = "play_time")
    Integer playTime;

    @ColumnInfo(name = "source_type")
    Integer sourceType;

    @ColumnInfo(name = "update_date")
    String updateDate;

    @ColumnInfo(name = "total_time")
    Integer totalTime;

    @ColumnInfo(name = "season_number")
    Integer seasonNumber;

    @ColumnInfo(name = "episode_number")
    Integer episodeNumber;

    @ColumnInfo(name = "video_pic")
    String videoPic;

    @ColumnInfo(name = "role_id")
    String roleId;

    @ColumnInfo(name = "imdb_id")
    String imdbId;

    /**
     * subtitleDelay is the only Double column; the class applies no range to it.
     */
    @ColumnInfo(name = "subtitle_delay")
    Double subtitleDelay;

    @ColumnInfo(name = "hardware_decode")
    Integer hardwareDecode;

    @ColumnInfo(name = "server_id")
    Integer serverId;

    @ColumnInfo(name = "showcase_id")
    Integer showcaseId;

    /**
     * Parameter order is not the field order: title comes before videoId, and sourceType sits
     * between roleId and imdbId, so positional arguments must follow this list, not the column
     * list.
     */
    public RecordEntity(Integer id, String title, Integer videoId, Integer seriesId, Integer playTime, String updateDate, Integer totalTime, String videoPic, String roleId, Integer sourceType, String imdbId, Double subtitleDelay, Integer seasonNumber, Integer episodeNumber, Integer hardwareDecode, Integer serverId, Integer showcaseId) {
        this.id = id;
        this.title = title;
        this.videoId = videoId;
        this.seriesId = seriesId;
        this.playTime = playTime;
        this.updateDate = updateDate;
        this.totalTime = totalTime;
        this.videoPic = videoPic;
        this.roleId = roleId;
        this.sourceType = sourceType;
        this.imdbId = imdbId;
        this.subtitleDelay = subtitleDelay;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.hardwareDecode = hardwareDecode;
        this.serverId = serverId;
        this.showcaseId = showcaseId;
    }

    /**
     * A new record without id, so Room generates the key on insert. Arguments follow the
     * constructor's order.
     */
    public static RecordEntity make(String title, Integer videoId, Integer seriesId, Integer playTime, String updateDate, Integer totalTime, String videoPic, String roleId, Integer sourceType, String imdbId, Double subtitleDelay, Integer seasonNumber, Integer episodeNumber, Integer hardwareDecode, Integer serverId, Integer showcaseId) {
        // Passes null as id and every other argument in the same position, so make(t, v, ...)
        // equals new RecordEntity(null, t, v, ...).
        return new RecordEntity(null, title, videoId, seriesId, playTime, updateDate, totalTime, videoPic, roleId, sourceType, imdbId, subtitleDelay, seasonNumber, episodeNumber, hardwareDecode, serverId, showcaseId);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * videoId, seriesId, totalTime, episodeNumber, roleId and showcaseId have getters only; to
     * change one, build a new object.
     */
    public Integer getVideoId() {
        return videoId;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public Double getSubtitleDelay() {
        return subtitleDelay;
    }

    public void setSubtitleDelay(Double subtitleDelay) {
        this.subtitleDelay = subtitleDelay;
    }

    public Integer getHardwareDecode() {
        return hardwareDecode;
    }

    public void setHardwareDecode(Integer hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    /**
     * Returns the value set at construction; with no setter, it stays what was passed to make() or
     * the constructor.
     */
    public Integer getShowcaseId() {
        return showcaseId;
    }

}
