package app.ui.detail;

import com.syvenor.ui.video_info.VideoInfoActivity;

import callback.Action;

/**
 * Confirming adds the video to the dislike list. Cancelling keeps Action's default, as in
 * FinishAction.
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
        activity.addToDislikeList();
    }
}
