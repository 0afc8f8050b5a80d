/*
 * Holds no extra fields; its constructor forwards the given event type to BaseModel and nothing
 * else.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.MyDownloadClk.
 */
public class MyDownloadClkModel extends BaseModel {

    public MyDownloadClkModel(EventType eventType) {
        super(eventType);
    }
}
