/*
 * Wraps the playback_control layout so player code can reach its control container, text and image
 * views, guidelines and time bar through typed final fields. Three entry points lead to one path:
 * the one-argument inflate delegates to the three-argument one, which inflates and calls bind, and
 * bind resolves each child by id before building the holder. Any missing child stops the lookups
 * and raises NullPointerException naming that id.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.syvenor.view.DefaultTimeBar;

import xyz.rogue.R;

public final class PlaybackControlBinding implements ViewBinding {
  /**
   * rootView is the layout root returned by getRoot; every other field is a descendant found
   * beneath it in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout controlContainer;

  @NonNull
  public final TextView duration;

  /**
   * The three guidelines are positioning aids of ConstraintLayout; they are held here like any
   * other view, so bind fails if one is removed from the layout.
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
  public final TextView playQuality;

  @NonNull
  public final TextView playSecondTitle;

  @NonNull
  public final TextView playSource;

  @NonNull
  public final ImageView playSpeed;

  @NonNull
  public final TextView playTitle;

  @NonNull
  public final ImageView playVideoRatio;

  @NonNull
  public final DefaultTimeBar timeBar;

  /**
   * The constructor stores its arguments as given without checking them; the non-null guarantee on
   * the fields comes only from bind, which calls it after every lookup has succeeded.
   */
  public PlaybackControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controlContainer, @NonNull TextView duration,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivBack, @NonNull ImageView playAudio,
      @NonNull ImageView playControl, @NonNull ImageView playFeedback, @NonNull TextView playQuality,
      @NonNull TextView playSecondTitle, @NonNull TextView playSource, @NonNull ImageView playSpeed,
      @NonNull TextView playTitle, @NonNull ImageView playVideoRatio,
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
    this.playQuality = playQuality;
    this.playSecondTitle = playSecondTitle;
    this.playSource = playSource;
    this.playSpeed = playSpeed;
    this.playTitle = playTitle;
    this.playVideoRatio = playVideoRatio;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root gets no layout parameters from a parent and
    // addView is never reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so the inflater itself never attaches; the
    // parent only supplies layout parameters, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.playback_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in the order of the fields; the first null breaks out with id set to
    // that view, so later views are not searched. For example, if play_quality is absent, nine
    // views have already been found and the message names play_quality.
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

      id = R.id.play_quality;
      TextView playQuality = ViewBindings.findChildViewById(rootView, id);
      if (playQuality == null) {
        break missingId;
      }

      id = R.id.play_second_title;
      TextView playSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (playSecondTitle == null) {
        break missingId;
      }

      id = R.id.play_source;
      TextView playSource = ViewBindings.findChildViewById(rootView, id);
      if (playSource == null) {
        break missingId;
      }

      id = R.id.play_speed;
      ImageView playSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playSpeed == null) {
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

      // The id here is timeBar in camel case, unlike the underscore ids before it, so the layout
      // must keep that exact spelling for the lookup to succeed.
      id = R.id.timeBar;
      DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type would throw
      // ClassCastException here after all lookups pass.
      return new PlaybackControlBinding((ConstraintLayout) rootView, controlContainer, duration,
          guidelineEnd, guidelineStart, guidelineTop, ivBack, playAudio, playControl, playFeedback,
          playQuality, playSecondTitle, playSource, playSpeed, playTitle, playVideoRatio, timeBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
