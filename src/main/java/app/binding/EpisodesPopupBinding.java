/*
 * Binds the episodes popup layout to typed fields: eight required child views (four TextViews, two
 * RecyclerViews, an ImageView and a nested LinearLayout) under a LinearLayout root. inflate
 * creates the layout and delegates to bind. bind builds the binding only after every child has
 * been found, so callers can use each public field without null checks.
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

import xyz.rogue.R;

public final class EpisodesPopupBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Root of the popup. bind casts the given view to LinearLayout, so the layout's top element must
   * be one.
   */
  public final LinearLayout rootView;

  public final TextView downloadAll;

  public final TextView downloadSelected;

  public final ImageView ivEpisodeClose;

  public final LinearLayout llDownload;

  public final RecyclerView rvEpisode;

  public final RecyclerView rvEpisodeIndex;

  public final TextView tvEpisodeTitle;

  public final TextView tvSpace;

  public EpisodesPopupBinding(LinearLayout rootView, TextView downloadAll,
      TextView downloadSelected, ImageView ivEpisodeClose,
      LinearLayout llDownload, RecyclerView rvEpisode,
      RecyclerView rvEpisodeIndex, TextView tvEpisodeTitle,
      TextView tvSpace) {
    this.rootView = rootView;
    this.downloadAll = downloadAll;
    this.downloadSelected = downloadSelected;
    this.ivEpisodeClose = ivEpisodeClose;
    this.llDownload = llDownload;
    this.rvEpisode = rvEpisode;
    this.rvEpisodeIndex = rvEpisodeIndex;
    this.tvEpisodeTitle = tvEpisodeTitle;
    this.tvSpace = tvSpace;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the popup root is created unattached and without container layout
   * parameters.
   */
  public static EpisodesPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent says. Attaching happens only through the
    // addView call below, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.popup_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpisodesPopupBinding bind(View rootView) {
    // Leaving the block early keeps in id the view that was not found.
    int id;
    // If download_all and download_selected exist but iv_episode_close does not, id holds
    // R.id.iv_episode_close when the block is left, and the remaining five views are never looked
    // up.
    missingId: {
      id = R.id.download_all;
      TextView downloadAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadAll == null) {
        break missingId;
      }

      id = R.id.download_selected;
      TextView downloadSelected = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadSelected == null) {
        break missingId;
      }

      id = R.id.iv_episode_close;
      ImageView ivEpisodeClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeClose == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.rv_episode;
      // rvEpisode and rvEpisodeIndex are separate required lookups, so both must exist in the
      // layout whatever their adapters later hold.
      RecyclerView rvEpisode = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvEpisode == null) {
        break missingId;
      }

      id = R.id.rv_episode_index;
      RecyclerView rvEpisodeIndex = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodeIndex == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new EpisodesPopupBinding((LinearLayout) rootView, downloadAll, downloadSelected,
          ivEpisodeClose, llDownload, rvEpisode, rvEpisodeIndex, tvEpisodeTitle, tvSpace);
    }
    // The thrown message carries the resolved resource name of the first absent id, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
