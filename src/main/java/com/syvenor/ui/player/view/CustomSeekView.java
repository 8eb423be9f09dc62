/*
 * Wraps the player control bar layout in a FrameLayout and keeps its time bar, time text and
 * button icons in step with an IjkVideoView. A self-rescheduling runnable polls the video view for
 * duration, position and buffered position, and pushes any change to the time bar and to the
 * "position / duration" text. Scrub callbacks from the time bar stop that position pushing, seek
 * the video on release and forward each event to an optional SeekListener. Focus changes on the
 * buttons swap white and black icon variants and are reported to an optional ControllerListener.
 * The poll only keeps running once setVideoView has supplied a video view and startProgressUpdates
 * is called after it, since a poll that finds no video view does not reschedule itself.
 */
package com.syvenor.ui.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.PlayerControllerBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.Logger;
import com.syvenor.view.DefaultTimeBar;
import com.syvenor.view.UiHelper;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.Formatter;
import java.util.Locale;

import callback.SeekListener;
import androidx.media3.ui.TimeBar;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.rogue.R;

public class CustomSeekView extends FrameLayout implements TimeBar.OnScrubListener {
    /**
     * Last duration and position read from the video view; refreshProgress compares fresh readings
     * against them so the time bar and text are only rewritten when a value changes.
     */
    public long duration;
    public long position;
    /**
     * Assigned in setupButtons to refreshProgress; the same instance is used for every post and
     * removeCallbacks, so a removal always matches the pending callback.
     */
    public Runnable progressRunnable;
    /**
     * Mirrors the last value passed to setPlayButtonIcon, so a later focus change on the play
     * button can choose between the pause and play icons.
     */
    public boolean playing;
    /**
     * True between onScrubStart and onScrubStop; while set, polling leaves the time bar position
     * and text alone so they keep showing the scrub position.
     */
    public boolean seeking;
    public final PlayerControllerBinding binding;
    public ControllerListener controllerListener;
    public IjkVideoView videoView;
    public SeekListener seekListener;

    public CustomSeekView(Context context) {
        this(context, null);
    }

    public CustomSeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = PlayerControllerBinding.inflate(LayoutInflater.from(context));

