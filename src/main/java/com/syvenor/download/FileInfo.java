/*
 * A mutable, Serializable record of one download's progress. Fields are read and written only
 * through plain getters and setters with no checks. Whatever a caller stores, such as null
 * strings, negative counts or any status, is kept and sent as is. Because it is Serializable, the
 * whole object travels as one intent extra.
 */
package com.syvenor.download;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * State of one file download, saved in the download_info table and broadcast as an intent extra.
 * size and downloadLocation are byte counts (total, and bytes written so far); downloadStatus is
 * one of the task's codes 43 to 47.
 */
public class FileInfo implements Serializable {

    private String id;

    private String downloadUrl;

    private String filePath;

    private long size;

    /**
     * Progress follows from this value and size: for example, 512 bytes written of 2048 is 25
     * percent. A size of 0 gives no ratio.
     */
    private long downloadLocation;

    private int downloadStatus;

    public String getId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all six fields in declaration order, including the url and the file path.
        return "FileInfo{" + "id='" + id + '\'' + ", downloadUrl='" + downloadUrl + '\'' + ", filePath='" + filePath + '\''
                + ", size=" + size + ", downloadLocation=" + downloadLocation + ", downloadStatus=" + downloadStatus + '}';
    }
}
