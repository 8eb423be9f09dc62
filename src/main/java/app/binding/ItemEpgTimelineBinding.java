/*
 * Wraps the item_epg_timeline layout: a ConstraintLayout root with a time label and a line view.
 * bind finds tv_epg_time and then view_line. It returns the binding only when both are present;
 * otherwise it throws NullPointerException naming the first id missing.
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

import xyz.rogue.R;

public final class ItemEpgTimelineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEpgTime;

  /**
   * Typed as plain View, so any view class placed under view_line is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewLine;

  public ItemEpgTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEpgTime,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvEpgTime = tvEpgTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpgTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_epg_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgTimelineBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // With both ids missing, only tv_epg_time is named, because the first failed check ends the
    // block.
    missingId: {
      id = R.id.tv_epg_time;
      TextView tvEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root is checked last, after both children have been
      // found.
      return new ItemEpgTimelineBinding((ConstraintLayout) rootView, tvEpgTime, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
