/*
 * Represents one live category with its id, name, logo, premium and adult flags, program total,
 * type and the channels it contains, read from JSON through @SerializedName. Two constructors set
 * id, name and total, and one of them also sets the type; the remaining fields come from parsing
 * or setters. clone gives a copy whose own field values can be changed without touching the
 * source.
 */
package com.syvenor.utils.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveCategoryBean implements Cloneable {
    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("logoUrl")
    private String logoUrl;
    /**
     * isPremium and isAdult are plain ints, so a missing JSON key leaves them at 0.
     */
    @SerializedName("is_premium")
    private int isPremium;
    @SerializedName("is_adult")
    private int isAdult;
    @SerializedName("program_total")
    private Integer programTotal;

    @SerializedName("channels")
    private List<LiveChannelBean> channels;  //分类下的频道列表

    @SerializedName("type")
    private int type;           //默认为 0

    public LiveCategoryBean(Integer categoryId, String name, Integer programTotal) {
        this.categoryId = categoryId;
        this.name = name;
        this.programTotal = programTotal;
    }

    /**
     * super.clone copies each field as is, so the clone and the original share the same channels
     * list object: replacing the list on one with setChannels leaves the other alone, but adding
     * to the shared list changes both. The catch cannot be reached because the class implements
     * Cloneable.
     */
    @Override
    @NonNull
    public LiveCategoryBean clone() {
        try {
            return (LiveCategoryBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public LiveCategoryBean(Integer categoryId, String name, Integer programTotal, int type) {
        this.categoryId = categoryId;
        this.name = name;
        this.programTotal = programTotal;
        this.type = type;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public List<LiveChannelBean> getChannels() {
        return channels;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getProgramTotal() {
        return programTotal;
    }

    public int getType() {
        return type;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setChannels(List<LiveChannelBean> channels) {
        this.channels = channels;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgramTotal(Integer programTotal) {
        this.programTotal = programTotal;
    }

    public void setType(int type) {
        this.type = type;
    }
}
