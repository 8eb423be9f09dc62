/*
 * Wraps a layout_foot_no_more tree whose root is a ConstraintLayout, with no child views to
 * resolve. inflate builds the tree and bind only checks for null and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import xyz.rogue.R;

public final class FootNoMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FootNoMoreBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_foot_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootNoMoreBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there are no child lookups that would otherwise fail on
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the tree is not a ConstraintLayout.
    return new FootNoMoreBinding((ConstraintLayout) rootView);
  }
}
