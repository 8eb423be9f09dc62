/*
 * Gson reads only the results array of a search reply, and the paging keys are not mapped, so one
 * instance holds one page of matches. Each ResultsDTO carries just enough to list a match, and all
 * its fields are boxed or String, so missing keys leave null.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A TMDB v3 movie search reply (/search/movie).
 */
public class TmdbSearchMovieBean {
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
        @SerializedName("title")
        private String title;
        @SerializedName("poster_path")
        private String posterPath;
        @SerializedName("backdrop_path")
        private String backdropPath;
        /**
         * Date text as TMDB sends it, such as "1999-03-31"; null when absent.
         */
        @SerializedName("release_date")
        private String releaseDate;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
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
    }
}
