/*
 * Binds R.layout.popup_season, whose root is a FrameLayout, to typed references for a loading
 * overlay, a close icon, a RecyclerView and a title. Both inflate forms end in bind. bind checks
 * each child id in turn and either constructs the holder or throws naming the missing id. A holder
 * exists only when all four children were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class PopupSeasonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivSeasonClose;

  @NonNull
  public final RecyclerView rvSeason;

  @NonNull
  public final TextView tvSeasonTitle;

  public PopupSeasonBinding(@NonNull FrameLayout root, @NonNull FrameLayout flLoading,
      @NonNull ImageView ivSeasonClose, @NonNull RecyclerView rvSeason,
      @NonNull TextView tvSeasonTitle) {
    this.root = root;
    this.flLoading = flLoading;
    this.ivSeasonClose = ivSeasonClose;
    this.rvSeason = rvSeason;
    this.tvSeasonTitle = tvSeasonTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The root's layout_ attributes are not applied until the caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns this layout's root. The optional addView
    // afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.popup_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSeasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On any failed lookup the break leaves id holding that lookup's id. For example, a layout
    // without rv_season jumps out with id equal to R.id.rv_season.
    missingId: {
      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.iv_season_close;
      ImageView ivSeasonClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSeasonClose == null) {
        break missingId;
      }

      id = R.id.rv_season;
      RecyclerView rvSeason = ViewBindings.findChildViewById(rootView, id);
      if (rvSeason == null) {
        break missingId;
      }

      id = R.id.tv_season_title;
      TextView tvSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonTitle == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root. It runs only after all four lookups returned views.
      return new PopupSeasonBinding((FrameLayout) rootView, flLoading, ivSeasonClose, rvSeason,
          tvSeasonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
