/*
 * Reads and sets the music stream volume as a fraction from 0 to 1, and mutes by remembering the
 * prior fraction in savedVolume. Unmuting restores that fraction only while it is still set. Any
 * non-zero setVolume clears it, so a later unmute then does nothing.
 */
package media.volume;

import android.media.AudioManager;

import kotlin.jvm.internal.Intrinsics;

public final class VolumeController {
    public final AudioManager audioManager;
    public Double savedVolume;

    public VolumeController(AudioManager audioManager) {
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        this.audioManager = audioManager;
        this.savedVolume = null;
    }

    public final double getVolume() {
        return VolumeUtilsKt.getVolumeFraction(this.audioManager);
    }

    public final boolean isMuted() {
        return getVolume() == 0.0d;
    }

    public final void setMuted(boolean muted, boolean showUI) {
        if (muted) {
            this.savedVolume = Double.valueOf(getVolume());
            setVolume(0.0d, showUI);
        } else {
            Double d = this.savedVolume;
            if (d != null) {
                setVolume(d.doubleValue(), showUI);
                this.savedVolume = null;
            }
        }
    }

    public final void setVolume(double value, boolean showUI) {
        double clamped = kotlin.ranges.RangesKt.coerceIn(value, 0.0d, 1.0d);
        // Multiplies the clamped fraction by the stream maximum and rounds; for example, 0.5 of 15
        // is 7.5, which rint rounds to 8.
        int streamVolume = (int) Math.rint(this.audioManager.getStreamMaxVolume(3) * clamped);
        if (clamped != 0.0d) {
            this.savedVolume = null;
        }
        // Flag 1 asks the system to show its volume UI.
        this.audioManager.setStreamVolume(3, streamVolume, showUI ? 1 : 0);
    }
}
