/*
 * Wraps an inflated item_season_info layout, exposing its season label and the view with ID
 * bottom_line as typed fields. inflate creates the tree and passes it to bind, which looks up both
 * children and throws if either is missing.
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

public final class ItemSeasonInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView tvSeason;

  public ItemSeasonInfoBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull TextView tvSeason) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.tvSeason = tvSeason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_season_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeasonInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and on the first miss id still names that view, so the code
    // after the block can turn it into a readable resource name for the exception.
    missingId: {
      id = R.id.bottom_line;
      // bottomLine is kept as a plain View, so any view type with this ID is accepted without a
      // cast.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.tv_season;
      TextView tvSeason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      return new ItemSeasonInfoBinding((LinearLayout) rootView, bottomLine, tvSeason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
