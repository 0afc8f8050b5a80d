/*
 * Null-tolerant helpers for Booleans, collections and lists: null counts as false, as empty or as
 * size zero, and missing items come back as null instead of throwing.
 */
package com.fenvidor.comic.util;

import java.util.Collection;
import java.util.List;

public final class Utility {

    private Utility() {
    }

    /**
     * Null counts as false.
     */
    public static boolean isTrue(Boolean value) {
        // Unboxing happens only after the null test, so a null Boolean cannot throw
        // NullPointerException.
        return value != null && value;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Null for a null list or an index outside it.
     */
    public static <T> T getItem(List<T> list, int index) {
        // For a list of size 3, indexes 0 to 2 return items, while -1 or 3 give null; a stored
        // null element looks the same as a missing one.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Null for a null or empty list.
     */
    public static <T> T getFirst(List<T> list) {
        return getItem(list, 0);
    }

    /**
     * Adds every item of the source to the target; a null source adds nothing.
     */
    public static <T> void addAll(Collection<T> target, Collection<? extends T> source) {
        if (source != null) {
            // target must not be null.
            target.addAll(source);
        }
    }
}
