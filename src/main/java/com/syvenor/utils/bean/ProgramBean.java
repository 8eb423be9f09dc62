/*
 * Immutable-looking but mutable record of one program: its video id and source type, title and
 * description, and two image paths. The only constructor takes every field, in an order different
 * from the field declarations below. The id and source type are boxed Integers, so they can be
 * null.
 */
package com.syvenor.utils.bean;

public
class ProgramBean {
    /**
     * Argument order is videoId, sourceType, title, description, videoPic, backdropPath; swapping
     * the two Integer or the four String arguments still compiles, so it is easy to get wrong.
     */
    public ProgramBean(Integer videoId, Integer sourceType, String title, String description, String videoPic, String backdropPath) {
        this.videoId = videoId;
        this.sourceType = sourceType;
        this.title = title;
        this.description = description;
        this.videoPic = videoPic;
        this.backdropPath = backdropPath;
    }

    String backdropPath;
    String description;
    Integer sourceType;
    String title;
    /**
     * Boxed Integer; getVideoId() may return null, and unboxing it then throws a
     * NullPointerException.
     */
    Integer videoId;
    String videoPic;

    public String getBackdropPath() {
        return this.backdropPath;
    }

    public String getDescription() {
        return this.description;
    }

    public Integer getSourceType() {
        return this.sourceType;
    }

    public String getTitle() {
        return this.title;
    }

    public Integer getVideoId() {
        return this.videoId;
    }

    public String getVideoPic() {
        return this.videoPic;
    }

    public void setBackdropPath(String str) {
        this.backdropPath = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setSourceType(Integer num) {
        this.sourceType = num;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setVideoId(Integer num) {
        this.videoId = num;
    }

    public void setVideoPic(String str) {
        this.videoPic = str;
    }
}
