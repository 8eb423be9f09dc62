/*
 * Gives typed access to a LinearLayout root holding six child views: three TextViews, an
 * ImageView, a RoundImageView and a PlayingView. Only the three-argument inflate exists, so
 * callers always state a parent and whether to attach to it. bind resolves the children in field
 * order and returns a holder only when every lookup succeeds. Otherwise it throws an error naming
 * the first id it could not find, so a partly built holder is never returned.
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

import com.syvenor.view.PlayingView;
import com.syvenor.view.RoundImageView;

import xyz.rogue.R;

public final class LiveChannelItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView liveChannelEpg;

  @NonNull
  public final RoundImageView liveChannelImage;

  @NonNull
  public final TextView liveChannelTitle;

  @NonNull
  public final PlayingView playingView;

  @NonNull
  public final TextView tvLiveChannelNumber;

  public LiveChannelItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVip,
      @NonNull TextView liveChannelEpg, @NonNull RoundImageView liveChannelImage,
      @NonNull TextView liveChannelTitle, @NonNull PlayingView playingView,
      @NonNull TextView tvLiveChannelNumber) {
    this.rootView = rootView;
    this.ivVip = ivVip;
    this.liveChannelEpg = liveChannelEpg;
    this.liveChannelImage = liveChannelImage;
    this.liveChannelTitle = liveChannelTitle;
    this.playingView = playingView;
    this.tvLiveChannelNumber = tvLiveChannelNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root. Attaching waits for the
    // explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChannelItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.iv_vip;
      ImageView ivVip = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.live_channel_epg;
      TextView liveChannelEpg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (liveChannelEpg == null) {
        break missingId;
      }

      id = R.id.live_channel_image;
      // The generic lookup casts on assignment. If a view with this id exists but is not a
      // RoundImageView, a ClassCastException is thrown instead of the missing-view error. The same
      // holds for PlayingView below.
      RoundImageView liveChannelImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImage == null) {
        break missingId;
      }

      id = R.id.live_channel_title;
      TextView liveChannelTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (liveChannelTitle == null) {
        break missingId;
      }

      id = R.id.playing_view;
      PlayingView playingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (playingView == null) {
        break missingId;
      }

      id = R.id.tv_live_channel_number;
      TextView tvLiveChannelNumber = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLiveChannelNumber == null) {
        break missingId;
      }

      // The order of checks decides what the error reports. For example, if live_channel_title and
      // playing_view are both absent, only live_channel_title is named. The root cast requires a
      // LinearLayout.
      return new LiveChannelItemBinding((LinearLayout) rootView, ivVip, liveChannelEpg,
          liveChannelImage, liveChannelTitle, playingView, tvLiveChannelNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
