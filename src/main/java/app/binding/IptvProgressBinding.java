/*
 * Binds the four TextViews of the layout_iptv_progress layout under a ConstraintLayout root. The
 * only way to create the binding from a layout is the three-argument inflate, which always
 * inflates with a parent argument and then calls bind. bind resolves tv_name, tv_progress,
 * tv_progress_dot and tv_progress_title in that order and fails on the first one that is absent.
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

public final class IptvProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressDot;

  @NonNull
  public final TextView tvProgressTitle;

  /**
   * Keeps the given views unchecked; bind supplies only non-null ones.
   */
  public IptvProgressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressDot,
      @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvProgressDot = tvProgressDot;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IptvProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the returned root is the layout's
    // own root, and the explicit addView below attaches it; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_iptv_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IptvProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A null lookup leaves this block with id naming that view. For example, if tv_progress_dot is
    // missing, tv_name and tv_progress are found first and the exception reports tv_progress_dot.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_dot;
      TextView tvProgressDot = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDot == null) {
        break missingId;
      }

      id = R.id.tv_progress_title;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is made only once every child is found.
      return new IptvProgressBinding((ConstraintLayout) rootView, tvName, tvProgress, tvProgressDot,
          tvProgressTitle);
    }
    // Resolves the numeric ID to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
