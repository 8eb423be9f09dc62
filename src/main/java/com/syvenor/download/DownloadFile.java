/*
 * Room entity for one row of the download_file table, whose private fields map to snake_case
 * columns through ColumnInfo. Room builds rows read back from the database with the full
 * constructor, which also takes id and createdAt, while the @Ignore constructor is for new
 * downloads: it leaves id null so an insert can generate one and stamps createdAt with the current
 * time in seconds. Getters and setters give Room and callers access to each field.
 */
package com.syvenor.download;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 下载
 */
@Entity(tableName = "download_file")
public class DownloadFile {

    @PrimaryKey(autoGenerate = true)
    private Integer id;

    /**
     * Renaming a Java field keeps the stored column as long as the ColumnInfo name stays; changing
     * a column name or type alters the schema of database version 1, which Room will not open
     * without a raised version and a migration.
     */
    @ColumnInfo(name = "video_id")
    private Integer videoId;

    @ColumnInfo(name = "episode_id")
    private Integer episodeId;

    @ColumnInfo(name = "download_id")
    private String downloadId;

    @ColumnInfo(name = "download_url")
    private String downloadUrl;

    @ColumnInfo(name = "file_path")
    private String filePath;

    @ColumnInfo(name = "file_name")
    private String fileName;

    @ColumnInfo(name = "status")
    private Integer status;

    @ColumnInfo(name = "source_type")
    private Integer sourceType;

    @ColumnInfo(name = "progress")
    private Integer progress;

    @ColumnInfo(name = "episode_pic")
    private String episodePic;

    @ColumnInfo(name = "total_bytes")
    private Integer totalBytes;

    @ColumnInfo(name = "current_bytes")
    private Integer currentBytes;

    @ColumnInfo(name = "episode_runtime")
    private Integer episodeRuntime;

    @ColumnInfo(name = "backdrop_path")
    private String backdropPath;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "duration")
    private String duration;

    @ColumnInfo(name = "created_at")
    private Integer createdAt;

    @ColumnInfo(name = "role_id")
    private String roleId;

    public DownloadFile(Integer id, Integer videoId, Integer episodeId, String downloadId, String downloadUrl, String filePath, String fileName, Integer status, Integer sourceType, Integer progress, Integer totalBytes, Integer currentBytes, String backdropPath, String episodePic, Integer episodeRuntime, String title, String duration, Integer createdAt, String roleId) {
        this.id = id;
        this.videoId = videoId;
        this.episodeId = episodeId;
        this.downloadId = downloadId;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.fileName = fileName;
        this.status = status;
        this.sourceType = sourceType;
        this.progress = progress;
        this.episodePic = episodePic;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.episodeRuntime = episodeRuntime;
        this.backdropPath = backdropPath;
        this.title = title;
        this.duration = duration;
        this.createdAt = createdAt;
        this.roleId = roleId;
    }

    /**
     * Takes no id or createdAt: id stays null for auto-generation, and createdAt is the current
     * time in whole seconds, for example 1,234,567,890 ms giving 1,234,567.
     */
    @Ignore
    public DownloadFile(Integer videoId, Integer episodeId, String downloadId, String downloadUrl, String filePath, String fileName, Integer status, Integer sourceType, Integer progress, Integer totalBytes, Integer currentBytes, String backdropPath, String episodePic, Integer episodeRuntime, String title, String duration,String roleId) {
        this.videoId = videoId;
        this.episodeId = episodeId;
        this.downloadId = downloadId;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.fileName = fileName;
        this.status = status;
        this.sourceType = sourceType;
        this.progress = progress;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.backdropPath = backdropPath;
        this.episodePic = episodePic;
        this.episodeRuntime = episodeRuntime;
        this.title = title;
        this.duration = duration;
        this.createdAt = (int) (System.currentTimeMillis() / 1000);
        this.roleId = roleId;
    }

    /**
     * Room needs a getter for each private column field to write it, so removing one breaks
     * compilation of the entity.
     */
    public String getBackdropPath() {
        return backdropPath;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getCurrentBytes() {
        return currentBytes;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getEpisodeId() {
        return episodeId;
    }

    public String getEpisodePic() {
        return episodePic;
    }

    public Integer getEpisodeRuntime() {
        return episodeRuntime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public Integer getId() {
        return id;
    }

    public Integer getProgress() {
        return progress;
    }

    public String getRoleId() {
        return roleId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalBytes() {
        return totalBytes;
    }

    public Integer getVideoId() {
        return videoId;
    }

    /**
     * Setters let a loaded row be changed before it is written back; the id set through setId
     * decides which stored row a later write refers to.
     */
    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentBytes(Integer currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisodeId(Integer episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodePic(String episodePic) {
        this.episodePic = episodePic;
    }

    public void setEpisodeRuntime(Integer episodeRuntime) {
        this.episodeRuntime = episodeRuntime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalBytes(Integer totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

}
