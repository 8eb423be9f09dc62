/*
 * Binds the item_tv_setting layout to typed fields for its ConstraintLayout root and four required
 * children. inflate creates the tree and passes it to bind, which confirms that each child exists
 * before calling the constructor.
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

public final class TvSettingItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ImageView ivTriangleDown;

    public final ImageView ivTriangleUp;

    public final TextView tvTip;

    public final TextView tvValue;

    public TvSettingItemBinding(ConstraintLayout rootLayout, ImageView ivTriangleDown,
            ImageView ivTriangleUp, TextView tvTip, TextView tvValue) {
        this.rootLayout = rootLayout;
        this.ivTriangleDown = ivTriangleDown;
        this.ivTriangleUp = ivTriangleUp;
        this.tvTip = tvTip;
        this.tvValue = tvValue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each lookup sets id first, so breaking out of the labelled block on a null result leaves id
     * holding the first missing ID. If iv_triangle_up is absent, for example, the tv_tip and
     * tv_value lookups never run and the error names iv_triangle_up.
     */
    public static TvSettingItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_triangle_down;
            ImageView ivTriangleDown = ViewBindings.findChildViewById(rootView, id);
            if (ivTriangleDown == null) {
                break missingId;
            }

            id = R.id.iv_triangle_up;
            ImageView ivTriangleUp = ViewBindings.findChildViewById(rootView, id);
            if (ivTriangleUp == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The cast to ConstraintLayout is unchecked, so a root of another type throws
            // ClassCastException after all four lookups succeed.
            return new TvSettingItemBinding((ConstraintLayout) rootView, ivTriangleDown,
                    ivTriangleUp, tvTip, tvValue);
        }
        // getResourceName converts the numeric ID to its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TvSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater derive layout params while
        // the add happens only on request, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_tv_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
