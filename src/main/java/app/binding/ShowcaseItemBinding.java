/*
 * Gives typed access to a ConstraintLayout root holding a CustomImageView and a TextView. The only
 * inflate overload takes a parent and a flag, then passes the new root to bind. bind checks both
 * children and throws an error naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.CustomImageView;

import xyz.rogue.R;

public final class ShowcaseItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView ivVideo;

  @NonNull
  public final TextView tvVideoTitle;

  public ShowcaseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomImageView ivVideo, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivVideo = ivVideo;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.iv_video;
      CustomImageView ivVideo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // If iv_video is missing, the error names it even when tv_video_title is also absent. The
      // root must be a ConstraintLayout.
      return new ShowcaseItemBinding((ConstraintLayout) rootView, ivVideo, tvVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
