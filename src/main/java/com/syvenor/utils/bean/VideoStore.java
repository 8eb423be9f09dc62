/*
 * Records one video's id, view count, source type and update time, all set at once by the
 * constructor.
 */
package com.syvenor.utils.bean;

public class VideoStore {
    /**
     * The fields have package access, so other classes in this package can read or change them
     * directly without the accessors.
     */
    int videoID;
    int viewCount;
    int sourceType;
    /**
     * The update time is text here, whereas VideoJoin keeps updatedAt as an int, so moving a value
     * between them needs a conversion.
     */
    String updateAt;

    public VideoStore(int videoID, int viewCount, int sourceType, String updateAt) {
        this.videoID = videoID;
        this.viewCount = viewCount;
        this.sourceType = sourceType;
        this.updateAt = updateAt;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public int getVideoID() {
        return videoID;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
