package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.input.NumberInputView;
import com.syvenor.view.input.PasswordView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * Holds the root and 27 child views of R.layout.activity_parental_lock. bind either fills every
 * field or throws, so no field is null after bind returns.
 */
public final class ParentalLockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as plain View rather than ImageView, so bind accepts whatever view type carries
   * R.id.iv_bg and never casts it.
   */
  @NonNull
  public final View ivBg;

  @NonNull
  public final ConstraintLayout layoutEmail;

  @NonNull
  public final ConstraintLayout layoutForgetPwd;

  @NonNull
  public final ConstraintLayout layoutSetup;

  @NonNull
  public final ConstraintLayout layoutVerify;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvEmailFinish;

  @NonNull
  public final TextView tvEmailHint;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvResetPasswordError;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipReset;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleHint;

  @NonNull
  public final TextView tvTitleHintReset;

  @NonNull
  public final TextView tvTitleHintVerify;

  @NonNull
  public final TextView tvTitleReset;

  @NonNull
  public final TextView tvTitleVerify;

  @NonNull
  public final TextView tvVerifyError;

  @NonNull
  public final NumberInputView viewNumberInput;

  @NonNull
  public final PasswordView viewPassword;

  @NonNull
  public final PasswordView viewPasswordReset;

  @NonNull
  public final PasswordView viewPasswordVerify;

  /**
   * Takes the root and 27 views by position. Long runs share a type (sixteen TextViews, three
   * PasswordViews), so two swapped arguments still compile; keep the call in bind in this same
   * order.
   */
  public ParentalLockBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAccount,
      @NonNull ImageView ivBack, @NonNull View ivBg, @NonNull ConstraintLayout layoutEmail,
      @NonNull ConstraintLayout layoutForgetPwd, @NonNull ConstraintLayout layoutSetup,
      @NonNull ConstraintLayout layoutVerify, @NonNull TextView tvCountDown,
      @NonNull TextView tvEmailError, @NonNull TextView tvEmailFinish,
      @NonNull TextView tvEmailHint, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvPasswordError, @NonNull TextView tvResetPasswordError,
      @NonNull TextView tvTip, @NonNull TextView tvTipReset, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleHint, @NonNull TextView tvTitleHintReset,
      @NonNull TextView tvTitleHintVerify, @NonNull TextView tvTitleReset,
      @NonNull TextView tvTitleVerify, @NonNull TextView tvVerifyError,
      @NonNull NumberInputView viewNumberInput, @NonNull PasswordView viewPassword,
      @NonNull PasswordView viewPasswordReset, @NonNull PasswordView viewPasswordVerify) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutEmail = layoutEmail;
    this.layoutForgetPwd = layoutForgetPwd;
    this.layoutSetup = layoutSetup;
    this.layoutVerify = layoutVerify;
    this.tvCountDown = tvCountDown;
    this.tvEmailError = tvEmailError;
    this.tvEmailFinish = tvEmailFinish;
    this.tvEmailHint = tvEmailHint;
    this.tvEmailTitle = tvEmailTitle;
    this.tvPasswordError = tvPasswordError;
    this.tvResetPasswordError = tvResetPasswordError;
    this.tvTip = tvTip;
    this.tvTipReset = tvTipReset;
    this.tvTitle = tvTitle;
    this.tvTitleHint = tvTitleHint;
    this.tvTitleHintReset = tvTitleHintReset;
    this.tvTitleHintVerify = tvTitleHintVerify;
    this.tvTitleReset = tvTitleReset;
    this.tvTitleVerify = tvTitleVerify;
    this.tvVerifyError = tvVerifyError;
    this.viewNumberInput = viewNumberInput;
    this.viewPassword = viewPassword;
    this.viewPasswordReset = viewPasswordReset;
    this.viewPasswordVerify = viewPasswordVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false gives the root layout params from parent but
    // returns the inflated view itself, not parent, and bind needs that view as its root.
    View root = inflater.inflate(R.layout.activity_parental_lock, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalLockBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks out of this block. Lookups run in field order and stop at the
    // first missing view, so only that one ID is named.
    missingId: {
      id = R.id.et_account;
      EditText etAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // There is no cast here, so this lookup can fail only on a missing ID, never on the view's
      // type.
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_email;
      ConstraintLayout layoutEmail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_forget_pwd;
      ConstraintLayout layoutForgetPwd = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutForgetPwd == null) {
        break missingId;
      }

      id = R.id.layout_setup;
      ConstraintLayout layoutSetup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSetup == null) {
        break missingId;
      }

      id = R.id.layout_verify;
      ConstraintLayout layoutVerify = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVerify == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      TextView tvEmailError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_email_finish;
      TextView tvEmailFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailFinish == null) {
        break missingId;
      }

      id = R.id.tv_email_hint;
      TextView tvEmailHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailHint == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_password_error;
      TextView tvPasswordError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_reset_password_error;
      TextView tvResetPasswordError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResetPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_reset;
      TextView tvTipReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_hint;
      TextView tvTitleHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHint == null) {
        break missingId;
      }

      id = R.id.tv_title_hint_reset;
      TextView tvTitleHintReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHintReset == null) {
        break missingId;
      }

      id = R.id.tv_title_hint_verify;
      TextView tvTitleHintVerify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHintVerify == null) {
        break missingId;
      }

      id = R.id.tv_title_reset;
      TextView tvTitleReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReset == null) {
        break missingId;
      }

      id = R.id.tv_title_verify;
      TextView tvTitleVerify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVerify == null) {
        break missingId;
      }

      id = R.id.tv_verify_error;
      TextView tvVerifyError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyError == null) {
        break missingId;
      }

      id = R.id.view_number_input;
      // The view under this ID must be a NumberInputView or a subclass. Otherwise the cast throws
      // ClassCastException instead of the missing-view exception.
      NumberInputView viewNumberInput = (NumberInputView) ViewBindings.findChildViewById(rootView, id);
      if (viewNumberInput == null) {
        break missingId;
      }

      id = R.id.view_password;
      PasswordView viewPassword = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (viewPassword == null) {
        break missingId;
      }

      id = R.id.view_password_reset;
      PasswordView viewPasswordReset = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordReset == null) {
        break missingId;
      }

      id = R.id.view_password_verify;
      PasswordView viewPasswordVerify = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordVerify == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      // The arguments follow the constructor's order exactly.
      return new ParentalLockBinding((ConstraintLayout) rootView, etAccount, ivBack, ivBg,
          layoutEmail, layoutForgetPwd, layoutSetup, layoutVerify, tvCountDown, tvEmailError,
          tvEmailFinish, tvEmailHint, tvEmailTitle, tvPasswordError, tvResetPasswordError, tvTip,
          tvTipReset, tvTitle, tvTitleHint, tvTitleHintReset, tvTitleHintVerify, tvTitleReset,
          tvTitleVerify, tvVerifyError, viewNumberInput, viewPassword, viewPasswordReset,
          viewPasswordVerify);
    }
    // Runs only after a failed lookup. getResourceName gives the full name, so a missing
    // R.id.tv_tip is reported as "<package>:id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
