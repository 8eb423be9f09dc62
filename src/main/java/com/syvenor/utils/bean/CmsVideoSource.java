/*
 * Gson-mapped video source entry linked to a video by video_id. It carries the source string, a
 * name, a quality string, a sort weight and a default flag, plus id and create, update and delete
 * fields. The constructor sets only the six content fields; id and the other fields are filled by
 * setters or deserialisation.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class CmsVideoSource {
    @SerializedName("create_by")
    private Integer createBy;

    @SerializedName("created_at")
    private Integer createdAt;

    @SerializedName("deleted_at")
    private Integer deletedAt;

    private Integer id;

    @SerializedName("update_by")
    private Integer updateBy;

    @SerializedName("updated_at")
    private Integer updatedAt;

    @SerializedName("video_id")
    private Integer videoId;

    /**
     * video_source is kept as a plain String with no validation or parsing here.
     */
    @SerializedName("video_source")
    private String videoSource;

    @SerializedName("source_name")
    private String sourceName;

    @SerializedName("source_quality")
    private String sourceQuality;

    /**
     * sort_weight is a boxed Integer. A comparator that sorts on it must decide where null weights
     * go, or unboxing a null throws NullPointerException.
     */
    @SerializedName("sort_weight")
    private Integer sortWeight;

    /**
     * is_default is an Integer, not a Boolean. Nothing in this class limits how many sources of
     * one video are marked default.
     */
    @SerializedName("is_default")
    private Integer isDefault;

    /**
     * Leaves id, createBy, updateBy, createdAt, updatedAt and deletedAt null.
     */
    public CmsVideoSource(Integer videoId, String videoSource, String sourceName, String sourceQuality, Integer sortWeight, Integer isDefault) {
        this.videoId = videoId;
        this.videoSource = videoSource;
        this.sourceName = sourceName;
        this.sourceQuality = sourceQuality;
        this.sortWeight = sortWeight;
        this.isDefault = isDefault;
    }

    public Integer getCreateBy() {
        return createBy;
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

    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getSortWeight() {
        return sortWeight;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceQuality() {
        return sourceQuality;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getVideoSource() {
        return videoSource;
    }


    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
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

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setSortWeight(Integer sortWeight) {
        this.sortWeight = sortWeight;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceQuality(String sourceQuality) {
        this.sourceQuality = sourceQuality;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }
}
