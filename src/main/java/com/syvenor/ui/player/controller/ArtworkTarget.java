/*
 * Glide target that puts a loaded drawable on a player's video view as artwork. It is built around
 * either a PlayerController or a VideoController, and whichever one is null is passed over when
 * picking the activity and the video view. Glide calls the Object overload, which casts the
 * resource and forwards it to the Drawable overload.
 */
package com.syvenor.ui.player.controller;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;
import com.syvenor.mobile.VideoController;

public class ArtworkTarget extends CustomTarget {
  private final PlayerController playerController;
  private final VideoController videoController;
  public ArtworkTarget(PlayerController playerController) {
    this.playerController = playerController;
    this.videoController = null;
  }
  public ArtworkTarget(VideoController videoController) {
    this.playerController = null;
    this.videoController = videoController;
  }
  public void onResourceReady(@NonNull Drawable resource, @Nullable Transition transition) {
    android.app.Activity activity = playerController != null ? playerController.activity : videoController.activity;
    tv.danmaku.ijk.media.player.ui.IjkVideoView videoView = playerController != null ? playerController.videoView : videoController.videoView;
    // Artwork is skipped when the activity or view is missing, or when the view's playback state
    // value is above 1.
    if (activity == null || videoView == null || videoView.getPlaybackState() > 1) {
      return;
    }
    videoView.setDrawableArtwork(resource);
  }
  @Override
  public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
    onResourceReady((Drawable) resource, transition);
  }
  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {}
}
