/*
 * Pairs one tag with its videos as Gson reads them from JSON; the video list arrives under the key
 * "video", not "videoList".
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagVideoListBean {
    @SerializedName("tag")
    private CmsTags tag;
    @SerializedName("video")
    private List<VideoJoin> videoList;

    public CmsTags getTag() {
        return tag;
    }

    public List<VideoJoin> getVideoList() {
        return videoList;
    }

    public void setTag(CmsTags tag) {
        this.tag = tag;
    }

    public void setVideoList(List<VideoJoin> videoList) {
        this.videoList = videoList;
    }
}
