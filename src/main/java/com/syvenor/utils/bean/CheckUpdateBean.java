/*
 * Holds an update-check result: current, minimum and new version strings, three boolean flags and
 * a map of update content. There is no @SerializedName, so any JSON mapping matches keys to the
 * Java field names as written, for example curVersion and forceUpdate.
 */
package com.syvenor.utils.bean;

import java.util.Map;

public class CheckUpdateBean  {
    /**
     * Versions are plain strings. This class does no comparison or ordering between curVersion,
     * minVersion and newVersion.
     */
    String curVersion;
    /**
     * The flags are primitive booleans. When not set, they read as false rather than null.
     */
    boolean forceUpdate;
    String message;
    String minVersion;
    String newVersion;
    boolean onlyMobile;
    boolean update;
    /**
     * getUpdateContent returns the stored map itself, and setUpdateContent stores the argument
     * itself. Changes made through either reference are seen by both sides.
     */
    Map<String,String> updateContent;

    public String getCurVersion() {
        return curVersion;
    }

    public String getMessage() {
        return message;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public Map<String, String> getUpdateContent() {
        return updateContent;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isOnlyMobile() {
        return onlyMobile;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setOnlyMobile(boolean onlyMobile) {
        this.onlyMobile = onlyMobile;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUpdateContent(Map<String, String> updateContent) {
        this.updateContent = updateContent;
    }
}
