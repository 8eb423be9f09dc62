/*
 * Holds typed references to the eleven views of the item_match layout under a ConstraintLayout
 * root. inflate inflates the layout and passes the root to bind, which searches each ID in a fixed
 * order and builds the binding only when all are present. The first missing ID stops the search
 * and is reported by resource name in a NullPointerException; a view of the wrong type instead
 * fails its cast. One field is a PlayingView, and one is kept as a plain View, so callers get only
 * the View API for it.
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

import com.syvenor.view.PlayingView;

import xyz.rogue.R;

/**
 * View Binding for item_match.xml
 */
public final class ItemMatchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMatchTeam1;
    @NonNull
    public final ImageView ivMatchTeam2;
    /**
     * Typed as PlayingView, so the layout must declare that class at iv_playing or the cast in
     * bind throws.
     */
    @NonNull
    public final PlayingView ivPlaying;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final ConstraintLayout layoutMatchItem;
    /**
     * Exposed as a plain View because bind looks it up without a cast, so any view type at
     * line_bottom is accepted.
     */
    @NonNull
    public final View lineBottom;
    @NonNull
    public final TextView tvMatchLeague;
    @NonNull
    public final TextView tvMatchScore;
    @NonNull
    public final TextView tvMatchTeam1;
    @NonNull
    public final TextView tvMatchTeam2;
    @NonNull
    public final TextView tvMatchTime;

    /**
     * Stores each argument as given; the non-null guarantee comes from bind, so direct callers
     * must keep it themselves.
     */
    public ItemMatchBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView ivMatchTeam1,
        @NonNull ImageView ivMatchTeam2,
        @NonNull PlayingView ivPlaying,
        @NonNull ImageView ivStatus,
        @NonNull ConstraintLayout layoutMatchItem,
        @NonNull View lineBottom,
        @NonNull TextView tvMatchLeague,
        @NonNull TextView tvMatchScore,
        @NonNull TextView tvMatchTeam1,
        @NonNull TextView tvMatchTeam2,
        @NonNull TextView tvMatchTime) {
        this.rootView = rootView;
        this.ivMatchTeam1 = ivMatchTeam1;
        this.ivMatchTeam2 = ivMatchTeam2;
        this.ivPlaying = ivPlaying;
        this.ivStatus = ivStatus;
        this.layoutMatchItem = layoutMatchItem;
        this.lineBottom = lineBottom;
        this.tvMatchLeague = tvMatchLeague;
        this.tvMatchScore = tvMatchScore;
        this.tvMatchTeam1 = tvMatchTeam1;
        this.tvMatchTeam2 = tvMatchTeam2;
        this.tvMatchTime = tvMatchTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root; parent, when given,
        // supplies the layout parameters that root will use.
        View root = inflater.inflate(R.layout.item_match, parent, false);
        // attachToParent true requires a non-null parent; the root is attached before bind runs,
        // so a bind failure leaves it in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMatchBinding bind(@NonNull View rootView) {
        // Always names the ID being searched, so after a break it identifies the first missing
        // view.
        int id;
        // A null result at any step breaks here and skips all later lookups; if iv_status is
        // absent, for example, layout_match_item and everything after it are never searched.
        missingId: {
            id = R.id.iv_match_team_1;
            ImageView ivMatchTeam1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMatchTeam1 == null) {
                break missingId;
            }

            id = R.id.iv_match_team_2;
            ImageView ivMatchTeam2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMatchTeam2 == null) {
                break missingId;
            }

            id = R.id.iv_playing;
            PlayingView ivPlaying = (PlayingView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlaying == null) {
                break missingId;
            }

            id = R.id.iv_status;
            ImageView ivStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.layout_match_item;
            ConstraintLayout layoutMatchItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMatchItem == null) {
                break missingId;
            }

            id = R.id.line_bottom;
            // No cast here, so this step can fail only by the ID being absent.
            View lineBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.tv_match_league;
            TextView tvMatchLeague = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMatchLeague == null) {
                break missingId;
            }

            id = R.id.tv_match_score;
            TextView tvMatchScore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMatchScore == null) {
                break missingId;
            }

            id = R.id.tv_match_team_1;
            TextView tvMatchTeam1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMatchTeam1 == null) {
                break missingId;
            }

            id = R.id.tv_match_team_2;
            TextView tvMatchTeam2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMatchTeam2 == null) {
                break missingId;
            }

            id = R.id.tv_match_time;
            TextView tvMatchTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMatchTime == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the root must be a ConstraintLayout
            // for the cast.
            return new ItemMatchBinding((ConstraintLayout) rootView, ivMatchTeam1, ivMatchTeam2, ivPlaying,
                ivStatus, layoutMatchItem, lineBottom, tvMatchLeague, tvMatchScore, tvMatchTeam1, tvMatchTeam2,
                tvMatchTime);
        }
        // Resolves the first missing ID to its resource name so the exception message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
