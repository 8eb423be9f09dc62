/*
 * Resolves the tv_input_view layout into typed references: a LinearLayout root, three image
 * buttons each inside its own FrameLayout, a nested LinearLayout, an EditText and a
 * TvRecyclerView. inflate builds the tree and passes its root to bind, which looks up all nine
 * children by id. bind either returns the holder or throws naming the first absent child. Unlike
 * AboutDialogBinding, this class offers only the three-argument inflate, so callers must state a
 * parent, which may be null, and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

/**
 * Layout nhóm phím TV (search, space, xóa) + {@link TvRecyclerView} {@code input_grid}.
 */
public final class TvInputViewBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind casts the view it receives to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btInputSystem;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSpace;

  /**
   * Held as TvRecyclerView, so a plain RecyclerView under input_grid would fail with
   * ClassCastException in bind.
   */
  @NonNull
  public final TvRecyclerView inputGrid;

  @NonNull
  public final EditText inputPreview;

  @NonNull
  public final FrameLayout layoutDelete;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final FrameLayout layoutSpace;

  /**
   * Assigns the views as passed and checks nothing; every field is non-null only because bind
   * verifies each lookup before calling this.
   */
  public TvInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btInputSystem, @NonNull ImageView btnDelete,
      @NonNull ImageView btnSearch, @NonNull ImageView btnSpace,
      @NonNull TvRecyclerView inputGrid, @NonNull EditText inputPreview,
      @NonNull FrameLayout layoutDelete, @NonNull FrameLayout layoutSearch,
      @NonNull FrameLayout layoutSpace) {
    this.rootView = rootView;
    this.btInputSystem = btInputSystem;
    this.btnDelete = btnDelete;
    this.btnSearch = btnSearch;
    this.btnSpace = btnSpace;
    this.inputGrid = inputGrid;
    this.inputPreview = inputPreview;
    this.layoutDelete = layoutDelete;
    this.layoutSearch = layoutSearch;
    this.layoutSpace = layoutSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout's own root, which bind needs; a null parent
    // leaves the root without layout params until it is added somewhere.
    View root = inflater.inflate(R.layout.tv_input_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvInputViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Ids are tried in alphabetical order, so a layout lacking both btn_search and layout_space
      // reports btn_search.
      id = R.id.bt_input_system;
      LinearLayout btInputSystem = ViewBindings.findChildViewById(rootView, id);
      if (btInputSystem == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_space;
      ImageView btnSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnSpace == null) {
        break missingId;
      }

      id = R.id.input_grid;
      TvRecyclerView inputGrid = ViewBindings.findChildViewById(rootView, id);
      if (inputGrid == null) {
        break missingId;
      }

      id = R.id.input_preview;
      EditText inputPreview = ViewBindings.findChildViewById(rootView, id);
      if (inputPreview == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      FrameLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layout_search;
      FrameLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_space;
      FrameLayout layoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpace == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all nine children were found, and throws
      // ClassCastException if the root is another class.
      return new TvInputViewBinding((LinearLayout) rootView, btInputSystem, btnDelete, btnSearch,
          btnSpace, inputGrid, inputPreview, layoutDelete, layoutSearch, layoutSpace);
    }
    // Reached only by a break, so id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
