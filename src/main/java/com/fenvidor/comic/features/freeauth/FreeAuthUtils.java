/*
 * Stores two server answers as JSON strings in the "free_auth" preferences file and reads them
 * back with Gson, so the checks work from the last answer received. Two day stamps from
 * DateUtils.getToday, kept in the same file, gate the register prompt and the remaining-days
 * prompt; a stamp of 0 means it was never stamped.
 */
package com.fenvidor.comic.features.freeauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.util.DateUtils;
import com.google.gson.Gson;

/**
 * The last free-auth status and novice coin answers, kept in the preferences across restarts, and
 * the days the home prompts were shown or closed.
 */
public final class FreeAuthUtils {

    /**
     * One shared Gson, used both to write and to read the stored JSON.
     */
    private static final Gson GSON = new Gson();

    private FreeAuthUtils() {
    }

    private static SharedPreferences preferences() {
        return XMApp.getInstance().getSharedPreferences("free_auth", Context.MODE_PRIVATE);
    }

    /** Null removes the stored status. */
    public static void saveFreeAuthResponse(FreeAuthResponse response) {
        // apply writes asynchronously, but the in-memory preferences already hold the new value
        // for the next read.
        preferences().edit().putString("status", response == null ? null : GSON.toJson(response)).apply();
    }

    public static FreeAuthResponse getFreeAuthResponse() {
        // A missing key gives null, and Gson returns null for a null string, so an absent status
        // reads back as null.
        return GSON.fromJson(preferences().getString("status", null), FreeAuthResponse.class);
    }

    /** Null removes the stored answer. */
    public static void saveNoviceCoinResponse(NoviceCoinResponse response) {
        preferences().edit().putString("novice_coin", response == null ? null : GSON.toJson(response)).apply();
    }

    public static NoviceCoinResponse getNoviceCoinResponse() {
        return GSON.fromJson(preferences().getString("novice_coin", null), NoviceCoinResponse.class);
    }

    /** The server answered a free-auth status for this device. */
    public static boolean isFreeAuthEnabled() {
        return getFreeAuthResponse() != null;
    }

    /** The stored status still has free-auth time left. */
    public static boolean isFreeAuthActive() {
        FreeAuthResponse response = getFreeAuthResponse();
        // The remaining time must be above zero; a stored status with 0 or less counts as expired.
        return response != null && response.getRemainMillis() > 0;
    }

    /** Free auth is in effect now, so nothing needs paying. */
    public static boolean isFreeAuth() {
        return isFreeAuthActive();
    }

    /** The register prompt shows on the day it first showed, and not after. */
    public static boolean canShowRegisterPrompt() {
        long shownDay = preferences().getLong("register_prompt_day", 0L);
        // Never shown (0) passes, and shown today passes. A stamp from an earlier day fails from
        // then on, until the key is cleared.
        return shownDay == 0L || shownDay == DateUtils.getToday();
    }

    public static void markRegisterPromptShown() {
        preferences().edit().putLong("register_prompt_day", DateUtils.getToday()).apply();
    }

    /** The remaining-days prompt stays away for the rest of the day it was closed. */
    public static boolean canShowFreeAuthDay() {
        // True on every day except the stored one, so closing the prompt only hides it until the
        // day changes.
        return preferences().getLong("day_prompt_closed_day", 0L) != DateUtils.getToday();
    }

    public static void closeFreeAuthPrompt() {
        preferences().edit().putLong("day_prompt_closed_day", DateUtils.getToday()).apply();
    }
}
