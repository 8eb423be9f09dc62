/*
 * Action callback for the user's choice about loading one subtitle. Confirming adds the subtitle
 * to the controller's queue. If the controller's scheduler is still running, the item waits in the
 * queue; otherwise it is loaded at once.
 */
package com.syvenor.ui.player.controller;

import com.syvenor.utils.bean.SubtitleBean;

import callback.Action;

public class SubtitleAction implements Action {
  private final SubtitleController controller;
  final SubtitleBean bean;
  public SubtitleAction(SubtitleController controller, SubtitleBean bean) {
      this.controller = controller;
      this.bean = bean;
  }
  @Override
  public void onCancel() {
    // The default cancel runs before the loading state is hidden.
    Action.super.onCancel();
    if (this.controller.subtitleViewRef != null && this.controller.subtitleViewRef.get() != null) {
      this.controller.subtitleViewRef.get().hideLoading();
    }
  }
  @Override
  public void onConfirm() {
    this.controller.queue.add(bean);
    if (this.controller.scheduler != null && !this.controller.scheduler.isShutdown()) {
      // While a scheduler is running, only the flag and the loading view are reset; the queued
      // bean is not loaded here.
      this.controller.dialogPending = false;
      if (this.controller.subtitleViewRef != null && this.controller.subtitleViewRef.get() != null) {
        this.controller.subtitleViewRef.get().hideLoading();
      }
    } else {

      this.controller.loadSubtitleBean(bean, true);
    }
  }
}
