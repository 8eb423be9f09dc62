/*
 * Gson-mapped subtitle record linked to a video by video_id, with a name, type, turbo_url string
 * and created, updated and deleted values. One constructor takes only name and type; the other
 * sets every field, including id.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class CmsSubtitle {
    //subtitle id
    private Integer id;

    @NotNull
    @SerializedName("video_id")
    private Integer videoId;

    @NotNull
    @SerializedName("name")
    private String name;

    @NotNull
    @SerializedName("turbo_url")
    private String turboUrl;

    @NotNull
    @SerializedName("type")
    private String type;

    /**
     * created_at, updated_at and deleted_at are boxed Integers. They are null unless the full
     * constructor, the setters or deserialisation supply them.
     */
    @SerializedName("created_at")
    private Integer createdAt;

    @SerializedName("updated_at")
    private Integer updatedAt;

    @SerializedName("deleted_at")
    private Integer deletedAt;

    /**
     * Minimal constructor: id, videoId, turboUrl and the three time fields are all left null.
     */
    public CmsSubtitle(@NotNull String name, @NotNull String type) {
        this.name = name;
        this.type = type;
    }

    public CmsSubtitle(Integer id, Integer videoId, String name, String turboUrl, String type, Integer createdAt, Integer updatedAt, Integer deletedAt) {
        this.id = id;
        this.videoId = videoId;
        this.name = name;
        this.turboUrl = turboUrl;
        this.type = type;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTurboUrl() {
        return turboUrl;
    }

    public String getType() {
        return type;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTurboUrl(String turboUrl) {
        this.turboUrl = turboUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
