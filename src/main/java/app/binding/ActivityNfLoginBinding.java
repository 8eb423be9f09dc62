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
 * Binds activity_nf_login: thirteen plain views plus two included layouts, view_login and
 * view_sign_in. The included layouts are held as their own binding objects rather than as views.
 */
public final class ActivityNfLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout llCodeLogin;

  @NonNull
  public final NumberInputView numberInputView;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvHaveCAccount;

  @NonNull
  public final TextView tvHaveCLogin;

  @NonNull
  public final TextView tvSignInFinish;

  @NonNull
  public final TextView tvSignInHint2;

  @NonNull
  public final TextView tvSignInTitle2;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final PasswordView vCode;

  /**
   * Holds the binding built from the view_login include, not the included View itself.
   */
  @NonNull
  public final NfLoginBinding viewLogin;

  @NonNull
  public final ConstraintLayout viewSignCode;

  @NonNull
  public final SignInBinding viewSignIn;

  public ActivityNfLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerLine, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llCodeLogin, @NonNull NumberInputView numberInputView,
      @NonNull TextView tvCountDown, @NonNull TextView tvHaveCAccount,
      @NonNull TextView tvHaveCLogin, @NonNull TextView tvSignInFinish,
      @NonNull TextView tvSignInHint2, @NonNull TextView tvSignInTitle2,
      @NonNull TextView tvVersion, @NonNull PasswordView vCode, @NonNull NfLoginBinding viewLogin,
      @NonNull ConstraintLayout viewSignCode, @NonNull SignInBinding viewSignIn) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.ivBack = ivBack;
    this.llCodeLogin = llCodeLogin;
    this.numberInputView = numberInputView;
    this.tvCountDown = tvCountDown;
    this.tvHaveCAccount = tvHaveCAccount;
    this.tvHaveCLogin = tvHaveCLogin;
    this.tvSignInFinish = tvSignInFinish;
    this.tvSignInHint2 = tvSignInHint2;
    this.tvSignInTitle2 = tvSignInTitle2;
    this.tvVersion = tvVersion;
    this.vCode = vCode;
    this.viewLogin = viewLogin;
    this.viewSignCode = viewSignCode;
    this.viewSignIn = viewSignIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's layout_ attributes are dropped. This suits a root later
   * handed to setContentView.
   */
  @NonNull
  public static ActivityNfLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root manually. If attachToParent is true, parent
   * must be non-null.
   */
  @NonNull
  public static ActivityNfLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nf_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Includes are found as plain Views and then passed to their own bind. A missing include root is
   * therefore reported here under its own id.
   */
  @NonNull
  public static ActivityNfLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The Guideline is required like any other view. Removing center_line from the layout makes
      // bind throw.
      id = R.id.center_line;
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_code_login;
      ConstraintLayout llCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (llCodeLogin == null) {
        break missingId;
      }

      id = R.id.number_input_view;
      // Assigned to NumberInputView, so a view of another class under number_input_view throws
      // ClassCastException instead of the missing-view exception.
      NumberInputView numberInputView = ViewBindings.findChildViewById(rootView, id);
      if (numberInputView == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_have_c_account;
      TextView tvHaveCAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveCAccount == null) {
        break missingId;
      }

      id = R.id.tv_have_c_login;
      TextView tvHaveCLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveCLogin == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_finish;
      TextView tvSignInFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInFinish == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_hint2;
      TextView tvSignInHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInHint2 == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_title2;
      TextView tvSignInTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.v_code;
      PasswordView vCode = ViewBindings.findChildViewById(rootView, id);
      if (vCode == null) {
        break missingId;
      }

      id = R.id.view_login;
      View viewLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }
      // The nested bind runs before view_sign_code is checked. If it throws, that exception
      // escapes from here and the remaining ids are never examined.
      NfLoginBinding binding_viewLogin = NfLoginBinding.bind(viewLogin);

      id = R.id.view_sign_code;
      ConstraintLayout viewSignCode = ViewBindings.findChildViewById(rootView, id);
      if (viewSignCode == null) {
        break missingId;
      }

      id = R.id.view_sign_in;
      View viewSignIn = ViewBindings.findChildViewById(rootView, id);
      if (viewSignIn == null) {
        break missingId;
      }
      // The sign-in include is wrapped only after its root was found under view_sign_in. Any
      // exception from SignInBinding.bind escapes unchanged.
      SignInBinding binding_viewSignIn = SignInBinding.bind(viewSignIn);

      // Arguments follow the constructor order. The two binding objects take the places of their
      // include views.
      return new ActivityNfLoginBinding((ConstraintLayout) rootView, centerLine, ivBack,
          llCodeLogin, numberInputView, tvCountDown, tvHaveCAccount, tvHaveCLogin, tvSignInFinish,
          tvSignInHint2, tvSignInTitle2, tvVersion, vCode, binding_viewLogin, viewSignCode,
          binding_viewSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
