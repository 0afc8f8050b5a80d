package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.CollectionTopic.
 */
public class CollectionTopicModel extends BaseModel {

    public CollectionTopicModel(EventType eventType) {
        super(eventType);
    }
}
