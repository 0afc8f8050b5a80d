/*
 * An event record with no added fields; its constructor only passes the event type on to
 * BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.ComicDownloadSuccess.
 */
public class ComicDownloadSuccessModel extends BaseModel {

    public ComicDownloadSuccessModel(EventType eventType) {
        super(eventType);
    }
}
