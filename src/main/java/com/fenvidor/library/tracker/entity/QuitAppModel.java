/*
 * Declares no fields of its own; the constructor only forwards the event type to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.QuitApp.
 */
public class QuitAppModel extends BaseModel {

    public QuitAppModel(EventType eventType) {
        super(eventType);
    }
}
