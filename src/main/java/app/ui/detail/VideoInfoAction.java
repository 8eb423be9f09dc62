package app.ui.detail;

import com.syvenor.ui.video_info.VideoInfoActivity;

import oe.Action;
import oe.ActionDispatcher;

/**
 * Confirming defers to VideoInfoActivity.onActionConfirmed. Cancelling is handed to
 * ActionDispatcher, as in FinishAction.
 */
public final class VideoInfoAction implements Action {
    public final VideoInfoActivity activity;

    public VideoInfoAction(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ActionDispatcher.dispatchCancel(this);
    }

    @Override
    public final void onConfirm() {
        VideoInfoActivity.onActionConfirmed(activity);
    }
}
