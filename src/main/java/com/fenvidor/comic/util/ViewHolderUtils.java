/*
 * Inflates RecyclerView rows. Passing parent supplies the row root's layout params, while
 * attachToRoot false leaves it to RecyclerView to add the row.
 */
package com.fenvidor.comic.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHolderUtils {

    private ViewHolderUtils() {
    }

    /**
     * Inflates a row layout with the RecyclerView as parent, not attached.
     */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
