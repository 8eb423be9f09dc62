/*
 * Gson bean for one guide entry. It maps the snake_case start_time and end_time keys onto
 * camelCase fields.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One programme of a live channel's guide. Times are text in the guide's own format, e.g.
 * "yyyy-MM-dd'T'HH:mm:ss".
 */
public class LiveEpgBean {
    /**
     * Integer rather than int, so a missing id stays null instead of 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Both times are kept as text, so callers must parse them in the guide's format before
     * comparing them.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;

    public LiveEpgBean(Integer id, String title, String description, String startTime, String endTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
