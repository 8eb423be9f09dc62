/*
 * Holds typed references to the eleven views of the layout_pay_failed layout under a
 * ConstraintLayout root: ten TextViews and one plain View. inflate inflates the layout and passes
 * the root to bind, which looks up each ID in a fixed order and builds the binding only when all
 * are present. The first absent ID stops the search and is reported by resource name in a
 * NullPointerException. A view of the wrong type fails its cast instead. Fields are final and set
 * once.
 */
package app.binding;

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
 * View Binding for layout_pay_failed.xml
 */
public final class LayoutPayFailedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvFailedAccount;
    @NonNull
    public final TextView tvFailedCurrent;
    @NonNull
    public final TextView tvFailedItem;
    @NonNull
    public final TextView tvFailedTotalAmount;
    @NonNull
    public final TextView tvPaySuccessTip1;
    @NonNull
    public final TextView tvPaymentFailedHint;
    @NonNull
    public final TextView tvPreAccount;
    @NonNull
    public final TextView tvPreCurrent;
    @NonNull
    public final TextView tvPreItem;
    @NonNull
    public final TextView tvPreTotalAmount;
    /**
     * Plain View because bind finds it without a cast, so any view type at view_dashed_line is
     * accepted.
     */
    @NonNull
    public final View viewDashedLine;

    /**
     * Stores the views as passed, with no checks; bind is what ensures none is null, so direct
     * callers must do the same.
     */
    public LayoutPayFailedBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView tvFailedAccount,
        @NonNull TextView tvFailedCurrent,
        @NonNull TextView tvFailedItem,
        @NonNull TextView tvFailedTotalAmount,
        @NonNull TextView tvPaySuccessTip1,
        @NonNull TextView tvPaymentFailedHint,
        @NonNull TextView tvPreAccount,
        @NonNull TextView tvPreCurrent,
        @NonNull TextView tvPreItem,
        @NonNull TextView tvPreTotalAmount,
        @NonNull View viewDashedLine) {
        this.rootView = rootView;
        this.tvFailedAccount = tvFailedAccount;
        this.tvFailedCurrent = tvFailedCurrent;
        this.tvFailedItem = tvFailedItem;
        this.tvFailedTotalAmount = tvFailedTotalAmount;
        this.tvPaySuccessTip1 = tvPaySuccessTip1;
        this.tvPaymentFailedHint = tvPaymentFailedHint;
        this.tvPreAccount = tvPreAccount;
        this.tvPreCurrent = tvPreCurrent;
        this.tvPreItem = tvPreItem;
        this.tvPreTotalAmount = tvPreTotalAmount;
        this.viewDashedLine = viewDashedLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPayFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root; a non-null parent only lends
        // its layout parameters.
        View root = inflater.inflate(R.layout.layout_pay_failed, parent, false);
        // attachToParent true needs a non-null parent; the root is attached before bind runs, so a
        // bind failure leaves it in place.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPayFailedBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a break happens it holds the ID of the first missing
        // view.
        int id;
        // Each null lookup breaks out here and skips the rest; e.g. a missing tv_pre_account means
        // tv_pre_current onward are never searched and no binding is built.
        missingId: {
            id = R.id.tv_failed_account;
            TextView tvFailedAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFailedAccount == null) {
                break missingId;
            }

            id = R.id.tv_failed_current;
            TextView tvFailedCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFailedCurrent == null) {
                break missingId;
            }

            id = R.id.tv_failed_item;
            TextView tvFailedItem = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFailedItem == null) {
                break missingId;
            }

            id = R.id.tv_failed_total_amount;
            TextView tvFailedTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFailedTotalAmount == null) {
                break missingId;
            }

            id = R.id.tv_pay_success_tip_1;
            TextView tvPaySuccessTip1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaySuccessTip1 == null) {
                break missingId;
            }

            id = R.id.tv_payment_failed_hint;
            TextView tvPaymentFailedHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentFailedHint == null) {
                break missingId;
            }

            id = R.id.tv_pre_account;
            TextView tvPreAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPreAccount == null) {
                break missingId;
            }

            id = R.id.tv_pre_current;
            TextView tvPreCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPreCurrent == null) {
                break missingId;
            }

            id = R.id.tv_pre_item;
            TextView tvPreItem = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPreItem == null) {
                break missingId;
            }

            id = R.id.tv_pre_total_amount;
            TextView tvPreTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPreTotalAmount == null) {
                break missingId;
            }

            id = R.id.view_dashed_line;
            // No cast, so only an absent view_dashed_line can fail this step.
            View viewDashedLine = ViewBindings.findChildViewById(rootView, id);
            if (viewDashedLine == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the root must be a ConstraintLayout
            // for this cast.
            return new LayoutPayFailedBinding((ConstraintLayout) rootView, tvFailedAccount, tvFailedCurrent,
                tvFailedItem, tvFailedTotalAmount, tvPaySuccessTip1, tvPaymentFailedHint, tvPreAccount,
                tvPreCurrent, tvPreItem, tvPreTotalAmount, viewDashedLine);
        }
        // Resolves the first missing ID to its resource name so the exception message names the
        // view that the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
