/*
 * Gives typed access to a dialog layout whose root is a LinearLayout holding a close ImageView and
 * a TvRecyclerView. The one-argument inflate delegates to the three-argument form with no parent,
 * which in turn inflates and calls bind. bind finds iv_close and then rv_select, and throws a
 * NullPointerException naming the first missing id, so bind never returns a binding with a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class LayoutDialogSelectMobileBinding implements ViewBinding {
  /**
   * Unlike a ConstraintLayout root, this root is a LinearLayout; getRoot and the cast in bind both
   * depend on that type.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TvRecyclerView rvSelect;

  public LayoutDialogSelectMobileBinding(@NonNull LinearLayout root, @NonNull ImageView ivClose,
      @NonNull TvRecyclerView rvSelect) {
    this.root = root;
    this.ivClose = ivClose;
    this.rvSelect = rvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutDialogSelectMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built from a parent type, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSelectMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.layout_dialog_select_mobile, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSelectMobileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    // id is updated before each lookup, so after a break it identifies the view that was not
    // found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_select;
      TvRecyclerView rvSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvSelect == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new LayoutDialogSelectMobileBinding((LinearLayout) rootView, ivClose, rvSelect);
    }
    // getResourceName gives the id's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
