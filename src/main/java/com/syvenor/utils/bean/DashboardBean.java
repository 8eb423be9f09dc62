/*
 * Holds the data for one dashboard entry: title, source type, icon and background resource ids, a
 * total count and a last update time. Everything is set through the constructor and can be changed
 * with setters.
 */
package com.syvenor.utils.bean;

/**
 * 仪表板
 */
public class DashboardBean {

    private String title;
    private int sourceType;
    /**
     * iconResId and backgroundResId are Android resource ids. 0 is the null resource id
     * (Resources.ID_NULL), so an entry built with 0 names no resource.
     */
    private int iconResId;
    private int backgroundResId;
    /**
     * totalCount is a primitive int, so unlike the Gson beans it can never be null.
     */
    private int totalCount;
    /**
     * lastUpdateTime is a long, wide enough for millisecond epoch values that would overflow an
     * int.
     */
    private long lastUpdateTime;

    public DashboardBean(String title, int sourceType, int iconResId, int backgroundResId, int totalCount, long lastUpdateTime) {
        this.title = title;
        this.sourceType = sourceType;
        this.iconResId = iconResId;
        this.backgroundResId = backgroundResId;
        this.totalCount = totalCount;
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
