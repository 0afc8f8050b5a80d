/*
 * Holds no extra fields; its constructor forwards the given event type to BaseModel and nothing
 * else.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitTopicDownload.
 */
public class VisitTopicDownloadModel extends BaseModel {

    public VisitTopicDownloadModel(EventType eventType) {
        super(eventType);
    }
}
