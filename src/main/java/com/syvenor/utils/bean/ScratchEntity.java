/*
 * Set entirely in the constructor, with no setters. id has no getter here, so readers see only the
 * name, the path and the file list.
 */
package com.syvenor.utils.bean;

import java.util.List;

/**
 * A title found while scanning a media server: its parsed name, the folder it was found in and
 * the files (episodes, subtitles, images) that belong to it.
 */
public class ScratchEntity {
    private int id;
    private String name;
    private String path;
    /**
     * The reference passed in is kept and returned as is by getFiles, so any change to that list
     * shows up here.
     */
    private List<ScratchFileEntity> files;

    public ScratchEntity(int id, String name, String path, List<ScratchFileEntity> files) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.files = files;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<ScratchFileEntity> getFiles() {
        return files;
    }
}
