/*
 * Holds no extra fields or methods; its constructor forwards the given event type to BaseModel and
 * nothing else.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitInterestLabelSelectPage.
 */
public class VisitInterestLabelSelectPageModel extends BaseModel {

    public VisitInterestLabelSelectPageModel(EventType eventType) {
        super(eventType);
    }
}
