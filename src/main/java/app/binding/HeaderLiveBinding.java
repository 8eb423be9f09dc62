/*
 * Gives typed access to a layout with a ConstraintLayout root holding four TvRecyclerView lists
 * and two TextViews. Each inflate overload builds the root and hands it to bind. bind resolves the
 * six children in a fixed order and builds the holder only if all of them are found; otherwise it
 * throws with the resource name of the first id that came back null. Callers can then reach each
 * list and label directly without calling findViewById themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class HeaderLiveBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TvRecyclerView rvCategory;

  @NonNull
  public final TvRecyclerView rvFavorite;

  @NonNull
  public final TvRecyclerView rvFirstCollection;

  @NonNull
  public final TvRecyclerView rvTopChannel;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvFavorite;

  public HeaderLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvRecyclerView rvCategory, @NonNull TvRecyclerView rvFavorite,
      @NonNull TvRecyclerView rvFirstCollection, @NonNull TvRecyclerView rvTopChannel,
      @NonNull TextView tvCategory, @NonNull TextView tvFavorite) {
    this.rootView = rootView;
    this.rvCategory = rvCategory;
    this.rvFavorite = rvFavorite;
    this.rvFirstCollection = rvFirstCollection;
    this.rvTopChannel = rvTopChannel;
    this.tvCategory = tvCategory;
    this.tvFavorite = tvFavorite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout attributes get no container to turn them
    // into layout params. The view also stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to create layout params. Attaching is done separately
    // below, so a true attachToParent requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.header_live_rogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.rv_category;
      // findChildViewById is generic, so the assignment casts its result. A view with this id that
      // is not a TvRecyclerView would fail with ClassCastException rather than the missing-view
      // error.
      TvRecyclerView rvCategory = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_favorite;
      TvRecyclerView rvFavorite = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvFavorite == null) {
        break missingId;
      }

      id = R.id.rv_first_collection;
      TvRecyclerView rvFirstCollection = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvFirstCollection == null) {
        break missingId;
      }

      id = R.id.rv_top_channel;
      TvRecyclerView rvTopChannel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvTopChannel == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      // Reaching this point means all six lookups succeeded. The root must be a ConstraintLayout
      // for the cast to hold.
      return new HeaderLiveBinding((ConstraintLayout) rootView, rvCategory, rvFavorite,
          rvFirstCollection, rvTopChannel, tvCategory, tvFavorite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
