/*
 * Holds typed references to the five child views of the item_live_history layout, whose root is a
 * ConstraintLayout. A caller either goes through inflate, which inflates the layout and hands its
 * root to bind, or calls bind directly on a root inflated elsewhere. bind resolves every child by
 * ID in a fixed order and builds the holder only if all five are found; otherwise it throws, so an
 * instance never holds a null view. All references are final, so they stay tied to the one root
 * returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syvenor.view.RoundImageView;

import xyz.rogue.R;

/**
 * The type Item live history binding.
 */
public final class ItemLiveHistoryBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so binding
     * a root of any other class fails with ClassCastException.
     */
    public final ConstraintLayout rootView;

    /**
     * The Fl delete.
     */
    @NonNull
    public final FrameLayout flDelete;
    /**
     * The Fl live logo.
     */
    @NonNull
    public final FrameLayout flLiveLogo;
    /**
     * The Iv logo.
     */
    @NonNull
    public final ShapeableImageView ivLogo;
    /**
     * The Tv title.
     */
    @NonNull
    public final TextView tvTitle;
    /**
     * The View content.
     */
    @NonNull
    public final RoundImageView viewContent;

    public ItemLiveHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flDelete,
                                  @NonNull FrameLayout flLiveLogo, @NonNull ShapeableImageView ivLogo,
                                  @NonNull TextView tvTitle, @NonNull RoundImageView viewContent) {
        this.rootView = rootView;
        this.flDelete = flDelete;
        this.flLiveLogo = flLiveLogo;
        this.ivLogo = ivLogo;
        this.tvTitle = tvTitle;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate item live history binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the item live history binding
     */
    @NonNull
    public static ItemLiveHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent, which is what bind needs, while a non-null parent still supplies layout
        // params; parent must be non-null whenever attachToParent is true because addView
        // dereferences it.
        View root = inflater.inflate(R.layout.item_live_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind item live history binding.
     *
     * @param rootView the root view
     * @return the item live history binding
     */
    @NonNull
    public static ItemLiveHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each failed lookup breaks out with id still holding the ID that was not
        // found, and the code after the block turns that ID into the error message.
        missingId:
        {
            id = R.id.fl_delete;
            // findChildViewById searches only the descendants of rootView, not rootView itself,
            // and the result is cast to the declared type on assignment, so a view with this ID
            // but another class throws ClassCastException instead of taking the break path.
            FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
            if (flDelete == null) {
                break missingId;
            }

            id = R.id.fl_live_logo;
            FrameLayout flLiveLogo = ViewBindings.findChildViewById(rootView, id);
            if (flLiveLogo == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_content;
            RoundImageView viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null, so every constructor argument
            // satisfies its NonNull annotation.
            return new ItemLiveHistoryBinding((ConstraintLayout) rootView, flDelete, flLiveLogo, ivLogo,
                    tvTitle, viewContent);
        }
        // Reached only through a break; getResourceName returns the package:type/entry form, so a
        // missing tv_title gives a message ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
