/*
 * Binds the item_mobile_select_dialog layout, a row with a text view and a bottom line view, into
 * one object. inflate builds the row and passes it to bind, which finds both children by id and
 * throws a NullPointerException naming the first one missing.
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

public final class MobileSelectItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Plain View, so any class carrying line_bottom is accepted.
     */
    public final View lineBottom;
    public final TextView itemText;

    public MobileSelectItemBinding(@NonNull ConstraintLayout root, @NonNull View lineBottom,
                                   @NonNull TextView itemText) {
        this.root = root;
        this.lineBottom = lineBottom;
        this.itemText = itemText;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull MobileSelectItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with the parent used only for layout params; pass attachToParent
        // true only together with a non-null parent.
        View root = inflater.inflate(R.layout.item_mobile_select_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull MobileSelectItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.line_bottom;
            View lineBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.tv_item_text;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            return new MobileSelectItemBinding((ConstraintLayout) rootView, lineBottom, itemText);
        }
        // If line_bottom is found but tv_item_text is not, id holds R.id.tv_item_text here and
        // that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
