/*
 * Gives typed access to the layout_dialog_upload_logs layout: a ConstraintLayout root with three
 * TextViews. Either inflate overload creates the view tree and passes it to bind, which finds the
 * children by id and wraps them, or throws naming the first id that is missing.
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

public final class UploadLogsDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView androidId;

    @NonNull
    public final TextView tip;

    @NonNull
    public final TextView uploadSuccess;

    public UploadLogsDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView androidId, @NonNull TextView tip, @NonNull TextView uploadSuccess) {
        this.rootView = rootView;
        this.androidId = androidId;
        this.tip = tip;
        this.uploadSuccess = uploadSuccess;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so there are no parent-derived layout params and no attachment.
     */
    public static UploadLogsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadLogsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here; addView below attaches when asked, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_dialog_upload_logs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UploadLogsDialogBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // Lookups run in the order tv_android_id, tv_tip, tv_upload_success; a null result breaks
        // out with id left at the failed lookup, so if all three were absent the message would
        // name tv_android_id.
        missingId: {
            id = R.id.tv_android_id;
            TextView androidId = ViewBindings.findChildViewById(rootView, id);
            if (androidId == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.tv_upload_success;
            TextView uploadSuccess = ViewBindings.findChildViewById(rootView, id);
            if (uploadSuccess == null) {
                break missingId;
            }

            // The root is cast only once every child is found.
            return new UploadLogsDialogBinding((ConstraintLayout) rootView, androidId, tip,
                    uploadSuccess);
        }
        // getResourceName turns the int id into a package:id/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
