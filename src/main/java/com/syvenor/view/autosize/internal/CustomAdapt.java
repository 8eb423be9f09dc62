package com.syvenor.view.autosize.internal;

/**
 * Implementers give both the axis and its reference size in dp.
 */
public interface CustomAdapt {
    /**
     * Whether adaptation is based on the screen width.
     */
    boolean isBaseOnWidth();

    /**
     * Reference size used for adaptation, in dp.
     */
    float getSizeInDp();
}
