/*
 * Holds no extra fields; its constructor forwards the given event type to BaseModel and nothing
 * else.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.SceneTaskClk.
 */
public class SceneTaskClkModel extends BaseModel {

    public SceneTaskClkModel(EventType eventType) {
        super(eventType);
    }
}
