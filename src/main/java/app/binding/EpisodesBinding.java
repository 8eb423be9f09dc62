/*
 * Binds an episodes panel rooted in a LinearLayout to six children: two RecyclerViews, two
 * ImageViews, a LinearLayout and a TextView. inflate creates the tree, and bind resolves each
 * child by id in a fixed order. bind throws NullPointerException for the first child that is
 * missing, and builds a binding only when all six resolve.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class EpisodesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView episodesRecyclerView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDownSeason;

  @NonNull
  public final LinearLayout llSeason;

  @NonNull
  public final RecyclerView rvEpisodeIndex;

  @NonNull
  public final TextView tvSeason;

  public EpisodesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView episodesRecyclerView, @NonNull ImageView ivClose,
      @NonNull ImageView ivDownSeason, @NonNull LinearLayout llSeason,
      @NonNull RecyclerView rvEpisodeIndex, @NonNull TextView tvSeason) {
    this.rootView = rootView;
    this.episodesRecyclerView = episodesRecyclerView;
    this.ivClose = ivClose;
    this.ivDownSeason = ivDownSeason;
    this.llSeason = llSeason;
    this.rvEpisodeIndex = rvEpisodeIndex;
    this.tvSeason = tvSeason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument stays false even when attachToParent is true. Attachment happens only
    // through the explicit addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.episodes_recycler_view;
      // Each lookup can reach any depth below rootView but skips rootView itself.
      RecyclerView episodesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (episodesRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_down_season;
      ImageView ivDownSeason = ViewBindings.findChildViewById(rootView, id);
      if (ivDownSeason == null) {
        break missingId;
      }

      // llSeason is bound as a LinearLayout. A view with this id of another type causes a
      // ClassCastException at this assignment rather than the missing-view error.
      id = R.id.ll_season;
      LinearLayout llSeason = ViewBindings.findChildViewById(rootView, id);
      if (llSeason == null) {
        break missingId;
      }

      id = R.id.rv_episode_index;
      RecyclerView rvEpisodeIndex = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodeIndex == null) {
        break missingId;
      }

      id = R.id.tv_season;
      TextView tvSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded, and the root cast needs a
      // LinearLayout top element.
      return new EpisodesBinding((LinearLayout) rootView, episodesRecyclerView, ivClose,
          ivDownSeason, llSeason, rvEpisodeIndex, tvSeason);
    }
    // Example: with five children present and tv_season absent, id is R.id.tv_season here and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
