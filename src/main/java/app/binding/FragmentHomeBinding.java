/*
 * Inflates the fragment_home layout and keeps typed references to its ConstraintLayout root and
 * thirteen children, among them a GifImageView, a ProgressBar, a TvRecyclerView and two
 * TriangleView instances. The three-argument inflate is the only inflating entry point, and it
 * hands the new tree to bind. bind resolves each child by id and calls the constructor only once
 * all are present. Code that already holds an inflated fragment_home tree can call bind directly.
 * The fields are final references into that one tree, so the binding must be rebuilt whenever the
 * layout is inflated again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.TriangleView;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to ConstraintLayout
   * before it lands here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final GifImageView ivDownload;

  @NonNull
  public final ConstraintLayout llRemainTime;

  @NonNull
  public final ConstraintLayout llUpdate;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView preRemainTime;

  @NonNull
  public final TvRecyclerView rvCategory;

  @NonNull
  public final TriangleView triangle;

  @NonNull
  public final TextView tvRemainTime;

  /**
   * Declared as TriangleView, the same type as triangle, so only TriangleView methods are
   * available on it.
   */
  @NonNull
  public final TriangleView tvTriangle;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvUpdateTop;

  /**
   * Typed only as View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View vShadow;

  /**
   * Assigns each argument unchecked; bind is the path that ensures all thirteen are non-null, and
   * its call must list them in this same order.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent,
      @NonNull GifImageView ivDownload, @NonNull ConstraintLayout llRemainTime,
      @NonNull ConstraintLayout llUpdate, @NonNull ProgressBar pbProgress,
      @NonNull TextView preRemainTime, @NonNull TvRecyclerView rvCategory,
      @NonNull TriangleView triangle, @NonNull TextView tvRemainTime,
      @NonNull TriangleView tvTriangle, @NonNull TextView tvUpdateTitle,
      @NonNull TextView tvUpdateTop, @NonNull View vShadow) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivDownload = ivDownload;
    this.llRemainTime = llRemainTime;
    this.llUpdate = llUpdate;
    this.pbProgress = pbProgress;
    this.preRemainTime = preRemainTime;
    this.rvCategory = rvCategory;
    this.triangle = triangle;
    this.tvRemainTime = tvRemainTime;
    this.tvTriangle = tvTriangle;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvUpdateTop = tvUpdateTop;
    this.vShadow = vShadow;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type instead of the interface's plain
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, so the parent only lends layout params
    // here and bind is given the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching requires a non-null parent; with attachToParent true and a null parent, addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Each null lookup breaks out of this block with id still set to the failed lookup; falling
    // through to the return means every child was found.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_download;
      GifImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ll_remain_time;
      ConstraintLayout llRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (llRemainTime == null) {
        break missingId;
      }

      id = R.id.ll_update;
      ConstraintLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pre_remain_time;
      TextView preRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (preRemainTime == null) {
        break missingId;
      }

      id = R.id.rv_category;
      TvRecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.triangle;
      TriangleView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_triangle;
      TriangleView tvTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tvTriangle == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_top;
      TextView tvUpdateTop = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTop == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups pass; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of reporting a missing view.
      return new FragmentHomeBinding((ConstraintLayout) rootView, flContent, ivDownload,
          llRemainTime, llUpdate, pbProgress, preRemainTime, rvCategory, triangle, tvRemainTime,
          tvTriangle, tvUpdateTitle, tvUpdateTop, vShadow);
    }
    // Example: if pb_progress is absent but the four views before it exist, id equals
    // R.id.pb_progress on exit, the message names pb_progress, and the eight later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
