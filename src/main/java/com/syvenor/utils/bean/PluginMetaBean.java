/*
 * Gson-mapped plugin description: its name, package, main class and layout names, a flag, extra
 * info, its version and the lowest version it needs. Every field carries a SerializedName equal to
 * its own name, so renaming a Java field leaves the JSON key it reads unchanged. All values are
 * strings, and nothing here parses them.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class PluginMetaBean {
    /**
     * Explicit names here mean a rename in Java or code shrinking does not change the JSON key
     * read.
     */
    @SerializedName("flag")
    private String flag;
    @SerializedName("layoutName")
    private String layoutName;
    @SerializedName("mainClass")
    private String mainClass;
    /**
     * minVersion and version are plain strings; comparing them as text orders "10" before "9", so
     * a numeric comparison must parse them first.
     */
    @SerializedName("minVersion")
    private String minVersion;
    @SerializedName("name")
    private String name;
    @SerializedName("otherInfo")
    private String otherInfo;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("version")
    private String version;

    public String getFlag() {
        return this.flag;
    }

    public String getLayoutName() {
        return this.layoutName;
    }

    /**
     * Class name text only; loading or checking it is left to the caller.
     */
    public String getMainClass() {
        return this.mainClass;
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    public String getName() {
        return this.name;
    }

    public String getOtherInfo() {
        return this.otherInfo;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getVersion() {
        return this.version;
    }

    public void setFlag(String str) {
        this.flag = str;
    }

    public void setLayoutName(String str) {
        this.layoutName = str;
    }

    public void setMainClass(String str) {
        this.mainClass = str;
    }

    public void setMinVersion(String str) {
        this.minVersion = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setOtherInfo(String str) {
        this.otherInfo = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }
}
