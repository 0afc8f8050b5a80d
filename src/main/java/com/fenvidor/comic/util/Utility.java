package com.fenvidor.comic.util;

import java.util.Collection;

public final class Utility {

    private Utility() {
    }

    /**
     * Null counts as false.
     */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
