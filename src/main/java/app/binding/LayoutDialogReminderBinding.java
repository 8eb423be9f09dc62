/*
 * Holds typed references to the four TextViews of the layout_dialog_reminder layout under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up tv_cancel, tv_confirm,
 * tv_tip and tv_title in that order. bind returns the binding only if all four exist. The first
 * missing one stops the search and is named in a NullPointerException.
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

/**
 * View Binding for layout_dialog_reminder.xml
 */
public final class LayoutDialogReminderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the four views as passed; only bind checks that each was found.
     */
    public LayoutDialogReminderBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView tvCancel,
        @NonNull TextView tvConfirm,
        @NonNull TextView tvTip,
        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is inflated without container layout parameters and left
     * unattached.
     */
    @NonNull
    public static LayoutDialogReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot false returns the layout root itself; any parent given only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.layout_dialog_reminder, parent, false);
        // Requires a non-null parent when true; the root is added before bind, so a failed bind
        // leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogReminderBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out here with id still set to that view; e.g. a missing tv_confirm
        // means tv_tip and tv_title are never searched.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all four were found; the root must be a ConstraintLayout or the
            // cast throws.
            return new LayoutDialogReminderBinding((ConstraintLayout) rootView, tvCancel, tvConfirm, tvTip, tvTitle);
        }
        // Turns the missing ID into its resource name for the exception message, so the failure
        // names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
