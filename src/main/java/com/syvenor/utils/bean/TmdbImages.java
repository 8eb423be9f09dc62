/*
 * Only the logos array is mapped, so Gson ignores the reply's other keys. The list is null when
 * the reply has no logos key.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logos of a TMDB v3 images reply (/movie/{id}/images, /tv/{id}/images).
 */
public class TmdbImages {
    @SerializedName("logos")
    private List<LogosDTO> logos;

    public List<LogosDTO> getLogos() {
        return logos;
    }

    public static class LogosDTO {
        /**
         * Language code of the logo, as the ISO 639-1 key names it; it can be null in the reply.
         */
        @SerializedName("iso_639_1")
        private String iso6391;
        @SerializedName("file_path")
        private String filePath;
        /**
         * A boxed Double, so a missing ratio stays null; a logo 500 px wide and 100 px tall has a
         * ratio of 5.0.
         */
        @SerializedName("aspect_ratio")
        private Double aspectRatio;

        public String getIso6391() {
            return iso6391;
        }

        public String getFilePath() {
            return filePath;
        }

        public Double getAspectRatio() {
            return aspectRatio;
        }
    }
}
