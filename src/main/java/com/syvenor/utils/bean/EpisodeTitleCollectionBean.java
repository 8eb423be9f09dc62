/*
 * Pairs a title with its list of SeriesBean entries; both fields start null and are filled only
 * through the setters.
 */
package com.syvenor.utils.bean;

import java.util.List;

public class EpisodeTitleCollectionBean {
    private String title;
    private List<SeriesBean> videoList;

    public String getTitle() {
        return title;
    }

    public List<SeriesBean> getVideoList() {
        return videoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoList(List<SeriesBean> videoList) {
        this.videoList = videoList;
    }
}
