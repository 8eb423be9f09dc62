/*
 * Gson-mapped holder for a subtitle task's JSON object, with fields such as progress, status,
 * target language and a turbo_url string. Each @SerializedName value ties a Java field to a
 * snake_case JSON key. The class has no logic of its own: Gson or callers fill it through the
 * implicit no-arg constructor and the setters.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class AiSubtitleResult {
    /**
     * The annotation value, not the Java field name, is the JSON key. Renaming a field is
     * harmless, but editing an annotation value stops that key from being read or written.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("original_name")
    private String originalName;

    /**
     * progress is a boxed Integer, so a missing or null key leaves it null rather than 0. Unboxing
     * it, as in getProgress() > 50, throws NullPointerException unless it is checked first.
     */
    @SerializedName("progress")
    private Integer progress;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("status")
    private String status;

    @SerializedName("target_lang")
    private String targetLang;

    @SerializedName("task_id")
    private String taskId;

    @SerializedName("turbo_url")
    private String turboUrl;

    @SerializedName("video_id")
    private String videoId;

    public String getMessage() {
        return message;
    }

    public String getOriginalName() {
        return originalName;
    }

    public Integer getProgress() {
        return progress;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTargetLang() {
        return targetLang;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTurboUrl() {
        return turboUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTargetLang(String targetLang) {
        this.targetLang = targetLang;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTurboUrl(String turboUrl) {
        this.turboUrl = turboUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
