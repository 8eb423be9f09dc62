/*
 * Holds typed references to the nine TextViews of the activity_log layout, which sit under a
 * LinearLayout root, so callers can reach them without repeated lookups. Both inflate overloads
 * inflate the layout and hand the root to bind. bind resolves the nine IDs in a fixed order and
 * stops at the first one that is absent. A successful bind returns a binding whose fields are
 * final and set once. A missing ID ends in a NullPointerException naming that ID's resource, and a
 * root that is not a LinearLayout ends in a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * View Binding for activity_log.xml
 */
public final class ActivityLogBinding implements ViewBinding {
    /**
     * Root of the layout, returned unchanged by getRoot; adding it to a window or parent shows
     * every view held in the fields below.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btAppUpload;
    @NonNull
    public final TextView btAppView;
    @NonNull
    public final TextView btSdkUpload;
    @NonNull
    public final TextView btSdkView;
    @NonNull
    public final TextView liveShowBitrate;
    @NonNull
    public final TextView tvApp;
    @NonNull
    public final TextView tvLog;
    @NonNull
    public final TextView tvSdk;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the views exactly as passed, without checking them; only bind ensures each argument
     * was found, so code calling this directly must keep the NonNull contract itself.
     */
    public ActivityLogBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView btAppUpload,
        @NonNull TextView btAppView,
        @NonNull TextView btSdkUpload,
        @NonNull TextView btSdkView,
        @NonNull TextView liveShowBitrate,
        @NonNull TextView tvApp,
        @NonNull TextView tvLog,
        @NonNull TextView tvSdk,
        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btAppUpload = btAppUpload;
        this.btAppView = btAppView;
        this.btSdkUpload = btSdkUpload;
        this.btSdkView = btSdkView;
        this.liveShowBitrate = liveShowBitrate;
        this.tvApp = tvApp;
        this.tvLog = tvLog;
        this.tvSdk = tvSdk;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is inflated without layout parameters from a
     * container and is left unattached.
     */
    @NonNull
    public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root rather than
        // the parent; a non-null parent only supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_log, parent, false);
        // With attachToParent true, parent must be non-null or addView throws; the root is added
        // before bind runs, so a bind failure leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLogBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was missing.
        int id;
        // Breaking out of this block skips the return and jumps to the error path; the lookups run
        // in order and the first null stops the rest, e.g. if tv_app is absent, tv_log, tv_sdk and
        // tv_title are never searched.
        missingId: {
            id = R.id.bt_app_upload;
            TextView btAppUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btAppUpload == null) {
                break missingId;
            }

            id = R.id.bt_app_view;
            TextView btAppView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btAppView == null) {
                break missingId;
            }

            id = R.id.bt_sdk_upload;
            TextView btSdkUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btSdkUpload == null) {
                break missingId;
            }

            id = R.id.bt_sdk_view;
            TextView btSdkView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btSdkView == null) {
                break missingId;
            }

            id = R.id.live_show_bitrate;
            TextView liveShowBitrate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (liveShowBitrate == null) {
                break missingId;
            }

            id = R.id.tv_app;
            TextView tvApp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvApp == null) {
                break missingId;
            }

            id = R.id.tv_log;
            TextView tvLog = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLog == null) {
                break missingId;
            }

            id = R.id.tv_sdk;
            TextView tvSdk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSdk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast requires the root passed in
            // to be a LinearLayout.
            return new ActivityLogBinding((LinearLayout) rootView, btAppUpload, btAppView, btSdkUpload,
                btSdkView, liveShowBitrate, tvApp, tvLog, tvSdk, tvTitle);
        }
        // Turns the numeric ID of the first missing view into its full resource name, in
        // package:type/entry form, so the message says which view the layout lacks instead of
        // showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
