/*
 * Finds and holds the views of the login activity layout as typed fields. The inflate methods
 * inflate the layout and pass its root to bind. bind looks up each ID among the root's children in
 * a fixed order, binds the two included layouts through their own bind methods, and builds the
 * binding. A missing view ends bind with a NullPointerException naming the first missing ID.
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
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.syvenor.view.input.NumberInputView;
import com.syvenor.view.input.PasswordView;

import xyz.rogue.R;

/**
 * Holds the views of R.layout.activity_rogue_login. It includes two nested bindings for the
 * forget-password and login sub-layouts, which are bound together with this one.
 */
public final class ActivityRogueLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerLine;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final ImageView ivUploadLogs;

  @NonNull
  public final ConstraintLayout layoutUpdateLog;

  @NonNull
  public final NumberInputView numberInputView;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvSignInFinish;

  @NonNull
  public final TextView tvSignInHint2;

  @NonNull
  public final TextView tvSignInTitle2;

  @NonNull
  public final TextView tvUploadLogs;

  @NonNull
  public final PasswordView vCode;

  /**
   * A binding of the included layout, not a view; its views are reached through its own fields.
   */
  @NonNull
  public final ViewRogueForgetPwdBinding viewForgetPwd;

  /**
   * Like viewForgetPwd, a nested binding of an included layout.
   */
  @NonNull
  public final LoginBinding viewLogin;

  @NonNull
  public final ConstraintLayout viewSignCode;

  /**
   * Stores the arguments without null checks. The two nested bindings must already be bound to
   * children of this root.
   */
  public ActivityRogueLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerLine,
      @NonNull ImageView ivLauncher, @NonNull ImageView ivUploadLogs,
      @NonNull ConstraintLayout layoutUpdateLog, @NonNull NumberInputView numberInputView,
      @NonNull TextView tvCountDown, @NonNull TextView tvResend, @NonNull TextView tvSignInFinish,
      @NonNull TextView tvSignInHint2, @NonNull TextView tvSignInTitle2,
      @NonNull TextView tvUploadLogs, @NonNull PasswordView vCode,
      @NonNull ViewRogueForgetPwdBinding viewForgetPwd, @NonNull LoginBinding viewLogin,
      @NonNull ConstraintLayout viewSignCode) {
    // The constructor only stores its arguments; all lookups and checks happen in bind.
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.ivLauncher = ivLauncher;
    this.ivUploadLogs = ivUploadLogs;
    this.layoutUpdateLog = layoutUpdateLog;
    this.numberInputView = numberInputView;
    this.tvCountDown = tvCountDown;
    this.tvResend = tvResend;
    this.tvSignInFinish = tvSignInFinish;
    this.tvSignInHint2 = tvSignInHint2;
    this.tvSignInTitle2 = tvSignInTitle2;
    this.tvUploadLogs = tvUploadLogs;
    this.vCode = vCode;
    this.viewForgetPwd = viewForgetPwd;
    this.viewLogin = viewLogin;
    this.viewSignCode = viewSignCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityRogueLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRogueLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_rogue_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRogueLoginBinding bind(@NonNull View rootView) {
    // id tracks the last ID tried. After a break, it is the ID the message reports.
    int id;
    // Lookups run in this order and the first missing view ends the block, so only that view is
    // reported.
    missingId: {
      // findChildViewById searches only below rootView, so an ID on the root itself is not found.
      id = R.id.center_line;
      // The result takes the assigned type; a view of another class with this ID throws
      // ClassCastException here.
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      // Every later lookup follows this pattern: id is set first, so a break reports this view.
      id = R.id.iv_launcher;
      ImageView ivLauncher = ViewBindings.findChildViewById(rootView, id);
      if (ivLauncher == null) {
        break missingId;
      }

      id = R.id.iv_upload_logs;
      ImageView ivUploadLogs = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadLogs == null) {
        break missingId;
      }

      id = R.id.layout_update_log;
      ConstraintLayout layoutUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateLog == null) {
        break missingId;
      }

      id = R.id.number_input_view;
      NumberInputView numberInputView = ViewBindings.findChildViewById(rootView, id);
      if (numberInputView == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_finish;
      TextView tvSignInFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInFinish == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_hint2;
      TextView tvSignInHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInHint2 == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_title2;
      TextView tvSignInTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_upload_logs;
      TextView tvUploadLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLogs == null) {
        break missingId;
      }

      id = R.id.v_code;
      PasswordView vCode = ViewBindings.findChildViewById(rootView, id);
      if (vCode == null) {
        break missingId;
      }

      id = R.id.view_forget_pwd;
      // Only the root of the included layout is found here. Its own children are checked by
      // ViewRogueForgetPwdBinding.bind.
      View viewForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (viewForgetPwd == null) {
        break missingId;
      }
      // If the included layout lacks a child, this nested bind throws its own
      // NullPointerException, naming an ID from that layout. It does so before any later view of
      // this layout is checked.
      ViewRogueForgetPwdBinding binding_viewForgetPwd = ViewRogueForgetPwdBinding.bind(viewForgetPwd);

      id = R.id.view_login;
      View viewLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }
      // This works the same as the nested bind above. A gap inside the included login view is
      // reported before view_sign_code is looked up.
      LoginBinding binding_viewLogin = LoginBinding.bind(viewLogin);

      // Looked up only after both nested binds have succeeded.
      id = R.id.view_sign_code;
      ConstraintLayout viewSignCode = ViewBindings.findChildViewById(rootView, id);
      if (viewSignCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityRogueLoginBinding((ConstraintLayout) rootView, centerLine, ivLauncher, ivUploadLogs,
          layoutUpdateLog, numberInputView, tvCountDown, tvResend, tvSignInFinish, tvSignInHint2,
          tvSignInTitle2, tvUploadLogs, vCode, binding_viewForgetPwd, binding_viewLogin,
          viewSignCode);
    }
    // Reached only by a break; getResourceName gives the full name of the last ID tried.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
