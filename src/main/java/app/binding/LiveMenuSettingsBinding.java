/*
 * Binds the layout_live_menu_settings layout into a holder of fourteen child views plus its root.
 * Both inflate methods inflate the layout and pass the result to bind. bind resolves each child id
 * below the root in declaration order and throws a NullPointerException naming the first one that
 * is absent, so a returned instance has no null field.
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

public final class LiveMenuSettingsBinding implements ViewBinding {

  /**
   * The top of the tree, taken as the view passed to bind rather than found by id, and returned
   * unchanged by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowCleanHistory;

  @NonNull
  public final ImageView arrowRefresh;

  @NonNull
  public final ImageView arrowScreenRatio;

  @NonNull
  public final ImageView arrowSubtitle;

  @NonNull
  public final ConstraintLayout layoutCleanHistory;

  @NonNull
  public final ConstraintLayout layoutRefresh;

  @NonNull
  public final ConstraintLayout layoutScreenRatio;

  @NonNull
  public final ConstraintLayout layoutSubtitleEnable;

  @NonNull
  public final TextView tvCleanHistoryPrefix;

  @NonNull
  public final TextView tvRefreshPrefix;

  @NonNull
  public final TextView tvScreenRatio;

  @NonNull
  public final TextView tvScreenRatioPrefix;

  @NonNull
  public final TextView tvSubtitleEnable;

  @NonNull
  public final TextView tvSubtitlePrefix;

  /**
   * Assigns the references without any null or type checks; only bind verifies that each view
   * exists before calling this.
   */
  public LiveMenuSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowCleanHistory, @NonNull ImageView arrowRefresh,
      @NonNull ImageView arrowScreenRatio, @NonNull ImageView arrowSubtitle,
      @NonNull ConstraintLayout layoutCleanHistory, @NonNull ConstraintLayout layoutRefresh,
      @NonNull ConstraintLayout layoutScreenRatio,
      @NonNull ConstraintLayout layoutSubtitleEnable, @NonNull TextView tvCleanHistoryPrefix,
      @NonNull TextView tvRefreshPrefix, @NonNull TextView tvScreenRatio,
      @NonNull TextView tvScreenRatioPrefix, @NonNull TextView tvSubtitleEnable,
      @NonNull TextView tvSubtitlePrefix) {
    this.rootView = rootView;
    this.arrowCleanHistory = arrowCleanHistory;
    this.arrowRefresh = arrowRefresh;
    this.arrowScreenRatio = arrowScreenRatio;
    this.arrowSubtitle = arrowSubtitle;
    this.layoutCleanHistory = layoutCleanHistory;
    this.layoutRefresh = layoutRefresh;
    this.layoutScreenRatio = layoutScreenRatio;
    this.layoutSubtitleEnable = layoutSubtitleEnable;
    this.tvCleanHistoryPrefix = tvCleanHistoryPrefix;
    this.tvRefreshPrefix = tvRefreshPrefix;
    this.tvScreenRatio = tvScreenRatio;
    this.tvScreenRatioPrefix = tvScreenRatioPrefix;
    this.tvSubtitleEnable = tvSubtitleEnable;
    this.tvSubtitlePrefix = tvSubtitlePrefix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout's own root is returned; parent, when given,
    // still supplies layout params for it.
    View root = inflater.inflate(R.layout.layout_live_menu_settings, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, before bind
    // is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches the children of rootView and
   * their subtrees, never rootView itself. Each result is cast to the declared local type, so a
   * view of the wrong class under a known id throws ClassCastException instead of breaking out.
   * Because lookups follow the listed order, when both arrow_refresh and tv_subtitle_prefix are
   * missing, id stays at arrow_refresh and that is the id reported.
   */
  @NonNull
  public static LiveMenuSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id naming that view.
    int id;
    missingId: {
      id = R.id.arrow_clean_history;
      ImageView arrowCleanHistory = ViewBindings.findChildViewById(rootView, id);
      if (arrowCleanHistory == null) {
        break missingId;
      }

      id = R.id.arrow_refresh;
      ImageView arrowRefresh = ViewBindings.findChildViewById(rootView, id);
      if (arrowRefresh == null) {
        break missingId;
      }

      id = R.id.arrow_screen_ratio;
      ImageView arrowScreenRatio = ViewBindings.findChildViewById(rootView, id);
      if (arrowScreenRatio == null) {
        break missingId;
      }

      id = R.id.arrow_subtitle;
      ImageView arrowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (arrowSubtitle == null) {
        break missingId;
      }

      id = R.id.layout_clean_history;
      ConstraintLayout layoutCleanHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCleanHistory == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      ConstraintLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.layout_screen_ratio;
      ConstraintLayout layoutScreenRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutScreenRatio == null) {
        break missingId;
      }

      id = R.id.layout_subtitle_enable;
      ConstraintLayout layoutSubtitleEnable = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitleEnable == null) {
        break missingId;
      }

      id = R.id.tv_clean_history_prefix;
      TextView tvCleanHistoryPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanHistoryPrefix == null) {
        break missingId;
      }

      id = R.id.tv_refresh_prefix;
      TextView tvRefreshPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshPrefix == null) {
        break missingId;
      }

      id = R.id.tv_screen_ratio;
      TextView tvScreenRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenRatio == null) {
        break missingId;
      }

      id = R.id.tv_screen_ratio_prefix;
      TextView tvScreenRatioPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenRatioPrefix == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_enable;
      TextView tvSubtitleEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleEnable == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_prefix;
      TextView tvSubtitlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitlePrefix == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; casting rootView throws
      // ClassCastException if the top of the layout is not a ConstraintLayout.
      return new LiveMenuSettingsBinding((ConstraintLayout) rootView, arrowCleanHistory,
          arrowRefresh, arrowScreenRatio, arrowSubtitle, layoutCleanHistory, layoutRefresh,
          layoutScreenRatio, layoutSubtitleEnable, tvCleanHistoryPrefix, tvRefreshPrefix,
          tvScreenRatio, tvScreenRatioPrefix, tvSubtitleEnable, tvSubtitlePrefix);
    }
    // id still holds the lookup that failed, so getResourceName yields a name ending in, for
    // example, id/tv_screen_ratio; the failure is raised as an exception rather than returned as
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
