/*
 * Carries one tag's title and id with three result lists, as Gson reads them from JSON: live
 * channels, credited people and videos. The three list fields have no key annotation, so they bind
 * only to JSON keys spelled exactly channelList, peopleList and videoList.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagVideo {
    private List<LiveChannelBean> channelList;
    private List<CmsCredits> peopleList;
    @SerializedName("tag_id")
    private int tagId;
    @SerializedName("tag_title")
    private String tagTitle;
    private List<VideoJoin> videoList;

    public List<LiveChannelBean> getChannelList() {
        return channelList;
    }

    public List<CmsCredits> getPeopleList() {
        return peopleList;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public List<VideoJoin> getVideoList() {
        return videoList;
    }

    public void setChannelList(List<LiveChannelBean> channelList) {
        this.channelList = channelList;
    }

    public void setPeopleList(List<CmsCredits> peopleList) {
        this.peopleList = peopleList;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setVideoList(List<VideoJoin> videoList) {
        this.videoList = videoList;
    }
}
