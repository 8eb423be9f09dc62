/*
 * Binds the item_epg_content layout to typed fields: a LinearLayout root holding three TextViews,
 * a plain View and an ImageView. inflate feeds the new tree to bind. bind looks up each child by
 * id and constructs the binding only once all five are found. bind can also be called on an
 * item_epg_content tree that is already inflated.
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

public final class ItemEpgContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemEpgDes;

  @NonNull
  public final TextView itemEpgTitle;

  @NonNull
  public final TextView itemTvEpgTime;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View itemViewEpgTag;

  @NonNull
  public final ImageView ivEpgIcon;

  /**
   * Takes the views as given without checks; bind passes them in this order after confirming each
   * exists.
   */
  public ItemEpgContentBinding(@NonNull LinearLayout rootView, @NonNull TextView itemEpgDes,
      @NonNull TextView itemEpgTitle, @NonNull TextView itemTvEpgTime,
      @NonNull View itemViewEpgTag, @NonNull ImageView ivEpgIcon) {
    this.rootView = rootView;
    this.itemEpgDes = itemEpgDes;
    this.itemEpgTitle = itemEpgTitle;
    this.itemTvEpgTime = itemTvEpgTime;
    this.itemViewEpgTag = itemViewEpgTag;
    this.ivEpgIcon = ivEpgIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent only supplies layout params; attachToParent true
   * requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ItemEpgContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_epg_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpgContentBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // A break leaves this block with id still holding the failing lookup, which the code after it
    // turns into a resource name.
    missingId: {
      id = R.id.item_epg_des;
      TextView itemEpgDes = ViewBindings.findChildViewById(rootView, id);
      if (itemEpgDes == null) {
        break missingId;
      }

      id = R.id.item_epg_title;
      TextView itemEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemEpgTitle == null) {
        break missingId;
      }

      id = R.id.item_tv_epg_time;
      TextView itemTvEpgTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTvEpgTime == null) {
        break missingId;
      }

      id = R.id.item_view_epg_tag;
      View itemViewEpgTag = ViewBindings.findChildViewById(rootView, id);
      if (itemViewEpgTag == null) {
        break missingId;
      }

      id = R.id.iv_epg_icon;
      ImageView ivEpgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEpgIcon == null) {
        break missingId;
      }

      // Reached only with all five children non-null; the cast to LinearLayout throws
      // ClassCastException if the root is of another type.
      return new ItemEpgContentBinding((LinearLayout) rootView, itemEpgDes, itemEpgTitle,
          itemTvEpgTime, itemViewEpgTag, ivEpgIcon);
    }
    // Example: if item_view_epg_tag is absent, id holds R.id.item_view_epg_tag when the block is
    // left, so the message names it and iv_epg_icon is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
