/*
 * Adds no fields or methods; the constructor forwards the event type unchanged to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitSceneTask.
 */
public class VisitSceneTask extends BaseModel {

    public VisitSceneTask(EventType eventType) {
        super(eventType);
    }
}
