/*
 * Groups the episodes of one season, given as SeriesBean items, under its season number. The
 * constructor and setEpisodes store the caller's own list rather than a copy, so later changes to
 * that list show through getEpisodes.
 */
package com.syvenor.utils.bean;

import java.util.List;

public
class SeasonBean {
    public SeasonBean(int seasonNumber, List<SeriesBean> episodes) {
        this.seasonNumber = seasonNumber;
        this.episodes = episodes;
    }

    List<SeriesBean> episodes;
    int seasonNumber;

    public List<SeriesBean> getEpisodes() {
        return this.episodes;
    }

    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setEpisodes(List<SeriesBean> list) {
        this.episodes = list;
    }

    public void setSeasonNumber(int i) {
        this.seasonNumber = i;
    }
}
