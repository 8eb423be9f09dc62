/*
 * Read-only row model that turns two kinds of history into one list shape for the home screen.
 */
package com.syvenor.utils.bean;

/**
 * One row of the home history list, made from a play record (type 2) or a live history entry
 * (type 1). Live entries have no play or total time (0).
 */
public class MainRecordBean {
    /**
     * The play record's or live entry's id, depending on type.
     */
    private int id;
    private String title;
    private String pic;
    private String updateDate;
    /**
     * Boxed, so either time can be null and callers must check before unboxing.
     */
    private Integer playTime;
    private Integer totalTime;
    private int type;

    public MainRecordBean(int id, String title, String pic, String updateDate, Integer playTime, Integer totalTime, int type) {
        this.id = id;
        this.title = title;
        this.pic = pic;
        this.updateDate = updateDate;
        this.playTime = playTime;
        this.totalTime = totalTime;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public int getType() {
        return type;
    }
}
