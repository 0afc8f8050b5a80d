/*
 * Routes all JSON conversion through one shared default Gson instance; this works because Gson is
 * thread-safe.
 */
package com.fenvidor.comic.util;

import com.google.gson.Gson;

public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
