/*
 * Declares no fields of its own; the only constructor forwards the event type to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitSearchTopicCard.
 */
public class VisitSearchTopicCardModel extends BaseModel {

    public VisitSearchTopicCardModel(EventType eventType) {
        super(eventType);
    }
}
