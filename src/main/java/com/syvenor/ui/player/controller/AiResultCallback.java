/*
 * Turns AI subtitle progress replies into UI updates and, once progress reaches 100, attaches the
 * finished subtitle to the controller. onSuccess hands the reply to handleResponse. That method
 * reports progress either to the controller's dialog or to the subtitle view, and on completion
 * moves to the UI thread to call applyAiResult. The controller's queue is shared state: its first
 * entry supplies the title shown with the progress and the title given to the attached subtitle.
 */
package com.syvenor.ui.player.controller;

import com.syvenor.api.ResultCallback;
import com.syvenor.utils.bean.AiSubtitleResult;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;


public class AiResultCallback implements ResultCallback {
  private final SubtitleController controller;
  public AiResultCallback(SubtitleController controller) {
      this.controller = controller;
  }
  @Override
  public void onSuccess(Object data)  {

    handleResponse((BaseModel) data);
  }
  @Override
  public void onError(String error)  {
    LogUtils.error("Error fetching AI subtitle result: " + error);
  }
  public final void applyAiResult(AiSubtitleResult result) {
    // An empty queue leaves nothing to attach the result to, so the finished URL is dropped.
    if (this.controller.queue.isEmpty()) {
      return;
    }
    this.controller.attachDownloadedSubtitle(result.getTurboUrl(), this.controller.queue.get(0).getTitle());
  }
  public void handleResponse(BaseModel response) {
    try {
      if (response == null || response.getData() == null) {
        return;
      }
      // The data is written back to JSON and parsed again so that an untyped payload becomes an
      // AiSubtitleResult.
      String jsonData = JsonUtils.getInstance().toJson(response.getData());
      AiSubtitleResult result = JsonUtils.getInstance().fromJson(jsonData, AiSubtitleResult.class);
      if (result == null) {
        return;
      }

      int progress = result.getProgress();

      if (this.controller.dialog != null) {
        this.controller.dialog.postProgress(progress);
      }

      if (this.controller.subtitleViewRef != null && this.controller.subtitleViewRef.get() != null) {

        // The inline progress shows only when there is no dialog, so the same progress is not
        // drawn in both places.
        if (this.controller.dialog == null && this.controller.queue != null && !this.controller.queue.isEmpty()) {

          this.controller.subtitleViewRef.get().showProgress(this.controller.queue.get(0).getTitle(), progress);
        }
      }

      // Any value of 100 or above, such as 100 or 120, counts as finished.
      if (progress >= 100) {

        if (this.controller.dialog != null) {
          this.controller.dialog.dismiss();
        }

        if (this.controller.activity == null || this.controller.activity.isDestroyed() || this.controller.activity.isFinishing()) {
          return;
        }

        this.controller.activity.runOnUiThread(() -> applyAiResult(result));
      }
    } catch (Exception e) {
      LogUtils.error("Error parsing AI subtitle result: " + e.getMessage());
    }
  }
}
