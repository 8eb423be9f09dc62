/*
 * Binds the item_epg_popup layout to a holder of typed references to its root and four required
 * children: a play image, an inner layout, and text views for time and title. inflate creates the
 * views and hands the root to bind. bind either builds the holder or throws naming the first id it
 * could not find. The fields are final and set once by the constructor, so a holder keeps exactly
 * the views found at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class EpgPopupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPlayNow;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvEpgTime;

  @NonNull
  public final TextView tvEpgTitle;

  public EpgPopupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlayNow, @NonNull ConstraintLayout layoutRoot,
      @NonNull TextView tvEpgTime, @NonNull TextView tvEpgTitle) {
    this.rootView = rootView;
    this.ivPlayNow = ivPlayNow;
    this.layoutRoot = layoutRoot;
    this.tvEpgTime = tvEpgTime;
    this.tvEpgTitle = tvEpgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. false keeps
    // the inflater from attaching, so it returns the layout root instead of the parent, and
    // addView does any attaching. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_epg_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgPopupItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.iv_play_now;
      AppCompatImageView ivPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayNow == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_epg_time;
      TextView tvEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgTime == null) {
        break missingId;
      }

      id = R.id.tv_epg_title;
      TextView tvEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpgTitle == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed, and needs the root itself to be a
      // ConstraintLayout; any other root throws ClassCastException, not the missing-view message.
      return new EpgPopupItemBinding((ConstraintLayout) rootView, ivPlayNow, layoutRoot, tvEpgTime,
          tvEpgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
