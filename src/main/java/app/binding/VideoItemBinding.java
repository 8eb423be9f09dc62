/*
 * Gives typed access to the item_video layout: a ConstraintLayout root with a CustomImageView, a
 * nested ConstraintLayout and three TextViews. inflate creates the view tree and bind locates each
 * child by id, then casts the root and builds the binding; a binding from bind holds every view,
 * since any failed lookup throws instead.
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

import xyz.rogue.R;

public final class VideoItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CustomImageView video;

    /**
     * A ConstraintLayout found under ll_video_rating, a separate view from the root.
     */
    @NonNull
    public final ConstraintLayout ratingLayout;

    @NonNull
    public final TextView newEpisode;

    @NonNull
    public final TextView rating;

    @NonNull
    public final TextView title;

    public VideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CustomImageView video,
            @NonNull ConstraintLayout ratingLayout, @NonNull TextView newEpisode,
            @NonNull TextView rating, @NonNull TextView title) {
        this.rootView = rootView;
        this.video = video;
        this.ratingLayout = ratingLayout;
        this.newEpisode = newEpisode;
        this.rating = rating;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false; parent only informs layout params, and attachment below via
        // addView needs a non-null parent.
        View root = inflater.inflate(R.layout.item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoItemBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // Lookups follow a fixed order from iv_video to tv_video_title; the first null breaks out
        // with id still set to that view's id.
        missingId: {
            id = R.id.iv_video;
            // findChildViewById searches the descendants of rootView; a view found under this id
            // that is not a CustomImageView fails the implicit cast.
            CustomImageView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = R.id.ll_video_rating;
            ConstraintLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
            if (ratingLayout == null) {
                break missingId;
            }

            id = R.id.tv_video_new_episode;
            TextView newEpisode = ViewBindings.findChildViewById(rootView, id);
            if (newEpisode == null) {
                break missingId;
            }

            id = R.id.tv_video_rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.tv_video_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all
            // children were found.
            return new VideoItemBinding((ConstraintLayout) rootView, video, ratingLayout,
                    newEpisode, rating, title);
        }
        // If, say, tv_video_rating is absent, the message names id/tv_video_rating and the title
        // lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
