/*
 * An event record with no added fields; the given event type goes straight to BaseModel's
 * constructor.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.ColdStartUserSelection.
 */
public class ColdStartUserSelectionModel extends BaseModel {

    public ColdStartUserSelectionModel(EventType eventType) {
        super(eventType);
    }
}
