/*
 * Holds a reminder's four values, all set once in the constructor. matchId, time and channelId
 * have getters, while categoryId has none here.
 */
package com.syvenor.utils.bean;

/**
 * A reminder for a match start, stored as JSON in the preferences. time is
 * "yyyy-MM-dd HH:mm:ss"; channelId and categoryId name the live channel to open.
 */
public class MatchReminderBean {
    private int matchId;
    private String time;
    private int channelId;
    /**
     * Boxed as Integer so that an absent category stays null instead of reading 0 as an int would.
     */
    private Integer categoryId;

    public MatchReminderBean(int matchId, String time, int channelId, Integer categoryId) {
        this.matchId = matchId;
        this.time = time;
        this.channelId = channelId;
        this.categoryId = categoryId;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getTime() {
        return time;
    }

    public int getChannelId() {
        return channelId;
    }
}
