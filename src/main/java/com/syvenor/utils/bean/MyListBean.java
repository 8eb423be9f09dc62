/*
 * Adds one Gson-mapped field, update_time, to the fields inherited from VideoInfoBean, read and
 * written through a plain getter and setter.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A video saved to "My List": the video's own fields plus the time it was added or last changed,
 * by which the list is sorted, newest first.
 */
public class MyListBean extends VideoInfoBean {
    /**
     * A primitive long, so it stays 0 when the JSON has no update_time key.
     */
    @SerializedName("update_time")
    private long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
