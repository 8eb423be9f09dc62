/*
 * Binds the item_smb_server row, a ConstraintLayout holding two image views and four text views,
 * to final typed fields. inflate builds the row and hands its root to bind. bind looks up all six
 * children in a fixed order and returns a holder only when every one is present; otherwise it
 * throws a NullPointerException naming the first missing id. The holder keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ItemSmbServerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconSmb;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView smbAddress;

  @NonNull
  public final TextView smbFileSize;

  @NonNull
  public final TextView smbName;

  @NonNull
  public final TextView smbUpdated;

  /**
   * Two ImageView and four TextView parameters sit side by side, so swapping two of the same type
   * still compiles and wires the wrong view. The argument order must match the call at the end of
   * bind.
   */
  public ItemSmbServerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconSmb,
      @NonNull ImageView deleteIcon, @NonNull TextView smbAddress, @NonNull TextView smbFileSize,
      @NonNull TextView smbName, @NonNull TextView smbUpdated) {
    this.rootView = rootView;
    this.iconSmb = iconSmb;
    this.deleteIcon = deleteIcon;
    this.smbAddress = smbAddress;
    this.smbFileSize = smbFileSize;
    this.smbName = smbName;
    this.smbUpdated = smbUpdated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmbServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row the parent's layout parameters.
    // The flag below then decides whether it is added, and a null parent with a true flag throws
    // at addView.
    View root = inflater.inflate(R.layout.item_smb_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmbServerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon_smb;
      ImageView iconSmb = ViewBindings.findChildViewById(rootView, id);
      if (iconSmb == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.smb_address;
      TextView smbAddress = ViewBindings.findChildViewById(rootView, id);
      if (smbAddress == null) {
        break missingId;
      }

      id = R.id.smb_file_size;
      TextView smbFileSize = ViewBindings.findChildViewById(rootView, id);
      if (smbFileSize == null) {
        break missingId;
      }

      id = R.id.smb_name;
      TextView smbName = ViewBindings.findChildViewById(rootView, id);
      if (smbName == null) {
        break missingId;
      }

      id = R.id.smb_updated;
      TextView smbUpdated = ViewBindings.findChildViewById(rootView, id);
      if (smbUpdated == null) {
        break missingId;
      }

      // This line is reached only once all six lookups succeeded. The ConstraintLayout cast is not
      // checked until here, so a root of another type throws ClassCastException.
      return new ItemSmbServerBinding((ConstraintLayout) rootView, iconSmb, deleteIcon, smbAddress,
          smbFileSize, smbName, smbUpdated);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
