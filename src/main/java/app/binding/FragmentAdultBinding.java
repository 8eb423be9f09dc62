package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * rootView and refreshLayout are the same object, because the layout's root is the refresh
 * layout itself.
 */
public final class FragmentAdultBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TvRecyclerView adultList;

  public FragmentAdultBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TvRecyclerView adultList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.adultList = adultList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_adult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when adult_list is present.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // adult_list is the only child looked up, so its absence is the only path to the missing-view
      // error.
      id = R.id.adult_list;
      TvRecyclerView adultList = ViewBindings.findChildViewById(rootView, id);
      if (adultList == null) {
        break missingId;
      }

      return new FragmentAdultBinding((SmartRefreshLayout) rootView, refreshLayout, adultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
