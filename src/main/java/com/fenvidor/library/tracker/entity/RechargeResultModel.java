/*
 * Holds no extra fields; its constructor forwards the given event type to BaseModel and nothing
 * else.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.RechargeResult.
 */
public class RechargeResultModel extends BaseModel {

    public RechargeResultModel(EventType eventType) {
        super(eventType);
    }
}
