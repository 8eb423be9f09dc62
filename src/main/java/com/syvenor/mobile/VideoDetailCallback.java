package com.syvenor.mobile;

import app.ads.AdPlayerManager;

public final class VideoDetailCallback implements AdPlayerManager.AdPlaybackCallback {
    public final VideoDetailActivity activity;

    public VideoDetailCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * After ad playback ends, the stored activity resumes playback.
     */
    @Override
    public final void onFinished() {
        activity.resumePlayback();
    }
}
