/*
 * Binds the layout_dialog_select layout, whose root is a LinearLayout holding a close icon, a
 * confirm row and a TvRecyclerView list. Both inflate overloads end in bind, which finds the three
 * children by id in order and throws a NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class SelectDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView closeIcon;
    public final LinearLayout confirmLayout;
    public final TvRecyclerView selectList;

    public SelectDialogBinding(@NonNull LinearLayout root, @NonNull ImageView closeIcon,
                               @NonNull LinearLayout confirmLayout, @NonNull TvRecyclerView selectList) {
        this.root = root;
        this.closeIcon = closeIcon;
        this.confirmLayout = confirmLayout;
        this.selectList = selectList;
    }

    /**
     * Returns LinearLayout, narrowing the View return type of ViewBinding.getRoot, since this
     * layout's root is a LinearLayout rather than a ConstraintLayout.
     */
    @Override
    public @NonNull LinearLayout getRoot() {
        return root;
    }

    public static @NonNull SelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the inflater cannot derive layout params from one, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static @NonNull SelectDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_dialog_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull SelectDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ll_confirm;
            LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout == null) {
                break missingId;
            }

            id = R.id.rv_select;
            // Assigned as TvRecyclerView, so the rv_select child must be that class or a subclass
            // or the generic lookup's cast throws.
            TvRecyclerView selectList = ViewBindings.findChildViewById(rootView, id);
            if (selectList == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; any other root class fails this cast even when all
            // three children exist.
            return new SelectDialogBinding((LinearLayout) rootView, closeIcon, confirmLayout,
                    selectList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
