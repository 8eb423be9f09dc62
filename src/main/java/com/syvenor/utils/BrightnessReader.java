/*
 * Reads the system screen brightness setting through a content resolver, returning 255 when the
 * setting is absent.
 */
package com.syvenor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class BrightnessReader {

    public final ContentResolver contentResolver;

    public BrightnessReader(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    public int getScreenBrightness() {
        return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
