/*
 * Binds the SMB add screen layout: a ConstraintLayout root holding five TipInputView fields, an
 * ImageView and two TextViews. Either inflate overload creates the layout and passes its root to
 * bind. bind needs all eight child views and fails on the first one absent. Afterwards callers
 * read each input and reach each view through the public final fields without further lookups.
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

import com.syvenor.view.input.TipInputView;

import xyz.rogue.R;

public final class SmbAddBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * bind casts whatever view carries each input id to TipInputView, so the layout must declare
   * these ids on TipInputView instances or the cast throws ClassCastException.
   */
  public final TipInputView inputDomain;

  public final TipInputView inputName;

  public final TipInputView inputPassword;

  public final TipInputView inputServer;

  public final TipInputView inputUsername;

  public final ImageView ivBack;

  public final TextView tvAdd;

  public final TextView tvTitle;

  public SmbAddBinding(ConstraintLayout rootView, TipInputView inputDomain,
      TipInputView inputName, TipInputView inputPassword,
      TipInputView inputServer, TipInputView inputUsername,
      ImageView ivBack, TextView tvAdd, TextView tvTitle) {
    this.rootView = rootView;
    this.inputDomain = inputDomain;
    this.inputName = inputName;
    this.inputPassword = inputPassword;
    this.inputServer = inputServer;
    this.inputUsername = inputUsername;
    this.ivBack = ivBack;
    this.tvAdd = tvAdd;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the screen with no parent, so its root is unattached and takes no container layout
   * parameters.
   */
  public static SmbAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmbAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is always passed to the inflater. Attaching, when requested, happens through
    // parent.addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_smb_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SmbAddBinding bind(View rootView) {
    // Leaving the block early keeps in id the view that was not found.
    int id;
    // The five inputs are checked first, then the back image and the two texts. For example, if
    // input_domain and input_name exist but input_password does not, id ends as
    // R.id.input_password and the last five views go unchecked.
    missingId: {
      id = R.id.input_domain;
      TipInputView inputDomain = (TipInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputDomain == null) {
        break missingId;
      }

      id = R.id.input_name;
      TipInputView inputName = (TipInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_password;
      TipInputView inputPassword = (TipInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_server;
      TipInputView inputServer = (TipInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputServer == null) {
        break missingId;
      }

      id = R.id.input_username;
      TipInputView inputUsername = (TipInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructed only after all eight lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SmbAddBinding((ConstraintLayout) rootView, inputDomain, inputName, inputPassword,
          inputServer, inputUsername, ivBack, tvAdd, tvTitle);
    }
    // Turns the saved id into its package:id/entry resource name, so the exception text identifies
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
