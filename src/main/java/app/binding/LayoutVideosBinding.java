/*
 * Wraps the layout_videos view tree in a binding whose final fields give typed access to 22
 * required views plus the root. inflate creates the tree without attaching, adds it to parent only
 * when asked, and always ends in bind. bind is the only place the views are checked: it looks the
 * ids up one at a time, builds the instance when all are present, and otherwise throws
 * NullPointerException naming the first absent id. The fields form same-suffix groups for audio,
 * category, network, region, sort and year, each with an iv_, ll_ and tv_ view, next to
 * empty_view, iv_empty, refresh_layout and rv.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * Holds typed references to the views of layout_videos so callers skip repeated id lookups. Every
 * field is final and set once in the constructor; all are required, so a built instance has no
 * null views.
 */
public final class LayoutVideosBinding implements ViewBinding {
    /**
     * This is the view bind was given, cast to ConstraintLayout. It is also what getRoot returns
     * and what inflate attached.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The typed lookup in bind casts to ConstraintLayout, so a view of another class under
     * empty_view throws ClassCastException there instead of the missing-view error.
     */
    @NonNull
    public final ConstraintLayout emptyView;

    /**
     * Each iv_ view for audio, category, network, region, sort and year has an ll_ and a tv_ field
     * with the same suffix; ivEmpty has no such pair.
     */
    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final ImageView ivCategory;

    /**
     * Looked up fourth, between iv_category and iv_network, following id-name order rather than
     * the field grouping.
     */
    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final ImageView ivNetwork;

    @NonNull
    public final ImageView ivRegion;

    @NonNull
    public final ImageView ivSort;

    @NonNull
    public final ImageView ivYear;

    /**
     * The six ll_ views are typed ConstraintLayout, so bind expects exactly that class under each
     * of those ids.
     */
    @NonNull
    public final ConstraintLayout llAudio;

    @NonNull
    public final ConstraintLayout llCategory;

    @NonNull
    public final ConstraintLayout llNetwork;

    @NonNull
    public final ConstraintLayout llRegion;

    @NonNull
    public final ConstraintLayout llSort;

    @NonNull
    public final ConstraintLayout llYear;

    /**
     * Typed as SmartRefreshLayout, so bind expects that class under refresh_layout; any other
     * class fails the cast.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Typed as TvRecyclerView; a plain RecyclerView under rv would fail the cast in bind.
     */
    @NonNull
    public final TvRecyclerView recyclerView;

    /**
     * The six tv_ views are the last group bind looks up, so one of them is named in an error only
     * when every earlier view was found.
     */
    @NonNull
    public final TextView tvAudio;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvNetwork;

    @NonNull
    public final TextView tvRegion;

    @NonNull
    public final TextView tvSort;

    @NonNull
    public final TextView tvYear;

