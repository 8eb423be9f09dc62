/*
 * Gives typed access to the views of view_rogue_login: two EditTexts and five TextViews under a
 * ConstraintLayout root. inflate builds the tree, optionally attaches it to parent, then passes
 * the inflated view to bind. bind looks each id up in order and builds the instance only when all
 * seven are found. A missing view ends in NullPointerException naming its id; a root of another
 * type ends in ClassCastException.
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

/**
 * Holds the views of R.layout.view_rogue_login. bind either fills every field or throws, so no
 * field is null after bind returns.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * etAccount and etPassword are the layout's only EditText fields; the other five children are
   * TextViews.
   */
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvGetStart;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginError;

  /**
   * Stores the views unchecked. Same-typed parameters sit next to each other, so a swapped
   * argument still compiles and binds the wrong view; bind's call must keep this order.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etPassword, @NonNull TextView loginHint, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvGetStart, @NonNull TextView tvLogin, @NonNull TextView tvLoginError) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.loginHint = loginHint;
    this.tvForgetPwd = tvForgetPwd;
    this.tvGetStart = tvGetStart;
    this.tvLogin = tvLogin;
    this.tvLoginError = tvLoginError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast from its argument, which is the inflated view itself.
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false gives the root layout params from parent but
    // returns the inflated view itself, not parent, and bind needs that view as its root.
    View root = inflater.inflate(R.layout.view_rogue_login, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block. Lookups run in field order and stop at the
    // first missing view, so only that one ID is reported.
    missingId: {
      id = R.id.et_account;
      // A view of another class under et_account throws ClassCastException here, before the null
      // check is reached.
      EditText etAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_get_start;
      TextView tvGetStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetStart == null) {
        break missingId;
      }

      // Worked case: with only tv_login and tv_login_error absent, five lookups succeed, the break
      // here leaves id at R.id.tv_login, and tv_login_error is never looked up.
      id = R.id.tv_login;
      TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_error;
      TextView tvLoginError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LoginBinding((ConstraintLayout) rootView, etAccount, etPassword, loginHint,
          tvForgetPwd, tvGetStart, tvLogin, tvLoginError);
    }
    // Reached only through a break; getResourceName gives the failed id in package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
