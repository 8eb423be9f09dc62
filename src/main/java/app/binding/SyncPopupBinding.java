/*
 * Binds the popup_sync layout, a LinearLayout root holding a TriangleView and a TextView for the
 * sync progress text. The inflate overloads create the tree and call bind, which finds triangle
 * and then tv_sync_progress, throwing on the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.view.TriangleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class SyncPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TriangleView triangle;

  @NonNull
  public final TextView tvSyncProgress;

  /**
   * Holds the views unchecked; bind only ever passes non-null ones.
   */
  public SyncPopupBinding(@NonNull LinearLayout rootView, @NonNull TriangleView triangle,
      @NonNull TextView tvSyncProgress) {
    this.rootView = rootView;
    this.triangle = triangle;
    this.tvSyncProgress = tvSyncProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached, and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out with id set to it, so with both views missing only triangle is
    // reported.
    missingId: {
      id = R.id.triangle;
      TriangleView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.tv_sync_progress;
      TextView tvSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncProgress == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups succeed.
      return new SyncPopupBinding((LinearLayout) rootView, triangle, tvSyncProgress);
    }
    // The missing ID's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
