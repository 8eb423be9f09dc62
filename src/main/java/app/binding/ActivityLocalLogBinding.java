/*
 * Binds the activity_local_log layout, a FrameLayout root holding an ImageView (iv_close) and a
 * RecyclerView (rv_local_log). inflate builds the view tree and passes its root to bind, and bind
 * can also wrap a tree the caller already holds. bind finds both children once and either returns
 * a binding with every field set or throws, so a binding never has a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ActivityLocalLogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvLocalLog;

  public ActivityLocalLogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvLocalLog) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvLocalLog = rvLocalLog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return parent
    // instead of the new root that bind needs; any attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_local_log, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalLogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first missing view
    // for the message after the block.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_local_log;
      RecyclerView rvLocalLog = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalLog == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a root of another type that
      // has both children throws ClassCastException here instead of the missing-view error.
      return new ActivityLocalLogBinding((FrameLayout) rootView, ivClose, rvLocalLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
