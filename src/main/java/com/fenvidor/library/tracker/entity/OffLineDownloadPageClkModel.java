/*
 * Declares no fields of its own; the only constructor forwards the event type to BaseModel
 * unchanged.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.OffLineDownloadPageClk.
 */
public class OffLineDownloadPageClkModel extends BaseModel {

    public OffLineDownloadPageClkModel(EventType eventType) {
        super(eventType);
    }
}
