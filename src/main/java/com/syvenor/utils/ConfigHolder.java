/*
 * A plain mutable container: callers assign and read the sink field directly, with no locking.
 */
package com.syvenor.utils;

import io.flutter.plugin.common.EventChannel;

/**
 * Holds the event sink of one Flutter event channel while Dart listens, else null.
 */
public class ConfigHolder {
    public EventChannel.EventSink config;
}
