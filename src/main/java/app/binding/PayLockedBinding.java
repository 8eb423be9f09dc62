/*
 * Binds the layout_pay_locked layout: one text view used as a button and three hint text views
 * under a ConstraintLayout root. inflate creates the tree and ends in bind, which looks the four
 * children up in order and throws on the first one absent, naming its id.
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

public final class PayLockedBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * A TextView field, so the btn_got_it child must be a TextView or a subclass such as Button
     * for the lookup's cast to pass.
     */
    public final TextView gotItButton;
    public final TextView lockedHint1;
    public final TextView lockedHint2;
    public final TextView lockedHint3;

    public PayLockedBinding(@NonNull ConstraintLayout root, @NonNull TextView gotItButton,
                            @NonNull TextView lockedHint1, @NonNull TextView lockedHint2,
                            @NonNull TextView lockedHint3) {
        this.root = root;
        this.gotItButton = gotItButton;
        this.lockedHint1 = lockedHint1;
        this.lockedHint2 = lockedHint2;
        this.lockedHint3 = lockedHint3;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull PayLockedBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; with attachToParent true the code adds the
        // root itself, so the parent must not be null then.
        View root = inflater.inflate(R.layout.layout_pay_locked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull PayLockedBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_got_it;
            TextView gotItButton = ViewBindings.findChildViewById(rootView, id);
            if (gotItButton == null) {
                break missingId;
            }

            id = R.id.tv_locked_hint_1;
            // Hints are checked 1, 2, 3 after the button, so with hints 2 and 3 both missing the
            // message names tv_locked_hint_2.
            TextView lockedHint1 = ViewBindings.findChildViewById(rootView, id);
            if (lockedHint1 == null) {
                break missingId;
            }

            id = R.id.tv_locked_hint_2;
            TextView lockedHint2 = ViewBindings.findChildViewById(rootView, id);
            if (lockedHint2 == null) {
                break missingId;
            }

            id = R.id.tv_locked_hint_3;
            TextView lockedHint3 = ViewBindings.findChildViewById(rootView, id);
            if (lockedHint3 == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens only after all four lookups succeed.
            return new PayLockedBinding((ConstraintLayout) rootView, gotItButton, lockedHint1,
                    lockedHint2, lockedHint3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
