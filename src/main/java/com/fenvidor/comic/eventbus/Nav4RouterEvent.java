/*
 * An immutable EventBus message that carries one int screen type from its sender to the My page.
 */
package com.fenvidor.comic.eventbus;

/**
 * Asks the My page to open one of its screens; the type names which (see Nav4RouterController).
 */
public class Nav4RouterEvent {

    private final int type;

    public Nav4RouterEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
