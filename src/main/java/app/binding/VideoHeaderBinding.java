/*
 * Binds the video_header layout, rooted at a ConstraintLayout, to typed references for its 28
 * child views, among them two recycler lists of TvRecyclerView type, one standard RecyclerView, a
 * ShimmerFrameLayout and two CustomImageView images. Callers inflate it with or without a parent,
 * or pass an existing root straight to bind. bind resolves every child by ID in alphabetical
 * order, exits a labelled block at the first ID it cannot find and throws with that ID's resource
 * name. Only when all 28 lookups succeed does it call the constructor, so an instance never holds
 * a null reference and its final fields never change.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.view.CustomImageView;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * The type Video header binding.
 */
public final class VideoHeaderBinding implements ViewBinding {
    /**
     * Root view; bind casts the incoming view to ConstraintLayout, so binding a root of another
     * class fails with ClassCastException.
     */
    public final ConstraintLayout rootView;

    /**
     * The Iv audio.
     */
    @NonNull
    public final ImageView ivAudio;
    /**
     * The Iv banner.
     */
    @NonNull
    public final CustomImageView ivBanner;
    /**
     * The Iv logo.
     */
    @NonNull
    public final CustomImageView ivLogo;
    /**
     * The Iv star.
     */
    @NonNull
    public final ImageView ivStar;
    /**
     * The Iv subtitle.
     */
    @NonNull
    public final ImageView ivSubtitle;
    /**
     * The Line 1.
     */
    @NonNull
    public final View line1;
    /**
     * The Line 2.
     */
    @NonNull
    public final View line2;
    /**
     * The Line 3.
     */
    @NonNull
    public final View line3;
    /**
     * The Ll info.
     */
    @NonNull
    public final ConstraintLayout llInfo;
    /**
     * The Ll info skeleton.
     */
    @NonNull
    public final ConstraintLayout llInfoSkeleton;
    /**
     * The Rv network.
     */
    @NonNull
    public final TvRecyclerView rvNetwork;
    /**
     * The Rv tags.
     */
    @NonNull
    public final RecyclerView rvTags;
    /**
     * The Rv trending now.
     */
    @NonNull
    public final TvRecyclerView rvTrendingNow;
    /**
     * The Shimmer view container.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;
    /**
     * The Tv audio.
     */
    @NonNull
    public final TextView tvAudio;
    /**
     * The Tv certification.
     */
    @NonNull
    public final TextView tvCertification;
    /**
     * The Tv description.
     */
    @NonNull
    public final TextView tvDescription;
    /**
     * The Tv duration.
     */
    @NonNull
    public final TextView tvDuration;
    /**
     * The Tv rating.
     */
    @NonNull
    public final TextView tvRating;
    /**
     * The Tv release year.
     */
    @NonNull
    public final TextView tvReleaseYear;
    /**
     * The Tv subtitle.
     */
    @NonNull
    public final TextView tvSubtitle;
    /**
     * The Tv title.
     */
    @NonNull
    public final TextView tvTitle;
    /**
     * The Tv trending now.
     */
    @NonNull
    public final TextView tvTrendingNow;
    /**
     * The View 1.
     */
    @NonNull
    public final View view1;
    /**
     * The View 2.
     */
    @NonNull
    public final View view2;
    /**
     * The View 3.
     */
    @NonNull
    public final View view3;
    /**
     * The View 4.
     */
    @NonNull
    public final View view4;
    /**
     * The View 5.
     */
    @NonNull
    public final View view5;

