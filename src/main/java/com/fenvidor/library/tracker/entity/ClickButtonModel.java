/*
 * An event record with no fields of its own; it hands its event type to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.ClickButton.
 */
public class ClickButtonModel extends BaseModel {

    public ClickButtonModel(EventType eventType) {
        super(eventType);
    }
}
