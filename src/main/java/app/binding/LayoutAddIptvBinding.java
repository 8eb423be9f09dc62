/*
 * Binds the add form of the layout_add_iptv layout: two text inputs, an import image and an add
 * text view, held as typed fields beside the ConstraintLayout root. Callers either inflate, which
 * creates the layout and then calls bind, or call bind directly on a root they already have.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import xyz.rogue.R;

public final class LayoutAddIptvBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etServerUrl;

  @NonNull
  public final ImageView ivImportLocal;

  @NonNull
  public final TextView tvAdd;

  public LayoutAddIptvBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etName,
      @NonNull EditText etServerUrl, @NonNull ImageView ivImportLocal, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.etName = etName;
    this.etServerUrl = etServerUrl;
    this.ivImportLocal = ivImportLocal;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddIptvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_add_iptv, parent, false);
    // Attaching after inflation keeps one code path for both cases; with attachToParent true, a
    // null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddIptvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_server_url;
      EditText etServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (etServerUrl == null) {
        break missingId;
      }

      id = R.id.iv_import_local;
      ImageView ivImportLocal = ViewBindings.findChildViewById(rootView, id);
      if (ivImportLocal == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type throws
      // ClassCastException here even though every child was found.
      return new LayoutAddIptvBinding((ConstraintLayout) rootView, etName, etServerUrl,
          ivImportLocal, tvAdd);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, so
    // the error reads by name rather than as a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
