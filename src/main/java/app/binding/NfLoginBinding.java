/*
 * Binds the view_nf_login layout, rooted in a ScrollView, to twenty-four typed child fields. These
 * are two EditText inputs, two ConstraintLayout panels, two LinearLayout boxes, an ImageView, a
 * RoundImageView, a plain View and fifteen TextViews. inflate is the only inflating entry point
 * and hands the fresh tree to bind, which resolves the children by id in a fixed order and calls
 * the constructor only when every lookup succeeds. The constructor's parameters must stay in the
 * same order as the call in bind, because many adjacent ones share a type and a swap would still
 * compile. The fields point into one inflated tree, so re-inflating needs a new binding.
 */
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

public final class NfLoginBinding implements ViewBinding {
  /**
   * The ScrollView root returned by getRoot; bind casts the passed view to ScrollView only after
   * every child lookup has passed.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final EditText passwordInput;

  /**
   * Typed only as View, so it offers nothing beyond View methods without a cast.
   */
  @NonNull
  public final View greyCenter;

  /**
   * An ImageView, while qrBackButton, protocolButton, loginButton, quickLoginButton and
   * showQrButton are TextViews; click listeners work on all of them, but text methods exist only
   * on the TextView ones.
   */
  @NonNull
  public final ImageView refreshQrButton;

  @NonNull
  public final RoundImageView qrImage;

  /**
   * accountLoginLayout and qrLoginLayout are looked up separately, so both must be present in the
   * layout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout accountLoginLayout;

  @NonNull
  public final ConstraintLayout qrLoginLayout;

  @NonNull
  public final LinearLayout accountBox;

  @NonNull
  public final LinearLayout passwordBox;

  @NonNull
  public final TextView qrBackButton;

  @NonNull
  public final TextView protocolButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView tvLoginError;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView quickLoginButton;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView showQrButton;

  @NonNull
  public final TextView tvQrHint;

  @NonNull
  public final TextView tvQrTitle;

  @NonNull
  public final TextView tvQuickJoinHint;

  /**
   * Found under tv_quick_join_tip_1; the id names carry an underscore before the digit that the
   * field names drop, which matters when searching for either.
   */
  @NonNull
  public final TextView tvQuickJoinTip1;

  @NonNull
  public final TextView tvQuickJoinTip2;

  @NonNull
  public final TextView tvQuickJoinTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns all twenty-four views without checks; with fifteen TextView parameters in a row, a
   * reordered argument would compile and silently swap fields, so bind's call must match this
   * order exactly.
   */
  public NfLoginBinding(@NonNull ScrollView rootView, @NonNull EditText accountInput,
      @NonNull EditText passwordInput, @NonNull View greyCenter, @NonNull ImageView refreshQrButton,
      @NonNull RoundImageView qrImage, @NonNull ConstraintLayout accountLoginLayout,
      @NonNull ConstraintLayout qrLoginLayout, @NonNull LinearLayout accountBox,
      @NonNull LinearLayout passwordBox, @NonNull TextView qrBackButton,
      @NonNull TextView protocolButton, @NonNull TextView loginButton, @NonNull TextView tvLoginError,
      @NonNull TextView tvLoginHint, @NonNull TextView quickLoginButton,
      @NonNull TextView tvLoginTitle, @NonNull TextView showQrButton, @NonNull TextView tvQrHint,
      @NonNull TextView tvQrTitle, @NonNull TextView tvQuickJoinHint,
      @NonNull TextView tvQuickJoinTip1, @NonNull TextView tvQuickJoinTip2,
      @NonNull TextView tvQuickJoinTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.greyCenter = greyCenter;
    this.refreshQrButton = refreshQrButton;
    this.qrImage = qrImage;
    this.accountLoginLayout = accountLoginLayout;
    this.qrLoginLayout = qrLoginLayout;
    this.accountBox = accountBox;
    this.passwordBox = passwordBox;
    this.qrBackButton = qrBackButton;
    this.protocolButton = protocolButton;
    this.loginButton = loginButton;
    this.tvLoginError = tvLoginError;
    this.tvLoginHint = tvLoginHint;
    this.quickLoginButton = quickLoginButton;
    this.tvLoginTitle = tvLoginTitle;
    this.showQrButton = showQrButton;
    this.tvQrHint = tvQrHint;
    this.tvQrTitle = tvQrTitle;
    this.tvQuickJoinHint = tvQuickJoinHint;
    this.tvQuickJoinTip1 = tvQuickJoinTip1;
    this.tvQuickJoinTip2 = tvQuickJoinTip2;
    this.tvQuickJoinTitle = tvQuickJoinTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root with its concrete ScrollView type, so scrolling methods are reachable without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NfLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout resource is view_nf_login rather than a name following the class name, which
    // matters when renaming either. It is inflated unattached so the parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.view_nf_login, parent, false);
    // attachToParent true with a null parent makes addView throw; callers without a parent must
    // pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // The twenty-four lookups run in sequence; the first null breaks out of the block with id
    // naming that view, and every later lookup is skipped.
    missingId: {
      id = R.id.account_input;
      EditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.grey_center;
      View greyCenter = ViewBindings.findChildViewById(rootView, id);
      if (greyCenter == null) {
        break missingId;
      }

      id = R.id.refresh_qr_button;
      ImageView refreshQrButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshQrButton == null) {
        break missingId;
      }

      // Example: with qr_image and tv_title both absent, bind stops at this fifth lookup and
      // reports qr_image; tv_title is reported only after qr_image is restored.
      id = R.id.qr_image;
      RoundImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.account_login_layout;
      ConstraintLayout accountLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginLayout == null) {
        break missingId;
      }

      id = R.id.qr_login_layout;
      ConstraintLayout qrLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrLoginLayout == null) {
        break missingId;
      }

      id = R.id.account_box;
      LinearLayout accountBox = ViewBindings.findChildViewById(rootView, id);
      if (accountBox == null) {
        break missingId;
      }

      id = R.id.password_box;
      LinearLayout passwordBox = ViewBindings.findChildViewById(rootView, id);
      if (passwordBox == null) {
        break missingId;
      }

      id = R.id.qr_back_button;
      TextView qrBackButton = ViewBindings.findChildViewById(rootView, id);
      if (qrBackButton == null) {
        break missingId;
      }

      id = R.id.protocol_button;
      TextView protocolButton = ViewBindings.findChildViewById(rootView, id);
      if (protocolButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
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

      id = R.id.quick_login_button;
      TextView quickLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (quickLoginButton == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.show_qr_button;
      TextView showQrButton = ViewBindings.findChildViewById(rootView, id);
      if (showQrButton == null) {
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

      // Argument order must match the constructor exactly; the ScrollView cast runs only here,
      // after every child was found, and throws ClassCastException for any other root type.
      return new NfLoginBinding((ScrollView) rootView, accountInput, passwordInput, greyCenter,
          refreshQrButton, qrImage, accountLoginLayout, qrLoginLayout, accountBox, passwordBox,
          qrBackButton, protocolButton, loginButton, tvLoginError, tvLoginHint, quickLoginButton,
          tvLoginTitle, showQrButton, tvQrHint, tvQrTitle, tvQuickJoinHint, tvQuickJoinTip1,
          tvQuickJoinTip2, tvQuickJoinTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the form "<package>:id/account_input". If
    // several children are missing, the lookup order above decides which one is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
