/*
 * Gives typed access to the view_tip_input layout: a ConstraintLayout root holding an EditText, an
 * ImageView and two TextViews. inflate creates the view tree and bind looks up the four children
 * by id, then casts the root and builds the binding. bind either returns a binding with every view
 * found or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class TipInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText input;

    @NonNull
    public final ImageView visibilityToggle;

    @NonNull
    public final TextView asterisk;

    @NonNull
    public final TextView tip;

    public TipInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
            @NonNull ImageView visibilityToggle, @NonNull TextView asterisk, @NonNull TextView tip) {
        this.rootView = rootView;
        this.input = input;
        this.visibilityToggle = visibilityToggle;
        this.asterisk = asterisk;
        this.tip = tip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TipInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; that is done by addView when attachToParent is true, so a
        // parent must then be supplied.
        View root = inflater.inflate(R.layout.view_tip_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TipInputBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // Each failed lookup leaves the block with id still set, and the code after the block
        // turns that id into a resource name for the error message.
        missingId: {
            id = R.id.et_input;
            // findChildViewById returns null when no descendant of rootView has the id; a view of
            // another type under this id fails the implicit cast to EditText.
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.iv_visibility_toggle;
            ImageView visibilityToggle = ViewBindings.findChildViewById(rootView, id);
            if (visibilityToggle == null) {
                break missingId;
            }

            id = R.id.tv_asterisk;
            TextView asterisk = ViewBindings.findChildViewById(rootView, id);
            if (asterisk == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            return new TipInputBinding((ConstraintLayout) rootView, input, visibilityToggle,
                    asterisk, tip);
        }
        // For a missing tv_tip, for example, the name ends in id/tv_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
