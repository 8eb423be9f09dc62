/*
 * Builds typed access to the TV main screen layout. inflate loads the layout resource and hands
 * its root to bind. bind looks up a container FrameLayout, ten ImageViews and two plain Views by
 * id, then stores them with the root in final fields. It checks the ids in a fixed order and stops
 * at the first one it cannot find, throwing a NullPointerException that carries that id's resource
 * name. As a result, bind never returns a binding with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * Every field is final and set once by the constructor, so a binding refers to one inflated view
 * tree for its whole life.
 */
public final class ActivityMainTvBinding implements ViewBinding {
  /**
   * This is the inflated layout's top view. bind casts it to ConstraintLayout, so the layout's
   * root element must be of that type or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivEighteenPlus;

  @NonNull
  public final ImageView ivDashboard;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivIptv;

  @NonNull
  public final ImageView ivKids;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivMovie;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSeries;

  @NonNull
  public final ImageView ivSports;

  /**
   * line1 and line2 are typed only as View, so callers need a cast to reach any widget-specific
   * methods on them.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Stores the given views without checking them; bind is the path that ensures none of them is
   * null.
   */
  public ActivityMainTvBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container,
      @NonNull ImageView ivEighteenPlus, @NonNull ImageView ivDashboard, @NonNull ImageView ivHelp,
      @NonNull ImageView ivIptv, @NonNull ImageView ivKids, @NonNull ImageView ivLive,
      @NonNull ImageView ivMovie, @NonNull ImageView ivSearch, @NonNull ImageView ivSeries,
      @NonNull ImageView ivSports, @NonNull View line1, @NonNull View line2) {
    this.root = root;
    this.container = container;
    this.ivEighteenPlus = ivEighteenPlus;
    this.ivDashboard = ivDashboard;
    this.ivHelp = ivHelp;
    this.ivIptv = ivIptv;
    this.ivKids = ivKids;
    this.ivLive = ivLive;
    this.ivMovie = ivMovie;
    this.ivSearch = ivSearch;
    this.ivSeries = ivSeries;
    this.ivSports = ivSports;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no parent type from which to
   * build layout params for the root.
   */
  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params that match the parent type. The attach is done separately below, so the returned View
    // is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main_tv, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it. The
    // view is attached before bind runs, so a bind failure leaves it already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated instance of this layout, as long as all thirteen child ids can be
   * found from rootView.
   */
  @NonNull
  public static ActivityMainTvBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    // id is declared outside the labeled block, so after a break it still holds the last id tried,
    // which is the one that was not found.
    missingId: {
      // Lookup order only affects error reporting: if both container and line_2 are missing,
      // container is the one reported because it is checked first.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_18plus;
      ImageView ivEighteenPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivEighteenPlus == null) {
        break missingId;
      }

      id = R.id.iv_dashboard;
      ImageView ivDashboard = ViewBindings.findChildViewById(rootView, id);
      if (ivDashboard == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_iptv;
      ImageView ivIptv = ViewBindings.findChildViewById(rootView, id);
      if (ivIptv == null) {
        break missingId;
      }

      id = R.id.iv_kids;
      ImageView ivKids = ViewBindings.findChildViewById(rootView, id);
      if (ivKids == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.iv_movie;
      ImageView ivMovie = ViewBindings.findChildViewById(rootView, id);
      if (ivMovie == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_series;
      ImageView ivSeries = ViewBindings.findChildViewById(rootView, id);
      if (ivSeries == null) {
        break missingId;
      }

      id = R.id.iv_sports;
      ImageView ivSports = ViewBindings.findChildViewById(rootView, id);
      if (ivSports == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast assumes the layout's root
      // element is a ConstraintLayout.
      return new ActivityMainTvBinding((ConstraintLayout) rootView, container, ivEighteenPlus,
          ivDashboard, ivHelp, ivIptv, ivKids, ivLive, ivMovie, ivSearch, ivSeries, ivSports, line1,
          line2);
    }
    // getResourceName yields the full package:type/entry name, so the message names the exact
    // missing id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
