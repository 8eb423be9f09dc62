package app.ui.detail;

import com.syvenor.ui.video_info.VideoInfoActivity;

import callback.Action;

/**
 * Confirming closes the video info activity. Cancelling keeps Action's default.
 */
public final class FinishAction implements Action {
    public final VideoInfoActivity activity;
    public FinishAction(VideoInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {
        Action.super.onCancel();
    }
    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
