/*
 * Passes both the event type and the abtest group to BaseModel's two-argument constructor and
 * declares no fields of its own.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.httpDNS with the agent's abtest group.
 */
public class HttpDNSModel extends BaseModel {

    public HttpDNSModel(EventType eventType, int abtestGroup) {
        super(eventType, abtestGroup);
    }
}
