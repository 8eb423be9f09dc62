/*
 * Wraps the item_tag_video layout: a ConstraintLayout holding a TvRecyclerView, a shimmer
 * container and a title label. inflate builds the tree from the layout resource and always routes
 * it through bind. bind either returns all three views together or throws NullPointerException
 * with the resource name of the first missing one.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class ItemTagVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TvRecyclerView. A view of any other class under tag_videos makes bind throw
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final TvRecyclerView tagVideos;

  /**
   * Holds a ShimmerFrameLayout despite its name, so callers get the container, not an image view
   * inside it.
   */
  @NonNull
  public final ShimmerFrameLayout tagTitleImage;

  @NonNull
  public final TextView tvTagTitle;

  public ItemTagVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvRecyclerView tagVideos, @NonNull ShimmerFrameLayout tagTitleImage,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.tagVideos = tagVideos;
    this.tagTitleImage = tagTitleImage;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is decided by the flag
    // on the next line.
    View root = inflater.inflate(R.layout.item_tag_video, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks tag_videos, tag_title_image and tv_tag_title in that order and stops at the first
   * one missing. The root must be a ConstraintLayout or the cast below throws ClassCastException.
   */
  @NonNull
  public static ItemTagVideoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tag_videos;
      TvRecyclerView tagVideos = ViewBindings.findChildViewById(rootView, id);
      if (tagVideos == null) {
        break missingId;
      }

      id = R.id.tag_title_image;
      ShimmerFrameLayout tagTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (tagTitleImage == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      return new ItemTagVideoBinding((ConstraintLayout) rootView, tagVideos, tagTitleImage,
          tvTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
