/*
 * Wraps the activity_nf_login layout. inflate builds the view tree and hands its root to bind.
 * bind looks up each required child by id in a fixed order. It either returns one object holding
 * them all or throws NullPointerException naming the first id it could not find. The views found
 * under login_layout and forget_layout are passed on to NfLoginBinding.bind and
 * SignInBinding.bind, so those nested bindings are built during this one. Every field is final and
 * set once by the constructor, and callers read the fields directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.input.NumberInputView;
import com.syvenor.view.input.PasswordView;

import xyz.rogue.R;

/**
 * Binds activity_nf_login: thirteen plain views plus two included layouts, login_layout and
 * forget_layout. The included layouts are held as their own binding objects rather than as views.
 */
public final class ActivityNfLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts whatever view it receives to ConstraintLayout, so a
   * root of any other class fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout codeCloseButton;

  @NonNull
  public final NumberInputView numberKeyboard;

  @NonNull
  public final TextView resendButton;

  @NonNull
  public final TextView codeCloseText;

  @NonNull
  public final TextView codeCloseTip;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView codeHintText;

  @NonNull
  public final TextView codeTitleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final PasswordView codeInput;

  /**
   * Holds the binding built from the login_layout include, not the included View itself.
   */
  @NonNull
  public final NfLoginBinding loginLayout;

  /**
   * Checked only after NfLoginBinding.bind has returned, so a failure inside the login include is
   * raised before a missing code_layout could be reported.
   */
  @NonNull
  public final ConstraintLayout codeLayout;

  /**
   * Typed as SignInBinding although its id is forget_layout; the view found under forget_layout is
   * what SignInBinding.bind receives.
   */
  @NonNull
  public final SignInBinding forgetLayout;

  /**
   * Does no lookups or checks of its own. The non-null guarantee comes from bind, which reaches
   * this constructor only after every lookup has succeeded.
   */
  public ActivityNfLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerLine, @NonNull ImageView backButton,
      @NonNull ConstraintLayout codeCloseButton, @NonNull NumberInputView numberKeyboard,
      @NonNull TextView resendButton, @NonNull TextView codeCloseText,
      @NonNull TextView codeCloseTip, @NonNull TextView confirmButton,
      @NonNull TextView codeHintText, @NonNull TextView codeTitleText,
      @NonNull TextView versionText, @NonNull PasswordView codeInput, @NonNull NfLoginBinding loginLayout,
      @NonNull ConstraintLayout codeLayout, @NonNull SignInBinding forgetLayout) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.backButton = backButton;
    this.codeCloseButton = codeCloseButton;
    this.numberKeyboard = numberKeyboard;
    this.resendButton = resendButton;
    this.codeCloseText = codeCloseText;
    this.codeCloseTip = codeCloseTip;
    this.confirmButton = confirmButton;
    this.codeHintText = codeHintText;
    this.codeTitleText = codeTitleText;
    this.versionText = versionText;
    this.codeInput = codeInput;
    this.loginLayout = loginLayout;
    this.codeLayout = codeLayout;
    this.forgetLayout = forgetLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityNfLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built against it. Attaching is
    // always left to the next step by passing false here.
    View root = inflater.inflate(R.layout.activity_nf_login, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNfLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this block to the throw below, with id still holding the
    // failed lookup. The only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.center_line;
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.code_close_button;
      ConstraintLayout codeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (codeCloseButton == null) {
        break missingId;
      }

      id = R.id.number_keyboard;
      // Assigned to NumberInputView, so a view of another class under number_keyboard throws
      // ClassCastException instead of the missing-view exception.
      NumberInputView numberKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (numberKeyboard == null) {
        break missingId;
      }

      id = R.id.resend_button;
      TextView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.code_close_text;
      TextView codeCloseText = ViewBindings.findChildViewById(rootView, id);
      if (codeCloseText == null) {
        break missingId;
      }

      id = R.id.code_close_tip;
      TextView codeCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (codeCloseTip == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.code_hint_text;
      TextView codeHintText = ViewBindings.findChildViewById(rootView, id);
      if (codeHintText == null) {
        break missingId;
      }

      id = R.id.code_title_text;
      TextView codeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (codeTitleText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.code_input;
      PasswordView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.login_layout;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }
      // The nested bind runs before code_layout is checked. If it throws, that exception
      // escapes from here and the remaining ids are never examined.
      NfLoginBinding binding_viewLogin = NfLoginBinding.bind(loginLayout);

      id = R.id.code_layout;
      ConstraintLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.forget_layout;
      View forgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgetLayout == null) {
        break missingId;
      }
      // The sign-in include is wrapped only after its root was found under forget_layout. Any
      // exception from SignInBinding.bind escapes unchanged.
      SignInBinding binding_viewSignIn = SignInBinding.bind(forgetLayout);

      // The root cast happens only here, after every lookup has passed, so a missing id is
      // reported before a root of the wrong class would be.
      return new ActivityNfLoginBinding((ConstraintLayout) rootView, centerLine, backButton,
          codeCloseButton, numberKeyboard, resendButton, codeCloseText, codeCloseTip, confirmButton,
          codeHintText, codeTitleText, versionText, codeInput, binding_viewLogin, codeLayout,
          binding_viewSignIn);
    }
    // Converts the numeric id into its full resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals a layout mismatch, not a null argument, and callers
    // cannot tell the two apart by exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
