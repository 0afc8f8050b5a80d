/*
 * Wraps one tracked event for upload: identity, time, type, project and the event's properties
 * model. toJSON hands this whole object, properties included, to GsonUtil.toNormalJson, and
 * newInstance is a plain no-argument construction with every field unset.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.util.GsonUtil;

/**
 * 上报给服务端的事件外层，properties 为具体的事件 model
 */
public class EventModel {

    public String distinct_id;
    public String original_id;
    public long time;
    public String type;
    public EventType event;
    public String project;
    /**
     * Gson writes the runtime class of the model here, so the subclass fields are included.
     */
    public BaseModel properties;

    public static EventModel newInstance() {
        return new EventModel();
    }

    public String toJSON() {
        return GsonUtil.toNormalJson(this);
    }
}
