package selecttag;

import com.syvenor.ui.video_library.SelectTagActivity;

import callback.Action;

/**
 * Re-login button of the login-expired dialog on the tag picker: closes the picker.
 */
public final class ReloginCallback implements Action {
    public final SelectTagActivity activity;

    public ReloginCallback(SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
