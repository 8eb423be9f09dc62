/*
 * Gson-mapped support settings for a country: its code and two Boolean flags, one for download and
 * one for general support. The flags are boxed, so each is null when its JSON key is absent, and
 * callers must handle null before treating it as true or false.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class SupportConfigBean {
    @SerializedName("country_code")
    private String countryCode;
    /**
     * 下载
     */
    @SerializedName("download")
    private Boolean download;
    /**
     * Null when the key is missing; unboxing getSupport() then throws a NullPointerException.
     */
    @SerializedName("support")
    private Boolean support;

    public String getCountryCode() {
        return countryCode;
    }

    public Boolean getDownload() {
        return download;
    }

    public Boolean getSupport() {
        return this.support;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDownload(Boolean download) {
        this.download = download;
    }

    public void setSupport(Boolean bool) {
        this.support = bool;
    }
}
