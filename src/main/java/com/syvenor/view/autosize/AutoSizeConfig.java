/*
 * An eagerly created singleton whose setters each return the same instance, so set-up can be
 * chained in one expression. All sizes start at 0.
 */
package com.syvenor.view.autosize;

/**
 * Global sizes for density adaptation. The design size is in dp; a screen size of 0 means "take
 * the current display size".
 */
public final class AutoSizeConfig {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    /**
     * 0 until set, and AutoSizeCompat treats 0 or less as "do not adapt".
     */
    private int designWidthInDp;
    private int designHeightInDp;
    /**
     * In pixels; 0 or less makes AutoSizeCompat read the system display width instead, and
     * screenHeight works the same way for height.
     */
    private int screenWidth;
    private int screenHeight;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }
}
