/*
 * Gives typed access to a layout with a ConstraintLayout root holding one LinearLayout and five
 * TextViews. Both inflate overloads hand the fresh root to bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up each child in a fixed order and stops at the first one
 * missing, throwing an error with that id's resource name. When all six are found, the constructor
 * stores them with the root, and getRoot returns that same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.rogue.R;

public final class LiveMenuLeftBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvVersion;

  public LiveMenuLeftBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llHome,
      @NonNull TextView tvCategory, @NonNull TextView tvFeedback, @NonNull TextView tvHome,
      @NonNull TextView tvSettings, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llHome = llHome;
    this.tvCategory = tvCategory;
    this.tvFeedback = tvFeedback;
    this.tvHome = tvHome;
    this.tvSettings = tvSettings;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params. The
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only serves layout params. The root is attached afterwards by addView, so
    // attachToParent set to true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.layout_live_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMenuLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.ll_home;
      // ll_home is looked up as a LinearLayout, and the generic lookup casts on assignment. A view
      // of another type under this id throws ClassCastException, not the missing-view error.
      LinearLayout llHome = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The lookups above run in the same order as the fields. A layout missing tv_home and
      // tv_version reports tv_home. The root must be a ConstraintLayout.
      return new LiveMenuLeftBinding((ConstraintLayout) rootView, llHome, tvCategory, tvFeedback,
          tvHome, tvSettings, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
