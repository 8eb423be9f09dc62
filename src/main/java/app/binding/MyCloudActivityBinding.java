/*
 * Binds the activity_my_cloud layout, rooted at a LinearLayout, to a holder of nine required
 * children: a back image and eight text views. The text views are clearCache, tvCloudName,
 * tvLastUpdate, tvLiveCount, tvMovieCount, tvSeriesCount, tvTotal and updateOnlineData. Both
 * inflate overloads feed bind: the one-argument form inflates without a parent, and the
 * three-argument form can attach to one. bind checks the nine ids in order and returns the holder
 * only when all are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class MyCloudActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView clearCache;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCloudName;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvLiveCount;

  @NonNull
  public final TextView tvMovieCount;

  @NonNull
  public final TextView tvSeriesCount;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView updateOnlineData;

  public MyCloudActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView clearCache,
      @NonNull ImageView ivBack, @NonNull TextView tvCloudName, @NonNull TextView tvLastUpdate,
      @NonNull TextView tvLiveCount, @NonNull TextView tvMovieCount,
      @NonNull TextView tvSeriesCount, @NonNull TextView tvTotal,
      @NonNull TextView updateOnlineData) {
    this.rootView = rootView;
    this.clearCache = clearCache;
    this.ivBack = ivBack;
    this.tvCloudName = tvCloudName;
    this.tvLastUpdate = tvLastUpdate;
    this.tvLiveCount = tvLiveCount;
    this.tvMovieCount = tvMovieCount;
    this.tvSeriesCount = tvSeriesCount;
    this.tvTotal = tvTotal;
    this.updateOnlineData = updateOnlineData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCloudActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The inflater then has no container from which
    // to build layout params for the root, and the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCloudActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only for layout params. false makes the inflater return the layout
    // root, which is what bind expects, and addView does the attaching. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_my_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCloudActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order. If several ids are absent, only the first
      // in this sequence appears in the thrown message, with clear_cache checked before iv_back,
      // and so on.
      id = R.id.clear_cache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_cloud_name;
      TextView tvCloudName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudName == null) {
        break missingId;
      }

      id = R.id.tv_last_update;
      TextView tvLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_live_count;
      TextView tvLiveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveCount == null) {
        break missingId;
      }

      id = R.id.tv_movie_count;
      TextView tvMovieCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieCount == null) {
        break missingId;
      }

      id = R.id.tv_series_count;
      TextView tvSeriesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeriesCount == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.update_online_data;
      TextView updateOnlineData = ViewBindings.findChildViewById(rootView, id);
      if (updateOnlineData == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups pass. Any other root type
      // throws ClassCastException instead of the missing-view message.
      return new MyCloudActivityBinding((LinearLayout) rootView, clearCache, ivBack, tvCloudName,
          tvLastUpdate, tvLiveCount, tvMovieCount, tvSeriesCount, tvTotal, updateOnlineData);
    }
    // getResourceName gives package:type/entry, so a missing tv_total yields a message ending in
    // id/tv_total. An id unknown to the resources would throw Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
