/*
 * Gives typed access to the history fragment layout. inflate loads the layout and passes its root
 * to bind. bind resolves two Guidelines, an edit icon, a content FrameLayout, an edit
 * ConstraintLayout and four TextViews by id, in that order. The first id it cannot find ends the
 * lookups with a NullPointerException naming that resource, so bind never returns a binding with a
 * null field. Only the three-argument inflate exists, so callers always choose a parent and an
 * attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * layoutEdit is a ConstraintLayout nested inside root. It is a separate object from root and is
   * found by its own id.
   */
  @NonNull
  public final ConstraintLayout layoutEdit;

  @NonNull
  public final TextView menuLive;

  @NonNull
  public final TextView menuMovie;

  @NonNull
  public final TextView menuSeries;

  @NonNull
  public final TextView tvEdit;

  /**
   * Parameters are assigned to the fields with the same names. bind passes its arguments
   * positionally, so swapping two same-typed parameters, such as menuLive and menuMovie, would
   * compile and silently swap the views.
   */
  public FragmentHistoryBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView ivEditIcon, @NonNull FrameLayout layoutContent,
      @NonNull ConstraintLayout layoutEdit, @NonNull TextView menuLive,
      @NonNull TextView menuMovie, @NonNull TextView menuSeries, @NonNull TextView tvEdit) {
    this.root = root;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivEditIcon = ivEditIcon;
    this.layoutContent = layoutContent;
    this.layoutEdit = layoutEdit;
    this.menuLive = menuLive;
    this.menuMovie = menuMovie;
    this.menuSeries = menuSeries;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // type. The return value stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // A null parent combined with attachToParent true fails at addView, so that combination cannot
    // be used.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still naming the missing view.
    missingId: {
      // Guidelines are looked up like any other child. A layout without guideline_start therefore
      // fails here, before any other view is checked.
      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_edit_icon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      ConstraintLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.menu_live;
      TextView menuLive = ViewBindings.findChildViewById(rootView, id);
      if (menuLive == null) {
        break missingId;
      }

      id = R.id.menu_movie;
      TextView menuMovie = ViewBindings.findChildViewById(rootView, id);
      if (menuMovie == null) {
        break missingId;
      }

      id = R.id.menu_series;
      TextView menuSeries = ViewBindings.findChildViewById(rootView, id);
      if (menuSeries == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, guidelineStart, guidelineTop,
          ivEditIcon, layoutContent, layoutEdit, menuLive, menuMovie, menuSeries, tvEdit);
    }
    // Runs only after a break. It turns the integer id into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
