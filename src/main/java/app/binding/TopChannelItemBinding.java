/*
 * Binds the item_top_channel layout, which has a LinearLayout root holding a CustomImageView, a
 * TextView and a RoundImageView. inflate builds the view tree and feeds its root to bind. bind
 * finds the three children in a fixed order, casting each to its declared type, and throws naming
 * the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.view.CustomImageView;
import com.syvenor.view.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class TopChannelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomImageView image;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final RoundImageView viewContent;

  public TopChannelItemBinding(@NonNull LinearLayout rootView, @NonNull CustomImageView image,
      @NonNull TextView tvVideoTitle, @NonNull RoundImageView viewContent) {
    this.rootView = rootView;
    this.image = image;
    this.tvVideoTitle = tvVideoTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item's own root for bind; when attachToParent
    // is true, the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_top_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopChannelItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Example: if image is found but tv_video_title is missing, id holds R.id.tv_video_title at
    // the break, so view_content is never searched and the message names tv_video_title alone.
    missingId: {
      id = R.id.image;
      CustomImageView image = (CustomImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      RoundImageView viewContent = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after all three children were found.
      return new TopChannelItemBinding((LinearLayout) rootView, image, tvVideoTitle, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
