/*
 * Drives the sport playback screen's overlay controls. setup turns a match's playback entries into
 * a source list, picks the entry matching the given video id, reports it through the source
 * callback and wires up the seek control's buttons. The controls auto-hide five seconds after the
 * last scheduleHide call, using one shared handler and runnable; focus moves, scrubbing and
 * play/pause restart or cancel that timer. Each option dialog hides the controls first and brings
 * them back only when cancelled. Later source changes, from the dialog or playNext, go to the
 * source change listener rather than the callback used at setup.
 */
package com.syvenor.ui.main.sport.playback;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.syvenor.ui.player.controller.AudioTrackController;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CmsVideoSource;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.SelectDialog;
import com.annimon.stream.Stream;

import app.binding.PlayBackBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.DialogCallback;
import callback.SeekListener;
import callback.SourceCallback;
import oe.SourceChangeListener;
import androidx.media3.ui.TimeBar;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.rogue.R;

public class PlaybackController implements PlaybackSeekControl.ControllerListener {

    /**
     * Every hide-timer call goes through this one handler, so removeCallbacks here cancels
     * whatever auto-hide is pending.
     */
    public final Handler handler = new Handler();
    public MatchBean match;

    public int selectedIndex = -1;

    public final void onSpeedClick(View view) {
        showSpeedDialog();
    }

    public final void onRatioClick(View view) {
        showRatioDialog();
    }

    public final void onFeedbackClick(View view) {
        showFeedback();
    }

    /**
     * Falls back to a 1-based position label when the name is null or empty; for example, an
     * unnamed third source becomes "Source - 3". indexOf matches by equals, so a source not in the
     * list gives "Source - 0".
     */
    public final String getSourceLabel(CmsVideoSource source) {
        String label = source.getSourceName();
        if (label == null || label.isEmpty()) {
            return "Source - " + (sources.indexOf(source) + 1);
        }
        return label;
    }

    public final List<String> speedLabels = AppUtils.getPlaybackSpeedLabels();

    /**
     * Index into speedLabels that the speed dialog opens on; only a pick in that dialog changes
     * it.
     */
    public int speedIndex = 2;

    public PlaybackSeekControl seekControl;
    public SourceCallback sourceCallback;
    public Activity activity;
    public IjkVideoView videoView;
    public ImageView playCenterButton;

    /**
     * Set by setup, the source dialog and playNext. setup does not reset it before its video id
     * search, so an unmatched id keeps the previous value when that value is still in range.
     */
    public int sourceIndex = 0;

    public final List<CmsVideoSource> sources = new ArrayList<>();
    public PlayBackBinding b;
    public SourceChangeListener sourceChangeListener;
    public AudioTrackController audioTrackController;

    /**
     * Kept as a single instance so removeCallbacks can find and cancel the posted hide.
     */
    public final Runnable hideRunnable = this::hideControls;

    /**
     * Showing is skipped while the player reports state 0 or below, so a tap before playback
     * begins does nothing; hiding is allowed in any state.
     */
    public void toggleControls() {
        if (seekControl.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            int playbackState = videoView.getPlaybackState();
            if (playbackState > 0) {
                showControls();
            }
        }
    }

    public void play() {
        videoView.start();
        playCenterButton.setImageResource(R.mipmap.pause);
        updatePlayIcon(true);
        // The center button is hidden while playing, and the auto-hide timer starts over.
        playCenterButton.setVisibility(View.GONE);
        scheduleHide();
    }

    public void pause() {
        videoView.pause();
        playCenterButton.setImageResource(R.mipmap.play);
        updatePlayIcon(false);
        playCenterButton.setVisibility(View.VISIBLE);
        // Cancelling the timer keeps the controls on screen for as long as playback stays paused.
        cancelHideTimer();
    }

    public void focusPlayButton() {
        seekControl.getBtnPlay().requestFocus();
    }

    public void hideControls() {
        // Cancels the pending hide before hiding, so nothing stays queued once the controls are
        // gone.
        handler.removeCallbacks(hideRunnable);
        seekControl.hide();
    }

    public void cancelHideTimer() {
        handler.removeCallbacks(hideRunnable);
    }

    public void showControls() {
        // The timer starts before the controls are shown. Focusing the play button may then
        // trigger onControlFocusChanged, which restarts the timer.
        scheduleHide();
        seekControl.show();
        focusPlayButton();
    }

    public void scheduleHide() {
        // Removing first keeps at most one hide queued, so each call pushes the deadline to 5000
        // ms from now.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    public void showControlsAndFocusTimeBar() {
        scheduleHide();
        seekControl.show();
        seekControl.getTimeBar().requestFocus();
    }

