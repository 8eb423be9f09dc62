package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.view.CustomImageView;
import com.syvenor.view.RoundImageView;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * A view binding class for the layout file R.layout.activity_video_info.
 */
public final class VideoInfoBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The background image view.
     */
    @NonNull
    public final CustomImageView background;

    /**
     * The audio icon image view.
     */
    @NonNull
    public final ImageView audioIcon;

    /**
     * The back icon image view.
     */
    @NonNull
    public final ImageView backIcon;

    /**
     * The dislike icon image view.
     */
    @NonNull
    public final ImageView dislikeIcon;

    /**
     * The like icon image view.
     */
    @NonNull
    public final ImageView likeIcon;

    /**
     * The picture image view.
     */
    @NonNull
    public final CustomImageView picImage;

    /**
     * The play icon image view.
     */
    @NonNull
    public final ImageView playIcon;

    /**
     * The star icon image view.
     */
    @NonNull
    public final ImageView starIcon;

    /**
     * The subtitle icon image view.
     */
    @NonNull
    public final ImageView subtitleIcon;

    /**
     * The user avatar round image view.
     */
    @NonNull
    public final RoundImageView userAvatar;

    /**
     * The layout for information.
     */
    @NonNull
    public final ConstraintLayout infoLayout;

    /**
     * Line 1 view.
     */
    @NonNull
    public final View line1;

    /**
     * Line 2 view.
     */
    @NonNull
    public final View line2;

    /**
     * The layout for episodes.
     */
    @NonNull
    public final ConstraintLayout episodesLayout;

    /**
     * The skeleton layout for information.
     */
    @NonNull
    public final ConstraintLayout infoSkeletonLayout;

    /**
     * The play button layout.
     */
    @NonNull
    public final ConstraintLayout playButtonLayout;

    /**
     * The layout for user information.
     */
    @NonNull
    public final ConstraintLayout userLayout;

    /**
     * The text view for pre-creators.
     */
    @NonNull
    public final TextView preCreators;

    /**
     * The text view for pre-stars.
     */
    @NonNull
    public final TextView preStars;

    /**
     * The layout for the description.
     */
    @NonNull
    public final ConstraintLayout descriptionLayout;

    /**
     * The layout for information.
     */
    @NonNull
    public final ConstraintLayout infoContainer;

    /**
     * The TvRecyclerView for cast and crew list.
     */
    @NonNull
    public final TvRecyclerView castAndCrewList;

    /**
     * The TvRecyclerView for episodes list.
     */
    @NonNull
    public final TvRecyclerView episodesList;

    /**
     * The TvRecyclerView for episodes title list.
     */
    @NonNull
    public final TvRecyclerView episodesTitleList;

    /**
     * The TvRecyclerView for season list.
     */
    @NonNull
    public final TvRecyclerView seasonList;

    /**
     * The TvRecyclerView for similar list.
     */
    @NonNull
    public final TvRecyclerView similarList;

    /**
     * The RecyclerView for tags list.
     */
    @NonNull
    public final RecyclerView tagsList;

    /**
     * The NestedScrollView for scrolling.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The ShimmerFrameLayout for shimmer effect.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerContainer;

    /**
     * The TextView for audio text.
     */
    @NonNull
    public final TextView audioText;

    /**
     * The TextView for button text.
     */
    @NonNull
    public final TextView buttonText;

    /**
     * The TextView for cast and crew text.
     */
    @NonNull
    public final TextView castAndCrewText;

    /**
     * The TextView for certification text.
     */
    @NonNull
    public final TextView certificationText;

    /**
     * The TextView for creators text.
     */
    @NonNull
    public final TextView creatorsText;

    /**
     * The TextView for description text.
     */
    @NonNull
    public final TextView descriptionText;

    /**
     * The TextView for duration text.
     */
    @NonNull
    public final TextView durationText;

    /**
     * The TextView for rating text.
     */
    @NonNull
    public final TextView ratingText;

    /**
     * The TextView for recommendations text.
     */
    @NonNull
    public final TextView similarTitle;

    /**
     * The TextView for release year text.
     */
    @NonNull
    public final TextView releaseYearText;

    /**
     * The TextView for stars text.
     */
    @NonNull
    public final TextView starsText;

    /**
     * The TextView for subtitle text.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * The TextView for title text.
     */
    @NonNull
    public final TextView titleText;

    /**
     * The TextView for user text.
     */
    @NonNull
    public final TextView updatedText;

    /**
     * View for the first divider.
     */
    @NonNull
    public final View dividerOne;

    /**
     * View for the second divider.
     */
    @NonNull
    public final View dividerTwo;

    /**
     * View for the third divider.
     */
    @NonNull
    public final View dividerThree;

    /**
     * View for the fourth divider.
     */
    @NonNull
    public final View dividerFour;

    /**
     * The TextView with the ID view_5.
     */
    @NonNull
    public final TextView extraText;

    /**
     * Constructor for the VideoInfoBinding class.
     *
     * @param rootLayout        The root view of the layout.
     * @param background        The background image view.
     * @param audioIcon         The audio icon image view.
     * @param backIcon          The back icon image view.
     * @param dislikeIcon       The dislike icon image view.
     * @param likeIcon          The like icon image view.
     * @param picImage          The picture image view.
     * @param playIcon          The play icon image view.
     * @param starIcon          The star icon image view.
     * @param subtitleIcon      The subtitle icon image view.
     * @param userAvatar        The user avatar round image view.
     * @param infoLayout        The layout for information.
     * @param line1             Line 1 view.
     * @param line2             Line 2 view.
     * @param episodesLayout    The layout for episodes.
     * @param infoSkeletonLayout The skeleton layout for information.
     * @param playButtonLayout  The play button layout.
     * @param userLayout        The layout for user information.
     * @param preCreators       The text view for pre-creators.
     * @param preStars          The text view for pre-stars.
     * @param descriptionLayout The layout for the description.
     * @param infoContainer     The layout for information.
     * @param castAndCrewList   The TvRecyclerView for cast and crew list.
     * @param episodesList      The TvRecyclerView for episodes list.
     * @param episodesTitleList The TvRecyclerView for episodes title list.
     * @param seasonList        The TvRecyclerView for season list.
     * @param similarList       The TvRecyclerView for similar list.
     * @param tagsList          The RecyclerView for tags list.
     * @param scrollView        The NestedScrollView for scrolling.
     * @param shimmerContainer  The ShimmerFrameLayout for shimmer effect.
     * @param audioText         The TextView for audio text.
     * @param buttonText        The TextView for button text.
     * @param castAndCrewText   The TextView for cast and crew text.
     * @param certificationText The TextView for certification text.
     * @param creatorsText      The TextView for creators text.
     * @param descriptionText   The TextView for description text.
     * @param durationText      The TextView for duration text.
     * @param ratingText        The TextView for rating text.
     * @param similarTitle The TextView for recommendations text.
     * @param releaseYearText   The TextView for release year text.
     * @param starsText         The TextView for stars text.
     * @param subtitleText      The TextView for subtitle text.
     * @param titleText         The TextView for title text.
     * @param updatedText          The TextView for user text.
     * @param dividerOne        View for the first divider.
     * @param dividerTwo        View for the second divider.
     * @param dividerThree      View for the third divider.
     * @param dividerFour       View for the fourth divider.
     * @param extraText         The TextView with the ID view_5.
     */
    public VideoInfoBinding(
            ConstraintLayout rootLayout,
            CustomImageView background,
            ImageView audioIcon,
            ImageView backIcon,
            ImageView dislikeIcon,
            ImageView likeIcon,
            CustomImageView picImage,
            ImageView playIcon,
            ImageView starIcon,
            ImageView subtitleIcon,
            RoundImageView userAvatar,
            ConstraintLayout infoLayout,
            View line1,
            View line2,
            ConstraintLayout episodesLayout,
            ConstraintLayout infoSkeletonLayout,
            ConstraintLayout playButtonLayout,
            ConstraintLayout userLayout,
            TextView preCreators,
            TextView preStars,
            ConstraintLayout descriptionLayout,
            ConstraintLayout infoContainer,
            TvRecyclerView castAndCrewList,
            TvRecyclerView episodesList,
            TvRecyclerView episodesTitleList,
            TvRecyclerView seasonList,
            TvRecyclerView similarList,
            RecyclerView tagsList,
            NestedScrollView scrollView,
            ShimmerFrameLayout shimmerContainer,
            TextView audioText,
            TextView buttonText,
            TextView castAndCrewText,
            TextView certificationText,
            TextView creatorsText,
            TextView descriptionText,
            TextView durationText,
            TextView ratingText,
            TextView similarTitle,
            TextView releaseYearText,
            TextView starsText,
            TextView subtitleText,
            TextView titleText,
            TextView updatedText,
            View dividerOne,
            View dividerTwo,
            View dividerThree,
            View dividerFour,
            TextView extraText) {
        // Nothing here checks for null. The @NonNull fields hold only because bind rejects every
        // missing view before calling this constructor. Direct callers must keep that promise
        // themselves.
        this.rootLayout = rootLayout;
        this.background = background;
        this.audioIcon = audioIcon;
        this.backIcon = backIcon;
        this.dislikeIcon = dislikeIcon;
        this.likeIcon = likeIcon;
        this.picImage = picImage;
        this.playIcon = playIcon;
        this.starIcon = starIcon;
        this.subtitleIcon = subtitleIcon;
        this.userAvatar = userAvatar;
        this.infoLayout = infoLayout;
        this.line1 = line1;
        this.line2 = line2;
        this.episodesLayout = episodesLayout;
        this.infoSkeletonLayout = infoSkeletonLayout;
        this.playButtonLayout = playButtonLayout;
        this.userLayout = userLayout;
        this.preCreators = preCreators;
        this.preStars = preStars;
        this.descriptionLayout = descriptionLayout;
        this.infoContainer = infoContainer;
        this.castAndCrewList = castAndCrewList;
        this.episodesList = episodesList;
        this.episodesTitleList = episodesTitleList;
        this.seasonList = seasonList;
        this.similarList = similarList;
        this.tagsList = tagsList;
        this.scrollView = scrollView;
        this.shimmerContainer = shimmerContainer;
        this.audioText = audioText;
        this.buttonText = buttonText;
        this.castAndCrewText = castAndCrewText;
        this.certificationText = certificationText;
        this.creatorsText = creatorsText;
        this.descriptionText = descriptionText;
        this.durationText = durationText;
        this.ratingText = ratingText;
        this.similarTitle = similarTitle;
        this.releaseYearText = releaseYearText;
        this.starsText = starsText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.updatedText = updatedText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.extraText = extraText;
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers can use layout-specific methods
     * without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This returns the same view that was passed to bind or created by inflate. Callers set it
        // as content or add it to a parent, so it must not be swapped for a child view.
        return rootLayout;
    }

    /**
     * The method creates VideoInfoBinding from a View by binding its child views.
     *
     * @param rootView The root View of the binding.
     * @return VideoInfoBinding  The bound VideoInfoBinding instance.
     * @throws NullPointerException If a required view in the layout is missing.
     */
    @NonNull
    public static VideoInfoBinding bind(@NonNull View rootView) {
        // Binding views using their R.id IDs
        int id;
        // Each lookup stores its id before searching, and a null result breaks out of this block
        // past the return. So when the throw below runs, id is the first missing view in lookup
        // order. Every lookup must keep this set-then-check pattern, or the error will name the
        // wrong view. The return inside also casts rootView to ConstraintLayout, so binding any
        // other root type throws ClassCastException.
        missingId: {
            // Find and bind each view using ViewBindings.findChildViewById
            id = R.id.bg;
            // ViewBindings.findChildViewById only searches the children of rootView, so the root's
            // own id never matches here. The generic return type is cast at this assignment. A
            // view with this id but of an incompatible class throws ClassCastException here
            // instead of returning null.
            CustomImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }
            id = R.id.iv_audio;
            ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
            if (audioIcon == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }
            id = R.id.iv_dislike;
            ImageView dislikeIcon = ViewBindings.findChildViewById(rootView, id);
            if (dislikeIcon == null) {
                break missingId;
            }
            id = R.id.iv_like;
            ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
            if (likeIcon == null) {
                break missingId;
            }
            id = R.id.iv_pic;
            CustomImageView picImage = ViewBindings.findChildViewById(rootView, id);
            if (picImage == null) {
                break missingId;
            }
            id = R.id.iv_play;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }
            id = R.id.iv_star;
            ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
            if (starIcon == null) {
                break missingId;
            }
            id = R.id.iv_subtitle;
            ImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (subtitleIcon == null) {
                break missingId;
            }
            id = R.id.iv_user;
            RoundImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }
            // layout_info and rl_info are separate ids bound to infoLayout and infoContainer. Each
            // must be present for bind to succeed.
            id = R.id.layout_info;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }
            id = R.id.line_1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }
            id = R.id.line_2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }
            id = R.id.ll_episodes;
            ConstraintLayout episodesLayout = ViewBindings.findChildViewById(rootView, id);
            if (episodesLayout == null) {
                break missingId;
            }
            // The skeleton layout is required like every other view. A layout variant that drops
            // it makes bind throw rather than leave the field null.
            id = R.id.ll_info_skeleton;
            ConstraintLayout infoSkeletonLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoSkeletonLayout == null) {
                break missingId;
            }
            id = R.id.ll_play_button;
            ConstraintLayout playButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (playButtonLayout == null) {
                break missingId;
            }
            id = R.id.ll_user;
            ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLayout == null) {
                break missingId;
            }
            id = R.id.pre_creators;
            TextView preCreators = ViewBindings.findChildViewById(rootView, id);
            if (preCreators == null) {
                break missingId;
            }
            id = R.id.pre_stars;
            TextView preStars = ViewBindings.findChildViewById(rootView, id);
            if (preStars == null) {
                break missingId;
            }
            id = R.id.rl_description;
            ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }
            id = R.id.rl_info;
            ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }
            id = R.id.rv_cast_and_crew;
            // The five TvRecyclerView lookups below run in this order. If several are missing,
            // only the first one's id is reported.
            TvRecyclerView castAndCrewList = ViewBindings.findChildViewById(rootView, id);
            if (castAndCrewList == null) {
                break missingId;
            }
            id = R.id.rv_episodes;
            TvRecyclerView episodesList = ViewBindings.findChildViewById(rootView, id);
            if (episodesList == null) {
                break missingId;
            }
            id = R.id.rv_episodes_title;
            TvRecyclerView episodesTitleList = ViewBindings.findChildViewById(rootView, id);
            if (episodesTitleList == null) {
                break missingId;
            }
            id = R.id.rv_season;
            TvRecyclerView seasonList = ViewBindings.findChildViewById(rootView, id);
            if (seasonList == null) {
                break missingId;
            }
            id = R.id.rv_similar;
            TvRecyclerView similarList = ViewBindings.findChildViewById(rootView, id);
            if (similarList == null) {
                break missingId;
            }
            id = R.id.rv_tags;
            // rv_tags is the only list typed as a plain RecyclerView. The other lists must be
            // TvRecyclerView or a subclass of it for their casts to succeed.
            RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
            if (tagsList == null) {
                break missingId;
            }
            id = R.id.scroll;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // The shimmer container must be a ShimmerFrameLayout or a subclass of it, or the
            // assignment throws ClassCastException.
            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerContainer == null) {
                break missingId;
            }
            id = R.id.tv_audio;
            TextView audioText = ViewBindings.findChildViewById(rootView, id);
            if (audioText == null) {
                break missingId;
            }
            id = R.id.tv_button;
            TextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }
            id = R.id.tv_cast_and_crew;
            TextView castAndCrewText = ViewBindings.findChildViewById(rootView, id);
            if (castAndCrewText == null) {
                break missingId;
            }
            id = R.id.tv_certification;
            TextView certificationText = ViewBindings.findChildViewById(rootView, id);
            if (certificationText == null) {
                break missingId;
            }
            id = R.id.tv_creators;
            TextView creatorsText = ViewBindings.findChildViewById(rootView, id);
            if (creatorsText == null) {
                break missingId;
            }
            id = R.id.tv_description;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.tv_duration;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }
            id = R.id.tv_rating;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }
            id = R.id.similar_title;
            TextView similarTitle = ViewBindings.findChildViewById(rootView, id);
            if (similarTitle == null) {
                break missingId;
            }
            id = R.id.tv_release_year;
            TextView releaseYearText = ViewBindings.findChildViewById(rootView, id);
            if (releaseYearText == null) {
                break missingId;
            }
            id = R.id.tv_stars;
            TextView starsText = ViewBindings.findChildViewById(rootView, id);
            if (starsText == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.updated_text;
            TextView updatedText = ViewBindings.findChildViewById(rootView, id);
            if (updatedText == null) {
                break missingId;
            }
            // view_1 through view_4 are bound as plain View, so any view class in the layout
            // satisfies these lookups.
            id = R.id.view_1;
            View dividerOne = ViewBindings.findChildViewById(rootView, id);
            if (dividerOne == null) {
                break missingId;
            }
            id = R.id.view_2;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }
            id = R.id.view_3;
            View dividerThree = ViewBindings.findChildViewById(rootView, id);
            if (dividerThree == null) {
                break missingId;
            }
            id = R.id.view_4;
            View dividerFour = ViewBindings.findChildViewById(rootView, id);
            if (dividerFour == null) {
                break missingId;
            }
            // Unlike view_1 through view_4, view_5 must be a TextView. Changing it to another
            // class in the layout fails here with ClassCastException.
            id = R.id.view_5;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }
            // Return a new VideoInfoBinding instance with all the found views
            return new VideoInfoBinding((ConstraintLayout) rootView, background, audioIcon,
                    backIcon, dislikeIcon, likeIcon, picImage, playIcon, starIcon, subtitleIcon,
                    userAvatar, infoLayout, line1, line2, episodesLayout, infoSkeletonLayout,
                    playButtonLayout, userLayout, preCreators, preStars, descriptionLayout,
                    infoContainer, castAndCrewList, episodesList, episodesTitleList, seasonList,
                    similarList, tagsList, scrollView, shimmerContainer, audioText, buttonText,
                    castAndCrewText, certificationText, creatorsText, descriptionText, durationText,
                    ratingText, similarTitle, releaseYearText, starsText, subtitleText,
                    titleText, updatedText, dividerOne, dividerTwo, dividerThree, dividerFour,
                    extraText);

        }

        // If a required view is missing, throw a NullPointerException
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full name in "package:type/entry" form, so a missing iv_play
        // is reported with an entry such as ":id/iv_play" after its package. The lookup can only
        // resolve because id always comes from R.id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the layout for VideoInfoBinding without attaching it to a parent.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     *
     * @return VideoInfoBinding The inflated VideoInfoBinding instance.
     *
     */
    public static VideoInfoBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_* attributes in activity_video_info are not
        // applied. The caller must set layout params when it later attaches the view.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout for VideoInfoBinding and attaches it to the given parent if specified.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent   The parent view to which the inflated layout should be attached.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     *
     * @return VideoInfoBinding The inflated VideoInfoBinding instance.
     */
    @NonNull
    public static VideoInfoBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, so inflate returns the layout's
        // own root rather than the parent, and that root is what bind expects. The parent, when
        // given, still supplies layout params for the root's layout_* attributes. If
        // attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        View rootView = inflater.inflate(R.layout.activity_video_info, parent, false);
        if (attachToParent) {
            // The view is added to the parent before bind runs. If a required id is missing, the
            // exception is thrown after the parent already holds the new view.
            parent.addView(rootView);
        }
        return bind(rootView);
    }
}
