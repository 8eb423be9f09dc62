/*
 * Hands the picked position to the VideoController together with the option map and label list
 * this callback was built with, so applyRatio receives all three at once.
 */
package com.syvenor.mobile;

import java.util.List;
import java.util.Map;

import callback.DialogCallback;

/**
 * Choice in the aspect-ratio picker of the video screen.
 */
public final class EpisodeSelectCallback implements DialogCallback {
    public final VideoController controller;
    public final Map options;
    public final List labels;

    public EpisodeSelectCallback(VideoController controller, Map options, List labels) {
        this.controller = controller;
        this.options = options;
        this.labels = labels;
    }

    @Override
    public void onItemSelected(int position) {
        controller.applyRatio(options, labels, position);
    }
}
