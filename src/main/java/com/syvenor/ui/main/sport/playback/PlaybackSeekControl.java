/*
 * A custom overlay view holding the playback bar: the time bar, the position/duration text and a
 * row of option buttons inflated from its binding. A self-reposting runnable polls the attached
 * player for duration, position and buffered position, writes to the views only when a value has
 * changed, and leaves position alone while the user scrubs. Scrub events seek the player on
 * release and are passed on to the seek listener. Focus changes swap button icons between black
 * and white variants and are reported to the controller listener. setVideoView and then
 * startProgressUpdates must be called before polling can run, because an update without a player
 * ends the loop.
 */
package com.syvenor.ui.main.sport.playback;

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

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.Logger;
import com.syvenor.view.DefaultTimeBar;
import com.syvenor.view.UiHelper;

import app.binding.PlaybackControlBinding;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import callback.SeekListener;
import androidx.media3.ui.TimeBar;
import androidx.appcompat.content.res.AppCompatResources;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.rogue.R;

public class PlaybackSeekControl extends FrameLayout implements TimeBar.OnScrubListener {

    public final PlaybackControlBinding b;
    public ControllerListener controllerListener;
    public IjkVideoView videoView;
    public SeekListener seekListener;

    /**
     * True between scrub start and stop; while it is set, polling leaves the bar position and text
     * to the scrub handlers.
     */
    public boolean scrubbing;
    /**
     * Duration and position from the previous poll, kept so updateProgress can tell whether
     * anything changed.
     */
    public long duration;
    public long lastPosition;
    /**
     * Copy of the state passed to setPlayButtonIcon, used when choosing the play button's focus
     * icon.
     */
    public boolean playing;

    public Runnable progressUpdater;

    public PlaybackSeekControl(Context context) {
        this(context, null);
    }

    public PlaybackSeekControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackSeekControl(Context ctx, @Nullable AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        b = PlaybackControlBinding.inflate(LayoutInflater.from(ctx));
        addView(b.getRoot());
        // Must run before startProgressUpdates, because it assigns the progressUpdater that gets
        // posted.
        setupButtons();
        addScrubListener();
        // Posts a first poll straight away. With no player attached yet, that poll returns without
        // reposting, so the loop really starts only on a later startProgressUpdates.
        startProgressUpdates();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the polling loop so it does not keep reposting after the view is gone.
        removeCallbacks(progressUpdater);
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        // Marks scrubbing before updating the text, so a poll arriving mid-drag cannot overwrite
        // the preview time.
        scrubbing = true;
        b.duration.setText(
                String.format("%s / %s", formatTime(position), formatTime(duration))
        );
        if (seekListener != null) {
            seekListener.onScrubStart(timeBar, position);
        }
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        b.duration.setText(
                String.format("%s / %s", formatTime(position), formatTime(duration))
        );
        if (seekListener != null) {
            seekListener.onScrubMove(timeBar, position);
        }
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        scrubbing = false;
        // Only a completed scrub seeks the player; either way the listener is told afterwards.
        if (!canceled) {
            seekToPosition(position);
        }
        if (seekListener != null) {
            seekListener.onScrubStop(timeBar, position, canceled);
        }
    }

    public ConstraintLayout getBottomLayout() {
        return b.controlContainer;
    }

    public ImageView getIvBack() {
        return b.ivBack;
    }

    public TextView getSecondTitleView() {
        return b.playSecondTitle;
    }

    public TextView getTitleView() {
        return b.playTitle;
    }

    public ImageView getBtnAudio() {
        return b.playAudio;
    }

    public DefaultTimeBar getTimeBar() {
        return b.timeBar;
    }

    public TextView getBtnSource() {
        return b.playSource;
    }

    public ImageView getBtnPlay() {
        return b.playControl;
    }

    public TextView getBtnQuality() {
        return b.playQuality;
    }

    public ImageView getBtnSpeed() {
        return b.playSpeed;
    }

    public ImageView getBtnFeedback() {
        return b.playFeedback;
    }

    public ImageView getBtnRatio() {
        return b.playVideoRatio;
    }

