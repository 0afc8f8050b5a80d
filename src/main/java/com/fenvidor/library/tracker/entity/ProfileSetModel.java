/*
 * Declares nothing beyond the constructor, which hands the event type straight to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.ProfileSet.
 */
public class ProfileSetModel extends BaseModel {

    public ProfileSetModel(EventType eventType) {
        super(eventType);
    }
}
