/*
 * Wraps the activity_airplay_guide layout: inflate builds the view tree, bind finds one ImageView
 * and twelve TextViews inside it by ID, and the constructor keeps them in public final fields
 * beside the LinearLayout root. Both inflate overloads end in bind, so an inflated tree and a view
 * passed straight to bind are checked the same way. Either every required view is found and a
 * binding is returned, or bind throws and no binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class AirplayGuideBinding implements ViewBinding {

  /**
   * Holds the view passed to bind itself, not one of its children; getRoot returns it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvGuideDesc;

  @NonNull
  public final TextView tvGuideSec1;

  @NonNull
  public final TextView tvGuideSec2;

  @NonNull
  public final TextView tvGuideSec3;

  @NonNull
  public final TextView tvGuideSec4;

  @NonNull
  public final TextView tvGuideThr1;

  @NonNull
  public final TextView tvGuideThr2;

  @NonNull
  public final TextView tvGuideThr3;

  @NonNull
  public final TextView tvGuideThr4;

  @NonNull
  public final TextView tvGuideThr5;

  @NonNull
  public final TextView tvGuideThr6;

  @NonNull
  public final TextView tvTitle;

  public AirplayGuideBinding(@NonNull LinearLayout root, @NonNull ImageView ivBack,
      @NonNull TextView tvGuideDesc, @NonNull TextView tvGuideSec1, @NonNull TextView tvGuideSec2,
      @NonNull TextView tvGuideSec3, @NonNull TextView tvGuideSec4, @NonNull TextView tvGuideThr1,
      @NonNull TextView tvGuideThr2, @NonNull TextView tvGuideThr3, @NonNull TextView tvGuideThr4,
      @NonNull TextView tvGuideThr5, @NonNull TextView tvGuideThr6, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBack = ivBack;
    this.tvGuideDesc = tvGuideDesc;
    this.tvGuideSec1 = tvGuideSec1;
    this.tvGuideSec2 = tvGuideSec2;
    this.tvGuideSec3 = tvGuideSec3;
    this.tvGuideSec4 = tvGuideSec4;
    this.tvGuideThr1 = tvGuideThr1;
    this.tvGuideThr2 = tvGuideThr2;
    this.tvGuideThr3 = tvGuideThr3;
    this.tvGuideThr4 = tvGuideThr4;
    this.tvGuideThr5 = tvGuideThr5;
    this.tvGuideThr6 = tvGuideThr6;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With a null parent the root gets no LayoutParams built from a parent, and nothing is attached.
   */
  @NonNull
  public static AirplayGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirplayGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when the caller asks it to; parent only supplies the
    // root's LayoutParams, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_airplay_guide, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirplayGuideBinding bind(@NonNull View rootView) {
    // id is set before each search, so after a break it holds the ID of the first view not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches below the root, never the root itself, and returns null on no
      // match; a match that is not an ImageView throws ClassCastException from this cast.
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_guide_desc;
      TextView tvGuideDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDesc == null) {
        break missingId;
      }

      id = R.id.tv_guide_sec_1;
      TextView tvGuideSec1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSec1 == null) {
        break missingId;
      }

      id = R.id.tv_guide_sec_2;
      TextView tvGuideSec2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSec2 == null) {
        break missingId;
      }

      id = R.id.tv_guide_sec_3;
      TextView tvGuideSec3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSec3 == null) {
        break missingId;
      }

      id = R.id.tv_guide_sec_4;
      TextView tvGuideSec4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSec4 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_1;
      TextView tvGuideThr1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr1 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_2;
      TextView tvGuideThr2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr2 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_3;
      TextView tvGuideThr3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr3 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_4;
      TextView tvGuideThr4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr4 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_5;
      TextView tvGuideThr5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr5 == null) {
        break missingId;
      }

      id = R.id.tv_guide_thr_6;
      TextView tvGuideThr6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideThr6 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only once all children are found, so a root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view error.
      return new AirplayGuideBinding((LinearLayout) rootView, ivBack, tvGuideDesc, tvGuideSec1,
          tvGuideSec2, tvGuideSec3, tvGuideSec4, tvGuideThr1, tvGuideThr2, tvGuideThr3, tvGuideThr4,
          tvGuideThr5, tvGuideThr6, tvTitle);
    }
    // Example: with tv_guide_sec_2 absent, the search stops there with id still
    // R.id.tv_guide_sec_2, later views are never searched, and getResourceName gives the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
