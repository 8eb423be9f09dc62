/*
 * Maps a version manifest parsed with Gson, where each field's @SerializedName gives the JSON key
 * it is read from and written to. The top level holds a release AppDTO and a beta AppDTO, a
 * BetaRulesDTO, six DbDTO entries (a base one plus five suffixed keys) and a few loosely typed or
 * numeric settings. All fields are wrapper or reference types, so any key absent from the JSON
 * leaves its field null rather than zero.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ExportVersionInfo {

    /**
     * app and betaApp share the AppDTO shape, so code that picks between them can read the same
     * getters from either one.
     */
    @SerializedName("app")
    private AppDTO app;
    @SerializedName("beta_app")
    private AppDTO betaApp;
    @SerializedName("beta_rules")
    private BetaRulesDTO betaRules;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map, a
     * list, a string or a Double for numbers; callers must check the runtime type with instanceof
     * before casting.
     */
    @SerializedName("country_code_support")
    private Object countryCodeSupport;
    /**
     * The base db key and the five suffixed keys below all parse into DbDTO, so a caller choosing
     * one by suffix gets identical fields; any of them is null when its key is missing.
     */
    @SerializedName("db")
    private DbDTO db;
    @SerializedName("db_ar")
    private DbDTO dbAr;
    @SerializedName("db_en")
    private DbDTO dbEn;
    @SerializedName("db_es")
    private DbDTO dbEs;
    @SerializedName("db_fr")
    private DbDTO dbFr;
    @SerializedName("db_pt")
    private DbDTO dbPt;
    /**
     * Typed as Object for the same reason as countryCodeSupport, and it needs the same runtime
     * type check before use.
     */
    @SerializedName("device_whitelist")
    private Object deviceWhitelist;
    /**
     * Integer rather than int, so a missing key yields null; unboxing it directly into an int
     * would throw NullPointerException, so compare against null first.
     */
    @SerializedName("limit_device_count")
    private Integer limitDeviceCount;
    /**
     * The Java name differs from the JSON key it is bound to, so renaming either side alone breaks
     * the mapping.
     */
    @SerializedName("onli_mobile")
    private Integer onlyMobile;

    public AppDTO getApp() {
        return app;
    }

    public AppDTO getBetaApp() {
        return betaApp;
    }

    public BetaRulesDTO getBetaRules() {
        return betaRules;
    }

    public Object getCountryCodeSupport() {
        return countryCodeSupport;
    }

    public DbDTO getDb() {
        return db;
    }

    public DbDTO getDbAr() {
        return dbAr;
    }

    public DbDTO getDbEn() {
        return dbEn;
    }

    public DbDTO getDbEs() {
        return dbEs;
    }

    public DbDTO getDbFr() {
        return dbFr;
    }

    public DbDTO getDbPt() {
        return dbPt;
    }

    public Object getDeviceWhitelist() {
        return deviceWhitelist;
    }

    public Integer getLimitDeviceCount() {
        return limitDeviceCount;
    }

    public Integer getOnlyMobile() {
        return onlyMobile;
    }

    public void setApp(AppDTO app) {
        this.app = app;
    }

    public void setBetaApp(AppDTO betaApp) {
        this.betaApp = betaApp;
    }

    public void setBetaRules(BetaRulesDTO betaRules) {
        this.betaRules = betaRules;
    }

    public void setCountryCodeSupport(Object countryCodeSupport) {
        this.countryCodeSupport = countryCodeSupport;
    }

    public void setDb(DbDTO db) {
        this.db = db;
    }

    public void setDbAr(DbDTO dbAr) {
        this.dbAr = dbAr;
    }

    public void setDbEn(DbDTO dbEn) {
        this.dbEn = dbEn;
    }

    public void setDbEs(DbDTO dbEs) {
        this.dbEs = dbEs;
    }

    public void setDbFr(DbDTO dbFr) {
        this.dbFr = dbFr;
    }

    public void setDbPt(DbDTO dbPt) {
        this.dbPt = dbPt;
    }

    public void setDeviceWhitelist(Object deviceWhitelist) {
        this.deviceWhitelist = deviceWhitelist;
    }

    public void setLimitDeviceCount(Integer limitDeviceCount) {
        this.limitDeviceCount = limitDeviceCount;
    }

    public void setOnlyMobile(Integer onlyMobile) {
        this.onlyMobile = onlyMobile;
    }

    /**
     * Describes one downloadable application package; it matches DbDTO field for field except for
     * the extra updateContent map.
     */
    public static class AppDTO {
        @SerializedName("build_time")
        private String buildTime;
        @SerializedName("file")
        private String file;
        /**
         * fileSize and forceUpdate are Integer, so each reads null when its key is absent and must
         * be null-checked before unboxing.
         */
        @SerializedName("file_size")
        private Integer fileSize;
        @SerializedName("force_update")
        private Integer forceUpdate;
        @SerializedName("md5")
        private String md5;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("release")
        private String release;
        /**
         * Parsed from a JSON object whose values are all strings; the map is returned by
         * reference, so edits made through getUpdateContent change this bean.
         */
        @SerializedName("update_content")
        private Map<String, String> updateContent;
        @SerializedName("version")
        private String version;

        public String getBuildTime() {
            return buildTime;
        }

        public String getFile() {
            return file;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public Integer getForceUpdate() {
            return forceUpdate;
        }

        public String getMd5() {
            return md5;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getRelease() {
            return release;
        }

        public Map<String, String> getUpdateContent() {
            return updateContent;
        }

        public String getVersion() {
            return version;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceUpdate(Integer forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setUpdateContent(Map<String, String> updateContent) {
            this.updateContent = updateContent;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Holds two rule arrays read straight from JSON arrays; each is null when its key is missing,
     * and the getters return the stored array itself, so writing into it alters this bean.
     */
    public static class BetaRulesDTO {
        @SerializedName("android_id_includes")
        private String[] androidIdIncludes;
        /**
         * Elements are Integer, so a JSON null inside the array becomes a null element rather than
         * 0.
         */
        @SerializedName("android_id_last_code")
        private Integer[] androidIdLastCode;

        public String[] getAndroidIdIncludes() {
            return androidIdIncludes;
        }

        public Integer[] getAndroidIdLastCode() {
            return androidIdLastCode;
        }

        public void setAndroidIdIncludes(String[] androidIdIncludes) {
            this.androidIdIncludes = androidIdIncludes;
        }

        public void setAndroidIdLastCode(Integer[] androidIdLastCode) {
            this.androidIdLastCode = androidIdLastCode;
        }
    }

    /**
     * Describes one downloadable database package with the same download fields as AppDTO; an
     * update_content key in its JSON is skipped by Gson because no field here is bound to it.
     */
    public static class DbDTO {
        @SerializedName("build_time")
        private String buildTime;
        @SerializedName("file")
        private String file;
        @SerializedName("file_size")
        private Integer fileSize;
        @SerializedName("force_update")
        private Integer forceUpdate;
        @SerializedName("md5")
        private String md5;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("release")
        private String release;
        @SerializedName("version")
        private String version;

        public String getBuildTime() {
            return buildTime;
        }

        public String getFile() {
            return file;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public Integer getForceUpdate() {
            return forceUpdate;
        }

        public String getMd5() {
            return md5;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getRelease() {
            return release;
        }

        public String getVersion() {
            return version;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceUpdate(Integer forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
