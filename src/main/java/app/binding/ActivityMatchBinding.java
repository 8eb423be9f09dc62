/*
 * Inflates the activity_match layout and holds typed references to its ConstraintLayout root and
 * ten child views, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind resolves every child by resource id and only then calls the
 * constructor. The fields are final and point into one inflated tree, so inflating the layout
 * again needs a new binding. A missing child stops bind with a NullPointerException that names
 * that id. A root that is not a ConstraintLayout fails at the cast instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ActivityMatchBinding implements ViewBinding {
  /**
   * The layout's own root, also returned by getRoot; bind casts the passed view to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLeftDown;

  @NonNull
  public final AppCompatImageView ivLeftUp;

  @NonNull
  public final AppCompatImageView ivTopLeft;

  @NonNull
  public final AppCompatImageView ivTopRight;

  @NonNull
  public final ConstraintLayout layoutDate;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TvRecyclerView rvDate;

  @NonNull
  public final TvRecyclerView rvLeagues;

  @NonNull
  public final TvRecyclerView rvMatches;

  @NonNull
  public final TextView tvNoData;

  /**
   * Stores each view exactly as given, with no null checks; only bind guarantees every argument
   * was found, so code calling this directly must keep that promise itself.
   */
  public ActivityMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLeftDown, @NonNull AppCompatImageView ivLeftUp,
      @NonNull AppCompatImageView ivTopLeft, @NonNull AppCompatImageView ivTopRight,
      @NonNull ConstraintLayout layoutDate, @NonNull View lineTop, @NonNull TvRecyclerView rvDate,
      @NonNull TvRecyclerView rvLeagues, @NonNull TvRecyclerView rvMatches,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.ivLeftDown = ivLeftDown;
    this.ivLeftUp = ivLeftUp;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRight = ivTopRight;
    this.layoutDate = layoutDate;
    this.lineTop = lineTop;
    this.rvDate = rvDate;
    this.rvLeagues = rvLeagues;
    this.rvMatches = rvMatches;
    this.tvNoData = tvNoData;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use layout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater has no parent from which to build the root's layout
    // params, and attach is false so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below; the parent still
    // supplies layout params, and bind receives the layout root itself rather than the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_match, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // The labelled block lets any failed lookup jump to the error path below while id still holds
    // the failing id; the return at its end is reached only when all ten children were found.
    missingId: {
      id = R.id.iv_left_down;
      AppCompatImageView ivLeftDown = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDown == null) {
        break missingId;
      }

      id = R.id.iv_left_up;
      AppCompatImageView ivLeftUp = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftUp == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      AppCompatImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      AppCompatImageView ivTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.layout_date;
      ConstraintLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.rv_date;
      TvRecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.rv_leagues;
      TvRecyclerView rvLeagues = ViewBindings.findChildViewById(rootView, id);
      if (rvLeagues == null) {
        break missingId;
      }

      id = R.id.rv_matches;
      TvRecyclerView rvMatches = ViewBindings.findChildViewById(rootView, id);
      if (rvMatches == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another class fails here with
      // ClassCastException rather than with the missing-view message.
      return new ActivityMatchBinding((ConstraintLayout) rootView, ivLeftDown, ivLeftUp, ivTopLeft,
          ivTopRight, layoutDate, lineTop, rvDate, rvLeagues, rvMatches, tvNoData);
    }
    // Example: a layout lacking rv_leagues but holding the seven views checked before it leaves
    // the block with id equal to R.id.rv_leagues, so the message names rv_leagues and rv_matches
    // and tv_no_data are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
