/*
 * Wraps the history item layout, whose ConstraintLayout root must contain an item_text TextView
 * for bind to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.rogue.R;

public final class HistoryItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView itemText;

  public HistoryItemBinding(ConstraintLayout rootView, TextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. Passing a list parent with false gives the item that
   * parent's layout parameters without adding it.
   */
  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HistoryItemBinding bind(View rootView) {
    // Leaving the block early keeps in id the view that was not found.
    int id;
    missingId: {
      id = R.id.item_text;
      TextView itemText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // With one required view, any missing-view failure names item_text. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException instead.
      return new HistoryItemBinding((ConstraintLayout) rootView, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
