/*
 * Binds the activity_stats layout: a ConstraintLayout root with four ConstraintLayout sections and
 * thirteen TextViews. Both inflate overloads build the tree and call bind, which looks up all
 * seventeen children in a fixed order and builds the instance only if every one is found. If one
 * is missing, bind stops at that view and throws an exception naming it, so callers never receive
 * a partly filled binding. The fields are final references into the tree that was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class StatsBinding implements ViewBinding {
  /**
   * The root has the same type as the four section fields but is never looked up by ID; it is the
   * view given to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutAbr;

  @NonNull
  public final ConstraintLayout layoutBitrate;

  @NonNull
  public final ConstraintLayout layoutBuffer;

  @NonNull
  public final ConstraintLayout layoutStall;

  @NonNull
  public final TextView tvAbrEvents;

  @NonNull
  public final TextView tvBandwidthEstimation;

  @NonNull
  public final TextView tvBufferDuration;

  @NonNull
  public final TextView tvBufferPercentage;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDownloadBitrate;

  @NonNull
  public final TextView tvPlayBitrate;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvRebufferEvents;

  @NonNull
  public final TextView tvStallDuration;

  @NonNull
  public final TextView tvStallEvents;

  @NonNull
  public final TextView tvTime;

  /**
   * The argument order matches the order in which bind passes its views; because most parameters
   * are TextViews, swapping two of them would still compile while wiring the wrong views.
   */
  public StatsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutAbr,
      @NonNull ConstraintLayout layoutBitrate, @NonNull ConstraintLayout layoutBuffer,
      @NonNull ConstraintLayout layoutStall, @NonNull TextView tvAbrEvents,
      @NonNull TextView tvBandwidthEstimation, @NonNull TextView tvBufferDuration,
      @NonNull TextView tvBufferPercentage, @NonNull TextView tvChannelName,
      @NonNull TextView tvDate, @NonNull TextView tvDownloadBitrate,
      @NonNull TextView tvPlayBitrate, @NonNull TextView tvPlayTime,
      @NonNull TextView tvRebufferEvents, @NonNull TextView tvStallDuration,
      @NonNull TextView tvStallEvents, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.layoutAbr = layoutAbr;
    this.layoutBitrate = layoutBitrate;
    this.layoutBuffer = layoutBuffer;
    this.layoutStall = layoutStall;
    this.tvAbrEvents = tvAbrEvents;
    this.tvBandwidthEstimation = tvBandwidthEstimation;
    this.tvBufferDuration = tvBufferDuration;
    this.tvBufferPercentage = tvBufferPercentage;
    this.tvChannelName = tvChannelName;
    this.tvDate = tvDate;
    this.tvDownloadBitrate = tvDownloadBitrate;
    this.tvPlayBitrate = tvPlayBitrate;
    this.tvPlayTime = tvPlayTime;
    this.tvRebufferEvents = tvRebufferEvents;
    this.tvStallDuration = tvStallDuration;
    this.tvStallEvents = tvStallEvents;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params; the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root to bind,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_stats, parent, false);
    // When this is true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Seventeen lookups run in the listed order, and the first null one breaks out with id holding
    // its ID. For example, if tv_date and tv_time are both absent, the fourteen lookups from
    // layout_abr through tv_channel_name succeed, tv_date fails, and tv_time is never checked.
    missingId: {
      // The four section layouts are resolved before any TextView, so a missing section is
      // reported even if text views are missing as well.
      id = R.id.layout_abr;
      ConstraintLayout layoutAbr = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbr == null) {
        break missingId;
      }

      id = R.id.layout_bitrate;
      ConstraintLayout layoutBitrate = ViewBindings.findChildViewById(rootView, id);
      if (layoutBitrate == null) {
        break missingId;
      }

      id = R.id.layout_buffer;
      ConstraintLayout layoutBuffer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuffer == null) {
        break missingId;
      }

      id = R.id.layout_stall;
      ConstraintLayout layoutStall = ViewBindings.findChildViewById(rootView, id);
      if (layoutStall == null) {
        break missingId;
      }

      id = R.id.tv_abr_events;
      TextView tvAbrEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvAbrEvents == null) {
        break missingId;
      }

      id = R.id.tv_bandwidth_estimation;
      TextView tvBandwidthEstimation = ViewBindings.findChildViewById(rootView, id);
      if (tvBandwidthEstimation == null) {
        break missingId;
      }

      id = R.id.tv_buffer_duration;
      TextView tvBufferDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvBufferDuration == null) {
        break missingId;
      }

      id = R.id.tv_buffer_percentage;
      TextView tvBufferPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvBufferPercentage == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_download_bitrate;
      TextView tvDownloadBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadBitrate == null) {
        break missingId;
      }

      id = R.id.tv_play_bitrate;
      TextView tvPlayBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayBitrate == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_rebuffer_events;
      TextView tvRebufferEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvRebufferEvents == null) {
        break missingId;
      }

      id = R.id.tv_stall_duration;
      TextView tvStallDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStallDuration == null) {
        break missingId;
      }

      id = R.id.tv_stall_events;
      TextView tvStallEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvStallEvents == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a root of another
      // type throws ClassCastException instead of the missing-view message.
      return new StatsBinding((ConstraintLayout) rootView, layoutAbr, layoutBitrate, layoutBuffer,
          layoutStall, tvAbrEvents, tvBandwidthEstimation, tvBufferDuration, tvBufferPercentage,
          tvChannelName, tvDate, tvDownloadBitrate, tvPlayBitrate, tvPlayTime, tvRebufferEvents,
          tvStallDuration, tvStallEvents, tvTime);
    }
    // getResourceName gives a package:id/entry name, for example ending in id/tv_date in the case
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
