/*
 * Wraps the wait dialog and its binding so callers can update a progress bar, move a percentage
 * label along with the bar's filled end, and close the dialog.
 */
package com.syvenor.view;

import androidx.appcompat.app.AlertDialog;

import app.binding.LayoutDialogTransProgressBinding;

public class ProgressHolder {
    public final AlertDialog dialog;
    public final LayoutDialogTransProgressBinding binding;

    public ProgressHolder(AlertDialog dialog, LayoutDialogTransProgressBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Reads laid-out widths, so the offset is only meaningful after layout, and the method must
     * run on the UI thread. The label is centered on the fill end, then clamped inside the bar.
     * With a 600 px bar, a 60 px label and max 100: progress 50 gives 300-30=270, progress 0 gives
     * -30 clamped to 0, and progress 100 gives 570 clamped to 540.
     */
    public final void setProgressInternal(int progress) {
        // 获取 ProgressBar 的宽度
        int progressBarWidth = binding.pbProgress.getWidth();
        // 获取进度条上进度文本的宽度
        int textViewWidth = binding.tvProgress.getWidth();

        // 计算进度文本的位置
        int maxProgress = binding.pbProgress.getMax(); // 最大进度值
        int offset = (int) (progressBarWidth * ((float) progress / maxProgress) - textViewWidth / 2.0F); // 计算文本View的偏移量

        // 限制进度文本View的位置在进度条范围内
        offset = Math.max(0, Math.min(offset, progressBarWidth - textViewWidth));

        // 更新进度文本View的位置
        binding.pbProgress.setProgress(progress);
        binding.tvProgress.setText(progress + "%");
        binding.tvProgress.setTranslationX(offset);
    }

    /**
     * Can be called from a background thread, because the update is queued on the bar's message
     * queue and runs on the UI thread.
     */
    public void postProgress(int progress) {
        binding.pbProgress.post(() -> setProgressInternal(progress));
    }
}
