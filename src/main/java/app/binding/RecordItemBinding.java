/*
 * Holds typed references to the seven required children of the item_record layout and to its
 * ConstraintLayout root. inflate creates the tree from the layout resource and passes it straight
 * to bind. bind can also wrap a tree the caller already has. Either way, building fails with a
 * NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.CustomImageView;
import com.syvenor.view.RoundImageView;

import xyz.rogue.R;

public final class RecordItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final FrameLayout flDelete;

    public final FrameLayout flLiveLogo;

    public final RoundImageView ivLogo;

    public final CustomImageView ivVideo;

    public final ProgressBar pbProgress;

    public final TextView tvVideoTitle;

    public final RoundImageView viewContent;

    /**
     * Stores the references as given, with no null checks, so the guarantee that every field is
     * non-null holds only for instances built through bind.
     */
    public RecordItemBinding(ConstraintLayout rootLayout, FrameLayout flDelete,
            FrameLayout flLiveLogo, RoundImageView ivLogo, CustomImageView ivVideo,
            ProgressBar pbProgress, TextView tvVideoTitle, RoundImageView viewContent) {
        this.rootLayout = rootLayout;
        this.flDelete = flDelete;
        this.flLiveLogo = flLiveLogo;
        this.ivLogo = ivLogo;
        this.ivVideo = ivVideo;
        this.pbProgress = pbProgress;
        this.tvVideoTitle = tvVideoTitle;
        this.viewContent = viewContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups run in the order fl_delete, fl_live_logo, iv_logo, iv_video, pb_progress,
     * tv_video_title, view_content. If both iv_logo and tv_video_title were absent, only iv_logo
     * would be reported, because the break happens at the first null.
     */
    public static RecordItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.fl_delete;
            FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
            if (flDelete == null) {
                break missingId;
            }

            id = R.id.fl_live_logo;
            FrameLayout flLiveLogo = ViewBindings.findChildViewById(rootView, id);
            if (flLiveLogo == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            RoundImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_video;
            CustomImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }

            id = R.id.pb_progress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.tv_video_title;
            TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTitle == null) {
                break missingId;
            }

            id = R.id.view_content;
            RoundImageView viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, so any other root type throws
            // ClassCastException after all seven lookups succeed.
            return new RecordItemBinding((ConstraintLayout) rootView, flDelete, flLiveLogo, ivLogo,
                    ivVideo, pbProgress, tvVideoTitle, viewContent);
        }
        // Converts the failing numeric ID to its package:type/entry name, so the error names the
        // view instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself. Passing parent only supplies layout params, and the
        // later addView requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