    public final void setupButtons() {
        getBtnRatio().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.ratio_white));
        getBtnSpeed().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.btn_speed_white));
        getBtnFeedback().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.play_feedback_white));
        getBtnAudio().setImageDrawable(AppCompatResources.getDrawable(getContext(), R.mipmap.btn_audio_white));

        progressUpdater = this::updateProgress;

        // Each key step on the time bar moves it by 10 seconds.
        b.timeBar.setKeyTimeIncrement(TimeUnit.SECONDS.toMillis(10));
        getTimeBar().setOnKeyListener(PlaybackSeekControl::isDpadUpDown);
        // The time bar has no icon to swap, so its focus changes are only reported to the
        // controller listener.
        getTimeBar().setOnFocusChangeListener(this::notifyControllerFocus);

        getBtnPlay().setOnFocusChangeListener(this::updateFocusIcon);
        getBtnAudio().setOnFocusChangeListener(this::updateFocusIcon);
        getBtnSpeed().setOnFocusChangeListener(this::updateFocusIcon);
        getBtnFeedback().setOnFocusChangeListener(this::updateFocusIcon);
        getBtnRatio().setOnFocusChangeListener(this::updateFocusIcon);

        if (DeviceTypeDetector.getInstance().isTablet || DeviceTypeDetector.getInstance().isPhone) {
            UiHelper.disableFocus(b.timeBar);
            UiHelper.disableFocus(b.playSource);
            UiHelper.disableFocus(b.playControl);
            UiHelper.disableFocus(b.playFeedback);
            UiHelper.disableFocus(b.playQuality);
            UiHelper.disableFocus(b.playSpeed);
            UiHelper.disableFocus(b.playVideoRatio);
        }

    }

    public final void addScrubListener() {
        b.timeBar.addListener(this);
    }

    /**
     * Chooses the black icon for a focused button and the white one otherwise; the play control
     * also follows the playing flag. Ids outside the switch leave res at 0, so the image is left
     * alone, but the listener is still told.
     */
    public final void updateFocusIcon(View v, boolean hasFocus) {
        int res = 0;
        switch (v.getId()) {
            case R.id.play_control:
                if (hasFocus) {
                    res = playing ? R.mipmap.live_pause_black : R.mipmap.live_play_black;
                } else {
                    res = playing ? R.mipmap.live_pause_white : R.mipmap.live_play_white;
                }
                break;
            case R.id.play_audio:
                res = hasFocus ? R.mipmap.audio_black : R.mipmap.btn_audio_white;
                break;
            case R.id.play_series:
                res = hasFocus ? R.mipmap.btn_series_black : R.mipmap.btn_series_white;
                break;
            case R.id.play_next:
                res = hasFocus ? R.mipmap.btn_next_black : R.mipmap.btn_next_white;
                break;
            case R.id.play_speed:
                res = hasFocus ? R.mipmap.btn_speed_black : R.mipmap.btn_speed_white;
                break;
            case R.id.play_feedback:
                res = hasFocus ? R.mipmap.play_feedback_black : R.mipmap.play_feedback_white;
                break;
            case R.id.play_subtitle:
                res = hasFocus ? R.mipmap.btn_subtitle_black : R.mipmap.btn_subtitle_white;
                break;
            case R.id.play_video_ratio:
                res = hasFocus ? R.mipmap.ratio_black : R.mipmap.ratio_white;
                break;
            case R.id.play_setting_tv:
                res = hasFocus ? R.mipmap.player_settings_black : R.mipmap.mobile_settings;
                break;
        }
        if (controllerListener != null) {
            controllerListener.onControlFocusChanged(v, hasFocus);
        }
        if (res != 0) {
            ((ImageView) v).setImageDrawable(AppCompatResources.getDrawable(getContext(), res));
        }
    }

    public final void notifyControllerFocus(View view, boolean hasFocus) {
        if (controllerListener != null) {
            controllerListener.onControlFocusChanged(view, hasFocus);
        }
    }

    public void setPlayButtonIcon(boolean playing) {
        // Stores the state, then picks the black variant if the button has focus right now,
        // matching what updateFocusIcon would choose.
        this.playing = playing;
        if (playing) {
            getBtnPlay().setImageDrawable(AppCompatResources.getDrawable(getContext(), getBtnPlay().isFocused() ? R.mipmap.live_pause_black : R.mipmap.live_pause_white));
        } else {
            getBtnPlay().setImageDrawable(AppCompatResources.getDrawable(getContext(), getBtnPlay().isFocused() ? R.mipmap.live_play_black : R.mipmap.live_play_white));
        }
    }

    public final void seekToPosition(long positionMs) {
        Logger.getInstance().log("seekToTimeBarPosition: positionMs = " + positionMs);
        videoView.seekTo(positionMs);
        // Polls right after seeking so the bar and text follow the new position without waiting
        // for the next tick; this also reschedules the loop.
        updateProgress();
    }

    // Reports DPAD_UP presses on the time bar as handled.
    public static boolean isDpadUpDown(View v, int keyCode, KeyEvent e) {
        // Key-up events and DPAD_DOWN return false and get normal handling.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP && e.getAction() == KeyEvent.ACTION_DOWN;
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        // Shows zero for both times until the first poll reads the new player.
        b.duration.setText(String.format("%s / %s",
                formatTime(0),
                formatTime(0)));
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public String formatTime(long ms) {
        // A fresh builder and formatter per call keep calls independent, and Locale.US fixes the
        // number format whatever the device locale.
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.US);
        return AppUtils.formatTime(sb, formatter, ms);
    }

    public void startProgressUpdates() {
        // Removing before posting keeps a single loop running even when this is called repeatedly.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    public final void updateProgress() {
        // Returns without reposting, which ends the loop until startProgressUpdates is called
        // again.
        if (videoView == null) return;
        long nowDuration = videoView.getDuration();
        long nowPosition = videoView.getCurrentPosition();
        long bufferedPosition = videoView.getBufferedPosition();
        boolean positionChanged = nowPosition != lastPosition;
        boolean durationChanged = nowDuration != duration;
        duration = nowDuration;
        lastPosition = nowPosition;

        if (durationChanged) {
            // A negative duration is shown as 0; if the position changed too, the combined text
            // below replaces this one.
            b.timeBar.setDuration(nowDuration);
            b.duration.setText(formatTime(nowDuration >= 0 ? nowDuration : 0));
        }

        // Skipped while scrubbing, so the thumb and preview text stay under the user's control.
        if (positionChanged && !scrubbing) {
            b.timeBar.setPosition(nowPosition);
            b.timeBar.setBufferedPosition(bufferedPosition);
            b.duration.setText(String.format("%s / %s", formatTime(nowPosition), formatTime(nowDuration)));
        }

        removeCallbacks(progressUpdater);
        // While playing, the next tick lands near the next whole second of playback; otherwise it
        // polls once a second.
        postDelayed(progressUpdater, videoView.isPlaying() ? calculateUpdateDelay(nowPosition) : 1000);
    }

    /**
     * Example: at 12,300 ms with a preferred delay of 500 ms, 700 ms remain to the next second and
     * min gives 500; at speed 2.0 that becomes 250, which the clamp to 200–1000 keeps. At speed
     * 0.5 it would be 1000.
     */
    public final long calculateUpdateDelay(long positionMs) {
        long timeUntilNextSecond = 1000 - (positionMs % 1000);
        long updateDelay = Math.min(b.timeBar.getPreferredUpdateDelay(), timeUntilNextSecond);
        // Dividing by the speed shortens the wait for faster playback, since a second of media
        // passes sooner.
        updateDelay = (long) (updateDelay / videoView.getSpeed());
        return AppUtils.clamp(updateDelay, 200L, 1000L);
    }

    /**
     * PlaybackController implements this; it is called on both focus gain and focus loss of the
     * time bar and the buttons with focus listeners.
     */
    public interface ControllerListener {
        void onControlFocusChanged(View v, boolean hasFocus);
    }
}
