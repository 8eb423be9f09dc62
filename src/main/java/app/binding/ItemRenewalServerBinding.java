/*
 * Keeps typed references to the price list, server text and time text of the item_renewal_server
 * layout. inflate builds the view tree and passes its root to bind; bind looks up the three
 * children in a fixed order and either wraps them with the root or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class ItemRenewalServerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TvRecyclerView rvPrice;

  @NonNull
  public final TextView tvItemServer;

  @NonNull
  public final TextView tvItemTime;

  public ItemRenewalServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TvRecyclerView rvPrice, @NonNull TextView tvItemServer,
      @NonNull TextView tvItemTime) {
    this.rootView = rootView;
    this.rvPrice = rvPrice;
    this.tvItemServer = tvItemServer;
    this.tvItemTime = tvItemTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRenewalServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_renewal_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRenewalServerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking, so
    // the exception below names the first missing one; for example, if rv_price is found but
    // tv_item_server is not, the message ends with the full resource name of tv_item_server and
    // tv_item_time is never searched.
    missingId: {
      id = R.id.rv_price;
      TvRecyclerView rvPrice = ViewBindings.findChildViewById(rootView, id);
      if (rvPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_server;
      TextView tvItemServer = ViewBindings.findChildViewById(rootView, id);
      if (tvItemServer == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTime == null) {
        break missingId;
      }

      return new ItemRenewalServerBinding((ConstraintLayout) rootView, rvPrice, tvItemServer,
          tvItemTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