    public void togglePlayPause() {
        int playbackState = videoView.getPlaybackState();
        // Play/pause does nothing while the player state is 2 or below.
        if (playbackState <= 2) return;
        if (videoView.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void onControlFocusChanged(View v, boolean hasFocus) {
        // Gaining focus on a control restarts the hide timer, so moving between buttons with a
        // remote keeps the overlay up; losing focus is ignored.
        if (hasFocus) {
            scheduleHide();
        }
    }

    public void setup(Activity activity, PlayBackBinding binding, IjkVideoView ijkPlayer, MatchBean match, int videoId, SourceCallback sourceCallback) {
        // setup must run before any other method, because it assigns the views, player and seek
        // control they all use.
        this.b = binding;
        this.sourceCallback = sourceCallback;
        this.seekControl = binding.controller;
        this.activity = activity;
        // Clearing first means a repeated setup replaces the list instead of appending to it.
        sources.clear();
        seekControl.setVideoView(ijkPlayer);
        seekControl.setControllerListener(this);
        this.videoView = ijkPlayer;
        playCenterButton = binding.playCenterBtn;
        this.match = match;
        // Both trailing constructor arguments get this same boxed zero.
        Integer zero = 0;
        if (match != null && match.getPlaybackList() != null && !match.getPlaybackList().isEmpty()) {
            for (MatchBean.PlaybackListDTO playbackListDTO : match.getPlaybackList()) {
                CmsVideoSource videoSource = new CmsVideoSource(
                        playbackListDTO.getId(),
                        playbackListDTO.getPlaybackUrl(),
                        playbackListDTO.getChannelName(),
                        playbackListDTO.getChannelName(),
                        zero,
                        zero);
                this.sources.add(videoSource);
            }
            // The source button appears only when there is a choice, that is, two or more sources.
            seekControl.getBtnSource().setVisibility(sources.size() > 1 ? View.VISIBLE : View.GONE);
            if (sourceCallback != null && !sources.isEmpty()) {
                for (int i = 0; i < sources.size(); i++) {
                    // getVideoId is null-checked before the == so unboxing cannot throw; the first
                    // matching source wins.
                    if (sources.get(i).getVideoId() != null && sources.get(i).getVideoId() == videoId) {
                        this.sourceIndex = i;
                        break;
                    }
                }
                // Catches a sourceIndex left over from an earlier, longer list; for example, index
                // 4 with three sources falls back to 0.
                if (this.sourceIndex < 0 || this.sourceIndex >= sources.size()) {
                    this.sourceIndex = 0;
                }
                sourceCallback.onSourceSelected(sources.get(this.sourceIndex).getVideoSource());
                seekControl.getBtnSource().setText(sources.get(this.sourceIndex).getSourceName());
            }
        }
        // The back icon is made visible only on tablets and phones; on other devices the layout
        // default stays.
        if (DeviceTypeDetector.getInstance().isTablet || DeviceTypeDetector.getInstance().isPhone) {
            seekControl.getIvBack().setVisibility(View.VISIBLE);
        }
        setupListeners();
    }

    public final void setupListeners() {
        // Reads playCenterButton and seekControl, so this must run after setup has assigned them.
        playCenterButton.setOnClickListener(this::onCenterClick);
        seekControl.getBtnPlay().setOnClickListener(this::onPlayClick);
        seekControl.getBtnSource().setOnClickListener(this::onSourceClick);
        seekControl.getBtnSpeed().setOnClickListener(PlaybackController.this::onSpeedClick);
        seekControl.getBtnRatio().setOnClickListener(PlaybackController.this::onRatioClick);
        seekControl.getBtnFeedback().setOnClickListener(PlaybackController.this::onFeedbackClick);

        // Scrubbing holds the hide timer off for the whole drag and restarts the full 5000 ms on
        // release, whether or not the scrub was cancelled.
        seekControl.setSeekListener(new SeekListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                scheduleHide();
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }
        });
    }

    public final void onCenterClick(View view) {
        togglePlayPause();
    }

    public final void onPlayClick(View view) {
        togglePlayPause();
    }

    public final void onSourceClick(View view) {
        showSourceDialog();
    }

    public final void showFeedback() {

        // Unlike the other dialogs, nothing here brings the controls back afterwards.
        hideControls();

        DialogUtils.showQrHelpDialog(activity);

    }


    public final void showRatioDialog() {

        hideControls();

        // Dialog rows follow the map's entry order. A picked row is turned back into a mode by
        // taking the key at the same position in keySet, which relies on both views iterating in
        // the same order.
        Map<Integer, String> ratios = CommonUtils.getAspectRatioOptions(activity);

        List<String> items = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : ratios.entrySet()) {
            items.add(entry.getValue());
        }