    /**
     * Takes the root plus 28 children in field order, and bind passes them positionally;
     * parameters of the same type, such as line1 to line3 or view1 to view5, could be swapped
     * without any compile error, so argument order here and in bind must stay in step.
     */
    public VideoHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAudio,
                              @NonNull CustomImageView ivBanner, @NonNull CustomImageView ivLogo,
                              @NonNull ImageView ivStar, @NonNull ImageView ivSubtitle,
                              @NonNull View line1, @NonNull View line2, @NonNull View line3,
                              @NonNull ConstraintLayout llInfo, @NonNull ConstraintLayout llInfoSkeleton,
                              @NonNull TvRecyclerView rvNetwork, @NonNull RecyclerView rvTags,
                              @NonNull TvRecyclerView rvTrendingNow,
                              @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView tvAudio,
                              @NonNull TextView tvCertification, @NonNull TextView tvDescription,
                              @NonNull TextView tvDuration, @NonNull TextView tvRating,
                              @NonNull TextView tvReleaseYear, @NonNull TextView tvSubtitle,
                              @NonNull TextView tvTitle, @NonNull TextView tvTrendingNow,
                              @NonNull View view1, @NonNull View view2, @NonNull View view3,
                              @NonNull View view4, @NonNull View view5) {
        this.rootView = rootView;
        this.ivAudio = ivAudio;
        this.ivBanner = ivBanner;
        this.ivLogo = ivLogo;
        this.ivStar = ivStar;
        this.ivSubtitle = ivSubtitle;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.llInfo = llInfo;
        this.llInfoSkeleton = llInfoSkeleton;
        this.rvNetwork = rvNetwork;
        this.rvTags = rvTags;
        this.rvTrendingNow = rvTrendingNow;
        this.shimmerViewContainer = shimmerViewContainer;
        this.tvAudio = tvAudio;
        this.tvCertification = tvCertification;
        this.tvDescription = tvDescription;
        this.tvDuration = tvDuration;
        this.tvRating = tvRating;
        this.tvReleaseYear = tvReleaseYear;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvTrendingNow = tvTrendingNow;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that every child reference was resolved under.
        return rootView;
    }

    /**
     * Inflate video header binding.
     *
     * @param inflater the inflater
     * @return the video header binding
     */
    @NonNull
    public static VideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching; without a parent the inflater cannot
        // apply the root's own layout_width and layout_height, so sizing is left to the container
        // that later receives the view.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate video header binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the video header binding
     */
    @NonNull
    public static VideoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root rather than parent, which bind
        // needs to cast; when attachToParent is true the root is added below, and that step needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.video_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind video header binding.
     *
     * @param rootView the root view
     * @return the video header binding
     */
    @NonNull
    public static VideoHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block acting as a single failure exit: any null lookup breaks out with id still
        // set to the ID that was missing, and the code after the block reports it.
        missingId:
        {
            // Lookups run in alphabetical ID order and stop at the first miss, so when several
            // views are absent only the earliest is named; with both iv_star and view_5 missing,
            // the error names iv_star.
            id = R.id.iv_audio;
            // findChildViewById searches only the descendants of rootView, not rootView itself,
            // and returns the first match it finds if an ID repeats inside the layout.
            ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            // iv_banner and iv_logo must be CustomImageView instances; a plain ImageView with
            // either ID is found by the lookup but throws ClassCastException on assignment, before
            // the null check can take the break path.
            CustomImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            CustomImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_star;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.iv_subtitle;
            ImageView ivSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (ivSubtitle == null) {
                break missingId;
            }

            id = R.id.line_1;
            // The line and view entries are typed as bare View, so the layout may use any widget
            // class for them; for these only presence is checked, not type.
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line_2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line_3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.ll_info;
            // ll_info and ll_info_skeleton are separate required ConstraintLayouts; the absence of
            // either one stops binding, even though both are never used by this class beyond being
            // stored.
            ConstraintLayout llInfo = ViewBindings.findChildViewById(rootView, id);
            if (llInfo == null) {
                break missingId;
            }

            id = R.id.ll_info_skeleton;
            ConstraintLayout llInfoSkeleton = ViewBindings.findChildViewById(rootView, id);
            if (llInfoSkeleton == null) {
                break missingId;
            }

            id = R.id.rv_network;
            // rv_network and rv_trending_now are assigned as TvRecyclerView while rv_tags is a
            // standard RecyclerView; changing a widget's class in the layout means changing its
            // field and local type here as well, or the assignment throws.
            TvRecyclerView rvNetwork = ViewBindings.findChildViewById(rootView, id);
            if (rvNetwork == null) {
                break missingId;
            }

            id = R.id.rv_tags;
            RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
            if (rvTags == null) {
                break missingId;
            }

            id = R.id.rv_trending_now;
            TvRecyclerView rvTrendingNow = ViewBindings.findChildViewById(rootView, id);
            if (rvTrendingNow == null) {
                break missingId;
            }

            id = R.id.shimmer_view_container;
            // ShimmerFrameLayout is from the Facebook Shimmer library; this class only stores the
            // reference and never starts or stops its animation.
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.tv_audio;
            TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvAudio == null) {
                break missingId;
            }

            id = R.id.tv_certification;
            TextView tvCertification = ViewBindings.findChildViewById(rootView, id);
            if (tvCertification == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_rating;
            TextView tvRating = ViewBindings.findChildViewById(rootView, id);
            if (tvRating == null) {
                break missingId;
            }

            id = R.id.tv_release_year;
            TextView tvReleaseYear = ViewBindings.findChildViewById(rootView, id);
            if (tvReleaseYear == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // tv_title and iv_logo are IDs that item_live_history also uses; R.id values are
            // shared across layouts, but the search is limited to this rootView, so each resolves
            // to this layout's own view.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_trending_now;
            TextView tvTrendingNow = ViewBindings.findChildViewById(rootView, id);
            if (tvTrendingNow == null) {
                break missingId;
            }

            id = R.id.view_1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view_2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view_3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view_4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            id = R.id.view_5;
            View view5 = ViewBindings.findChildViewById(rootView, id);
            if (view5 == null) {
                break missingId;
            }

            // Reached only after all 28 lookups returned non-null, so every constructor argument
            // meets its NonNull annotation; the cast assumes the layout root is a
            // ConstraintLayout.
            return new VideoHeaderBinding((ConstraintLayout) rootView, ivAudio, ivBanner, ivLogo, ivStar,
                    ivSubtitle, line1, line2, line3, llInfo, llInfoSkeleton, rvNetwork, rvTags,
                    rvTrendingNow, shimmerViewContainer, tvAudio, tvCertification, tvDescription,
                    tvDuration, tvRating, tvReleaseYear, tvSubtitle, tvTitle, tvTrendingNow, view1,
                    view2, view3, view4, view5);
        }
        // Reached only through a break; getResourceName returns the package:type/entry form, so a
        // missing shimmer_view_container yields a message ending in id/shimmer_view_container, and
        // the NullPointerException type matches a view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
