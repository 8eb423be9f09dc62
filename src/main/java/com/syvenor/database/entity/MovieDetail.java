/*
 * Holds one row of movie_detail for Room: the no-argument constructor builds an empty object, and
 * each column is then assigned separately, which is also how Room fills it when reading. Every
 * field is a boxed type, so any column may be null, including numbers such as runtime, voteAverage
 * and playCount. Fields without @ColumnInfo use their own name as the column name. The class does
 * not parse or check any value it stores.
 */
package com.syvenor.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Scraped details of a movie in one locale (movie_detail). genres, cast, crew and tags hold JSON text.
 */
@Entity(tableName = "movie_detail")
public class MovieDetail {
    /**
     * null until inserted, when SQLite assigns the next AUTOINCREMENT value; with an id that
     * already exists, the insert meets that row's key and the outcome depends on the DAO's
     * conflict strategy.
     */
    @PrimaryKey(autoGenerate = true)
    Integer id;

    /**
     * tmdbId together with locale tells which movie and which language a row describes; neither is
     * a key or indexed here, so the table itself allows several rows per movie.
     */
    @ColumnInfo(name = "tmdb_id")
    Integer tmdbId;

    String locale;

    @ColumnInfo(name = "backdrop_path")
    String backdropPath;

    /**
     * genres keeps JSON text as a plain String; whoever reads it must parse it, and the same holds
     * for cast, crew and tags.
     */
    String genres;

    @ColumnInfo(name = "imdb_id")
    String imdbId;

    @ColumnInfo(name = "original_language")
    String originalLanguage;

    @ColumnInfo(name = "original_country")
    String originalCountry;

    @ColumnInfo(name = "original_title")
    String originalTitle;

    String overview;

    @ColumnInfo(name = "poster_path")
    String posterPath;

    @ColumnInfo(name = "release_date")
    String releaseDate;

    @ColumnInfo(name = "video_source")
    String videoSource;

    @ColumnInfo(name = "audios_type")
    String audiosType;

    @ColumnInfo(name = "subtitle_type")
    String subtitleType;

    String subtitle;

    /**
     * cmsUpdatedAt is an Integer, so a value above 2147483647 cannot be held in it.
     */
    @ColumnInfo(name = "cms_updated_at")
    Integer cmsUpdatedAt;

    String title;

    Integer runtime;

    /**
     * Double maps to a REAL column; voteAverage and logoAspectRatio are the only floating-point
     * columns here.
     */
    @ColumnInfo(name = "vote_average")
    Double voteAverage;

    String certification;

    String cast;

    String crew;

    String logo;

    @ColumnInfo(name = "logo_aspect_ratio")
    Double logoAspectRatio;

    @ColumnInfo(name = "play_count")
    Integer playCount;

    String tags;

    /**
     * The only constructor, so Room creates the object empty and then assigns each column through
     * the fields or setters.
     */
    public MovieDetail() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public String getOriginalCountry() {
        return originalCountry;
    }

    public void setOriginalCountry(String originalCountry) {
        this.originalCountry = originalCountry;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * releaseDate is plain text, so sorting or comparing on it in SQL orders by characters, not by
     * date.
     */
    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getAudiosType() {
        return audiosType;
    }

    public void setAudiosType(String audiosType) {
        this.audiosType = audiosType;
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

    public Integer getCmsUpdatedAt() {
        return cmsUpdatedAt;
    }

    public void setCmsUpdatedAt(Integer cmsUpdatedAt) {
        this.cmsUpdatedAt = cmsUpdatedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getRuntime() {
        return runtime;
    }

    public void setRuntime(Integer runtime) {
        this.runtime = runtime;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public void setVoteAverage(Double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getCrew() {
        return crew;
    }

    public void setCrew(String crew) {
        this.crew = crew;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Double getLogoAspectRatio() {
        return logoAspectRatio;
    }

    public void setLogoAspectRatio(Double logoAspectRatio) {
        this.logoAspectRatio = logoAspectRatio;
    }

    public Integer getPlayCount() {
        return playCount;
    }

    /**
     * playCount is whatever the caller sets; nothing in this class increments it.
     */
    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Stores the text unchanged; invalid JSON is not rejected here and reaches the tags column as
     * is.
     */
    public void setTags(String tags) {
        this.tags = tags;
    }
}
