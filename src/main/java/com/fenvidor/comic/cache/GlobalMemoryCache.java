/*
 * A process-wide key store that lasts as long as the process: values go in with put and are only
 * tested with contains, never read back here.
 */
package com.fenvidor.comic.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the app's lifetime, by key (e.g. the mark of a pending jump).
 */
public final class GlobalMemoryCache {

    private static final GlobalMemoryCache INSTANCE = new GlobalMemoryCache();
    /**
     * ConcurrentHashMap rejects null keys and values with a NullPointerException, so put needs
     * both to be non-null.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private GlobalMemoryCache() {
    }

    public static GlobalMemoryCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
