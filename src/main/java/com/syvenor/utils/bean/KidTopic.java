/*
 * Describes one topic entry by a video id, source type, name, resource id and a list of video ids,
 * all set in one go by the constructor.
 */
package com.syvenor.utils.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if the runtime list held in videoIds is itself serializable, as
 * ArrayList is, since the field is declared only as List.
 */
public class KidTopic implements Serializable {
    private int videoId;
    private int sourceType;
    private String name;
    private int resourceId;
    /**
     * Stored by reference from the constructor or setter, so the caller's list and this field are
     * the same object.
     */
    private List<Integer> videoIds;

    public KidTopic(int videoId, int sourceType, String name, int resourceId, List<Integer> videoIds) {
        this.videoId = videoId;
        this.sourceType = sourceType;
        this.name = name;
        this.resourceId = resourceId;
        this.videoIds = videoIds;
    }

    public String getName() {
         return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getVideoId() {
        return videoId;
    }

    public List<Integer> getVideoIds() {
        return videoIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoIds(List<Integer> videoIds) {
        this.videoIds = videoIds;
    }
}
