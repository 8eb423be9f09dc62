/*
 * Binds the activity_live_player layout, whose root is a VideoGestureFrameLayout, to typed fields.
 * These cover the ad player, the video view, two control views, a loading panel, a nested bitrate
 * switch binding, and a set of text views with their LinearLayout containers. inflate creates the
 * tree and passes the root to bind, which looks up every required child in a fixed order. bind
 * builds the nested binding as soon as its root is found and returns a holder only when all
 * lookups succeed. The first missing id ends the method with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.ui.live.tablet.CustomLivePadControl;
import com.syvenor.ui.live.tv.CustomLiveControl;
import com.syvenor.view.VideoGestureFrameLayout;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.rogue.R;

public final class LivePlayerBinding implements ViewBinding {
  @NonNull
  public final VideoGestureFrameLayout rootView;

  @NonNull
  public final PlayerView adPlayer;

  @NonNull
  public final TextView bitrateEstimate;

  @NonNull
  public final TextView bufferDuration;

  @NonNull
  public final TextView bufferPosition;

  @NonNull
  public final VideoGestureFrameLayout gestureLayout;

  @NonNull
  public final TextView bytesTransferred;

  @NonNull
  public final TextView currentPosition;

  /**
   * Both this and customPadController are required by bind, so the layout must hold both views for
   * binding to succeed.
   */
  @NonNull
  public final CustomLiveControl customController;

  @NonNull
  public final CustomLivePadControl customPadController;

  @NonNull
  public final TextView elapsedMs;

  /**
   * Unlike its neighbours, this field is a binding, not a view. It is built from the view found
   * under switch_bitrate and gives access to that included layout's own children.
   */
  @NonNull
  public final LayoutLiveSwitchBitrateBinding switchBitrate;

  @NonNull
  public final TextView historyBitrate;

  @NonNull
  public final TextView liveBitrate;

  @NonNull
  public final TextView liveBitrateDownloading;

  @NonNull
  public final LinearLayout liveLoading;

  @NonNull
  public final GifImageView liveLoadingImage;

  @NonNull
  public final TextView liveLoadingText;

  @NonNull
  public final LinearLayout llBitrate;

  @NonNull
  public final LinearLayout llBufferingDuration;

  @NonNull
  public final LinearLayout llBufferingPosition;

  @NonNull
  public final LinearLayout llBytesTransferred;

  @NonNull
  public final LinearLayout llDebug;

  @NonNull
  public final LinearLayout llDownloading;

  @NonNull
  public final LinearLayout llElapsedMs;

  @NonNull
  public final LinearLayout llHistoryBitrate;

  @NonNull
  public final LinearLayout llPosition;

  @NonNull
  public final TextView nextBitrate;

  @NonNull
  public final TextView sliceCount;

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Arguments are positional and many share the type TextView or LinearLayout, so a swapped pair
   * still compiles and silently wires the wrong view. Keep this order in step with the call at the
   * end of bind. Note that gestureLayout comes third here, unlike in the field order.
   */
  public LivePlayerBinding(@NonNull VideoGestureFrameLayout rootView,
      @NonNull PlayerView adPlayer, @NonNull VideoGestureFrameLayout gestureLayout,
      @NonNull TextView bitrateEstimate, @NonNull TextView bufferDuration,
      @NonNull TextView bufferPosition, @NonNull TextView bytesTransferred,
      @NonNull TextView currentPosition, @NonNull CustomLiveControl customController,
      @NonNull CustomLivePadControl customPadController, @NonNull TextView elapsedMs,
      @NonNull LayoutLiveSwitchBitrateBinding switchBitrate,
      @NonNull TextView historyBitrate, @NonNull TextView liveBitrate,
      @NonNull TextView liveBitrateDownloading, @NonNull LinearLayout liveLoading,
      @NonNull GifImageView liveLoadingImage, @NonNull TextView liveLoadingText,
      @NonNull LinearLayout llBitrate, @NonNull LinearLayout llBufferingDuration,
      @NonNull LinearLayout llBufferingPosition, @NonNull LinearLayout llBytesTransferred,
      @NonNull LinearLayout llDebug, @NonNull LinearLayout llDownloading,
      @NonNull LinearLayout llElapsedMs, @NonNull LinearLayout llHistoryBitrate,
      @NonNull LinearLayout llPosition, @NonNull TextView nextBitrate,
      @NonNull TextView sliceCount, @NonNull IjkVideoView videoView) {
    // The assignments only store each argument and check nothing at run time. A caller other than
    // bind can therefore pass views that were never looked up under one root.
    this.rootView = rootView;
    this.adPlayer = adPlayer;
    this.bitrateEstimate = bitrateEstimate;
    this.bufferDuration = bufferDuration;
    this.bufferPosition = bufferPosition;
    // bind passes the root view for both rootView and gestureLayout, so they are the same object.
    this.gestureLayout = gestureLayout;
    this.bytesTransferred = bytesTransferred;
    this.currentPosition = currentPosition;
    this.customController = customController;
    this.customPadController = customPadController;
    this.elapsedMs = elapsedMs;
    this.switchBitrate = switchBitrate;
    this.historyBitrate = historyBitrate;
    this.liveBitrate = liveBitrate;
    this.liveBitrateDownloading = liveBitrateDownloading;
    this.liveLoading = liveLoading;
    this.liveLoadingImage = liveLoadingImage;
    this.liveLoadingText = liveLoadingText;
    this.llBitrate = llBitrate;
    this.llBufferingDuration = llBufferingDuration;
    this.llBufferingPosition = llBufferingPosition;
    this.llBytesTransferred = llBytesTransferred;
    this.llDebug = llDebug;
    this.llDownloading = llDownloading;
    this.llElapsedMs = llElapsedMs;
    this.llHistoryBitrate = llHistoryBitrate;
    this.llPosition = llPosition;
    this.nextBitrate = nextBitrate;
    this.sliceCount = sliceCount;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public VideoGestureFrameLayout getRoot() {
    // The return type is VideoGestureFrameLayout rather than View, so callers reach that class's
    // members without a cast.
    return rootView;
  }

  @NonNull
  public static LivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build layout parameters. Attachment is left to the flag
    // below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_player;
      // ad_player is looked up first, so if it is missing the error names it even when other views
      // are missing too.
      PlayerView adPlayer = ViewBindings.findChildViewById(rootView, id);
      if (adPlayer == null) {
        break missingId;
      }

      // The cast runs before any further lookup. A root that is not a VideoGestureFrameLayout
      // throws ClassCastException here, after ad_player was found but before the remaining ids are
      // checked.
      VideoGestureFrameLayout gestureLayout = (VideoGestureFrameLayout) rootView;

      // The ids mix camelCase (bitrateEstimate, bytesTransferred, elapsedMs) and snake_case
      // (buffer_duration). Each constant must match the layout's android:id exactly, so renaming a
      // field does not rename its id.
      id = R.id.bitrateEstimate;
      TextView bitrateEstimate = ViewBindings.findChildViewById(rootView, id);
      if (bitrateEstimate == null) {
        break missingId;
      }

      id = R.id.buffer_duration;
      TextView bufferDuration = ViewBindings.findChildViewById(rootView, id);
      if (bufferDuration == null) {
        break missingId;
      }

      id = R.id.buffer_position;
      TextView bufferPosition = ViewBindings.findChildViewById(rootView, id);
      if (bufferPosition == null) {
        break missingId;
      }

      id = R.id.bytesTransferred;
      TextView bytesTransferred = ViewBindings.findChildViewById(rootView, id);
      if (bytesTransferred == null) {
        break missingId;
      }

      id = R.id.current_position;
      TextView currentPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      id = R.id.custom_controller;
      // Assigning to a custom view type inserts a cast. A view of another class under
      // custom_controller therefore throws ClassCastException instead of reaching the missing-view
      // path.
      CustomLiveControl customController = ViewBindings.findChildViewById(rootView, id);
      if (customController == null) {
        break missingId;
      }

      id = R.id.custom_pad_controller;
      CustomLivePadControl customPadController = ViewBindings.findChildViewById(rootView, id);
      if (customPadController == null) {
        break missingId;
      }

      id = R.id.elapsedMs;
      TextView elapsedMs = ViewBindings.findChildViewById(rootView, id);
      if (elapsedMs == null) {
        break missingId;
      }

      id = R.id.switch_bitrate;
      // The included layout's root is fetched as a plain View because only the nested binding
      // built from it is stored.
      View switchBitrate = ViewBindings.findChildViewById(rootView, id);
      if (switchBitrate == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so anything it throws leaves this method at
      // once, ahead of any check on history_bitrate and the views after it. Its exceptions do not
      // pass through the missingId path below.
      LayoutLiveSwitchBitrateBinding binding_flSwitchBitrate = LayoutLiveSwitchBitrateBinding.bind(switchBitrate);

      id = R.id.history_bitrate;
      TextView historyBitrate = ViewBindings.findChildViewById(rootView, id);
      if (historyBitrate == null) {
        break missingId;
      }

      id = R.id.live_bitrate;
      TextView liveBitrate = ViewBindings.findChildViewById(rootView, id);
      if (liveBitrate == null) {
        break missingId;
      }

      id = R.id.live_bitrate_downloading;
      TextView liveBitrateDownloading = ViewBindings.findChildViewById(rootView, id);
      if (liveBitrateDownloading == null) {
        break missingId;
      }

      id = R.id.live_loading;
      // live_loading, live_loading_image and live_loading_text are separate lookups against the
      // root, so each id must exist somewhere under it. Nesting the image and text inside
      // live_loading is neither required nor checked.
      LinearLayout liveLoading = ViewBindings.findChildViewById(rootView, id);
      if (liveLoading == null) {
        break missingId;
      }

      id = R.id.live_loading_image;
      GifImageView liveLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingImage == null) {
        break missingId;
      }

      id = R.id.live_loading_text;
      TextView liveLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingText == null) {
        break missingId;
      }

      id = R.id.ll_bitrate;
      // From here to ll_position, nine LinearLayout containers are required in turn. The lookup
      // order only decides which missing id is reported first, not how the views are wired.
      LinearLayout llBitrate = ViewBindings.findChildViewById(rootView, id);
      if (llBitrate == null) {
        break missingId;
      }

      id = R.id.ll_buffering_duration;
      LinearLayout llBufferingDuration = ViewBindings.findChildViewById(rootView, id);
      if (llBufferingDuration == null) {
        break missingId;
      }

      id = R.id.ll_buffering_position;
      LinearLayout llBufferingPosition = ViewBindings.findChildViewById(rootView, id);
      if (llBufferingPosition == null) {
        break missingId;
      }

      id = R.id.ll_bytesTransferred;
      LinearLayout llBytesTransferred = ViewBindings.findChildViewById(rootView, id);
      if (llBytesTransferred == null) {
        break missingId;
      }

      id = R.id.ll_debug;
      LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }

      id = R.id.ll_downloading;
      LinearLayout llDownloading = ViewBindings.findChildViewById(rootView, id);
      if (llDownloading == null) {
        break missingId;
      }

      id = R.id.ll_elapsedMs;
      LinearLayout llElapsedMs = ViewBindings.findChildViewById(rootView, id);
      if (llElapsedMs == null) {
        break missingId;
      }

      id = R.id.ll_history_bitrate;
      LinearLayout llHistoryBitrate = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryBitrate == null) {
        break missingId;
      }

      id = R.id.ll_position;
      LinearLayout llPosition = ViewBindings.findChildViewById(rootView, id);
      if (llPosition == null) {
        break missingId;
      }

      id = R.id.next_bitrate;
      TextView nextBitrate = ViewBindings.findChildViewById(rootView, id);
      if (nextBitrate == null) {
        break missingId;
      }

      id = R.id.slice_count;
      TextView sliceCount = ViewBindings.findChildViewById(rootView, id);
      if (sliceCount == null) {
        break missingId;
      }

      id = R.id.video_view;
      // video_view is checked last, so its absence is reported only when every earlier id was
      // found.
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // binding_flSwitchBitrate, the nested binding, fills the switchBitrate parameter. The raw
      // switchBitrate View itself is not passed or kept.
      return new LivePlayerBinding((VideoGestureFrameLayout) rootView, adPlayer, gestureLayout,
          bitrateEstimate, bufferDuration, bufferPosition, bytesTransferred, currentPosition,
          customController, customPadController, elapsedMs, binding_flSwitchBitrate, historyBitrate,
          liveBitrate, liveBitrateDownloading, liveLoading, liveLoadingImage, liveLoadingText,
          llBitrate, llBufferingDuration, llBufferingPosition, llBytesTransferred, llDebug,
          llDownloading, llElapsedMs, llHistoryBitrate, llPosition, nextBitrate, sliceCount,
          videoView);
    }
    // This line is reached only through a break, with id holding the last value assigned before
    // it, which is the id that failed. getResourceName turns it into the full resource name, and
    // an id absent from the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
