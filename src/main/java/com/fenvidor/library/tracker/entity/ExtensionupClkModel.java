/*
 * One class serves both click events; the constructor forwards whichever event type it gets to
 * BaseModel and adds no fields.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.ExtensionStartupClk, EventType.ExtensionPopupClk.
 */
public class ExtensionupClkModel extends BaseModel {

    public ExtensionupClkModel(EventType eventType) {
        super(eventType);
    }
}
