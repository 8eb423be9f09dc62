/*
 * Wraps the layout_place_holder_mobile layout: a FrameLayout root with a logo image and a shimmer
 * container. inflate builds the tree and calls bind. bind finds image_logo and then
 * shimmer_view_container. It throws NullPointerException naming the first one missing; otherwise
 * it returns the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.rogue.R;

public final class LayoutPlaceHolderMobileBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the incoming view to FrameLayout, so a root of another
   * class throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  public LayoutPlaceHolderMobileBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageLogo, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceHolderMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_place_holder_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceHolderMobileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // If both ids are missing, image_logo is the one reported, because it is checked first.
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      // A view of another class under shimmer_view_container throws ClassCastException on this
      // assignment.
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // The root cast runs only after both children have been found.
      return new LayoutPlaceHolderMobileBinding((FrameLayout) rootView, imageLogo,
          shimmerViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
