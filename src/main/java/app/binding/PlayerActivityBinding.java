/*
 * Gives typed access to the views of the activity_player layout, whose root is a
 * VideoGestureFrameLayout. inflate creates the view tree, and bind looks up each required child by
 * id, casting it to its widget type, and wraps the fl_back child in a nested
 * LayoutPlayerBackBinding. When every lookup succeeds all fields are filled; when one fails bind
 * throws instead of returning a partial binding, so a binding built by bind has no null field.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.ui.player.view.CustomSeekView;
import com.syvenor.view.VideoGestureFrameLayout;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;

import xyz.rogue.R;

public final class PlayerActivityBinding implements ViewBinding {
    /**
     * The root view; the same object is also exposed as container.
     */
    @NonNull
    public final VideoGestureFrameLayout rootView;

    @NonNull
    public final PlayerView adPlayer;

    @NonNull
    public final VideoGestureFrameLayout container;

    @NonNull
    public final CustomSeekView controller;

    @NonNull
    public final ImageView cover;

    /**
     * Nested binding for the fl_back child rather than a plain view.
     */
    @NonNull
    public final LayoutPlayerBackBinding backLayout;

    @NonNull
    public final LinearLayout loading;

    @NonNull
    public final GifImageView loadingImage;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final ImageView playCenterButton;

    @NonNull
    public final SubtitleView subtitleView;

    @NonNull
    public final TextView subtitleLoadingText;

    @NonNull
    public final FrameLayout videoContainer;

    public PlayerActivityBinding(@NonNull VideoGestureFrameLayout rootView,
            @NonNull PlayerView adPlayer, @NonNull VideoGestureFrameLayout container,
            @NonNull CustomSeekView controller, @NonNull ImageView cover,
            @NonNull LayoutPlayerBackBinding backLayout, @NonNull LinearLayout loading,
            @NonNull GifImageView loadingImage, @NonNull TextView loadingText,
            @NonNull ImageView playCenterButton, @NonNull SubtitleView subtitleView,
            @NonNull TextView subtitleLoadingText, @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.adPlayer = adPlayer;
        this.container = container;
        this.controller = controller;
        this.cover = cover;
        this.backLayout = backLayout;
        this.loading = loading;
        this.loadingImage = loadingImage;
        this.loadingText = loadingText;
        this.playCenterButton = playCenterButton;
        this.subtitleView = subtitleView;
        this.subtitleLoadingText = subtitleLoadingText;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public VideoGestureFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment, so the layout gets no parent-based
     * layout params.
     */
    public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here; attachment, when asked for, is done by addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerActivityBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // The labelled block is left by break as soon as a lookup returns null; id then still
        // holds the id being searched, which the code after the block turns into its resource
        // name.
        missingId: {
            id = R.id.ad_player;
            // findChildViewById searches the descendants of rootView and yields null when no view
            // has this id.
            PlayerView adPlayer = ViewBindings.findChildViewById(rootView, id);
            if (adPlayer == null) {
                break missingId;
            }

            // The root is cast only after ad_player is found; a root that is not a
            // VideoGestureFrameLayout throws ClassCastException rather than the missing-view
            // error.
            VideoGestureFrameLayout container = (VideoGestureFrameLayout) rootView;

            id = R.id.controller;
            CustomSeekView controller = ViewBindings.findChildViewById(rootView, id);
            if (controller == null) {
                break missingId;
            }

            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.fl_back;
            View backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }
            // The fl_back child is wrapped in its own binding before the remaining lookups run.
            LayoutPlayerBackBinding backLayoutBinding = LayoutPlayerBackBinding.bind(backLayout);

            id = R.id.loading;
            LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.loading_image;
            GifImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.play_center_btn;
            ImageView playCenterButton = ViewBindings.findChildViewById(rootView, id);
            if (playCenterButton == null) {
                break missingId;
            }

            id = R.id.subtitle_view;
            SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_loading;
            TextView subtitleLoadingText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLoadingText == null) {
                break missingId;
            }

            id = R.id.video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            // container is passed twice, filling both rootView and container.
            return new PlayerActivityBinding(container, adPlayer, container,
                    controller, cover, backLayoutBinding, loading, loadingImage, loadingText,
                    playCenterButton, subtitleView, subtitleLoadingText, videoContainer);
        }
        // getResourceName yields a name of the form package:id/entry, so when the cover lookup
        // fails, for example, the message ends in id/cover; if several views are absent only the
        // first in lookup order, from ad_player to video_container, is named.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException, matching the null the lookup returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
