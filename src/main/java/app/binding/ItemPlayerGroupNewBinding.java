/*
 * Wraps the item_player_group_new layout, whose root is a LinearLayout with a content label, an
 * image and a title label. inflate builds the tree and calls bind. bind resolves the three ids in
 * the order content, image, title and returns the binding. If any is absent, it throws
 * NullPointerException carrying the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ItemPlayerGroupNewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the incoming view to LinearLayout, so a layout with a
   * different root class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView liveGroupContent;

  @NonNull
  public final ImageView liveGroupImage;

  @NonNull
  public final TextView liveGroupTitle;

  public ItemPlayerGroupNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveGroupContent, @NonNull ImageView liveGroupImage,
      @NonNull TextView liveGroupTitle) {
    this.rootView = rootView;
    this.liveGroupContent = liveGroupContent;
    this.liveGroupImage = liveGroupImage;
    this.liveGroupTitle = liveGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerGroupNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_player_group_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerGroupNewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The lookup order decides which id the error names: if image and title are both missing, the
    // message names live_group_image.
    missingId: {
      id = R.id.live_group_content;
      TextView liveGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (liveGroupContent == null) {
        break missingId;
      }

      id = R.id.live_group_image;
      // A view of another class under live_group_image throws ClassCastException on this
      // assignment rather than the missing-view exception.
      ImageView liveGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (liveGroupImage == null) {
        break missingId;
      }

      id = R.id.live_group_title;
      TextView liveGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveGroupTitle == null) {
        break missingId;
      }

      // The constructor argument order is content, image, title, and it matches the lookup order
      // above.
      return new ItemPlayerGroupNewBinding((LinearLayout) rootView, liveGroupContent, liveGroupImage,
          liveGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
