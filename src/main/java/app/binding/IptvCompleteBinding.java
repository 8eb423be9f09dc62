/*
 * Wraps the R.layout.layout_iptv_complete tree in a holder of ten typed child references plus its
 * root. inflate builds the tree and feeds it to bind. bind fetches each child by id in declaration
 * order and stops at the first one absent. The holder is only created once every lookup has
 * succeeded, so a constructed instance always has all fields filled from the same tree.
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

import xyz.rogue.R;

public final class IptvCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ConstraintLayout layoutIptv;

  @NonNull
  public final ConstraintLayout layoutMovie;

  @NonNull
  public final ConstraintLayout layoutSeries;

  @NonNull
  public final TextView movieCount;

  @NonNull
  public final TextView seriesCount;

  @NonNull
  public final TextView tvChannelCount;

  @NonNull
  public final TextView tvCompleteTitle;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvError;

  /**
   * Plain field assignment with no checks. Callers that build an instance directly, instead of
   * through bind, take on keeping every argument non-null and from one tree.
   */
  public IptvCompleteBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivSuccess,
      @NonNull ConstraintLayout layoutIptv, @NonNull ConstraintLayout layoutMovie,
      @NonNull ConstraintLayout layoutSeries, @NonNull TextView movieCount,
      @NonNull TextView seriesCount, @NonNull TextView tvChannelCount,
      @NonNull TextView tvCompleteTitle, @NonNull TextView tvDone, @NonNull TextView tvError) {
    this.root = root;
    this.ivSuccess = ivSuccess;
    this.layoutIptv = layoutIptv;
    this.layoutMovie = layoutMovie;
    this.layoutSeries = layoutSeries;
    this.movieCount = movieCount;
    this.seriesCount = seriesCount;
    this.tvChannelCount = tvChannelCount;
    this.tvCompleteTitle = tvCompleteTitle;
    this.tvDone = tvDone;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IptvCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from that
    // parent. It still returns the layout's root, which bind needs. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_iptv_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IptvCompleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block. id then names the view that was missing.
    missingId: {
      id = R.id.iv_success;
      // findChildViewById infers its return type from the variable. A child found under this id
      // but of another class throws ClassCastException at this assignment, not the missing-view
      // exception.
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.layout_iptv;
      ConstraintLayout layoutIptv = ViewBindings.findChildViewById(rootView, id);
      if (layoutIptv == null) {
        break missingId;
      }

      id = R.id.layout_movie;
      ConstraintLayout layoutMovie = ViewBindings.findChildViewById(rootView, id);
      if (layoutMovie == null) {
        break missingId;
      }

      id = R.id.layout_series;
      ConstraintLayout layoutSeries = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeries == null) {
        break missingId;
      }

      id = R.id.movie_count;
      TextView movieCount = ViewBindings.findChildViewById(rootView, id);
      if (movieCount == null) {
        break missingId;
      }

      // The lookup id is spelled serirs_count while the field is seriesCount. Renaming one does
      // not rename the other.
      id = R.id.serirs_count;
      TextView seriesCount = ViewBindings.findChildViewById(rootView, id);
      if (seriesCount == null) {
        break missingId;
      }

      id = R.id.tv_channel_count;
      TextView tvChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelCount == null) {
        break missingId;
      }

      id = R.id.tv_complete_title;
      TextView tvCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTitle == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root must be a ConstraintLayout for the
      // cast to pass.
      return new IptvCompleteBinding((ConstraintLayout) rootView, ivSuccess, layoutIptv, layoutMovie,
          layoutSeries, movieCount, seriesCount, tvChannelCount, tvCompleteTitle, tvDone, tvError);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
