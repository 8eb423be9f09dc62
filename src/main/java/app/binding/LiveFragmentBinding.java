/*
 * Binds the fragment_live layout, which has a FrameLayout root holding an ImageView, a
 * ConstraintLayout and a TvRecyclerView. inflate builds the view tree and passes its root to bind.
 * bind looks up the three children in a fixed order and either builds the binding or throws,
 * naming the first ID it did not find. The fields are final and are set once, by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class LiveFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivCloudNoContent;

  @NonNull
  public final ConstraintLayout noContent;

  @NonNull
  public final TvRecyclerView rvLive;

  public LiveFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCloudNoContent,
      @NonNull ConstraintLayout noContent, @NonNull TvRecyclerView rvLive) {
    this.rootView = rootView;
    this.ivCloudNoContent = ivCloudNoContent;
    this.noContent = noContent;
    this.rvLive = rvLive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; attaching is done
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A break skips the return and falls through to the throw; if no_content is absent, id still
    // holds R.id.no_content, so that name is reported and rv_live is never looked up.
    missingId: {
      id = R.id.iv_cloud_no_content;
      ImageView ivCloudNoContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloudNoContent == null) {
        break missingId;
      }

      id = R.id.no_content;
      ConstraintLayout noContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.rv_live;
      TvRecyclerView rvLive = (TvRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLive == null) {
        break missingId;
      }

      return new LiveFragmentBinding((FrameLayout) rootView, ivCloudNoContent, noContent, rvLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
