/*
 * Gives typed access to a FrameLayout root holding playback-style controls: four ImageViews, two
 * TextViews and a SeekBar. Only the three-argument inflate exists, and it passes the new root to
 * bind. bind checks each child in a fixed order and throws an error naming the first id it cannot
 * find. When all are present, the constructor stores them together with the root. The root is
 * stored twice: once as rootView and once as controlFrame.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.rogue.R;

public final class VideoDetailControlBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView playCenterBtn;

  @NonNull
  public final FrameLayout controlFrame;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalDuration;

  public VideoDetailControlBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnFullScreen, @NonNull TextView duration, @NonNull ImageView next,
      @NonNull ImageView playCenterBtn, @NonNull FrameLayout controlFrame,
      @NonNull ImageView pre, @NonNull SeekBar seekBar, @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.btnFullScreen = btnFullScreen;
    this.duration = duration;
    this.next = next;
    this.playCenterBtn = playCenterBtn;
    this.controlFrame = controlFrame;
    this.pre = pre;
    this.seekBar = seekBar;
    this.totalDuration = totalDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets layout params from it. The root is attached only by the
    // explicit addView, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_detail_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailControlBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btn_full_screen;
      // Checks run in field order from here. If next and seekBar are both missing, the error names
      // only next, because the block exits at the first null.
      ImageView btnFullScreen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_center_btn;
      ImageView playCenterBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (playCenterBtn == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the control frame is the root itself, cast
      // rather than searched. This cast and the one at construction require a FrameLayout root.
      FrameLayout controlFrame = (FrameLayout) rootView;

      id = R.id.pre;
      ImageView pre = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The resource id is seekBar in camel case while the other ids use underscores. The lookup
      // must use that exact name.
      SeekBar seekBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_duration;
      TextView totalDuration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // Both rootView and controlFrame receive the same root object, so either field reaches the
      // same view.
      return new VideoDetailControlBinding((FrameLayout) rootView, btnFullScreen, duration, next,
          playCenterBtn, controlFrame, pre, seekBar, totalDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
