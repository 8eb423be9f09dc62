/*
 * Binds item_league_match, whose ConstraintLayout root must contain an ImageView with the
 * iv_league_sports ID and a TextView with the tv_league_sports ID. The three-argument inflate is
 * the only inflate overload; it delegates to bind, which looks the two views up in that order and
 * throws a NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class LeagueMatchItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivLeagueSports;

  @NonNull
  public final TextView tvLeagueSports;

  public LeagueMatchItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivLeagueSports, @NonNull TextView tvLeagueSports) {
    this.root = root;
    this.ivLeagueSports = ivLeagueSports;
    this.tvLeagueSports = tvLeagueSports;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LeagueMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below means the root is added at most once, while a
    // non-null parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.item_league_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueMatchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_league_sports;
      ImageView ivLeagueSports = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeagueSports == null) {
        break missingId;
      }

      id = R.id.tv_league_sports;
      TextView tvLeagueSports = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeagueSports == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type surfaces as ClassCastException only once
      // both children exist.
      return new LeagueMatchItemBinding((ConstraintLayout) rootView, ivLeagueSports,
          tvLeagueSports);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
