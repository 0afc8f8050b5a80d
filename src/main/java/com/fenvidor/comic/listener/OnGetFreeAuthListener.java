/*
 * Lets a feed cell redraw its free-auth state when asked.
 */
package com.fenvidor.comic.listener;

/**
 * A home-feed cell that shows the free-auth state and redraws it when a new one is known.
 */
public interface OnGetFreeAuthListener {

    void refresh();
}
