/*
 * Gives typed access to an error layout with three TextViews, a retry control, a tip and a title,
 * under a ConstraintLayout root. inflate loads the layout and passes its root to bind. bind looks
 * up btn_retry, tv_pay_error_tip and tv_title in that order, and throws a NullPointerException
 * naming the first id it cannot find, so bind never returns a binding with a null field.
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

public final class LayoutPayPwdErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * btnRetry is typed as TextView, so click handling goes through the View API rather than a
   * Button type.
   */
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView tvPayErrorTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * All three child parameters are TextViews, so their order must match the fields; a swapped call
   * would still compile.
   */
  public LayoutPayPwdErrorBinding(@NonNull ConstraintLayout root, @NonNull TextView btnRetry,
      @NonNull TextView tvPayErrorTip, @NonNull TextView tvTitle) {
    this.root = root;
    this.btnRetry = btnRetry;
    this.tvPayErrorTip = tvPayErrorTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutPayPwdErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.layout_pay_pwd_error, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayPwdErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    // The labeled block leaves id holding the last id tried, which after a break is the missing
    // one.
    missingId: {
      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tv_pay_error_tip;
      TextView tvPayErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPayErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new LayoutPayPwdErrorBinding((ConstraintLayout) rootView, btnRetry, tvPayErrorTip,
          tvTitle);
    }
    // Converts the missing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
