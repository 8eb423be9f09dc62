/*
 * Wraps the ConstraintLayout root of layout_foot_loading_hor and binds no child views. inflate
 * builds that view and hands it to bind, which rejects a null root and casts the view.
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

public final class FootLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FootLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootLoadingBinding bind(@NonNull View rootView) {
    // Because there are no child lookups, a null root is the only missing-view case here; the cast
    // below throws ClassCastException for a root of any other type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FootLoadingBinding((ConstraintLayout) rootView);
  }

  @NonNull
  public static FootLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_foot_loading_hor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
