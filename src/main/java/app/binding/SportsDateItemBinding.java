/*
 * Binds the item_sports_date layout, a ConstraintLayout root with one date text view, so users of
 * this row can reach the text directly. inflate builds the row and ends in bind, which finds
 * tv_sports_date or throws a NullPointerException naming that id.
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

public final class SportsDateItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView sportsDateText;

    public SportsDateItemBinding(@NonNull ConstraintLayout root, @NonNull TextView sportsDateText) {
        this.root = root;
        this.sportsDateText = sportsDateText;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull SportsDateItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; addView below attaches manually and so needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_sports_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull SportsDateItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_sports_date;
            TextView sportsDateText = ViewBindings.findChildViewById(rootView, id);
            if (sportsDateText == null) {
                break missingId;
            }

            return new SportsDateItemBinding((ConstraintLayout) rootView, sportsDateText);
        }
        // The only id tried is tv_sports_date, so this message always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
