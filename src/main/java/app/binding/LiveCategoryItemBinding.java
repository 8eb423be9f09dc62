/*
 * Wraps one category row of the live list. inflate builds the item_live_category tree, and bind
 * finds the icon and two text views beneath the root and stores them with it. Lookups run in the
 * order group_icon, content_text, title_text, and the first one not found is named in the thrown
 * exception.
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

public final class LiveCategoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  public LiveCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView groupIcon, @NonNull TextView contentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. Giving a parent with attachToParent false supplies that
   * parent's layout parameters to the row without adding it.
   */
  @NonNull
  public static LiveCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_category, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_icon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root given to bind is not a ConstraintLayout.
      return new LiveCategoryItemBinding((ConstraintLayout) rootView, groupIcon,
          contentText, titleText);
    }
    // The resource name, in package:type/entry form, of the first ID that was not found becomes
    // part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
