/*
 * Gives typed access to a live-channel list item layout with an image, a PlayingView, EPG text
 * fields and a content view. The class offers only the three-argument inflate, so a caller always
 * states a parent, which may be null, and whether to attach. bind resolves the eight children in
 * field order and stops at the first missing one. The resulting object holds only final
 * references.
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

import com.syvenor.view.CustomImageView;
import com.syvenor.view.PlayingView;

import xyz.rogue.R;

public final class ItemLiveChannelWithEpgBinding implements ViewBinding {
  /**
   * Root of item_live_channel_with_epg, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView image;

  @NonNull
  public final ConstraintLayout layoutEpg;

  @NonNull
  public final PlayingView playingView;

  @NonNull
  public final TextView tvEpg;

  @NonNull
  public final TextView tvEpgTime;

  @NonNull
  public final TextView tvOnNow;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * Typed only as View because bind looks it up with a plain View target.
   */
  @NonNull
  public final View viewContent;

  /**
   * Parameter order matches the order of the lookups in bind; the constructor assigns each one
   * without checking it.
   */
  public ItemLiveChannelWithEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView image, @NonNull ConstraintLayout layoutEpg,
      @NonNull PlayingView playingView, @NonNull TextView tvEpg, @NonNull TextView tvEpgTime,
      @NonNull TextView tvOnNow, @NonNull TextView tvVideoTitle, @NonNull View viewContent) {
    this.rootView = rootView;
    this.image = image;
    this.layoutEpg = layoutEpg;
    this.playingView = playingView;
    this.tvEpg = tvEpg;
    this.tvEpgTime = tvEpgTime;
    this.tvOnNow = tvOnNow;
    this.tvVideoTitle = tvVideoTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveChannelWithEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that inflate returns the item root, while a non-null parent
    // still supplies layout params. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_live_channel_with_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveChannelWithEpgBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    // The first failed lookup breaks out with id set to that view's id. For example, if tv_epg and
    // tv_on_now are both absent, tv_epg is the one reported.
    missingId: {
      id = R.id.image;
      CustomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_epg;
      ConstraintLayout layoutEpg = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpg == null) {
        break missingId;
      }

      id = R.id.playing_view;
      PlayingView playingView = ViewBindings.findChildViewById(rootView, id);
      if (playingView == null) {
        break missingId;
      }

      // The EPG text views follow image, layoutEpg and playingView in the lookup order.
      id = R.id.tv_epg;
      TextView tvEpg = ViewBindings.findChildViewById(rootView, id);
      if (tvEpg == null) {
        break missingId;
      }

      id = R.id.tv_epg_time;
      TextView tvEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgTime == null) {
        break missingId;
      }

      id = R.id.tv_on_now;
      TextView tvOnNow = ViewBindings.findChildViewById(rootView, id);
      if (tvOnNow == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires a ConstraintLayout root
      // element.
      return new ItemLiveChannelWithEpgBinding((ConstraintLayout) rootView, image, layoutEpg,
          playingView, tvEpg, tvEpgTime, tvOnNow, tvVideoTitle, viewContent);
    }
    // Builds the error message from the resource name of the missing view's id, then throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
