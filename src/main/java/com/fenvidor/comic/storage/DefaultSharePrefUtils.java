/*
 * Every call looks up the default SharedPreferences of the XMApp instance, so the application must
 * be set up first; writes go through apply, which returns before the value reaches disk.
 */
package com.fenvidor.comic.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvidor.comic.XMApp;

/**
 * The app's default preferences.
 */
public final class DefaultSharePrefUtils {

    private DefaultSharePrefUtils() {
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(XMApp.getInstance());
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        // apply updates the in-memory value at once, so a getLong right after sees the new value.
        preferences().edit().putLong(key, value).apply();
    }

    /** 0 when the key was never set. */
    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
