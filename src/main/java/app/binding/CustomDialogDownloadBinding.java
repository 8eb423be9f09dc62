/*
 * Resolves the buttons and text of the download confirmation dialog layout into typed, final
 * fields. inflate builds the layout_custom_dialog_download tree and passes its root to bind, which
 * looks up the five child ids in order and builds the object only when all of them are found. When
 * any id is absent, bind throws a NullPointerException naming the first missing id instead of
 * returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class CustomDialogDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The two RelativeLayout containers and the two TextViews inside them are stored separately, so
   * rlCancel and tvCancel are distinct views.
   */
  @NonNull
  public final RelativeLayout rlCancel;

  @NonNull
  public final RelativeLayout rlConfirm;

  /**
   * Found under the id tip; like the other fields, it is set once in the constructor.
   */
  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  public CustomDialogDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlCancel, @NonNull RelativeLayout rlConfirm, @NonNull TextView tip,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rlCancel = rlCancel;
    this.rlConfirm = rlConfirm;
    this.tip = tip;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches with addView only when asked, so the returned root is always the
    // layout's LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.layout_custom_dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogDownloadBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each null lookup breaks out of this block, so the throw after it runs only when an id is
    // missing.
    missingId: {
      // Searched first, so if both cancel and confirm are absent, the error names rl_cancel.
      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      id = R.id.rl_confirm;
      RelativeLayout rlConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirm == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top view is of another type throws
      // ClassCastException here.
      return new CustomDialogDownloadBinding((LinearLayout) rootView, rlCancel, rlConfirm, tip,
          tvCancel, tvConfirm);
    }
    // The id left in id is the first one that failed, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