        // A saved mode missing from the map gives a null label, and indexOf then finds no row, as
        // long as no label is null.
        int mode = PreferenceStore.getInstance().getInt("sp_vod_video_ratio", 0);
        String checked = ratios.get(mode);
        int checkedIndex = items.indexOf(checked);

        new SelectDialog(activity, items, checkedIndex, new DialogCallback() {
            @Override
            public void onCancel() {
                DialogCallback.super.onCancel(); showControls();
            }
            @Override
            public void onItemSelected(int index) {
                // A pick saves the mode and applies it at once, but does not show the controls
                // again; only cancelling does.
                int mode = ratios.keySet().toArray(new Integer[0])[index];
                PreferenceStore.getInstance().putInt("sp_vod_video_ratio", mode);
                videoView.setResizeMode(mode);
            }
        });

    }

    public final void showSourceDialog() {

        hideControls();

        // Uses getSourceLabel, so unnamed sources are listed by their 1-based position.
        List<String> labels = Stream.of(sources).map(this::getSourceLabel).toList();

        new SelectDialog(activity, labels, sourceIndex, new DialogCallback() {

            @Override
            public void onCancel() {
                DialogCallback.super.onCancel(); showControls();
            }
            @Override
            public void onItemSelected(int index) {
                // Picking the current source again is ignored, so the listener only hears real
                // changes.
                if (sourceIndex == index) return;
                sourceIndex = index;
                CmsVideoSource source = sources.get(index);
                // Applies the same fallback as getSourceLabel, worked out from the new
                // sourceIndex.
                seekControl.getBtnSource().setText(source.getSourceName() == null || source.getSourceName().isEmpty() ? "Source - " + (sourceIndex + 1) : source.getSourceName());
                if (sourceChangeListener != null) {
                    sourceChangeListener.onSourceChanged(source.getVideoSource());
                }
            }
        });
    }

    public final void showSpeedDialog() {

        hideControls();

        new SelectDialog(activity, speedLabels, speedIndex, new DialogCallback() {
            @Override
            public void onCancel() {
                DialogCallback.super.onCancel(); showControls();
            }
            @Override
            public void onItemSelected(int index) {
                speedIndex = index;
                // Labels are parsed by stripping "x" and "(Normal)"; for example, "1.5x" becomes
                // 1.5. A label that is still not a number after stripping makes parseFloat throw.
                float parseFloat = Float.parseFloat(speedLabels.get(index).replace("x", "").replace("(Normal)", ""));
                videoView.setSpeed(parseFloat);
            }
        });

    }

    /**
     * Lists the stream's audio tracks; a pick is applied and kept as the preferred audio language.
     * Controls are hidden under the dialog and come back when it is cancelled.
     */
    public void showTrackDialog() {
        // The audio controller is created on first use and kept for later calls.
        if (audioTrackController == null) {
            audioTrackController = new AudioTrackController(videoView, seekControl.getBtnAudio());
        }
        // Refreshing before reading the titles makes the list match the current stream's tracks.
        audioTrackController.updateTracks();

        hideControls();

        new SelectDialog(activity, audioTrackController.getAudioTitles(), audioTrackController.getSelectedIndex(), new DialogCallback() {
            @Override
            public void onCancel() {
                DialogCallback.super.onCancel(); showControls();
            }
            @Override
            public void onItemSelected(int index) {
                audioTrackController.selectTrack(index, true);
            }
        });
    }

    /**
     * Moves on to the match's next playback source; at the last source nothing happens.
     */
    public void playNext() {
        // Returns before touching sourceIndex, so at the last source, or with no sources, the
        // index stays where it is.
        if (sourceIndex + 1 >= sources.size()) return;
        sourceIndex++;
        CmsVideoSource source = sources.get(sourceIndex);
        seekControl.getBtnSource().setText(getSourceLabel(source));
        if (sourceChangeListener != null) {
            sourceChangeListener.onSourceChanged(source.getVideoSource());
        }
    }

    public void release() {
        // Drops only the callback and activity references; the listener, views and player stay
        // assigned.
        this.sourceCallback = null;
        this.activity = null;
    }

    public void setSourceChangeListener(SourceChangeListener sourceChangeListener) {
        this.sourceChangeListener = sourceChangeListener;
    }

    public void updatePlayIcon(boolean isPlaying) {
        // The seek control also stores this flag and uses it to pick the play button's focus icon.
        seekControl.setPlayButtonIcon(isPlaying);
    }

    public void startProgress() {
        // Restarts the seek control's polling loop, which ends by itself if it ran before a player
        // was set.
        seekControl.startProgressUpdates();
    }
}
