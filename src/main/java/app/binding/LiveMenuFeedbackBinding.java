/*
 * Gives typed access to the layout_live_menu_feedback root and its five children: two images and
 * three text views. The inflate overloads create the tree without attaching it, optionally add it
 * to a parent, and then pass the root to bind. bind resolves each child by id and either builds
 * the holder or throws naming the first absent one.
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

public final class LiveMenuFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQrTg;

  @NonNull
  public final ImageView ivQrWhatsapp;

  @NonNull
  public final TextView tvLiveFeedbackTip;

  @NonNull
  public final TextView tvTg;

  @NonNull
  public final TextView tvWhatsapp;

  /**
   * Stores the views exactly as passed; the non-null guarantees rest on bind having checked each
   * lookup first.
   */
  public LiveMenuFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQrTg, @NonNull ImageView ivQrWhatsapp,
      @NonNull TextView tvLiveFeedbackTip, @NonNull TextView tvTg, @NonNull TextView tvWhatsapp) {
    this.rootView = rootView;
    this.ivQrTg = ivQrTg;
    this.ivQrWhatsapp = ivQrWhatsapp;
    this.tvLiveFeedbackTip = tvLiveFeedbackTip;
    this.tvTg = tvTg;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMenuFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root, which bind needs; the
    // parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_live_menu_feedback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or a NullPointerException
      // follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMenuFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups go in alphabetical id order, so if both tv_tg and tv_whatsapp are missing, tv_tg
      // is the one reported.
      id = R.id.iv_qr_tg;
      ImageView ivQrTg = ViewBindings.findChildViewById(rootView, id);
      if (ivQrTg == null) {
        break missingId;
      }

      id = R.id.iv_qr_whatsapp;
      ImageView ivQrWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivQrWhatsapp == null) {
        break missingId;
      }

      id = R.id.tv_live_feedback_tip;
      TextView tvLiveFeedbackTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveFeedbackTip == null) {
        break missingId;
      }

      id = R.id.tv_tg;
      TextView tvTg = ViewBindings.findChildViewById(rootView, id);
      if (tvTg == null) {
        break missingId;
      }

      id = R.id.tv_whatsapp;
      TextView tvWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout, even after
      // all five children were found.
      return new LiveMenuFeedbackBinding((ConstraintLayout) rootView, ivQrTg, ivQrWhatsapp,
          tvLiveFeedbackTip, tvTg, tvWhatsapp);
    }
    // id still holds the lookup that failed, and getResourceName expands it to its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
