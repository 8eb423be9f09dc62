/*
 * Binds the item_tag_live layout to typed fields: a ConstraintLayout root holding a
 * TvRecyclerView, a ShimmerFrameLayout and a TextView. inflate creates the tree unattached, adds
 * it to the parent if asked, and passes it to bind. bind resolves the three children by id in turn
 * and calls the constructor only when all exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ItemTagLiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TvRecyclerView rvTagVideos;

  /**
   * Declared as ShimmerFrameLayout, so image view methods are not available on this field despite
   * its name.
   */
  @NonNull
  public final ShimmerFrameLayout tagTitleImage;

  @NonNull
  public final TextView tvTagTitle;

  /**
   * Stores the three children unchecked; bind supplies them in this order once each is found.
   */
  public ItemTagLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvRecyclerView rvTagVideos, @NonNull ShimmerFrameLayout tagTitleImage,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.rvTagVideos = rvTagVideos;
    this.tagTitleImage = tagTitleImage;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the parent only provides layout params; with attachToParent true a null
   * parent makes addView throw.
   */
  @NonNull
  public static ItemTagLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagLiveBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Example: if rv_tag_videos is absent, the very first check breaks out, so the message names
    // rv_tag_videos even when the other two are missing as well.
    missingId: {
      id = R.id.rv_tag_videos;
      TvRecyclerView rvTagVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvTagVideos == null) {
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

      // Runs only after all three lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemTagLiveBinding((ConstraintLayout) rootView, rvTagVideos, tagTitleImage,
          tvTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
