/*
 * Immutable value for one pickable source: the constructor sets id, name and pictureUrl once, and
 * the getters only read them back, since there are no setters.
 */
package com.syvenor.utils.bean;

/**
 * One source offered in the match channel picker: a live channel (with its picture) or a
 * playback entry (without one).
 */
public class MatchChannelBean {
    private int id;
    private String name;
    /**
     * Stored without any check, so whatever the caller passes, null included, is returned
     * unchanged by getPictureUrl.
     */
    private String pictureUrl;

    public MatchChannelBean(int id, String name, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.pictureUrl = pictureUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
