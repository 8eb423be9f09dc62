/*
 * One sample state is shared by getTcpSpeed and getSpeed, so each call to either ends the interval
 * the other would measure.
 */
package com.syvenor.utils;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

/**
 * The app's download speed: bytes this app received (TrafficStats) since the previous call,
 * divided by the time between the calls.
 */
public class NetSpeedUtils {

    public static long lastBytes = -1;
    public static long lastTime;

    /**
     * Bytes per second since the previous call; 0 on the first call or when unsupported.
     */
    public static synchronized long sample() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        long now = SystemClock.elapsedRealtime();
        if (bytes == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        long speed = 0;
        if (lastBytes >= 0 && now > lastTime) {
            // Example: 1,000,000 bytes at 10,000 ms, then 1,512,000 at 11,000 ms, gives 512,000
            // B/s, shown as "500.00 KB/s"; a counter that drops gives 0, and equal times skip the
            // division.
            speed = Math.max(0, (bytes - lastBytes) * 1000 / (now - lastTime));
        }
        lastBytes = bytes;
        lastTime = now;
        return speed;
    }

    public static String getTcpSpeed() {
        long speed = sample();
        return speed == 0 ? FormatUtils.getZeroSpeed() : FormatUtils.formatBytes(speed) + "/s";
    }

    /**
     * In KB/s.
     */
    public static int getSpeed() {
        return (int) (sample() / 1024);
    }
}
