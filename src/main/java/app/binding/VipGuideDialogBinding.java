/*
 * Wraps a dialog layout whose ConstraintLayout root is its only bound view. No child is looked up,
 * so bind only null-checks and casts the root.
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

public final class VipGuideDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public VipGuideDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the addView below attaches the root, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_vip_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipGuideDialogBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass the cast below and yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ConstraintLayout throws ClassCastException here.
    return new VipGuideDialogBinding((ConstraintLayout) rootView);
  }
}
