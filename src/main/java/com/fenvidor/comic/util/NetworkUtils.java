/*
 * Holds a single mutable static flag, false unless some caller sets it at runtime.
 */
package com.fenvidor.comic.util;

public final class NetworkUtils {

    /**
     * True when the app talks to the test environment: tracking goes to the test project and the
     * deep-link SDK runs in debug mode.
     */
    public static boolean isTestEnvironment = false;

    private NetworkUtils() {
    }
}