    /**
     * Takes views that are already resolved. bind is the path that checks them against the layout,
     * so calling this directly skips that check.
     */
    public LayoutVideosBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout emptyView,
            @NonNull ImageView ivAudio, @NonNull ImageView ivCategory, @NonNull ImageView ivEmpty,
            @NonNull ImageView ivNetwork, @NonNull ImageView ivRegion, @NonNull ImageView ivSort,
            @NonNull ImageView ivYear, @NonNull ConstraintLayout llAudio,
            @NonNull ConstraintLayout llCategory, @NonNull ConstraintLayout llNetwork,
            @NonNull ConstraintLayout llRegion, @NonNull ConstraintLayout llSort,
            @NonNull ConstraintLayout llYear, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TvRecyclerView recyclerView, @NonNull TextView tvAudio,
            @NonNull TextView tvCategory, @NonNull TextView tvNetwork, @NonNull TextView tvRegion,
            @NonNull TextView tvSort, @NonNull TextView tvYear) {
        // Plain copies in parameter order. Many neighbouring parameters share a type, so a swapped
        // argument in bind would still compile and bind the wrong view.
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.ivAudio = ivAudio;
        this.ivCategory = ivCategory;
        this.ivEmpty = ivEmpty;
        this.ivNetwork = ivNetwork;
        this.ivRegion = ivRegion;
        this.ivSort = ivSort;
        this.ivYear = ivYear;
        this.llAudio = llAudio;
        this.llCategory = llCategory;
        this.llNetwork = llNetwork;
        this.llRegion = llRegion;
        this.llSort = llSort;
        this.llYear = llYear;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tvAudio = tvAudio;
        this.tvCategory = tvCategory;
        this.tvNetwork = tvNetwork;
        this.tvRegion = tvRegion;
        this.tvSort = tvSort;
        this.tvYear = tvYear;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object bind received and cast, so it is the inflated root itself, not a
        // looked-up child.
        return rootView;
    }

    /**
     * The layout is inflated without attaching, so the parent only supplies layout params;
     * attaching happens afterwards through addView. A true attachToParent therefore needs a
     * non-null parent, or addView throws.
     */
    @NonNull
    public static LayoutVideosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Each call inflates a new tree, so two calls give two bindings with independent views.
        View root = inflater.inflate(R.layout.layout_videos, parent, false);
        if (attachToParent) {
            // Attaching comes before bind, so if a view is missing the root is already in parent
            // when the exception is thrown.
            parent.addView(root);
        }
        // The same binding comes back whether or not the root was attached.
        return bind(root);
    }

    /**
     * Resolves all 22 required views below rootView. The lookups run in id-name order, so when
     * several are missing, the one reported is the earliest in that order, e.g. empty_view before
     * iv_audio.
     */
    public static LayoutVideosBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // A failed lookup breaks out of this block with id still holding the id that failed.
        // Reaching the end of the block means every view was found.
        missingId: {
            id = R.id.empty_view;
            // findChildViewById is generic, so the cast to the local's type is implicit. A view of
            // the wrong class under an id throws ClassCastException at this assignment rather than
            // the missing-view error.
            ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.iv_audio;
            ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.iv_category;
            ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
            if (ivCategory == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.iv_network;
            ImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
            if (ivNetwork == null) {
                break missingId;
            }

            id = R.id.iv_region;
            ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
            if (ivRegion == null) {
                break missingId;
            }

            // Worked case: if iv_sort and tv_sort are both missing, the break here fires first, id
            // keeps R.id.iv_sort, and the message names iv_sort; tv_sort is never looked up.
            id = R.id.iv_sort;
            ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
            if (ivSort == null) {
                break missingId;
            }

            id = R.id.iv_year;
            ImageView ivYear = ViewBindings.findChildViewById(rootView, id);
            if (ivYear == null) {
                break missingId;
            }

            id = R.id.ll_audio;
            ConstraintLayout llAudio = ViewBindings.findChildViewById(rootView, id);
            if (llAudio == null) {
                break missingId;
            }

            id = R.id.ll_category;
            ConstraintLayout llCategory = ViewBindings.findChildViewById(rootView, id);
            if (llCategory == null) {
                break missingId;
            }

            id = R.id.ll_network;
            ConstraintLayout llNetwork = ViewBindings.findChildViewById(rootView, id);
            if (llNetwork == null) {
                break missingId;
            }

            id = R.id.ll_region;
            ConstraintLayout llRegion = ViewBindings.findChildViewById(rootView, id);
            if (llRegion == null) {
                break missingId;
            }

            id = R.id.ll_sort;
            ConstraintLayout llSort = ViewBindings.findChildViewById(rootView, id);
            if (llSort == null) {
                break missingId;
            }

            id = R.id.ll_year;
            ConstraintLayout llYear = ViewBindings.findChildViewById(rootView, id);
            if (llYear == null) {
                break missingId;
            }

            // refresh_layout comes after all the ll_ views, so a layout missing both it and
            // ll_year reports ll_year.
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The rv id backs the recyclerView field; the field name does not follow the id.
            id = R.id.rv;
            TvRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_audio;
            TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvAudio == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_network;
            TextView tvNetwork = ViewBindings.findChildViewById(rootView, id);
            if (tvNetwork == null) {
                break missingId;
            }

            id = R.id.tv_region;
            TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvRegion == null) {
                break missingId;
            }

            id = R.id.tv_sort;
            TextView tvSort = ViewBindings.findChildViewById(rootView, id);
            if (tvSort == null) {
                break missingId;
            }

            // tv_year is the last lookup; passing this check means all 22 views were found and
            // only the root cast can still fail.
            id = R.id.tv_year;
            TextView tvYear = ViewBindings.findChildViewById(rootView, id);
            if (tvYear == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException here instead of the missing-view exception.
            return new LayoutVideosBinding((ConstraintLayout) rootView, emptyView, ivAudio, ivCategory,
                    ivEmpty, ivNetwork, ivRegion, ivSort, ivYear, llAudio, llCategory, llNetwork,
                    llRegion, llSort, llYear, refreshLayout, recyclerView, tvAudio, tvCategory,
                    tvNetwork, tvRegion, tvSort, tvYear);
        }
        // Only reached after a break, so id names the first view that was not found. The resource
        // name is looked up only on failure.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException, so callers that want to catch this must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
