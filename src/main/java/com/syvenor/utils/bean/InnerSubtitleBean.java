/*
 * Holds one subtitle file's name, URL and format type, all set only through the constructor.
 */
package com.syvenor.utils.bean;

import java.io.Serializable;

/**
 * A subtitle file that comes with the video (name, download url and format type such as "srt").
 * Serializable because SubtitleBean holds it.
 */
public class InnerSubtitleBean implements Serializable {
    private String name;
    private String url;
    private String type;

    /**
     * The arguments are in field order. The class has no setters, so the values never change after
     * construction.
     */
    public InnerSubtitleBean(String name, String url, String type) {
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
