/*
 * Adds no fields or methods; the constructor forwards the event type unchanged to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.LeavePopupClk.
 */
public class LeavePopupClkModel extends BaseModel {

    public LeavePopupClkModel(EventType eventType) {
        super(eventType);
    }
}
