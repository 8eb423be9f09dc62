/*
 * Serializable holder pairing an integer dictate with a DownloadInfo, read and written through
 * plain accessors. Its text form runs the dictate through UrlSigner.format instead of printing the
 * raw int.
 */
package com.syvenor.download.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

import signing.UrlSigner;

public class RequestInfo implements Serializable {

    private int dictate;

    private DownloadInfo downloadInfo;

    public int getDictate() {
        return dictate;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDictate(int dictate) {
        this.dictate = dictate;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // The dictate is shown only through UrlSigner.format, so log output depends on that
        // formatter; downloadInfo falls back to its own toString, or "null".
        return "RequestInfo{" + "dictate=" + UrlSigner.format(this.dictate) + ", downloadInfo=" + this.downloadInfo + '}';
    }
}
