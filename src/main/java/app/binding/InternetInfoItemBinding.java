/*
 * Binds the item_internet_info layout, whose root is itself a single TextView. inflate builds the
 * view and bind exposes it twice, as rootView and as textView, both pointing to the same object,
 * so changes made through either field affect the one view.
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

public final class InternetInfoItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * The same instance as rootView, not a child of it; bind passes one view for both arguments.
   */
  @NonNull
  public final TextView textView;

  public InternetInfoItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static InternetInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_internet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetInfoItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done, since the root is the text view; a root of another type fails this
    // cast with ClassCastException.
    TextView textView = (TextView) rootView;

    return new InternetInfoItemBinding((TextView) rootView, textView);
  }
}
