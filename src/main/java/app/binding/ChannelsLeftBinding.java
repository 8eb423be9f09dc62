/*
 * Wraps a layout whose root is itself a TvRecyclerView, so one view is exposed under two names.
 * Both inflate overloads end in bind, which only checks the root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class ChannelsLeftBinding implements ViewBinding {
  @NonNull
  public final TvRecyclerView rootView;

  @NonNull
  public final TvRecyclerView rvChannels;

  public ChannelsLeftBinding(@NonNull TvRecyclerView rootView,
      @NonNull TvRecyclerView rvChannels) {
    this.rootView = rootView;
    this.rvChannels = rvChannels;
  }

  @Override
  @NonNull
  public TvRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelsLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelsLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here and attaching is done on the next line, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_channels_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelsLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    TvRecyclerView rvChannels = (TvRecyclerView) rootView;

    // rootView and rvChannels end up as the same object.
    return new ChannelsLeftBinding(rvChannels, rvChannels);
  }
}
