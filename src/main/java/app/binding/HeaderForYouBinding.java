/*
 * Collects the views of the For You header into one object so callers can fill its text, images
 * and lists without repeated lookups. inflate builds the header_for_you tree and passes the root
 * to bind. bind resolves thirty required descendant IDs in the order listed and passes them, with
 * the ConstraintLayout root, to the constructor. A missing ID ends bind with an exception naming
 * it, so any binding that exists has every field set. Only the three-argument inflate is offered
 * here, so callers always pass a parent argument, which may be null.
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

public final class HeaderForYouBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found under fl_content; it is a separate view from rootView, which is the
   * layout's own root.
   */
  @NonNull
  public final ConstraintLayout flContent;

  @NonNull
  public final ImageView audioIcon;

  /**
   * backdropImage and logo are typed as CustomImageView, so the layout must declare those IDs with
   * that class or a subclass; otherwise the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CustomImageView backdropImage;

  @NonNull
  public final CustomImageView logo;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView subtitleIcon;

  /**
   * line1 to line3 and view1 to view5 are plain View references, so any widget type under those
   * IDs is accepted and only their presence is checked.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ConstraintLayout infoSkeleton;

  /**
   * recentList and topChannelList are TvRecyclerView while tagsList is a plain RecyclerView. A
   * layout change that swaps one of these classes must be mirrored in the field types here.
   */
  @NonNull
  public final TvRecyclerView recentList;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final TvRecyclerView topChannelList;

  /**
   * Comes from the shimmer library; the binding only holds the reference, so starting or stopping
   * its effect is left to whoever uses the binding.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final TextView certificationText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView recentlyText;

  @NonNull
  public final TextView releaseYearText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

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
   * Takes thirty-one arguments in the order bind passes them. Many of them share the types
   * TextView or View, so reordering parameters still compiles but silently swaps views; change
   * this signature and the call in bind together.
   */
  public HeaderForYouBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout flContent,
      @NonNull ImageView audioIcon, @NonNull CustomImageView backdropImage, @NonNull CustomImageView logo,
      @NonNull ImageView ivStar, @NonNull ImageView subtitleIcon, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull ConstraintLayout infoLayout,
      @NonNull ConstraintLayout infoSkeleton, @NonNull TvRecyclerView recentList,
      @NonNull RecyclerView tagsList, @NonNull TvRecyclerView topChannelList,
      @NonNull ShimmerFrameLayout shimmerContainer, @NonNull TextView audioText,
      @NonNull TextView certificationText, @NonNull TextView descriptionText,
      @NonNull TextView durationText, @NonNull TextView ratingText, @NonNull TextView recentlyText,
      @NonNull TextView releaseYearText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull TextView tvTopChannels, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.audioIcon = audioIcon;
    this.backdropImage = backdropImage;
    this.logo = logo;
    this.ivStar = ivStar;
    this.subtitleIcon = subtitleIcon;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.infoLayout = infoLayout;
    this.infoSkeleton = infoSkeleton;
    this.recentList = recentList;
    this.tagsList = tagsList;
    this.topChannelList = topChannelList;
    this.shimmerContainer = shimmerContainer;
    this.audioText = audioText;
    this.certificationText = certificationText;
    this.descriptionText = descriptionText;
    this.durationText = durationText;
    this.ratingText = ratingText;
    this.recentlyText = recentlyText;
    this.releaseYearText = releaseYearText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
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

  /**
   * A null parent is allowed when attachToParent is false; the root then gets no layout parameters
   * from a container.
   */
  @NonNull
  public static HeaderForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so a non-null parent only supplies layout parameters and the
    // layout's own root, not the parent, comes back.
    View root = inflater.inflate(R.layout.header_for_you, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderForYouBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one exit on failure. id keeps the ID that was just
    // tried, so only the first absent view in this order is reported. For example, if
    // info_skeleton and tags_list are both missing, the message names info_skeleton.
    missingId: {
      // fl_content is tried first, so a tree that contains none of these IDs fails here and the
      // message names fl_content.
      id = R.id.fl_content;
      ConstraintLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.audio_icon;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.backdrop_image;
      CustomImageView backdropImage = ViewBindings.findChildViewById(rootView, id);
      if (backdropImage == null) {
        break missingId;
      }

      id = R.id.logo;
      CustomImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.subtitle_icon;
      ImageView subtitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleIcon == null) {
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

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.info_skeleton;
      ConstraintLayout infoSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (infoSkeleton == null) {
        break missingId;
      }

      id = R.id.recent_list;
      TvRecyclerView recentList = ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.tags_list;
      RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      id = R.id.top_channel_list;
      TvRecyclerView topChannelList = ViewBindings.findChildViewById(rootView, id);
      if (topChannelList == null) {
        break missingId;
      }

      id = R.id.shimmer_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.audio_text;
      TextView audioText = ViewBindings.findChildViewById(rootView, id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.certification_text;
      TextView certificationText = ViewBindings.findChildViewById(rootView, id);
      if (certificationText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.recently_text;
      TextView recentlyText = ViewBindings.findChildViewById(rootView, id);
      if (recentlyText == null) {
        break missingId;
      }

      id = R.id.release_year_text;
      TextView releaseYearText = ViewBindings.findChildViewById(rootView, id);
      if (releaseYearText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout,
      // even when all thirty children were found.
      return new HeaderForYouBinding((ConstraintLayout) rootView, flContent, audioIcon, backdropImage,
          logo, ivStar, subtitleIcon, line1, line2, line3, infoLayout, infoSkeleton, recentList, tagsList,
          topChannelList, shimmerContainer, audioText, certificationText, descriptionText, durationText,
          ratingText, recentlyText, releaseYearText, subtitleText, titleText, tvTopChannels, view1, view2,
          view3, view4, view5);
    }
    // Converts the failing numeric ID into its package:type/entry name so the message identifies
    // the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
