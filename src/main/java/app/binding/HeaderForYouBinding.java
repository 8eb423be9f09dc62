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
 * Holds typed references to every view of the header_for_you layout, resolved once by bind. Every
 * field is final and non-null once construction succeeds, so a binding never exposes a partly
 * resolved layout.
 */
public final class HeaderForYouBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flContent;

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
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ConstraintLayout llInfo;

  @NonNull
  public final ConstraintLayout llInfoSkeleton;

  @NonNull
  public final TvRecyclerView rvRecent;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TvRecyclerView rvTopChannel;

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
  public final TextView tvRecently;

  @NonNull
  public final TextView tvReleaseYear;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopChannels;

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
   * Does no checks of its own. bind is the path that guarantees each argument came from the same
   * inflated tree, and views from different trees would still compile.
   */
  public HeaderForYouBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout flContent,
      @NonNull ImageView ivAudio, @NonNull CustomImageView ivBanner, @NonNull CustomImageView ivLogo,
      @NonNull ImageView ivStar, @NonNull ImageView ivSubtitle, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull ConstraintLayout llInfo,
      @NonNull ConstraintLayout llInfoSkeleton, @NonNull TvRecyclerView rvRecent,
      @NonNull RecyclerView rvTags, @NonNull TvRecyclerView rvTopChannel,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TextView tvAudio,
      @NonNull TextView tvCertification, @NonNull TextView tvDescription,
      @NonNull TextView tvDuration, @NonNull TextView tvRating, @NonNull TextView tvRecently,
      @NonNull TextView tvReleaseYear, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTopChannels, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.flContent = flContent;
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
    this.rvRecent = rvRecent;
    this.rvTags = rvTags;
    this.rvTopChannel = rvTopChannel;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvAudio = tvAudio;
    this.tvCertification = tvCertification;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvRating = tvRating;
    this.tvRecently = tvRecently;
    this.tvReleaseYear = tvReleaseYear;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTopChannels = tvTopChannels;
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
  public static HeaderForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root; passing true
    // would return parent instead, and bind would search the wrong tree. A non-null parent still
    // turns the root's layout_ attributes into matching LayoutParams.
    View root = inflater.inflate(R.layout.header_for_you, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException. The Nullable annotation only holds for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForYouBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // failed lookup for the exception message.
    int id;
    missingId: {
      id = R.id.fl_content;
      // findChildViewById searches the views below rootView, not rootView itself, so an ID set on
      // the root would never match here.
      ConstraintLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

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

      id = R.id.rv_recent;
      TvRecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.rv_top_channel;
      TvRecyclerView rvTopChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvTopChannel == null) {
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

      id = R.id.tv_recently;
      TextView tvRecently = ViewBindings.findChildViewById(rootView, id);
      if (tvRecently == null) {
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

      id = R.id.tv_top_channels;
      TextView tvTopChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvTopChannels == null) {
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

      return new HeaderForYouBinding((ConstraintLayout) rootView, flContent, ivAudio, ivBanner,
          ivLogo, ivStar, ivSubtitle, line1, line2, line3, llInfo, llInfoSkeleton, rvRecent, rvTags,
          rvTopChannel, shimmerViewContainer, tvAudio, tvCertification, tvDescription, tvDuration,
          tvRating, tvRecently, tvReleaseYear, tvSubtitle, tvTitle, tvTopChannels, view1, view2,
          view3, view4, view5);
    }
    // Turns the numeric ID into a name of the form package:id/entry, so the message shows which
    // view the layout lacks. It is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
