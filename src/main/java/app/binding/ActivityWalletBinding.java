/*
 * Gives typed access to the views of the wallet activity layout so callers can reach them without
 * repeated lookups. A caller gets an instance from inflate, which builds the view tree and hands
 * its root to bind, or calls bind directly on a root it already has. bind looks up each required
 * child by id and wraps six included sub-layouts in their own binding types. It then passes
 * everything to the constructor, which only stores the references. Every field is final, so an
 * instance keeps the views found at binding time for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.input.NumberInputView;
import com.syvenor.view.input.PasswordView;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout there, and getRoot
   * returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final FrameLayout frameQr;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed only as View because bind looks it up with a plain View target, so callers that need a
   * more specific type must cast it themselves.
   */
  @NonNull
  public final View ivBg;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ConstraintLayout layoutCenterLine;

  /**
   * Holds a nested binding rather than a view: bind finds the child with id layout_pay_error and
   * passes it to LayoutPayErrorBinding.bind. The raw child view is not kept as a field, so callers
   * reach it through this binding's own root.
   */
  @NonNull
  public final LayoutPayErrorBinding layoutPayError;

  /**
   * Like layoutPayError, this is built by handing the child found under layout_pay_failed to its
   * binding's bind method.
   */
  @NonNull
  public final LayoutPayFailedBinding layoutPayFailed;

  @NonNull
  public final ConstraintLayout layoutPayInfo;

  /**
   * Nested binding built from the child with id layout_pay_locked.
   */
  @NonNull
  public final PayLockedBinding layoutPayLocked;

  @NonNull
  public final ConstraintLayout layoutPayPwd;

  /**
   * Nested binding built from the child with id layout_pay_pwd_error.
   */
  @NonNull
  public final LayoutPayPwdErrorBinding layoutPayPwdError;

  /**
   * Nested binding built from the child with id layout_pay_success.
   */
  @NonNull
  public final PaySuccessBinding layoutPaySuccess;

  @NonNull
  public final ConstraintLayout layoutPwdFirst;

  @NonNull
  public final ConstraintLayout layoutPwdReConfirm;

  @NonNull
  public final ConstraintLayout layoutServer;

  @NonNull
  public final ConstraintLayout layoutWallet;

  /**
   * A TvRecyclerView resolved from rv_pay; bind finds it like any other child, without extra
   * setup.
   */
  @NonNull
  public final TvRecyclerView rvPay;

  @NonNull
  public final TextView tvConfirmPay;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvPayInfo;

  @NonNull
  public final TextView tvPayWallet;

  @NonNull
  public final TextView tvReConfirmPassword;

  @NonNull
  public final TextView tvReConfirmPasswordError;

  @NonNull
  public final TextView tvReConfirmPasswordHint;

  @NonNull
  public final TextView tvRenewalName;

  @NonNull
  public final TextView tvRenewalPrice;

  @NonNull
  public final TextView tvScanQr;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvSetPaymentPassword;

  @NonNull
  public final TextView tvSetPaymentPasswordHint;

  @NonNull
  public final TextView tvWalletTip;

  /**
   * Nested binding built from the child with id view_header. It is the only included layout whose
   * id does not start with layout_.
   */
  @NonNull
  public final WalletHeaderBinding viewHeader;

  @NonNull
  public final NumberInputView viewNumberInput;

  /**
   * viewPasswordFirst, viewPasswordSecond and viewPayPassword are three separate PasswordView
   * instances, resolved from three different ids. bind checks them last, in that order.
   */
  @NonNull
  public final PasswordView viewPasswordFirst;

  @NonNull
  public final PasswordView viewPasswordSecond;

  @NonNull
  public final PasswordView viewPayPassword;

  public ActivityWalletBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPay,
      @NonNull FrameLayout frameQr, @NonNull ImageView ivBack, @NonNull View ivBg,
      @NonNull ImageView ivQrCode, @NonNull ConstraintLayout layoutCenterLine,
      @NonNull LayoutPayErrorBinding layoutPayError,
      @NonNull LayoutPayFailedBinding layoutPayFailed, @NonNull ConstraintLayout layoutPayInfo,
      @NonNull PayLockedBinding layoutPayLocked, @NonNull ConstraintLayout layoutPayPwd,
      @NonNull LayoutPayPwdErrorBinding layoutPayPwdError,
      @NonNull PaySuccessBinding layoutPaySuccess, @NonNull ConstraintLayout layoutPwdFirst,
      @NonNull ConstraintLayout layoutPwdReConfirm, @NonNull ConstraintLayout layoutServer,
      @NonNull ConstraintLayout layoutWallet, @NonNull TvRecyclerView rvPay,
      @NonNull TextView tvConfirmPay, @NonNull TextView tvOr, @NonNull TextView tvPayInfo,
      @NonNull TextView tvPayWallet, @NonNull TextView tvReConfirmPassword,
      @NonNull TextView tvReConfirmPasswordError, @NonNull TextView tvReConfirmPasswordHint,
      @NonNull TextView tvRenewalName, @NonNull TextView tvRenewalPrice,
      @NonNull TextView tvScanQr, @NonNull TextView tvServer,
      @NonNull TextView tvSetPaymentPassword, @NonNull TextView tvSetPaymentPasswordHint,
      @NonNull TextView tvWalletTip, @NonNull WalletHeaderBinding viewHeader,
      @NonNull NumberInputView viewNumberInput, @NonNull PasswordView viewPasswordFirst,
      @NonNull PasswordView viewPasswordSecond, @NonNull PasswordView viewPayPassword) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.frameQr = frameQr;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivQrCode = ivQrCode;
    this.layoutCenterLine = layoutCenterLine;
    this.layoutPayError = layoutPayError;
    this.layoutPayFailed = layoutPayFailed;
    this.layoutPayInfo = layoutPayInfo;
    this.layoutPayLocked = layoutPayLocked;
    this.layoutPayPwd = layoutPayPwd;
    this.layoutPayPwdError = layoutPayPwdError;
    this.layoutPaySuccess = layoutPaySuccess;
    this.layoutPwdFirst = layoutPwdFirst;
    this.layoutPwdReConfirm = layoutPwdReConfirm;
    this.layoutServer = layoutServer;
    this.layoutWallet = layoutWallet;
    this.rvPay = rvPay;
    this.tvConfirmPay = tvConfirmPay;
    this.tvOr = tvOr;
    this.tvPayInfo = tvPayInfo;
    this.tvPayWallet = tvPayWallet;
    this.tvReConfirmPassword = tvReConfirmPassword;
    this.tvReConfirmPasswordError = tvReConfirmPasswordError;
    this.tvReConfirmPasswordHint = tvReConfirmPasswordHint;
    this.tvRenewalName = tvRenewalName;
    this.tvRenewalPrice = tvRenewalPrice;
    this.tvScanQr = tvScanQr;
    this.tvServer = tvServer;
    this.tvSetPaymentPassword = tvSetPaymentPassword;
    this.tvSetPaymentPasswordHint = tvSetPaymentPasswordHint;
    this.tvWalletTip = tvWalletTip;
    this.viewHeader = viewHeader;
    this.viewNumberInput = viewNumberInput;
    this.viewPasswordFirst = viewPasswordFirst;
    this.viewPasswordSecond = viewPasswordSecond;
    this.viewPayPassword = viewPayPassword;
  }

  /**
   * Meets the ViewBinding contract with a covariant return type, so callers get the
   * ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * container, and the caller must add it to a window or parent itself.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced below.
   */
  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed for attachToRoot, so inflate returns the new root rather than the
    // parent. A non-null parent still supplies layout params, so the root's layout_* attributes
    // are kept.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before binding. If bind then throws, the root has
      // already been added to the parent.
      parent.addView(root);
    }
    // The result is built from the root just inflated, so the lookups below run against a fresh
    // tree from R.layout.activity_wallet.
    return bind(root);
  }

  /**
   * Resolves every field from rootView and throws at the first id that cannot be found, so it
   * never returns a partly built binding. ViewBindings.findChildViewById searches the root's
   * descendants, not the root itself. Each lookup's target type is not checked at that point, so a
   * child with the right id but the wrong class fails with ClassCastException rather than the
   * NullPointerException below.
   */
  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    // Labeled block: each break skips the return and falls through to the error path. Finishing
    // normally returns from inside the block, so the code after it runs only when a view is
    // missing.
    missingId: {
      // id is reassigned before every lookup, so it names the view being checked when a break
      // happens. For example, if both iv_back and tv_or are absent, the block breaks at iv_back
      // and the message names iv_back.
      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.frame_qr;
      FrameLayout frameQr = ViewBindings.findChildViewById(rootView, id);
      if (frameQr == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layout_center_line;
      ConstraintLayout layoutCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenterLine == null) {
        break missingId;
      }

      id = R.id.layout_pay_error;
      View layoutPayError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayError == null) {
        break missingId;
      }
      // The child is wrapped right after its null check, so only the nested binding reaches the
      // constructor. A missing layout_pay_error root is reported here, before any nested lookups
      // run.
      LayoutPayErrorBinding binding_layoutPayError = LayoutPayErrorBinding.bind(layoutPayError);

      id = R.id.layout_pay_failed;
      View layoutPayFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayFailed == null) {
        break missingId;
      }
      LayoutPayFailedBinding binding_layoutPayFailed = LayoutPayFailedBinding.bind(layoutPayFailed);

      id = R.id.layout_pay_info;
      ConstraintLayout layoutPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayInfo == null) {
        break missingId;
      }

      id = R.id.layout_pay_locked;
      View layoutPayLocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayLocked == null) {
        break missingId;
      }
      PayLockedBinding binding_layoutPayLocked = PayLockedBinding.bind(layoutPayLocked);

      id = R.id.layout_pay_pwd;
      ConstraintLayout layoutPayPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayPwd == null) {
        break missingId;
      }

      id = R.id.layout_pay_pwd_error;
      View layoutPayPwdError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayPwdError == null) {
        break missingId;
      }
      LayoutPayPwdErrorBinding binding_layoutPayPwdError = LayoutPayPwdErrorBinding.bind(layoutPayPwdError);

      id = R.id.layout_pay_success;
      View layoutPaySuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaySuccess == null) {
        break missingId;
      }
      // Last of the included pay layouts; the checks then return to plain views until view_header.
      PaySuccessBinding binding_layoutPaySuccess = PaySuccessBinding.bind(layoutPaySuccess);

      id = R.id.layout_pwd_first;
      ConstraintLayout layoutPwdFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdFirst == null) {
        break missingId;
      }

      id = R.id.layout_pwd_re_confirm;
      ConstraintLayout layoutPwdReConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwdReConfirm == null) {
        break missingId;
      }

      id = R.id.layout_server;
      ConstraintLayout layoutServer = ViewBindings.findChildViewById(rootView, id);
      if (layoutServer == null) {
        break missingId;
      }

      id = R.id.layout_wallet;
      ConstraintLayout layoutWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutWallet == null) {
        break missingId;
      }

      id = R.id.rv_pay;
      TvRecyclerView rvPay = ViewBindings.findChildViewById(rootView, id);
      if (rvPay == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pay;
      TextView tvConfirmPay = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPay == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_pay_info;
      TextView tvPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInfo == null) {
        break missingId;
      }

      id = R.id.tv_pay_wallet;
      TextView tvPayWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWallet == null) {
        break missingId;
      }

      id = R.id.tv_re_confirm_password;
      TextView tvReConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvReConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tv_re_confirm_password_error;
      TextView tvReConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvReConfirmPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_re_confirm_password_hint;
      TextView tvReConfirmPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReConfirmPasswordHint == null) {
        break missingId;
      }

      id = R.id.tv_renewal_name;
      TextView tvRenewalName = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalName == null) {
        break missingId;
      }

      id = R.id.tv_renewal_price;
      TextView tvRenewalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalPrice == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr;
      TextView tvScanQr = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQr == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_set_payment_password;
      TextView tvSetPaymentPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPaymentPassword == null) {
        break missingId;
      }

      id = R.id.tv_set_payment_password_hint;
      TextView tvSetPaymentPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPaymentPasswordHint == null) {
        break missingId;
      }

      id = R.id.tv_wallet_tip;
      TextView tvWalletTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletTip == null) {
        break missingId;
      }

      id = R.id.view_header;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }
      // The header child must exist before WalletHeaderBinding.bind receives it. The resulting
      // binding, not the view, is what the field stores.
      WalletHeaderBinding binding_viewHeader = WalletHeaderBinding.bind(viewHeader);

      id = R.id.view_number_input;
      NumberInputView viewNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (viewNumberInput == null) {
        break missingId;
      }

      id = R.id.view_password_first;
      PasswordView viewPasswordFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordFirst == null) {
        break missingId;
      }

      id = R.id.view_password_second;
      PasswordView viewPasswordSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordSecond == null) {
        break missingId;
      }

      id = R.id.view_pay_password;
      PasswordView viewPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewPayPassword == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast assumes the root element of the layout is
      // a ConstraintLayout and throws ClassCastException if it is not. Arguments must follow the
      // constructor's parameter order exactly, because many neighbouring parameters share a type
      // and a swap would still compile.
      return new ActivityWalletBinding((ConstraintLayout) rootView, btnPay, frameQr, ivBack, ivBg,
          ivQrCode, layoutCenterLine, binding_layoutPayError, binding_layoutPayFailed,
          layoutPayInfo, binding_layoutPayLocked, layoutPayPwd, binding_layoutPayPwdError,
          binding_layoutPaySuccess, layoutPwdFirst, layoutPwdReConfirm, layoutServer, layoutWallet,
          rvPay, tvConfirmPay, tvOr, tvPayInfo, tvPayWallet, tvReConfirmPassword,
          tvReConfirmPasswordError, tvReConfirmPasswordHint, tvRenewalName, tvRenewalPrice,
          tvScanQr, tvServer, tvSetPaymentPassword, tvSetPaymentPasswordHint, tvWalletTip,
          binding_viewHeader, viewNumberInput, viewPasswordFirst, viewPasswordSecond,
          viewPayPassword);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, a
    // missing tv_or yields a name ending in id/tv_or, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a resource or state exception, so
    // code that handles binding failures must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
