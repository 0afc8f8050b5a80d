/*
 * Declares no fields of its own; the only constructor forwards the event type to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitClassification.
 */
public class VisitClassificationModel extends BaseModel {

    public VisitClassificationModel(EventType eventType) {
        super(eventType);
    }
}
