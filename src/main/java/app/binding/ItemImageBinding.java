/*
 * Wraps an inflated item_image layout so callers can reach its image view and title text directly
 * instead of looking them up. inflate builds the view tree and hands it to bind, which finds each
 * child by ID and throws as soon as one is absent.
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

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView itemImage;

  @NonNull
  public final TextView tvVideoTitle;

  public ItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull CustomImageView itemImage,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the
    // parent's layout params, while attaching stays a separate, optional step.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up last, so breaking out of this block lets the message below
    // name the exact view that was not found.
    missingId: {
      id = R.id.item_image;
      CustomImageView itemImage = (CustomImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      return new ItemImageBinding((ConstraintLayout) rootView, itemImage, tvVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
