/*
 * Wraps the item_text layout, whose root is itself a TextView. bind does no child lookups; it
 * checks the argument for null and casts it. Both fields then hold that same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xyz.rogue.R;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Always the same object as rootView, since bind passes the one cast view for both.
   */
  @NonNull
  public final TextView text;

  public ItemTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // Rejects a null root with an explicit NullPointerException whose message is just "rootView",
    // before any cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new ItemTextBinding((TextView) rootView, text);
  }
}
