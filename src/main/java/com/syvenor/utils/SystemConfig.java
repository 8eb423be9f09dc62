/*
 * Builds a device identity from hidden system properties: a serial number with fallbacks, the boot
 * chip id, and the two joined as a seed.
 */
package com.syvenor.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads the set-top box's identity from the system properties.
 */
public class SystemConfig {

    /**
     * android.os.SystemProperties is hidden, so it is reached by reflection; any failure gives the
     * default.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // Passing the default into the hidden get means a missing key already returns it. The
            // null check covers a null reflective result.
            String value = (String) get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getSerialNumber() {
        // The fallbacks run in order: ro.serialno, then ro.boot.serialno, then Build.SERIAL unless
        // it is the UNKNOWN marker. The result can still be empty.
        String serial = getSystemProperty("ro.serialno", "");
        if (TextUtils.isEmpty(serial)) {
            serial = getSystemProperty("ro.boot.serialno", "");
        }
        if (TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(Build.SERIAL)) {
            serial = Build.SERIAL;
        }
        return serial;
    }

    public static String getChipId() {
        return getSystemProperty("ro.boot.chipid", "");
    }

    /**
     * The device-bound value sent, DES-encrypted, as "authenticator" in the device info.
     */
    public static String getAuthenticatorSeed() {
        // When one part is missing the seed is just the other part, so serial "ABC" with no chip
        // id gives "ABC". If both are missing the seed is empty.
        return getSerialNumber() + getChipId();
    }
}
