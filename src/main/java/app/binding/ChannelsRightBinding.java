/*
 * Holds typed references to the views of the channels-right layout, so callers avoid repeated id
 * lookups. Both inflate overloads build the layout and hand its root to bind. bind looks up six
 * required child views one at a time, then passes them, with the root cast to ConstraintLayout, to
 * the constructor. The finished object only keeps these references in final fields. A missing view
 * makes bind throw rather than return a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class ChannelsRightBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The same view that was inflated or given to bind; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  public final EditText etSearch;

  public final TvRecyclerView rvLiveChannels;

  public final TvRecyclerView rvSearchHistory;

  public final TextView searchHistoryTitle;

  public final TextView searchResultCount;

  public final TextView searchResultTitle;

  public ChannelsRightBinding(ConstraintLayout rootView, EditText etSearch,
      TvRecyclerView rvLiveChannels, TvRecyclerView rvSearchHistory,
      TextView searchHistoryTitle, TextView searchResultCount,
      TextView searchResultTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvLiveChannels = rvLiveChannels;
    this.rvSearchHistory = rvSearchHistory;
    this.searchHistoryTitle = searchHistoryTitle;
    this.searchResultCount = searchResultCount;
    this.searchResultTitle = searchResultTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the layout root gets no layout parameters from a container and is
   * not attached to one.
   */
  public static ChannelsRightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelsRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only supplies layout parameters. The
    // addView call below does the attaching, which means attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_channels_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelsRightBinding bind(View rootView) {
    // Leaving the block early keeps in id the view that was not found.
    int id;
    // Lookups run in the order below and stop at the first absent view. For example, with
    // et_search present but rv_live_channels absent, id ends as R.id.rv_live_channels and the last
    // four ids are never checked.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rv_live_channels;
      TvRecyclerView rvLiveChannels = (TvRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvLiveChannels == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      TvRecyclerView rvSearchHistory = (TvRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.search_history_title;
      TextView searchHistoryTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.search_result_count;
      TextView searchResultCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchResultCount == null) {
        break missingId;
      }

      id = R.id.search_result_title;
      TextView searchResultTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitle == null) {
        break missingId;
      }

      // Even when every child is found, this cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new ChannelsRightBinding((ConstraintLayout) rootView, etSearch, rvLiveChannels,
          rvSearchHistory, searchHistoryTitle, searchResultCount, searchResultTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view, for example ending in id/rv_live_channels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
