/*
 * Binds the six required child views of the layout_custom_dialog_info layout, whose root is a
 * LinearLayout. Either inflate overload inflates the layout and passes the root to bind, which
 * checks each child in a fixed order and throws an exception naming the first one it cannot find;
 * otherwise it returns an instance whose final fields point into that tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class CustomDialogInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView infoDes;

  @NonNull
  public final TextView infoDirector;

  @NonNull
  public final TextView infoStars;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llActors;

  @NonNull
  public final LinearLayout llDirector;

  /**
   * Assigns the views without validation; bind is what makes sure none of them is null.
   */
  public CustomDialogInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView infoDes,
      @NonNull TextView infoDirector, @NonNull TextView infoStars, @NonNull ImageView ivClose,
      @NonNull LinearLayout llActors, @NonNull LinearLayout llDirector) {
    this.rootView = rootView;
    this.infoDes = infoDes;
    this.infoDirector = infoDirector;
    this.infoStars = infoStars;
    this.ivClose = ivClose;
    this.llActors = llActors;
    this.llDirector = llDirector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching happens below, and only when it
    // is requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run from info_des to ll_director, and the first null one leaves this block with id
    // set to its ID, so only that view is reported.
    missingId: {
      id = R.id.info_des;
      TextView infoDes = ViewBindings.findChildViewById(rootView, id);
      if (infoDes == null) {
        break missingId;
      }

      id = R.id.info_director;
      TextView infoDirector = ViewBindings.findChildViewById(rootView, id);
      if (infoDirector == null) {
        break missingId;
      }

      id = R.id.info_stars;
      TextView infoStars = ViewBindings.findChildViewById(rootView, id);
      if (infoStars == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_actors;
      LinearLayout llActors = ViewBindings.findChildViewById(rootView, id);
      if (llActors == null) {
        break missingId;
      }

      id = R.id.ll_director;
      LinearLayout llDirector = ViewBindings.findChildViewById(rootView, id);
      if (llDirector == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found; a root of another
      // type throws ClassCastException here.
      return new CustomDialogInfoBinding((LinearLayout) rootView, infoDes, infoDirector, infoStars,
          ivClose, llActors, llDirector);
    }
    // The failing ID becomes its resource name, such as one ending in id/iv_close, which is added
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
