/*
 * Carries a like change, keyed by object id, to whoever listens.
 */
package com.fenvidor.comic.listener;

/**
 * Hears that the like of an object (a comic) changed.
 */
public interface OnLikeListener {
    void onLikeStateChanged(long objectId, boolean liked);
}
