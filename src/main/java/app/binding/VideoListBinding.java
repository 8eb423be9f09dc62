/*
 * Gives typed access to a ConstraintLayout root that holds an ImageView, a TextView, a BlurTarget,
 * a BlurView and an included layout. Both inflate overloads pass the fresh root to bind. bind
 * finds each child in order, wraps the included one through LayoutVideosBinding.bind, and throws
 * an error with the resource name of the first id not found. The layoutVideos field therefore
 * holds a nested binding rather than a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

import xyz.rogue.R;

public final class VideoListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the nested binding, so the included layout's views are reached through this object.
   */
  @NonNull
  public final LayoutVideosBinding layoutVideos;

  @NonNull
  public final BlurTarget target;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is filled from the id v_shadow_content, not an id matching its own name.
   */
  @NonNull
  public final BlurView shadowView;

  public VideoListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LayoutVideosBinding layoutVideos, @NonNull BlurTarget target,
      @NonNull TextView tvTitle, @NonNull BlurView shadowView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutVideos = layoutVideos;
    this.target = target;
    this.tvTitle = tvTitle;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_videos;
      View layoutVideos = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutVideos == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found, before target, tv_title or
      // v_shadow_content are checked.
      LayoutVideosBinding binding_layoutVideos = LayoutVideosBinding.bind(layoutVideos);

      id = R.id.target;
      BlurTarget target = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_shadow_content;
      BlurView shadowView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // All four lookups and the nested bind have completed by this point. The root cast requires
      // a ConstraintLayout.
      return new VideoListBinding((ConstraintLayout) rootView, ivBack, binding_layoutVideos, target,
          tvTitle, shadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
