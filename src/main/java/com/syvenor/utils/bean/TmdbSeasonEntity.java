/*
 * Holds a season's id and its episode list. SeasonEpisodes is public and static, so
 * TmdbSeriesEntity reuses it for last_episode_to_air, and one mapping serves both replies. All its
 * fields are boxed, so keys missing in either reply stay null. There are only getters; values come
 * from Gson.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A TMDB v3 season details reply (/tv/{id}/season/{season_number}).
 */
public class TmdbSeasonEntity {
    @SerializedName("id")
    private Integer id;
    @SerializedName("episodes")
    private List<SeasonEpisodes> episodes;

    public Integer getId() {
        return id;
    }

    public List<SeasonEpisodes> getEpisodes() {
        return episodes;
    }

    /**
     * A TMDB episode; also the shape of a series' last_episode_to_air.
     */
    public static class SeasonEpisodes {
        @SerializedName("id")
        private Integer id;
        /**
         * Boxed, so a missing key gives null, and unboxing it without a check throws.
         */
        @SerializedName("episode_number")
        private Integer episodeNumber;
        @SerializedName("name")
        private String name;
        @SerializedName("overview")
        private String overview;
        @SerializedName("air_date")
        private String airDate;
        /**
         * Relative path of the episode's still image, or null when the reply has none.
         */
        @SerializedName("still_path")
        private String stillPath;
        @SerializedName("vote_average")
        private Double voteAverage;
        /**
         * Length in minutes; null when the reply gives no runtime for the episode.
         */
        @SerializedName("runtime")
        private Integer runtime;

        public Integer getId() {
            return id;
        }

        public Integer getEpisodeNumber() {
            return episodeNumber;
        }

        public String getName() {
            return name;
        }

        public String getOverview() {
            return overview;
        }

        public String getAirDate() {
            return airDate;
        }

        public String getStillPath() {
            return stillPath;
        }

        public Double getVoteAverage() {
            return voteAverage;
        }

        public Integer getRuntime() {
            return runtime;
        }
    }
}
