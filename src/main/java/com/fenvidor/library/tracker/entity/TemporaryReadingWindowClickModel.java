/*
 * Declares no fields of its own; the only constructor forwards the event type to BaseModel
 * unchanged.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.TemporaryReadingWindowClick.
 */
public class TemporaryReadingWindowClickModel extends BaseModel {

    public TemporaryReadingWindowClickModel(EventType eventType) {
        super(eventType);
    }
}
