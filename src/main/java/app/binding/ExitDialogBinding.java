/*
 * Gives typed access to the exit dialog layout: a FrameLayout root with four required TextViews.
 * inflate creates the layout and calls bind. bind returns a binding only when all four are
 * present, and otherwise throws NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.rogue.R;

public final class ExitDialogBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final TextView tvDialogContent;

  public final TextView tvDialogTitle;

  public ExitDialogBinding(FrameLayout rootView, TextView tvCancel,
      TextView tvConfirm, TextView tvDialogContent,
      TextView tvDialogTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the dialog root is built detached and ignores container layout
   * parameters.
   */
  public static ExitDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A true attachToParent with a null parent fails
    // at parent.addView.
    View root = inflater.inflate(R.layout.layout_exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExitDialogBinding bind(View rootView) {
    // Leaving the block early keeps in id the view that was not found.
    int id;
    // For example, if tv_cancel and tv_confirm are found but tv_dialog_content is not, the block
    // is left with id set to R.id.tv_dialog_content and tv_dialog_title is not checked.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a FrameLayout.
      return new ExitDialogBinding((FrameLayout) rootView, tvCancel, tvConfirm, tvDialogContent,
          tvDialogTitle);
    }
    // Converts the remembered id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
