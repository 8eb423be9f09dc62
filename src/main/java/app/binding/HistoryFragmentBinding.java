/*
 * Binds fragment_item_history, whose root is a NestedScrollView, to a holder of typed references:
 * an empty-state image and container, two TvRecyclerView lists and their two titles. inflate
 * builds the view tree and delegates to bind. bind looks up six children by id in a fixed order
 * and throws on the first that is absent. The scroll view is not looked up but taken from the
 * root, so rootView and scrollView hold the same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class HistoryFragmentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView ivCloudNoContent;

  @NonNull
  public final ConstraintLayout noContent;

  /**
   * Holds the same reference as rootView, because bind passes the root for both.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TvRecyclerView rvBefore;

  @NonNull
  public final TvRecyclerView rvToday;

  @NonNull
  public final TextView tvTitleBefore;

  @NonNull
  public final TextView tvTitleToday;

  public HistoryFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivCloudNoContent, @NonNull ConstraintLayout noContent,
      @NonNull NestedScrollView scrollView, @NonNull TvRecyclerView rvBefore,
      @NonNull TvRecyclerView rvToday, @NonNull TextView tvTitleBefore,
      @NonNull TextView tvTitleToday) {
    this.rootView = rootView;
    this.ivCloudNoContent = ivCloudNoContent;
    this.noContent = noContent;
    this.scrollView = scrollView;
    this.rvBefore = rvBefore;
    this.rvToday = rvToday;
    this.tvTitleBefore = tvTitleBefore;
    this.tvTitleToday = tvTitleToday;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to create layout params. Attachment is left to addView, so the layout
    // root rather than the parent reaches bind. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.iv_cloud_no_content;
      ImageView ivCloudNoContent = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudNoContent == null) {
        break missingId;
      }

      id = R.id.no_content;
      ConstraintLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of an id lookup. If the root is not a
      // NestedScrollView, this throws ClassCastException before the remaining four lookups run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.rv_before;
      TvRecyclerView rvBefore = ViewBindings.findChildViewById(rootView, id);
      if (rvBefore == null) {
        break missingId;
      }

      id = R.id.rv_today;
      TvRecyclerView rvToday = ViewBindings.findChildViewById(rootView, id);
      if (rvToday == null) {
        break missingId;
      }

      id = R.id.tv_title_before;
      TextView tvTitleBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBefore == null) {
        break missingId;
      }

      id = R.id.tv_title_today;
      TextView tvTitleToday = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToday == null) {
        break missingId;
      }

      return new HistoryFragmentBinding((NestedScrollView) rootView, ivCloudNoContent, noContent,
          scrollView, rvBefore, rvToday, tvTitleBefore, tvTitleToday);
    }
    // Example: if rv_before and tv_title_today are both absent, the break at the rv_before check
    // leaves id at that value. The message then names only rv_before, as package:id/rv_before.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
