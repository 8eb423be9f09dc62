package com.syvenor.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that ignore repeat clicks, so a double tap does not send a request twice.
 */
public class ClickUtils {

    public static final long MIN_INTERVAL_MS = 1000L;

    public static void setClickListenerThrottled(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -MIN_INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick >= MIN_INTERVAL_MS) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
