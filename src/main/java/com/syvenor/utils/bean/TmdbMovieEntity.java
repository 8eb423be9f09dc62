/*
 * Gson maps each field from its snake_case key. Every numeric field is boxed, so a missing or null
 * key yields null rather than 0, and callers must check before unboxing. Genres use the nested
 * MovieDetailGenres type, which TmdbSeriesEntity reuses. Production countries stay raw string
 * maps. There are getters only.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A TMDB v3 movie details reply (/movie/{id}).
 */
public class TmdbMovieEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("imdb_id")
    private String imdbId;
    @SerializedName("title")
    private String title;
    @SerializedName("original_title")
    private String originalTitle;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("overview")
    private String overview;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("backdrop_path")
    private String backdropPath;
    /**
     * Kept as the "yyyy-MM-dd" text TMDB sends, not as a parsed date, so the year is the first
     * four characters: "2010" from "2010-07-15".
     */
    @SerializedName("release_date")
    private String releaseDate;
    /**
     * Length in minutes, as TMDB reports it; null when the key is missing.
     */
    @SerializedName("runtime")
    private Integer runtime;
    /**
     * TMDB's 0–10 average score; a Double keeps the decimals, such as 7.8.
     */
    @SerializedName("vote_average")
    private Double voteAverage;
    @SerializedName("genres")
    private List<MovieDetailGenres> genres;
    /**
     * Entries of {"iso_3166_1", "name"}, kept only to be stored back as JSON.
     */
    @SerializedName("production_countries")
    private List<Map<String, String>> productionCountries;

    public Integer getId() {
        return id;
    }

    public String getImdbId() {
        return imdbId;
    }

    public String getTitle() {
        return title;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public String getOverview() {
        return overview;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Integer getRuntime() {
        return runtime;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public List<MovieDetailGenres> getGenres() {
        return genres;
    }

    public List<Map<String, String>> getProductionCountries() {
        return productionCountries;
    }

    /**
     * A TMDB genre; also the shape of the genres of a series.
     */
    public static class MovieDetailGenres {
        /**
         * Static nested, so Gson can create it without an outer TmdbMovieEntity instance; the
         * Integer id stays null when absent.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
