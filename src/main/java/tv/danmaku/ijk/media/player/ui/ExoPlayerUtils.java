/*
 * Shares one ExoPlayer reference between the code that builds a player and the code that reads its
 * statistics, through a single volatile field that clearPlayer sets to null, so every reader must
 * check for null.
 */
package tv.danmaku.ijk.media.player.ui;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Holds the ExoPlayer that is playing now, for the statistics screen. The players set it when they
 * build their ExoPlayer and clear it on release.
 */
public class ExoPlayerUtils {
    private static final ExoPlayerUtils INSTANCE = new ExoPlayerUtils();

    public volatile ExoPlayer exoPlayer;

    public static ExoPlayerUtils getInstance() {
        return INSTANCE;
    }

    public void setUpPlayer(ExoPlayer player) {
        exoPlayer = player;
    }

    public void clearPlayer() {
        exoPlayer = null;
    }
}
