/*
 * Describes one titled collection as Gson reads it from JSON, with three kinds of content side by
 * side: live channels, matches and videos. Each list is left null when its key is absent, so a
 * collection holding only videos still has null channel and matches lists that callers must check.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCollectionBean {
    @SerializedName("channel")
    private List<LiveChannelBean> channel;
    @SerializedName("id")
    private String id;
    @SerializedName("matches")
    private List<MatchBean> matches;
    /**
     * The sort value is kept as text, exactly as read, and nothing in this class interprets it.
     */
    @SerializedName("sort")
    private String sort;
    @SerializedName("title")
    private String title;
    @SerializedName("video")
    private List<VideoJoin> videoList;

    public List<LiveChannelBean> getChannel() {
        return channel;
    }

    public String getId() {
        return id;
    }

    public List<MatchBean> getMatches() {
        return matches;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoJoin> getVideoList() {
        return videoList;
    }

    public void setChannel(List<LiveChannelBean> channel) {
        this.channel = channel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatches(List<MatchBean> matches) {
        this.matches = matches;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoList(List<VideoJoin> videoList) {
        this.videoList = videoList;
    }
}
