/*
 * Binds the view_password layout, rooted at a ConstraintLayout, to six required text views, tvPwd1
 * to tvPwd6. inflate produces the view tree and passes its root to bind. bind resolves the six ids
 * from tv_pwd_1 upward and throws on the first one missing. The holder keeps the six references in
 * separate final fields rather than an array, so callers address each position through its own
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class PasswordViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPwd1;

  @NonNull
  public final TextView tvPwd2;

  @NonNull
  public final TextView tvPwd3;

  @NonNull
  public final TextView tvPwd4;

  @NonNull
  public final TextView tvPwd5;

  @NonNull
  public final TextView tvPwd6;

  public PasswordViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPwd1,
      @NonNull TextView tvPwd2, @NonNull TextView tvPwd3, @NonNull TextView tvPwd4,
      @NonNull TextView tvPwd5, @NonNull TextView tvPwd6) {
    this.rootView = rootView;
    this.tvPwd1 = tvPwd1;
    this.tvPwd2 = tvPwd2;
    this.tvPwd3 = tvPwd3;
    this.tvPwd4 = tvPwd4;
    this.tvPwd5 = tvPwd5;
    this.tvPwd6 = tvPwd6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and false makes the inflater return the
    // layout root for bind. Any attaching happens through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    // The checks run from 1 to 6 and stop at the first null. A layout lacking tv_pwd_3 and
    // tv_pwd_5 therefore throws a message naming tv_pwd_3, and tv_pwd_5 is never checked.
    missingId: {
      id = R.id.tv_pwd_1;
      TextView tvPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd1 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_2;
      TextView tvPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd2 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_3;
      TextView tvPwd3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd3 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_4;
      TextView tvPwd4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd4 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_5;
      TextView tvPwd5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd5 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_6;
      TextView tvPwd6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd6 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must itself be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new PasswordViewBinding((ConstraintLayout) rootView, tvPwd1, tvPwd2, tvPwd3, tvPwd4,
          tvPwd5, tvPwd6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
