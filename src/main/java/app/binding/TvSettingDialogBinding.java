/*
 * Binds the layout_dialog_tv_setting layout to typed fields for its ConstraintLayout root and
 * three required children, among them a TvRecyclerView. Both inflate overloads end in bind, which
 * checks each child before constructing the binding and otherwise throws a NullPointerException
 * naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class TvSettingDialogBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final LinearLayout llConfirm;

    public final TvRecyclerView rvSettings;

    public final TextView tvTitle;

    public TvSettingDialogBinding(ConstraintLayout rootLayout, LinearLayout llConfirm,
            TvRecyclerView rvSettings, TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.llConfirm = llConfirm;
        this.rvSettings = rvSettings;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The three lookups run in the order ll_confirm, rv_settings, tv_title, with id set before
     * each one, so the first absent view decides which ID is reported.
     */
    public static TvSettingDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ll_confirm;
            LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
            if (llConfirm == null) {
                break missingId;
            }

            id = R.id.rv_settings;
            TvRecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
            if (rvSettings == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast is unchecked and happens last, so a wrong root type throws
            // ClassCastException only after all children are found.
            return new TvSettingDialogBinding((ConstraintLayout) rootView, llConfirm, rvSettings, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Calls the three-argument overload with no parent and no attaching, so the root has no parent
     * layout params and the caller must place it.
     */
    public static TvSettingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TvSettingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false; when attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_dialog_tv_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
