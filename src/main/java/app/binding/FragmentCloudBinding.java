/*
 * Holds typed references to the views of the fragment_cloud layout, including a nested
 * TitleBinding for its included title layout. inflate inflates the layout and passes the root to
 * bind, which looks up eleven IDs in a fixed order and builds the binding only if every one is
 * found. The title include is found first as a plain View and then handed to TitleBinding.bind, so
 * that call runs in the middle of this lookup sequence. A missing ID ends in a
 * NullPointerException naming its resource; the binding keeps no state beyond its final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * View Binding for fragment_cloud.xml
 */
public final class FragmentCloudBinding implements ViewBinding {
    /**
     * bind casts the root it is given to ConstraintLayout before storing it here, so a root of
     * another type fails with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAddNew;
    @NonNull
    public final ImageView ivCloudIcon;
    @NonNull
    public final ImageView ivCloudNoContent;
    @NonNull
    public final ConstraintLayout llAddCloud;
    @NonNull
    public final ConstraintLayout llCloud;
    @NonNull
    public final ConstraintLayout llNoContent;
    @NonNull
    public final RecyclerView rvCloud;
    /**
     * A separate binding for the included title layout; the views inside that include are reached
     * through this object's fields, not through this class.
     */
    @NonNull
    public final TitleBinding titleBinding;
    @NonNull
    public final TextView tvAddNew;
    @NonNull
    public final TextView tvCloudName;
    @NonNull
    public final TextView tvCloudUpdateAt;

    /**
     * Assigns the arguments as given; only bind checks that each was found, so code calling this
     * directly must pass non-null views itself.
     */
    public FragmentCloudBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView ivAddNew,
        @NonNull ImageView ivCloudIcon,
        @NonNull ImageView ivCloudNoContent,
        @NonNull ConstraintLayout llAddCloud,
        @NonNull ConstraintLayout llCloud,
        @NonNull ConstraintLayout llNoContent,
        @NonNull RecyclerView rvCloud,
        @NonNull TitleBinding titleBinding,
        @NonNull TextView tvAddNew,
        @NonNull TextView tvCloudName,
        @NonNull TextView tvCloudUpdateAt) {
        this.rootView = rootView;
        this.ivAddNew = ivAddNew;
        this.ivCloudIcon = ivCloudIcon;
        this.ivCloudNoContent = ivCloudNoContent;
        this.llAddCloud = llAddCloud;
        this.llCloud = llCloud;
        this.llNoContent = llNoContent;
        this.rvCloud = rvCloud;
        this.titleBinding = titleBinding;
        this.tvAddNew = tvAddNew;
        this.tvCloudName = tvCloudName;
        this.tvCloudUpdateAt = tvCloudUpdateAt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload in this class; callers without a container pass null and false.
     */
    @NonNull
    public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching and makes it return the layout root; a
        // non-null parent only supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_cloud, parent, false);
        // attachToParent true needs a non-null parent, and the root is added before bind runs, so
        // a missing view throws after the root is already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCloudBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being searched so the error path can report it after a break.
        int id;
        // Each failed lookup breaks out of this block, skipping the remaining lookups and the
        // return; for example a missing ll_cloud means ll_no_content through tv_cloud_update_at
        // are never searched.
        missingId: {
            id = R.id.iv_add_new;
            ImageView ivAddNew = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAddNew == null) {
                break missingId;
            }

            id = R.id.iv_cloud_icon;
            ImageView ivCloudIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCloudIcon == null) {
                break missingId;
            }

            id = R.id.iv_cloud_no_content;
            ImageView ivCloudNoContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCloudNoContent == null) {
                break missingId;
            }

            id = R.id.ll_add_cloud;
            ConstraintLayout llAddCloud = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAddCloud == null) {
                break missingId;
            }

            id = R.id.ll_cloud;
            ConstraintLayout llCloud = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCloud == null) {
                break missingId;
            }

            id = R.id.ll_no_content;
            ConstraintLayout llNoContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llNoContent == null) {
                break missingId;
            }

            id = R.id.rv_cloud;
            RecyclerView rvCloud = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvCloud == null) {
                break missingId;
            }

            id = R.id.title;
            // Looked up as a plain View with no cast; resolving the views inside the include is
            // left to TitleBinding.bind.
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            // The views inside the include are resolved by TitleBinding.bind. Any exception
            // it throws escapes before tv_add_new and the later IDs are looked up.
            TitleBinding titleBinding = TitleBinding.bind(titleLayout);

            // Lookups resume here only after TitleBinding.bind has returned normally.
            id = R.id.tv_add_new;
            TextView tvAddNew = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddNew == null) {
                break missingId;
            }

            id = R.id.tv_cloud_name;
            TextView tvCloudName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCloudName == null) {
                break missingId;
            }

            id = R.id.tv_cloud_update_at;
            TextView tvCloudUpdateAt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCloudUpdateAt == null) {
                break missingId;
            }

            // Reached only when all eleven views, including the title include, were found; the
            // root must be a ConstraintLayout for the cast.
            return new FragmentCloudBinding((ConstraintLayout) rootView, ivAddNew, ivCloudIcon, ivCloudNoContent,
                llAddCloud, llCloud, llNoContent, rvCloud, titleBinding, tvAddNew, tvCloudName, tvCloudUpdateAt);
        }
        // Converts the ID of the first missing view into its resource name for the message, so a
        // crash names the layout entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
