/*
 * Describes one folder listing: a list of MediaServerItems, a record count, the server id and the
 * listed path, all filled through setters after construction. Nothing has a default beyond Java's,
 * so unset fields read null, 0 or false. totalRecordCount and path can be set but have no getters
 * here. Each item is a mutable record whose fields are also filled one setter at a time.
 */
package com.syvenor.utils.bean;

import java.util.List;

/**
 * One listed folder of a media server (SMB share): the entries found under path, and the saved
 * server they belong to.
 */
public class MediaServerEntity {
    private List<MediaServerItems> items;
    private int totalRecordCount;
    /**
     * Boxed, so it reads null until setServerId runs, unlike the int count, which starts at 0.
     */
    private Integer serverId;
    private String path;

    public List<MediaServerItems> getItems() {
        return items;
    }

    public void setItems(List<MediaServerItems> items) {
        this.items = items;
    }

    public void setTotalRecordCount(int totalRecordCount) {
        this.totalRecordCount = totalRecordCount;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * A file or folder entry. id and path are the same logical path; type is "folder", "video",
     * "subtitle", "image" or another kind; extension is null for folders; size in bytes.
     */
    public static class MediaServerItems {
        /**
         * Every field stays at null, false or 0 until its setter runs, and nothing ties folder to
         * type, so whoever fills an entry has to set the two consistently.
         */
        private String id;
        private String name;
        private String path;
        private String type;
        private String extension;
        private boolean folder;
        /**
         * An int, so the largest size it can hold is Integer.MAX_VALUE, 2147483647 bytes.
         */
        private int size;
        /**
         * Starts false and is the only field that does not describe the file itself; setSelected
         * toggles whether the entry is picked.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public boolean isFolder() {
            return folder;
        }

        public void setFolder(boolean folder) {
            this.folder = folder;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
