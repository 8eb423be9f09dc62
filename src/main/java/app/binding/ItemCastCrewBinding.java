/*
 * Holds typed references to the three children of the item_cast_crew layout: an avatar image view
 * and two text views. inflate produces the view tree and passes its root to bind. bind looks up
 * the avatar, character and name views in that order, stops at the first one absent, and reports
 * that view's resource name in a NullPointerException.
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

import com.syvenor.view.CustomImageView;

import xyz.rogue.R;

public final class ItemCastCrewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomImageView ccAvatar;

  @NonNull
  public final TextView ccCharacter;

  @NonNull
  public final TextView ccName;

  public ItemCastCrewBinding(@NonNull ConstraintLayout rootView, @NonNull CustomImageView ccAvatar,
      @NonNull TextView ccCharacter, @NonNull TextView ccName) {
    this.rootView = rootView;
    this.ccAvatar = ccAvatar;
    this.ccCharacter = ccCharacter;
    this.ccName = ccName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCastCrewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters, and attaching is done separately so
    // that attachToParent decides it. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_cast_crew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCastCrewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cc_avatar;
      // Each lookup assigns the found view to a typed local. A child of some other class under
      // that id therefore throws ClassCastException here rather than being reported as missing.
      CustomImageView ccAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ccAvatar == null) {
        break missingId;
      }

      id = R.id.cc_character;
      TextView ccCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ccCharacter == null) {
        break missingId;
      }

      id = R.id.cc_name;
      TextView ccName = ViewBindings.findChildViewById(rootView, id);
      if (ccName == null) {
        break missingId;
      }

      return new ItemCastCrewBinding((ConstraintLayout) rootView, ccAvatar, ccCharacter, ccName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
