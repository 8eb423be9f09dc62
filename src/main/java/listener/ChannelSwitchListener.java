/*
 * Three timer callbacks with empty defaults, so an implementer can pick just the ticks it needs.
 * Only updateSpeed carries data.
 */
package listener;

/**
 * Timer ticks of a playing video or channel (PlaybackMonitor, PlaybackReporter): the speed or
 * info text about once a second, a tick after each progress report, and a periodic status tick.
 * Each is a no-op unless overridden.
 */
public interface ChannelSwitchListener {

    default void updateSpeed(String speed) {
    }

    default void onProgressSynced() {
    }

    default void onInfoTick() {
    }
}
