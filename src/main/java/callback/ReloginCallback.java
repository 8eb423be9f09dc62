/*
 * An Action whose confirm finishes the held VideoLibraryActivity; cancel keeps Action's empty
 * default, leaving the library open.
 */
package callback;

import com.syvenor.ui.video_library.VideoLibraryActivity;

/**
 * Re-login button of the login-expired dialog on the video library: closes the library.
 */
public final class ReloginCallback implements Action {
    public final VideoLibraryActivity activity;

    public ReloginCallback(VideoLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
