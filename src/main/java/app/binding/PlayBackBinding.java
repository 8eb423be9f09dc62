/*
 * Binds the activity_play_back layout, whose root is a VideoGestureFrameLayout, to typed fields
 * after checking that seven child views exist. The back-bar subtree is not stored as a raw view:
 * it is wrapped in a nested LayoutPlayerBackBinding, so callers reach its children through flBack.
 * Both inflate overloads end in bind, so every creation path shares one set of lookups and one
 * failure message.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.ui.main.sport.playback.PlaybackSeekControl;
import com.syvenor.view.VideoGestureFrameLayout;

import pl.droidsonroids.gif.GifImageView;

import xyz.rogue.R;

public final class PlayBackBinding implements ViewBinding {
    public final VideoGestureFrameLayout gestureRoot;

    /**
     * Holds the same object as gestureRoot, because bind passes the one cast root for both
     * parameters.
     */
    public final VideoGestureFrameLayout gestureView;

    public final PlaybackSeekControl controller;

    public final LayoutPlayerBackBinding flBack;

    public final LinearLayout loading;

    public final GifImageView loadingImage;

    public final TextView loadingText;

    public final ImageView playCenterBtn;

    public final FrameLayout videoView;

    public PlayBackBinding(VideoGestureFrameLayout gestureRoot,
            VideoGestureFrameLayout gestureView, PlaybackSeekControl controller,
            LayoutPlayerBackBinding flBack, LinearLayout loading, GifImageView loadingImage,
            TextView loadingText, ImageView playCenterBtn, FrameLayout videoView) {
        this.gestureRoot = gestureRoot;
        this.gestureView = gestureView;
        this.controller = controller;
        this.flBack = flBack;
        this.loading = loading;
        this.loadingImage = loadingImage;
        this.loadingText = loadingText;
        this.playCenterBtn = playCenterBtn;
        this.videoView = videoView;
    }

    @Override
    public VideoGestureFrameLayout getRoot() {
        return gestureRoot;
    }

    /**
     * Lookups run in a fixed order with id set before each one; the first null breaks out of the
     * labelled block, so only that ID is reported and the remaining views are not searched.
     */
    public static PlayBackBinding bind(View rootView) {
        // This cast runs before any child lookup, so a root of the wrong type throws
        // ClassCastException even when every child exists. The same reference later fills both
        // gestureRoot and gestureView.
        VideoGestureFrameLayout gestureView = (VideoGestureFrameLayout) rootView;
        int id;
        missingId: {
            id = R.id.controller;
            PlaybackSeekControl controller = ViewBindings.findChildViewById(rootView, id);
            if (controller == null) {
                break missingId;
            }

            id = R.id.fl_back;
            // Fetched as a plain View because it is handed to LayoutPlayerBackBinding.bind rather
            // than stored directly. The null check here only confirms that fl_back is present.
            View _fl_back = ViewBindings.findChildViewById(rootView, id);
            if (_fl_back == null) {
                break missingId;
            }
            LayoutPlayerBackBinding flBack = LayoutPlayerBackBinding.bind(_fl_back);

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
            ImageView playCenterBtn = ViewBindings.findChildViewById(rootView, id);
            if (playCenterBtn == null) {
                break missingId;
            }

            id = R.id.video_view;
            FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            return new PlayBackBinding((VideoGestureFrameLayout) rootView, gestureView, controller,
                    flBack, loading, loadingImage, loadingText, playCenterBtn, videoView);
        }
        // The message carries the resource name of the first missing ID in the order above, for
        // example "...:id/loading_text" when only the loading text is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * For callers with no parent: the root gets no layout params from a parent and is not
     * attached, so the caller has to place getRoot() itself.
     */
    public static PlayBackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; attaching happens below only on request, and then
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_play_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
