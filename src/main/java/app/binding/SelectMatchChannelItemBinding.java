/*
 * Binds one row of the match channel selection list. inflate builds the item_select_match_channel
 * tree, and bind finds its logo image and text view, throwing with the missing ID's name if either
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.RoundImageView;

import xyz.rogue.R;

public final class SelectMatchChannelItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as RoundImageView, so the layout must use that class or a subclass under iv_logo, or the
   * typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView ivLogo;

  @NonNull
  public final TextView tvItemText;

  public SelectMatchChannelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivLogo, @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate offered; a parent with attachToParent false gives the row that parent's
   * layout parameters without adding it.
   */
  @NonNull
  public static SelectMatchChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_match_channel, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMatchChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_logo is looked up first, so if both IDs are absent the message names iv_logo.
      id = R.id.iv_logo;
      RoundImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root handed to bind is not a ConstraintLayout.
      return new SelectMatchChannelItemBinding((ConstraintLayout) rootView, ivLogo, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
