/*
 * Binds a layout whose root is itself a TextView. No child lookup is needed, so the same view
 * serves as both root and text.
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

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView text;

  public ItemLanguageBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Explicit check so a null argument fails with the message rootView, rather than later inside
    // the cast or the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text is the root itself, cast to TextView. Both fields therefore refer to one object, and a
    // non-TextView root throws ClassCastException here.
    TextView text = (TextView) rootView;

    return new ItemLanguageBinding((TextView) rootView, text);
  }
}
