/*
 * Wraps the item_epg_title layout, whose root is itself a TextView; inflate builds the view and
 * hands it to bind, which throws NullPointerException on a null argument before casting it to
 * TextView.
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

public final class EpgTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public EpgTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.item_epg_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EpgTitleBinding((TextView) rootView);
  }
}
