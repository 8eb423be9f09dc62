/*
 * Gson-mapped tag record: id, a title, create_by and update_by, and created, updated and deleted
 * values. An empty constructor exists for deserialisation or setters, and a full one sets every
 * field.
 */
package com.syvenor.utils.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsTags {
    private Integer id;

    @NonNull
    @SerializedName("title")
    private String title;


    /**
     * create_by and update_by are boxed Integers and may be null when absent from the JSON.
     */
    @SerializedName("create_by")
    private Integer createBy;

    @SerializedName("update_by")
    private Integer updateBy;


    @SerializedName("created_at")
    private Integer createdAt;

    @SerializedName("updated_at")
    private Integer updatedAt;

    @SerializedName("deleted_at")
    private Integer deletedAt;


    public CmsTags() {
    }

    public CmsTags(Integer id, @NonNull String title, Integer createBy, Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt) {
        this.id = id;
        this.title = title;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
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

    @NonNull
    public String getTitle() {
        return title;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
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

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
