/*
 * Declares no fields of its own; the constructor only forwards the event type to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitCurrencyList.
 */
public class SecondLevelModel extends BaseModel {

    public SecondLevelModel(EventType eventType) {
        super(eventType);
    }
}
