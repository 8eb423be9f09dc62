package media.volume;

import android.media.AudioManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class VolumeUtilsKt {
    // Fraction of the music stream's maximum volume, rounded to four decimals
    public static final double getVolumeFraction(AudioManager audioManager) {
        Intrinsics.checkNotNullParameter(audioManager, "<this>");
        // Stream 3 is STREAM_MUSIC. For example, level 7 of 15 gives rint(4666.67) / 10000 =
        // 0.4667.
        return Math.rint((((double) audioManager.getStreamVolume(3) / audioManager.getStreamMaxVolume(3)) * 10000.0d)) / 10000.0d;
    }
}
