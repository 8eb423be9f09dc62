/*
 * Binds the video_detail_full_control layout, whose root is a FrameLayout, into typed fields for
 * twenty-five child views plus the root. inflate builds the tree unattached, optionally adds it to
 * a parent, and hands it to bind. bind resolves each child id in order and throws a
 * NullPointerException naming the first one that is absent. The root is stored twice, as rootView
 * and as root, and bind passes the same FrameLayout for both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class VideoDetailFullControlBinding implements ViewBinding {

  /**
   * The view given to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnAirplay;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView ivFeed;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPip;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout llPlayEpisode;

  @NonNull
  public final LinearLayout llPlayNext;

  @NonNull
  public final LinearLayout llPlayQuality;

  @NonNull
  public final LinearLayout llPlaySpeed;

  @NonNull
  public final LinearLayout llPlaySubtitle;

  @NonNull
  public final LinearLayout llRatio;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView playCenterBtn;

  /**
   * Not found by id but taken from rootView itself in bind, so it refers to the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView subtitleProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Stores every argument without checks; rootView and root are separate parameters, so a direct
   * caller could pass two different views, although bind always passes the same one.
   */
  public VideoDetailFullControlBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnAirplay, @NonNull ImageView btnClose, @NonNull TextView duration,
      @NonNull ImageView ivFeed, @NonNull ImageView ivLock, @NonNull ImageView ivPip,
      @NonNull ImageView ivSettings, @NonNull LinearLayout llPlayEpisode,
      @NonNull LinearLayout llPlayNext, @NonNull LinearLayout llPlayQuality,
      @NonNull LinearLayout llPlaySpeed, @NonNull LinearLayout llPlaySubtitle,
      @NonNull LinearLayout llRatio, @NonNull ImageView next, @NonNull ImageView playCenterBtn,
      @NonNull FrameLayout root, @NonNull ImageView pre, @NonNull SeekBar seekBar,
      @NonNull TextView subtitleProgress, @NonNull TextView title, @NonNull TextView tvEpisode,
      @NonNull TextView tvNext, @NonNull TextView tvQuality, @NonNull TextView tvRatio,
      @NonNull TextView tvSpeed, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnAirplay = btnAirplay;
    this.btnClose = btnClose;
    this.duration = duration;
    this.ivFeed = ivFeed;
    this.ivLock = ivLock;
    this.ivPip = ivPip;
    this.ivSettings = ivSettings;
    this.llPlayEpisode = llPlayEpisode;
    this.llPlayNext = llPlayNext;
    this.llPlayQuality = llPlayQuality;
    this.llPlaySpeed = llPlaySpeed;
    this.llPlaySubtitle = llPlaySubtitle;
    this.llRatio = llRatio;
    this.next = next;
    this.playCenterBtn = playCenterBtn;
    this.root = root;
    this.pre = pre;
    this.seekBar = seekBar;
    this.subtitleProgress = subtitleProgress;
    this.title = title;
    this.tvEpisode = tvEpisode;
    this.tvNext = tvNext;
    this.tvQuality = tvQuality;
    this.tvRatio = tvRatio;
    this.tvSpeed = tvSpeed;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailFullControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout's own root comes back; parent is only used
    // for layout params at this point.
    View root = inflater.inflate(R.layout.video_detail_full_control, parent, false);
    // parent is dereferenced here, so passing null together with true throws NullPointerException
    // before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child id throws even though the root is already
    // attached.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView and their subtrees, but not
   * rootView itself. Each result is cast to the declared local type, so a wrong view class under
   * one of these ids throws ClassCastException instead of breaking out. Lookups run in the listed
   * order, so if both btn_close and tv_speed are missing, the error names btn_close.
   */
  @NonNull
  public static VideoDetailFullControlBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id naming that view.
    int id;
    missingId: {
      id = R.id.btn_airplay;
      ImageView btnAirplay = ViewBindings.findChildViewById(rootView, id);
      if (btnAirplay == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.iv_feed;
      ImageView ivFeed = ViewBindings.findChildViewById(rootView, id);
      if (ivFeed == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_pip;
      ImageView ivPip = ViewBindings.findChildViewById(rootView, id);
      if (ivPip == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ll_play_episode;
      LinearLayout llPlayEpisode = ViewBindings.findChildViewById(rootView, id);
      if (llPlayEpisode == null) {
        break missingId;
      }

      id = R.id.ll_play_next;
      LinearLayout llPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (llPlayNext == null) {
        break missingId;
      }

      id = R.id.ll_play_quality;
      LinearLayout llPlayQuality = ViewBindings.findChildViewById(rootView, id);
      if (llPlayQuality == null) {
        break missingId;
      }

      id = R.id.ll_play_speed;
      LinearLayout llPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (llPlaySpeed == null) {
        break missingId;
      }

      id = R.id.ll_play_subtitle;
      LinearLayout llPlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (llPlaySubtitle == null) {
        break missingId;
      }

      id = R.id.ll_ratio;
      LinearLayout llRatio = ViewBindings.findChildViewById(rootView, id);
      if (llRatio == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_center_btn;
      ImageView playCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (playCenterBtn == null) {
        break missingId;
      }

      // The root cannot come from findChildViewById, which skips rootView, so it is cast directly.
      // The cast sits after fifteen lookups, so a missing earlier id is reported as a
      // NullPointerException before a non-FrameLayout root would throw ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.subtitle_progress;
      TextView subtitleProgress = ViewBindings.findChildViewById(rootView, id);
      if (subtitleProgress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Only reached once every lookup has passed; the first argument and root are the same
      // FrameLayout, cast twice.
      return new VideoDetailFullControlBinding((FrameLayout) rootView, btnAirplay, btnClose,
          duration, ivFeed, ivLock, ivPip, ivSettings, llPlayEpisode, llPlayNext, llPlayQuality,
          llPlaySpeed, llPlaySubtitle, llRatio, next, playCenterBtn, root, pre, seekBar,
          subtitleProgress, title, tvEpisode, tvNext, tvQuality, tvRatio, tvSpeed, tvSubtitle);
    }
    // id still names the failed lookup, so getResourceName yields a name ending in, for example,
    // id/seekBar; the method throws rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
