/*
 * Resolves the views of the activity_smb_files layout: a back icon, a bottom container, a list,
 * and two text views under a ConstraintLayout root. inflate builds the tree and passes its root to
 * bind, which looks up five ids in a fixed order and returns a binding only when all are present.
 * The first missing id stops the search and is named in the thrown NullPointerException. Fields
 * are final and refer to views in the one tree that was bound.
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

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class SmbFilesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * A nested ConstraintLayout found by the layout_bottom id; it is a separate view from rootView
   * even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final TvRecyclerView rvSmbList;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTitle;

  public SmbFilesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutBottom, @NonNull TvRecyclerView rvSmbList,
      @NonNull TextView tvAdd, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutBottom = layoutBottom;
    this.rvSmbList = rvSmbList;
    this.tvAdd = tvAdd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmbFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmbFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_smb_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmbFilesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The iv_back id is also resolved by another binding, but the search covers only this root's
      // descendants, so the two layouts do not clash.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Checked second: if iv_back is present and layout_bottom is not, the error names
      // layout_bottom and the list and text views are not searched.
      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.rv_smb_list;
      TvRecyclerView rvSmbList = ViewBindings.findChildViewById(rootView, id);
      if (rvSmbList == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all five children have been
      // found.
      return new SmbFilesBinding((ConstraintLayout) rootView, ivBack, layoutBottom, rvSmbList,
          tvAdd, tvTitle);
    }
    // Turns the first failing id into its package:type/entry name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
