/*
 * Pairs a numeric video id with a source string, set together by the constructor and changeable
 * afterwards through the setters. It has no Gson key annotations and no no-arg constructor.
 */
package com.syvenor.utils.bean;

public class VideoQualityBean {
    private int videoId;
    private String videoSource;

    public VideoQualityBean(int videoId, String videoSource) {
        this.videoId = videoId;
        this.videoSource = videoSource;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }
}
