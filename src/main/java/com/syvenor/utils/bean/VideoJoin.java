/*
 * Holds the summary of one video, from JSON or built by hand: title, artwork paths, overview,
 * rating, source type and update time. The JSON key id is mapped onto the field videoId, and the
 * int fields read 0 whenever their keys are missing.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

/**
 * With no no-arg constructor, Gson creates instances without running the constructor below, so
 * JSON-built objects get only what their keys supply.
 */
public class VideoJoin {
    @SerializedName("backdrop_path")
    private String backdropPath;
    @SerializedName("logo")
    private String logo;
    @SerializedName("overview")
    private String overview;
    @SerializedName("wide_backdrop_path")
    private String wideBackdropPath;
    @SerializedName("id")
    private int videoId;
    @SerializedName("video_pic")
    private String videoPic;
    @SerializedName("title")
    private String title;
    @SerializedName("source_type")
    private int sourceType;
    /**
     * A JSON value outside the int range makes Gson's parse fail instead of being stored.
     */
    @SerializedName("updated_at")
    private int updatedAt;
    @SerializedName("vote_average")
    private String voteAverage;

    /**
     * Parameter order puts title before videoPic, and both are Strings, so swapped arguments
     * compile without error; backdropPath, logo, overview and wideBackdropPath stay null for
     * objects built here.
     */
    public VideoJoin(int videoId, String title, String videoPic, int sourceType, int updatedAt, String voteAverage, Integer extra) {
        this.videoId = videoId;
        this.videoPic = videoPic;
        this.title = title;
        this.sourceType = sourceType;
        this.updatedAt = updatedAt;
        this.voteAverage = voteAverage;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getLogo() {
        return logo;
    }

    public String getOverview() {
        return overview;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public String getWideBackdropPath() {
        return wideBackdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }

    public void setWideBackdropPath(String wideBackdropPath) {
        this.wideBackdropPath = wideBackdropPath;
    }
}
