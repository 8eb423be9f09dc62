/*
 * Binds item_player_episodes, rooted at a LinearLayout, to four required children: a PlayingView,
 * a ProgressBar, and two text views for order and title. inflate creates the tree and delegates to
 * bind. bind looks up the four ids in order and builds the holder only when none is missing;
 * otherwise it throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.PlayingView;

import xyz.rogue.R;

public final class PlayerEpisodeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PlayingView ivPlaying;

  @NonNull
  public final ProgressBar pbVideoProgress;

  @NonNull
  public final TextView tvVideoOrder;

  @NonNull
  public final TextView tvVideoTitle;

  public PlayerEpisodeItemBinding(@NonNull LinearLayout rootView, @NonNull PlayingView ivPlaying,
      @NonNull ProgressBar pbVideoProgress, @NonNull TextView tvVideoOrder,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivPlaying = ivPlaying;
    this.pbVideoProgress = pbVideoProgress;
    this.tvVideoOrder = tvVideoOrder;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. false keeps the returned view the layout root
    // that bind expects. addView attaches it when requested, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_player_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerEpisodeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.iv_playing;
      PlayingView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.pb_video_progress;
      ProgressBar pbVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoProgress == null) {
        break missingId;
      }

      id = R.id.tv_video_order;
      TextView tvVideoOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoOrder == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Runs only after all four views were found. The root must itself be a LinearLayout, or the
      // cast throws ClassCastException.
      return new PlayerEpisodeItemBinding((LinearLayout) rootView, ivPlaying, pbVideoProgress,
          tvVideoOrder, tvVideoTitle);
    }
    // Example: with pb_video_progress and tv_video_title both absent, id still holds
    // pb_video_progress's id from the second check. The message therefore ends in
    // id/pb_video_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
