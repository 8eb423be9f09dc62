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

/**
 * Binding for item_smb_server. All six child views are required; bind throws if any is absent.
 */
public final class ItemSmbServerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconSmb;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvSmbAddress;

  @NonNull
  public final TextView tvSmbFileSize;

  @NonNull
  public final TextView tvSmbName;

  @NonNull
  public final TextView tvSmbUpdated;

  /**
   * Four TextViews and two ImageViews are passed by position. A swapped pair compiles silently and
   * fills the wrong view, so keep this order matched with the call in bind.
   */
  public ItemSmbServerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconSmb,
      @NonNull ImageView ivDelete, @NonNull TextView tvSmbAddress, @NonNull TextView tvSmbFileSize,
      @NonNull TextView tvSmbName, @NonNull TextView tvSmbUpdated) {
    this.rootView = rootView;
    this.iconSmb = iconSmb;
    this.ivDelete = ivDelete;
    this.tvSmbAddress = tvSmbAddress;
    this.tvSmbFileSize = tvSmbFileSize;
    this.tvSmbName = tvSmbName;
    this.tvSmbUpdated = tvSmbUpdated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmbServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off during inflation so bind gets the layout root, not the parent. attachToParent
    // true with a null parent throws at addView.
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

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_smb_address;
      TextView tvSmbAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSmbAddress == null) {
        break missingId;
      }

      id = R.id.tv_smb_file_size;
      TextView tvSmbFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSmbFileSize == null) {
        break missingId;
      }

      id = R.id.tv_smb_name;
      TextView tvSmbName = ViewBindings.findChildViewById(rootView, id);
      if (tvSmbName == null) {
        break missingId;
      }

      id = R.id.tv_smb_updated;
      TextView tvSmbUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvSmbUpdated == null) {
        break missingId;
      }

      return new ItemSmbServerBinding((ConstraintLayout) rootView, iconSmb, ivDelete, tvSmbAddress,
          tvSmbFileSize, tvSmbName, tvSmbUpdated);
    }
    // id holds the first missing id. Its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
