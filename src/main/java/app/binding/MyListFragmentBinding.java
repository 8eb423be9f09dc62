/*
 * Gives typed access to the views of the fragment_my_list layout, including a nested binding for
 * an included title layout. inflate creates the tree and calls bind; bind finds each child in
 * turn, hands the included view to TitleBinding.bind and, when every lookup succeeds, builds the
 * holder around the ConstraintLayout root.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class MyListFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ConstraintLayout layoutEdit;

  @NonNull
  public final TvRecyclerView rvMyList;

  /**
   * Unlike the other fields this holds a binding object, not a view, so the title's own children
   * are reached through it.
   */
  @NonNull
  public final TitleBinding titleInclude;

  @NonNull
  public final TextView tvEdit;

  public MyListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditIcon, @NonNull ConstraintLayout layoutEdit,
      @NonNull TvRecyclerView rvMyList, @NonNull TitleBinding titleInclude,
      @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.ivEditIcon = ivEditIcon;
    this.layoutEdit = layoutEdit;
    this.rvMyList = rvMyList;
    this.titleInclude = titleInclude;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can take layout parameters from it;
    // adding to the parent is left to the check below.
    View root = inflater.inflate(R.layout.fragment_my_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_edit_icon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      ConstraintLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.rv_my_list;
      TvRecyclerView rvMyList = ViewBindings.findChildViewById(rootView, id);
      if (rvMyList == null) {
        break missingId;
      }

      // The included layout is found by R.id.title, even though its field is titleInclude.
      id = R.id.title;
      View titleInclude = ViewBindings.findChildViewById(rootView, id);
      if (titleInclude == null) {
        break missingId;
      }
      // The nested binding is created before tv_edit is searched, so it is built even when the
      // later lookup fails and this method throws.
      TitleBinding binding_titleInclude = TitleBinding.bind(titleInclude);

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new MyListFragmentBinding((ConstraintLayout) rootView, ivEditIcon, layoutEdit,
          rvMyList, binding_titleInclude, tvEdit);
    }
    // Reached only by a break, when id still holds the lookup that returned null, so the message
    // names the first missing view in the order iv_edit_icon, layout_edit, rv_my_list, title,
    // tv_edit.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
