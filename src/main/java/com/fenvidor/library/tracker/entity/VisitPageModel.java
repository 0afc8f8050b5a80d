/*
 * One class carries both page-visit events, with a single TriggerPage string that starts as "无";
 * build returns BaseModel.create's model for the given event type.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitRechargePage, EventType.VisitMyMessage.
 */
public class VisitPageModel extends BaseModel {
    /**
     * 触发页面
     */
    public String TriggerPage = "无";

    public VisitPageModel(EventType eventType) {
        super(eventType);
    }

    /** The agent's model for the event (VisitRechargePage or VisitMyMessage). */
    public static VisitPageModel build(EventType eventType) {
        return create(eventType);
    }

    public VisitPageModel setTriggerPage(String triggerPage) {
        // No empty check here, so null or "" is stored as given.
        TriggerPage = triggerPage;
        return this;
    }
}
