/*
 * Declares no fields of its own; the constructor only forwards the event type to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.Consume.
 */
public class ConsumeModel extends BaseModel {

    public ConsumeModel(EventType eventType) {
        super(eventType);
    }
}
