/*
 * Handles the reply to a translation request for one SubtitleBean. handleResult checks that the
 * activity is alive and sends the work to the UI thread: a code of 200 goes to handleTaskResponse
 * and any other reply goes to handleFailure. onError goes to showTranslationError. A successful
 * reply either carries a ready turbo_url, which is attached to the controller at once under the
 * subtitle's title, or only a task_id, which starts the controller's polling.
 */
package com.syvenor.ui.player.controller;

import com.syvenor.api.ResultCallback;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.SubtitleBean;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.view.UiHelper;

import java.util.Map;


import xyz.rogue.R;

public class TranslateCallback implements ResultCallback {
  private final SubtitleController controller;
  final SubtitleBean bean;
  public TranslateCallback(SubtitleController controller, SubtitleBean bean) {
      this.controller = controller;
      this.bean = bean;
  }
  @Override
  public void onSuccess(Object data) {

    handleResult((BaseModel) data);
  }
  @Override
  public void onError(String error) {
    if (this.controller.activity == null || this.controller.activity.isDestroyed() || this.controller.activity.isFinishing()) {
      return;
    }
    // Errors are logged and the loading state is cleared; unlike failed replies, they show no
    // toast.
    this.controller.activity.runOnUiThread(() -> showTranslationError(error));
  }
  public final void showTranslationError(String error) {
    UiHelper.dismissLoading();
    LogUtils.error("Translation error: " + error);


    if (this.controller.subtitleViewRef != null && this.controller.subtitleViewRef.get() != null) {
      this.controller.subtitleViewRef.get().hideLoading();
    }
  }
  public final void handleTaskResponse(BaseModel response, SubtitleBean subtitle) {
    UiHelper.dismissLoading();
    String jsonResponse = JsonUtils.getInstance().toJson(response.getData());
    // TranslateResultType supplies the generic Map<String, String> type so the parser can read the
    // data as string pairs.
    Map<String, String> taskResponse = JsonUtils.getInstance().fromJsonType(jsonResponse, new TranslateResultType(this).getType());

    String taskId = taskResponse != null ? taskResponse.get("task_id") : null;
    // A missing or empty task_id counts as a failure even when the code is 200.
    if (taskId == null || taskId.isEmpty()) {
      UiHelper.showToast(this.controller.activity, this.controller.activity.getString(R.string.translation_failed));
      if (this.controller.subtitleViewRef != null && this.controller.subtitleViewRef.get() != null) {
        this.controller.subtitleViewRef.get().hideLoading();
      }
      return;
    }


    String turboUrl = taskResponse.get("turbo_url");

    // A ready turbo_url skips polling; without one, the controller polls with the task_id.
    if (turboUrl != null && !turboUrl.isEmpty()) {
        this.controller.attachDownloadedSubtitle(turboUrl, subtitle.getTitle());
        if (this.controller.subtitleViewRef != null && this.controller.subtitleViewRef.get() != null) {
            this.controller.subtitleViewRef.get().hideLoading();
        }
    } else {
        this.controller.startPolling(taskId);
    }
  }
  public final void handleFailure(BaseModel response) {
    UiHelper.dismissLoading();
    // A null reply falls back to the translation_failed string; otherwise the server's message is
    // shown as it is.
    String message = response != null ? response.getMsg() : this.controller.activity.getString(R.string.translation_failed);
    UiHelper.showToast(this.controller.activity, message);

    if (this.controller.subtitleViewRef != null && this.controller.subtitleViewRef.get() != null) {
      this.controller.subtitleViewRef.get().hideLoading();
    }
  }
  public void handleResult(BaseModel response) {
    // Nothing is posted once the activity is gone, so the UI-thread handlers can use the activity
    // without checking it again.
    if (this.controller.activity == null || this.controller.activity.isDestroyed() || this.controller.activity.isFinishing())
      return;
    if (response != null && response.getCode() == 200) {
      this.controller.activity.runOnUiThread(() -> handleTaskResponse(response, bean));
    } else {
      this.controller.activity.runOnUiThread(() -> handleFailure(response));
    }
  }
}
