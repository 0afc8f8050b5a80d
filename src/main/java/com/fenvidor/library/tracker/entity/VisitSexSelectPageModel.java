/*
 * Adds no properties; the single constructor passes the event type through to BaseModel unchanged.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitSexSelectPage.
 */
public class VisitSexSelectPageModel extends BaseModel {

    public VisitSexSelectPageModel(EventType eventType) {
        super(eventType);
    }
}
