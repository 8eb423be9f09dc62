/*
 * Binds the footer_live layout, whose only required view is tv_all_channel, into a typed holder.
 * Both inflate methods pass the inflated tree to bind, which throws a NullPointerException naming
 * that id if the view is absent below the root.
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

import xyz.rogue.R;

public final class FooterLiveBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAllChannel;

  public FooterLiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAllChannel) {
    this.rootView = rootView;
    this.tvAllChannel = tvAllChannel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own root comes back; the addView below then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.footer_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLiveBinding bind(@NonNull View rootView) {
    int id = R.id.tv_all_channel;
    TextView tvAllChannel = ViewBindings.findChildViewById(rootView, id);
    if (tvAllChannel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the top of the layout is a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new FooterLiveBinding((ConstraintLayout) rootView, tvAllChannel);
  }
}
