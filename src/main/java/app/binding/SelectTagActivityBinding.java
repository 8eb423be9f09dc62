/*
 * Binds an activity layout rooted in a FrameLayout to a close ImageView and a TvRecyclerView. Both
 * inflate overloads end in bind, which resolves the two children in order. bind throws for the
 * first absent id, so a binding returned by bind has both fields set.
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

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class SelectTagActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TvRecyclerView rvSelectTag;

  public SelectTagActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull TvRecyclerView rvSelectTag) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvSelectTag = rvSelectTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTagActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTagActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. The addView below does the attaching, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTagActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_select_tag;
      TvRecyclerView rvSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectTag == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new SelectTagActivityBinding((FrameLayout) rootView, ivClose, rvSelectTag);
    }
    // The message names the resource of whichever id was being checked when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
