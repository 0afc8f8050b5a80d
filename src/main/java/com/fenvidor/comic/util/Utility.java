package com.fenvidor.comic.util;

public final class Utility {

    private Utility() {
    }

    /**
     * Null counts as false.
     */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }
}
