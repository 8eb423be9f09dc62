/*
 * Resolves the header_kids layout into one object that holds its root ConstraintLayout and
 * twenty-nine descendants. The descendants include a TvRecyclerView, a RecyclerView, a
 * ShimmerFrameLayout and several children kept only as plain View. The inflate overloads build the
 * tree and pass its root to bind. bind looks up each child by id and either builds the holder or
 * throws naming the first one it could not find. All references are final, so a caller that
 * re-inflates the layout needs a new instance to reach the new views.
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

public final class HeaderKidsBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind requires the view it receives
   * to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final CustomImageView ivBanner;

  @NonNull
  public final CustomImageView ivLogo;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final ConstraintLayout layoutInfo;

  /**
   * Declared as plain View, so whatever class the layout uses for line_1 is accepted; the same
   * holds for line2, line3, tvTrendingNowSkeleton and view1 to view5.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ConstraintLayout llInfo;

  @NonNull
  public final ConstraintLayout llInfoSkeleton;

  /**
   * Held as TvRecyclerView, while rvKidTopic is a plain RecyclerView, so the layout must use that
   * subclass for rv_kid_hot or bind throws ClassCastException.
   */
  @NonNull
  public final TvRecyclerView rvKidHot;

  @NonNull
  public final RecyclerView rvKidTopic;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvCertification;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvReleaseYear;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Despite its prefix, this is held as plain View, not TextView, so callers cannot set text on it
   * without a cast of their own.
   */
  @NonNull
  public final View tvTrendingNowSkeleton;

  @NonNull
  public final TextView tvYourFriends;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * Takes all thirty views positionally; several neighbouring parameters share a type, so swapping
   * two arguments compiles silently, and only bind's argument order keeps each field matched to
   * its id.
   */
  public HeaderKidsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAudio,
      @NonNull CustomImageView ivBanner, @NonNull CustomImageView ivLogo, @NonNull ImageView ivStar,
      @NonNull ImageView ivSubtitle, @NonNull ConstraintLayout layoutInfo, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull ConstraintLayout llInfo,
      @NonNull ConstraintLayout llInfoSkeleton, @NonNull TvRecyclerView rvKidHot,
      @NonNull RecyclerView rvKidTopic, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView tvAudio, @NonNull TextView tvCertification, @NonNull TextView tvDescription,
      @NonNull TextView tvDuration, @NonNull TextView tvRating, @NonNull TextView tvReleaseYear,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View tvTrendingNowSkeleton,
      @NonNull TextView tvYourFriends, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivBanner = ivBanner;
    this.ivLogo = ivLogo;
    this.ivStar = ivStar;
    this.ivSubtitle = ivSubtitle;
    this.layoutInfo = layoutInfo;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llInfo = llInfo;
    this.llInfoSkeleton = llInfoSkeleton;
    this.rvKidHot = rvKidHot;
    this.rvKidTopic = rvKidTopic;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvAudio = tvAudio;
    this.tvCertification = tvCertification;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvRating = tvRating;
    this.tvReleaseYear = tvReleaseYear;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTrendingNowSkeleton = tvTrendingNowSkeleton;
    this.tvYourFriends = tvYourFriends;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderKidsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into layout params
    // until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderKidsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the header's own root rather than
    // the parent, which is the view bind must receive and cast.
    View root = inflater.inflate(R.layout.header_kids, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderKidsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in alphabetical id order, so the reported id is the alphabetically first absent
    // one, not the first in the layout. Views nested inside layout_info or ll_info are still
    // found, since each child's whole subtree is searched. When two descendants share an id, the
    // one found first is kept.
    missingId: {
      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_banner;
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

      id = R.id.layout_info;
      // layout_info must be a ConstraintLayout itself; another class here throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      ConstraintLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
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

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_info;
      ConstraintLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_info_skeleton;
      ConstraintLayout llInfoSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (llInfoSkeleton == null) {
        break missingId;
      }

      id = R.id.rv_kid_hot;
      // The declared type fixes the class the layout must use; a RecyclerView placed under
      // rv_kid_hot fails here with ClassCastException.
      TvRecyclerView rvKidHot = ViewBindings.findChildViewById(rootView, id);
      if (rvKidHot == null) {
        break missingId;
      }

      id = R.id.rv_kid_topic;
      RecyclerView rvKidTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvKidTopic == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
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
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_trending_now_skeleton;
      // Because the declared type is View, this check only proves the id exists, not what kind of
      // view it is.
      View tvTrendingNowSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendingNowSkeleton == null) {
        break missingId;
      }

      id = R.id.tv_your_friends;
      TextView tvYourFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvYourFriends == null) {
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

      // The root cast comes after all twenty-nine lookups, so a wrongly typed root is reported
      // only once every child has been found.
      return new HeaderKidsBinding((ConstraintLayout) rootView, ivAudio, ivBanner, ivLogo, ivStar,
          ivSubtitle, layoutInfo, line1, line2, line3, llInfo, llInfoSkeleton, rvKidHot,
          rvKidTopic, shimmerViewContainer, tvAudio, tvCertification, tvDescription, tvDuration,
          tvRating, tvReleaseYear, tvSubtitle, tvTitle, tvTrendingNowSkeleton, tvYourFriends, view1,
          view2, view3, view4, view5);
    }
    // Only a break reaches here, leaving id set to the failed lookup; for a layout lacking
    // shimmer_view_container, the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
