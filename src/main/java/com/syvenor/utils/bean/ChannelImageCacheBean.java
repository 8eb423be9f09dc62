/*
 * Pairs an image URL with an int color. Both values are set in the constructor and can be replaced
 * through the setters.
 */
package com.syvenor.utils.bean;

public class ChannelImageCacheBean {

    String imageUrl;
    int color;

    public ChannelImageCacheBean(String imageUrl, int color) {
        this.imageUrl = imageUrl;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
