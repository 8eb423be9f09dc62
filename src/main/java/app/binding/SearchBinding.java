/*
 * Collects the thirteen required child views of the search layout into final fields: five
 * TvRecyclerViews, four TextViews, two nested ConstraintLayouts, a FrameLayout and an ImageView.
 * inflate builds the layout and delegates to bind. bind makes one lookup per field in the listed
 * order and constructs the binding only after all thirteen succeed, so a SearchBinding returned by
 * bind never holds a null view. The root itself must be a ConstraintLayout.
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

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class SearchBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout. getRoot returns it.
   */
  public final ConstraintLayout rootView;

  public final TextView btnClearHistory;

  /**
   * emptyView and llSearchHistory are nested ConstraintLayouts found by id. They are separate from
   * the root, even though they share its type.
   */
  public final ConstraintLayout emptyView;

  public final TextView historyTitle;

  public final FrameLayout inputView;

  public final ImageView ivSearchEmpty;

  public final ConstraintLayout llSearchHistory;

  public final TvRecyclerView rvSearchChannelResult;

  public final TvRecyclerView rvSearchHistory;

  public final TvRecyclerView rvSearchPersonResult;

  public final TvRecyclerView rvSearchResultTitle;

  public final TvRecyclerView rvSearchVideoResult;

  public final TextView tvNoTip;

  public final TextView tvSearchEmptyContent;

  /**
   * The constructor stores the references without checks. Only bind guarantees that none of them
   * is null, so code that calls this constructor directly must supply real views itself.
   */
  public SearchBinding(ConstraintLayout rootView, TextView btnClearHistory,
      ConstraintLayout emptyView, TextView historyTitle,
      FrameLayout inputView, ImageView ivSearchEmpty,
      ConstraintLayout llSearchHistory, TvRecyclerView rvSearchChannelResult,
      TvRecyclerView rvSearchHistory, TvRecyclerView rvSearchPersonResult,
      TvRecyclerView rvSearchResultTitle, TvRecyclerView rvSearchVideoResult,
      TextView tvNoTip, TextView tvSearchEmptyContent) {
    this.rootView = rootView;
    this.btnClearHistory = btnClearHistory;
    this.emptyView = emptyView;
    this.historyTitle = historyTitle;
    this.inputView = inputView;
    this.ivSearchEmpty = ivSearchEmpty;
    this.llSearchHistory = llSearchHistory;
    this.rvSearchChannelResult = rvSearchChannelResult;
    this.rvSearchHistory = rvSearchHistory;
    this.rvSearchPersonResult = rvSearchPersonResult;
    this.rvSearchResultTitle = rvSearchResultTitle;
    this.rvSearchVideoResult = rvSearchVideoResult;
    this.tvNoTip = tvNoTip;
    this.tvSearchEmptyContent = tvSearchEmptyContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This type has only the three-argument form. Pass null and false to create the screen with no
   * container.
   */
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is never attached by the inflater. When attachToParent is true, the addView call
    // below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBinding bind(View rootView) {
    // Leaving the block early keeps in id the view that was not found.
    int id;
    // With thirteen lookups, suppose every view through rv_search_history exists but
    // rv_search_person_result does not. Then eight lookups succeed, id holds
    // R.id.rv_search_person_result, and the last four are skipped.
    missingId: {
      id = R.id.btn_clear_history;
      TextView btnClearHistory = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.input_view;
      FrameLayout inputView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.iv_search_empty;
      ImageView ivSearchEmpty = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivSearchEmpty == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      ConstraintLayout llSearchHistory = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_channel_result;
      TvRecyclerView rvSearchChannelResult = (TvRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvSearchChannelResult == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      TvRecyclerView rvSearchHistory = (TvRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_person_result;
      TvRecyclerView rvSearchPersonResult = (TvRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvSearchPersonResult == null) {
        break missingId;
      }

      id = R.id.rv_search_result_title;
      TvRecyclerView rvSearchResultTitle = (TvRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResultTitle == null) {
        break missingId;
      }

      id = R.id.rv_search_video_result;
      TvRecyclerView rvSearchVideoResult = (TvRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvSearchVideoResult == null) {
        break missingId;
      }

      id = R.id.tv_no_tip;
      TextView tvNoTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNoTip == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_content;
      TextView tvSearchEmptyContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyContent == null) {
        break missingId;
      }

      // Runs only after every lookup succeeds. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SearchBinding((ConstraintLayout) rootView, btnClearHistory, emptyView,
          historyTitle, inputView, ivSearchEmpty, llSearchHistory, rvSearchChannelResult,
          rvSearchHistory, rvSearchPersonResult, rvSearchResultTitle, rvSearchVideoResult, tvNoTip,
          tvSearchEmptyContent);
    }
    // The message reports only the first missing view. Later ids in the list may also be absent
    // but are not named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
