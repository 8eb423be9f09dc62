/*
 * Wraps the item_dashboard_launcher layout so callers get its root and title view as typed fields
 * instead of looking them up each time. inflate builds the view tree and hands it to bind, which
 * finds the one required child by id and either returns a binding or throws naming the missing id.
 * Both paths end in bind, so a view inflated elsewhere can be wrapped the same way.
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

public final class DashboardLauncherItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView itemTitle;

    public DashboardLauncherItemBinding(@NonNull ConstraintLayout root,
                                        @NonNull TextView itemTitle) {
        this.root = root;
        this.itemTitle = itemTitle;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull DashboardLauncherItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attaching is
        // done by hand next, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_dashboard_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull DashboardLauncherItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            return new DashboardLauncherItemBinding((ConstraintLayout) rootView, itemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
