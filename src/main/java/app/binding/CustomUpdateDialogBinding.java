package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * Binding for layout_custom_update_dialog with a FrameLayout root and ten required children.
 */
public final class CustomUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llDialogBtn;

  @NonNull
  public final LinearLayout llDialogProgress;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDialogVersion;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final View vDialogLine;

  public CustomUpdateDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llDialogBtn, @NonNull LinearLayout llDialogProgress,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvDialogVersion, @NonNull TextView tvProgress, @NonNull View vDialogLine) {
    this.rootView = rootView;
    this.llDialogBtn = llDialogBtn;
    this.llDialogProgress = llDialogProgress;
    this.pbProgress = pbProgress;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDialogVersion = tvDialogVersion;
    this.tvProgress = tvProgress;
    this.vDialogLine = vDialogLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root for bind; inflating with true
    // would return parent instead.
    View root = inflater.inflate(R.layout.layout_custom_update_dialog, parent, false);
    // parent must be non-null here, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_dialog_btn;
      LinearLayout llDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBtn == null) {
        break missingId;
      }

      id = R.id.ll_dialog_progress;
      LinearLayout llDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (llDialogProgress == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_version;
      TextView tvDialogVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVersion == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.v_dialog_line;
      View vDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument passed to the constructor is
      // non-null.
      return new CustomUpdateDialogBinding((FrameLayout) rootView, llDialogBtn, llDialogProgress,
          pbProgress, tvCancel, tvConfirm, tvDialogContent, tvDialogTitle, tvDialogVersion,
          tvProgress, vDialogLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
