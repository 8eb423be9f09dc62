/*
 * Keeps typed references to the seven child views of the item_simple_epg layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind, and bind can also be
 * called on its own with a root that was inflated elsewhere. bind looks up each child by ID in
 * declaration order and stops at the first it cannot find, throwing with that ID's name, so an
 * instance exists only when every view was present. All fields are final and point into the single
 * root returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * The type Item simple epg binding.
 */
public final class ItemSimpleEpgBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The Item epg des.
     */
    @NonNull
    public final TextView itemEpgDes;
    /**
     * The Item epg title.
     */
    @NonNull
    public final TextView itemEpgTitle;
    /**
     * The Item tv epg time.
     */
    @NonNull
    public final TextView itemTvEpgTime;
    /**
     * The Iv epg icon.
     */
    @NonNull
    public final ImageView ivEpgIcon;
    /**
     * The Live divider.
     */
    @NonNull
    public final View liveDivider;
    /**
     * The Ll left.
     */
    @NonNull
    public final LinearLayout llLeft;
    /**
     * The Ll right.
     */
    @NonNull
    public final ConstraintLayout llRight;

    public ItemSimpleEpgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemEpgDes,
                                @NonNull TextView itemEpgTitle, @NonNull TextView itemTvEpgTime,
                                @NonNull ImageView ivEpgIcon, @NonNull View liveDivider,
                                @NonNull LinearLayout llLeft, @NonNull ConstraintLayout llRight) {
        this.rootView = rootView;
        this.itemEpgDes = itemEpgDes;
        this.itemEpgTitle = itemEpgTitle;
        this.itemTvEpgTime = itemTvEpgTime;
        this.ivEpgIcon = ivEpgIcon;
        this.liveDivider = liveDivider;
        this.llLeft = llLeft;
        this.llRight = llRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate item simple epg binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the item simple epg binding
     */
    @NonNull
    public static ItemSimpleEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the item root itself, which bind then
        // casts; the parent, when given, only contributes layout params until the optional addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_simple_epg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item simple epg binding.
     *
     * @param rootView the root view
     * @return the item simple epg binding
     */
    @NonNull
    public static ItemSimpleEpgBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block used as a single exit for every failed lookup: a break leaves id set to
        // the missing view's ID, which the statements after the block report.
        missingId:
        {
            id = R.id.item_epg_des;
            TextView itemEpgDes = ViewBindings.findChildViewById(rootView, id);
            if (itemEpgDes == null) {
                break missingId;
            }

            id = R.id.item_epg_title;
            TextView itemEpgTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemEpgTitle == null) {
                break missingId;
            }

            id = R.id.item_tv_epg_time;
            TextView itemTvEpgTime = ViewBindings.findChildViewById(rootView, id);
            if (itemTvEpgTime == null) {
                break missingId;
            }

            id = R.id.iv_epg_icon;
            ImageView ivEpgIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEpgIcon == null) {
                break missingId;
            }

            id = R.id.live_divider;
            // live_divider is fetched as a plain View, so any widget with that ID is accepted; the
            // other lookups assign to a specific class, and a matching ID on a view of the wrong
            // class throws ClassCastException at the assignment rather than reaching the error
            // path.
            View liveDivider = ViewBindings.findChildViewById(rootView, id);
            if (liveDivider == null) {
                break missingId;
            }

            id = R.id.ll_left;
            LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
            if (llLeft == null) {
                break missingId;
            }

            id = R.id.ll_right;
            // ll_right is typed as ConstraintLayout while ll_left is a LinearLayout; the layout
            // must declare each with exactly that class or the assignment throws.
            ConstraintLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            // Only reached after all seven lookups succeeded; the cast assumes the layout root is
            // a ConstraintLayout.
            return new ItemSimpleEpgBinding((ConstraintLayout) rootView, itemEpgDes, itemEpgTitle,
                    itemTvEpgTime, ivEpgIcon, liveDivider, llLeft, llRight);
        }
        // getResourceName yields the package:type/entry form, so if item_epg_title is absent while
        // item_epg_des is present the message ends in id/item_epg_title; only the first missing
        // view is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
