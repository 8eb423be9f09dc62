/*
 * Binds a popup layout rooted in a LinearLayout to five required child views, including two
 * TvRecyclerViews and a GIF loading view. inflate creates the view tree and hands it to bind. bind
 * looks up each child by id and throws as soon as one is absent, so a binding returned by bind has
 * every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import pl.droidsonroids.gif.GifImageView;

import xyz.rogue.R;

public final class EpgPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoContent;

  @NonNull
  public final GifImageView liveLoadingImage;

  @NonNull
  public final ConstraintLayout noContent;

  @NonNull
  public final TvRecyclerView rvEpgContent;

  @NonNull
  public final TvRecyclerView rvEpgTitle;

  public EpgPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNoContent,
      @NonNull GifImageView liveLoadingImage, @NonNull ConstraintLayout noContent,
      @NonNull TvRecyclerView rvEpgContent, @NonNull TvRecyclerView rvEpgTitle) {
    this.rootView = rootView;
    this.ivNoContent = ivNoContent;
    this.liveLoadingImage = liveLoadingImage;
    this.noContent = noContent;
    this.rvEpgContent = rvEpgContent;
    this.rvEpgTitle = rvEpgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only shapes the layout params;
    // the explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.iv_no_content;
      // findChildViewById searches the views beneath rootView, so an id carried by the root itself
      // would not match.
      ImageView ivNoContent = ViewBindings.findChildViewById(rootView, id);
      if (ivNoContent == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first null result decides which id the error names.
      // If iv_no_content is found but live_loading_image is not, id still holds
      // R.id.live_loading_image when control leaves the block.
      id = R.id.live_loading_image;
      GifImageView liveLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingImage == null) {
        break missingId;
      }

      id = R.id.no_content;
      ConstraintLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.rv_epg_content;
      TvRecyclerView rvEpgContent = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgContent == null) {
        break missingId;
      }

      id = R.id.rv_epg_title;
      TvRecyclerView rvEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvEpgTitle == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new EpgPopupBinding((LinearLayout) rootView, ivNoContent, liveLoadingImage,
          noContent, rvEpgContent, rvEpgTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
