/*
 * Adds no fields or methods; the constructor forwards the event type unchanged to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.CommentList.
 */
public class CommentListModel extends BaseModel {

    public CommentListModel(EventType eventType) {
        super(eventType);
    }
}
