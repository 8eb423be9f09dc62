/*
 * Binds the item_category_kid layout, a FrameLayout root holding one ImageView, iv_category.
 * inflate inflates the layout without attaching it and passes the root to bind. bind returns the
 * binding when iv_category is found and otherwise throws a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * View Binding for item_category_kid.xml
 */
public final class ItemCategoryKidBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivCategory;

    public ItemCategoryKidBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCategory) {
        this.rootView = rootView;
        this.ivCategory = ivCategory;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryKidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false, so the returned View is the layout root; with attachToParent
        // true, parent must be non-null, and the root is added before bind runs.
        View root = inflater.inflate(R.layout.item_category_kid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryKidBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only way out of this block by break is a missing iv_category.
        missingId: {
            id = R.id.iv_category;
            ImageView ivCategory = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCategory == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root type throws a
            // ClassCastException.
            return new ItemCategoryKidBinding((FrameLayout) rootView, ivCategory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
