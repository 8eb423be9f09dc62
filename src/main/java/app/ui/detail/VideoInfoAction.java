package app.ui.detail;

import com.syvenor.ui.video_info.VideoInfoActivity;

import callback.Action;

/**
 * Confirming defers to VideoInfoActivity.onActionConfirmed. Cancelling is handed to
 * Action's default, as in FinishAction.
 */
public final class VideoInfoAction implements Action {
    public final VideoInfoActivity activity;

    public VideoInfoAction(VideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Action.super.onCancel();
    }

    @Override
    public final void onConfirm() {
        VideoInfoActivity.onActionConfirmed(activity);
    }
}
