/*
 * Holds the views of the layout_dialog_user layout: a header ImageView, two nested
 * ConstraintLayouts, one plain View and nine TextViews, all under a ConstraintLayout root. inflate
 * builds the tree, detached or attached, and bind resolves the thirteen children in declaration
 * order before constructing the holder. The binding only exposes these views; filling in their
 * text or images is left to the code that holds it.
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

public final class UserDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivUserHeader;

    @NonNull
    public final ConstraintLayout layoutUserHead;

    @NonNull
    public final ConstraintLayout layoutUserInfo;

    /**
     * Typed as plain View, so a view of any class under this id satisfies the lookup, and only
     * View methods are available through the field.
     */
    @NonNull
    public final View lineUserInfo;

    /**
     * Four pre* and five tv* TextViews share one type, so the constructor's argument order alone
     * decides which field receives which view.
     */
    @NonNull
    public final TextView preAccount;

    @NonNull
    public final TextView preDate;

    @NonNull
    public final TextView prePlan;

    @NonNull
    public final TextView preUid;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvExpireDate;

    @NonNull
    public final TextView tvPlan;

    @NonNull
    public final TextView tvUserId;

    @NonNull
    public final TextView tvUserName;

    /**
     * Assigns its arguments without checking them; only bind guarantees that each one was found
     * under the root.
     */
    public UserDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUserHeader,
            @NonNull ConstraintLayout layoutUserHead, @NonNull ConstraintLayout layoutUserInfo,
            @NonNull View lineUserInfo, @NonNull TextView preAccount, @NonNull TextView preDate,
            @NonNull TextView prePlan, @NonNull TextView preUid, @NonNull TextView tvAccount,
            @NonNull TextView tvExpireDate, @NonNull TextView tvPlan, @NonNull TextView tvUserId,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivUserHeader = ivUserHeader;
        this.layoutUserHead = layoutUserHead;
        this.layoutUserInfo = layoutUserInfo;
        this.lineUserInfo = lineUserInfo;
        this.preAccount = preAccount;
        this.preDate = preDate;
        this.prePlan = prePlan;
        this.preUid = preUid;
        this.tvAccount = tvAccount;
        this.tvExpireDate = tvExpireDate;
        this.tvPlan = tvPlan;
        this.tvUserId = tvUserId;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attaching lets the root pick up layout params from parent
        // while this method controls the addView call.
        View root = inflater.inflate(R.layout.layout_dialog_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // With thirteen chained lookups, the error names the earliest absent id in field order. If
        // everything through pre_uid resolves and tv_account is missing, id is R.id.tv_account and
        // the four later TextViews are never searched.
        missingId: {
            id = R.id.iv_user_header;
            ImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivUserHeader == null) {
                break missingId;
            }

            id = R.id.layout_user_head;
            ConstraintLayout layoutUserHead = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserHead == null) {
                break missingId;
            }

            id = R.id.layout_user_info;
            ConstraintLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserInfo == null) {
                break missingId;
            }

            id = R.id.line_user_info;
            View lineUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (lineUserInfo == null) {
                break missingId;
            }

            id = R.id.pre_account;
            TextView preAccount = ViewBindings.findChildViewById(rootView, id);
            if (preAccount == null) {
                break missingId;
            }

            id = R.id.pre_date;
            TextView preDate = ViewBindings.findChildViewById(rootView, id);
            if (preDate == null) {
                break missingId;
            }

            id = R.id.pre_plan;
            TextView prePlan = ViewBindings.findChildViewById(rootView, id);
            if (prePlan == null) {
                break missingId;
            }

            id = R.id.pre_uid;
            TextView preUid = ViewBindings.findChildViewById(rootView, id);
            if (preUid == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_expire_date;
            TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireDate == null) {
                break missingId;
            }

            id = R.id.tv_plan;
            TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvPlan == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The root is cast only after all thirteen children resolved, so a
            // non-ConstraintLayout root fails with ClassCastException instead of the missing-view
            // message.
            return new UserDialogBinding((ConstraintLayout) rootView, ivUserHeader, layoutUserHead,
                    layoutUserInfo, lineUserInfo, preAccount, preDate, prePlan, preUid, tvAccount,
                    tvExpireDate, tvPlan, tvUserId, tvUserName);
        }
        // Only a break reaches this line, so id names the lookup that returned null; the message
        // carries its resource name rather than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
