/*
 * Gives typed access to the item_renewal_scheme layout: a ConstraintLayout root with an ImageView
 * and two TextViews. inflate creates the view and bind finds the three children by id, in icon,
 * price, title order, before casting the root and building the binding.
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

public final class RenewalSchemeItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView title;

    public RenewalSchemeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView price, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.price = price;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenewalSchemeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false; parent only shapes layout params, and attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.item_renewal_scheme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RenewalSchemeItemBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // A null lookup breaks out of the block with id naming the missing view; the ids are
        // checked in a fixed order, so with price and title both absent only price is reported.
        missingId: {
            id = R.id.iv_item_renewal_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tv_item_renewal_price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.tv_item_renewal_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root that is not a
            // ConstraintLayout but has every child throws ClassCastException.
            return new RenewalSchemeItemBinding((ConstraintLayout) rootView, icon, price, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
