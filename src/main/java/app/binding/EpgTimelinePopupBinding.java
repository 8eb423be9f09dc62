/*
 * Binds a timeline popup layout rooted in a ConstraintLayout to an EPGView, a GIF loading view and
 * a TextView. Inflation yields a tree that bind checks child by child. bind throws on the first
 * absent id, so a binding returned by bind has no null field.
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

import com.syvenor.ui.live.epg.EPGView;

import pl.droidsonroids.gif.GifImageView;

import xyz.rogue.R;

public final class EpgTimelinePopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EPGView epgView;

  @NonNull
  public final GifImageView loading;

  @NonNull
  public final TextView tvTime;

  public EpgTimelinePopupBinding(@NonNull ConstraintLayout rootView, @NonNull EPGView epgView,
      @NonNull GifImageView loading, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.epgView = epgView;
    this.loading = loading;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgTimelinePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgTimelinePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is attached by the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_epg_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgTimelinePopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // This lookup runs first, so a layout that lacks both epg_view and tv_time reports epg_view.
      id = R.id.epg_view;
      EPGView epgView = ViewBindings.findChildViewById(rootView, id);
      if (epgView == null) {
        break missingId;
      }

      id = R.id.loading;
      GifImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new EpgTimelinePopupBinding((ConstraintLayout) rootView, epgView, loading, tvTime);
    }
    // The message carries the resource name of the id held when the block was left, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
