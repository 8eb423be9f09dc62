/*
 * Binds fragment_user to a ConstraintLayout root holding an ImageView, a nested ConstraintLayout,
 * ten TextViews and an included title layout that is bound through TitleBinding. The
 * three-argument inflate inflates the layout, optionally adds it to parent and then calls bind.
 * bind searches the children in field order and stops at the first absent one with a
 * NullPointerException naming its ID. The title view is handed on to TitleBinding.bind as soon as
 * it is found, before the remaining TextViews are searched.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class UserBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivUserHeader;

  @NonNull
  public final ConstraintLayout layoutUserHead;

  @NonNull
  public final TextView preAccount;

  @NonNull
  public final TextView preDate;

  @NonNull
  public final TextView prePlan;

  @NonNull
  public final TextView preUid;

  /**
   * A binding made by TitleBinding.bind from the view with the title ID, not a view itself.
   */
  @NonNull
  public final TitleBinding title;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  public UserBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivUserHeader,
      @NonNull ConstraintLayout layoutUserHead, @NonNull TextView preAccount,
      @NonNull TextView preDate, @NonNull TextView prePlan, @NonNull TextView preUid,
      @NonNull TitleBinding title, @NonNull TextView tvAccount, @NonNull TextView tvExpireDate,
      @NonNull TextView tvLogout, @NonNull TextView tvPlan, @NonNull TextView tvUserId,
      @NonNull TextView tvUserName) {
    this.root = root;
    this.ivUserHeader = ivUserHeader;
    this.layoutUserHead = layoutUserHead;
    this.preAccount = preAccount;
    this.preDate = preDate;
    this.prePlan = prePlan;
    this.preUid = preUid;
    this.title = title;
    this.tvAccount = tvAccount;
    this.tvExpireDate = tvExpireDate;
    this.tvLogout = tvLogout;
    this.tvPlan = tvPlan;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and attaching with addView below limits parent to supplying LayoutParams;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_user_header;
      ImageView ivUserHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.layout_user_head;
      // A match that is not a ConstraintLayout, even if it is another ViewGroup, throws
      // ClassCastException here.
      ConstraintLayout layoutUserHead = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUserHead == null) {
        break missingId;
      }

      id = R.id.pre_account;
      TextView preAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preAccount == null) {
        break missingId;
      }

      id = R.id.pre_date;
      TextView preDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preDate == null) {
        break missingId;
      }

      id = R.id.pre_plan;
      TextView prePlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prePlan == null) {
        break missingId;
      }

      id = R.id.pre_uid;
      TextView preUid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preUid == null) {
        break missingId;
      }

      id = R.id.title;
      // Kept as a plain View: its type is left to TitleBinding.bind, so only presence is checked
      // here.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Any exception from TitleBinding.bind propagates unchanged rather than through the
      // missingId report below.
      TitleBinding titleBinding = TitleBinding.bind(title);

      id = R.id.tv_account;
      TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root cast runs last, after all thirteen lookups and the nested bind succeeded.
      return new UserBinding((ConstraintLayout) rootView, ivUserHeader, layoutUserHead, preAccount,
          preDate, prePlan, preUid, titleBinding, tvAccount, tvExpireDate, tvLogout, tvPlan,
          tvUserId, tvUserName);
    }
    // Example: with pre_plan absent, pre_uid, title and every tv_ view are never searched and the
    // message names pre_plan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
