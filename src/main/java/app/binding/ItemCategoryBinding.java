/*
 * Binds the item_category layout and offers two entry points: inflate builds the view tree from
 * the layout resource and delegates to bind, while bind wraps a tree that already exists and keeps
 * the one child it finds in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * Binding for item_category: a FrameLayout root holding one required TextView, category_text.
 */
public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView categoryText;

  public ItemCategoryBinding(@NonNull FrameLayout rootView, @NonNull TextView categoryText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root, not parent; a given parent only
    // supplies layout params, and addView below attaches only when asked, which needs parent
    // non-null.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A miss throws a NullPointerException naming category_text rather than returning null, so
      // callers never get a partly filled binding.
      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      // The cast runs only after category_text is found, so a root that is not a FrameLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ItemCategoryBinding((FrameLayout) rootView, categoryText);
    }
    // Reached only through the break, when id still holds category_text's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
