/*
 * Room maps this class to episode_detail, storing each field as a column and building the rows it
 * reads through the constructor, matched to fields by parameter name. Fields without setters
 * (season and series ids, episode number, season name, air date and still path) can only be set
 * through the constructor or by code in this package.
 */
package com.syvenor.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Scraped details of one episode (episode_detail). id is the source's episode id, not generated.
 */
@Entity(tableName = "episode_detail")
public class EpisodeDetail {
    /**
     * Not autoGenerate: the caller's id is the row key, so saving the same episode again collides
     * with its existing row.
     */
    @PrimaryKey
    Integer id;

    @ColumnInfo(name = "season_id")
    Integer seasonId;

    /**
     * locale is an ordinary column, not part of the key, so one episode id holds only one locale's
     * details.
     */
    String locale;

    @ColumnInfo(name = "series_id")
    Integer seriesId;

    @ColumnInfo(name = "episode_number")
    Integer episodeNumber;

    @ColumnInfo(name = "season_name")
    String seasonName;

    @ColumnInfo(name = "season_number")
    Integer seasonNumber;

    /**
     * The air date is text in whatever format it was supplied; nothing here parses it.
     */
    @ColumnInfo(name = "air_date")
    String airDate;

    String name;

    String overview;

    @ColumnInfo(name = "still_path")
    String stillPath;

    /**
     * The three playback columns have setters, so they can be filled after the rest of the row.
     */
    @ColumnInfo(name = "video_source")
    String videoSource;

    @ColumnInfo(name = "subtitle_type")
    String subtitleType;

    String subtitle;

    /**
     * Boxed, so a missing rating or runtime is stored as null rather than 0.
     */
    @ColumnInfo(name = "vote_average")
    Double voteAverage;

    Integer runtime;

    /**
     * Sixteen positional arguments with several same-typed neighbours, such as seriesId and
     * episodeNumber or name and overview, so swapped arguments still compile; pass them in exactly
     * this order.
     */
    public EpisodeDetail(Integer id, Integer seasonId, String locale, Integer seriesId, Integer episodeNumber, String seasonName, Integer seasonNumber, String airDate, String name, String overview, String stillPath, String videoSource, String subtitleType, String subtitle, Double voteAverage, Integer runtime) {
        this.id = id;
        this.seasonId = seasonId;
        this.locale = locale;
        this.seriesId = seriesId;
        this.episodeNumber = episodeNumber;
        this.seasonName = seasonName;
        this.seasonNumber = seasonNumber;
        this.airDate = airDate;
        this.name = name;
        this.overview = overview;
        this.stillPath = stillPath;
        this.videoSource = videoSource;
        this.subtitleType = subtitleType;
        this.subtitle = subtitle;
        this.voteAverage = voteAverage;
        this.runtime = runtime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSeasonId() {
        return seasonId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getAirDate() {
        return airDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getStillPath() {
        return stillPath;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getSubtitleType() {
        return subtitleType;
    }

    public void setSubtitleType(String subtitleType) {
        this.subtitleType = subtitleType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public void setVoteAverage(Double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public Integer getRuntime() {
        return runtime;
    }

    public void setRuntime(Integer runtime) {
        this.runtime = runtime;
    }
}
