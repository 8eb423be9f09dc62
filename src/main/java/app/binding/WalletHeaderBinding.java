/*
 * Holds typed references to the account, balance, points and expiry views of the
 * view_wallet_header layout. inflate builds the tree and passes the root to bind, which searches
 * for each child by id, and only when all of them are found constructs the holder with the
 * ConstraintLayout root. A single missing child aborts the search and throws NullPointerException
 * naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import xyz.rogue.R;

public final class WalletHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPoints;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceTitle;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvExpireDatePrefix;

  @NonNull
  public final TextView tvPoints;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; callers get only the
   * View API on it.
   */
  @NonNull
  public final View viewDivider;

  /**
   * The lookup matches by id alone; because findChildViewById is generic, assigning its result to
   * this LinearLayout type inserts a cast, and a view of another class under this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout layoutExpiry;

  @NonNull
  public final TextView tvPointsTitle;

  /**
   * bind passes the views positionally in this exact order, so reordering parameters here without
   * changing that call would silently swap views of the same type, such as the seven TextViews.
   */
  public WalletHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBalance,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivPoints, @NonNull TextView tvAccount,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceTitle, @NonNull TextView tvExpiry,
      @NonNull TextView tvExpireDatePrefix, @NonNull TextView tvPoints, @NonNull View viewDivider,
      @NonNull LinearLayout layoutExpiry, @NonNull TextView tvPointsTitle) {
    this.rootView = rootView;
    this.ivBalance = ivBalance;
    this.ivAvatar = ivAvatar;
    this.ivPoints = ivPoints;
    this.tvAccount = tvAccount;
    this.tvBalance = tvBalance;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvExpiry = tvExpiry;
    this.tvExpireDatePrefix = tvExpireDatePrefix;
    this.tvPoints = tvPoints;
    this.viewDivider = viewDivider;
    this.layoutExpiry = layoutExpiry;
    this.tvPointsTitle = tvPointsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wallet_header, parent, false);
    // attachToParent true needs a non-null parent; the inflater was told not to attach, so this
    // addView is the only attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups guard the constructor; id is reassigned before each so that a break leaves it
    // on the view that was missing. If only tv_points_title is absent, eleven views are found and
    // discarded and the message names tv_points_title.
    missingId: {
      id = R.id.iv_balance;
      ImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_points;
      ImageView ivPoints = ViewBindings.findChildViewById(rootView, id);
      if (ivPoints == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_title;
      TextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_expiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tv_expire_date_prefix;
      TextView tvExpireDatePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDatePrefix == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.layout_expiry;
      LinearLayout layoutExpiry = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpiry == null) {
        break missingId;
      }

      id = R.id.tv_points_title;
      TextView tvPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsTitle == null) {
        break missingId;
      }

      // Reaching this line means all twelve lookups returned non-null views, which is what makes
      // the @NonNull fields hold.
      return new WalletHeaderBinding((ConstraintLayout) rootView, ivBalance, ivAvatar, ivPoints,
          tvAccount, tvBalance, tvBalanceTitle, tvExpiry, tvExpireDatePrefix, tvPoints, viewDivider,
          layoutExpiry, tvPointsTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
