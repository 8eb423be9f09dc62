/*
 * Binds the search people item layout, a ConstraintLayout root holding a CustomImageView and a
 * TextView. inflate always creates the view unattached and adds it to parent only on request. bind
 * checks the image before the title, so a layout lacking both reports iv_video.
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

public final class PeopleItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final CustomImageView ivVideo;

  public final TextView tvVideoTitle;

  public PeopleItemBinding(ConstraintLayout rootView, CustomImageView ivVideo,
      TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivVideo = ivVideo;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here. Adding the view is left to the addView call
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeopleItemBinding bind(View rootView) {
    // Leaving the block early keeps in id the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_video;
      CustomImageView ivVideo = (CustomImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A non-ConstraintLayout root throws
      // ClassCastException at this cast.
      return new PeopleItemBinding((ConstraintLayout) rootView, ivVideo, tvVideoTitle);
    }
    // If iv_video was found but tv_video_title was not, this resolves to a name ending in
    // id/tv_video_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
