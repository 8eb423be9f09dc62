/*
 * Holds direct references to the update dialog's views so callers can read and change them without
 * repeated lookups. Both inflate overloads build the view tree from layout_custom_update_dialog
 * and pass its root to bind. bind can also be called directly on a tree that was inflated
 * elsewhere. It resolves ten required child IDs in a fixed order and hands them, with the root, to
 * the constructor. The views are shared with whoever holds the binding, and getRoot exposes the
 * FrameLayout root so it can be placed on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class CustomUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView versionText;

  /**
   * Bound to the tv_progress ID rather than an ID matching this field's name, so searching the
   * layout for progress_text finds nothing.
   */
  @NonNull
  public final TextView progressText;

  @NonNull
  public final View dividerLine;

  /**
   * Stores the views as given without checking them; only the path through bind guarantees each
   * one was actually found under the root.
   */
  public CustomUpdateDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull TextView contentText, @NonNull TextView tvDialogTitle,
      @NonNull TextView versionText, @NonNull TextView progressText, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.tvDialogTitle = tvDialogTitle;
    this.versionText = versionText;
    this.progressText = progressText;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root gets no layout parameters from a
    // container and the caller must place it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout parameters while
    // still returning the layout's own root rather than the parent. Attaching is done separately
    // below, so the returned view is always that root.
    View root = inflater.inflate(R.layout.layout_custom_update_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit. id always holds the ID just
    // tried, so the error names the first missing view in this order. For example, with
    // progress_layout and cancel_text both absent, the message names progress_layout.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a FrameLayout, even when
      // every child ID was found.
      return new CustomUpdateDialogBinding((FrameLayout) rootView, buttonLayout, progressLayout,
          progressBar, cancelText, confirmText, contentText, tvDialogTitle, versionText,
          progressText, dividerLine);
    }
    // getResourceName yields the full package:type/entry form of the ID, so the message pinpoints
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
