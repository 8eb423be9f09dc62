/*
 * Wraps a single Gson instance that both the static getters and the lazily created singleton's
 * methods use, so every caller shares one configuration; a Gson instance may be used from several
 * threads at once.
 */
package com.syvenor.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * One shared Gson for the app. Parse errors are thrown to the caller (JsonSyntaxException).
 */
public class JsonUtils {

    public static final Gson GSON = new Gson();

    public static volatile JsonUtils instance;

    public static JsonUtils getInstance() {
        if (instance == null) {
            synchronized (JsonUtils.class) {
                if (instance == null) {
                    instance = new JsonUtils();
                }
            }
        }
        return instance;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getParser() {
        return GSON;
    }

    public String toJson(Object object) {
        return GSON.toJson(object);
    }

    public JsonElement toJsonTree(Object object) {
        return GSON.toJsonTree(object);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * fromJson with a Type, fromJsonType and fromJsonByType do the same thing; pass a Type, for
     * example from TypeToken, when the target is generic like List<MyListBean>, since a Class
     * loses the element type.
     */
    public <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public <T> T fromJsonType(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public <T> T fromJsonByType(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public <T> T fromJsonElement(JsonElement element, Type type) {
        return GSON.fromJson(element, type);
    }

    /**
     * Same as fromJson with a Class; a null input string gives null rather than an exception.
     */
    public <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
