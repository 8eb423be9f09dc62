/*
 * Wraps the fragment_live_rogue layout in an object whose final fields hold the root refresh
 * layout and the list. inflate builds the view tree, can add it to a parent, and then passes the
 * root to bind. bind looks up rv_live under that root. If rv_live is absent, bind throws a
 * NullPointerException that names the id, so a binding with a null field is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import xyz.rogue.R;

/**
 * Binding for fragment_live_rogue. refreshRoot and refreshView always refer to the same
 * SmartRefreshLayout, which is the layout root.
 */
public final class FragmentLiveRogueBinding implements ViewBinding {
    public final SmartRefreshLayout refreshRoot;

    public final SmartRefreshLayout refreshView;

    public final RecyclerView rvLive;

    public FragmentLiveRogueBinding(SmartRefreshLayout refreshRoot,
            SmartRefreshLayout refreshView, RecyclerView rvLive) {
        this.refreshRoot = refreshRoot;
        this.refreshView = refreshView;
        this.rvLive = rvLive;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return refreshRoot;
    }

    /**
     * bind does only one lookup, so when the break is taken id always holds rv_live's id and the
     * message is built from it.
     */
    public static FragmentLiveRogueBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before rv_live is searched. A root of another type throws
            // ClassCastException rather than the missing-view error.
            SmartRefreshLayout refreshView = (SmartRefreshLayout) rootView;
            id = R.id.rv_live;
            RecyclerView rvLive = ViewBindings.findChildViewById(rootView, id);
            if (rvLive == null) {
                break missingId;
            }

            // Both refresh fields receive rootView; the first comes from a second cast of the same
            // object, so the two fields are identical references.
            return new FragmentLiveRogueBinding((SmartRefreshLayout) rootView, refreshView, rvLive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the integer id into its package:type/entry name. For example, a
        // missing list view is reported by name, ending in id/rv_live, rather than as a raw
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentLiveRogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. Attaching is done below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_live_rogue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
