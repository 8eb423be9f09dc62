/*
 * Binds the item_episode_info layout to typed fields, one for each of the five required child
 * views plus the LinearLayout root. Callers either inflate a new tree or pass an existing one to
 * bind. inflate always ends in bind, so both paths run the same lookups and fail the same way when
 * a view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.CustomImageView;

import xyz.rogue.R;

public final class EpisodeInfoBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final FrameLayout flThumbnail;

    public final ImageView ivPlay;

    public final CustomImageView ivThumbnail;

    public final ProgressBar pbProgress;

    public final TextView tvTitle;

    public EpisodeInfoBinding(LinearLayout rootLayout, FrameLayout flThumbnail, ImageView ivPlay,
            CustomImageView ivThumbnail, ProgressBar pbProgress, TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.flThumbnail = flThumbnail;
        this.ivPlay = ivPlay;
        this.ivThumbnail = ivThumbnail;
        this.pbProgress = pbProgress;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each step stores its ID in id before searching, so a null result that breaks out of the
     * labelled block leaves id naming the first missing view, and the later lookups are skipped.
     * If iv_play is absent, for example, the lookups for iv_thumbnail, pb_progress and tv_title
     * never run.
     */
    public static EpisodeInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fl_thumbnail;
            FrameLayout flThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (flThumbnail == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_thumbnail;
            CustomImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.pb_progress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a root of another type throws
            // ClassCastException rather than the missing-view error.
            return new EpisodeInfoBinding((LinearLayout) rootView, flThumbnail, ivPlay,
                    ivThumbnail, pbProgress, tvTitle);
        }
        // getResourceName turns the numeric ID into a package:type/entry name, so the message
        // reads like "...:id/iv_play" instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EpisodeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from
        // parent while deferring the add to the next step. When attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_episode_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
