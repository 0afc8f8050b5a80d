/*
 * Holds no extra fields; its constructor forwards the given event type to BaseModel and nothing
 * else.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitLeavePopup.
 */
public class VisitLeavePopupModel extends BaseModel {

    public VisitLeavePopupModel(EventType eventType) {
        super(eventType);
    }
}
