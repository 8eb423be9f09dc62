/*
 * Gives typed access to a list item layout. inflate loads the layout and passes its root to bind.
 * bind finds a CustomImageView, a nested ConstraintLayout and two TextViews by id, in that order.
 * It stops at the first id it cannot find and throws a NullPointerException with that id's
 * resource name, so bind never returns a binding with a null field.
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

import xyz.rogue.R;

public final class ItemMyListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomImageView ivVideo;

  /**
   * Typed as ConstraintLayout, so the element with id ll_video_rating must be one. Otherwise the
   * assignment in bind throws a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout llVideoRating;

  @NonNull
  public final TextView tvVideoRating;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * Assigns fields positionally. tvVideoRating and tvVideoTitle share a type, so swapping them in
   * a call would compile but mix up the views.
   */
  public ItemMyListBinding(@NonNull ConstraintLayout root, @NonNull CustomImageView ivVideo,
      @NonNull ConstraintLayout llVideoRating, @NonNull TextView tvVideoRating,
      @NonNull TextView tvVideoTitle) {
    this.root = root;
    this.ivVideo = ivVideo;
    this.llVideoRating = llVideoRating;
    this.tvVideoRating = tvVideoRating;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root. parent, when given, is
    // used only to build matching layout params.
    View root = inflater.inflate(R.layout.item_my_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    // The labeled block exits on the first failed lookup. id then still holds the missing id for
    // the error below.
    missingId: {
      id = R.id.iv_video;
      CustomImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ll_video_rating;
      ConstraintLayout llVideoRating = ViewBindings.findChildViewById(rootView, id);
      if (llVideoRating == null) {
        break missingId;
      }

      id = R.id.tv_video_rating;
      TextView tvVideoRating = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRating == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemMyListBinding((ConstraintLayout) rootView, ivVideo, llVideoRating, tvVideoRating,
          tvVideoTitle);
    }
    // The resource name, in package:type/entry form, identifies which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
