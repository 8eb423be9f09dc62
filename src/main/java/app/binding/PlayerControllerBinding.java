/*
 * Holds the controls of the player_controller layout. It has a ConstraintLayout root, an inner
 * ConstraintLayout, three Guidelines, five TextViews, eleven ImageViews and a DefaultTimeBar.
 * Either inflate overload builds R.layout.player_controller and hands the root to bind. bind
 * resolves these twenty-one children by id in a fixed order and only then calls the constructor.
 * Every field is final and non-null once construction succeeds, so code using the binding can
 * reach any control without null checks, but the binding must be rebuilt if the view tree is
 * replaced.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.DefaultTimeBar;

import xyz.rogue.R;

public final class PlayerControllerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found by id beneath the root passed to bind; rootView itself is stored separately from this
     * nested container.
     */
    @NonNull
    public final ConstraintLayout controlContainer;

    @NonNull
    public final TextView duration;

    /**
     * The three Guidelines are required just like visible controls: a layout without any one of
     * them makes bind fail, although Guidelines draw nothing themselves.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView playAudio;

    @NonNull
    public final ImageView playControl;

    @NonNull
    public final ImageView playFeedback;

    @NonNull
    public final ImageView playNext;

    @NonNull
    public final TextView playQuality;

    @NonNull
    public final TextView playSecondTitle;

    @NonNull
    public final ImageView playSeries;

    @NonNull
    public final ImageView playSetting;

    @NonNull
    public final ImageView playSettingTv;

    @NonNull
    public final ImageView playSpeed;

    @NonNull
    public final ImageView playSubtitle;

    @NonNull
    public final TextView playTitle;

    @NonNull
    public final ImageView playVideoRatio;

    @NonNull
    public final TextView subtitleProgress;

    @NonNull
    public final DefaultTimeBar timeBar;

    /**
     * Takes the root and all twenty-one children already resolved and stores them as given without
     * checks, so calling it directly skips the lookups that bind performs.
     */
    public PlayerControllerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout controlContainer, @NonNull TextView duration,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineTop, @NonNull ImageView ivBack,
            @NonNull ImageView playAudio, @NonNull ImageView playControl,
            @NonNull ImageView playFeedback, @NonNull ImageView playNext,
            @NonNull TextView playQuality, @NonNull TextView playSecondTitle,
            @NonNull ImageView playSeries, @NonNull ImageView playSetting,
            @NonNull ImageView playSettingTv, @NonNull ImageView playSpeed,
            @NonNull ImageView playSubtitle, @NonNull TextView playTitle,
            @NonNull ImageView playVideoRatio, @NonNull TextView subtitleProgress,
            @NonNull DefaultTimeBar timeBar) {
        this.rootView = rootView;
        this.controlContainer = controlContainer;
        this.duration = duration;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.ivBack = ivBack;
        this.playAudio = playAudio;
        this.playControl = playControl;
        this.playFeedback = playFeedback;
        this.playNext = playNext;
        this.playQuality = playQuality;
        this.playSecondTitle = playSecondTitle;
        this.playSeries = playSeries;
        this.playSetting = playSetting;
        this.playSettingTv = playSettingTv;
        this.playSpeed = playSpeed;
        this.playSubtitle = playSubtitle;
        this.playTitle = playTitle;
        this.playVideoRatio = playVideoRatio;
        this.subtitleProgress = subtitleProgress;
        this.timeBar = timeBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is always inflated detached; attaching, when requested, is done by the addView
        // call so both paths reach bind with the same root.
        View root = inflater.inflate(R.layout.player_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerControllerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Twenty-one lookups run in field order, from control_container to timeBar, and the first
        // null one leaves the block with id still set to it. For instance, if every view up to
        // play_next exists but play_quality does not, the message names play_quality and the ten
        // remaining ids are never searched.
        missingId: {
            id = R.id.control_container;
            ConstraintLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlContainer == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guideline_top;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.play_audio;
            ImageView playAudio = ViewBindings.findChildViewById(rootView, id);
            if (playAudio == null) {
                break missingId;
            }

            id = R.id.play_control;
            ImageView playControl = ViewBindings.findChildViewById(rootView, id);
            if (playControl == null) {
                break missingId;
            }

            id = R.id.play_feedback;
            ImageView playFeedback = ViewBindings.findChildViewById(rootView, id);
            if (playFeedback == null) {
                break missingId;
            }

            id = R.id.play_next;
            ImageView playNext = ViewBindings.findChildViewById(rootView, id);
            if (playNext == null) {
                break missingId;
            }

            id = R.id.play_quality;
            // playQuality is declared as a TextView among mostly ImageView neighbours; an element
            // of a different view class under this id fails with ClassCastException at this lookup
            // rather than with the missing-view message.
            TextView playQuality = ViewBindings.findChildViewById(rootView, id);
            if (playQuality == null) {
                break missingId;
            }

            id = R.id.play_second_title;
            TextView playSecondTitle = ViewBindings.findChildViewById(rootView, id);
            if (playSecondTitle == null) {
                break missingId;
            }

            id = R.id.play_series;
            ImageView playSeries = ViewBindings.findChildViewById(rootView, id);
            if (playSeries == null) {
                break missingId;
            }

            id = R.id.play_setting;
            ImageView playSetting = ViewBindings.findChildViewById(rootView, id);
            if (playSetting == null) {
                break missingId;
            }

            id = R.id.play_setting_tv;
            ImageView playSettingTv = ViewBindings.findChildViewById(rootView, id);
            if (playSettingTv == null) {
                break missingId;
            }

            id = R.id.play_speed;
            ImageView playSpeed = ViewBindings.findChildViewById(rootView, id);
            if (playSpeed == null) {
                break missingId;
            }

            id = R.id.play_subtitle;
            ImageView playSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (playSubtitle == null) {
                break missingId;
            }

            id = R.id.play_title;
            TextView playTitle = ViewBindings.findChildViewById(rootView, id);
            if (playTitle == null) {
                break missingId;
            }

            id = R.id.play_video_ratio;
            ImageView playVideoRatio = ViewBindings.findChildViewById(rootView, id);
            if (playVideoRatio == null) {
                break missingId;
            }

            id = R.id.subtitle_progress;
            TextView subtitleProgress = ViewBindings.findChildViewById(rootView, id);
            if (subtitleProgress == null) {
                break missingId;
            }

            // Last required child; only after it resolves does control reach the constructor call
            // below.
            id = R.id.timeBar;
            DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
            if (timeBar == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout comes after all lookups, so a root of the wrong
            // type is reported by ClassCastException only once every child was found.
            return new PlayerControllerBinding((ConstraintLayout) rootView, controlContainer,
                    duration, guidelineEnd, guidelineStart, guidelineTop, ivBack, playAudio,
                    playControl, playFeedback, playNext, playQuality, playSecondTitle, playSeries,
                    playSetting, playSettingTv, playSpeed, playSubtitle, playTitle, playVideoRatio,
                    subtitleProgress, timeBar);
        }
        // Reached only through a break, and every break follows an assignment to id, so id here is
        // always the lookup that failed; getResourceName renders it as package:type/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
