package oe;

import callback.SourceCallback;

/**
 * Source and quality switches of a phone playback screen.
 */
public interface PlaybackControlListener extends SourceCallback {
}
