package com.syvenor.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports, once per install, which distribution channel the app was installed from.
 */
public class ChannelInstaller {

    public static void install(String channel, Activity activity) {
        String key = "sp_channel_installed";
        if (channel.equals(PreferenceStore.getInstance().getString(key, ""))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("android_id", DeviceIdentity.readAndroidId(activity));
        params.put("device_type", DeviceTypeDetector.getInstance().getDeviceType());
        PageTracker.trackEvent("channel_install", params);
        PreferenceStore.getInstance().putString(key, channel);
    }
}
