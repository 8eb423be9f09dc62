/*
 * Binds the view_control_live_pad layout, a FrameLayout root with twenty-three required children:
 * seven ImageViews, nine LinearLayouts and seven TextViews. inflate builds the tree and hands its
 * root to bind. bind looks the children up in alphabetical order of their ids and returns a
 * binding only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id. The constructor takes the children grouped by type, an order that differs from the
 * one in which the fields are declared, so arguments and assignments are matched by name rather
 * than by position.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ViewControlLivePadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final TextView audioText;

  /**
   * Field names here do not follow the id names. backButton is bound from iv_back, channelIconText
   * from tv_channel_icon and controlLayout from layout_control, so search by id when tracing a
   * view to the layout.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView controllerMenuButton;

  @NonNull
  public final LinearLayout controllerAllLayout;

  @NonNull
  public final TextView controllerAllText;

  @NonNull
  public final TextView controllerChannelNameText;

  /**
   * ViewControlLiveBinding binds the same id name as a ConstraintLayout; here the view under
   * layout_control must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final ImageView feedbackButton;

  /**
   * ll_epg is a LinearLayout here but a TextView in ViewControlLiveBinding, so a tree inflated
   * from one layout cannot be bound by the other class.
   */
  @NonNull
  public final LinearLayout epgLayout;

  /**
   * ll_favorite differs in the same way: it is a LinearLayout here and a TextView in
   * ViewControlLiveBinding.
   */
  @NonNull
  public final LinearLayout favoriteLayout;

  @NonNull
  public final TextView channelIconText;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ImageView ratioButton;

  @NonNull
  public final LinearLayout videoRatioLayout;

  @NonNull
  public final TextView videoRatioText;

  @NonNull
  public final LinearLayout qualityLayout;

  @NonNull
  public final TextView qualityText;

  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Parameters come grouped by type: ImageViews, then LinearLayouts, then TextViews. Several
   * parameters in each group share a type, so a swapped argument would compile and bind the wrong
   * view. No null checks run here; bind provides the non-null guarantee.
   */
  public ViewControlLivePadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView controllerMenuButton,
      @NonNull ImageView feedbackButton, @NonNull ImageView likeButton,
      @NonNull ImageView nextButton, @NonNull ImageView previousButton,
      @NonNull ImageView ratioButton, @NonNull LinearLayout controlLayout,
      @NonNull LinearLayout audioLayout, @NonNull LinearLayout controllerAllLayout,
      @NonNull LinearLayout epgLayout, @NonNull LinearLayout favoriteLayout,
      @NonNull LinearLayout qualityLayout, @NonNull LinearLayout subtitleLayout,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout videoRatioLayout,
      @NonNull TextView audioText, @NonNull TextView channelIconText,
      @NonNull TextView controllerAllText, @NonNull TextView controllerChannelNameText,
      @NonNull TextView qualityText, @NonNull TextView subtitleText,
      @NonNull TextView videoRatioText) {
    // Assignments follow the field declaration order, not the parameter order. Each is paired by
    // name, so reordering either list changes nothing as long as the names stay matched.
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.audioText = audioText;
    this.backButton = backButton;
    this.controllerMenuButton = controllerMenuButton;
    this.controllerAllLayout = controllerAllLayout;
    this.controllerAllText = controllerAllText;
    this.controllerChannelNameText = controllerChannelNameText;
    this.controlLayout = controlLayout;
    this.feedbackButton = feedbackButton;
    this.epgLayout = epgLayout;
    this.favoriteLayout = favoriteLayout;
    this.channelIconText = channelIconText;
    this.likeButton = likeButton;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.ratioButton = ratioButton;
    this.videoRatioLayout = videoRatioLayout;
    this.videoRatioText = videoRatioText;
    this.qualityLayout = qualityLayout;
    this.qualityText = qualityText;
    this.subtitleLayout = subtitleLayout;
    this.subtitleText = subtitleText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlLivePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the new root rather than parent; a non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_control_live_pad, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlLivePadBinding bind(@NonNull View rootView) {
    // id holds the resource id of the lookup in progress, so after a break it names the first
    // missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, iv_ then layout_ then ll_ then tv_. When
      // several views are missing, only the first in this order is reported.
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_controller_menu;
      ImageView controllerMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerMenuButton == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.iv_ratio;
      ImageView ratioButton = ViewBindings.findChildViewById(rootView, id);
      if (ratioButton == null) {
        break missingId;
      }

      id = R.id.layout_control;
      // The typed assignment casts the found view, so any other class under layout_control, such
      // as the ConstraintLayout that ViewControlLiveBinding expects, throws ClassCastException
      // here instead of the missing-view error.
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.ll_controller_all;
      LinearLayout controllerAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerAllLayout == null) {
        break missingId;
      }

      id = R.id.ll_epg;
      LinearLayout epgLayout = ViewBindings.findChildViewById(rootView, id);
      if (epgLayout == null) {
        break missingId;
      }

      id = R.id.ll_favorite;
      LinearLayout favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.ll_quality;
      LinearLayout qualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      id = R.id.ll_subtitle;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.ll_video_ratio;
      LinearLayout videoRatioLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoRatioLayout == null) {
        break missingId;
      }

      // tv_audio is a TextView here and in ViewControlLiveBinding alike; of the id names the two
      // classes share, only the tv_ ones agree on type.
      id = R.id.tv_audio;
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.tv_channel_icon;
      TextView channelIconText = ViewBindings.findChildViewById(rootView, id);
      if (channelIconText == null) {
        break missingId;
      }

      id = R.id.tv_controller_all;
      TextView controllerAllText = ViewBindings.findChildViewById(rootView, id);
      if (controllerAllText == null) {
        break missingId;
      }

      id = R.id.tv_controller_channel_name;
      TextView controllerChannelNameText = ViewBindings.findChildViewById(rootView, id);
      if (controllerChannelNameText == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView qualityText = ViewBindings.findChildViewById(rootView, id);
      if (qualityText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_video_ratio;
      TextView videoRatioText = ViewBindings.findChildViewById(rootView, id);
      if (videoRatioText == null) {
        break missingId;
      }

      // Arguments follow the lookup order, which matches the constructor's grouped parameter order
      // one for one. Keeping the two in step is what pairs each view with its field.
      return new ViewControlLivePadBinding((FrameLayout) rootView, backButton,
          controllerMenuButton, feedbackButton, likeButton, nextButton, previousButton,
          ratioButton, controlLayout, audioLayout, controllerAllLayout, epgLayout,
          favoriteLayout, qualityLayout, subtitleLayout, topLayout, videoRatioLayout,
          audioText, channelIconText, controllerAllText, controllerChannelNameText,
          qualityText, subtitleText, videoRatioText);
    }
    // Example: with every view present except tv_quality, the first twenty lookups succeed and id
    // holds tv_quality's id here, while tv_subtitle and tv_video_ratio are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full package:type/entry resource name, so the missing view can be
    // identified without the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
