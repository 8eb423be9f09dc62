/*
 * Binds a fragment layout whose root is a SmartRefreshLayout to a nested header binding, a
 * NestedScrollView and a RecyclerView. bind resolves the header view first and wraps it with
 * HeaderForYouBinding.bind, then looks up the remaining children. It throws on the first id not
 * found, and the root itself doubles as refreshLayout.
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

public final class RecommendFragmentBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  /**
   * Holds another binding object built from the header_for_you view, not the view itself.
   */
  @NonNull
  public final HeaderForYouBinding headerForYou;

  @NonNull
  public final NestedScrollView nsvRecommend;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvRecommend;

  public RecommendFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull HeaderForYouBinding headerForYou, @NonNull NestedScrollView nsvRecommend,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvRecommend) {
    this.rootView = rootView;
    this.headerForYou = headerForYou;
    this.nsvRecommend = nsvRecommend;
    this.refreshLayout = refreshLayout;
    this.rvRecommend = rvRecommend;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; attaching happens through the addView below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.header_for_you;
      View headerForYou = ViewBindings.findChildViewById(rootView, id);
      if (headerForYou == null) {
        break missingId;
      }
      // This runs before nsv_recommend and rv_recommend are looked up, so if the header's own bind
      // throws, it does so before those ids are checked.
      HeaderForYouBinding binding_headerForYou = HeaderForYouBinding.bind(headerForYou);

      id = R.id.nsv_recommend;
      NestedScrollView nsvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (nsvRecommend == null) {
        break missingId;
      }

      // No lookup is needed because refreshLayout is the root itself, so it and rootView refer to
      // the same object.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      // rootView is cast a second time here, and both casts need a SmartRefreshLayout root.
      return new RecommendFragmentBinding((SmartRefreshLayout) rootView, binding_headerForYou,
          nsvRecommend, refreshLayout, rvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
