/*
 * Binds the item_quality layout, a LinearLayout root holding one TextView. inflate creates the
 * view tree, and bind finds tv_quality in it, returning a binding or throwing if that child is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class QualityItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvQuality;

  public QualityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuality) {
    this.rootView = rootView;
    this.tvQuality = tvQuality;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself comes back for bind; a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // With a single lookup, a break can only mean tv_quality was not found, so the message always
    // names that ID.
    missingId: {
      id = R.id.tv_quality;
      TextView tvQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      // The root is cast only after tv_quality is found, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new QualityItemBinding((LinearLayout) rootView, tvQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
