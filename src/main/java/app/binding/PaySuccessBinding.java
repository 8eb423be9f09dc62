/*
 * Binds the payment-success layout: a ConstraintLayout root with fifteen text views and one plain
 * view. bind resolves the sixteen ids in a fixed order, each lookup nested inside the check of the
 * previous one. It builds the binding only when every view exists, and otherwise throws a
 * NullPointerException naming the first id not found. inflate creates the layout detached,
 * attaches it on request, and passes it to bind, so views reach callers only through bind's
 * checks.
 */
package app.binding;

import java.util.Objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * <p>
 * 支付成功布局的ViewBinding。
 */
public final class PaySuccessBinding
    implements
        ViewBinding {

  /**
   * 根视图。
   */
  @NonNull public final ConstraintLayout root;

  /**
   * 获取根视图。
   *
   * @return 根视图。
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from rootView, the container searched for all
    // sixteen children.
    return root;
  }

  /**
   * 子视图。
   */
  @NonNull public final TextView preActivationDate;
  /**
   * Each field is the view found under the snake_case id of the same name in bind, e.g.
   * tvPaySuccessTip1 under tv_pay_success_tip_1 and preActivationDate under pre_activation_date.
   */
  @NonNull public final TextView tvExpiryDateLabel;
  @NonNull public final TextView tvPaySuccessTip1;
  @NonNull public final TextView tvPaymentSuccessfulHint;
  @NonNull public final TextView tvPreAccount;
  @NonNull public final TextView tvPreItem;
  @NonNull public final TextView tvOrderNumberLabel;
  @NonNull public final TextView tvPreTotalAmount;
  @NonNull public final TextView tvAccount;
  @NonNull public final TextView tvActivationDate;
  @NonNull public final TextView tvExpiryDate;
  @NonNull public final TextView tvProgramName;
  @NonNull public final TextView tvOrderNumber;
  @NonNull public final TextView tvPayDate;
  @NonNull public final TextView tvAmount;
  @NonNull public final View viewDashedLine;

  /**
   * 构造方法。
   *
   * @param root
   * 根视图。
   */
  public PaySuccessBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView preActivationDate,
      @NonNull TextView tvExpiryDateLabel,
      @NonNull TextView tvPaySuccessTip1,
      @NonNull TextView tvPaymentSuccessfulHint,
      @NonNull TextView tvPreAccount,
      @NonNull TextView tvPreItem,
      @NonNull TextView tvOrderNumberLabel,
      @NonNull TextView tvPreTotalAmount,
      @NonNull TextView tvAccount,
      @NonNull TextView tvActivationDate,
      @NonNull TextView tvExpiryDate,
      @NonNull TextView tvProgramName,
      @NonNull TextView tvOrderNumber,
      @NonNull TextView tvPayDate,
      @NonNull TextView tvAmount,
      @NonNull View viewDashedLine) {
    this.root = root;

    // Assignments follow parameter order. Because fifteen parameters are TextView, a reordered
    // call in bind compiles and mis-binds views, so check positions when adding a field.
    this.preActivationDate = preActivationDate;
    this.tvExpiryDateLabel = tvExpiryDateLabel;
    this.tvPaySuccessTip1 = tvPaySuccessTip1;
    this.tvPaymentSuccessfulHint = tvPaymentSuccessfulHint;
    this.tvPreAccount = tvPreAccount;
    this.tvPreItem = tvPreItem;
    this.tvOrderNumberLabel = tvOrderNumberLabel;
    this.tvPreTotalAmount = tvPreTotalAmount;
    this.tvAccount = tvAccount;
    this.tvActivationDate = tvActivationDate;
    this.tvExpiryDate = tvExpiryDate;
    this.tvProgramName = tvProgramName;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPayDate = tvPayDate;
    this.tvAmount = tvAmount;
    this.viewDashedLine = viewDashedLine;
  }

  /**
   * 从传入的根视图取出子视图，赋予成员变量。
   *
   * @param rootView
   * 根视图。
   *
   * @return 成员变量包装好的{@code PaySuccessBinding}。
   *
   * @throws NullPointerException
   * 如果rootView为{@code null}或缺少必需的子视图。
   */
  @NonNull public static PaySuccessBinding bind(@NonNull final View rootView) {
    // Reassigned before each of the sixteen lookups. When one returns null the nesting falls
    // straight through to the throw with id still naming that view.
    int id;
    missingId: {
      id = R.id.pre_activation_date;
      // The generic result is cast to TextView on assignment, so a view of another type under this
      // id throws ClassCastException here rather than being reported missing.
      final TextView preActivationDate = ViewBindings.findChildViewById(rootView, id);

      if (Objects.nonNull(preActivationDate)) {
        id = R.id.tv_expiry_date_label;
        final TextView tvExpiryDateLabel = ViewBindings.findChildViewById(rootView, id);

        if (Objects.nonNull(tvExpiryDateLabel)) {
          id = R.id.tv_pay_success_tip_1;
          final TextView tvPaySuccessTip1 = ViewBindings.findChildViewById(rootView, id);

          if (Objects.nonNull(tvPaySuccessTip1)) {
            id = R.id.tv_payment_successful_hint;
            final TextView tvPaymentSuccessfulHint = ViewBindings.findChildViewById(
                rootView, id);

            if (Objects.nonNull(tvPaymentSuccessfulHint)) {
              id = R.id.tv_pre_account;
              final TextView tvPreAccount = ViewBindings.findChildViewById(rootView, id);

              if (Objects.nonNull(tvPreAccount)) {
                id = R.id.tv_pre_item;
                final TextView tvPreItem = ViewBindings.findChildViewById(rootView, id);

                if (Objects.nonNull(tvPreItem)) {
                  // Label views are separate required ids from their value views, e.g.
                  // tv_order_number_label here and tv_order_number later. Losing either one fails
                  // the bind.
                  id = R.id.tv_order_number_label;
                  final TextView tvOrderNumberLabel = ViewBindings.findChildViewById(rootView, id);

                  if (Objects.nonNull(tvOrderNumberLabel)) {
                    id = R.id.tv_pre_total_amount;
                    final TextView tvPreTotalAmount = ViewBindings.findChildViewById(rootView, id);

                    if (Objects.nonNull(tvPreTotalAmount)) {
                      id = R.id.tv_account;
                      final TextView tvAccount = ViewBindings.findChildViewById(rootView, id);

                      if (Objects.nonNull(tvAccount)) {
                        id = R.id.tv_activation_date;
                        final TextView tvActivationDate = ViewBindings.findChildViewById(
                            rootView, id);

                        if (Objects.nonNull(tvActivationDate)) {
                          id = R.id.tv_expiry_date;
                          final TextView tvExpiryDate = ViewBindings.findChildViewById(rootView, id);

                          if (Objects.nonNull(tvExpiryDate)) {
                            id = R.id.tv_program_name;
                            final TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);

                            if (Objects.nonNull(tvProgramName)) {
                              id = R.id.tv_order_number;
                              final TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);

                              if (Objects.nonNull(tvOrderNumber)) {
                                id = R.id.tv_pay_date;
                                final TextView tvPayDate = ViewBindings.findChildViewById(rootView, id);

                                if (Objects.nonNull(tvPayDate)) {
                                  id = R.id.tv_amount;
                                  final TextView tvAmount = ViewBindings.findChildViewById(rootView, id);

                                  if (Objects.nonNull(tvAmount)) {
                                    // This is the last lookup and the only one assigned to plain
                                    // View, so the type cast cannot fail here, only the null
                                    // check.
                                    id = R.id.view_dashed_line;
                                    final View viewDashedLine = ViewBindings.findChildViewById(rootView, id);

                                    if (Objects.nonNull(viewDashedLine)) {
                                      // Reached only with all sixteen views non-null. The cast of
                                      // rootView to ConstraintLayout throws ClassCastException for
                                      // any other root type.
                                      return new PaySuccessBinding(
                                          (ConstraintLayout) rootView,
                                          preActivationDate,
                                          tvExpiryDateLabel,
                                          tvPaySuccessTip1,
                                          tvPaymentSuccessfulHint,
                                          tvPreAccount,
                                          tvPreItem,
                                          tvOrderNumberLabel,
                                          tvPreTotalAmount,
                                          tvAccount,
                                          tvActivationDate,
                                          tvExpiryDate,
                                          tvProgramName,
                                          tvOrderNumber,
                                          tvPayDate,
                                          tvAmount,
                                          viewDashedLine);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Example: if the first eight views exist and tv_account is missing, id equals
    // R.id.tv_account. The message is the prefix plus that id's full resource name, and no later
    // id is examined.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
  }

  /**
   * 构造PaySuccessBinding类型的新实例。
   *
   * @param inflater
   * 布局膨胀器。
   *
   * @param parent
   * 父容器。
   *
   * @param attachToParent
   * 参见{@link LayoutInflater#inflate(int, ViewGroup, boolean)}。
   *
   * @return 根据同名参数构造的{@code PaySuccessBinding}类型的新实例。
   */
  @NonNull public static PaySuccessBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The parent is passed with attachToParent false so it only informs layout params. Attaching
    // happens below by hand.
    final View root = inflater.inflate(
        R.layout.layout_pay_success,
        parent, false);

    // With attachToParent true the parent must be non-null, since it is dereferenced here without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }

    // bind runs after any attach, so a failed lookup throws with the view already added to the
    // parent.
    return PaySuccessBinding.bind(root);
  }

}
