/*
 * Serializable value for one audio track: title, index, language, disposition and handler name,
 * all set by the single constructor. Through SortKeyProvider it supplies its title as the key to
 * sort by.
 */
package com.syvenor.utils.bean;

import com.syvenor.utils.SortKeyProvider;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java's default serialization covers the whole object with
 * no custom write or read methods.
 */
public class AudioBean implements SortKeyProvider, Serializable {
    private String title;
    private int index;
    //当前音频为 第几条 音频
    private String language;
    private int disposition;
    private String handlerName;

    public AudioBean(String title,int index, String language, int disposition, String handlerName) {
        this.title = title;
        this.index = index;
        this.language = language;
        this.disposition = disposition;
        this.handlerName = handlerName;
    }

    public int getDisposition() {
        return disposition;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public int getIndex() {
        return index;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The sort key is exactly getTitle(). A null title is passed through unchanged, so whatever
     * sorts on it meets that null.
     */
    @Override
    public String getProvideSort() {
        return getTitle();
    }

    public String getTitle() {
        return title;
    }

    public void setDisposition(int disposition) {
        this.disposition = disposition;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
