/*
 * Builds the default media3 renderers with the two audio settings below switched off, so every
 * audio renderer it creates follows them.
 */
package tv.danmaku.ijk.media.player.ui.audio_render;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;

/**
 * Renderers that ask the least of the device's audio output: 16-bit PCM instead of float, and
 * playback speed applied by the player rather than by AudioTrack playback parameters, which some
 * TV boxes mishandle.
 */
@SuppressLint("UnsafeOptInUsageError")
public class TolerantRenderersFactory extends DefaultRenderersFactory {
    public TolerantRenderersFactory(Context context) {
        super(context);
        // Both settings are made in the constructor, before any renderer is built.
        setEnableAudioFloatOutput(false);
        setEnableAudioTrackPlaybackParams(false);
    }
}
