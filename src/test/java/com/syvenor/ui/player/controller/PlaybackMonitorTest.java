package com.syvenor.ui.player.controller;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.ScheduledExecutorService;

/** The speed timer of a stream stops when asked, whatever url the player moved to since. */
public class PlaybackMonitorTest {

    @Test
    public void speedTimerStopsAfterTheUrlTurnedLocal() {
        PlaybackMonitor monitor = new PlaybackMonitor(null, "http://127.0.0.1:9/stream.m3u8");
        monitor.startSpeedTimer();
        ScheduledExecutorService timer = monitor.speedExecutor;
        monitor.setUrl("/storage/emulated/0/Download/film.mp4");
        monitor.stopSpeedTimer();
        assertTrue(timer.isShutdown());
        assertNull(monitor.speedExecutor);
    }
}
