/*
 * Mutable holder for an episode position: an episode index, a title index, a season number, a list
 * of episode title strings and a list of SeasonCollectionBean entries. It has no constructor of
 * its own, so it is filled through setters.
 */
package com.syvenor.utils.bean;

import java.util.List;

public class EpisodeCollectionBean {
    private int episodeIndex;
    private List<String> episodeTitles;
    /**
     * A new bean reads 0 for all three int fields, since episodeIndex also defaults to 0 as an
     * int, while both lists start null until set.
     */
    private int seasonNumber = 0;
    private int episodeTitleIndex = 0;
    List<SeasonCollectionBean> seasonCollections;

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public int getEpisodeTitleIndex() {
        return episodeTitleIndex;
    }

    public List<String> getEpisodeTitles() {
        return episodeTitles;
    }

    public List<SeasonCollectionBean> getSeasonCollections() {
        return seasonCollections;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    public void setEpisodeTitleIndex(int episodeTitleIndex) {
        this.episodeTitleIndex = episodeTitleIndex;
    }

    public void setEpisodeTitles(List<String> episodeTitles) {
        this.episodeTitles = episodeTitles;
    }

    public void setSeasonCollections(List<SeasonCollectionBean> seasonCollections) {
        this.seasonCollections = seasonCollections;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
}
