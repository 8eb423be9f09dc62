/*
 * Gson fills the four fields from the keys named in the annotations. With no setters or
 * constructor, values other than defaults arrive only through deserialization.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One cast entry of a TMDB v3 credits reply (/movie/{id}/credits, /tv/{id}/credits).
 */
public class TmdbCastEntity {
    /**
     * A primitive int, so an entry without an id reads 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("character")
    private String character;
    /**
     * Holds TMDB's relative image path, or null when the reply sends none.
     */
    @SerializedName("profile_path")
    private String profilePath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCharacter() {
        return character;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
