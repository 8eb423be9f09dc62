/*
 * Pairs a season number with a list of EpisodeTitleCollectionBean items. It has no constructor, so
 * the number reads 0 and the list null until the setters run.
 */
package com.syvenor.utils.bean;

import java.util.List;

public class SeasonCollectionBean {
    private int seasonNumber;
    private List<EpisodeTitleCollectionBean> titleCollections;

    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public List<EpisodeTitleCollectionBean> getTitleCollections() {
        return this.titleCollections;
    }

    public void setSeasonNumber(int i) {
        this.seasonNumber = i;
    }

    public void setTitleCollections(List<EpisodeTitleCollectionBean> list) {
        this.titleCollections = list;
    }
}
