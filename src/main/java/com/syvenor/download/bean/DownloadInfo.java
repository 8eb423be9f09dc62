/*
 * A plain Serializable holder for one download request, filled only through setters. Nothing is
 * checked or derived, so any field that is never set stays null.
 */
package com.syvenor.download.bean;

import java.io.File;
import java.io.Serializable;

/**
 * A download request: the url to fetch, the file to write, the id it is saved under
 * (uniqueId) and the broadcast action its progress is reported with.
 */
public class DownloadInfo implements Serializable {

    private String url;

    /**
     * java.io.File is Serializable, so the target path goes along when the request is put into an
     * intent or bundle.
     */
    private File file;

    private String uniqueId;

    private String action;

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getAction() {
        return action;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
