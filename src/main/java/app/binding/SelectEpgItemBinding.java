/*
 * Binds the item_select_epg layout, a LinearLayout root holding two TextViews and an ImageView.
 * inflate creates the tree and delegates to bind, which finds item_epg_title, item_tv_epg_time and
 * iv_epg_icon in that order and throws on the first one absent.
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

public final class SelectEpgItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemEpgTitle;

  @NonNull
  public final TextView itemTvEpgTime;

  @NonNull
  public final ImageView ivEpgIcon;

  /**
   * Views are stored as given; bind guarantees they are non-null.
   */
  public SelectEpgItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemEpgTitle,
      @NonNull TextView itemTvEpgTime, @NonNull ImageView ivEpgIcon) {
    this.rootView = rootView;
    this.itemEpgTitle = itemEpgTitle;
    this.itemTvEpgTime = itemTvEpgTime;
    this.ivEpgIcon = ivEpgIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectEpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root suitable layout params; the
    // root is added only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_select_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEpgItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // If a lookup fails, control breaks out here with id naming that view, so item_tv_epg_time is
    // reported before iv_epg_icon when both are missing.
    missingId: {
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

      id = R.id.iv_epg_icon;
      ImageView ivEpgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEpgIcon == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, after every child has been found.
      return new SelectEpgItemBinding((LinearLayout) rootView, itemEpgTitle, itemTvEpgTime,
          ivEpgIcon);
    }
    // getResourceName turns the failing ID into text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
