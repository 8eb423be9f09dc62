/*
 * Holds direct references to the thirteen child views of the activity_cast_crew layout under a
 * FrameLayout root, so callers can reach them without repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind, which resolves every child by ID in a fixed order
 * and creates the instance only when all of them are found. The fields are final and set once by
 * the constructor, so a binding always reflects the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syvenor.mobile.view.CustomMobileImageView;
import com.syvenor.view.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class CastCrewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CustomMobileImageView ivBg;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RoundImageView roundImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout scroller;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvKnowFor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Stores the views exactly as given with no checks; only bind guarantees that each one is
   * non-null, so a direct caller must ensure that itself.
   */
  public CastCrewBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivBack,
      @NonNull CustomMobileImageView ivBg, @NonNull LinearLayout layoutHeader,
      @NonNull RoundImageView roundImage, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout scroller, @NonNull Toolbar toolbar, @NonNull TextView tvJob,
      @NonNull TextView tvKnowFor, @NonNull TextView tvTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutHeader = layoutHeader;
    this.roundImage = roundImage;
    this.recyclerView = recyclerView;
    this.scroller = scroller;
    this.toolbar = toolbar;
    this.tvJob = tvJob;
    this.tvKnowFor = tvKnowFor;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastCrewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere;
    // the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastCrewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the real parent with attachToRoot false lets the parent produce the root's layout
    // params, while attaching is left to the explicit addView below, so the root itself is what
    // gets bound.
    View root = inflater.inflate(R.layout.activity_cast_crew, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastCrewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block while id still holds that lookup's ID, and reaching
    // the return means every view was found. The lookups run in the listed order, so if both
    // tv_job and tv_title are absent, the exception names only tv_job.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      CustomMobileImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // The roundImage field is filled from the ID riv, so the field name and the layout ID
      // differ; search for riv when editing the layout.
      id = R.id.riv;
      RoundImageView roundImage = ViewBindings.findChildViewById(rootView, id);
      if (roundImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroller;
      CoordinatorLayout scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_know_for;
      TextView tvKnowFor = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowFor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after every lookup succeeds, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new CastCrewBinding((FrameLayout) rootView, appBar, collapsingToolbar, ivBack, ivBg,
          layoutHeader, roundImage, recyclerView, scroller, toolbar, tvJob, tvKnowFor, tvTitle, tvToolbarTitle);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, for example
    // ending in id/iv_bg when the background image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
