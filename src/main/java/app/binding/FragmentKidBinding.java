/*
 * Wraps the fragment_kid layout, whose root is a SmartRefreshLayout holding nsv_kids and rv_kids.
 * inflate builds the tree and passes it to bind. bind checks the two child ids in order, reuses
 * the root itself as the refresh layout, and throws NullPointerException naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import xyz.rogue.R;

public final class FragmentKidBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final NestedScrollView nsvKids;

  /**
   * Same object as rootView. bind fills both fields from the single root, so they can never refer
   * to different views.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvKids;

  public FragmentKidBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull NestedScrollView nsvKids, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvKids) {
    this.rootView = rootView;
    this.nsvKids = nsvKids;
    this.refreshLayout = refreshLayout;
    this.rvKids = rvKids;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers must pass a parent or null and the attach
   * flag explicitly.
   */
  @NonNull
  public static FragmentKidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kid, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKidBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.nsv_kids;
      NestedScrollView nsvKids = ViewBindings.findChildViewById(rootView, id);
      if (nsvKids == null) {
        break missingId;
      }

      // The root view is itself the refresh layout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_kids;
      RecyclerView rvKids = ViewBindings.findChildViewById(rootView, id);
      if (rvKids == null) {
        break missingId;
      }

      // Casts the same root a second time. It cannot fail here, because the cast above has already
      // succeeded.
      return new FragmentKidBinding((SmartRefreshLayout) rootView, nsvKids, refreshLayout, rvKids);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
