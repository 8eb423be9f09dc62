/*
 * Gives callers direct, typed references to the views of the fragment_person layout so they need
 * no repeated id searches. inflate builds the view tree from R.layout.fragment_person and hands
 * its root to bind. bind looks up six required children by id and passes them, with the root, to
 * the constructor. A binding exists only if every lookup succeeds; otherwise bind throws, naming
 * the first absent id. All fields are final and set once, so a binding stays tied to the one view
 * tree it was built from.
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

import com.syvenor.view.CustomImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class FragmentPersonBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts its argument to ConstraintLayout only after all six
     * children are found, so a root of another type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CustomImageView ivPersonPhoto;

    @NonNull
    public final ConstraintLayout layoutPersonInfo;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final TvRecyclerView rv;

    @NonNull
    public final TextView tvKnownFor;

    @NonNull
    public final TextView tvPersonName;

    public FragmentPersonBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomImageView ivPersonPhoto, @NonNull ConstraintLayout layoutPersonInfo,
            @NonNull SmartRefreshLayout refresh, @NonNull TvRecyclerView rv,
            @NonNull TextView tvKnownFor, @NonNull TextView tvPersonName) {
        this.rootView = rootView;
        this.ivPersonPhoto = ivPersonPhoto;
        this.layoutPersonInfo = layoutPersonInfo;
        this.refresh = refresh;
        this.rv = rv;
        this.tvKnownFor = tvKnownFor;
        this.tvPersonName = tvPersonName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params suited to it, while false leaves
        // the view detached so this method decides about attaching; with attachToParent true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPersonBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labelled block and skips the return, so the code
        // after the block runs only on failure with id still holding the lookup that failed. For
        // example, if iv_person_photo is found but layout_person_info is not, id is
        // R.id.layout_person_info when the block exits.
        missingId: {
            id = R.id.iv_person_photo;
            CustomImageView ivPersonPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPersonPhoto == null) {
                break missingId;
            }

            id = R.id.layout_person_info;
            ConstraintLayout layoutPersonInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutPersonInfo == null) {
                break missingId;
            }

            id = R.id.refresh;
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.rv;
            TvRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tv_known_for;
            TextView tvKnownFor = ViewBindings.findChildViewById(rootView, id);
            if (tvKnownFor == null) {
                break missingId;
            }

            id = R.id.tv_person_name;
            TextView tvPersonName = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonName == null) {
                break missingId;
            }

            return new FragmentPersonBinding((ConstraintLayout) rootView, ivPersonPhoto,
                    layoutPersonInfo, refresh, rv, tvKnownFor, tvPersonName);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and throws Resources.NotFoundException instead if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
