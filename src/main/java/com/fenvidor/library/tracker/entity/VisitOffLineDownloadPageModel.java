/*
 * Declares no fields of its own; the only constructor forwards the event type to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitOffLineDownloadPage.
 */
public class VisitOffLineDownloadPageModel extends BaseModel {

    public VisitOffLineDownloadPageModel(EventType eventType) {
        super(eventType);
    }
}
