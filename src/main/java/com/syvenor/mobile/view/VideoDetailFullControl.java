/*
 * The full-screen player control. It keeps the same polling loop and seek handling as the compact
 * control, with one combined "position / total" label. It also exposes the many extra controls
 * (quality, speed, subtitle, episode, ratio, lock, picture-in-picture and others) through getters,
 * plus setters for their labels, so an owning screen can wire their behaviour. The constructor
 * starts a loop that stops while videoView is null. That loop runs only if startUpdates is called
 * after setVideoView, and it runs until the view is detached.
 */
package com.syvenor.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.binding.VideoDetailFullControlBinding;

import com.syvenor.api.ReportApiUtils;
import com.syvenor.utils.AppUtils;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class VideoDetailFullControl extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public final VideoDetailFullControlBinding binding;

    public IjkVideoView videoView;
    public Runnable updateRunnable;
    /**
     * Set while the user drags the seek bar. While it is true, updateProgress keeps its hands off
     * the bar's progress.
     */
    public boolean seeking;

    public long lastDuration;
    /**
     * Player values seen on the last update. lastDuration also supplies the total shown while the
     * user drags.
     */
    public long lastPosition;

    public VideoDetailFullControl(Context context) {
        this(context, null);
    }

    public VideoDetailFullControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailFullControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = VideoDetailFullControlBinding.inflate(LayoutInflater.from(context), this, true);

        // The runnable is assigned before startUpdates, so removeCallbacks can find the exact
        // instance that was posted.
        initUpdateRunnable();

        bindSeekBar();
        // If videoView is still null when this posted run arrives, updateProgress exits without
        // reposting, so startUpdates must be called again once a player is set.
        startUpdates();
    }

    /**
     * These getters hand out the inflated child views so the owner can attach listeners and change
     * icons; the class adds no behaviour of its own to them.
     */
    public ImageView getBtnAirplay() {
        return binding.btnAirplay;
    }

    public ImageView getBtnBack() {
        return binding.btnClose;
    }

    public ImageView getBtnFeed() {
        return binding.ivFeed;
    }

    public ImageView getBtnNext() {
        return binding.next;
    }

    public ImageView getBtnPip() {
        return binding.ivPip;
    }

    public ImageView getBtnPlay() {
        return binding.playCenterBtn;
    }

    public ImageView getBtnPre() {
        return binding.pre;
    }

    public LinearLayout getBtnQuality() {
        return binding.llPlayQuality;
    }

    public LinearLayout getEpisode() {
        return binding.llPlayEpisode;
    }

    public ImageView getLock() {
        return binding.ivLock;
    }

    public LinearLayout getNext() {
        return binding.llPlayNext;
    }

    public TextView getQualityText() {
        return binding.tvQuality;
    }

    public SeekBar getSeekBar() {
        return binding.seekBar;
    }

    public ImageView getSetting() {
        return binding.ivSettings;
    }

    public LinearLayout getSpeed() {
        return binding.llPlaySpeed;
    }

    public TextView getSpeedText() {
        return binding.tvSpeed;
    }

    public LinearLayout getSubtitle() {
        return binding.llPlaySubtitle;
    }

    public TextView getSubtitleProgressView() {
        return binding.subtitleProgress;
    }

    public TextView getTitle() {
        return binding.title;
    }

    public LinearLayout getVideoRatio() {
        return binding.llRatio;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清理动态任务
        removeCallbacks(updateRunnable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        long duration = videoView.getDuration();
        // The drag target is computed as in onStopTrackingTouch. The total shown comes from
        // lastDuration, the value saved on the last tick, and not from the player.
        long newPosition = (duration * progress) / seekBar.getMax();
        binding.duration.setText(String.format("%s / %s", formatTime(newPosition), formatTime(lastDuration)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = videoView.getDuration();
        // For example, a 600000 ms video with progress 500 of 1000 seeks to 300000 ms.
        long seekPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
        // The flag is cleared before seekTo, so the immediate updateProgress inside seekTo can
        // move the bar.
        seeking = false;
        seekTo(seekPosition);
    }

    public void setEpisodeText(String text) {
        binding.tvEpisode.setText(text);
    }

    public void setNextText(String text) {
        binding.tvNext.setText(text);
    }

    public void setRatioText(String text) {
        binding.tvRatio.setText(text);
    }

    public void setSpeedText(String text) {
        binding.tvSpeed.setText(text);
    }

    public void setSubtitleText(String text) {
        binding.tvSubtitle.setText(text);
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        // Resets the label to a zero "position / total" pair for the new player. The loop is not
        // restarted here.
        binding.duration.setText(String.format("%s / %s", formatTime(0L), formatTime(0L)));
    }

    public final void bindSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(this);
    }

    public final void initUpdateRunnable() {
        updateRunnable = this::updateProgress;
    }

    public final void seekTo(long position) {
        // The seek is reported first. The forced updateProgress then redraws at once and
        // reschedules the loop.
        ReportApiUtils.getInstance().reportSeeking();
        this.videoView.seekTo(position);
        updateProgress();
    }

    public void show() {
        binding.getRoot().setVisibility(VISIBLE);
    }

    public void hide() {
        binding.getRoot().setVisibility(GONE);
    }

    public void startUpdates() {
        // Cancelling any pending run first keeps only one update loop alive.
        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    public String formatTime(long timeMs) {
        StringBuilder builder = new StringBuilder();
        // Locale.US fixes the digit and separator style whatever the device locale; the layout of
        // the time string is left to AppUtils.formatTime.
        Formatter formatter = new Formatter(builder, Locale.US);
        return AppUtils.formatTime(builder, formatter, timeMs);
    }

    public final void updateProgress() {
        if (this.videoView == null) {
            return;
        }

        long duration = this.videoView.getDuration();
        long position = this.videoView.getCurrentPosition();
        long bufferedPosition = this.videoView.getBufferedPosition();
        // positionChanged and durationChanged are computed before the saved values are
        // overwritten, so they compare with the previous tick.
        final boolean positionChanged = position != this.lastPosition;
        final boolean durationChanged = duration != this.lastDuration;
        this.lastDuration = duration;
        this.lastPosition = position;

        if (durationChanged) {
            // Shows the duration alone. On the same pass this is replaced by "position / total"
            // whenever the position also changed and no drag is active.
            binding.duration.setText(formatTime(Math.max(duration, 0)));
        }

        final int percentBuffered;
        if (duration == 0) {
            percentBuffered = 0;
        } else {
            // Buffered share as a whole percentage. For example, 150000 of 600000 gives 25; a zero
            // duration gives 0.
            percentBuffered = (int) ((bufferedPosition * 100) / duration);
        }

        if (positionChanged && !this.seeking) {
            // Progress scales with the bar's maximum. For example, max 1000 at 450000 of 600000
            // gives 750; a zero duration gives 0.
            binding.seekBar.setProgress(duration == 0 ? 0 : (int) ((binding.seekBar.getMax() * position) / duration));
            // From 95% upward the buffer bar shows as full. Otherwise it is percent × 10, which
            // assumes a maximum of 1000.
            if (percentBuffered >= 95) {
                binding.seekBar.setSecondaryProgress(binding.seekBar.getMax());
            } else {
                binding.seekBar.setSecondaryProgress(percentBuffered * 10);
            }
            binding.duration.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
        }

        long time = this.lastPosition;
        // 播放位置小于 15000 毫秒时禁用 pre
        if (time < 15000) {
            binding.pre.setEnabled(false);
            binding.pre.setAlpha(0.5f);
        } else {
            binding.pre.setEnabled(true);
            binding.pre.setAlpha(1.0f);
        }

        // 距离结尾不足 15000 毫秒时禁用 next
        if (time > duration - 15000) {
            // With a 600000 ms video, next is dimmed to half alpha and disabled after 585000 ms. A
            // video shorter than 15 s keeps it disabled throughout.
            binding.next.setEnabled(false);
            binding.next.setAlpha(0.5f);
        } else {
            binding.next.setEnabled(true);
            binding.next.setAlpha(1.0f);
        }

        // 取消重新计划并安排更新播放
        removeCallbacks(updateRunnable);
        if (this.videoView.isPlaying()) {
            // While playing, the delay comes from computeDelay to land on the next second of
            // playback; when not playing, a flat one-second poll follows.
            long delayMs = computeDelay(position);
            postDelayed(updateRunnable, delayMs);
        } else {
            postDelayed(updateRunnable, 1000);
        }
    }

    public final long computeDelay(long position) {
        // For example, position 47400 gives 600 ms, and 400 at 1.5× speed. Position 47900 gives
        // 100 ms, which the clamp raises to 200.
        long delayMs = 1000 - (position % 1000);
        delayMs /= videoView.getSpeed();
        return AppUtils.clamp(delayMs, 200, 1000);
    }
}
