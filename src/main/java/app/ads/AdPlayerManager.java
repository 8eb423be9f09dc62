/*
 * Keeps one shared ad player, reached through getInstance, that screens call before showing
 * content. attach stores the screen's view and callback, hides the view and posts finishRunnable
 * to the main looper. That runnable clears the stored state and calls onFinished once.
 * releasePlayers cancels a pending finish and clears all state, so an earlier callback is dropped
 * when a new attach comes or a screen leaves.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

/**
 * The app's ad player: before content, a screen attaches its ad view and a callback, and is called
 * back when the ad is over. The ad service behind it is a stand-in that serves no ad, so no ad
 * becomes active and every attach reports the ad as finished right away: the screens go straight
 * on to their content.
 */
public class AdPlayerManager {
    private static final AdPlayerManager INSTANCE = new AdPlayerManager();

    /** True while an ad is playing; the screens hold their content back meanwhile. */
    public volatile boolean adActive;

    /**
     * Bound to the main looper, so finishRunnable runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdPlaybackCallback callback;
    private View adView;
    private Surface surface;

    public interface AdPlaybackCallback {
        void onFinished();

        /** An ad event, e.g. "STARTED". */
        default void onEvent(String event) {
        }
    }

    public static AdPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Prepares the ad service; the stand-in needs no setup. */
    public void init() {
    }

    /**
     * Plays an ad in adView before the screen's content, with loadingView (may be null) as the
     * screen's own loading indicator. With no ad served, the ad view is hidden and onFinished is
     * posted to the main thread.
     */
    public void attach(View adView, View loadingView, AdPlaybackCallback callback) {
        // Clears any earlier attach first, so its pending onFinished is cancelled and only this
        // callback is called.
        releasePlayers();
        this.adView = adView;
        this.callback = callback;
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        // Posted rather than called, so onFinished runs after attach has returned, on a later turn
        // of the main loop.
        handler.post(finishRunnable);
    }

    /** The surface an ad is drawn on when the ad view is not on screen (Flutter). */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Stops any ad and forgets the attached screen; a pending onFinished is not sent. */
    public void releasePlayers() {
        handler.removeCallbacks(finishRunnable);
        adActive = false;
        callback = null;
        adView = null;
        surface = null;
    }

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Taken and cleared before the call, so onFinished runs at most once per attach, even
            // if it attaches again.
            AdPlaybackCallback finished = callback;
            callback = null;
            adView = null;
            adActive = false;
            if (finished != null) {
                finished.onFinished();
            }
        }
    };
}
