/*
 * Binds a season item layout with a LinearLayout root and one title TextView. inflate builds
 * item_season_mobile and hands the root to bind, which requires the tv_season_title child and
 * throws with its resource name if it is absent. There is no inflate overload without a parent, so
 * callers always choose the parent and the attach flag.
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

public final class SeasonMobileItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSeasonTitle;

  public SeasonMobileItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSeasonTitle) {
    this.rootView = rootView;
    this.tvSeasonTitle = tvSeasonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a root that is attached only if attachToParent is true; parent must then be non-null
   * for addView.
   */
  @NonNull
  public static SeasonMobileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_season_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeasonMobileItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The only required child, so a missing title is the only way bind reaches the throw.
      id = R.id.tv_season_title;
      TextView tvSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here, after
      // the title was found.
      return new SeasonMobileItemBinding((LinearLayout) rootView, tvSeasonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
