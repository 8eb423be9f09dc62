/*
 * Category record with a title and a boxed sourceType, set in the constructor. Its id is filled
 * only later through setId or deserialisation.
 */
package com.syvenor.utils.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsCategory {
    private Integer id;

    @SerializedName("source_type")
    private Integer sourceType;

    @SerializedName("title")
    @NonNull
    private String title;

    public CmsCategory( @NonNull String title,Integer sourceType) {
        this.sourceType = sourceType;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }
}
