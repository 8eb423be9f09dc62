package app.ui.detail;

import com.syvenor.ui.video_info.VideoInfoActivity;

import oe.Action;
import oe.ActionDispatcher;

/**
 * Confirming closes the video info activity. Cancelling is handed to ActionDispatcher.
 */
public final class FinishAction implements Action {
    public final VideoInfoActivity activity;
    public FinishAction(VideoInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancel() {
        ActionDispatcher.dispatchCancel(this);
    }
    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
