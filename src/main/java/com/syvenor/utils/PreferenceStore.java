/*
 * A lazily created singleton holding the SharedPreferences handle that init sets; typed getters
 * and setters read and write it directly, and the object and list helpers go through the shared
 * Gson as JSON strings. Every write uses apply except remove2.
 */
package com.syvenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's key/value settings in one SharedPreferences file. Objects and lists are stored as Gson
 * JSON strings. The file is the one Flutter's shared_preferences plug-in uses, so the
 * "flutter."-prefixed keys are shared with the Dart side. init must run (MyApplication) before any
 * other call.
 */
public class PreferenceStore {

    public static final String PREFS_NAME = "FlutterSharedPreferences";

    public static volatile PreferenceStore instance;

    /**
     * Null until init runs, so any earlier call throws NullPointerException.
     */
    public SharedPreferences prefs;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is used, so no screen's context is held.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after this sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // A key stored with another type throws ClassCastException rather than returning the
        // default.
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns null when the key is absent or its JSON does not parse.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        // An empty string counts as absent, as does a value that is not valid JSON for the class.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JsonUtils.getGson().fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.error("getObject " + key + ": " + e.getMessage());
            return null;
        }
    }

    public void putObject(String key, Object value) {
        putString(key, JsonUtils.getGson().toJson(value));
    }

    /**
     * Returns a mutable list, or null when the key is absent or its JSON does not parse.
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = prefs.getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // getParameterized builds List<clazz>, so the elements come back as clazz objects and
            // not as generic maps.
            return JsonUtils.getGson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            LogUtils.error("getList " + key + ": " + e.getMessage());
            return null;
        }
    }

    public <T> void putList(String key, List<T> list) {
        // A null list is written as the text "null", which getList reads back as null.
        putString(key, JsonUtils.getGson().toJson(list));
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Removes the key and writes the file at once, for sign-out paths that must not lose it.
     */
    public void remove2(String key) {
        // commit writes the file before returning, blocking the calling thread.
        prefs.edit().remove(key).commit();
    }
}
