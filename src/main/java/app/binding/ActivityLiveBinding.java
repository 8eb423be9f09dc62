/*
 * Binds the activity_live layout to typed fields so callers reach its views without repeated
 * lookups. Both inflate methods end in bind, and bind can also be handed a tree that was inflated
 * elsewhere. bind looks up every required id below the root in a fixed order and stops with a
 * NullPointerException that names the first id it cannot find, so a returned instance never has an
 * unset field. Two of the ids hold included layouts, and these are wrapped in their own binding
 * classes rather than stored as plain views.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class ActivityLiveBinding implements ViewBinding {

  /**
   * The top of the tree, taken as the very view passed to bind rather than looked up by id;
   * getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLiveChannel;

  @NonNull
  public final ConstraintLayout clLiveMenu;

  @NonNull
  public final CardView cvPlayer;

  /**
   * Holds a binding rather than a view: bind finds the view under fl_back and builds this with
   * LayoutPlayerBackBinding.bind, so that layout's children are reached through this field.
   */
  @NonNull
  public final LayoutPlayerBackBinding flBack;

  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final FrameLayout frameLeft;

  @NonNull
  public final FrameLayout frameRight;

  @NonNull
  public final ImageView ivLiveBg;

  @NonNull
  public final ImageView ivLiveChannel;

  @NonNull
  public final ImageView ivLiveMenu;

  @NonNull
  public final LinearLayout layoutChannels;

  @NonNull
  public final ConstraintLayout layoutLiveTop;

  @NonNull
  public final View lineLiveChannel;

  @NonNull
  public final View lineLiveMenu;

  @NonNull
  public final View liveDivider;

  @NonNull
  public final LinearLayout llControllerTime;

  /**
   * Like flBack, this is a nested binding built from the view with id player_view, not the view
   * itself.
   */
  @NonNull
  public final LivePlayerBinding playerView;

  @NonNull
  public final TvRecyclerView rvLiveEpg;

  @NonNull
  public final TextView tvControllerTime;

  @NonNull
  public final TextView tvControllerWeek;

  @NonNull
  public final TextView tvLiveChannel;

  @NonNull
  public final TextView tvLiveMenu;

  /**
   * Stores the given references without checking them, so a caller who uses this directly must
   * supply every view; bind is the path that guarantees each one is non-null.
   */
  public ActivityLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLiveChannel, @NonNull ConstraintLayout clLiveMenu,
      @NonNull CardView cvPlayer, @NonNull LayoutPlayerBackBinding flBack,
      @NonNull FrameLayout flPlayer, @NonNull FrameLayout frameLeft,
      @NonNull FrameLayout frameRight, @NonNull ImageView ivLiveBg,
      @NonNull ImageView ivLiveChannel, @NonNull ImageView ivLiveMenu,
      @NonNull LinearLayout layoutChannels, @NonNull ConstraintLayout layoutLiveTop,
      @NonNull View lineLiveChannel, @NonNull View lineLiveMenu, @NonNull View liveDivider,
      @NonNull LinearLayout llControllerTime, @NonNull LivePlayerBinding playerView,
      @NonNull TvRecyclerView rvLiveEpg, @NonNull TextView tvControllerTime,
      @NonNull TextView tvControllerWeek, @NonNull TextView tvLiveChannel,
      @NonNull TextView tvLiveMenu) {
    this.rootView = rootView;
    this.clLiveChannel = clLiveChannel;
    this.clLiveMenu = clLiveMenu;
    this.cvPlayer = cvPlayer;
    this.flBack = flBack;
    this.flPlayer = flPlayer;
    this.frameLeft = frameLeft;
    this.frameRight = frameRight;
    this.ivLiveBg = ivLiveBg;
    this.ivLiveChannel = ivLiveChannel;
    this.ivLiveMenu = ivLiveMenu;
    this.layoutChannels = layoutChannels;
    this.layoutLiveTop = layoutLiveTop;
    this.lineLiveChannel = lineLiveChannel;
    this.lineLiveMenu = lineLiveMenu;
    this.liveDivider = liveDivider;
    this.llControllerTime = llControllerTime;
    this.playerView = playerView;
    this.rvLiveEpg = rvLiveEpg;
    this.tvControllerTime = tvControllerTime;
    this.tvControllerWeek = tvControllerWeek;
    this.tvLiveChannel = tvLiveChannel;
    this.tvLiveMenu = tvLiveMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout_width and layout_height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params; attaching, if asked for, is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly; inflate(inflater, null, true) fails here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws even though the root is already attached to
    // parent.
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the children of rootView and
   * their subtrees but not rootView itself. Each result is cast to the declared local type, so a
   * view of another class under a known id throws ClassCastException. Lookups run in the listed
   * order, so only the first absent id is reported: if both cl_live_channel and tv_live_menu are
   * missing, the error names cl_live_channel.
   */
  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id naming that view.
    int id;
    missingId: {
      id = R.id.cl_live_channel;
      ConstraintLayout clLiveChannel = ViewBindings.findChildViewById(rootView, id);
      if (clLiveChannel == null) {
        break missingId;
      }

      id = R.id.cl_live_menu;
      ConstraintLayout clLiveMenu = ViewBindings.findChildViewById(rootView, id);
      if (clLiveMenu == null) {
        break missingId;
      }

      id = R.id.cv_player;
      CardView cvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cvPlayer == null) {
        break missingId;
      }

      id = R.id.fl_back;
      View flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }
      // The nested bind runs right away, so anything it throws comes before the later ids in this
      // method are checked.
      LayoutPlayerBackBinding binding_flBack = LayoutPlayerBackBinding.bind(flBack);

      id = R.id.fl_player;
      FrameLayout flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.frame_left;
      FrameLayout frameLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameLeft == null) {
        break missingId;
      }

      id = R.id.frame_right;
      FrameLayout frameRight = ViewBindings.findChildViewById(rootView, id);
      if (frameRight == null) {
        break missingId;
      }

      id = R.id.iv_live_bg;
      ImageView ivLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveBg == null) {
        break missingId;
      }

      id = R.id.iv_live_channel;
      ImageView ivLiveChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveChannel == null) {
        break missingId;
      }

      id = R.id.iv_live_menu;
      ImageView ivLiveMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveMenu == null) {
        break missingId;
      }

      id = R.id.layout_channels;
      LinearLayout layoutChannels = ViewBindings.findChildViewById(rootView, id);
      if (layoutChannels == null) {
        break missingId;
      }

      id = R.id.layout_live_top;
      ConstraintLayout layoutLiveTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveTop == null) {
        break missingId;
      }

      id = R.id.line_live_channel;
      View lineLiveChannel = ViewBindings.findChildViewById(rootView, id);
      if (lineLiveChannel == null) {
        break missingId;
      }

      id = R.id.line_live_menu;
      View lineLiveMenu = ViewBindings.findChildViewById(rootView, id);
      if (lineLiveMenu == null) {
        break missingId;
      }

      id = R.id.live_divider;
      View liveDivider = ViewBindings.findChildViewById(rootView, id);
      if (liveDivider == null) {
        break missingId;
      }

      id = R.id.ll_controller_time;
      LinearLayout llControllerTime = ViewBindings.findChildViewById(rootView, id);
      if (llControllerTime == null) {
        break missingId;
      }

      id = R.id.player_view;
      View playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      // As with fl_back, the included player_view layout is bound before the remaining ids are
      // checked.
      LivePlayerBinding binding_playerView = LivePlayerBinding.bind(playerView);

      id = R.id.rv_live_epg;
      TvRecyclerView rvLiveEpg = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveEpg == null) {
        break missingId;
      }

      id = R.id.tv_controller_time;
      TextView tvControllerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvControllerTime == null) {
        break missingId;
      }

      id = R.id.tv_controller_week;
      TextView tvControllerWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvControllerWeek == null) {
        break missingId;
      }

      id = R.id.tv_live_channel;
      TextView tvLiveChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveChannel == null) {
        break missingId;
      }

      id = R.id.tv_live_menu;
      TextView tvLiveMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveMenu == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the rootView cast still throws
      // ClassCastException if the top of the tree is not a ConstraintLayout.
      return new ActivityLiveBinding((ConstraintLayout) rootView, clLiveChannel, clLiveMenu,
          cvPlayer, binding_flBack, flPlayer, frameLeft, frameRight, ivLiveBg, ivLiveChannel,
          ivLiveMenu, layoutChannels, layoutLiveTop, lineLiveChannel, lineLiveMenu, liveDivider,
          llControllerTime, binding_playerView, rvLiveEpg, tvControllerTime, tvControllerWeek,
          tvLiveChannel, tvLiveMenu);
    }
    // Reached only through a break, with id still set to the failed lookup; getResourceName turns
    // it into a readable name ending in, for example, id/cv_player, and the method throws instead
    // of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
