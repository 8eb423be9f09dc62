/*
 * Maps a series details reply, reusing TmdbMovieEntity.MovieDetailGenres for genres and
 * TmdbSeasonEntity.SeasonEpisodes for last_episode_to_air, so changes to those nested types affect
 * this one too. SeriesDetailSeasons names each season only by number and name; a season's episodes
 * come in the separate TmdbSeasonEntity reply. All fields arrive through Gson and have getters
 * only.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A TMDB v3 TV series details reply (/tv/{id}).
 */
public class TmdbSeriesEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;
    @SerializedName("original_name")
    private String originalName;
    @SerializedName("original_language")
    private String originalLanguage;
    @SerializedName("overview")
    private String overview;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("backdrop_path")
    private String backdropPath;
    @SerializedName("vote_average")
    private Double voteAverage;
    @SerializedName("genres")
    private List<TmdbMovieEntity.MovieDetailGenres> genres;
    /**
     * Entries of {"iso_3166_1", "name"}, kept only to be stored back as JSON.
     */
    @SerializedName("production_countries")
    private List<Map<String, String>> productionCountries;
    /**
     * null when the reply lacks this key or sends null, so check it before reading the episode's
     * fields.
     */
    @SerializedName("last_episode_to_air")
    private TmdbSeasonEntity.SeasonEpisodes lastEpisodeToAir;
    /**
     * Only the number and name of each season are mapped here, not its episodes.
     */
    @SerializedName("seasons")
    private List<SeriesDetailSeasons> seasons;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOriginalName() {
        return originalName;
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

    public Double getVoteAverage() {
        return voteAverage;
    }

    public List<TmdbMovieEntity.MovieDetailGenres> getGenres() {
        return genres;
    }

    public List<Map<String, String>> getProductionCountries() {
        return productionCountries;
    }

    public TmdbSeasonEntity.SeasonEpisodes getLastEpisodeToAir() {
        return lastEpisodeToAir;
    }

    public List<SeriesDetailSeasons> getSeasons() {
        return seasons;
    }

    public static class SeriesDetailSeasons {
        /**
         * A primitive int, unlike the other numbers, so a missing key reads 0, which cannot be
         * told apart from a real season 0.
         */
        @SerializedName("season_number")
        private int seasonNumber;
        @SerializedName("name")
        private String name;

        public int getSeasonNumber() {
            return seasonNumber;
        }

        public String getName() {
            return name;
        }
    }
}
