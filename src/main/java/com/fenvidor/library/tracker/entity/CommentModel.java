/*
 * Declares nothing beyond the constructor, which hands the event type straight to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.Comment.
 */
public class CommentModel extends BaseModel {

    public CommentModel(EventType eventType) {
        super(eventType);
    }
}
