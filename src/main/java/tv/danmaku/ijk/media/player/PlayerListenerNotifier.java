/*
 * Static notify methods, one per player event, each taking a listener plus event data. Every body
 * is empty, so calling them reaches no listener, changes no state and has no effect.
 */
package tv.danmaku.ijk.media.player;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Empty default implementations of the {@link IMediaPlayer.Listener} callbacks.
 */
public abstract class PlayerListenerNotifier {
    public static void notifyStateChanged(IMediaPlayer.Listener listener, IMediaPlayer mp, int state) {

    }
    /**
     * Unlike the others it takes no player instance; percent, speed and cache are ignored.
     */
    public static void notifyBufferingUpdate(IMediaPlayer.Listener listener,int percent,long speed,long cache) {

    }

    public static void notifySeekComplete(IMediaPlayer.Listener listener,IMediaPlayer mp,long position) {

    }

    public static void notifyVideoSizeChanged(IMediaPlayer.Listener listener, IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {

    }

    /**
     * All seven arguments, including the listener, are ignored.
     */
    public static void notifyDownloadEvent(IMediaPlayer.Listener listener,String method,long timestamp,int port, int status,int index,String url) {}

    public static void notifyTrackAdded(IMediaPlayer.Listener listener, ITrackInfo trackInfo) {
    }

    public static void notifyTrackDeselected(IMediaPlayer.Listener listener, ITrackInfo track) {
    }

    public static void notifyTrackSelected(IMediaPlayer.Listener listener, ITrackInfo track) {
    }

    public static void notifyTimedText(IMediaPlayer.Listener listener, IMediaPlayer mp, IjkTimedText text) {
    }
}
