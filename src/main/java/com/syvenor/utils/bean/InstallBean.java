/*
 * Carries what one install step needs: an install path, a version name, a download URL and a force
 * flag, all given together through the constructor and changeable later through setters.
 */
package com.syvenor.utils.bean;

public class InstallBean {
    private String installPath;
    private String versionName;
    private String fileUrl;
    /**
     * A plain boolean, so it always has a value: false unless the constructor or setter passes
     * true.
     */
    private boolean forceUpdate ;

    public InstallBean(String installPath, String versionName, String fileUrl, boolean forceUpdate) {
        this.installPath = installPath;
        this.versionName = versionName;
        this.fileUrl = fileUrl;
        this.forceUpdate = forceUpdate;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getInstallPath() {
        return installPath;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setInstallPath(String installPath) {
        this.installPath = installPath;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
