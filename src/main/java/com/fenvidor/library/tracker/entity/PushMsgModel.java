/*
 * One class serves both push events; the constructor forwards whichever event type it gets to
 * BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.PushMsgRec, EventType.PushMsgClk.
 */
public class PushMsgModel extends BaseModel {

    public PushMsgModel(EventType eventType) {
        super(eventType);
    }
}
