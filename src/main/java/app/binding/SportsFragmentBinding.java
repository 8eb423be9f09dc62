/*
 * Binds the fragment_sports layout, whose root is a SmartRefreshLayout that also serves as the
 * refresh layout. inflate builds the tree and passes it to bind, which casts the root, then
 * requires the rv_sports list beneath it. rootView and refreshLayout hold the same object, so
 * either one can be used to control the refresh layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class SportsFragmentBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * Same instance as rootView; bind takes it from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSports;

  public SportsFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvSports) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvSports = rvSports;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast runs before the list lookup, so a root that is not a SmartRefreshLayout fails
      // with ClassCastException before rv_sports is even checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
      id = R.id.rv_sports;
      RecyclerView rvSports = ViewBindings.findChildViewById(rootView, id);
      if (rvSports == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as the refreshLayout cast above, with the
      // list found under rv_sports.
      return new SportsFragmentBinding((SmartRefreshLayout) rootView, refreshLayout, rvSports);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
