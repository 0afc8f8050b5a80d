/*
 * One class serves both visit events; the constructor forwards whichever event type it gets to
 * BaseModel and adds nothing.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitExtensionStartup, EventType.VisitExtensionPopup.
 */
public class VisitExtensionupModel extends BaseModel {

    public VisitExtensionupModel(EventType eventType) {
        super(eventType);
    }
}
