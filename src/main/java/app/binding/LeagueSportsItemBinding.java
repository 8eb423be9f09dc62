/*
 * Binds a ConstraintLayout-rooted item_league_sports layout to its three children: a
 * RoundImageView, a ShimmerFrameLayout and a TextView. inflate builds the tree and hands the root
 * to bind, which looks up the children in that order and throws a NullPointerException naming the
 * first missing one. The resulting instance never changes the references it holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syvenor.view.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class LeagueSportsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivLeagueSports;

  @NonNull
  public final ShimmerFrameLayout shimmerLeagueSports;

  @NonNull
  public final TextView tvLeagueSports;

  /**
   * No checks are made here; bind only passes views it has already confirmed are non-null.
   */
  public LeagueSportsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivLeagueSports, @NonNull ShimmerFrameLayout shimmerLeagueSports,
      @NonNull TextView tvLeagueSports) {
    this.rootView = rootView;
    this.ivLeagueSports = ivLeagueSports;
    this.shimmerLeagueSports = shimmerLeagueSports;
    this.tvLeagueSports = tvLeagueSports;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueSportsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives matching layout params, but attachToRoot stays
    // false and addView below does the attaching, which makes a non-null parent necessary when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_league_sports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueSportsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null breaks out with id still set to it. With both the shimmer
    // and the text missing, the message names shimmer_league_sports, because it is checked first.
    missingId: {
      id = R.id.iv_league_sports;
      RoundImageView ivLeagueSports = ViewBindings.findChildViewById(rootView, id);
      if (ivLeagueSports == null) {
        break missingId;
      }

      id = R.id.shimmer_league_sports;
      ShimmerFrameLayout shimmerLeagueSports = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLeagueSports == null) {
        break missingId;
      }

      id = R.id.tv_league_sports;
      TextView tvLeagueSports = ViewBindings.findChildViewById(rootView, id);
      if (tvLeagueSports == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after all
      // three lookups succeed.
      return new LeagueSportsItemBinding((ConstraintLayout) rootView, ivLeagueSports,
          shimmerLeagueSports, tvLeagueSports);
    }
    // The resource name of the missing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
