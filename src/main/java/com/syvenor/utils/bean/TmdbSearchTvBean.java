/*
 * Same shape as the movie search bean, but TV results carry the title under "name" and the date
 * under "first_air_date", which is why a separate type maps them. Only results is read, and
 * missing keys leave null.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A TMDB v3 TV search reply (/search/tv).
 */
public class TmdbSearchTvBean {
    @SerializedName("results")
    private List<ResultsDTO> results;

    public List<ResultsDTO> getResults() {
        return results;
    }

    public static class ResultsDTO {
        /**
         * Boxed, so a result without an id reads null, and unboxing it directly would throw.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("name")
        private String name;
        @SerializedName("poster_path")
        private String posterPath;
        @SerializedName("backdrop_path")
        private String backdropPath;
        /**
         * First airing date as text, such as "2008-01-20"; null when absent.
         */
        @SerializedName("first_air_date")
        private String firstAirDate;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPosterPath() {
            return posterPath;
        }

        public String getBackdropPath() {
            return backdropPath;
        }

        public String getFirstAirDate() {
            return firstAirDate;
        }
    }
}
