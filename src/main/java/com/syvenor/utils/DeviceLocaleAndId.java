/*
 * Derives a language tag from the default Locale and exposes the Android ID under two names; both
 * id getters return the same value, "unknown" when it cannot be read.
 */
package com.syvenor.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Language and identity of the device as the app reports them.
 */
public class DeviceLocaleAndId {

    /**
     * The device language as a tag in the form of the stored "sp_language" values, e.g. "en-US",
     * or only the language, e.g. "fr", when the locale has no country.
     */
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        // Joined with a hyphen rather than the underscore Locale.toString uses; language "en" with
        // country "US" gives "en-US".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * The language used until the user picks one: en-US for the special build, else the device
     * language.
     */
    public static String getDefaultLanguage() {
        return AppUtils.isSpecialBuild() ? "en-US" : getLanguageCode();
    }

    /**
     * The id the backend knows the device by, the same as AppConfig's device id.
     */
    public static String getDeviceId(Context context) {
        return DeviceIdentity.readAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceIdentity.readAndroidId(context);
    }
}
