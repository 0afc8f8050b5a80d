/*
 * An event that posts itself as a sticky EventBus event, which replaces any earlier sticky
 * FreeAuthEvent kept by the bus.
 */
package com.fenvidor.comic.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The free-auth status and novice coin answers are known (and stored by FreeAuthUtils).
 */
public class FreeAuthEvent {

    /** Sticky, so subscribers registering later still receive the last one. */
    public void post() {
        EventBus.getDefault().postSticky(this);
    }
}
