/*
 * Describes one selectable language by code, full name and short name plus a default marker. It is
 * mapped to JSON keys through @SerializedName and can also be built directly with the
 * four-argument constructor.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class LanguageConfig {
    @SerializedName("language_code")
    private String languageCode;
    /**
     * The JSON key is the Java keyword default, which cannot be used as a field name, so the field
     * is named defaultX; being Integer, it is null when the key is absent, so check it before
     * unboxing.
     */
    @SerializedName("default")
    private Integer defaultX;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("short_name")
    private String shortName;

    public LanguageConfig(String languageCode, Integer defaultX, String fullName, String shortName) {
        this.languageCode = languageCode;
        this.defaultX = defaultX;
        this.fullName = fullName;
        this.shortName = shortName;
    }

    public Integer getDefaultX() {
        return defaultX;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setDefaultX(Integer defaultX) {
        this.defaultX = defaultX;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
