/*
 * An immutable record of eleven values, set by one constructor and read back through getters; url
 * has no getter here. Season and episode numbers are boxed, so a file name without them keeps null
 * rather than 0. size and serverId are plain ints.
 */
package com.syvenor.utils.bean;

/**
 * One file found while scanning a media server. id and path are the server's logical path, url
 * the playable path it resolves to, parentPath the folder with any season suffix removed.
 * seasonNumber and episodeNumber are null when the name has none.
 */
public class ScratchFileEntity {
    private String name;
    private String extension;
    private String id;
    private String path;
    private String type;
    private String url;
    private String parentPath;
    /**
     * Boxed, so null (no season found in the name) stays distinct from a season numbered 0.
     */
    private Integer seasonNumber;
    private Integer episodeNumber;
    /**
     * An int, so sizes above Integer.MAX_VALUE bytes cannot be held.
     */
    private int size;
    /**
     * A plain int here, while MediaServerEntity keeps serverId as a boxed Integer, so copying a
     * null id across throws on unboxing.
     */
    private int serverId;

    /**
     * Arguments are stored in field order without checks. Since id, path, type and url are all
     * Strings, passing two of them in the wrong order still compiles.
     */
    public ScratchFileEntity(String name, String extension, String id, String path, String type, String url,
                             String parentPath, Integer seasonNumber, Integer episodeNumber, int size, int serverId) {
        this.name = name;
        this.extension = extension;
        this.id = id;
        this.path = path;
        this.type = type;
        this.url = url;
        this.parentPath = parentPath;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.size = size;
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getParentPath() {
        return parentPath;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public int getSize() {
        return size;
    }

    public int getServerId() {
        return serverId;
    }
}
