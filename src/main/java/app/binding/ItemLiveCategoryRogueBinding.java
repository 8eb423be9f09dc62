/*
 * Wraps the item_live_category_rogue view tree in a binding with typed, final fields. inflate
 * creates the tree, adds it to parent when asked, and always finishes in bind. bind resolves
 * image, tv_video_title and view_content below the root, then either builds the instance or throws
 * NullPointerException naming the first id it could not find. getRoot gives back the
 * ConstraintLayout that bind was handed.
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

/**
 * Typed references to the three views of item_live_category_rogue, checked once when the item is
 * bound.
 */
public final class ItemLiveCategoryRogueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView image;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final View viewContent;

  /**
   * Copies the views as given, with no lookup or null check; only bind verifies them against the
   * layout.
   */
  public ItemLiveCategoryRogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView image, @NonNull TextView tvVideoTitle, @NonNull View viewContent) {
    this.rootView = rootView;
    this.image = image;
    this.tvVideoTitle = tvVideoTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies LayoutParams to the inflater. It must be non-null when attachToParent is
   * true, because addView is called on it.
   */
  @NonNull
  public static ItemLiveCategoryRogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_category_rogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a child is missing the root has already been added to
    // parent before the exception.
    return bind(root);
  }

  /**
   * The order is image, tv_video_title, view_content: if both image and view_content are absent,
   * the error names image.
   */
  @NonNull
  public static ItemLiveCategoryRogueBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break leaves id holding the first child that was not found. The error below names that
    // child.
    missingId: {
      id = R.id.image;
      CustomImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The root of the layout must be a ConstraintLayout, or this cast throws.
      return new ItemLiveCategoryRogueBinding((ConstraintLayout) rootView, image, tvVideoTitle,
          viewContent);
    }
    // getResourceName gives the id in package:type/name form for the message, and it runs only on
    // this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
