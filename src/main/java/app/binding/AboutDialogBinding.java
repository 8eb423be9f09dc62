/*
 * Holds typed references to the root ConstraintLayout of layout_dialog_about and twelve of its
 * descendants, so callers reach them without repeated id lookups. Either inflate overload builds
 * the view tree and hands its root to bind. bind resolves every child by id, then either
 * constructs the holder or throws when any one is absent. The references are final and never
 * re-resolved, so they stay tied to that one inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class AboutDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts whatever view it
   * receives to this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAboutLogo;

  @NonNull
  public final LinearLayout layoutAppVersion;

  @NonNull
  public final LinearLayout layoutSqliteVersion;

  @NonNull
  public final LinearLayout layoutUpdate;

  @NonNull
  public final TextView preAppVersion2;

  @NonNull
  public final TextView preSqliteVersion;

  @NonNull
  public final TextView tvAboutDesc;

  @NonNull
  public final TextView tvAndroidId;

  @NonNull
  public final TextView tvAppVersion2;

  @NonNull
  public final TextView tvSqliteVersion;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUploadLog;

  /**
   * Stores each reference as given and checks nothing itself; the fields' non-null promise holds
   * only because bind calls this after every lookup has succeeded.
   */
  public AboutDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAboutLogo,
      @NonNull LinearLayout layoutAppVersion, @NonNull LinearLayout layoutSqliteVersion,
      @NonNull LinearLayout layoutUpdate, @NonNull TextView preAppVersion2,
      @NonNull TextView preSqliteVersion, @NonNull TextView tvAboutDesc,
      @NonNull TextView tvAndroidId, @NonNull TextView tvAppVersion2,
      @NonNull TextView tvSqliteVersion, @NonNull TextView tvUpdate,
      @NonNull TextView tvUploadLog) {
    this.rootView = rootView;
    this.ivAboutLogo = ivAboutLogo;
    this.layoutAppVersion = layoutAppVersion;
    this.layoutSqliteVersion = layoutSqliteVersion;
    this.layoutUpdate = layoutUpdate;
    this.preAppVersion2 = preAppVersion2;
    this.preSqliteVersion = preSqliteVersion;
    this.tvAboutDesc = tvAboutDesc;
    this.tvAndroidId = tvAndroidId;
    this.tvAppVersion2 = tvAppVersion2;
    this.tvSqliteVersion = tvSqliteVersion;
    this.tvUpdate = tvUpdate;
    this.tvUploadLog = tvUploadLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes take effect only once the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, which bind
    // needs, so attaching is done by hand below; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_dialog_about, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in alphabetical id order, so a layout lacking both layout_update and
    // tv_upload_log reports layout_update. A child found under the right id but of another class
    // throws ClassCastException at its assignment instead of reaching the error path.
    missingId: {
      id = R.id.iv_about_logo;
      ImageView ivAboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutLogo == null) {
        break missingId;
      }

      id = R.id.layout_app_version;
      LinearLayout layoutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppVersion == null) {
        break missingId;
      }

      id = R.id.layout_sqlite_version;
      LinearLayout layoutSqliteVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSqliteVersion == null) {
        break missingId;
      }

      id = R.id.layout_update;
      LinearLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.pre_app_version_2;
      TextView preAppVersion2 = ViewBindings.findChildViewById(rootView, id);
      if (preAppVersion2 == null) {
        break missingId;
      }

      id = R.id.pre_sqlite_version;
      TextView preSqliteVersion = ViewBindings.findChildViewById(rootView, id);
      if (preSqliteVersion == null) {
        break missingId;
      }

      id = R.id.tv_about_desc;
      TextView tvAboutDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutDesc == null) {
        break missingId;
      }

      id = R.id.tv_android_id;
      TextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tv_app_version_2;
      TextView tvAppVersion2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion2 == null) {
        break missingId;
      }

      id = R.id.tv_sqlite_version;
      TextView tvSqliteVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSqliteVersion == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout,
      // even if every child was found.
      return new AboutDialogBinding((ConstraintLayout) rootView, ivAboutLogo, layoutAppVersion,
          layoutSqliteVersion, layoutUpdate, preAppVersion2, preSqliteVersion, tvAboutDesc,
          tvAndroidId, tvAppVersion2, tvSqliteVersion, tvUpdate, tvUploadLog);
    }
    // Reached only through a break, so id still holds the first absent child; getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
