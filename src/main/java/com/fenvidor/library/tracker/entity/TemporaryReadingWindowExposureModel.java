/*
 * Holds no extra fields or methods; its constructor forwards the given event type to BaseModel and
 * does nothing else.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.TemporaryReadingWindowExposure.
 */
public class TemporaryReadingWindowExposureModel extends BaseModel {

    public TemporaryReadingWindowExposureModel(EventType eventType) {
        super(eventType);
    }
}
