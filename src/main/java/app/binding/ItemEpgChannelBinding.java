/*
 * Gives typed access to a channel item layout. inflate loads the layout resource and passes the
 * root to bind, which resolves a RoundImageView, a title TextView and a PlayingView by id, in that
 * order. The first id that cannot be found ends the lookups with a NullPointerException carrying
 * its resource name, so bind never returns a binding with a null field.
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

import com.syvenor.view.PlayingView;
import com.syvenor.view.RoundImageView;

import xyz.rogue.R;

public final class ItemEpgChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundImageView liveChannelImage;

  @NonNull
  public final TextView liveChannelTitle;

  @NonNull
  public final PlayingView playingView;

  /**
   * bind calls this with the views it found. Direct callers must supply matching views themselves,
   * because nothing here checks them.
   */
  public ItemEpgChannelBinding(@NonNull ConstraintLayout root,
      @NonNull RoundImageView liveChannelImage, @NonNull TextView liveChannelTitle,
      @NonNull PlayingView playingView) {
    this.root = root;
    this.liveChannelImage = liveChannelImage;
    this.liveChannelTitle = liveChannelTitle;
    this.playingView = playingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemEpgChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the item's own root; parent only supplies layout
    // params suited to its type.
    View root = inflater.inflate(R.layout.item_epg_channel, parent, false);
    // Attaching is done here rather than by the inflater. A null parent with attachToParent true
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    // id keeps the last id tried, so after a break it names the missing view for the message
    // below.
    missingId: {
      id = R.id.live_channel_image;
      RoundImageView liveChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImage == null) {
        break missingId;
      }

      id = R.id.live_channel_title;
      TextView liveChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelTitle == null) {
        break missingId;
      }

      id = R.id.playing_view;
      PlayingView playingView = ViewBindings.findChildViewById(rootView, id);
      if (playingView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new ItemEpgChannelBinding((ConstraintLayout) rootView, liveChannelImage,
          liveChannelTitle, playingView);
    }
    // getResourceName converts the id into package:type/entry form before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
