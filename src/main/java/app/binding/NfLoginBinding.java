package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * Holds the 24 child views of the view_nf_login layout plus its root. An instance exists only
 * after bind has found every child, so no field is ever null and none is reassigned.
 */
public final class NfLoginBinding implements ViewBinding {
  /**
   * Has to stay a ScrollView because bind casts the inflated root to this type.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final View greyCenter;

  @NonNull
  public final ImageView ivQrRefresh;

  @NonNull
  public final RoundImageView ivQrcode;

  @NonNull
  public final ConstraintLayout layoutEmailLogin;

  @NonNull
  public final ConstraintLayout layoutQrLogin;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextView tvBackEmailLogin;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginError;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginQuick;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvQrCodeLogin;

  @NonNull
  public final TextView tvQrHint;

  @NonNull
  public final TextView tvQrTitle;

  @NonNull
  public final TextView tvQuickJoinHint;

  @NonNull
  public final TextView tvQuickJoinTip1;

  @NonNull
  public final TextView tvQuickJoinTip2;

  @NonNull
  public final TextView tvQuickJoinTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as passed and checks nothing. Only bind confirms they come from one
   * hierarchy, so callers of this constructor must guarantee that themselves.
   */
  public NfLoginBinding(@NonNull ScrollView rootView, @NonNull EditText etAccount,
      @NonNull EditText etPassword, @NonNull View greyCenter, @NonNull ImageView ivQrRefresh,
      @NonNull RoundImageView ivQrcode, @NonNull ConstraintLayout layoutEmailLogin,
      @NonNull ConstraintLayout layoutQrLogin, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llPassword, @NonNull TextView tvBackEmailLogin,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvLogin, @NonNull TextView tvLoginError,
      @NonNull TextView tvLoginHint, @NonNull TextView tvLoginQuick,
      @NonNull TextView tvLoginTitle, @NonNull TextView tvQrCodeLogin, @NonNull TextView tvQrHint,
      @NonNull TextView tvQrTitle, @NonNull TextView tvQuickJoinHint,
      @NonNull TextView tvQuickJoinTip1, @NonNull TextView tvQuickJoinTip2,
      @NonNull TextView tvQuickJoinTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.greyCenter = greyCenter;
    this.ivQrRefresh = ivQrRefresh;
    this.ivQrcode = ivQrcode;
    this.layoutEmailLogin = layoutEmailLogin;
    this.layoutQrLogin = layoutQrLogin;
    this.llEmail = llEmail;
    this.llPassword = llPassword;
    this.tvBackEmailLogin = tvBackEmailLogin;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLogin = tvLogin;
    this.tvLoginError = tvLoginError;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginQuick = tvLoginQuick;
    this.tvLoginTitle = tvLoginTitle;
    this.tvQrCodeLogin = tvQrCodeLogin;
    this.tvQrHint = tvQrHint;
    this.tvQrTitle = tvQrTitle;
    this.tvQuickJoinHint = tvQuickJoinHint;
    this.tvQuickJoinTip1 = tvQuickJoinTip1;
    this.tvQuickJoinTip2 = tvQuickJoinTip2;
    this.tvQuickJoinTitle = tvQuickJoinTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NfLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false even when attaching. With true, LayoutInflater returns the parent rather than
    // the new root, and bind needs the root. Passing parent still turns the root's layout_
    // attributes into LayoutParams for it.
    View root = inflater.inflate(R.layout.view_nf_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent at this point, so a missing child throws with the view left
    // attached.
    return bind(root);
  }

  @NonNull
  public static NfLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Each failed lookup leaves this block with id still set to the child that was absent. The
    // block ends in a return, so the code after it runs only on failure.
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

      id = R.id.grey_center;
      View greyCenter = ViewBindings.findChildViewById(rootView, id);
      if (greyCenter == null) {
        break missingId;
      }

      id = R.id.iv_qr_refresh;
      ImageView ivQrRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivQrRefresh == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      RoundImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.layout_email_login;
      ConstraintLayout layoutEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailLogin == null) {
        break missingId;
      }

      id = R.id.layout_qr_login;
      ConstraintLayout layoutQrLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrLogin == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.tv_back_email_login;
      TextView tvBackEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBackEmailLogin == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_error;
      TextView tvLoginError = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginError == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_quick;
      TextView tvLoginQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginQuick == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_login;
      TextView tvQrCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeLogin == null) {
        break missingId;
      }

      id = R.id.tv_qr_hint;
      TextView tvQrHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQrHint == null) {
        break missingId;
      }

      id = R.id.tv_qr_title;
      TextView tvQrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTitle == null) {
        break missingId;
      }

      id = R.id.tv_quick_join_hint;
      TextView tvQuickJoinHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickJoinHint == null) {
        break missingId;
      }

      id = R.id.tv_quick_join_tip_1;
      TextView tvQuickJoinTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickJoinTip1 == null) {
        break missingId;
      }

      id = R.id.tv_quick_join_tip_2;
      TextView tvQuickJoinTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickJoinTip2 == null) {
        break missingId;
      }

      id = R.id.tv_quick_join_title;
      TextView tvQuickJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickJoinTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all 24 lookups succeed. A root of the wrong type therefore fails
      // with ClassCastException, not with a missing-view message.
      return new NfLoginBinding((ScrollView) rootView, etAccount, etPassword, greyCenter,
          ivQrRefresh, ivQrcode, layoutEmailLogin, layoutQrLogin, llEmail, llPassword,
          tvBackEmailLogin, tvForgetPwd, tvLogin, tvLoginError, tvLoginHint, tvLoginQuick,
          tvLoginTitle, tvQrCodeLogin, tvQrHint, tvQrTitle, tvQuickJoinHint, tvQuickJoinTip1,
          tvQuickJoinTip2, tvQuickJoinTitle, tvTitle);
    }
    // The id is turned into a name only on failure, so a successful bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the form "<package>:id/et_account". If
    // several children are missing, the lookup order above decides which one is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
