/*
 * Mutable holder for request parameters: item and series ids, filters such as genre, category,
 * rating, network, country, language and a year range, paging, and version or update fields.
 * Values are only stored and returned; nothing here checks ranges or pairs of fields. Each int
 * field reads 0 until it is set, so 0 cannot be told apart from a value that was never given. The
 * one Boolean field starts as null instead.
 */
package com.syvenor.utils.bean;

public class ParamStruct {
    private String audio;
    private int categoryId;
    private String certificates;
    private String country;
    private String curVersion;
    private int forceUpdate;
    private int genreId;
    private int id;
    /**
     * String counterpart to the single int id; the format of the value is left to whoever builds
     * and reads it.
     */
    private String ids;
    private String imdbId;
    /**
     * Boxed Boolean, so it is null until setDiff is called; code that unboxes isDiff() to boolean
     * throws a NullPointerException in that case.
     */
    private Boolean isDiff;
    private String language;
    private int needCertification;
    private int networkId;
    private String orderBy;
    /**
     * page and pageSize are plain ints with no lower bound enforced here; 0 is what an unset
     * instance reports.
     */
    private int page;
    private int pageSize;
    private String path;
    private int ratingId;
    private String roleId;
    private int seriesId;
    private String staticHost;
    private String title;
    private String videos;
    /**
     * Year bounds are kept as strings rather than ints, so an empty or non-numeric value passes
     * through untouched and any numeric check falls to the reader.
     */
    private String yearHigh;
    private String yearLow;

    public String getAudio() {
        return this.audio;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCertificates() {
        return this.certificates;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCurVersion() {
        return this.curVersion;
    }

    public int getForceUpdate() {
        return this.forceUpdate;
    }

    public int getGenreId() {
        return this.genreId;
    }

    public int getId() {
        return this.id;
    }

    public String getIds() {
        return this.ids;
    }

    public String getImdbId() {
        return this.imdbId;
    }

    public String getLanguage() {
        return this.language;
    }

    public int getNeedCertification() {
        return this.needCertification;
    }

    public int getNetworkId() {
        return this.networkId;
    }

    public String getOrderBy() {
        return this.orderBy;
    }

    public int getPage() {
        return this.page;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getPath() {
        return this.path;
    }

    public int getRatingId() {
        return this.ratingId;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public int getSeriesId() {
        return this.seriesId;
    }

    public String getStaticHost() {
        return this.staticHost;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideos() {
        return this.videos;
    }

    public String getYearHigh() {
        return this.yearHigh;
    }

    public String getYearLow() {
        return this.yearLow;
    }

    /**
     * Getter for isDiff; it keeps the is prefix and pairs with setDiff rather than getIsDiff or
     * setIsDiff.
     */
    public Boolean isDiff() {
        return this.isDiff;
    }

    public void setAudio(String str) {
        this.audio = str;
    }

    public void setCategoryId(int i) {
        this.categoryId = i;
    }

    public void setCertificates(String str) {
        this.certificates = str;
    }

    public void setCountry(String str) {
        this.country = str;
    }

    public void setCurVersion(String str) {
        this.curVersion = str;
    }

    public void setDiff(Boolean bool) {
        this.isDiff = bool;
    }

    public void setForceUpdate(int i) {
        this.forceUpdate = i;
    }

    public void setGenreId(int i) {
        this.genreId = i;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setIds(String str) {
        this.ids = str;
    }

    public void setImdbId(String str) {
        this.imdbId = str;
    }

    public void setLanguage(String str) {
        this.language = str;
    }

    public void setNeedCertification(int i) {
        this.needCertification = i;
    }

    public void setNetworkId(int i) {
        this.networkId = i;
    }

    public void setOrderBy(String str) {
        this.orderBy = str;
    }

    public void setPage(int i) {
        this.page = i;
    }

    public void setPageSize(int i) {
        this.pageSize = i;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setRatingId(int i) {
        this.ratingId = i;
    }

    public void setRoleId(String str) {
        this.roleId = str;
    }

    public void setSeriesId(int i) {
        this.seriesId = i;
    }

    public void setStaticHost(String str) {
        this.staticHost = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setVideos(String str) {
        this.videos = str;
    }

    public void setYearHigh(String str) {
        this.yearHigh = str;
    }

    public void setYearLow(String str) {
        this.yearLow = str;
    }
}
