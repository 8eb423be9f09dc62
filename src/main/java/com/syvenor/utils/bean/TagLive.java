/*
 * Holds a tag with the live channels listed under it, filled by Gson from JSON or built through a
 * constructor. The Integer constructor sets only the numeric tag id and the String constructor
 * only the text id, so an instance built by hand carries just one of the two identifiers.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagLive {
    @SerializedName("tag_id")
    private int tagId;
    @SerializedName("tag_title")
    private String tagTitle;
    /**
     * This field has no key annotation, so Gson fills it only from a JSON key spelled exactly
     * videoList.
     */
    private List<LiveChannelBean> videoList;

    @SerializedName("id")
    private String id;

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException.
     */
    public TagLive(Integer tagId, String tagTitle, List<LiveChannelBean> videoList) {
        this.tagId = tagId;
        this.tagTitle = tagTitle;
        this.videoList = videoList;
    }

    public TagLive(String id, String tagTitle, List<LiveChannelBean> videoList) {
        this.id = id;
        this.tagTitle = tagTitle;
        this.videoList = videoList;
    }

    public TagLive() {

    }

    public String getId() {
        return id;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public List<LiveChannelBean> getVideoList() {
        return videoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setVideoList(List<LiveChannelBean> videoList) {
        this.videoList = videoList;
    }
}
