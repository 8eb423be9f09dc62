/*
 * Binds R.layout.fragment_subscription, a ConstraintLayout root, into typed references for about
 * two dozen child views. These include an included title section held as its own TitleBinding.
 * inflate expands the layout and passes it to bind. bind looks each child up by id in a fixed
 * order and builds the holder only if every lookup succeeds. Otherwise it throws, naming the first
 * id that was absent. The nested title is bound as part of the same pass, so its own required
 * children are checked here as well.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class SubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ConstraintLayout layoutSubscriptionInfo;

  @NonNull
  public final View lineEffective;

  @NonNull
  public final ConstraintLayout llOrder;

  @NonNull
  public final ConstraintLayout llSubscription;

  @NonNull
  public final ConstraintLayout menuSubscription;

  @NonNull
  public final TextView tvPrePlan;

  /**
   * A nested binding rather than a view. Its own fields reach the views inside the title section.
   */
  @NonNull
  public final TitleBinding titleBinding;

  @NonNull
  public final TextView tvEffective;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRemainDays;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  /**
   * Assigns every argument as given, with no runtime null checks. bind is the path that guarantees
   * all twenty-four are present.
   */
  public SubscriptionBinding(@NonNull ConstraintLayout root, @NonNull TextView btnRecharge,
      @NonNull EditText etCode, @NonNull ImageView ivOrder, @NonNull ImageView ivQrCode,
      @NonNull ConstraintLayout layoutSubscriptionInfo, @NonNull View lineEffective,
      @NonNull ConstraintLayout llOrder, @NonNull ConstraintLayout llSubscription,
      @NonNull ConstraintLayout menuSubscription, @NonNull TextView tvPrePlan,
      @NonNull TitleBinding titleBinding, @NonNull TextView tvEffective,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvExpireDate, @NonNull TextView tvHelp,
      @NonNull TextView tvOrder, @NonNull TextView tvPlan, @NonNull TextView tvRecharge,
      @NonNull TextView tvRemainDays, @NonNull TextView tvSubscribe, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2, @NonNull TextView tvTip3) {
    this.root = root;
    this.btnRecharge = btnRecharge;
    this.etCode = etCode;
    this.ivOrder = ivOrder;
    this.ivQrCode = ivQrCode;
    this.layoutSubscriptionInfo = layoutSubscriptionInfo;
    this.lineEffective = lineEffective;
    this.llOrder = llOrder;
    this.llSubscription = llSubscription;
    this.menuSubscription = menuSubscription;
    this.tvPrePlan = tvPrePlan;
    this.titleBinding = titleBinding;
    this.tvEffective = tvEffective;
    this.tvErrorMsg = tvErrorMsg;
    this.tvExpireDate = tvExpireDate;
    this.tvHelp = tvHelp;
    this.tvOrder = tvOrder;
    this.tvPlan = tvPlan;
    this.tvRecharge = tvRecharge;
    this.tvRemainDays = tvRemainDays;
    this.tvSubscribe = tvSubscribe;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the returned view is the fragment layout's root. The
    // attach is done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break exits this labeled block with id naming the lookup that failed.
    missingId: {
      id = R.id.btn_recharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView ivOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layout_subscription_info;
      ConstraintLayout layoutSubscriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscriptionInfo == null) {
        break missingId;
      }

      id = R.id.line_effective;
      // Kept as a plain View, so any view class under this id is accepted.
      View lineEffective = ViewBindings.findChildViewById(rootView, id);
      if (lineEffective == null) {
        break missingId;
      }

      id = R.id.ll_order;
      ConstraintLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_subscription;
      ConstraintLayout llSubscription = ViewBindings.findChildViewById(rootView, id);
      if (llSubscription == null) {
        break missingId;
      }

      id = R.id.menu_subscription;
      ConstraintLayout menuSubscription = ViewBindings.findChildViewById(rootView, id);
      if (menuSubscription == null) {
        break missingId;
      }

      // The field is tvPrePlan but the id is pre_plan. Searching by one name will not find the
      // other.
      id = R.id.pre_plan;
      TextView tvPrePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePlan == null) {
        break missingId;
      }

      // The title section is first found as a plain View under R.id.title. TitleBinding.bind then
      // resolves the views inside it. A failure inside that call throws from TitleBinding, not
      // from the message below.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TitleBinding titleBinding = TitleBinding.bind(title);

      id = R.id.tv_effective;
      TextView tvEffective = ViewBindings.findChildViewById(rootView, id);
      if (tvEffective == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_remain_days;
      TextView tvRemainDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDays == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      // Reached only after all lookups, including the nested title bind, succeeded. The root must
      // be a ConstraintLayout for the cast.
      return new SubscriptionBinding((ConstraintLayout) rootView, btnRecharge, etCode, ivOrder,
          ivQrCode, layoutSubscriptionInfo, lineEffective, llOrder, llSubscription, menuSubscription,
          tvPrePlan, titleBinding, tvEffective, tvErrorMsg, tvExpireDate, tvHelp, tvOrder, tvPlan,
          tvRecharge, tvRemainDays, tvSubscribe, tvTip1, tvTip2, tvTip3);
    }
    // Converts the id left by the failing lookup to its resource name. For example, a layout
    // without tv_tip_3 reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
