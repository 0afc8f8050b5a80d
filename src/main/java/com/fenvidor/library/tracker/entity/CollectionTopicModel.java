/*
 * An event record for collecting a topic: id, name, page and module, which start as 0 and "无"
 * until chained setters fill them.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.CollectionTopic.
 */
public class CollectionTopicModel extends BaseModel {

    /**
     * These defaults are what a field holds if its setter is never called.
     */
    public long TopicID = 0;
    public String TopicName = "无";
    public String TriggerPage = "无";
    public String TriggerModule = "无";

    public static CollectionTopicModel create() {
        return create(EventType.CollectionTopic);
    }

    public CollectionTopicModel(EventType eventType) {
        super(eventType);
    }

    /**
     * Setters return this for chaining and copy the argument unchanged, null included.
     */
    public CollectionTopicModel topicId(long topicId) {
        TopicID = topicId;
        return this;
    }

    public CollectionTopicModel topicName(String topicName) {
        TopicName = topicName;
        return this;
    }

    public CollectionTopicModel triggerPage(String triggerPage) {
        TriggerPage = triggerPage;
        return this;
    }

    public CollectionTopicModel triggerModule(String triggerModule) {
        TriggerModule = triggerModule;
        return this;
    }
}
