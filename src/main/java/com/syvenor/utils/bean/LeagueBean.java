/*
 * Gson bean for a league. It maps the JSON id, name and logo, plus a local icon the app sets after
 * parsing.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A football league. icon is a local drawable id set by the app (0 or null means none, and the
 * logo URL is loaded instead).
 */
public class LeagueBean {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    /**
     * Has no SerializedName, so Gson fills it only from a key named icon. setIcon assigns it
     * afterwards.
     */
    private Integer icon;

    public LeagueBean(int id, String name, String logo, Integer icon) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }
}
