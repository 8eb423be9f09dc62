/*
 * Binds the live menu category panel. inflate creates the layout_live_menu_category tree, and bind
 * finds its line and menuList views, throwing if either is absent. menuList is typed as
 * TvRecyclerView, so the layout must declare menu_list with that class or a subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class LiveMenuCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TvRecyclerView menuList;

  public LiveMenuCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TvRecyclerView menuList) {
    this.rootView = rootView;
    this.line = line;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMenuCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout parameters and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_menu_category, parent, false);
    // Throws NullPointerException when attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMenuCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // line is searched first, so if both IDs are missing the message names line.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.menu_list;
      TvRecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a ConstraintLayout.
      return new LiveMenuCategoryBinding((ConstraintLayout) rootView, line, menuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
