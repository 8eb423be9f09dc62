/*
 * Gson-mapped holder for a db_version string, counts for live, movie, series and video entries,
 * and a time value. The class only stores them through getters and setters.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class AppInfoBean {

    /**
     * Every field is boxed. An absent key stays null, and auto-unboxing such a count into an int
     * throws NullPointerException.
     */
    @SerializedName("db_version")
    private String dbVersion;

    @SerializedName("live_count")
    private Integer liveCount;

    @SerializedName("movie_count")
    private Integer movieCount;

    @SerializedName("series_count")
    private Integer seriesCount;

    /**
     * time is the only Long here, so values beyond the int range, such as millisecond epoch
     * numbers, fit without overflow.
     */
    @SerializedName("time")
    private Long time;

    @SerializedName("video_count")
    private Integer videoCount;

    public String getDbVersion() {
        return dbVersion;
    }

    public Integer getLiveCount() {
        return liveCount;
    }

    public Integer getMovieCount() {
        return movieCount;
    }

    public Integer getSeriesCount() {
        return seriesCount;
    }

    public Long getTime() {
        return time;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    public void setLiveCount(Integer liveCount) {
        this.liveCount = liveCount;
    }

    public void setMovieCount(Integer movieCount) {
        this.movieCount = movieCount;
    }

    public void setSeriesCount(Integer seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }
}
