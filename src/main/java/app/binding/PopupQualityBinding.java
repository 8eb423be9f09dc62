/*
 * Resolves a close icon and a list view from the popup_quality layout, whose root is a
 * FrameLayout. inflate builds the tree and passes the root to bind, which looks up iv_speed_close
 * and then rv_quality and returns a binding only when both exist. If either is absent, it throws
 * naming the first missing id, so callers never get a binding with an unset field.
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

public final class PopupQualityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivSpeedClose;

  @NonNull
  public final RecyclerView rvQuality;

  public PopupQualityBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSpeedClose,
      @NonNull RecyclerView rvQuality) {
    this.rootView = rootView;
    this.ivSpeedClose = ivSpeedClose;
    this.rvQuality = rvQuality;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the root has no layout params from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static PopupQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQualityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Checked first; if both children are absent, the error names iv_speed_close.
      id = R.id.iv_speed_close;
      ImageView ivSpeedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedClose == null) {
        break missingId;
      }

      id = R.id.rv_quality;
      RecyclerView rvQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvQuality == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a FrameLayout for the cast to
      // succeed.
      return new PopupQualityBinding((FrameLayout) rootView, ivSpeedClose, rvQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
