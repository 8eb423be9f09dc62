/*
 * Gives typed access to the six child views of the view_epg_recycler layout, three of them
 * RecyclerWithPositionView instances, plus its ConstraintLayout root. inflate creates the tree and
 * always finishes in bind. bind looks up each child id in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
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

import com.syvenor.ui.live.epg.RecyclerWithPositionView;
import com.syvenor.view.TriangleView;

import xyz.rogue.R;

public final class EpgRecyclerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerWithPositionView rvChannels;
    public final RecyclerWithPositionView rvEpg;
    public final RecyclerWithPositionView rvTimeLine;
    public final View timeIndicator;
    public final TextView tvChannels;
    public final TriangleView tvTimeLineLabel;

    public EpgRecyclerBinding(@NonNull ConstraintLayout root,
                              @NonNull RecyclerWithPositionView rvChannels,
                              @NonNull RecyclerWithPositionView rvEpg,
                              @NonNull RecyclerWithPositionView rvTimeLine,
                              @NonNull View timeIndicator,
                              @NonNull TextView tvChannels,
                              @NonNull TriangleView tvTimeLineLabel) {
        this.root = root;
        this.rvChannels = rvChannels;
        this.rvEpg = rvEpg;
        this.rvTimeLine = rvTimeLine;
        this.timeIndicator = timeIndicator;
        this.tvChannels = tvChannels;
        this.tvTimeLineLabel = tvTimeLineLabel;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull EpgRecyclerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only for layout params here; the manual addView below needs
        // that parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_epg_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull EpgRecyclerBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup fails and breaks out of the block
        // it still holds that id; e.g. if rv_channels and rv_epg are found but rv_time_line is
        // not, the message names rv_time_line.
        int id;
        missingId:
        {
            id = R.id.rv_channels;
            // findChildViewById is generic, so this assignment casts its result: a child with this
            // id but another view class fails with ClassCastException rather than the missing-id
            // error.
            RecyclerWithPositionView rvChannels = ViewBindings.findChildViewById(rootView, id);
            if (rvChannels == null) {
                break missingId;
            }

            id = R.id.rv_epg;
            RecyclerWithPositionView rvEpg = ViewBindings.findChildViewById(rootView, id);
            if (rvEpg == null) {
                break missingId;
            }

            id = R.id.rv_time_line;
            RecyclerWithPositionView rvTimeLine = ViewBindings.findChildViewById(rootView, id);
            if (rvTimeLine == null) {
                break missingId;
            }

            id = R.id.time_indicator;
            // Typed as plain View, so any view class carrying time_indicator is accepted.
            View timeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (timeIndicator == null) {
                break missingId;
            }

            id = R.id.tv_channels;
            TextView tvChannels = ViewBindings.findChildViewById(rootView, id);
            if (tvChannels == null) {
                break missingId;
            }

            id = R.id.tv_time_line_label;
            TriangleView tvTimeLineLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeLineLabel == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; this cast runs, and can throw, only
            // after all six children were found.
            return new EpgRecyclerBinding((ConstraintLayout) rootView, rvChannels, rvEpg, rvTimeLine,
                    timeIndicator, tvChannels, tvTimeLineLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
