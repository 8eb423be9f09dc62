/*
 * Binds layout_iptv_list: a ConstraintLayout root holding a TvRecyclerView and a TextView, both
 * required. Only the three-argument inflate exists, so callers pass the parent, or null,
 * themselves; it hands the inflated view to bind, which throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class IptvListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TvRecyclerView rvIptvList;

  @NonNull
  public final TextView tvIptvTip;

  public IptvListBinding(@NonNull ConstraintLayout root,
      @NonNull TvRecyclerView rvIptvList, @NonNull TextView tvIptvTip) {
    this.root = root;
    this.rvIptvList = rvIptvList;
    this.tvIptvTip = tvIptvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IptvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_iptv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IptvListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_iptv_list;
      // A match with this ID that is not a TvRecyclerView throws ClassCastException from this
      // cast, not the missing-view NullPointerException.
      TvRecyclerView rvIptvList = (TvRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvIptvList == null) {
        break missingId;
      }

      id = R.id.tv_iptv_tip;
      TextView tvIptvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIptvTip == null) {
        break missingId;
      }

      return new IptvListBinding((ConstraintLayout) rootView, rvIptvList, tvIptvTip);
    }
    // If rv_iptv_list is missing, tv_iptv_tip is never searched and the message names
    // rv_iptv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
