package com.syvenor.utils;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapFactory {

    /**
     * Builds a one-entry map from key and value via Map.ofEntries.
     */
    public static Map singleMap(Object key, Object value) {
        AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry(key, value);
        return Map.ofEntries(new Map.Entry[]{entry});
    }
}
