/*
 * Binds the layout_dialog_forget_pwd layout: a ConstraintLayout root with two ImageViews
 * (close_button, iv_help) and three TextViews (help_button, tv_content, tv_title). The
 * one-argument inflate passes no parent and does not attach, and the three-argument form inflates
 * and hands the root to bind. bind finds all five children or throws, so a returned binding has
 * every field set.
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

public final class LayoutDialogForgetPwdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public LayoutDialogForgetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView ivHelp, @NonNull TextView helpButton,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ivHelp = ivHelp;
    this.helpButton = helpButton;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no container to build layout params
    // from, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root itself; if the inflater attached,
    // it would return parent and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.layout_dialog_forget_pwd, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogForgetPwdBinding bind(@NonNull View rootView) {
    // id holds the resource id of the lookup in progress, so after a break it names the first
    // missing view.
    int id;
    // Lookup order is close_button, iv_help, help_button, tv_content, tv_title. When several are
    // missing, only the first in this order is reported.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_help;
      // The generic lookup result is cast when it is assigned, so a view of another class under
      // iv_help throws ClassCastException instead of the missing-view error.
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.help_button;
      TextView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order. closeButton and ivHelp share a type, as do the three
      // TextViews, so a swap would compile and bind the wrong view.
      return new LayoutDialogForgetPwdBinding((ConstraintLayout) rootView, closeButton, ivHelp,
          helpButton, tvContent, tvTitle);
    }
    // Example: if close_button is found but iv_help is not, id still holds iv_help's id here, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
