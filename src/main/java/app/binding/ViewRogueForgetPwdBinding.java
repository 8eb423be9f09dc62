/*
 * Wraps the view_rogue_forget_pwd layout: a ConstraintLayout root holding two EditText fields, an
 * inner ConstraintLayout and five labels. inflate builds the tree from the layout resource and
 * always routes it through bind. bind resolves the eight ids in a fixed order and stops at the
 * first one absent. It throws NullPointerException with that id's resource name. When every id
 * resolves, the views are passed to the constructor in the same order they were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ViewRogueForgetPwdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as EditText, so the view under et_account must be an EditText or a subclass; anything
   * else fails in bind with ClassCastException.
   */
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  /**
   * An inner ConstraintLayout found by id, distinct from rootView, even though both share the same
   * class.
   */
  @NonNull
  public final ConstraintLayout llLogin;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final TextView tvGetStart;

  @NonNull
  public final TextView tvHaveAccount;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvResetError;

  public ViewRogueForgetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAccount, @NonNull EditText etPassword,
      @NonNull ConstraintLayout llLogin, @NonNull TextView loginHint,
      @NonNull TextView tvGetStart, @NonNull TextView tvHaveAccount, @NonNull TextView tvReset,
      @NonNull TextView tvResetError) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.llLogin = llLogin;
    this.loginHint = loginHint;
    this.tvGetStart = tvGetStart;
    this.tvHaveAccount = tvHaveAccount;
    this.tvReset = tvReset;
    this.tvResetError = tvResetError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers always state the parent and the attach flag.
   */
  @NonNull
  public static ViewRogueForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rogue_forget_pwd, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRogueForgetPwdBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The order runs et_account, et_password, ll_login, login_hint, tv_get_start, tv_have_account,
    // tv_reset, tv_reset_error. For example, with only tv_reset and tv_reset_error missing, the
    // message names tv_reset.
    missingId: {
      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_login;
      ConstraintLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.tv_get_start;
      TextView tvGetStart = ViewBindings.findChildViewById(rootView, id);
      if (tvGetStart == null) {
        break missingId;
      }

      id = R.id.tv_have_account;
      TextView tvHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveAccount == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Checked last among the children, so it is reported only when every other id has already
      // been found.
      id = R.id.tv_reset_error;
      TextView tvResetError = ViewBindings.findChildViewById(rootView, id);
      if (tvResetError == null) {
        break missingId;
      }

      // The root cast is the final check. A root that is not a ConstraintLayout fails only after
      // all eight children have been found.
      return new ViewRogueForgetPwdBinding((ConstraintLayout) rootView, etAccount, etPassword,
          llLogin, loginHint, tvGetStart, tvHaveAccount, tvReset, tvResetError);
    }
    // Resolves the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
