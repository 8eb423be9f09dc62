/*
 * Binds the activity_parental_lock layout, which has a ConstraintLayout root and 27 child views.
 * The children are an EditText, an ImageView, a plain View, four ConstraintLayouts, sixteen
 * TextViews, a NumberInputView and three PasswordViews. inflate builds the view tree without
 * attaching it and passes the root to bind. bind looks up each child by ID in one fixed order,
 * casts it to its field type and, once every child is found, hands them all to the constructor. A
 * missing child stops the sequence and raises an exception naming that ID, so no partly filled
 * binding is ever returned.
 */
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

public final class ParentalLockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as a plain View, so bind applies no cast to it and accepts any view that carries iv_bg;
   * callers that need a subtype must cast it themselves.
   */
  @NonNull
  public final View ivBg;

  @NonNull
  public final ConstraintLayout layoutAccount;

  @NonNull
  public final ConstraintLayout layoutConfirmPin;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout layoutVerifyCode;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvAccountError;

  /**
   * Declared as a TextView, so bind's cast succeeds for a TextView or any subclass of it, such as
   * Button.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView tvEmailHint;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextView tvConfirmError;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvTipReset;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitleHintReset;

  @NonNull
  public final TextView tvVerifyHint;

  @NonNull
  public final TextView tvTitleReset;

  @NonNull
  public final TextView tvTitleVerify;

  @NonNull
  public final TextView tvVerifyError;

  @NonNull
  public final NumberInputView numberKeyboard;

  @NonNull
  public final PasswordView pinInput;

  @NonNull
  public final PasswordView confirmPinInput;

  @NonNull
  public final PasswordView codeInput;

  /**
   * Stores each argument as given, with no null checks of its own; bind calls it only after every
   * lookup has succeeded. Sixteen parameters share the TextView type, so arguments passed in the
   * wrong order would still compile and would bind the wrong views.
   */
  public ParentalLockBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAccount,
      @NonNull ImageView ivBack, @NonNull View ivBg, @NonNull ConstraintLayout layoutAccount,
      @NonNull ConstraintLayout layoutConfirmPin, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout layoutVerifyCode, @NonNull TextView tvResend,
      @NonNull TextView tvAccountError, @NonNull TextView btnNext,
      @NonNull TextView tvEmailHint, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvPasswordError, @NonNull TextView tvConfirmError,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvTipReset, @NonNull TextView tvTitle,
      @NonNull TextView tvHint, @NonNull TextView tvTitleHintReset,
      @NonNull TextView tvVerifyHint, @NonNull TextView tvTitleReset,
      @NonNull TextView tvTitleVerify, @NonNull TextView tvVerifyError,
      @NonNull NumberInputView numberKeyboard, @NonNull PasswordView pinInput,
      @NonNull PasswordView confirmPinInput, @NonNull PasswordView codeInput) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutAccount = layoutAccount;
    this.layoutConfirmPin = layoutConfirmPin;
    this.layoutPassword = layoutPassword;
    this.layoutVerifyCode = layoutVerifyCode;
    this.tvResend = tvResend;
    this.tvAccountError = tvAccountError;
    this.btnNext = btnNext;
    this.tvEmailHint = tvEmailHint;
    this.tvEmailTitle = tvEmailTitle;
    this.tvPasswordError = tvPasswordError;
    this.tvConfirmError = tvConfirmError;
    this.tvForgotPassword = tvForgotPassword;
    this.tvTipReset = tvTipReset;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.tvTitleHintReset = tvTitleHintReset;
    this.tvVerifyHint = tvVerifyHint;
    this.tvTitleReset = tvTitleReset;
    this.tvTitleVerify = tvTitleVerify;
    this.tvVerifyError = tvVerifyError;
    this.numberKeyboard = numberKeyboard;
    this.pinInput = pinInput;
    this.confirmPinInput = confirmPinInput;
    this.codeInput = codeInput;
  }

  /**
   * Returns the same object as the rootView field, with the return type narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind expects, while
    // parent, when given, supplies layout parameters. With attachToParent true, the root is then
    // added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_parental_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout containing all 27 IDs, each on a view of the
   * declared type. A wrong type ends in a ClassCastException at the cast, while an absent ID ends
   * in the NullPointerException below.
   */
  @NonNull
  public static ParentalLockBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first failure. If et_account and iv_back exist but iv_bg does not, the
    // break leaves id equal to R.id.iv_bg. None of the remaining 24 lookups run, and only iv_bg is
    // reported even if others are also missing.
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
      // There is no cast here, matching the plain View field, so this step can fail only when the
      // view is absent.
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_account;
      ConstraintLayout layoutAccount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layout_confirm_pin;
      ConstraintLayout layoutConfirmPin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPin == null) {
        break missingId;
      }

      id = R.id.layout_password;
      ConstraintLayout layoutPassword = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_verify_code;
      ConstraintLayout layoutVerifyCode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_account_error;
      TextView tvAccountError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountError == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.tv_confirm_error;
      TextView tvConfirmError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmError == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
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

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title_hint_reset;
      TextView tvTitleHintReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHintReset == null) {
        break missingId;
      }

      id = R.id.tv_verify_hint;
      TextView tvVerifyHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyHint == null) {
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

      id = R.id.number_keyboard;
      // The custom input views are cast like the framework views, so a different view placed under
      // one of these IDs fails with ClassCastException rather than the missing-view exception.
      NumberInputView numberKeyboard = (NumberInputView) ViewBindings.findChildViewById(rootView, id);
      if (numberKeyboard == null) {
        break missingId;
      }

      id = R.id.pin_input;
      PasswordView pinInput = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.confirm_pin_input;
      PasswordView confirmPinInput = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (confirmPinInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      PasswordView codeInput = (PasswordView) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // Reached only when all 27 lookups found a view. The root is cast here, after every child,
      // so a root that is not a ConstraintLayout is reported only if no child is missing;
      // otherwise the missing-view exception is thrown first.
      return new ParentalLockBinding((ConstraintLayout) rootView, etAccount, ivBack, ivBg,
          layoutAccount, layoutConfirmPin, layoutPassword, layoutVerifyCode, tvResend, tvAccountError,
          btnNext, tvEmailHint, tvEmailTitle, tvPasswordError, tvConfirmError, tvForgotPassword,
          tvTipReset, tvTitle, tvHint, tvTitleHintReset, tvVerifyHint, tvTitleReset,
          tvTitleVerify, tvVerifyError, numberKeyboard, pinInput, confirmPinInput,
          codeInput);
    }
    // Runs only after a failed lookup. getResourceName gives the full name, so a missing
    // R.id.tv_forgot_password is reported as "<package>:id/tv_forgot_password".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException even though nothing null was dereferenced, so a
    // caller that wants to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
