/*
 * Binds the layout_dialog_error layout, rooted at a ConstraintLayout, to eight typed child
 * references: three images, one RelativeLayout and four text views. Callers can inflate it with no
 * parent through the one-argument inflate, with a parent through the three-argument form, or bind
 * a root they already have. Both inflate paths end in bind, which looks up every child by ID in a
 * fixed order and throws on the first one it cannot find. A returned instance therefore always
 * holds all eight views, and its final fields never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * The type Layout dialog error binding.
 */
public final class LayoutDialogErrorBinding implements ViewBinding {
    /**
     * Root view; bind casts the incoming view to ConstraintLayout, so a layout whose root is
     * another class fails with ClassCastException.
     */
    public final ConstraintLayout rootView;

    /**
     * The Iv close.
     */
    @NonNull
    public final ImageView ivClose;
    /**
     * The Iv help.
     */
    @NonNull
    public final ImageView ivHelp;
    /**
     * The Iv help 2.
     */
    @NonNull
    public final ImageView ivHelp2;
    /**
     * The Rl confirm.
     */
    @NonNull
    public final RelativeLayout rlConfirm;
    /**
     * The Tv confirm.
     */
    @NonNull
    public final TextView tvConfirm;
    /**
     * The Tv dialog content.
     */
    @NonNull
    public final TextView tvDialogContent;
    /**
     * The Tv help.
     */
    @NonNull
    public final TextView tvHelp;
    /**
     * The Tv help 2.
     */
    @NonNull
    public final TextView tvHelp2;

    public LayoutDialogErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                    @NonNull ImageView ivHelp, @NonNull ImageView ivHelp2,
                                    @NonNull RelativeLayout rlConfirm, @NonNull TextView tvConfirm,
                                    @NonNull TextView tvDialogContent, @NonNull TextView tvHelp,
                                    @NonNull TextView tvHelp2) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivHelp = ivHelp;
        this.ivHelp2 = ivHelp2;
        this.rlConfirm = rlConfirm;
        this.tvConfirm = tvConfirm;
        this.tvDialogContent = tvDialogContent;
        this.tvHelp = tvHelp;
        this.tvHelp2 = tvHelp2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate layout dialog error binding.
     *
     * @param inflater the inflater
     * @return the layout dialog error binding
     */
    @NonNull
    public static LayoutDialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching; with no parent the inflater cannot apply
        // the root's own layout_width and layout_height, so sizing is left to whichever container
        // later receives the view.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout dialog error binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the layout dialog error binding
     */
    @NonNull
    public static LayoutDialogErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout's root rather than parent because attachToRoot is false; when
        // attachToParent is true the view is added below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_dialog_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout dialog error binding.
     *
     * @param rootView the root view
     * @return the layout dialog error binding
     */
    @NonNull
    public static LayoutDialogErrorBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: a failed lookup breaks out with id still set to the missing ID, which
        // the statements after the block turn into the exception message.
        missingId:
        {
            id = R.id.iv_close;
            // findChildViewById searches only below rootView, not rootView itself; the result is
            // cast to ImageView on assignment, so a view of another class with this ID throws
            // ClassCastException instead of taking the break path.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_help;
            ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp == null) {
                break missingId;
            }

            // iv_help_2 and tv_help_2 are separate IDs from iv_help and tv_help, so all four must
            // exist; a layout with only one help image and text pair fails at this lookup or the
            // one for tv_help_2.
            id = R.id.iv_help_2;
            ImageView ivHelp2 = ViewBindings.findChildViewById(rootView, id);
            if (ivHelp2 == null) {
                break missingId;
            }

            id = R.id.rl_confirm;
            RelativeLayout rlConfirm = ViewBindings.findChildViewById(rootView, id);
            if (rlConfirm == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_dialog_content;
            TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogContent == null) {
                break missingId;
            }

            id = R.id.tv_help;
            TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tv_help_2;
            TextView tvHelp2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp2 == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null, so every argument meets its
            // NonNull annotation.
            return new LayoutDialogErrorBinding((ConstraintLayout) rootView, ivClose, ivHelp, ivHelp2,
                    rlConfirm, tvConfirm, tvDialogContent, tvHelp, tvHelp2);
        }
        // Only reached after a break; getResourceName returns package:type/entry, so a missing
        // tv_confirm produces a message ending in id/tv_confirm, and since lookups stop at the
        // first miss, later missing views go unreported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
