/*
 * Wraps the footer_server_add layout so callers reach its add icon and text label through typed
 * fields instead of repeated id lookups. A caller either inflates the layout, optionally attaching
 * it to a parent, or hands an already inflated root to bind. Both paths end in bind, which looks
 * up each required child and builds the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class FooterServerAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvAllChannel;

  public FooterServerAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull TextView tvAllChannel) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.tvAllChannel = tvAllChannel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterServerAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterServerAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below lets the parent supply layout parameters without the
    // inflater attaching it. If attachToParent is true while parent is null, parent.addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.footer_server_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterServerAddBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_all_channel;
      TextView tvAllChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvAllChannel == null) {
        break missingId;
      }

      // The cast runs only after every child is found, and throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FooterServerAddBinding((ConstraintLayout) rootView, ivAdd, tvAllChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
