/*
 * Carries a task-center visit with one TriggerPage string that starts as "无"; create fixes the
 * event to VisitTaskCenter and triggerPage chains by returning this.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.VisitTaskCenter.
 */
public class VisitTaskCenterModel extends BaseModel {
    /**
     * 触发页面
     */
    public String TriggerPage = "无";

    public static VisitTaskCenterModel create() {
        return create(EventType.VisitTaskCenter);
    }

    public VisitTaskCenterModel(EventType eventType) {
        super(eventType);
    }

    public VisitTaskCenterModel triggerPage(String triggerPage) {
        // No empty check: null or "" replaces "无".
        TriggerPage = triggerPage;
        return this;
    }
}