        // startProgressUpdates posts progressRunnable, which setupButtons assigns, so that call
        // must stay after setupButtons.
        this.addView(this.binding.getRoot());
        this.setupButtons();
        this.bindTimeBar();
        this.startProgressUpdates();
    }

    // Schedules the next refresh near the next whole second of playback, scaled by the playback speed.
    private long computeUpdateDelay(long position) {
        // Example: at position 12,300 ms this is 700; if the time bar prefers 1000 and the speed
        // is 2.0, the smaller value 700 divided by 2 gives 350, which lies inside the 200 to 1000
        // bounds handed to clamp.
        long timeUntilNextFullSecondMs = 1000L - position % 1000L;
        long preferredUpdateDelayMs = binding.timeBar.getPreferredUpdateDelay();
        float speed = videoView.getSpeed();
        return AppUtils.clamp((long) (Math.min(preferredUpdateDelayMs, timeUntilNextFullSecondMs) / speed), 200L, 1000L);
    }

    private void bindTimeBar() {
        this.binding.timeBar.addListener(this);
    }

    private void setupButtons() {
        getBtnSubtitle().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.btn_subtitle_white));
        getBtnRatio().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.ratio_white));
        getBtnSeries().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.btn_series_white));
        getBtnSpeed().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.btn_speed_white));
        getBtnFeedback().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.play_feedback_white));
        getBtnNext().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.btn_next_white));
        getBtnAudio().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.btn_audio_white));
        getBtnTvSetting().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.mobile_settings));
        progressRunnable = this::refreshProgress;
        // Each key-driven step of the time bar moves playback by 10,000 ms, that is 10 seconds.
        this.binding.timeBar.setKeyTimeIncrement(10000L);
        // Returning true consumes an up-press on the time bar, so neither the bar nor default
        // focus navigation handles it; other keys, and the release of up, fall through.
        getTimeBar().setOnKeyListener(CustomSeekView::isDpadUpPress);
        // The time bar has no icon to swap, so only the controller listener is told of its focus.
        getTimeBar().setOnFocusChangeListener(this::dispatchFocusChange);
        getBtnPlay().setOnFocusChangeListener(this::updateButtonIcon);
        getBtnNext().setOnFocusChangeListener(this::updateButtonIcon);
        getBtnSeries().setOnFocusChangeListener(this::updateButtonIcon);
        getBtnSpeed().setOnFocusChangeListener(this::updateButtonIcon);
        getBtnFeedback().setOnFocusChangeListener(this::updateButtonIcon);
        getBtnSubtitle().setOnFocusChangeListener(this::updateButtonIcon);
        getBtnAudio().setOnFocusChangeListener(this::updateButtonIcon);
        getBtnRatio().setOnFocusChangeListener(this::updateButtonIcon);
        getBtnTvSetting().setOnFocusChangeListener(this::updateButtonIcon);

        // On tablets the controls lose focusability and the touch settings button replaces the TV
        // settings button; other devices get the reverse.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.timeBar);
            UiHelper.disableFocus(binding.playControl);
            UiHelper.disableFocus(binding.playNext);
            UiHelper.disableFocus(binding.playFeedback);
            UiHelper.disableFocus(binding.playSubtitle);
            UiHelper.disableFocus(binding.playAudio);
            UiHelper.disableFocus(binding.playSeries);
            UiHelper.disableFocus(binding.playQuality);
            UiHelper.disableFocus(binding.playSpeed);
            UiHelper.disableFocus(binding.playVideoRatio);

            binding.playSetting.setVisibility(VISIBLE);
            binding.playSettingTv.setVisibility(GONE);
        } else {
            binding.playSetting.setVisibility(GONE);
            binding.playSettingTv.setVisibility(VISIBLE);

        }
    }

    private static boolean isDpadUpPress(View view, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * Focused buttons get the black icon and unfocused ones the white; for the play button the
     * choice also depends on playing, so it follows setPlayButtonIcon.
     */
    private void updateButtonIcon(View view, boolean hasFocus) {
        int id = view.getId();
        int drawableId = 0;
        if (id == R.id.play_control) {
            drawableId = hasFocus
                    ? (playing ? R.mipmap.live_pause_black : R.mipmap.live_play_black)
                    : (playing ? R.mipmap.live_pause_white : R.mipmap.live_play_white);

        } else if (id == R.id.play_next) {
            drawableId = hasFocus ? R.mipmap.btn_next_black : R.mipmap.btn_next_white;
        } else if (id == R.id.play_series) {
            drawableId = hasFocus ? R.mipmap.btn_series_black : R.mipmap.btn_series_white;
        } else if (id == R.id.play_subtitle) {
            drawableId = hasFocus ? R.mipmap.btn_subtitle_black : R.mipmap.btn_subtitle_white;
        } else if (id == R.id.play_speed) {
            drawableId = hasFocus ? R.mipmap.btn_speed_black : R.mipmap.btn_speed_white;
        } else if (id == R.id.play_feedback) {
            drawableId = hasFocus ? R.mipmap.play_feedback_black : R.mipmap.play_feedback_white;
        } else if (id == R.id.play_audio) {
            drawableId = hasFocus ? R.mipmap.audio_black : R.mipmap.btn_audio_white;
        } else if (id == R.id.play_video_ratio) {
            drawableId = hasFocus ? R.mipmap.ratio_black : R.mipmap.ratio_white;
        } else if (id == R.id.play_setting_tv) {
            drawableId = hasFocus ? R.mipmap.player_settings_black : R.mipmap.mobile_settings;
        }
        // The listener is notified for every view, including one whose id matched no branch.
        if (controllerListener != null) {
            controllerListener.onControlFocusChanged(view, hasFocus);
        }

        // A view with no matching id leaves drawableId at 0 and keeps its current icon; the cast
        // holds because this listener is only attached to views from ImageView getters.
        if (drawableId != 0) {
            ((ImageView) view).setImageDrawable(AppCompatResources.getDrawable(getContext(), drawableId));
        }
    }

    private void dispatchFocusChange(View view, boolean hasFocus) {
        if (controllerListener != null) {
            controllerListener.onControlFocusChanged(view, hasFocus);
        }
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        seeking = true;
        // The text shows the scrubbed position against the cached duration, not the player's
        // current position.
        this.binding.duration.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
        if (seekListener != null) {
            seekListener.onScrubStart(timeBar, position);
        }
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        this.binding.duration.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
        if (seekListener != null) {
            seekListener.onScrubMove(timeBar, position);
        }

    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        // Cleared before seeking so the refreshProgress call inside seekToPosition can write the
        // new position to the bar and text.
        seeking = false;
        // A canceled scrub does not seek; the SeekListener is still told, with the canceled flag.
        if (!canceled) {
            seekToPosition(position);
        }
        if (seekListener != null) {
            seekListener.onScrubStop(timeBar, position, canceled);
        }
    }

    private void seekToPosition(long position) {
        Logger.getInstance().log("seekToTimeBarPosition: positionMs = " + position);
        videoView.seekTo(position);
        // Refreshes at once instead of waiting for the next poll; refreshProgress also replaces
        // the pending callback, so only one stays queued.
        refreshProgress();
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void startProgressUpdates() {
        // Removing first keeps at most one pending progressRunnable when this is called
        // repeatedly.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    public ConstraintLayout getBottomLayout() {
        return this.binding.controlContainer;
    }

    public ImageView getBtnAudio() {
        return this.binding.playAudio;
    }

    public ImageView getBtnFeedback() {
        return this.binding.playFeedback;
    }

    public ImageView getBtnNext() {
        return this.binding.playNext;
    }

    public ImageView getBtnPlay() {
        return this.binding.playControl;
    }

    public TextView getBtnQuality() {
        return this.binding.playQuality;
    }

    public ImageView getBtnRatio() {
        return this.binding.playVideoRatio;
    }

    public ImageView getBtnSeries() {
        return this.binding.playSeries;
    }

    public ImageView getBtnSetting() {
        return this.binding.playSetting;
    }

    public ImageView getBtnSpeed() {
        return this.binding.playSpeed;
    }

    public ImageView getBtnSubtitle() {
        return this.binding.playSubtitle;
    }

    public ImageView getBtnTvSetting() {
        return this.binding.playSettingTv;
    }

    public ImageView getIvBack() {
        return binding.ivBack;
    }

    public TextView getSecondTitleView() {
        return this.binding.playSecondTitle;
    }

    public TextView getSubtitleProgressView() {
        return this.binding.subtitleProgress;
    }

    public DefaultTimeBar getTimeBar() {
        return this.binding.timeBar;
    }

    public TextView getTitleView() {
        return this.binding.playTitle;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the poll loop so no refresh stays queued for a detached view.
        this.removeCallbacks(this.progressRunnable);
    }

    private void refreshProgress() {
        if (this.videoView == null) {
            // Returns without rescheduling, which ends the loop until startProgressUpdates is
            // called again.
            return;
        }
        long duration = this.videoView.getDuration();
        long position = this.videoView.getCurrentPosition();
        long bufferedPosition = this.videoView.getBufferedPosition();
        boolean positionChanged = position != this.position;
        boolean durationChanged = duration != this.duration;
        this.duration = duration;
        this.position = position;


        if (durationChanged) {
            this.binding.timeBar.setDuration(duration);
            // A negative duration is shown as zero in the text, while the time bar receives the
            // raw value.
            this.binding.duration.setText(formatTime(duration >= 0 ? duration : 0));
        }

        if (positionChanged && !seeking) {
            this.binding.timeBar.setPosition(position);
            this.binding.timeBar.setBufferedPosition(bufferedPosition);
            this.binding.duration.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
        }

        // Clears any queued copy, such as one posted by startProgressUpdates just before a direct
        // call from seekToPosition, so two poll chains never run side by side.
        this.removeCallbacks(this.progressRunnable);
        long delayMs;

        if (this.videoView.isPlaying()) {
            delayMs = computeUpdateDelay(position);
            this.postDelayed(this.progressRunnable, delayMs);
        } else {
            // While the video is not playing, the poll uses a fixed one-second interval.
            this.postDelayed(this.progressRunnable, 1000);
        }
    }

    public void setControllerListener(ControllerListener listener) {
        this.controllerListener = listener;
    }

    public void setPlayButtonIcon(boolean isPlaying) {
        this.playing = isPlaying;
        // Focus picks the black or white variant so the icon matches what updateButtonIcon would
        // choose for the same state.
        this.binding.playControl.setImageDrawable(
                isPlaying
                        ? AppCompatResources.getDrawable(getContext(), this.getBtnPlay().isFocused() ? R.mipmap.live_pause_black : R.mipmap.live_pause_white)
                        : AppCompatResources.getDrawable(getContext(), this.getBtnPlay().isFocused() ? R.mipmap.live_play_black : R.mipmap.live_play_white)
        );
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        // Resets the text to zero over zero; the cached duration and position are not reset, so
        // the first poll only rewrites values that differ from them.
        this.binding.duration.setText(String.format("%s / %s", formatTime(0), formatTime(0)));
    }

    public String formatTime(long time) {
        StringBuilder formatBuilder = new StringBuilder();
        // A fresh builder and formatter on each call means no formatting state is shared between
        // calls; Locale.US fixes the number format.
        Formatter formatter = new Formatter(formatBuilder, Locale.US);
        return AppUtils.formatTime(formatBuilder, formatter, time);
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public interface ControllerListener {
        void onControlFocusChanged(View view, boolean hasFocus);
    }
}
