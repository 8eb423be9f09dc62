/*
 * Describes a single title in full, with metadata, credits, tags, sources and episode list, as
 * Gson reads it from JSON. Most fields name their JSON key, while audios, categoryName, id, logo,
 * subtitles and tags bind to keys spelled like the field. Getters and setters only read and write
 * the fields, with no copying or validation.
 */
package com.syvenor.utils.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field, so writing an instance throws NotSerializableException if
 * any element type held in its lists is not itself Serializable.
 */
public class VideoInfoBean implements Serializable {

    @SerializedName("actors")
    private List<CmsCredits> actors;
    private List<String> audios;
    @SerializedName("backdrop_path")
    private String backdropPath;
    /**
     * With no key annotation, Gson fills this only from a JSON key spelled categoryName; otherwise
     * it stays null until setCategoryName is called.
     */
    private String categoryName;
    @SerializedName("certificate")
    private String certificate;
    @SerializedName("create_by")
    private Integer createBy;
    /**
     * createdAt, deletedAt and updatedAt are Integers, so a JSON value above 2147483647 makes
     * Gson's parse fail, while a missing key simply leaves null.
     */
    @SerializedName("created_at")
    private Integer createdAt;

    @SerializedName("creators")
    private List<CmsCredits> creators;
    @SerializedName("deleted_at")
    private Integer deletedAt;
    @SerializedName("description")
    private String description;
    @SerializedName("extra")
    private String extra;
    /**
     * VideoJoin maps the same id key onto an int, but here it is an Integer that stays null when
     * the key is missing.
     */
    private Integer id;
    @SerializedName("imdb_id")
    private String imdbId;
    private String logo;
    @SerializedName("network_id")
    private Integer networkId;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("region")
    private String region;

    /**
     * releaseDate, runtime and voteAverage are held as strings, so any numeric or date use needs
     * parsing by the caller, and a malformed value fails there rather than during Gson parsing.
     */
    @SerializedName("release_date")
    private String releaseDate;

    @SerializedName("runtime")
    private String runtime;
    /**
     * A JSON null inside the seasons array becomes a null element, so unboxing entries while
     * iterating can throw NullPointerException.
     */
    @SerializedName("seasons")
    private List<Integer> seasons;
    @SerializedName("source_type")
    private Integer sourceType;
    @SerializedName("status")
    private Integer status;
    /**
     * subtitle_type and subtitles come from two separate keys, and nothing here keeps the two
     * lists the same length or order.
     */
    @SerializedName("subtitle_type")
    private List<String> subtitleType;
    private List<String> subtitles;
    private List<CmsTags> tags;
    @SerializedName("title")
    private String title;
    @SerializedName("tmdb_id")
    private Integer tmdbId;
    @SerializedName("update_by")
    private Integer updateBy;
    @SerializedName("updated_at")
    private Integer updatedAt;

    @SerializedName("video_pic")
    private String videoPic;
    /**
     * The Java name differs from the JSON key videos_sources; if the key string and the server's
     * key stop matching, the list is silently left null.
     */
    @SerializedName("videos_sources")
    private List<CmsVideoSource> videoSources;
    @SerializedName("videos")
    private List<SeriesBean> videos;
    @SerializedName("vote_average")
    private String voteAverage;
    /**
     * wide_backdrop_path is a separate key from backdrop_path, and neither falls back to the other
     * here.
     */
    @SerializedName("wide_backdrop_path")
    private String wideBackdropPath;

    @Nullable
    public List<CmsCredits> getActors() {
        return actors;
    }

    public List<String> getAudios() {
        return audios;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCertificate() {
        return certificate;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public List<CmsCredits> getCreators() {
        return creators;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getId() {
        return id;
    }

    @Nullable
    public String getImdbId() {
        return imdbId;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public String getRegion() {
        return region;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    @Nullable
    public String getRuntime() {
        return runtime;
    }

    public List<Integer> getSeasons() {
        return seasons;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getStatus() {
        return status;
    }

    public List<String> getSubtitleType() {
        return subtitleType;
    }

    public List<String> getSubtitles() {
        return subtitles;
    }

    public List<CmsTags> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public List<CmsVideoSource> getVideoSources() {
        return videoSources;
    }

    public List<SeriesBean> getVideos() {
        return videos;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public String getWideBackdropPath() {
        return wideBackdropPath;
    }

    /**
     * Passing null is allowed and clears the stored list; a non-null list is stored as the same
     * reference, not copied.
     */
    public void setActors(@Nullable List<CmsCredits> actors) {
        this.actors = actors;
    }

    public void setAudios(List<String> audios) {
        this.audios = audios;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreators(List<CmsCredits> creators) {
        this.creators = creators;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImdbId(@Nullable String imdbId) {
        this.imdbId = imdbId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRuntime(@Nullable String runtime) {
        this.runtime = runtime;
    }

    public void setSeasons(List<Integer> seasons) {
        this.seasons = seasons;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubtitleType(List<String> subtitleType) {
        this.subtitleType = subtitleType;
    }

    public void setSubtitles(List<String> subtitles) {
        this.subtitles = subtitles;
    }

    public void setTags(List<CmsTags> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVideoSources(List<CmsVideoSource> videoSources) {
        this.videoSources = videoSources;
    }

    public void setVideos(List<SeriesBean> videos) {
        this.videos = videos;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }

    public void setWideBackdropPath(String wideBackdropPath) {
        this.wideBackdropPath = wideBackdropPath;
    }
}
