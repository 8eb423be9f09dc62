/*
 * Gives typed access to the icon and title of one item_live_menu_category row, whose root is a
 * LinearLayout. Construction goes through inflate, which creates and optionally attaches the row,
 * then bind, which requires both children and builds the holder. The fields are final, so a holder
 * always points at the same views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ItemLiveMenuCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from id group_icon, so the field name and the id differ. A search for one will
   * not find the other.
   */
  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final TextView groupTitle;

  public ItemLiveMenuCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupIcon, @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveMenuCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters here; attachment happens afterwards and
    // only when the flag asks for it.
    View root = inflater.inflate(R.layout.item_live_menu_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveMenuCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.group_icon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      return new ItemLiveMenuCategoryBinding((LinearLayout) rootView, groupIcon, groupTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // error names whether group_icon or group_title was absent. An id unknown to the resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
