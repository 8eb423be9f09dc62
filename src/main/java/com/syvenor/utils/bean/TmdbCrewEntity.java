/*
 * Gson maps each annotated field from the key of the same name. There are no setters, so values
 * come only from deserialization, and department is kept as the text TMDB sends.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One crew entry of a TMDB v3 credits reply (/movie/{id}/credits, /tv/{id}/credits).
 */
public class TmdbCrewEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("department")
    private String department;
    /**
     * Relative image path, or null when the reply gives no profile_path for this person.
     */
    @SerializedName("profile_path")
    private String profilePath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
