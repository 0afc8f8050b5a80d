/*
 * Turns objects into JSON through one default Gson instance, created once when the class loads and
 * shared by every call.
 */
package com.fenvidor.library.tracker.util;

import com.google.gson.Gson;

/**
 * Gson helper for the tracking models.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Plain Gson output: field names as declared, null fields left out.
     */
    public static String toNormalJson(Object object) {
        return GSON.toJson(object);
    }
}
