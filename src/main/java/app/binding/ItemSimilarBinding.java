/*
 * Gives typed access to a similar-item layout whose root is a LinearLayout. The layout holds a
 * FrameLayout, a CustomMobileImageView, a nested rating LinearLayout and two TextViews. Only the
 * three-argument inflate exists; it inflates R.layout.item_similar and passes the root to bind.
 * bind resolves the five children by id and builds the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.mobile.view.CustomMobileImageView;

import xyz.rogue.R;

public final class ItemSimilarBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout, and getRoot returns this type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frItemSimilar;

  @NonNull
  public final CustomMobileImageView ivItemSimilar;

  /**
   * Also a LinearLayout, but found by id as a child, separate from the root.
   */
  @NonNull
  public final LinearLayout llVideoRating;

  @NonNull
  public final TextView tvItemSimilarTitle;

  @NonNull
  public final TextView tvVideoRating;

  public ItemSimilarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frItemSimilar,
      @NonNull CustomMobileImageView ivItemSimilar, @NonNull LinearLayout llVideoRating,
      @NonNull TextView tvItemSimilarTitle, @NonNull TextView tvVideoRating) {
    this.rootView = rootView;
    this.frItemSimilar = frItemSimilar;
    this.ivItemSimilar = ivItemSimilar;
    this.llVideoRating = llVideoRating;
    this.tvItemSimilarTitle = tvItemSimilarTitle;
    this.tvVideoRating = tvVideoRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself. A non-null parent still gives it
    // layout params, and addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    // Each lookup sets id first, so a break carries the id of the view that was missing.
    missingId: {
      id = R.id.fr_item_similar;
      FrameLayout frItemSimilar = ViewBindings.findChildViewById(rootView, id);
      if (frItemSimilar == null) {
        break missingId;
      }

      id = R.id.iv_item_similar;
      CustomMobileImageView ivItemSimilar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSimilar == null) {
        break missingId;
      }

      id = R.id.ll_video_rating;
      LinearLayout llVideoRating = ViewBindings.findChildViewById(rootView, id);
      if (llVideoRating == null) {
        break missingId;
      }

      id = R.id.tv_item_similar_title;
      TextView tvItemSimilarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSimilarTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_rating;
      TextView tvVideoRating = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoRating == null) {
        break missingId;
      }

      // The cast assumes the root element of item_similar is a LinearLayout and throws
      // ClassCastException if it is not.
      return new ItemSimilarBinding((LinearLayout) rootView, frItemSimilar, ivItemSimilar,
          llVideoRating, tvItemSimilarTitle, tvVideoRating);
    }
    // The missing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
