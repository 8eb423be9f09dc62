/*
 * Holds typed references to the eight views of the item_sport_matches layout, including a
 * Guideline and a ShimmerFrameLayout, under a ConstraintLayout root. inflate inflates the layout
 * and hands it to bind. bind looks up each ID in a fixed order and returns a binding only if every
 * one is present. The first absent ID ends the search with a NullPointerException that names it.
 * All fields are final and set once by the constructor.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import xyz.rogue.R;

/**
 * View Binding for item_sport_matches.xml
 */
public final class ItemSportMatchesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Plain View, since bind looks it up without a cast; any view type at bg_match satisfies it.
     */
    @NonNull
    public final View bgMatch;
    /**
     * Must be a Guideline in the layout, or the cast in bind throws a ClassCastException.
     */
    @NonNull
    public final Guideline guidelineCenterVertical;
    @NonNull
    public final ImageView ivTeam1;
    @NonNull
    public final ImageView ivTeam2;
    @NonNull
    public final ConstraintLayout layoutTeams;
    /**
     * The layout must hold a ShimmerFrameLayout at shimmer_sport_matches; a plain FrameLayout
     * there fails the cast in bind.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerSportMatches;
    @NonNull
    public final TextView tvMatchTime;
    @NonNull
    public final TextView tvMatchTitle;

    /**
     * Assigns each argument unchecked; only bind ensures none is null, so direct callers must
     * uphold that themselves.
     */
    public ItemSportMatchesBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull View bgMatch,
        @NonNull Guideline guidelineCenterVertical,
        @NonNull ImageView ivTeam1,
        @NonNull ImageView ivTeam2,
        @NonNull ConstraintLayout layoutTeams,
        @NonNull ShimmerFrameLayout shimmerSportMatches,
        @NonNull TextView tvMatchTime,
        @NonNull TextView tvMatchTitle) {
        this.rootView = rootView;
        this.bgMatch = bgMatch;
        this.guidelineCenterVertical = guidelineCenterVertical;
        this.ivTeam1 = ivTeam1;
        this.ivTeam2 = ivTeam2;
        this.layoutTeams = layoutTeams;
        this.shimmerSportMatches = shimmerSportMatches;
        this.tvMatchTime = tvMatchTime;
        this.tvMatchTitle = tvMatchTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSportMatchesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot false makes the inflater return this layout's root; a non-null parent only
        // supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.item_sport_matches, parent, false);
        // With attachToParent true a non-null parent is required, and the root is added before
        // bind, so it stays attached if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSportMatchesBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks here, leaving id set to the missing view's ID; for example if
        // iv_team_2 is absent, layout_teams through tv_match_title are skipped.
        missingId: {
            id = R.id.bg_match;
            View bgMatch = ViewBindings.findChildViewById(rootView, id);
            if (bgMatch == null) {
                break missingId;
            }

            id = R.id.guideline_center_vertical;
            Guideline guidelineCenterVertical = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenterVertical == null) {
                break missingId;
            }

            id = R.id.iv_team_1;
            ImageView ivTeam1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTeam1 == null) {
                break missingId;
            }

            id = R.id.iv_team_2;
            ImageView ivTeam2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTeam2 == null) {
                break missingId;
            }

            id = R.id.layout_teams;
            ConstraintLayout layoutTeams = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTeams == null) {
                break missingId;
            }

            id = R.id.shimmer_sport_matches;
            ShimmerFrameLayout shimmerSportMatches = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerSportMatches == null) {
                break missingId;
            }

            id = R.id.tv_match_time;
            TextView tvMatchTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMatchTime == null) {
                break missingId;
            }

            id = R.id.tv_match_title;
            TextView tvMatchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMatchTitle == null) {
                break missingId;
            }

            // All eight views were found; the root itself must be a ConstraintLayout for this
            // cast.
            return new ItemSportMatchesBinding((ConstraintLayout) rootView, bgMatch, guidelineCenterVertical,
                ivTeam1, ivTeam2, layoutTeams, shimmerSportMatches, tvMatchTime, tvMatchTitle);
        }
        // Maps the failing ID to its resource name so the message points at the missing view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
