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

/**
 * Binding for popup_video_setting with a LinearLayout root; all fourteen children are required.
 */
public final class PopupVideoSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ibMinus;

  @NonNull
  public final ImageView ibPlus;

  @NonNull
  public final ImageView ivHardwareAcceleration;

  @NonNull
  public final ImageView ivSubtitleBg;

  @NonNull
  public final LinearLayout llSubtitleDelay;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvLarge;

  @NonNull
  public final TextView tvMedium;

  @NonNull
  public final TextView tvPopupTitle;

  @NonNull
  public final TextView tvSmall;

  @NonNull
  public final TextView tvSubtitleDelayTip;

  @NonNull
  public final View viewLarge;

  @NonNull
  public final View viewMedium;

  @NonNull
  public final View viewSmall;

  public PopupVideoSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ibMinus,
      @NonNull ImageView ibPlus, @NonNull ImageView ivHardwareAcceleration,
      @NonNull ImageView ivSubtitleBg, @NonNull LinearLayout llSubtitleDelay,
      @NonNull TextView tvDelay, @NonNull TextView tvLarge, @NonNull TextView tvMedium,
      @NonNull TextView tvPopupTitle, @NonNull TextView tvSmall, @NonNull TextView tvSubtitleDelayTip,
      @NonNull View viewLarge, @NonNull View viewMedium, @NonNull View viewSmall) {
    this.rootView = rootView;
    this.ibMinus = ibMinus;
    this.ibPlus = ibPlus;
    this.ivHardwareAcceleration = ivHardwareAcceleration;
    this.ivSubtitleBg = ivSubtitleBg;
    this.llSubtitleDelay = llSubtitleDelay;
    this.tvDelay = tvDelay;
    this.tvLarge = tvLarge;
    this.tvMedium = tvMedium;
    this.tvPopupTitle = tvPopupTitle;
    this.tvSmall = tvSmall;
    this.tvSubtitleDelayTip = tvSubtitleDelayTip;
    this.viewLarge = viewLarge;
    this.viewMedium = viewMedium;
    this.viewSmall = viewSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the root that bind searches. addView below
    // then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVideoSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and falls through to the exception, with id still holding the
    // failed lookup.
    missingId: {
      id = R.id.ib_minus;
      ImageView ibMinus = ViewBindings.findChildViewById(rootView, id);
      if (ibMinus == null) {
        break missingId;
      }

      id = R.id.ib_plus;
      ImageView ibPlus = ViewBindings.findChildViewById(rootView, id);
      if (ibPlus == null) {
        break missingId;
      }

      id = R.id.iv_hardware_acceleration;
      ImageView ivHardwareAcceleration = ViewBindings.findChildViewById(rootView, id);
      if (ivHardwareAcceleration == null) {
        break missingId;
      }

      id = R.id.iv_subtitle_bg;
      ImageView ivSubtitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitleBg == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_delay;
      LinearLayout llSubtitleDelay = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleDelay == null) {
        break missingId;
      }

      id = R.id.tv_delay;
      TextView tvDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tv_large;
      TextView tvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvLarge == null) {
        break missingId;
      }

      id = R.id.tv_medium;
      TextView tvMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      id = R.id.tv_small;
      TextView tvSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSmall == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_delay_tip;
      TextView tvSubtitleDelayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleDelayTip == null) {
        break missingId;
      }

      id = R.id.view_large;
      View viewLarge = ViewBindings.findChildViewById(rootView, id);
      if (viewLarge == null) {
        break missingId;
      }

      id = R.id.view_medium;
      View viewMedium = ViewBindings.findChildViewById(rootView, id);
      if (viewMedium == null) {
        break missingId;
      }

      id = R.id.view_small;
      View viewSmall = ViewBindings.findChildViewById(rootView, id);
      if (viewSmall == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout. It runs only
      // after all fourteen children were found.
      return new PopupVideoSettingBinding((LinearLayout) rootView, ibMinus, ibPlus,
          ivHardwareAcceleration, ivSubtitleBg, llSubtitleDelay, tvDelay, tvLarge, tvMedium,
          tvPopupTitle, tvSmall, tvSubtitleDelayTip, viewLarge, viewMedium, viewSmall);
    }
    // getResourceName yields the package:type/entry form, so the message shows a readable name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
