/*
 * Gives typed access to a sports header layout holding two TvRecyclerViews, a ShimmerFrameLayout
 * and a TextView. inflate builds the tree from R.layout.header_sports and passes the root to bind.
 * bind resolves the four children by id and hands them to the constructor. The root must be a
 * ConstraintLayout, since bind casts it.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class HeaderSportsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TvRecyclerView rvLeagues;

  @NonNull
  public final TvRecyclerView rvTopCollection;

  @NonNull
  public final ShimmerFrameLayout shimmerCategory;

  @NonNull
  public final TextView tvCategory;

  /**
   * Only stores the references; any checking happens in bind.
   */
  public HeaderSportsBinding(@NonNull ConstraintLayout rootView, @NonNull TvRecyclerView rvLeagues,
      @NonNull TvRecyclerView rvTopCollection, @NonNull ShimmerFrameLayout shimmerCategory,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.rvLeagues = rvLeagues;
    this.rvTopCollection = rvTopCollection;
    this.shimmerCategory = shimmerCategory;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that inflate returns the new root. A non-null parent still
    // supplies layout params, and the root is added to it below only when asked.
    View root = inflater.inflate(R.layout.header_sports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSportsBinding bind(@NonNull View rootView) {
    // The first required child that is missing breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so when several views are missing the error names rv_leagues
    // before rv_top_collection, and so on.
    missingId: {
      id = R.id.rv_leagues;
      TvRecyclerView rvLeagues = ViewBindings.findChildViewById(rootView, id);
      if (rvLeagues == null) {
        break missingId;
      }

      id = R.id.rv_top_collection;
      TvRecyclerView rvTopCollection = ViewBindings.findChildViewById(rootView, id);
      if (rvTopCollection == null) {
        break missingId;
      }

      id = R.id.shimmer_category;
      // The ShimmerFrameLayout comes from a third-party library but is found like any other child.
      ShimmerFrameLayout shimmerCategory = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCategory == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of header_sports is not a ConstraintLayout.
      return new HeaderSportsBinding((ConstraintLayout) rootView, rvLeagues, rvTopCollection,
          shimmerCategory, tvCategory);
    }
    // Converts the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
