/*
 * Binds popup_speed to a FrameLayout root holding an ImageView, a RecyclerView and a SeekBar, all
 * required. Both inflate overloads funnel into bind, which looks the three children up in that
 * order. At the first one missing it stops and throws a NullPointerException naming that ID, so no
 * partial binding is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class SpeedPopupBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivSpeedClose;

  @NonNull
  public final RecyclerView rvSpeed;

  @NonNull
  public final SeekBar seekSpeed;

  public SpeedPopupBinding(@NonNull FrameLayout root, @NonNull ImageView ivSpeedClose,
      @NonNull RecyclerView rvSpeed, @NonNull SeekBar seekSpeed) {
    this.root = root;
    this.ivSpeedClose = ivSpeedClose;
    this.rvSpeed = rvSpeed;
    this.seekSpeed = seekSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached with no LayoutParams
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_speed_close;
      ImageView ivSpeedClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedClose == null) {
        break missingId;
      }

      id = R.id.rv_speed;
      // The cast accepts any RecyclerView subclass found under rv_speed; a view of another type
      // throws ClassCastException.
      RecyclerView rvSpeed = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSpeed == null) {
        break missingId;
      }

      id = R.id.seek_speed;
      SeekBar seekSpeed = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after all three children were found.
      return new SpeedPopupBinding((FrameLayout) rootView, ivSpeedClose, rvSpeed, seekSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
